/*
 * Lets the investor start a one-time or a monthly investment in one mutual fund, with both choices
 * gated by account flags read from SessionManager. onCreate reads the fund id and SIP_SELECT from
 * the starting intent and hides the one-time option when SIP_SELECT is "1". It then disables
 * buttons or shows warnings for the cancelled-cheque, KYC, nominee, mandate, NACH, bank and FATCA
 * flags. Ticking the FATCA checkbox calls fatkaDeclationByServer. A positive reply there enables
 * both buttons, hides the checkbox and stores "1" in the session so later visits skip it. Either
 * button opens StartFundTransfer with the fund id and the investment kind.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.content.Intent;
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
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.fund_transfer.StartFundTransfer;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class BeginInvestmentActivity extends AppCompatActivity implements View.OnClickListener{
    Toolbar toolbar;
    AppCompatButton btnOneTimeInvestment,btnMonthlyInvestment;
    /**
     * The empty defaults are replaced in onCreate by the intent extras, which are later forwarded
     * to StartFundTransfer.
     */
    String mutulFundId="",SIP_SELECT="";
    CheckBox cbFatkaDeclaration;
    SessionManager sessionManager;
    RequestQueue requestQueue;
    /**
     * Static fields, reassigned by every onCreate, so all instances use the helpers made by the
     * most recently created screen.
     */
    public  static UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    public  static CommanValidationPresenterImplement commanValidationPresenterImplement;
    LinearLayout llPurchase1;
    TextView txtOr;
    private Timer timer;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equity_comman_for_all);
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Investment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        findingComponent();
        Intent intent = getIntent();
        // The fund id is passed through unchanged to StartFundTransfer under KEY_FOR_MUTUL_ID.
        mutulFundId =  intent.getStringExtra("KEY_FOR_BEGIN_INVESTMENT");
        SIP_SELECT=  intent.getStringExtra("SIP_SELECT");
        // For SIP_SELECT "1" only the monthly button remains, with the "or" separator hidden; any
        // other value shows both choices.
        if (SIP_SELECT.equals("1")) {
            btnOneTimeInvestment.setVisibility(View.GONE);
            txtOr.setVisibility(View.GONE);
        } else {
            btnOneTimeInvestment.setVisibility(View.VISIBLE);
            txtOr.setVisibility(View.VISIBLE);
        }
        btnMonthlyInvestment.setOnClickListener(this);
        btnOneTimeInvestment.setOnClickListener(this);
        cbFatkaDeclaration.setOnClickListener(this);
        sessionManager=new SessionManager(this);
        requestQueue= Volley.newRequestQueue(this);
        utilitiesPrasenterImplement=new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        String kycInfo=sessionManager.isKycDone();
        String incompleteBankDetailsInfo=sessionManager.is_IncompleteBankDetails();
        String donNotRegNom=sessionManager.is_donot_nom_reg();
        String isMandateRecive=sessionManager.isMandateRecived();
        String isNachEnable=sessionManager.isNachEnable();
        String cancelChkUrl=sessionManager.getCancelChkUrl();
        // A missing URL leaves the buttons alone; an empty one disables both and shows a warning
        // snackbar anchored to llPurchase1.
        if (cancelChkUrl != null) {
            if (cancelChkUrl.equals("")) {
                btnOneTimeInvestment.setEnabled(false);
                btnMonthlyInvestment.setEnabled(false);
                utilitiesPrasenterImplement.makeMySnackBar(this, "We have not received the cancelled cheque. Please send the cancelled cheque at garreren's  registered address.","Warning",llPurchase1);
            }
        }
        // An incomplete bank-details flag only warns and does not disable either button.
        if (incompleteBankDetailsInfo != null) {
            if (incompleteBankDetailsInfo.equals("1")) {
                utilitiesPrasenterImplement.makeMySnackBar(this, "Bank details are mandatory for investment please complete your bank details.","Warning",llPurchase1);
            }
        }

            // Any one of these conditions disables only the monthly button. For example, KYC "0"
            // with all other flags fine still leaves one-time investment enabled.
            if (kycInfo.equals("0") || donNotRegNom.equals("1") || isMandateRecive.equals("0") || isNachEnable.equals("0")) {
                btnMonthlyInvestment.setEnabled(false);
            }


        // A bank-detail flag of "1" shows a toast and closes the screen, though the rest of
        // onCreate still runs.
        if (sessionManager.getBankDetail().equals("1")) {
            utilitiesPrasenterImplement.makeMyToast(this,"Please Complete Bank Details");
            onBackPressed();
        }

       String fatcaSessionMsg= sessionManager.getFatcaMsg();
        if (fatcaSessionMsg !=null) {
            // "1" is the value stored by a successful FATCA declaration, so the checkbox is hidden
            // and the check below does not fire.
            if (fatcaSessionMsg.equals("1")){
                cbFatkaDeclaration.setVisibility(View.GONE);
            }
        }

        // While the declaration is pending, both buttons are disabled regardless of the checks
        // above; only a positive FATCA reply enables them again.
        if (cbFatkaDeclaration.getVisibility() == View.VISIBLE) {
            btnOneTimeInvestment.setEnabled(false);
            btnMonthlyInvestment.setEnabled(false);
        }

    }



    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Guarded because onDestroy can run even when onCreate returned before creating the queue.
        if (requestQueue != null) {
            requestQueue.stop();
        }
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



    /**
     * Must run before the SIP_SELECT check, which uses btnOneTimeInvestment and txtOr.
     */
    void findingComponent() {

        btnOneTimeInvestment = findViewById(R.id.btn_one_time_inv);
        btnMonthlyInvestment = findViewById(R.id.btn_monthly_sip);
        cbFatkaDeclaration =  findViewById(R.id.checkbox_fatka_declaration);
        llPurchase1 =  findViewById(R.id.ll_purchase1);
        txtOr=findViewById(R.id.txtOr);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both investment buttons send flag "2"; only KEY_FOR_INV differs between monthly and
            // one-time.
            case R.id.btn_monthly_sip:
                {

                    Intent intentForMonthlyInv = new Intent(this, StartFundTransfer.class);
                    intentForMonthlyInv.putExtra("KEY_FOR_INV", "monthlyInvestment");
                    intentForMonthlyInv.putExtra("KEY_FOR_MUTUL_ID", mutulFundId);
                    intentForMonthlyInv.putExtra("flag", "2");
                    startActivity(intentForMonthlyInv);
                    break;
                }
            case R.id.btn_one_time_inv:
            {
                Intent intentForOneTimeInv = new Intent(this, StartFundTransfer.class);
                intentForOneTimeInv.putExtra("KEY_FOR_INV", "oneTimeInvestment");
                intentForOneTimeInv.putExtra("KEY_FOR_MUTUL_ID", mutulFundId);
                intentForOneTimeInv.putExtra("flag", "2");
                startActivity(intentForOneTimeInv);
                break;
            }
            // Only acts when the click leaves the box checked; unticking it sends nothing.
            case R.id.checkbox_fatka_declaration :
                {
                    if (cbFatkaDeclaration.isChecked()) {

                        boolean net_status = utilitiesPrasenterImplement.isNetworkAvailable(this);
                        if (net_status) {
                            fatkaDeclationByServer();
                        } else {
                            utilitiesPrasenterImplement.showMyAlertBox(this, "Please Check Your Internet Connection..");
                        }
                    }


        }

        }

    }

    /**
     * Posts {"investorId": <session id>, "fatca": 1}, with fatca as a number, and shows a progress
     * dialog until the reply or error arrives.
     */
    public void fatkaDeclationByServer() {
        JSONObject jsonObject = new JSONObject();
        String pref_investor_id =sessionManager.geInvestoId();
        try {

            jsonObject.put("investorId", pref_investor_id);
            jsonObject.put("fatca", 1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        utilitiesPrasenterImplement.showProgressDialog(this);
        String url = StaticValues.SERVER_GLOBLE_IP+"/purchase/appUpdateFatcaDeclaration";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg="";
            @Override
            public void onResponse(JSONObject response) {
                JSONObject resposeJsonObj = response;

                try {

                    // A reply without a success key changes nothing on screen apart from closing
                    // the dialog.
                    if (resposeJsonObj.has("success")){
                        String strResp=resposeJsonObj.getString("success");
                        // Read before branching, so a reply carrying success but no msg throws and
                        // lands in the catch block.
                        String msgFatca=resposeJsonObj.getString("msg");
                        // A "false" answer unticks the box, shows the server's message and closes
                        // the screen.
                        if (strResp.equals("false")){
                            cbFatkaDeclaration.setChecked(false);
                            Toast.makeText(BeginInvestmentActivity.this, msgFatca, Toast.LENGTH_LONG).show();
                            onBackPressed();

                        }else {
                            // Any success value other than "false" counts as accepted and enables
                            // both buttons, including the monthly one that the earlier flag checks
                            // may have disabled.
                            btnOneTimeInvestment.setEnabled(true);
                            btnMonthlyInvestment.setEnabled(true);
                            cbFatkaDeclaration.setVisibility(View.GONE);
                            // Saving "1" lets onCreate hide the checkbox on later visits.
                            sessionManager.fatcaDecDetails("1");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    utilitiesPrasenterImplement.dismissProgressDialog();

                }
                // Runs after every reply, including the parse-error path that has already
                // dismissed the dialog once.
                utilitiesPrasenterImplement.dismissProgressDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(BeginInvestmentActivity.this, "Something went Wrong !!");

            }
        });
        request.setShouldCache(false);
        // Same policy as elsewhere: 30 s timeout, one retry, with the retry's timeout raised to 60
        // s.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

        requestQueue.add(request);
    }

}
