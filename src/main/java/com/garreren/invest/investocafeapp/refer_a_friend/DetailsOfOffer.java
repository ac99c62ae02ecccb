/*
 * Shows the details of one offer: onCreate inflates the get_offer_details layout, and
 * findingComponent binds its image, title and detail views.
 */
package com.garreren.invest.investocafeapp.refer_a_friend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.R;

public class DetailsOfOffer extends AppCompatActivity {
    ImageView ivOffer;
    TextView tvTitle, tvDetail;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_offer_details);
    }

    /**
     * Must run after onCreate has set the layout, since each lookup searches the inflated view
     * tree.
     */
    public void findingComponent(){
        ivOffer = (ImageView)findViewById(R.id.iv_detail_offer);
        tvTitle = (TextView)findViewById(R.id.tv_title_getoffer);
        tvDetail = (TextView)findViewById(R.id.tv_detail_getoffer);
    }
}
