/*
 * Shows the user's debt-versus-equity split as a 3D pie chart image from the chart service, labels
 * the user Aggressive, Moderate or Conservative by equity share, and routes onward. onCreate reads
 * the ratios and routing flags from the launching Intent, chooses which views to show, builds the
 * chart URL and wires the click handlers. The static monthAmt it stores is read later by
 * GraphByWebView's JavaScript bridge. onPause arms a LogOutTimerTask and onResume cancels it, so
 * the session ends if the screen stays in the background past the idle limit.
 */
package com.garreren.invest.investocafeapp.home;

import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.login.LogInActivity;
import com.garreren.invest.investocafeapp.registration.OnBoardingFrag2;
import com.squareup.picasso.Picasso;

import java.util.Timer;

public class Android3dPieChartActivity extends AppCompatActivity{

    static final String urlGoogleChart = "/chart";
    /**
     * Fixed query for a 400x200 3D pie (cht=p3) with the labels Debt and Equity joined by an
     * encoded "|" and one colour per slice. The data list after "chd=t:" is left open so the two
     * values can be appended in the same debt, equity order as the labels.
     */
    static final String urlp3Api = "?cht=p3&chs=400x200&chl=Debt%7CEquity&chco=d1d139,c88909&chd=t:";

    ImageView pie;
    TextView tvError;
    Button generate;
    EditText inputA,inputB,inputC;
    TextView tvDebt,tvEquity;
    LinearLayout llPi;
    AppCompatButton btnTxt,btn_graph;
    float debtRatio= 0.0f;
    float equityRatio = 0.0f;
    private Timer timer;
    private Toolbar toolbar;

    /**
     * Static, so the values outlive this instance. Each onCreate overwrites monthAmt and fromWhere
     * with the latest extras (null when an extra is missing), but it sets typeOFUser only when a
     * ratio is non-zero.
     */
    public static String monthAmt = "";
    public static String typeOFUser = "";
    public static String fromWhere = "";
    /**
     * Read from FROM_WHERE2, defaulting to 0; the value 1 sends the graph button to login instead
     * of onboarding.
     */
    int fromWhere2 = 0;

