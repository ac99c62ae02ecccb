/*
 * Final confirmation step for a net-banking purchase, used for both monthly SIP and one-time
 * investments. onCreate shows the amount and start date from the extras, names the linked bank
 * account from SessionManager, and parses the prepared purchase payload from the
 * jsonObjectOuterForSave extra. The OK button stays disabled until the declaration checkbox is
 * ticked. On OK, when a connection is present, appPurchaseOneTimeInvestmentFundsInThird POSTs the
 * payload to one of two server endpoints chosen by investmentType. A success reply with a url
 * opens PaymentByWebView on that address; every other outcome closes the progress dialog, and most
 * of them show a "Failed to Process" alert.
 */
package com.garreren.invest.investocafeapp.fund_transfer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.payment.PaymentByWebView;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyCheckForNetBanking extends AppCompatActivity implements View.OnClickListener{
    AppCompatButton btnOk;
    TextView tvDate, tvTotAmt, tvFirstDec, tvSecDec;
    CheckBox checkBoxForAccept;
    String strBankName="", strAccNO="", strDob = "", fundAmt="", investmentType="";
    SessionManager sessionManager;
    /**
     * These helpers are static, so all instances of this activity share them. Each onCreate and
     * each purchase call replaces utilitiesPrasenterImplement, and the request callbacks use
     * whichever object is stored when they run.
     */
    public static  UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    public static CommanValidationPresenterImplement  commanValidationPresenterImplement;
    ImageView iv_thirdparty_info;
    RequestQueue requestQueue;
    /**
     * Stays null if the extra cannot be parsed, and the purchase request is then built with that
     * null value.
     */
    JSONObject jsonObjectOuterForSave;
    String jsonObjectOuterForSaveStr = "";
    Toolbar toolbar;

    ///==============this activity is used for sip monthly and one time both===/////////

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_party_chk_for_netbanking);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Confirmation");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // Each activity instance gets its own queue, and onDestroy stops it.
        requestQueue          = Volley.newRequestQueue(this);
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        tvTotAmt = (TextView)findViewById(R.id.tv_amt_total_valueforsubmit);
        tvDate = (TextView)findViewById(R.id.tv_date_valueforsubmit);
        tvFirstDec = (TextView)findViewById(R.id.tv_decl_firstline);
        tvSecDec = (TextView)findViewById(R.id.tv_declaration_sec);
        iv_thirdparty_info =(ImageView) findViewById(R.id.iv_thirdparty_info);
        checkBoxForAccept = (CheckBox)findViewById(R.id.checkbox_thrdparty);
        iv_thirdparty_info.setOnClickListener(this);
        checkBoxForAccept.setOnClickListener(this);
        btnOk = (AppCompatButton)findViewById(R.id.btn_ok_thrdchk);
        btnOk.setOnClickListener(this);
        // Starts disabled so nothing can be submitted before the declaration checkbox is ticked.
        btnOk.setEnabled(false);
        sessionManager = new SessionManager(this);
        strBankName = sessionManager.getBankName();
        strAccNO  = sessionManager.getAccNO();
        Intent intent = getIntent();
        fundAmt = intent.getStringExtra("fundAmt");
        strDob = intent.getStringExtra("strDob");
        investmentType = intent.getStringExtra("investmentType");
        jsonObjectOuterForSaveStr = intent.getStringExtra("jsonObjectOuterForSave");
        // A malformed payload only prints the stack trace; the screen still opens.
        try {
            jsonObjectOuterForSave = new JSONObject(jsonObjectOuterForSaveStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A null extra leaves the layout's own text in place instead of showing null.
        if(fundAmt!=null){
            tvTotAmt.setText(fundAmt);
        }
        if(strDob !=  null){
            tvDate.setText(strDob);
        }

        // The first declaration line is cleared, so only the second line, which names the bank and
        // account, is shown.
        tvFirstDec.setText("");
        tvSecDec.setText("On confirmation, your bank account (Bank - " + strBankName + " Account Number " + strAccNO + " ) will be debited for the above amount using the bank mandate provided earlier by you.");
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue before super.onDestroy halts its dispatchers, so no further queued
        // request is processed for a finished screen.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This id runs the back action, and the superclass handler still runs afterwards.
        if (id == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_thirdparty_info:
                showThisActivityAlertBox("As per the SEBI guidelines Distributors are asked to ensure that investments in mutual funds are not funded by third " +
                        "party accounts, the exception to this is only be permitted in case of minor's account where parents are investing from their bank accounts.");
                break;
            case R.id.checkbox_thrdparty:
                // Each checkbox click sets the OK button's enabled state to match the tick.
                if(checkBoxForAccept.isChecked() == true){
                    btnOk.setEnabled(true);
                }else{
                    btnOk.setEnabled(false);
                }
                break;
            case R.id.btn_ok_thrdchk:
                // The tick is checked again on submit. The network check runs before the purchase
                // call, so no progress dialog appears without a connection.
                if(checkBoxForAccept.isChecked() == true){
                    boolean netStatus= isNetworkAvailable(this);
                    if (netStatus){
                        appPurchaseOneTimeInvestmentFundsInThird();
                    }
                    else {
                        Toast.makeText(this, " Check your internet connection and try again ", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(this, "Select Checkbox befor submit", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Reports connected only when an active network exists and says it is connected; a null active
     * network counts as offline.
     */
    public boolean isNetworkAvailable(Activity context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    public void appPurchaseOneTimeInvestmentFundsInThird(){
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        utilitiesPrasenterImplement.showProgressDialog(ThirdPartyCheckForNetBanking.this);
        String url = "";
        // Only the exact string "monthlyInvestment" selects the SIP endpoint; any other value,
        // such as "oneTime", posts to the one-time purchase endpoint.
        if(investmentType.equals("monthlyInvestment")){
          url      =  StaticValues.SERVER_GLOBLE_IP + "/purchase/appPurchaseFundsForSipMonthlyOnServer";
        }else {
          url           =  StaticValues.SERVER_GLOBLE_IP + "/purchase/appPurchaseOneTimeInvestmentFunds";
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            String resMsg ="";
            @Override
            public void onResponse(JSONObject response) {
                // The reply needs success as the text "true" plus a url key. For example,
                // {"success":"true","url":...} opens the payment web view, while a missing key or
                // any other success value shows the failure alert.
                if (response.has("success")){
                    try {
                        if (response.getString("success").equals("true")) {
                            if (response.has("url")) {
                                String urlForNetBanking = response.getString("url").toString();
                                Intent intent_netBankTransfer = new Intent(ThirdPartyCheckForNetBanking.this, PaymentByWebView.class);
                                intent_netBankTransfer.putExtra("NET_BANKING_URL", urlForNetBanking);
                                // The dialog is dismissed before the web view starts so it is not
                                // left showing over this activity.
                                utilitiesPrasenterImplement.dismissProgressDialog();
                                startActivity(intent_netBankTransfer);
                            }else {
                                utilitiesPrasenterImplement.showMyAlertBox(ThirdPartyCheckForNetBanking.this,"Failed to Process");
                                utilitiesPrasenterImplement.dismissProgressDialog();
                            }
                        }else {
                            utilitiesPrasenterImplement.showMyAlertBox(ThirdPartyCheckForNetBanking.this,"Failed to Process");
                            utilitiesPrasenterImplement.dismissProgressDialog();
                        }
                    } catch (JSONException e) {
                        // A parse error here only closes the dialog and logs the trace, with no
                        // alert to the user.
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        e.printStackTrace();
                    }
                }else {
                    utilitiesPrasenterImplement.showMyAlertBox(ThirdPartyCheckForNetBanking.this,"Failed to Process");
                    utilitiesPrasenterImplement.dismissProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors close the progress dialog and show a failure
                // message.
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.showMyAlertBox(ThirdPartyCheckForNetBanking.this,"Failed to Process");
            }
        });
        request.setShouldCache(false);
        // The 30000 ms timeout replaces Volley's shorter default for this purchase call, while
        // retries and backoff keep Volley's defaults. Caching is off so each submit reaches the
        // server.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue              .add(request);
    }

    public void showThisActivityAlertBox(String msg){
        // Shows the given declaration text in a dialog whose OK button only closes it.
        new AlertDialog.Builder(this)
                .setTitle("Declaration")
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }
}
