/*
 * Lets an investor request an instant withdrawal of an amount within limits supplied by a server.
 * onCreate binds the views, creates the helpers and, when a network is available, calls
 * getInstantWithdraw. That method POSTs the investor id and stores the returned totals, limits,
 * eligibility flag and bank name in string fields and on screen. A button tap runs
 * validationForInstantRedeemption, which checks the typed amount against those stored limits and
 * only then calls withdrawInstantAmt. withdrawInstantAmt POSTs bank name, investor id and amount,
 * and toasts the server's message or a generic one. Both requests go through one static
 * RequestQueue shared by every instance.
 */
package com.garreren.invest.investocafeapp.instant_withdraw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstantWithdraw extends AppCompatActivity implements View.OnClickListener {
    /**
     * Overwritten with the newest instance on each onCreate.
     */
    public static Activity activity;
    public static Context context;
    private Toolbar toolbar;
    public static SessionManager sessionManager;
    /**
     * Static and created only when still null, so later instances reuse the queue built on the
     * application context.
     */
    public static RequestQueue requestQueue;
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    public static UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    TextView tvTotalAmt, tvTotalUnit, tvMaxRedeem, tvMinRedeem;
    EditText etAmt;
    AppCompatButton btnRedeem;

    /**
     * Request body holder; each request method replaces it with a new object before filling it.
     */
    JSONObject jsonObjectOuterForSave;
    /**
     * All start empty. MinAmt and Insta_Amount stay empty until the limits response arrives, which
     * the validation relies on. BankName is sent as "" if the server never returns one.
     */
    String TotalAmt = "", Totalunits = "", MinAmt = "", Insta_Amount = "", InstaRedeemEligible = "", BankName = "";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instant_withdraw);
        activity = this;
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sessionManager = new SessionManager(this);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        findingComponent();
        // If offline, no limits are ever fetched, so a later Redeem tap only shows the "limits are
        // not available" message.
        boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(this);
        if (netStatus) {
            getInstantWithdraw();
        } else {
            utilitiesPrasenterImplement.showMyAlertBox(this, "Please Check Your Internet Connection");
        }
    }

    @Override
    public void onClick(View v) {
        // Only btnRedeem registers this listener, in findingComponent.
        if (v.getId() == R.id.btn_redeem_inst) {
            validationForInstantRedeemption();
        }
    }

    public void findingComponent() {
        tvTotalAmt = (TextView) findViewById(R.id.tv_totamt_inst);
        tvTotalUnit = (TextView) findViewById(R.id.tv_totunit_inst);
        tvMaxRedeem = (TextView) findViewById(R.id.tv_maxredeem_amt_inst);
        tvMinRedeem = (TextView) findViewById(R.id.tv_minredeem_amt_inst);
        etAmt = (EditText) findViewById(R.id.et_redeemamt);
        btnRedeem = (AppCompatButton) findViewById(R.id.btn_redeem_inst);
        // Registered here, so findingComponent must run before the button can trigger validation.
        btnRedeem.setOnClickListener(this);
    }

    /**
     * Both limits are parsed before the input is checked. Until getInstantWithdraw has filled
     * MinAmt and Insta_Amount, a message is shown and nothing is sent. Both bounds are
     * inclusive. For example, with MinAmt "500" and Insta_Amount "2000", 500 and 2000 pass, 499.5
     * shows the minimum message and 2000.5 shows the maximum one.
     */
    public void validationForInstantRedeemption() {
        if (MinAmt.trim().equals("") || Insta_Amount.trim().equals("")) {
            Toast.makeText(this, "Redemption limits are not available", Toast.LENGTH_LONG).show();
            return;
        }
        // Both limit strings must be numeric; parseDouble throws NumberFormatException otherwise.
        double dblMinAmt = Double.parseDouble(MinAmt);
        double dblMaxAmt = Double.parseDouble(Insta_Amount);
        if (!etAmt.getText().toString().trim().equals("")) {
            // The amount is parsed only for the range check. withdrawInstantAmt sends the same
            // trimmed text as a string, not this double.
            double etDblAmout = Double.parseDouble(etAmt.getText().toString().trim());
            if (etDblAmout >= dblMinAmt) {
                if (etDblAmout <= dblMaxAmt) {
                    withdrawInstantAmt();
                } else {
                    Toast.makeText(this, "Maximum Amount Should be " + Insta_Amount, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "Minimum Amount Should be " + MinAmt, Toast.LENGTH_LONG).show();
            }
        } else {
            // Empty input gets focus and an inline error on the field instead of a toast.
            etAmt.requestFocus();
            etAmt.setError("Enter Amount");
        }
    }

    public void withdrawInstantAmt() {
        // A JSONException while putting a field is only printed, so the request is still sent with
        // whatever fields were added before it.
        jsonObjectOuterForSave = new JSONObject();
        try {
            jsonObjectOuterForSave.put("bankName", BankName);
            jsonObjectOuterForSave.put("investor_id", sessionManager.geInvestoId());
            jsonObjectOuterForSave.put("amount", etAmt.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = StaticValues.SERVER_GLOBLE_IP+"/relianceAPITest/appRelianceAPIFour";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave,
                new com.android.volley.Response.Listener<JSONObject>() {
                    // Belongs to this listener instance, which each request creates anew, so it
                    // starts empty for every response.
                    String resMsg = "";
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject resposeJsonObj = response;
                        try {
                            if (resposeJsonObj.has("success")) {
                                String success = resposeJsonObj.getString("success");
                                // Only the string "true" counts as success; any other value leaves
                                // resMsg empty.
                                if (success.equals("true")) {
                                    resMsg = resposeJsonObj.getString("msg");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Any response without success "true" and a non-empty msg ends here. For
                        // example, {"success":"false","msg":"x"} shows the generic text, not "x".
                        if (resMsg.equals("")) {
                            resMsg = "Something went Wrong !!";
                        }
                        utilitiesPrasenterImplement.makeMyToast(InstantWithdraw.this, resMsg);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.makeMyToast(InstantWithdraw.this,"Something went Wrong !!");
            }
        });
        // Caching is off so every submit reaches the server. The timeout is 30000 ms, with
        // Volley's default retry count and backoff.
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(jsonObjectRequest);
    }

    public void getInstantWithdraw() {
        jsonObjectOuterForSave = new JSONObject();
        try {
            jsonObjectOuterForSave.put("investor_id", sessionManager.geInvestoId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shown before sending. The success path dismisses it after parsing, and the error path
        // dismisses it before the toast.
        utilitiesPrasenterImplement.showProgressDialog(this);
        String url = StaticValues.SERVER_GLOBLE_IP+"/relianceAPITest/appRelianceAPITwo";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave,
                new com.android.volley.Response.Listener<JSONObject>() {
                    String resMsg = "";

                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject resposeJsonObj = response;
                        JSONArray responseArray = new JSONArray();
                        try {
                            // Each key is optional. A missing key leaves its field at the previous
                            // value, "" at first, and its view unchanged.
                            if (resposeJsonObj.has("TotalAmt")) {
                                TotalAmt = resposeJsonObj.getString("TotalAmt");
                                tvTotalAmt.setText(TotalAmt);
                            }
                            if (resposeJsonObj.has("Totalunits")) {
                                Totalunits = resposeJsonObj.getString("Totalunits");
                                tvTotalUnit.setText(Totalunits);
                            }
                            if (resposeJsonObj.has("MinAmt")) {
                                MinAmt = resposeJsonObj.getString("MinAmt");
                                tvMinRedeem.setText(MinAmt);
                            }
                            if (resposeJsonObj.has("Insta_Amount")) {
                                Insta_Amount = resposeJsonObj.getString("Insta_Amount");
                                tvMaxRedeem.setText(Insta_Amount);
                            }
                            if (resposeJsonObj.has("InstaRedeemEligible")) {
                                InstaRedeemEligible = resposeJsonObj.getString("InstaRedeemEligible");
                                // Case-insensitive, so "n" also blocks. Any other value, or a
                                // missing key, lets the user continue.
                                if (InstaRedeemEligible.equalsIgnoreCase("N")) {
                                    showMyAlertBoxToShowMsg("You are not elegible to instant withdraw");
                                }
                            }
                            // Stored only for the withdrawal request body, never shown.
                            if (resposeJsonObj.has("BankName")) {
                                BankName = resposeJsonObj.getString("BankName");
                            }
                            utilitiesPrasenterImplement.dismissProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(InstantWithdraw.this,"Something went Wrong !!");
            }
        });
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(jsonObjectRequest);
    }

    public void showMyAlertBoxToShowMsg(String msg) {
        // Not cancelable, so back or an outside tap cannot dismiss it; the only way out is the
        // button, which closes the whole activity.
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes the activity before cancelling the dialog, so the user returns
                        // to the previous screen rather than staying on this one.
                        finish();
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Same check as the toolbar handling elsewhere: the int id is widened to double, and on a
        // match onBackPressed runs before the call falls through to super.
        double backId = 16908332;
        if (id == backId) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
