/*
 * Shows the signed-in investor's saved goals in a list fetched from the server when the screen is
 * created, and offers a button that fetches an equity:debt risk-profile ratio and opens a
 * pie-chart screen with it. Every network call goes through one static Volley queue that onCreate
 * replaces, so deleteMyGoal relies on an instance having been created first. The session manager
 * supplies the investor id (and email for the ratio call) for each POST body. A shared progress
 * helper is shown before the list and ratio requests and dismissed in their callbacks. Pausing the
 * screen arms an idle logout timer and resuming disarms it.
 */
package com.garreren.invest.investocafeapp.option_clicked;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import android.widget.RelativeLayout;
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
import com.garreren.invest.investocafeapp.data_transfer_objects.GetMyProfileDto;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.home.Android3dPieChartActivity;
import com.garreren.invest.investocafeapp.home.LogOutTimerTask;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGoalsCombined extends AppCompatActivity implements View.OnClickListener{
    /**
     * Static and replaced in onCreate, so every request in this class, deleteMyGoal included, goes
     * to the queue installed by the most recently created instance.
     */
    public static RequestQueue requestQueue;

    /**
     * Replaced with a new empty list at the start of each getMyGoals call and filled by its
     * response listener; the adapter is built on this list.
     */
    public static List<GetMyProfileDto> getMyProfileList;
    public static SessionManager sessionManager;
    /**
     * Reset to empty by getMyGoals and set from the response's totalAmount key when that key is
     * present.
     */
    public static String totalAmt = "";

    public static UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    public static CommanValidationPresenterImplement commanValidationPresenterImplement;

    RecyclerView recyclerView;
    public static RVAdapter adapter;
    TextView tvNoGoals;

    RelativeLayout rlRv;

    final Context context = this;
    /**
     * Holds the most recently created instance, assigned in onCreate.
     */
    public static Activity myAct;
    public Dialog dialog;
    private Toolbar toolbar;
    public static FragmentManager fm;

    /**
     * Armed in onPause and cancelled and cleared in onResume, so it is null while the screen is in
     * the foreground after a resume.
     */
    private Timer timer;
    TextView txtPrivacyPolicy;
    TextView txtTermsOfUse;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_goals_combine);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Goals");
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int currentapiVersion = Build.VERSION.SDK_INT;
        myAct = MyGoalsCombined.this;
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();

        sessionManager = new SessionManager(MyGoalsCombined.this);
        // Stopping the earlier instance's queue before installing a new one means requests still
        // pending on it are no longer dispatched.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        requestQueue = Volley.newRequestQueue(MyGoalsCombined.this);

        // setStatusBarColor exists only from Lollipop on, hence this check alongside the
        // RequiresApi annotation on the method.
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = this.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }

        tvNoGoals = (TextView)findViewById(R.id.tv_nogoals);
        recyclerView = (RecyclerView)findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(MyGoalsCombined.this));
        rlRv = (RelativeLayout)findViewById(R.id.rl_rv);
        // The chart button is routed through this activity's own onClick, which starts
        // getRiskProfileRatio.
        findViewById(R.id.btn_risk_profile_chart).setOnClickListener(this);
        //privacy policy link
        txtPrivacyPolicy = (TextView) findViewById(R.id.txtPrivacyPolicy);
        // Both links hand the URL to whatever app handles ACTION_VIEW, built from the server base
        // address plus a fixed asset path.
        txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/policy.html"));
                startActivity(browserIntent);
            }
        });

        //tems of Use  link
        txtTermsOfUse = (TextView) findViewById(R.id.txtTermsOfUse);
        txtTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/terms-and-use.html"));
                startActivity(browserIntent);
            }
        });

        // Loading goals at once keeps the progress dialog up until the fetch answers or fails.
        getMyGoals();
    }
    /**
     * Posts the investor id and email and expects a "success" key; on "true" the "average" string,
     * for example "60:40", is split on the colon into equityRatio 60.0 and debtRatio 40.0, which
     * are passed as EQUITY_AVG and DEBT_AVG extras to the pie-chart screen.
     */
    public void getRiskProfileRatio(){
        JSONObject jsonObject = new JSONObject();
        String inId = sessionManager.geInvestoId();
        String userName = sessionManager.getEmail();
        try {
            jsonObject.put("investorId",inId);
            jsonObject.put("email",userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        utilitiesPrasenterImplement.showProgressDialog(MyGoalsCombined.this);
        String url = StaticValues.SERVER_GLOBLE_IP+"/dashboard/appGetetRiskProfileData";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    String result = "";
                    // These ratios belong to the listener created for each request, so they start
                    // at 0 on every call, and the "false" branch therefore opens the chart with
                    // both extras at 0.
                    public float equityRatio = 0;
                    public float debtRatio = 0;
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject resposeJsonObj = response;
                        // When "success" is absent neither branch runs, so no screen opens and the
                        // dialog is not dismissed in this listener.
                        if(resposeJsonObj.has("success")){
                            try {
                                if(resposeJsonObj.getString("success").equals("true")){
                                    result = resposeJsonObj.getString("average").toString();
                                    String[] result1 = result.split(":");
                                    equityRatio = Float.parseFloat(result1[0]);
                                    debtRatio = Float.parseFloat(result1[1]);
                                    //start new activty to show the user risk profile
                                    Intent intentToPieChart = new Intent(MyGoalsCombined.this,Android3dPieChartActivity.class);
                                    intentToPieChart.putExtra("EQUITY_AVG",equityRatio);
                                    intentToPieChart.putExtra("DEBT_AVG",debtRatio);
                                    // The dialog is dismissed before the new screen starts so it
                                    // is not left over this activity.
                                    utilitiesPrasenterImplement.dismissProgressDialog();
                                    startActivity(intentToPieChart);
                                }
                                if(resposeJsonObj.getString("success").equals("false")){
                                    //start new activty to show the user risk profile
                                    Intent intentToPieChart = new Intent(MyGoalsCombined.this,Android3dPieChartActivity.class);
                                    intentToPieChart.putExtra("EQUITY_AVG",equityRatio);
                                    intentToPieChart.putExtra("DEBT_AVG",debtRatio);
                                    utilitiesPrasenterImplement.dismissProgressDialog();
                                    startActivity(intentToPieChart);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(MyGoalsCombined.this,"Something went Wrong !!");
            }
        });
        // With caching off, each tap reaches the server; the policy gives each attempt 30000 ms
        // with Volley's default retry count and backoff multiplier.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
    /**
     * Clears totalAmt and the goal list, posts the investor id, and on a "true" response turns
     * each entry of the "data" array into a GetMyProfileDto and shows the list through a new
     * RVAdapter. A non-true "success" shows the no-goals text instead, and any JSON error or
     * network error only dismisses the dialog, leaving the screen as it was.
     */
    public void getMyGoals(){
        totalAmt = "";
        getMyProfileList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        String inId = sessionManager.geInvestoId();
        try {
            jsonObject.put("investorId",inId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        utilitiesPrasenterImplement.showProgressDialog(MyGoalsCombined.this);
        String url = StaticValues.SERVER_GLOBLE_IP+"/dashboard/appFetchGoals";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    // These fields belong to the listener and are cleared for each entry. A key
                    // missing from an entry is left empty.
                    String resMsg = "";
                    String goalId = "";
                    String title = "";
                    String amt = "";
                    String date = "";
                    String monthly_saving_amount = "";
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject outerJobj = response;
                        JSONArray jsonArray = new JSONArray();
                        try {
                            // getString throws JSONException when "success" is missing; the catch
                            // below then dismisses the dialog without touching the list or the
                            // no-goals text.
                            if (outerJobj.getString("success").equals("true")){
                                if (outerJobj.has("totalAmount")){
                                    totalAmt = outerJobj.getString("totalAmount");
                                }
                                if (outerJobj.has("data")){
                                    jsonArray = outerJobj.getJSONArray("data");
                                    // For example, the entry
                                    // {"title":"Car","Id":"7","amount":"500000"} gives goalId "7",
                                    // title "Car", date "500000", and empty amt and
                                    // monthly_saving_amount.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        title = ""; goalId = ""; amt = ""; date = ""; monthly_saving_amount = "";
                                        if(jsonArray.getJSONObject(i).has("title")) {
                                            title = jsonArray.getJSONObject(i).getString("title");
                                        }
                                        if(jsonArray.getJSONObject(i).has("Id")) {
                                            goalId = jsonArray.getJSONObject(i).getString("Id");
                                        }
                                        if(jsonArray.getJSONObject(i).has("goalCreateDate")) {
                                            amt = jsonArray.getJSONObject(i).getString("goalCreateDate");
                                        }
                                        if(jsonArray.getJSONObject(i).has("amount")) {
                                            date = jsonArray.getJSONObject(i).getString("amount");
                                        }
                                        if(jsonArray.getJSONObject(i).has("monthly_saving_amount")) {
                                            monthly_saving_amount = jsonArray.getJSONObject(i).getString("monthly_saving_amount");
                                        }
                                        // The DTO receives date (the entry's "amount" value)
                                        // before amt (its "goalCreateDate" value), with a fixed
                                        // "myGoals" tag first and 1 last.
                                        getMyProfileList.add(new GetMyProfileDto("myGoals", goalId,title, date, amt, monthly_saving_amount,1));

                                    }
                                }

                                // Built even when "data" is absent or empty, which gives an empty
                                // list while tvNoGoals stays hidden; only a non-true "success"
                                // shows the no-goals text.
                                adapter = new RVAdapter(getMyProfileList, MyGoalsCombined.this, 100);
                                recyclerView.setAdapter(adapter);

                            }else {
                                // show blank screen here with text no goals added
                                tvNoGoals.setVisibility(View.VISIBLE);
                            }
                            utilitiesPrasenterImplement.dismissProgressDialog();
                        } catch (JSONException e) {
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(MyGoalsCombined.this,"Something went Wrong !!");
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Only the chart button is handled; clicks from any other view fall through the switch
            // and do nothing.
            case R.id.btn_risk_profile_chart:
                getRiskProfileRatio();
                break;
        }
    }
    @Override
    public void onBackPressed() {

        // Finishing before starting MainActivity removes this screen from the back stack, so back
        // always leads to a fresh MainActivity rather than to whatever screen was below.
        Intent intent = new Intent(this, MainActivity.class);
        finish();
        startActivity(intent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if(id == 16908332){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // A new Timer is made on every pause; if the activity is finishing it is cancelled at
        // once, so the logout task only runs after the screen has sat in the background for
        // IDLE_MILLIS.
        timer = new Timer();
        Log.i("Main", "Invoking logout timer");
        LogOutTimerTask logoutTimeTask = new LogOutTimerTask(MyGoalsCombined.this,this);
        if (!isFinishing()) timer.schedule(logoutTimeTask, LogOutTimerTask.IDLE_MILLIS);
        else timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancelling here stops the idle logout from firing after the user comes back; the null
        // check covers a resume with no earlier pause.
        if (timer != null) {
            timer.cancel();
            Log.i("Main", "cancel timer");
            timer = null;
        }
    }

    /**
     * Posts goal_id and, on either a "true" or other "success" value, shows a toast and restarts
     * ctx by finishing it and starting its own intent, so for this activity onCreate runs again
     * and refetches the goals. It shows no progress dialog itself, though its error paths dismiss
     * the shared one, and it needs the static queue and helper set up by onCreate.
     */
    public void deleteMyGoal(final Activity ctx, String goalId, final String goalTitle){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goal_id",goalId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = StaticValues.SERVER_GLOBLE_IP+"/dashboard/appDeleteGoal";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    String resMsg = "";
                    String goalId = "";
                    String title = "";
                    String amt = "";
                    String date = "";
                    String monthly_saving_amount = "";
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject outerJobj = response;
                        try {
                            if (outerJobj.getString("success").equals("true")){
                                // goalTitle is final so the anonymous listener can read it when
                                // the response arrives.
                                Toast.makeText(ctx, "Your Goal " + goalTitle + " is Deleted", Toast.LENGTH_LONG).show();
                                // Reusing ctx's own intent restarts the same screen with the same
                                // extras it was opened with.
                                Intent intent = ctx.getIntent();
                                ctx.finish();
                                ctx.startActivity(intent);


                            }else {
                                Toast.makeText(ctx, "Goal can't be deleted", Toast.LENGTH_LONG).show();
                                Intent intent = ctx.getIntent();
                                ctx.finish();
                                ctx.startActivity(intent);

                            }
                        } catch (JSONException e) {
                            // A missing "success" key lands here, and then no toast is shown and
                            // ctx is not restarted.
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                // The toast is raised on the Activity passed in, not on this instance.
                utilitiesPrasenterImplement.makeMyToast(ctx,"Something went Wrong !!");
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    public void ddd(Activity ctx, String goalId) {

    }
}
