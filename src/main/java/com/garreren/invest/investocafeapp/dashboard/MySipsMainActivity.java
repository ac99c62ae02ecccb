/*
 * Shows the signed-in investor's running SIPs as a list and lets each one be stopped, skipped for
 * a month or opened for editing. On create it sets up the toolbar, the list view and a fresh
 * Volley queue. If the network is up, it then posts the investor id and turns each entry of the
 * reply's data array into a MySipsDto for RVAdapter. The list view, adapter, queue, session and
 * utilities helper are static, so every instance shares them. Because of that, stopOrSkipMySip,
 * updateMySips and getOtpInfo act through whatever the latest onCreate stored and should only run
 * after it. A successful stop or skip reloads the screen by restarting this activity.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.RVAdapter;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.data_transfer_objects.MySipsDto;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the investor's SIP list; the network helpers below act on the Activity passed in
 * rather than on this instance.
 */
public class MySipsMainActivity extends  AppCompatActivity  {
    /**
     * Shared helper for progress dialogs, toasts, alerts and the network check; stopOrSkipMySip
     * replaces it with a new instance.
     */
    public static UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    /**
     * Static so a later instance overwrites it; onDestroy compares it with its own view before
     * clearing it.
     */
    public static RecyclerView rv;
    public static RVAdapter adapter;
    List<MySipsDto> getMySipsList;
    /**
     * One queue shared by every instance; onCreate stops the previous queue before building a new
     * one.
     */
    public static RequestQueue requestQueue;
    public static SessionManager sessionManager;
    /**
     * Request body, rebuilt from scratch by each request method so no keys carry over between
     * calls.
     */
    JSONObject jsonObjectOuterForSave;
    private Toolbar toolbar;
    TextView tvError;
    public EditText etOtpInput;
    public static int otp_flag=0;
    public static FragmentManager fm;
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    TextView txtPrivacyPolicy,txtTermsOfUse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rv_mysips);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My SIPs");
        // Colors the status bar with the primary dark color; the flags let the window draw its own
        // system bar background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rv = (RecyclerView) findViewById(R.id.mysip_rv);
        rv.setLayoutManager(new LinearLayoutManager(MySipsMainActivity.this));
        tvError=(TextView) findViewById(R.id.tv_err_mysips);
        sessionManager = new SessionManager(MySipsMainActivity.this);
        // Stopping the old queue before replacing it means requests left from an earlier instance
        // are no longer dispatched.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        requestQueue = Volley.newRequestQueue(MySipsMainActivity.this);
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement=new CommanValidationPresenterImplement();
        // The list is only requested when the network is up; otherwise an alert is shown and no
        // adapter is ever set.
        boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(MySipsMainActivity.this);
        if (netStatus) {
            getMySIPs(MySipsMainActivity.this);
        } else {
            utilitiesPrasenterImplement.showMyAlertBox(MySipsMainActivity.this, "Please Check Your Internet Connection");
        }
        txtPrivacyPolicy=(TextView)findViewById(R.id.txtPrivacyPolicy);
        // The link movement method is set, but the click listener opens the policy page in a
        // browser through an ACTION_VIEW intent.
        txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/policy.html"));
                startActivity(browserIntent);
            }
        });
        txtTermsOfUse=(TextView)findViewById(R.id.txtTermsOfUse);
        // Same pattern as the privacy policy link, pointing at the terms page on the same server.
        txtTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermsOfUse.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/terms-and-use.html"));
                startActivity(browserIntent);
            }
        });
    }
    /**
     * Posts the investorId from the session and fills the list from the reply; the progress dialog
     * is shown before the request is queued.
     */
    public void getMySIPs(final Activity callActivity){
        jsonObjectOuterForSave=new JSONObject();
        try{
            jsonObjectOuterForSave.put("investorId", sessionManager.geInvestoId());
        }catch (JSONException e){
            e.printStackTrace();
        }
        utilitiesPrasenterImplement.showProgressDialog(callActivity);
        String url= StaticValues.SERVER_GLOBLE_IP+"/dashboard/appShowAllSip";
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.POST, url,jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            String resMsg="";
            @Override
            public void onResponse(JSONObject response) {
                // A new list for each reply, so calling this again replaces the earlier entries
                // instead of adding to them.
                getMySipsList = new ArrayList<>();
                JSONObject resposeJsonObj= response;
                JSONArray jsonArray=new JSONArray();
                String scheme_description="";
                String next_investment_date="";
                String batch_id="";
                String monthly_investment_id="";
                String amount="";
                String no_of_months="";
                String no_of_invested_months="";
                try {
                    // With no success key nothing is parsed, and an adapter over the empty list is
                    // still set below.
                    if (resposeJsonObj.has("success")) {
                        if (resposeJsonObj.getString("success").equals("true") && resposeJsonObj.has("data")) {
                            jsonArray=resposeJsonObj.getJSONArray("data");
                            // Each field is reset to an empty string per entry, so a key missing
                            // from one entry never takes the previous entry's value; e.g. data
                            // [{"amount":"500"}] gives one DTO whose amount is "500" and whose
                            // other six fields are "".
                            for(int j=0;j<jsonArray.length();j++) {
                                scheme_description="";
                                next_investment_date="";
                                batch_id="";
                                monthly_investment_id="";
                                amount="";
                                no_of_months="";
                                no_of_invested_months="";
                                // Every value is read with getString, so numbers from the server
                                // reach the DTO as text.
                                if(jsonArray.getJSONObject(j).has("scheme_description")){
                                    scheme_description=jsonArray.getJSONObject(j).getString("scheme_description");
                                }
                                if(jsonArray.getJSONObject(j).has("batch_id")){
                                    batch_id=jsonArray.getJSONObject(j).getString("batch_id");
                                }
                                if(jsonArray.getJSONObject(j).has("next_investment_date")){
                                    next_investment_date=jsonArray.getJSONObject(j).getString("next_investment_date");
                                }
                                if(jsonArray.getJSONObject(j).has("amount")){
                                    amount=jsonArray.getJSONObject(j).getString("amount");
                                }
                                if(jsonArray.getJSONObject(j).has("monthly_investment_id")){
                                    monthly_investment_id=jsonArray.getJSONObject(j).getString("monthly_investment_id");
                                }
                                if(jsonArray.getJSONObject(j).has("no_of_months")){
                                    no_of_months=jsonArray.getJSONObject(j).getString("no_of_months");
                                }
                                if(jsonArray.getJSONObject(j).has("no_of_invested_months")){
                                    no_of_invested_months=jsonArray.getJSONObject(j).getString("no_of_invested_months");
                                }
                                // The constructor arguments follow this order: description, batch
                                // id, next date, amount, monthly investment id, months, invested
                                // months.
                                getMySipsList.add(new MySipsDto(scheme_description,batch_id, next_investment_date, amount,monthly_investment_id,no_of_months,no_of_invested_months));
                            }
                        }
                        // A false reply shows the no-SIP message and hides the list; an adapter
                        // over the empty list is still set after this.
                        if(resposeJsonObj.getString("success").equals("false")) {
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText("There is no running SIP.");
                            rv.setVisibility(View.GONE);
                        }
                    }
                    // The adapter is rebuilt and stored in the static field on every reply; the
                    // callActivity and 9009 are passed through unchanged.
                    adapter = new RVAdapter(getMySipsList, callActivity,9009);
                    rv.setAdapter(adapter);
                    utilitiesPrasenterImplement.dismissProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error, including a timeout after the retries, only dismisses the
                // dialog and shows a toast; the list stays as it was.
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(callActivity, "Something went Wrong !!");

            }
        });
        // Caching is off so each load asks the server again; the timeout is 30000 ms per try, with
        // Volley's default retry count and backoff.
        jsonArrayRequest.setShouldCache(false);
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonArrayRequest);
    }
    /**
     * Filled only by a successful getOtpInfo reply; it stays empty until then.
     */
    String otpResult="";
    /**
     * Posts the session's user code and stores the returned otp field in otpResult; unlike the
     * other requests, it shows no progress dialog first.
     */
    public void getOtpInfo(){
        JSONObject jsonObject = new JSONObject();
        String userId=sessionManager.getUserCode();
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = StaticValues.SERVER_GLOBLE_IP+"/preferences/appSendOtpTOClient";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(JSONObject response) {
                JSONObject resposeJsonObj = response;
                try {
                    if (resposeJsonObj.has("success")) {
                        if (resposeJsonObj.getString("success").equals("true")) {
                            // A success reply without an otp key throws here and lands in the
                            // catch below, which dismisses the dialog and logs.
                            otpResult = resposeJsonObj.getString("otp");
                            Log.e("OTP-------", "OTP received");
                            utilitiesPrasenterImplement.dismissProgressDialog();
                        }
                        if (resposeJsonObj.getString("success").equals("false")) {

                        }
                    }
                } catch (Exception e) {
                    utilitiesPrasenterImplement.dismissProgressDialog();
                    Log.e("log_tag", "Error parsing data " + e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(MySipsMainActivity.this, "Something went Wrong !!");
            }
        });

        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);

    }
    @Override
    protected void onDestroy() {
        // Tears down only when the static list view is still this instance's own view. Without
        // that check, destroying an older instance after a newer one's onCreate would cancel the
        // newer one's requests and null its list.
        if (rv != null && rv == findViewById(R.id.mysip_rv)) {
            // The filter accepts every request, so everything pending in the shared queue is
            // cancelled, whichever method queued it.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            rv = null;
            adapter = null;
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Back always leads to a new MainActivity, and this screen is finished first, so it is not
        // left on the back stack.
        Intent intent = new Intent(MySipsMainActivity.this, MainActivity.class);
        finish();
        startActivity(intent);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == 16908332) { // identifier for the "Home" button
            // Routing Up through onBackPressed makes the toolbar arrow and the Back key behave the
            // same; super is still called and its result returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * stopOrSkipId 1 posts to the stop endpoint and 2 to the skip-this-month endpoint; any other
     * value leaves url empty.
     */
    public void stopOrSkipMySip(final Activity callActivity,String monthlyInvId,int stopOrSkipId){
        jsonObjectOuterForSave=new JSONObject();
        String url="";
        try{
            jsonObjectOuterForSave.put("monthlyInvestmentId", monthlyInvId);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // A fresh helper replaces the shared static one, so the dialog shown here is dismissed
        // through this same instance.
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        utilitiesPrasenterImplement.showProgressDialog(callActivity);
        if(stopOrSkipId==1){
            url= StaticValues.SERVER_GLOBLE_IP+"/ConfigSIP/appStopSIP";
        }else if(stopOrSkipId==2){
            url=StaticValues.SERVER_GLOBLE_IP+"/ConfigSIP/appSkeepThisMonth";
        }
        JsonObjectRequest jsonArrayRequest = new JsonObjectRequest(Request.Method.POST, url,jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                getMySipsList = new ArrayList<>();
                JSONObject resposeJsonObj= response;
                try {
                    if (resposeJsonObj.has("success")) {
                        if (resposeJsonObj.getString("success").equals("true")) {
                            String strMsg=resposeJsonObj.getString("msg");
                            Toast.makeText(callActivity, strMsg, Toast.LENGTH_LONG).show();
                            // On success the calling activity is finished and a new
                            // MySipsMainActivity started, whose onCreate fetches the updated list.
                            Intent intent = new Intent(callActivity, MySipsMainActivity.class);
                            callActivity.finish();
                            callActivity.startActivity(intent);
                        }
                        // On a false reply the server's msg is shown and the screen stays as it
                        // is.
                        if(resposeJsonObj.getString("success").equals("false")) {
                            String strMsg=resposeJsonObj.getString("msg");
                            Toast.makeText(callActivity, strMsg, Toast.LENGTH_LONG).show();
                        }
                    }
                    // The dialog is dismissed after either outcome, even after the calling
                    // activity was finished above.
                    utilitiesPrasenterImplement.dismissProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(callActivity, "Something went Wrong !!");

            }
        });
        jsonArrayRequest.setShouldCache(false);
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonArrayRequest);

    }
    /**
     * Opens ModifyMySips for one SIP, passing its monthly investment id and next SIP date under
     * the monthly_inv_id and next_sip_date keys; nothing is sent to the server here.
     */
    public void updateMySips(final Activity callActivity,String monthlyInvId,String next_date){
        Intent intent=new Intent(callActivity, ModifyMySips.class);
        intent.putExtra("monthly_inv_id",monthlyInvId);
        intent.putExtra("next_sip_date",next_date);
        callActivity.startActivity(intent);
    }
}
