/*
 * Shows the list of STP funds fetched from the server and opens the child screen for the fund that
 * is tapped. onCreate runs initView, which reads the caller's click position and transfer mode,
 * wires the two policy links and starts getStpFund. The Volley response later fills stpList, binds
 * it through STPAdapter and installs the row click handler. stpList is both the adapter's data and
 * the lookup for the tapped fund id, so a list position and a fund index always match. The
 * caller's extras are passed on unchanged to STPChildActivity together with the chosen fund.
 */
package com.garreren.invest.investocafeapp.STP;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class STPActivity extends AppCompatActivity {

    private Toolbar toolbar;
    ListView lvSTP;
    ArrayList<StpModel> stpList = new ArrayList<>();
    ArrayList<StpChildModel> stpChildList = new ArrayList<>();
    JSONObject object;
    StpModel stpModel;
    StpChildModel stpChildModel;
    STPAdapter stpAdapter;

    ArrayList<ArrayList<StpChildModel>> biDemArrList = new ArrayList<>();

    ArrayList<StpChildModel> temp = new ArrayList<>();


    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    int clickPosition;
    String transfermode = "";
    TextView txtPrivacyPolicy, txtTermsOfUse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stp);
        // initView also starts the fund fetch, so the request is sent before the status bar and
        // title below are set.
        initView();
        actionView();
        // On API 21 and later the status bar is tinted. setStatusBarColor only takes effect while
        // the window draws system bar backgrounds and the translucent status flag is off, which is
        // why the two flag changes come first.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // These calls rely on initView having installed the toolbar as the support action bar; run
        // before it, getSupportActionBar would return null.
        getSupportActionBar().setTitle("STP");
        // The up arrow enabled here is handled as a back press in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        // Missing extras give 0 for the position and null for the transfer mode; both are only
        // forwarded to the child screen.
        clickPosition = intent.getIntExtra("KEY_FOR_CLICK", 0);
        transfermode = intent.getStringExtra("KEY_FOR_TRANSFER_MODE");
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        lvSTP = (ListView) findViewById(R.id.lvSTP);

        txtPrivacyPolicy = (TextView) findViewById(R.id.txtPrivacyPolicy);
        // Both link views open a page under the server base address in an external viewer through
        // ACTION_VIEW.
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


        // The fetch is asynchronous, so onCreate goes on and returns before the list is filled.
        getStpFund();
    }

    private void actionView() {


    }

    /**
     * Shows a progress dialog, requests the fund list with a GET and, on success, fills stpList
     * and the ListView. Each outcome, success, parse error or network error, dismisses the dialog
     * first.
     */
    public void getStpFund() {
        utilitiesPrasenterImplement.showProgressDialog(STPActivity.this);
        String url = StaticValues.SERVER_GLOBLE_IP + "/stp/appStartInvesting?type=Normal";

        // A new queue is created on every call.
        // It is stopped once the request has been answered, so its threads do not outlive it.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                requestQueue.stop();
                utilitiesPrasenterImplement.dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Any other value of success leaves the list empty and without a click
                    // handler, and no message is shown. A missing success key throws and is
                    // handled in the catch.
                    if (jsonObject.getString("success").equals("true")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray fundDetail = data.getJSONArray("radioFundDetails");
                        // With an empty array no adapter is set, so the list stays blank, but the
                        // click listener below is still installed.
                        if (fundDetail.length() > 0) {
                            for (int i = 0; i < fundDetail.length(); i++) {
                                object = fundDetail.getJSONObject(i);

                                // Each entry must carry fund_id and fund_name. A missing one
                                // throws and ends the loop: entries added so far stay in stpList,
                                // and no adapter is set.
                                stpModel = new StpModel(object.getString("fund_id"), object.getString("fund_name"));
                                stpList.add(stpModel);
                            }
                            stpAdapter = new STPAdapter(STPActivity.this, stpList);
                            lvSTP.setAdapter(stpAdapter);

                        }
                        lvSTP.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(STPActivity.this, STPChildActivity.class);
                                intent.putExtra("group_position", position);
                                intent.putExtra("KEY_FOR_CLICK", clickPosition);
                                intent.putExtra("KEY_FOR_TRANSFER_MODE", transfermode);
                                // The position indexes stpList directly because the adapter shows
                                // that same list in the same order.
                                intent.putExtra("Main_fund_id", stpList.get(position).getFund_id());
                                startActivity(intent);
                            }


                        });
                    }
                } catch (JSONException e) {
                    // Parse errors are logged and reported to the user. The progress dialog was
                    // already dismissed.
                    e.printStackTrace();
                    Log.e("Invstocafe--->:", "error :" + e.getMessage());
                    utilitiesPrasenterImplement.makeMyToast(STPActivity.this, "Something went Wrong !!");

                }


            }

        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError volleyError) {
                requestQueue.stop();
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(STPActivity.this, "Something went Wrong !!");

            }
        });
        // With caching off, each visit asks the server again instead of reusing a stored reply.
        request.setShouldCache(false);
        // Each attempt may wait up to 30000 ms (30 s), with Volley's default retry count and
        // backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // After the back handling, super still runs and its result is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

}
