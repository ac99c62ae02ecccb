/*
 * Fetches and lists the logged-in investor's capital-gain holdings for one of two categories,
 * equity or debt/MIP. onCreate sets up the toolbar, the helpers and the view references, and wires
 * both radio buttons to this activity. It then loads the equity list if the network is up, and
 * each radio click reloads with its own category. appGetCapitalGainList posts the investor id and
 * category through a Volley queue under a progress dialog. Its listener turns the reply's data
 * array into CapitalGainDto rows held in the static list, then installs a fresh RVAdapter or shows
 * an error text. The queue is stopped in onDestroy.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.RVAdapter;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.data_transfer_objects.CapitalGainDto;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for both category radio buttons and tells them apart by view
 * id in onClick.
 */
public class AccountCapitalGain extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    RecyclerView rv;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    RVAdapter adapter;
    SessionManager sessionManager;
    RadioButton rbEquity,rbDebtMip;
    TextView tvErr;
    RequestQueue requestQueue;
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    JSONObject jsonObjectForChkEmail;
    /**
     * Captures the activity itself so that the anonymous response listener can hand it to
     * RVAdapter, where a bare this would mean the listener.
     */
    final Context context = this;
   /**
    * Static, so it is shared by every instance of this activity and reachable from other classes;
    * each request assigns a new ArrayList, so a reference taken before a reload keeps the old
    * rows.
    */
   public static List<CapitalGainDto> getCapitalGainDtoList;
    RadioButton rb_unit_select;
    private Timer timer;
    /**
     * The annotation covers the whole method, yet the body still guards the status-bar calls with
     * a runtime SDK check.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_modify_rv);
        toolbar =  findViewById(R.id.toolbar);
        // Status-bar colouring needs Lollipop or later; on older devices the window keeps its
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // The toolbar must be installed as the support action bar first, or the next
        // getSupportActionBar calls have no bar to configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Capital Gain");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sessionManager = new SessionManager(this);
        requestQueue = Volley.newRequestQueue(this);
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        // Must run before the listeners are attached, because rbEquity and rbDebtMip are null
        // until findingComponent binds them.
        findingComponent();
        rbEquity.setOnClickListener(this);
        rbDebtMip.setOnClickListener(this);
        // The first load always asks for the equity category; with no network nothing is requested
        // and only an alert is shown.
        boolean net_status = utilitiesPrasenterImplement.isNetworkAvailable(this);
        if (net_status) {
            appGetCapitalGainList("equity");
        } else {
            utilitiesPrasenterImplement.showMyAlertBox(this, "Please Check Your Internet Connection");
        }

    }
    @Override
    public void onClick(View view) {
        // Both branches repeat the same network check, so a click made while offline shows the
        // alert and leaves the current list on screen.
        switch (view.getId()) {
            case R.id.rb_debtmip_capitalgain:
                boolean net_status1 = utilitiesPrasenterImplement.isNetworkAvailable(this);
                if (net_status1) {
                    appGetCapitalGainList("debtMip");
                } else {
                    utilitiesPrasenterImplement.showMyAlertBox(this, "Please Check Your Internet Connection");
                }

                break;
            case R.id.rb_equity_capitalgain:
                boolean net_status2 = utilitiesPrasenterImplement.isNetworkAvailable(this);
                if (net_status2) {
                    appGetCapitalGainList("equity");
                } else {
                    utilitiesPrasenterImplement.showMyAlertBox(this, "Please Check Your Internet Connection");
                }

                break;

        }


    }

    /**
     * Binds the list, error text and radio buttons, gives the list a vertical LinearLayoutManager,
     * and hides the unit-selection radio button, which this screen does not use.
     */
    public void findingComponent() {
        rv = findViewById(R.id.modify_cancel_rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        tvErr = findViewById(R.id.tv_err_cancel_modify);
        rbDebtMip =  findViewById(R.id.rb_debtmip_capitalgain);
        rbEquity = findViewById(R.id.rb_equity_capitalgain);
        rb_unit_select = findViewById(R.id.rb_unit_select);
        rb_unit_select.setVisibility(View.GONE);
    }






    /**
     * rbValue is sent unchanged as the capitalGain field, e.g. {"investorId": <session id>,
     * "capitalGain": "debtMip"}, and the server's answer decides which rows come back.
     */
    public void appGetCapitalGainList(String rbValue) {

        // Reset before the request so rows from the previously chosen category are not mixed into
        // the new result.
        getCapitalGainDtoList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        String pref_investor_id =sessionManager.geInvestoId();
        String pref_user_code=sessionManager.getUserCode();
        try {
            jsonObject.put("investorId", pref_investor_id);
            jsonObject.put("capitalGain",rbValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog is dismissed on a success or failure reply, on a parse error, and in the
        // error listener.
        utilitiesPrasenterImplement.showProgressDialog(this);
        String url = StaticValues.SERVER_GLOBLE_IP+"/accountStatement/appGetCapitalGainList";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            // These live on the listener object rather than inside the loop, so they persist from
            // one row to the next.
            String fund_id="",fund_name="",total_units="",long_units="",short_units="";
            @Override
            public void onResponse(JSONObject response) {
                JSONObject resposeJsonObj = response;
                JSONArray jsonArray = new JSONArray();

                try {
                    // org.json's getString also turns a boolean into text, so both true and "true"
                    // from the server match here.
                    if (resposeJsonObj.getString("success").equals("true")) {
                        rv.setVisibility(View.VISIBLE);
                        tvErr.setVisibility(View.GONE);
                        // When the reply has no data key, the adapter below is still built, from
                        // the empty list, which clears any rows shown before.
                        if (resposeJsonObj.has("data")) {
                            jsonArray = resposeJsonObj.getJSONArray("data");

                            // Keys missing from a row are left empty; the row is still added to
                            // the list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Clears values left over from the previous row; without it a row
                                // lacking fund_name would show the previous fund's name.
                                fund_id="";fund_name="";total_units="";long_units="";short_units="";
                                if (jsonArray.getJSONObject(i).has("fund_id")) {
                                     fund_id = jsonArray.getJSONObject(i).getString("fund_id");
                                }
                                if (jsonArray.getJSONObject(i).has("fund_name")) {
                                    fund_name = jsonArray.getJSONObject(i).getString("fund_name");
                                }
                                if (jsonArray.getJSONObject(i).has("total_units")) {
                                    total_units = jsonArray.getJSONObject(i).getString("total_units");
                                }
                                if (jsonArray.getJSONObject(i).has("long_units")) {
                                    long_units = jsonArray.getJSONObject(i).getString("long_units");
                                }
                                if (jsonArray.getJSONObject(i).has("short_units")) {
                                    short_units = jsonArray.getJSONObject(i).getString("short_units");
                                }
                                getCapitalGainDtoList.add(new CapitalGainDto("CapitalGain",fund_id,fund_name,total_units,long_units,short_units));
                            }
                        }
                        // A new adapter is built on every successful reply instead of updating the
                        // old one.
                        adapter = new RVAdapter(getCapitalGainDtoList, 89, context, "useless");
                        rv.setAdapter(adapter);
                        utilitiesPrasenterImplement.dismissProgressDialog();
                    }
                    // Checked separately rather than as an else, so a success value other than
                    // "true" or "false" matches neither branch.
                    if (resposeJsonObj.getString("success").equals("false")) {

                        rv.setVisibility(View.GONE);
                        tvErr.setVisibility(View.VISIBLE);
                        tvErr.setText("NO investment Found");
                        utilitiesPrasenterImplement.dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    // A malformed reply closes the progress dialog and replaces the current list
                    // with an error message.
                    rv.setVisibility(View.GONE);
                    tvErr.setVisibility(View.VISIBLE);
                    tvErr.setText("Something went Wrong !!");
                    utilitiesPrasenterImplement.dismissProgressDialog();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // Network or HTTP failures only close the dialog and show a toast; the list from the
            // previous load stays visible.
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(AccountCapitalGain.this, "Something went Wrong !!");
            }
        });
        // Disabling the cache makes every radio click fetch fresh data from the server.
        request.setShouldCache(false);
        // 30000 ms timeout with one retry and multiplier 1.0: Volley raises the retry's timeout to
        // 30000 + 30000 × 1.0 = 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);

    }


    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue before the activity is torn down halts its dispatcher threads, so
        // queued requests are not sent for a screen that is gone.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
