/*
 * Hosts the three risk-profile steps in a ViewPager and owns the Next and Previous buttons, Volley
 * queue and intent data that the step fragments reach through static fields. Next acts on the
 * current page: pages 0 and 1 call validateAndAdd on new RiskProfileFrag1 or RiskProfileFrag2
 * instances, while page 2 disables Next and runs RiskProfileFrag3's final save with code 0, whose
 * response either re-enables Next or moves on to the pie chart. When opened from registration with
 * name, email and phone extras, the first step is saved at once and keyForComeAfterRegistration
 * becomes 0, a value RiskProfileFrag3 later forwards to the chart screen.
 */
package com.garreren.invest.investocafeapp.home;

import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.registration.OnBoardingFrag2;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import org.json.JSONObject;

public class RiskProfileMainActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rlHeader;
    private Button btnPrevious;
    /**
     * Static so RiskProfileFrag3's response callbacks can enable or disable it.
     */
    public static Button btnNext;
    FragmentManager fm;
    public static SessionManager sessionManager;
    public static ViewPager pager;
    Toolbar toolbar;
    /**
     * Static and created only while null, from the application context, so the fragments share one
     * queue that outlives a single activity instance.
     */
    public static RequestQueue requestQueue;
    JSONObject jsonObjectOuterForSave;
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    public  static TextView tvStep,actionText;
    public static String successId="";
    public static String  intentName="";
    public static String  intentEmail="";
    public static String  intentPhone="";
    /**
     * 1 by default and after a Next on page 0, 0 when arriving from registration; forwarded as
     * FROM_WHERE2 to the pie chart.
     */
    public static int keyForComeAfterRegistration=1;
    TextView txtPrivacyPolicy, txtTermsOfUse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_hdr_ftr);
        utilitiesPrasenterImplement=new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement=new CommanValidationPresenterImplement();
        // Created once per process; later activity instances reuse the existing queue.
        if (requestQueue==null) requestQueue= Volley.newRequestQueue(getApplicationContext());

        //    Code for ToolBar
        toolbar=(Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Risk Profile");
        //Required for back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btnPrevious = (Button) findViewById(R.id.btn_previous);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        Intent in=getIntent();
        // Each missing extra is read as null.
        intentName=in.getExtras().getString("name",null);
        intentEmail=in.getExtras().getString("email",null);
        intentPhone=in.getExtras().getString("phoneno",null);
        String intentValue=in.getExtras().getString("id_from",null);
        // The automatic first save runs only when all four extras are present and id_from is
        // "fromReg".
        if (intentValue != null && intentName != null && intentEmail != null && intentPhone != null) {
            if (intentValue.equals("fromReg")){
                btnPrevious.setVisibility(View.VISIBLE);
                boolean netStatuss= utilitiesPrasenterImplement.isNetworkAvailable(RiskProfileMainActivity.this);
                if (netStatuss){
                    keyForComeAfterRegistration=0;
                    RiskProfileFrag1 riskProfileFrag1=new RiskProfileFrag1();
                    utilitiesPrasenterImplement.showProgressDialog(RiskProfileMainActivity.this);
                    riskProfileFrag1.saveFirstRiskProfile(RiskProfileMainActivity.this,1);
                    // The dialog is dismissed as soon as saveFirstRiskProfile returns.
                    utilitiesPrasenterImplement.dismissProgressDialog();
                }
                else {
                    utilitiesPrasenterImplement.showMyAlertBox(RiskProfileMainActivity.this, "Please Check Your Internet Connection");
                }
            }
        }
        pager=(ViewPager)findViewById(R.id.pager);
        rlHeader=(RelativeLayout)findViewById(R.id.header);
        rlHeader.setBackgroundColor(Color.parseColor("#ffffff"));
        sessionManager = new SessionManager(this);

        /*
        Creating adapter for pager which is FragmentStatePagerAdapter
         */
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position){
                    case 0: {
                        return new RiskProfileFrag1();
                    }

                    case 1: {
                        return new RiskProfileFrag2();
                    }

                    case 2: {
                        return new RiskProfileFrag3();
                    }
                    // Never reached while getCount returns 3.
                    default: return null;
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
            // Leaving out the superclass call means pages that scroll away are not removed from
            // the pager and their state is not saved.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                //nothing to be done here
            }

        };
        pager.setAdapter(adapter);
        txtPrivacyPolicy = (TextView) findViewById(R.id.txtPrivacyPolicy);
        txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the server's privacy-policy page in the browser; the terms link below
                // works the same way.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/policy.html"));
                startActivity(browserIntent);
            }
        });
        txtTermsOfUse = (TextView) findViewById(R.id.txtTermsOfUse);
        txtTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/terms-and-use.html"));
                startActivity(browserIntent);
            }
        });
    }
    /**
     * Opens the pie chart with only the two ratios stored by RiskProfileFrag3.
     */
    public void finishOnboarding(){
        // we are done with the Onboarding Process
        Intent intentToPieChart = new Intent(this, Android3dPieChartActivity.class);
        intentToPieChart.putExtra("EQUITY_AVG", RiskProfileFrag3.equityRatio);
        intentToPieChart.putExtra("DEBT_AVG", RiskProfileFrag3.debtRatio);
        finish();
        startActivity(intentToPieChart);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                btnClick(1);
                break;
            case R.id.btn_previous:
                // Previous leaves the questionnaire for OnBoardingFrag2 and finishes this
                // activity.
                Intent intentForSkip = new Intent(RiskProfileMainActivity.this, OnBoardingFrag2.class);
                finish();
                startActivity(intentForSkip);
                break;

        }

    }
    /**
     * 1 runs the save for the current page; 2 and 3 both advance the pager by one page; any
     * exception dismisses the progress dialog.
     */
    public void btnClick(int idForClickedButton) {
        int pcount = pager.getCurrentItem();
        try {
            if (idForClickedButton == 1) {
                int pg = pager.getCurrentItem();
                if (pg == 0) {
                    boolean netStatus= utilitiesPrasenterImplement.isNetworkAvailable(this);
                    if (netStatus){
                        // A fresh, unattached fragment instance does the work; the dialog is
                        // dismissed as soon as validateAndAdd returns.
                        RiskProfileFrag1 riskProfileFrag1=new RiskProfileFrag1();
                        utilitiesPrasenterImplement.showProgressDialog(this);
                        keyForComeAfterRegistration=1;
                        riskProfileFrag1.validateAndAdd(this);
                        utilitiesPrasenterImplement.dismissProgressDialog();
                    }
                    else {
                        utilitiesPrasenterImplement.showMyAlertBox(this, "Please Check Your Internet Connection");
                    }
                }
                if (pg == 1) {
                    boolean netStatus= utilitiesPrasenterImplement.isNetworkAvailable(this);
                    if (netStatus){
                        RiskProfileFrag2 riskProfileFrag2=new RiskProfileFrag2();
                        utilitiesPrasenterImplement.showProgressDialog(this);
                        riskProfileFrag2.validateAndAdd(this);
                        utilitiesPrasenterImplement.dismissProgressDialog();
                    }
                    else {
                        utilitiesPrasenterImplement.showMyAlertBox(this, "Please Check Your Internet Connection");
                    }
                }
                if (pg == 2) {
                    boolean netStatus= utilitiesPrasenterImplement.isNetworkAvailable(this);
                    if (netStatus){
                        RiskProfileFrag3 riskProfileFrag3 = new RiskProfileFrag3();
                        utilitiesPrasenterImplement.showProgressDialog(this);
                        // Disabled before the final save to block repeat taps; RiskProfileFrag3's
                        // callbacks enable it again on success or failure.
                        btnNext.setEnabled(false);
                        Toast.makeText(this, "Please wait...", Toast.LENGTH_LONG).show();
                        // Code 0 selects the average computation and the final endpoint.
                        riskProfileFrag3.saveThiredStepRegistration(this, 0);
                        utilitiesPrasenterImplement.dismissProgressDialog();
                    }
                    else {
                        utilitiesPrasenterImplement.showMyAlertBox(this, "Please Check Your Internet Connection");
                    }
                }
            }
            if (idForClickedButton == 2){
                // ViewPager keeps the index within its page count, so from the last page this
                // stays put.
                pager.setCurrentItem(pcount + 1, true);
            }
            if (idForClickedButton == 3) {
                pager.setCurrentItem(pcount + 1, true);
            }



        } catch (Exception e) {
            utilitiesPrasenterImplement.dismissProgressDialog();
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id =item.getItemId();
        // The toolbar's home arrow behaves like the Back key.
        if(id==android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
