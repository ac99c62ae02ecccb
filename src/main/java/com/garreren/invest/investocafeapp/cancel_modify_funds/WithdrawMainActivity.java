/*
 * Lists an investor's funds of one fund type that can be withdrawn, and sends withdraw requests
 * for single funds. onCreate reads the "fundId" extra, titles the toolbar and calls getWithdraw.
 * getWithdraw POSTs the investor and user ids from the session and fills the RecyclerView with one
 * CancelModifyDto per returned fund. withdrawMyAmt posts one fund id and amount, then shows the
 * server's message in an alert whose OK button sets acti_flag and calls RVAdapter.gotonext. The
 * queue, session manager, presenter, radio buttons, activity and context are static so other
 * classes can reach them, which means onCreate must run before withdrawMyAmt or goForModify are
 * used.
 */
package com.garreren.invest.investocafeapp.cancel_modify_funds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.garreren.invest.investocafeapp.instant_withdraw.InstantWithdraw;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawMainActivity  extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rv;
    /**
     * Created once per process on the application context, because of the null check in onCreate,
     * and shared by both request methods.
     */
    public static RequestQueue requestQueue;
    public static UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    List<CancelModifyDto> getCancelModifyList;
    RVAdapter adapter;
    public static RadioButton rbAll, rbAmt, rbUnit;
    TextView tvErrCancelModify,tvOptional;
    public static SessionManager sessionManager;
    /**
     * jsonObjectOuterForSave holds the body of the last request built; getWithdraw and
     * withdrawMyAmt each replace it before sending.
     */
    JSONObject jsonObjectOuterForSave, jsonObjectForChkEmail;
    public static String generatedInvestorId = "";
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    /**
     * fundTypeIntentId is sent as fundTypeId in every request; acti_flag is only ever set to 1
     * here, in the result alert's OK handler.
     */
    public static int fundTypeIntentId,acti_flag = 0;
    /**
     * Progress dialog owned by withdrawMyAmt, kept apart from the presenter's dialog that
     * getWithdraw shows and dismisses.
     */
    ProgressDialog pd;
    LinearLayout llOptional;
    public static Activity activity;
    private Toolbar toolbar;
    /**
     * Holds the fundTypeId string echoed back in the last successful getWithdraw response.
     */
    String ftypeiid="";
    public static Context context;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_modify_rv);

        // The static activity and context are assigned first, because getWithdraw's response
        // builds the adapter from them and goForModify and noti_dialog use them; each new instance
        // overwrites them.
        activity = this;
        context = this;
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // setStatusBarColor needs API 21, so the status bar is only recoloured on those versions
        // and older ones keep the theme's default.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // The action bar is non-null here because setSupportActionBar was just given the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sessionManager = new SessionManager(WithdrawMainActivity.this);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();

        // Must run before the listeners below are attached, since it is what assigns rbAll, rbUnit
        // and rbAmt.
        findingComponent();
        rbAll.setOnClickListener(this);
        rbUnit.setOnClickListener(this);
        rbAmt.setOnClickListener(this);

        tvOptional.setVisibility(View.GONE);

        // A missing extra gives 0, which matches no title branch, so the default title stays and 0
        // is still sent as fundTypeId.
        fundTypeIntentId = getIntent().getIntExtra("fundId", 0);

        // Only 1, 2, 3, 4, 9, 10 and 11 set a title; values such as 5 to 8 keep the default title
        // but still drive the request.
        if (fundTypeIntentId == 1) {
            getSupportActionBar().setTitle("Equity Withdraw");
        } else if (fundTypeIntentId == 2) {
            getSupportActionBar().setTitle("Debt Withdraw");
        } else if (fundTypeIntentId == 3) {
            getSupportActionBar().setTitle("TaxSaving Withdraw");
        } else if (fundTypeIntentId == 4) {
            getSupportActionBar().setTitle("MIP Withdraw");
        } else if (fundTypeIntentId == 9) {
            getSupportActionBar().setTitle("Liquid Withdraw");
        } else if (fundTypeIntentId == 10) {
            getSupportActionBar().setTitle("SIP Insure Withdraw");
        } else if (fundTypeIntentId == 11) {
            getSupportActionBar().setTitle("Other Withdraw");
        }


        // Without a connection only the alert appears and no adapter is set, so the list stays
        // empty until a radio button is tapped while online.
        boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(WithdrawMainActivity.this);
        if (netStatus) {
            getWithdraw(fundTypeIntentId);
        } else {
            utilitiesPrasenterImplement.showMyAlertBox(WithdrawMainActivity.this, "Please Check Your Internet Connection");
        }

    }

    @Override
    public void onClick(View v) {
        // All three buttons re-run the same fetch with the same fund type; the checked option is
        // not put in the request, but the buttons are public static so code outside this class can
        // read which one is checked.
        switch (v.getId()) {

            case R.id.rb_equity_capitalgain:
                boolean netStatus1 = utilitiesPrasenterImplement.isNetworkAvailable(WithdrawMainActivity.this);
                if (netStatus1) {
                    getWithdraw(fundTypeIntentId);
                } else {
                    utilitiesPrasenterImplement.showMyAlertBox(WithdrawMainActivity.this, "Please Check Your Internet Connection");
                }
                break;

            case R.id.rb_unit_select:
                boolean netStatus2 = utilitiesPrasenterImplement.isNetworkAvailable(WithdrawMainActivity.this);
                if (netStatus2) {
                    getWithdraw(fundTypeIntentId);
                } else {
                    utilitiesPrasenterImplement.showMyAlertBox(WithdrawMainActivity.this, "Please Check Your Internet Connection");
                }
                break;

            case R.id.rb_debtmip_capitalgain:
                boolean netStatus3 = utilitiesPrasenterImplement.isNetworkAvailable(WithdrawMainActivity.this);
                if (netStatus3) {
                    getWithdraw(fundTypeIntentId);
                } else {
                    utilitiesPrasenterImplement.showMyAlertBox(WithdrawMainActivity.this, "Please Check Your Internet Connection");
                }
                break;

        }
    }

    /**
     * Binds the views and labels the buttons; the labels do not follow the view ids, e.g.
     * rb_debtmip_capitalgain is shown as "Amount".
     */
    public void findingComponent() {
        rv = (RecyclerView) findViewById(R.id.modify_cancel_rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        tvErrCancelModify = (TextView) findViewById(R.id.tv_err_cancel_modify);

        tvOptional = (TextView)findViewById(R.id.optional_txt);
        llOptional = (LinearLayout)findViewById(R.id.optional_ll);
        rbAll = (RadioButton) findViewById(R.id.rb_equity_capitalgain);
        rbUnit = (RadioButton) findViewById(R.id.rb_unit_select);
        rbAmt = (RadioButton) findViewById(R.id.rb_debtmip_capitalgain);

        rbAll.setText("All");
        rbAmt.setText("Amount");
        rbUnit.setText("Unit");
    }

    /**
     * Sends one withdraw request for a single fund. It uses its own progress dialog on callingContext, not
     * the shared utilities dialog.
     */
    public void withdrawMyAmt(final int widType, final String fid, final double widAmt, final Context callingContext) {
        // The body carries withdrawType, investorId, userId, fundTypeId and a "json" array holding
        // one [fid, widAmt] pair, e.g. fid "12" and widAmt 250.5 give "json":[["12",250.5]].
        jsonObjectOuterForSave = new JSONObject();
        JSONArray jsonArrayOuter = new JSONArray();
        JSONArray jsonArrayInner = new JSONArray();

        try {
            jsonObjectOuterForSave.put("withdrawType", widType);
            jsonObjectOuterForSave.put("investorId", sessionManager.geInvestoId());
            jsonObjectOuterForSave.put("userId", sessionManager.getUserCode());
            jsonObjectOuterForSave.put("fundTypeId", fundTypeIntentId);
            jsonArrayInner.put(fid);
            jsonArrayInner.put(widAmt);
            jsonArrayOuter.put(jsonArrayInner);
            jsonObjectOuterForSave.put("json", jsonArrayOuter);

        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // Shown on callingContext, the screen that started the withdraw, so the progress dialog
        // and the result alert appear over that screen.
        showProgressDialog(callingContext);
        String url = StaticValues.SERVER_GLOBLE_IP + "/withdraw/appAddWithdrawFunds";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            String resMsg = "";
            @Override
            public void onResponse(JSONObject response) {
                JSONObject resposeJsonObj = response;
                try {
                    // Whether success is "true" or "false" the server's msg is shown unchanged;
                    // any other value leaves resMsg empty and an empty alert is shown.
                    if (resposeJsonObj.has("success")) {
                        if (resposeJsonObj.getString("success").equals("true")) {
                            resMsg = resposeJsonObj.getString("msg");
                        }
                        if (resposeJsonObj.getString("success").equals("false")) {
                            resMsg = resposeJsonObj.getString("msg");
                        }
                        hideProgressDialog();
                        showMyAlertBoxToShowMsg(resMsg, callingContext);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached after the timeout and the single retry below have both failed, or on an
                // HTTP error.
                hideProgressDialog();
                Toast.makeText(callingContext, "Something went Wrong !!", Toast.LENGTH_SHORT).show();
            }
        });
        request.setShouldCache(false);
        // With a 30 s timeout, one retry and multiplier 1.0, Volley waits 30 s, then 30 + 30 × 1.0
        // = 60 s for the retry, about 90 s at most before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Fetches the withdrawable funds for typeOfFund and replaces the adapter on every call, so
     * each radio tap rebuilds the whole list.
     */
    public void getWithdraw(int typeOfFund) {
        jsonObjectOuterForSave = new JSONObject();
        try {
            jsonObjectOuterForSave.put("fundTypeId", typeOfFund);
            jsonObjectOuterForSave.put("investorId", sessionManager.geInvestoId());
            jsonObjectOuterForSave.put("userId", sessionManager.getUserCode());
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        // The presenter's dialog is dismissed by the presenter in both listeners below, not by
        // hideProgressDialog.
        utilitiesPrasenterImplement.showProgressDialog(WithdrawMainActivity.this);
        String url = StaticValues.SERVER_GLOBLE_IP + "/withdraw/appWithdrawFunds";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(JSONObject response) {
                // A new list for each response, so rows from an earlier fetch never carry over.
                getCancelModifyList = new ArrayList<>();

                JSONObject resposeJsonObj = response;
                JSONArray jsonArray = new JSONArray();
                String withdrawal_amount = "";
                String fund_id = "";
                String fund_name = "";
                String folio_number = "";
                String  min_amount  = "";
                String  nav= "";
                String  redemption_min_units= "";
                String  unit_count= "";

                try {
                    if (resposeJsonObj.has("success")) {
                        if (resposeJsonObj.getString("success").equals("true")) {
                            ftypeiid = resposeJsonObj.getString("fundTypeId");
                            tvErrCancelModify.setVisibility(View.GONE);
                            rv.setVisibility(View.VISIBLE);
                            if (resposeJsonObj.has("withdrawFunds")) {
                                jsonArray = resposeJsonObj.getJSONArray("withdrawFunds");

                                for (int j = 0; j < jsonArray.length(); j++) {
                                    // Reset for each fund, so a key missing from one entry gives
                                    // "" instead of the previous fund's value.
                                    fund_id = ""; fund_name = ""; withdrawal_amount = ""; folio_number = ""; min_amount = ""; nav = ""; redemption_min_units = ""; unit_count = "";
                                    if (jsonArray.getJSONObject(j).has("fund_id")) {
                                        fund_id = jsonArray.getJSONObject(j).getString("fund_id");
                                    }
                                    if (jsonArray.getJSONObject(j).has("fund_name")) {
                                        fund_name = jsonArray.getJSONObject(j).getString("fund_name");
                                    }
                                    if (jsonArray.getJSONObject(j).has("withdrawal_amount")) {
                                        withdrawal_amount = jsonArray.getJSONObject(j).getString("withdrawal_amount");
                                    }
                                    if (jsonArray.getJSONObject(j).has("folio_number")) {
                                        folio_number = jsonArray.getJSONObject(j).getString("folio_number");
                                    }
                                    if (jsonArray.getJSONObject(j).has("min_amount")) {
                                        min_amount= jsonArray.getJSONObject(j).getString("min_amount");
                                    }
                                    if (jsonArray.getJSONObject(j).has("nav")) {
                                        nav= jsonArray.getJSONObject(j).getString("nav");
                                    }
                                    if (jsonArray.getJSONObject(j).has("redemption_min_units")) {
                                        redemption_min_units= jsonArray.getJSONObject(j).getString("redemption_min_units");
                                    }
                                    if (jsonArray.getJSONObject(j).has("unit_count")) {
                                        unit_count= jsonArray.getJSONObject(j).getString("unit_count");
                                    }


                                    // The literal "withdraw" is passed first, followed by the
                                    // fields in the order the constructor takes them, which
                                    // differs from the order they were read.
                                    getCancelModifyList.add(new CancelModifyDto("withdraw",fund_id,fund_name,folio_number,min_amount,withdrawal_amount,nav,redemption_min_units,unit_count));


                                }
                            }
                        }
                        // On "false" the error text shows and the list hides; the adapter below is
                        // still set, with an empty list.
                        if (resposeJsonObj.getString("success").equals("false")) {
                            tvErrCancelModify.setVisibility(View.VISIBLE);
                            tvErrCancelModify.setText("No pending Investment !!");
                            rv.setVisibility(View.GONE);
                        }
                    }
                    // Built for every response that parses, with or without rows; if success is
                    // "true" but withdrawFunds is absent the list is empty yet stays visible.
                    adapter = new RVAdapter(getCancelModifyList, context, activity, 1022, fundTypeIntentId);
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
                utilitiesPrasenterImplement.makeMyToast(WithdrawMainActivity.this, "Something went Wrong !!");
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Back or a tap outside dismisses this alert without running the OK handler, so acti_flag
     * stays unchanged and gotonext is not called.
     */
    public void showMyAlertBoxToShowMsg(String msg, final Context cotxt) {
        new AlertDialog.Builder(cotxt)
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Set before RVAdapter.gotonext runs, so the flag is already 1 if that
                        // code reads it.
                        acti_flag =1;
                        RVAdapter.gotonext();
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // 16908332 is android.R.id.home (the up button)
        if(id ==  16908332){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the static context rather than this, so it can be called on any instance, e.g. from the
     * adapter; ModifyFundMainAct receives the three extras under the keys planTyp1, batchId1 and
     * fundTypeIntentId.
     */
    public void goForModify(String planTyp1, String batchId1 , int myfundTypeIntentId) {
        Intent intent = new Intent(context, ModifyFundMainAct.class);
        intent.putExtra("planTyp1",planTyp1);
        intent.putExtra("batchId1",batchId1);
        intent.putExtra("fundTypeIntentId",myfundTypeIntentId);
        context.startActivity(intent);
    }
    /**
     * Starts InstantWithdraw from the activity passed in, not from this instance.
     */
    public void gotoInstantWithdraw(Activity activity){

        Intent intentToInstantWith= new Intent(activity, InstantWithdraw.class);
        activity.startActivity(intentToInstantWith);
    }

 /**
  * Shows msg in a non-cancellable popup whose only way out is the OK text, which opens
  * MainActivity.
  */
 public void noti_dialog(String msg){
     // The dialog attaches to the static activity, while the screen width below comes from this
     // instance's window manager.
     final Dialog dialog1 = new Dialog(activity);
     Display display = getWindowManager()
             .getDefaultDisplay();
     int screenWidth = display.getWidth();
     // Leaves a 20 px margin, e.g. a 1080 px wide screen gives a 1060 px dialog with height fitted
     // to its content.
     int dialogewidth = screenWidth - 20;
     dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
     dialog1.setCancelable(false);
     dialog1.setCanceledOnTouchOutside(false);
     dialog1.setContentView(R.layout.error_popup);
     dialog1.getWindow().setLayout(dialogewidth, WindowManager.LayoutParams.WRAP_CONTENT);
     TextView user_name = (TextView) dialog1.findViewById(R.id.user_name);
     TextView ok_button = (TextView) dialog1.findViewById(R.id.ok_button);
     user_name.setText(msg);
     ok_button.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             startActivity(new Intent(WithdrawMainActivity.this,MainActivity.class));
         }
     });
     dialog1.show();
}

    /**
     * Each call creates a new dialog and replaces pd, so hideProgressDialog only reaches the most
     * recent one; it cannot be cancelled, so it stays until a listener hides it.
     */
    public void showProgressDialog(Context ctx) {
        pd = new ProgressDialog(ctx, R.style.MyTheme);
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.show();
    }

    /**
     * Does nothing if no dialog was ever shown or it has already been dismissed.
     */
    public void hideProgressDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }
}
