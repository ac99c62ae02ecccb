/*
 * onCreate reads the fund type, investment type, click mode and transfer mode, resets the static
 * state, and loads the funds. getFundsForInvestment fills the row lists and the parallel id lists,
 * then picks a one- or two-sided ListViewAdapter1. Submit checks the date, the total, the months
 * when shown and the network, then buildMyJsonString packs the order into jsonObjectOuterForSave.
 * Mode 2 hands that order to ThirdPartyCheckForNetBanking; any other mode posts it in
 * appPurchaseFunds. The row lists, the chosen-side list and the total field are public statics,
 * reset on each onCreate.
 */
package com.garreren.invest.investocafeapp.fund_transfer;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.ListViewAdapter1;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Purchase screen for one fund type: loads its funds, takes an amount per fund (ListViewAdapter1
 * rows, growth/dividend when the funds offer both), keeps the total, then invests by auto-debit
 * (posted here) or hands the order to ThirdPartyCheckForNetBanking for net banking.
 */
public class FundTransferAfterStartActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Fund type id from KEY_FOR_MUTUL_ID, sent as the integer fundTypeId; it is "" when the extra
     * is missing.
     */
    public static String mutulFundId = "";
    public static int radioButtonId = 0;
    /**
     * Reset to 0 in onCreate, since statics outlive each screen instance.
     */
    public static int tempTotal = 0;
    public static TextView tvTotalAmt;
    public static EditText etRupee;
    /**
     * One entry per fund row, starting at 0; buildMyJsonString takes the dividend side where the
     * entry holds 1.
     */
    public static ArrayList<Integer> alRbCheckedValue;
    /**
     * Index i of list, alFundId and alRbCheckedValue all describe the same fund. So does index i
     * of listForDiv and alDivFundId, when dividend rows exist.
     */
    public static ArrayList<HashMap<String, String>> list, listForDiv;
    public static ListViewAdapter1 adapter;
    public static ListView lvDetails;
    public static UtilitiesPrasenterImplement utilitiesPrasenterImplement;

    Toolbar toolbar;
    AppCompatButton btnDate, btnSubmit;
    EditText etMonth;
    /**
     * "monthlyInvestment" selects the SIP minimum, the months field and the SIP endpoint; any
     * other value is treated as a one-time investment.
     */
    String investmentType = "", transferMode = "", fundTypeName = "";
    /**
     * 2 means net banking; any other value, including the default 0, means auto-debit.
     */
    int transferByClick = 0;
    ArrayList<String> alFundId, alDivFundId;
    SessionManager sessionManager;
    RequestQueue requestQueue;
    /**
     * Built by buildMyJsonString just before either submit path reads it.
     */
    JSONObject jsonObjectOuterForSave;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_transfer_after_start);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Funds");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        mutulFundId = intent.getStringExtra("KEY_FOR_MUTUL_ID");
        if (mutulFundId == null) {
            mutulFundId = "";
        }
        investmentType = intent.getStringExtra("KEY_FOR_INV");
        transferByClick = intent.getIntExtra("KEY_FOR_CLICK", 0);
        transferMode = intent.getStringExtra("KEY_FOR_TRANSFER_MODE");

        btnDate = (AppCompatButton) findViewById(R.id.btn_fta_date);
        btnSubmit = (AppCompatButton) findViewById(R.id.btn_fta_submit);
        etMonth = (EditText) findViewById(R.id.et_fta_months);
        lvDetails = (ListView) findViewById(R.id.lv_fta_funds);
        // One field shows the total in rupees; the adapters write it under both names.
        etRupee = (EditText) findViewById(R.id.et_fta_total);
        tvTotalAmt = etRupee;
        tvTotalAmt.setText("0");

        // Amounts are typed per fund on this screen.
        radioButtonId = 1;
        // Statics outlive a screen, so each onCreate starts them over; leftovers from an earlier
        // visit would add stale rows and totals.
        tempTotal = 0;
        list = new ArrayList<>();
        listForDiv = new ArrayList<>();
        alRbCheckedValue = new ArrayList<>();
        alFundId = new ArrayList<>();
        alDivFundId = new ArrayList<>();
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        sessionManager = new SessionManager(this);
        requestQueue = Volley.newRequestQueue(this);

        // The months field is used only for monthly investment, and its visibility later decides
        // whether it is required.
        if (!"monthlyInvestment".equals(investmentType)) {
            etMonth.setVisibility(View.GONE);
        }
        // Net banking invests today; auto-debit runs on a chosen date.
        if (transferByClick == 2) {
            btnDate.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime()));
            btnDate.setEnabled(false);
        } else {
            btnDate.setText("Select Date");
        }
        // A disabled button raises no clicks, so the date listener fires only in auto-debit mode.
        btnDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        if (utilitiesPrasenterImplement.isNetworkAvailable(this)) {
            getFundsForInvestment();
        } else {
            utilitiesPrasenterImplement.showMyAlertBox(this, "Please Check Your Internet Connection");
        }
    }

    @Override
    protected void onDestroy() {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fta_date:
                Calendar cal = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar picked = Calendar.getInstance();
                        // The picker's month is 0-based like Calendar's, so it is passed straight
                        // in.
                        picked.set(year, monthOfYear, dayOfMonth);
                        btnDate.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(picked.getTime()));
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                // Set one second in the past, so today stays selectable while earlier days are
                // blocked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
                break;
            case R.id.btn_fta_submit:
                // The button's own label shows that no date was picked. Net banking mode starts
                // with today's date, so it always passes this check.
                if (btnDate.getText().toString().equals("Select Date")) {
                    utilitiesPrasenterImplement.showMyAlertBox(this, "Select Date");
                } else if (Integer.parseInt(tvTotalAmt.getText().toString()) <= 0) {
                    utilitiesPrasenterImplement.showMyAlertBox(this, "Enter the amount to invest");
                } else if (etMonth.getVisibility() == View.VISIBLE && etMonth.getText().toString().trim().equals("")) {
                    utilitiesPrasenterImplement.showMyAlertBox(this, "Enter the number of months");
                } else if (!utilitiesPrasenterImplement.isNetworkAvailable(this)) {
                    utilitiesPrasenterImplement.showMyAlertBox(this, "Please Check Your Internet Connection");
                } else {
                    // Built before branching, since both paths send jsonObjectOuterForSave.
                    buildMyJsonString();
                    if (transferByClick == 2) {
                        // Net banking: the order travels as a JSON string together with the total
                        // and the date, and this screen stays open.
                        Intent intent = new Intent(this, ThirdPartyCheckForNetBanking.class);
                        intent.putExtra("fundAmt", tvTotalAmt.getText().toString());
                        intent.putExtra("strDob", btnDate.getText().toString());
                        intent.putExtra("investmentType", investmentType);
                        intent.putExtra("jsonObjectOuterForSave", jsonObjectOuterForSave.toString());
                        startActivity(intent);
                    } else {
                        appPurchaseFunds();
                    }
                }
                break;
        }
    }

    /**
     * Body: investorId, userId, fundTypeId, investmentType. Reply: fundTypeName and
     * investFunds[]{fund_id, fund_name, min_purchase_amt or SIP_min_amount, fund_details_link, and
     * div_fund_id, div_fund_name when the fund has a dividend option}.
     */
    public void getFundsForInvestment() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("investorId", sessionManager.geInvestoId());
            jsonObject.put("userId", sessionManager.getUserCode());
            jsonObject.put("fundTypeId", Integer.valueOf(mutulFundId));
            jsonObject.put("investmentType", investmentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        utilitiesPrasenterImplement.showProgressDialog(this);
        String url = StaticValues.SERVER_GLOBLE_IP + "/purchase/appStartInvesting";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing fundTypeName becomes "", which the success page later shows as the
                    // fund type.
                    fundTypeName = response.optString("fundTypeName", "");
                    JSONArray funds = response.getJSONArray("investFunds");
                    // Two-sided rows appear only when every fund offers a dividend id, and an
                    // empty list counts as no. Example: three funds, two with div_fund_id, give
                    // one-sided rows and an empty listForDiv.
                    boolean withDividend = funds.length() > 0;
                    for (int i = 0; i < funds.length(); i++) {
                        withDividend = withDividend && funds.getJSONObject(i).has("div_fund_id");
                    }
                    for (int i = 0; i < funds.length(); i++) {
                        JSONObject fund = funds.getJSONObject(i);
                        // The minimum field depends on the investment type.
                        String min = fund.getString("monthlyInvestment".equals(investmentType) ? "SIP_min_amount" : "min_purchase_amt");
                        // Minimums arrive as decimal text and are cut to whole rupees: "500.0"
                        // becomes "500".
                        min = String.valueOf((int) Double.parseDouble(min));
                        String link = fund.getString("fund_details_link");

                        HashMap<String, String> row = new HashMap<>();
                        row.put("First", fund.getString("fund_name"));
                        row.put("Second", min);
                        // Keys: First is the name, Second the minimum, Thired the amount (starting
                        // at "0"), and fourth marks a growth row "1" or a dividend row "0".
                        row.put("Thired", "0");
                        row.put("fourth", "1");
                        row.put("fundDetailsLink", link);
                        list.add(row);
                        alFundId.add(fund.getString("fund_id"));
                        alRbCheckedValue.add(0);
                        if (withDividend) {
                            HashMap<String, String> rowDiv = new HashMap<>();
                            rowDiv.put("First", fund.getString("div_fund_name"));
                            rowDiv.put("Second", min);
                            rowDiv.put("Thired", "0");
                            rowDiv.put("fourth", "0");
                            rowDiv.put("fundDetailsLink", link);
                            listForDiv.add(rowDiv);
                            alDivFundId.add(fund.getString("div_fund_id"));
                        }
                    }
                    if (withDividend) {
                        // Two-sided adapter over both row lists; the other branch passes one list
                        // only.
                        adapter = new ListViewAdapter1(FundTransferAfterStartActivity.this, list, listForDiv, 11, 0, 0, 1);
                    } else {
                        adapter = new ListViewAdapter1(FundTransferAfterStartActivity.this, list, 11);
                    }
                    lvDetails.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                utilitiesPrasenterImplement.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(FundTransferAfterStartActivity.this, "Something went Wrong !!");
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Each fund with an amount goes out as [fund_id, amount, fund name], taken from the side
     * (growth or dividend) chosen for its row.
     */
    void buildMyJsonString() {
        // Rebuilt on every submit, so a retry after a failed post sends the current amounts.
        jsonObjectOuterForSave = new JSONObject();
        JSONArray jsonArrayOuter = new JSONArray();
        try {
            jsonObjectOuterForSave.put("investorId", sessionManager.geInvestoId());
            jsonObjectOuterForSave.put("userId", sessionManager.getUserCode());
            jsonObjectOuterForSave.put("fundTypeId", Integer.valueOf(mutulFundId));
            // requestDate is the date button's text, in dd-MM-yyyy form.
            jsonObjectOuterForSave.put("requestDate", btnDate.getText().toString());
            jsonObjectOuterForSave.put("transferMode", transferMode);
            if ("monthlyInvestment".equals(investmentType)) {
                // noOfMonths is sent only for monthly investment, as trimmed text.
                jsonObjectOuterForSave.put("noOfMonths", etMonth.getText().toString().trim());
            }
            for (int i = 0; i < list.size(); i++) {
                // The side chosen for each row decides both the map and the id. Example: row 0 on
                // the growth side with amount "1000" adds [alFundId[0], 1000, its name].
                boolean dividend = alRbCheckedValue.get(i) == 1;
                HashMap<String, String> map = dividend ? listForDiv.get(i) : list.get(i);
                int amt = (int) Double.parseDouble(map.get("Thired"));
                // Rows left at 0 are not sent.
                if (amt > 0) {
                    JSONArray jsonInnerArray = new JSONArray();
                    jsonInnerArray.put(dividend ? alDivFundId.get(i) : alFundId.get(i));
                    jsonInnerArray.put(amt);
                    jsonInnerArray.put(map.get("First"));
                    jsonArrayOuter.put(jsonInnerArray);
                }
            }
            jsonObjectOuterForSave.put("json", jsonArrayOuter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Auto-debit: the order is posted here and the success page follows.
     */
    public void appPurchaseFunds() {
        utilitiesPrasenterImplement.showProgressDialog(this);
        String url;
        // Monthly investment and one-time orders go to different endpoints.
        if (investmentType.equals("monthlyInvestment")) {
            url = StaticValues.SERVER_GLOBLE_IP + "/purchase/appPurchaseFundsForSipMonthlyOnServer";
        } else {
            url = StaticValues.SERVER_GLOBLE_IP + "/purchase/appPurchaseOneTimeInvestmentFunds";
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                // optString gives "" for a missing success field, which shows the failure alert.
                if (response.optString("success").equals("true")) {
                    Intent intent = new Intent(FundTransferAfterStartActivity.this, SuccessPageForFundTransfer.class);
                    intent.putExtra("fundAmt", tvTotalAmt.getText().toString());
                    intent.putExtra("strFundType", fundTypeName);
                    intent.putExtra("strDob", btnDate.getText().toString());
                    intent.putExtra("transferByClick", transferByClick);
                    // Finished first, so back from the success page skips this screen.
                    finish();
                    startActivity(intent);
                } else {
                    utilitiesPrasenterImplement.showMyAlertBox(FundTransferAfterStartActivity.this, "Failed to Process");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(FundTransferAfterStartActivity.this, "Something went Wrong !!");
            }
        });
        // No cache, and a 30-second timeout with Volley's default retries.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
