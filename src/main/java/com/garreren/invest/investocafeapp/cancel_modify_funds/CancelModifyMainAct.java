/*
 * Shows the investor's pending investments for one fund type and lets each be cancelled or handed
 * on for modification. onCreate reads the fund id and origin from the intent, sets the toolbar
 * title and, when a network is available, POSTs to the change-plan endpoint; the response becomes
 * a list of CancelModifyDto shown through RVAdapter. A cancel POSTs the batch id to a cancel
 * endpoint, toasts the server message and reloads the list, while goForModify opens
 * ModifyFundMainAct instead. Both network methods take an Activity argument but read the static
 * queue, session, helper and views, so onCreate must have run before either is called.
 */
package com.garreren.invest.investocafeapp.cancel_modify_funds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.garreren.invest.investocafeapp.data_transfer_objects.CancelModifyDto;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the investor's pending investments for one fund type and lets each be cancelled or
 * modified. The static fields hold the views and session of the most recent instance, and every
 * onCreate overwrites them; the queue is made once, on the application context.
 */
public class CancelModifyMainAct extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created lazily by the first onCreate and then shared by every instance and both network
     * methods.
     */
    public static RequestQueue requestQueue;
    List<CancelModifyDto> getCancelModifyList;
    public static RVAdapter adapter;
    public static RecyclerView rv;
    public static TextView tvErrCancelModify,tvOptional;
    public static Activity activity;
    public static String generatedInvestorId = "";
    public static UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    CommanValidationPresenterImplement commanValidationPresenterImplement;
   /**
    * Set from the "fundId" extra, with 0 if absent; it picks the title, is sent as fundTypeId, is
    * passed to the adapter and is reused when the list reloads after a cancel.
    */
   public static int fundTypeIntentId = 0;
    /**
     * Set from the "cancelModifyIntentFrom" extra; only the value 2 changes Back and Up, which
     * then open MainActivity instead of returning.
     */
    public static int cancelModifyIntentFrom = 0;
    /**
     * jsonObjectOuterForSave is the request body for both network methods and is replaced at the
     * start of each call.
     */
    JSONObject jsonObjectOuterForSave, jsonObjectForChkEmail;
    private Toolbar toolbar;
    public static Context context;
    public static SessionManager sessionManager;
    LinearLayout llOptional;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_modify_rv);
        activity = this;
        context = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // setStatusBarColor needs API 21; the translucent flag is cleared and the bar-background
        // flag added so the colour actually shows.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // The action bar exists here because setSupportActionBar was called with the layout's
        // toolbar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sessionManager = new SessionManager(CancelModifyMainAct.this);
        // Only the first instance creates the queue; building it on the application context keeps
        // it from being tied to this activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        // findingComponent must run before the two setVisibility calls, since it is what assigns
        // llOptional and tvOptional.
        findingComponent();
        llOptional.setVisibility(View.GONE);
        tvOptional.setVisibility(View.GONE);
        Intent intent = getIntent();
        fundTypeIntentId = intent.getIntExtra("fundId", 0);
        cancelModifyIntentFrom = intent.getIntExtra("cancelModifyIntentFrom", 0);
        // Only ids 1, 2, 3, 4, 9 and 10 set a title; for example 0 (extra missing) or 5 leaves the
        // toolbar title unchanged.
        if(fundTypeIntentId == 1){
            getSupportActionBar().setTitle("Equity Investment Plan");
        }else if(fundTypeIntentId == 2){
            getSupportActionBar().setTitle("Debt Investment Plan");
        }else if(fundTypeIntentId == 3){
            getSupportActionBar().setTitle("TaxSaving Investment Plan");
        }else if(fundTypeIntentId == 4){
            getSupportActionBar().setTitle("Mip Investment Plan");
        }else if(fundTypeIntentId == 9){
            getSupportActionBar().setTitle("Liquid Investment Plan");
        }else if(fundTypeIntentId == 10){
            getSupportActionBar().setTitle("My SIP Insure Investment Plan");
        }
        // Without a network the list is never requested, so only the alert appears and the
        // RecyclerView stays without an adapter.
        boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(CancelModifyMainAct.this);
        if (netStatus == true) {
            getInvestmentPlanToCancelModify(fundTypeIntentId, CancelModifyMainAct.this);
        } else {
            utilitiesPrasenterImplement.showMyAlertBox(CancelModifyMainAct.this, "Please Check Your Internet Connection");
        }
    }

    @Override
    public void onClick(View view) {
        int getId = view.getId();

    }

    /**
     * Assigns the static views that the response handlers write to; the RecyclerView gets a
     * vertical LinearLayoutManager.
     */
    public void findingComponent() {
        rv = findViewById(R.id.modify_cancel_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        tvErrCancelModify = findViewById(R.id.tv_err_cancel_modify);
        tvOptional = findViewById(R.id.optional_txt);
        llOptional = findViewById(R.id.optional_ll);
    }

    /**
     * Passes plan type, batch id, request date and fund id as extras; the given activity is
     * finished before the start, so Back from ModifyFundMainAct does not return to it.
     */
    public void goForModify(String planTyp1, String batchId1, int myfundTypeIntentId, String requestDatee, Activity activty) {
        Intent intent = new Intent(activty, ModifyFundMainAct.class);
        intent.putExtra("planTyp1", planTyp1);
        intent.putExtra("batchId1", batchId1);
        intent.putExtra("requestDatee", requestDatee);
        intent.putExtra("fundTypeIntentId", myfundTypeIntentId);
        activty.finish();
        activty.startActivity(intent);
    }

    /**
     * The body carries batchId and investorId from the session; a JSONException is only printed,
     * and the request is still sent with whatever was put.
     */
    public void cancelMyInvestment(String planTyp, String batchid, final Activity callingActivity) {
        jsonObjectOuterForSave = new JSONObject();
        try {
            jsonObjectOuterForSave.put("batchId", batchid);
            jsonObjectOuterForSave.put("investorId", sessionManager.geInvestoId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (planTyp.equals("SIP Monthly")) {
            String url = StaticValues.SERVER_GLOBLE_IP + "/changePlan/appCancelSIP";
        }
        // plan type "0" marks a pending withdrawal
        String url;
        // The endpoint follows the plan type: "0" goes to appCancelWithdraw and any other value
        // goes to appCancelPlan.
        if (planTyp.equals("0")) {
            url = StaticValues.SERVER_GLOBLE_IP + "/changePlan/appCancelWithdraw";
        }else{
            url = StaticValues.SERVER_GLOBLE_IP + "/changePlan/appCancelPlan";
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
                jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            // One listener is made per request, so the message starts as "" for each cancel.
            String resMsg = "";

            @Override
            public void onResponse(JSONObject response) {
                JSONObject resposeJsonObj = response;
                try {
                    // With no "success" key nothing is shown and the list is not reloaded; with a
                    // value other than "true" or "false" the toast shows an empty message.
                    if (resposeJsonObj.has("success")) {
                        if (resposeJsonObj.getString("success").equals("true")) {
                            resMsg = resposeJsonObj.getString("msg");
                        }
                        if (resposeJsonObj.getString("success").equals("false")) {
                            resMsg = resposeJsonObj.getString("msg");
                        }
                        Toast toast =  Toast.makeText(callingActivity,resMsg, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP,0,0);
                        toast.show();
                        // Reloads using the static fundTypeIntentId rather than anything from this
                        // call, so the refreshed list is for the type of the latest onCreate.
                        getInvestmentPlanToCancelModify(fundTypeIntentId, callingActivity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure only a toast is shown; the list is not reloaded.
                utilitiesPrasenterImplement.makeMyToast(callingActivity, "Something went Wrong !!");
            }
        });
        // Caching is off so each POST reaches the server; Volley's DefaultRetryPolicy with timeout
        // 30000, 1 retry and multiplier 1.0 waits 30 s, then retries once with 60 s (30000 + 30000
        // × 1.0).
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Sends fundTypeId, investorId and userId, and shows a progress dialog that the response
     * handler dismisses after setting the adapter, or the error handler dismisses at once.
     */
    public void getInvestmentPlanToCancelModify(int typeOfFund, final Activity callActivity) {
        jsonObjectOuterForSave = new JSONObject();
        try {
            jsonObjectOuterForSave.put("fundTypeId", typeOfFund);
            jsonObjectOuterForSave.put("investorId", sessionManager.geInvestoId());
            jsonObjectOuterForSave.put("userId", sessionManager.getUserCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        utilitiesPrasenterImplement.showProgressDialog(callActivity);
        String url = StaticValues.SERVER_GLOBLE_IP + "/changePlan/appChange";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
                jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(JSONObject response) {
                // A new list per response, so a reload replaces the shown entries instead of
                // adding to them.
                getCancelModifyList = new ArrayList<>();
                JSONObject resposeJsonObj = response;
                JSONArray jsonArray = new JSONArray();
                // These are declared outside the loop and reset for each entry, so a key absent
                // from an entry leaves "".
                String amount = "", request_date = "", investment_plan_type = "", batch_id = "", scheme_description = "";
                try {
                    if (resposeJsonObj.has("success")) {
                        // On "true" the list is shown and the error text hidden; if
                        // "changePlanList" is missing or empty the adapter gets an empty list.
                        if (resposeJsonObj.getString("success").equals("true")) {
                            tvErrCancelModify.setVisibility(View.GONE);
                            rv.setVisibility(View.VISIBLE);
                            if (resposeJsonObj.has("changePlanList")) {
                                jsonArray = resposeJsonObj.getJSONArray("changePlanList");
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    amount = ""; request_date = ""; investment_plan_type = ""; batch_id = ""; scheme_description = "";
                                    if (jsonArray.getJSONObject(j).has("amount")) {
                                        amount = jsonArray.getJSONObject(j).getString("amount");
                                    }
                                    if (jsonArray.getJSONObject(j).has("request_date")) {
                                        request_date = jsonArray.getJSONObject(j).getString("request_date");
                                    }
                                    if (jsonArray.getJSONObject(j).has("investment_plan_type")) {
                                        investment_plan_type = jsonArray.getJSONObject(j).getString("investment_plan_type");
                                    }
                                    if (jsonArray.getJSONObject(j).has("batch_id")) {
                                        batch_id = jsonArray.getJSONObject(j).getString("batch_id");
                                    }
                                    if (jsonArray.getJSONObject(j).has("scheme_description")) {
                                        scheme_description = jsonArray.getJSONObject(j).getString("scheme_description");
                                    }

                                    // Each array entry becomes one DTO, kept in the server's
                                    // order.
                                    CancelModifyDto aa = new CancelModifyDto("changePlanList", amount, request_date, investment_plan_type, batch_id, scheme_description);
                                    getCancelModifyList.add(aa);

                                }
                            }

                        }
                        // On "false" the RecyclerView is hidden and the fixed no-pending message
                        // is shown instead.
                        if (resposeJsonObj.getString("success").equals("false")) {
                            tvErrCancelModify.setVisibility(View.VISIBLE);
                            tvErrCancelModify.setText("No pending Investment !!");
                            rv.setVisibility(View.GONE);
                        }
                    }


                    // The adapter is rebuilt on every parsed response, also when success is
                    // "false" or absent, in which case the list it gets is empty; 1001 and the
                    // static fund type go to RVAdapter as given.
                    adapter = new RVAdapter(getCancelModifyList,callActivity,1001,fundTypeIntentId);
                    rv.setAdapter(adapter);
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
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Shows msg on the given context with one button labelled by android.R.string.yes, which only
     * closes the dialog.
     */
    public void showMyAlertBoxToShowMsg(String msg, Context cotxt) {
        new AlertDialog.Builder(cotxt).setMessage(msg)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        }).show();
    }

    @Override
    public void onBackPressed() {

        // Origin 2 finishes this screen and starts MainActivity; any other origin uses the default
        // Back behaviour.
        if(cancelModifyIntentFrom == 2){
            Intent intent = new Intent(CancelModifyMainAct.this, MainActivity.class);
            finish();
            startActivity(intent);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // toolbar home/up button
            case 16908332:

                // Up follows the same rule as onBackPressed.
                if(cancelModifyIntentFrom == 2){
                    Intent intent = new Intent(CancelModifyMainAct.this, MainActivity.class);
                    finish();
                    startActivity(intent);
                }else{
                    super.onBackPressed();
                }
                break;
        }
        // The superclass result is returned for every item, including the one handled above.
        return super.onOptionsItemSelected(item);
    }

}