    TextView tvLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piechart);

        toolbar = findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("PieChart");

        pie = (ImageView) findViewById(R.id.pie);
        tvError = findViewById(R.id.tv_errormsg);
        llPi= findViewById(R.id.ll_pi);
        tvDebt= findViewById(R.id.tv_first);
        tvEquity= findViewById(R.id.tv_second);
        btnTxt = findViewById(R.id.btn_txt);
        btn_graph = findViewById(R.id.btn_graph);
        tvLink= findViewById(R.id.tv_gotodetails_riskprofile);


        Intent in = getIntent();
        // Missing extras fall back to 0.0f, so a launch without either ratio ends in the error
        // layout below.
        float equityRatio = in.getFloatExtra("EQUITY_AVG",0.0f);
        float debtRatio = in.getFloatExtra("DEBT_AVG",0.0f);
        monthAmt = in.getStringExtra("monthAmt");
        fromWhere = in.getStringExtra("FROM_WHERE");
        fromWhere2 = in.getIntExtra("FROM_WHERE2",0);

        // "2" shows the graph button and relabels it "OK" when fromWhere2 is 1. "1" hides the
        // button. A null or other value leaves the layout's default visibility.
        if (fromWhere != null) {
            if (fromWhere.equals("2")){
                if (fromWhere2 == 1){
                    btn_graph.setText("OK");
                }
                btn_graph.setVisibility(View.VISIBLE);
            }else if (fromWhere.equals("1")){
                btn_graph.setVisibility(View.GONE);
            }
        }

        // The error layout appears only when both ratios are exactly zero; any non-zero value
        // shows the chart views.
        if (equityRatio==0 && debtRatio == 0){

            tvError.setVisibility(View.VISIBLE);
            llPi.setVisibility(View.GONE);
            pie.setVisibility(View.GONE);
            btnTxt.setVisibility(View.GONE);
            tvLink.setVisibility(View.GONE);

        }else {
            tvError.setVisibility(View.GONE);
            llPi.setVisibility(View.VISIBLE);
            pie.setVisibility(View.VISIBLE);
            btnTxt.setVisibility(View.VISIBLE);
            tvLink.setVisibility(View.VISIBLE);

            // Bands by equity share: 75 is Aggressive, 45.5 is Moderate and 12 is Conservative. A
            // NaN ratio fails all three tests, so the button text and typeOFUser keep their
            // previous values.
            if (equityRatio >= 70.00f){
                typeOFUser = "Aggressive";
                btnTxt.setText("you are a Aggressive risk taking investor");
            }else if (equityRatio < 70.00f && equityRatio >= 30.00f){
                typeOFUser = "Moderate";
                btnTxt.setText("you are a Moderate risk taking investor");
            }else if (equityRatio < 30.00f){
                typeOFUser = "Conservative";
                btnTxt.setText("you are a Conservative risk taking investor");
            }
        }

        // These labels are set on both paths, including when the error message is shown.
        tvDebt.setText("Debt fund/MIP :  "+String.valueOf(debtRatio));
        tvEquity.setText("Equity fund/ELSS : "+String.valueOf(equityRatio));

        // With debt 40.0 and equity 60.0 the request ends in "/chart?cht=p3...&chd=t:40.0,60.0".
        // The request is made even when both values are zero and the image view is hidden.
        String urlRqs3DPie3 = StaticValues.CHART_API + urlGoogleChart + urlp3Api
                + debtRatio + "," + equityRatio;
        randomImgWithPicasa(urlRqs3DPie3);

        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Android3dPieChartActivity.this, ShowRiskProfileUserType.class);
                startActivity(in);
            }
        });

        btnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Android3dPieChartActivity.this, GraphByWebView.class));
            }
        });

        // finish() runs before startActivity, so this screen is closed and back does not return to
        // it. fromWhere2 == 1 goes to LogInActivity; anything else goes to OnBoardingFrag2.
        btn_graph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromWhere2 == 1){
                    Intent i = new Intent(Android3dPieChartActivity.this, LogInActivity.class);
                    Android3dPieChartActivity.this.finish();
                    startActivity(i);

                }else {
                    Intent in = new Intent(Android3dPieChartActivity.this, OnBoardingFrag2.class);
                    Android3dPieChartActivity.this.finish();
                    startActivity(in);
                }

            }
        });

        // Each link opens a page under SERVER_GLOBLE_IP through ACTION_VIEW, in whichever app
        // handles that URL.
        txtPrivacyPolicy = (TextView) findViewById(R.id.txtPrivacyPolicy);
        txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


    TextView txtPrivacyPolicy;
    TextView txtTermsOfUse;

    /**
     * Picasso loads the image asynchronously and shows the refresh drawable if the request fails.
     */
    void randomImgWithPicasa(String url) {

        Picasso.get()
                .load(url)
                .error(R.drawable.refresh)
                .into(pie);

    }


    /**
     * super is never called, so back does nothing when fromWhere is null. "1" goes to MainActivity
     * and any other value goes to LogInActivity, with this screen finished first.
     */
    @Override
    public void onBackPressed() {
        if (fromWhere != null) {
            if (fromWhere.equals("1")){
                Intent intent = new Intent(Android3dPieChartActivity.this, MainActivity.class);
                finish();
                startActivity(intent);
            }else {
                Intent intent = new Intent(Android3dPieChartActivity.this, LogInActivity.class);
                finish();
                startActivity(intent);
            }
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow takes the same route as the back button.
            case android.R.id.home:
                onBackPressed();
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A new Timer is created on every pause. The logout task is scheduled only when the activity
     * is merely paused; when it is finishing, the timer is cancelled straight away so no logout
     * fires.
     */
    @Override
    protected void onPause() {
        super.onPause();
        timer = new Timer();
        Log.i("Main", "Invoking logout timer");
        LogOutTimerTask logoutTimeTask = new LogOutTimerTask(this, this);
        if (!isFinishing()) timer.schedule(logoutTimeTask, LogOutTimerTask.IDLE_MILLIS);
        else timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back within IDLE_MILLIS cancels the pending logout. Nulling the field keeps a
        // second resume from cancelling the timer again.
        if (timer != null) {
            timer.cancel();
            Log.i("Main", "cancel timer");
            timer = null;
        }
    }
}
