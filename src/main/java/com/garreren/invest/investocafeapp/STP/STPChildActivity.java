/*
 * onCreate reads the source fund's group index, transfer mode and fund id from the intent, resets
 * the shared static list and total, and loads the fund list. The reply's target funds fill two
 * index-aligned lists: one for StpChildAdapter's rows, and one holding a "0" amount per fund for
 * saveStp. Submit checks the total and the network. Then saveStp posts every positive amount and
 * opens either the payment page the server names or the success page. onDestroy cancels
 * outstanding requests.
 */
package com.garreren.invest.investocafeapp.STP;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.fund_transfer.SuccessPageForFundTransfer;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.payment.PaymentByWebView;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * STP, second step: the target funds of the source fund chosen in STPActivity, an amount for each
 * (StpChildAdapter rows), the total, and the STP posted in the transfer mode chosen before.
 */
public class STPChildActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Public static, so code outside this activity can reach it. It is replaced on every onCreate
     * and holds one entry per target fund, in list order.
     */
    public static ArrayList<STPChildPreferenceModel> stpChildPreferenceModelArrayList;
    /**
     * Static as well. It must hold a number, since onClick and saveStp both parse its text.
     */
    public static TextView txtAmount;

    Toolbar toolbar;
    ListView lvStpChild;
    AppCompatButton btnSubmit;
    ArrayList<StpChildModel> stpChildList;
    /**
     * Index into the reply's radioFundDetails array; it is 0 when the extra is absent.
     */
    int groupPosition;
    /**
     * Both go unchanged into the saveStp body, as transferMode and fundId.
     */
    String transfermode = "", mainFundId = "";
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    SessionManager sessionManager;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stp_child_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("STP");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        groupPosition = intent.getIntExtra("group_position", 0);
        transfermode = intent.getStringExtra("KEY_FOR_TRANSFER_MODE");
        mainFundId = intent.getStringExtra("Main_fund_id");

        lvStpChild = (ListView) findViewById(R.id.lv_stp_child);
        txtAmount = (TextView) findViewById(R.id.txt_stp_total);
        // Starts at "0", so a submit before any amount is entered fails the amount check.
        txtAmount.setText("0");
        btnSubmit = (AppCompatButton) findViewById(R.id.btn_stp_submit);
        btnSubmit.setOnClickListener(this);

        stpChildList = new ArrayList<>();
        stpChildPreferenceModelArrayList = new ArrayList<>();
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        sessionManager = new SessionManager(this);
        requestQueue = Volley.newRequestQueue(this);
        // Unlike submit, the load runs without a network check; a failure reaches the error
        // listener and its toast.
        getStpChildFund();
    }

    @Override
    protected void onDestroy() {
        // A filter that returns true matches every queued request, so no reply lands on this
        // destroyed activity.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Same list as STPActivity's; the target funds are
     * data.radioFundDetails[group_position].childFundDetails[]{fund_id, fund_name}.
     */
    public void getStpChildFund() {
        utilitiesPrasenterImplement.showProgressDialog(this);
        String url = StaticValues.SERVER_GLOBLE_IP + "/stp/appStartInvesting?type=Normal";
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A success value other than "true" leaves the list empty with no message; the
                    // dialog was already dismissed above.
                    if (jsonObject.getString("success").equals("true")) {
                        // getJSONObject throws when group_position is out of range, which ends in
                        // the catch's toast.
                        JSONArray childFunds = jsonObject.getJSONObject("data").getJSONArray("radioFundDetails")
                                .getJSONObject(groupPosition).getJSONArray("childFundDetails");
                        for (int i = 0; i < childFunds.length(); i++) {
                            JSONObject object = childFunds.getJSONObject(i);
                            // Both lists grow in the same order, so an adapter row and its
                            // preference share an index.
                            stpChildList.add(new StpChildModel(object.getString("fund_name"), object.getString("fund_id"), "0"));
                            stpChildPreferenceModelArrayList.add(new STPChildPreferenceModel("0", object.getString("fund_id"), ""));
                        }
                        lvStpChild.setAdapter(new StpChildAdapter(STPChildActivity.this, stpChildList));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    utilitiesPrasenterImplement.makeMyToast(STPChildActivity.this, "Something went Wrong !!");
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(STPChildActivity.this, "Something went Wrong !!");
            }
        });
        // No cache, and a 30-second timeout with Volley's default retries, so each visit fetches a
        // fresh list.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_stp_submit:
                // The total is parsed as a double; zero or less, including the starting "0", stops
                // the submit.
                if (Double.parseDouble(txtAmount.getText().toString()) <= 0) {
                    utilitiesPrasenterImplement.showMyAlertBox(this, "Enter the amount to transfer");
                } else if (!utilitiesPrasenterImplement.isNetworkAvailable(this)) {
                    utilitiesPrasenterImplement.showMyAlertBox(this, "Please Check Your Internet Connection");
                } else {
                    saveStp();
                }
                break;
        }
    }

    /**
     * Body: investorId, userId, fundId (the source fund), transferMode and json [[target fund_id,
     * amount]]. Reply: success, and url when a payment page must follow.
     */
    public void saveStp() {
        // Cut to a whole number for the success page only: "1500.75" becomes "1500".
        final String total = String.valueOf((int) Double.parseDouble(txtAmount.getText().toString()));
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArrayOuter = new JSONArray();
        try {
            jsonObject.put("investorId", sessionManager.geInvestoId());
            jsonObject.put("userId", sessionManager.getUserCode());
            jsonObject.put("fundId", mainFundId);
            jsonObject.put("transferMode", transfermode);
            for (STPChildPreferenceModel preference : stpChildPreferenceModelArrayList) {
                // Only positive amounts are sent. Example: amounts "0", "500" and "1000" for funds
                // A, B and C give json [[B,500],[C,1000]].
                if (Integer.parseInt(preference.getAmount()) > 0) {
                    JSONArray jsonInnerArray = new JSONArray();
                    jsonInnerArray.put(preference.getChild_fund_id());
                    jsonInnerArray.put(Integer.parseInt(preference.getAmount()));
                    jsonArrayOuter.put(jsonInnerArray);
                }
            }
            jsonObject.put("json", jsonArrayOuter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        utilitiesPrasenterImplement.showProgressDialog(this);
        String url = StaticValues.SERVER_GLOBLE_IP + "/stp/appSaveStp";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                // optString yields "" for a missing success field, which takes the failure branch.
                if (response.optString("success").equals("true")) {
                    // With a url, the payment page follows and this screen stays open underneath.
                    // Otherwise this screen is finished before the success page starts, so back
                    // skips it.
                    if (response.has("url")) {
                        Intent intent = new Intent(STPChildActivity.this, PaymentByWebView.class);
                        intent.putExtra("NET_BANKING_URL", response.optString("url"));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(STPChildActivity.this, SuccessPageForFundTransfer.class);
                        intent.putExtra("fundAmt", total);
                        intent.putExtra("strFundType", "STP");
                        // strDob carries today's date as dd-MM-yyyy.
                        intent.putExtra("strDob", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime()));
                        finish();
                        startActivity(intent);
                    }
                } else {
                    utilitiesPrasenterImplement.showMyAlertBox(STPChildActivity.this, "Failed to Process");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(STPChildActivity.this, "Something went Wrong !!");
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
