/*
 * Shows a description of the user's investor type, read from the static
 * Android3dPieChartActivity.typeOFUser when the screen is created. onCreate inflates the layout,
 * sets up the toolbar and status bar colour, binds the views through findingComponent, then fills
 * the header button and up to five bullet lines. Which text appears depends on which of three
 * exact strings the type matches. Toolbar item selections are handled by comparing the item id
 * with a fixed number and going back when they match.
 */
package com.garreren.invest.investocafeapp.home;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.R;

public class ShowRiskProfileUserType extends AppCompatActivity {
    private Toolbar toolbar;
    TextView tvTitleLine,line1,line2,line3,line4,line5;
    AppCompatButton btnTitle;
    String investorType ="";
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.riskprofile_usertype_details);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The status bar colour is only set on API 21 and above; older devices keep the theme's
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        getSupportActionBar().setTitle("Investor Type");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before any setText below, because the view fields stay null until
        // findingComponent looks them up.
        findingComponent();
        // Matching is exact and case-sensitive, so "moderate" matches no branch and the views keep
        // their layout text. typeOFUser must be non-null here, since equals is called on it.
        if(Android3dPieChartActivity.typeOFUser.equals("Moderate")){
            btnTitle.setText("A "+Android3dPieChartActivity.typeOFUser+" investor is ");
            tvTitleLine.setText("• Your risk profile suggests that you are a "+Android3dPieChartActivity.typeOFUser+" risk taking investor");
            line1.setText(Html.fromHtml("• Looking for a balance between portfolio stability and portfolio appreciation "));
            line2.setText("• Willing and able to accept a moderate level of risk and return ");
            line3.setText("• An investor focused on growth but looking for great diversification");
            line4.setText("• Someone with a portfolio that primarily includes a balance of investments in bonds and equities ");
            // Moderate fills four lines; GONE rather than INVISIBLE so the unused fifth line takes
            // no space.
            line5.setVisibility(View.GONE);
        }else if(Android3dPieChartActivity.typeOFUser.equals("Aggressive")){
            // Only this branch uses "An", giving for example "An Aggressive investor is ".
            btnTitle.setText("An "+Android3dPieChartActivity.typeOFUser+" investor is ");
            tvTitleLine.setText("• Your risk profile suggests that you are a "+Android3dPieChartActivity.typeOFUser+" risk taking investor");
            line1.setText("• Primarily focused on pursuing above-average portfolio appreciation over time ");
            line2.setText("• Someone who can tolerate higher decrees of fluctuation in the value of his investments ");
            line3.setText("• Someone with high return expectations ");
            line4.setText("• Someone who won't need the money from their investments for 15 years or more ");
            // Aggressive is the only branch that fills all five lines.
            line5.setText("• Someone with a portfolio that has exposure to various asset classes but will be heavily invested in equities ");
        }else if(Android3dPieChartActivity.typeOFUser.equals("Conservative")){
            btnTitle.setText("A "+Android3dPieChartActivity.typeOFUser+" investor is ");
            tvTitleLine.setText("• Your risk profile suggests that you are a "+Android3dPieChartActivity.typeOFUser+" risk taking investor");
            line1.setText("• Willing and able to accept some risk or volatility ");
            line2.setText("• Primarily focused on pursuing a modest level of portfolio appreciation with minimal pricipal loss and volatility ");
            line3.setText("• Someone with a portfolio that primarily includes nvestments in cash and bonds with some allocation in equities ");
            // Conservative fills three lines and removes the last two from the layout.
            line4.setVisibility(View.GONE);
            line5.setVisibility(View.GONE);
        }
    }

    public void findingComponent(){

        tvTitleLine= (TextView)findViewById(R.id.tv_first_title);
        line1= (TextView)findViewById(R.id.first_line);
        line2= (TextView)findViewById(R.id.second_line);
        line3= (TextView)findViewById(R.id.thired_line);
        line4= (TextView)findViewById(R.id.fourth_line);
        line5= (TextView)findViewById(R.id.fifth_line);
        btnTitle=(AppCompatButton)findViewById(R.id.btn_usertype);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The int item id is widened to double for the comparison. When it matches, onBackPressed
        // runs, and the call still falls through to super, whose result is returned.
        double backId = 16908332;
        if (id == backId) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
