/*
 * Displays a title and an explanatory picture for one fund category, chosen by the int extra
 * "FromWhere" that callers such as Debt set. The close icon behaves like the back key.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.R;

public class DetailsOfFundsI extends AppCompatActivity {
    ImageView ivClose,ivCont;
    TextView tvTitle;
    WebView webView;
    Matrix matrix = new Matrix();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equity_i);
        ivClose= (ImageView) findViewById(R.id.imageview_close);
        tvTitle= (TextView) findViewById(R.id.tvtitle_i);
        ivCont= (ImageView) findViewById(R.id.imageView2);

        // Mapping: 1 is equity, 2 is liquid/monthly income, 3 is tax saving, 4 is debt, 10 is SIP
        // Insure, and 11 is other funds, which reuses the debt image. The default of 0, or any
        // other value, leaves the layout's own title and image.
        int fromWhere=getIntent().getIntExtra("FromWhere",0);
        if(fromWhere==1)
        {
            tvTitle.setText("Equity Funds");
            ivCont.setImageResource(R.drawable.equity_i);

        }
        else if(fromWhere==2)
        {
            tvTitle.setText("Monthly Income Plan/Liquid Funds");
            ivCont.setImageResource(R.drawable.liquid_i);

        }

        else if(fromWhere==3)
        {
            tvTitle.setText("Tax Saving Funds");
            ivCont.setImageResource(R.drawable.taxsaving_i);
        }


       else if(fromWhere==4)
        {
            tvTitle.setText("Debt Funds");
            ivCont.setImageResource(R.drawable.debt_i);
        }
        else if(fromWhere==10)
        {
            tvTitle.setText("SIP Insure");
            ivCont.setImageResource(R.drawable.sip_insure);
            // FIT_XY stretches only this image to the view's exact bounds, ignoring its aspect
            // ratio.
            ivCont.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        else if(fromWhere==11)
        {
            tvTitle.setText("Other Funds");
            ivCont.setImageResource(R.drawable.debt_i);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delegates to back handling, which finishes this activity.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {


        super.onBackPressed();
    }
}
