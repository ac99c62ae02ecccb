/*
 * Binds a list of blog posts to rows. For each InvestoModel it loads two images with Picasso,
 * fills the text fields, adds one Button per tag from the model's JSON array, and wires four share
 * icons. Rows are recycled through a ViewHolder kept in the view's tag, so each getView call must
 * reset everything for its position. Each share icon builds an Intent from the post's slug: a
 * generic chooser, the Facebook app or its web sharer, WhatsApp by package, or Twitter's tweet
 * URL, which opens in a Twitter app when one resolves.
 */
package com.garreren.invest.investocafeapp.Investo_Blog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestoBlogAdapter extends BaseAdapter {

    Activity activity;
    /**
     * The constructor replaces this with the caller's list by reference, so later changes to that
     * list show after notifyDataSetChanged.
     */
    ArrayList<InvestoModel> blogList = new ArrayList<>();

    public InvestoBlogAdapter(Activity activity, ArrayList<InvestoModel> blogList) {
        this.activity = activity;
        this.blogList = blogList;
    }

    @Override
    public int getCount() {
        return blogList.size();
    }

    @Override
    public Object getItem(int position) {
        return blogList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID follows the row slot and not the post.
        return position;
    }

    @SuppressLint({"ViewHolder", "ResourceAsColor", "ResourceType"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        ViewHolder vh = null;
        // A new row is inflated only when nothing can be recycled; otherwise the holder cached in
        // the tag is reused, which skips the findViewById lookups.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.list_blog, null, true);

            vh.txtMsg = (TextView) convertView.findViewById(R.id.txtMsg);
            vh.txtView = (TextView) convertView.findViewById(R.id.txtView);
            vh.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
            vh.txtBlogTitle = (TextView) convertView.findViewById(R.id.txtBlogTitle);
            vh.txtAuthorName = (TextView) convertView.findViewById(R.id.txtAuthorName);
            vh.imgBlog = (ImageView) convertView.findViewById(R.id.imgBlog);
            vh.imgFacebook = (ImageView) convertView.findViewById(R.id.imgFacebook);
            vh.imgTwitter = (ImageView) convertView.findViewById(R.id.imgTwitter);
            vh.imgWhatsapp = (ImageView) convertView.findViewById(R.id.imgWhatsapp);
            vh.imgShare = (ImageView) convertView.findViewById(R.id.imgShare);
            vh.imgAuthor = (CircleImageView) convertView.findViewById(R.id.imgAuthor);
            vh.llButton = (LinearLayout) convertView.findViewById(R.id.llButton);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // fit() scales the image to the ImageView's measured size, so Picasso waits until the view
        // has been laid out before loading.
        Picasso.get().load(blogList.get(position).getFeatured_img()).fit().into(vh.imgBlog);
        Picasso.get().load(blogList.get(position).getAuthor_img()).fit().into(vh.imgAuthor);

        // A recycled row still holds the previous post's tag buttons, so they are cleared before
        // this post's tags are added.
        vh.llButton.removeAllViews();
        // Each element must be an object with a tag_name string; an element that is not is logged
        // and skipped, and the rest still get buttons. For example, three valid tags give three
        // buttons in array order.
        for (int j = 0; j < blogList.get(position).getTagname().length(); j++) {
            try {
                JSONObject op = blogList.get(position).getTagname().getJSONObject(j);
                Button button = new Button(activity);
                button.setText(op.getString("tag_name"));
                button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                button.setTextColor(Color.rgb(64, 136, 198));
                vh.llButton.addView(button);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        vh.txtAuthorName.setText(blogList.get(position).getAuthor_name());
        vh.txtBlogTitle.setText(blogList.get(position).getTitle());
        vh.txtDate.setText(blogList.get(position).getPublish_date());
        // The counts are Strings in the model, so setText uses the CharSequence overload and not
        // the int resource-ID one.
        vh.txtView.setText(blogList.get(position).getView_counter());
        vh.txtMsg.setText(blogList.get(position).getComment_count());
        // Listeners are set again on every bind, so a recycled row acts on the post at the current
        // position, which is captured through the final parameter.
        vh.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The slug serves as both the subject and the body of the share.
                String shareBody = blogList.get(position).getSlug();

                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, blogList.get(position).getSlug());
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                activity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });
        vh.imgFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean facebookAppFound = false;
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, blogList.get(position).getSlug());
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(blogList.get(position).getSlug()));

                // Searches the handlers of this send intent for an installed Facebook app and, if
                // one is found, targets its activity directly.
                List<ResolveInfo> matches = activity.getPackageManager().queryIntentActivities(share, 0);
                for (ResolveInfo info : matches) {
                    if (info.activityInfo.packageName.contains("com.facebook.katana")) {
                        // This local shadows the adapter's activity field only inside the if
                        // block; the startActivity call below still uses the field.
                        ActivityInfo activity = info.activityInfo;
                        ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                        share.addCategory(Intent.CATEGORY_LAUNCHER);
                        share.setComponent(name);
                        facebookAppFound = true;
                        break;
                    }
                }
                // When the app is absent, the slug is appended to Facebook's web sharer URL as the
                // u parameter and opened with a VIEW intent.
                if (!facebookAppFound) {
                    String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u="+blogList.get(position).getSlug();
                    share = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
                }
                activity.startActivity(share);
            }
        });

        vh.imgWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                // Setting the WhatsApp package skips the chooser and sends the text straight to
                // that app.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, blogList.get(position).getSlug());
                sendIntent.setType("text/plain");
                activity.startActivity(sendIntent);
            }
        });

        vh.imgTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder urlBuilder = new StringBuilder();
                // The slug becomes the text query parameter of Twitter's web intent URL.
                urlBuilder.append("https://twitter.com/intent/tweet?text=" + blogList.get(position).getSlug());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(urlBuilder)));
                List<ResolveInfo> info = activity.getPackageManager().queryIntentActivities(intent, 0);
                // Every handler whose package starts with com.twitter sets the target, so when
                // there are several, the last one in the list wins. With none, the URL goes to
                // whatever handles the link, such as a browser.
                for (ResolveInfo resolveInfo : info) {
                    if (resolveInfo.activityInfo.packageName.toLowerCase().startsWith("com.twitter")) {
                        intent.setPackage(resolveInfo.activityInfo.packageName);

                    }
                }
                activity.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; one instance is stored as each inflated
     * row's tag.
     */
    private static class ViewHolder {
        Button btnInvesting, btnSip, btnFinancialGoal;
        TextView txtMsg, txtView, txtDate, txtBlogTitle, txtAuthorName;
        ImageView imgFacebook, imgTwitter, imgWhatsapp, imgShare, imgBlog;
        CircleImageView imgAuthor;
        LinearLayout llButton;
    }
}
