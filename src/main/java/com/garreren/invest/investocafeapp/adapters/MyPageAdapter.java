/*
 * Pages through a list of offers, one page per OfferDto. Each page is a vertical LinearLayout
 * built in code, holding the offer's title, its subtitle and an image that Picasso loads from the
 * offer's image URL. instantiateItem adds the layout to the container and returns it as the page
 * key, isViewFromObject matches by identity, and destroyItem removes that same layout. The page
 * count follows the list size and is zero when no list is given.
 */
package com.garreren.invest.investocafeapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.data_transfer_objects.OfferDto;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyPageAdapter extends PagerAdapter {
    int NumberOfPages=3;
    Context context;
    Activity activity;
    int idFrom;
    /**
     * Holds only the image view of the most recently instantiated page. randomImgWithPicasa loads
     * into whatever this field points to at the time of the call.
     */
    ImageView imageView;
    /**
     * Public, and read on every getCount call. After replacing or changing the list, call
     * notifyDataSetChanged so the pager picks up the new size.
     */
    public List<OfferDto> urlsDtoList;
    int position=0;
    public MyPageAdapter(){

    }
    public MyPageAdapter(Context context,Activity activity,int idFrom,
                         List<OfferDto> urlsDtoList) {
        this.context = context;
        this.activity=activity;
        this.idFrom=idFrom;
        this.urlsDtoList=urlsDtoList;
    }
    @Override
    public int getCount() {
        int size = 0;
        if (urlsDtoList != null) {
            size = urlsDtoList.size();
        }
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        LinearLayout linearLayout=new LinearLayout(context);
        // Must be assigned before the load call below, because that call targets this field
        // instead of taking the view as an argument.
        imageView= new ImageView(context);
        this.position=position;
        // position always lies below getCount, so get does not go out of range while the list is
        // unchanged.
        randomImgWithPicasa(urlsDtoList.get(position).getOffers_img());

        TextView txtTitle = new TextView(context);
        txtTitle.setTextColor(Color.parseColor("#2183f3"));
        txtTitle.setTextSize(18);
        txtTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        String strTitle= urlsDtoList.get(position).getOffers_title();
        txtTitle.setText(strTitle);

        TextView txtSubTitle = new TextView(context);
        txtSubTitle.setTextColor(Color.parseColor("#ff363636"));
        txtSubTitle.setTextSize(12);
        txtSubTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        txtSubTitle.setTypeface(Typeface.SANS_SERIF);
        String strT2= urlsDtoList.get(position).getOffers_subtitle();
        txtSubTitle.setText(strT2);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        linearLayout.setLayoutParams(params2);
        linearLayout.addView(txtTitle);
        linearLayout.addView(txtSubTitle);
        linearLayout.addView(imageView);

        container.addView(linearLayout);
        // Returning the layout itself lets isViewFromObject compare view == object and lets
        // destroyItem cast it back to LinearLayout.
        return linearLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout)object);
    }

    // Loads the offer image into the current page's image view.
    void randomImgWithPicasa(String URL){
        // Picasso fetches the image asynchronously and scales it to 400 by 480 pixels. If the load
        // fails, it shows the rotate drawable instead.
        Picasso.get()
                .load(URL)
                .error(R.drawable.ic_action_image_rotate_right)
                .resize(400,480)
                .into(imageView );

    }


}
