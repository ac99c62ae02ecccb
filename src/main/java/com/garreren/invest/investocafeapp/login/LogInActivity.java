package com.garreren.invest.investocafeapp.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.registration.OnBoardingFrag1;
import com.garreren.invest.investocafeapp.registration.OnBoardingFrag2;
import com.garreren.invest.investocafeapp.registration.OnBoardingFrag3;
import com.garreren.invest.investocafeapp.registration.Registration;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: signs the investor in, keeps what the reply says in the session and opens the
 * registration step or the home that the registration level calls for. A signed-in user goes
 * straight on.
 */
public class LogInActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    EditText etEmail, etPassword;
    AppCompatButton btnSignIn;
    TextView tvForgotPassword, tvRegister, tvHowItWorks;
    SessionManager sessionManager;
    RequestQueue requestQueue;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    CommanValidationPresenterImplement commanValidationPresenterImplement;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        if (sessionManager.isLoggedIn()) {
            goByRegLevel();
            return;
        }
        setContentView(R.layout.activity_log_in);
        toolbar = (Toolbar) findViewById(R.id.toolbar_log_in);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Sign In");
        requestQueue = Volley.newRequestQueue(this);
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        findingComponent();
    }

    void findingComponent() {
        etEmail = (EditText) findViewById(R.id.et_email_log_in);
        etPassword = (EditText) findViewById(R.id.et_password_log_in);
        btnSignIn = (AppCompatButton) findViewById(R.id.btn_sign_in);
        tvForgotPassword = (TextView) findViewById(R.id.tv_forgot_password);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvHowItWorks = (TextView) findViewById(R.id.tv_how_it_works);
        btnSignIn.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvHowItWorks.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_in:
                validateAndLogIn();
                break;
            case R.id.tv_forgot_password:
                new ForgatePasswordDialog().show(getSupportFragmentManager(), "Forgate Password");
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, Registration.class));
                break;
            case R.id.tv_how_it_works:
                Intent goToHowItWorks = new Intent(this, HowItWorksApp.class);
                goToHowItWorks.putExtra("idFrom", "howItWorks");
                startActivity(goToHowItWorks);
                break;
        }
    }

    void validateAndLogIn() {
        if (!utilitiesPrasenterImplement.isNetworkAvailable(this)) {
            utilitiesPrasenterImplement.showMyAlertBox(this, "Please Check Your Internet Connection");
        } else if (!commanValidationPresenterImplement.isNotEmpty(etEmail)) {
            utilitiesPrasenterImplement.showMyAlertBox(this, " Enter Email");
        } else if (!commanValidationPresenterImplement.isValidEmail(etEmail)) {
            utilitiesPrasenterImplement.showMyAlertBox(this, "Invalid Email Id");
        } else if (!commanValidationPresenterImplement.isNotEmpty(etPassword)) {
            utilitiesPrasenterImplement.showMyAlertBox(this, "Enter Password");
        } else {
            logIn();
        }
    }

    void logIn() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", etEmail.getText().toString().trim());
            jsonObject.put("password", etPassword.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        btnSignIn.setEnabled(false);
        utilitiesPrasenterImplement.showProgressDialog(this);
        String url = StaticValues.SERVER_GLOBLE_IP + "/login/app_login";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject resposeJsonObj) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        btnSignIn.setEnabled(true);
                        try {
                            if (resposeJsonObj.getString("success").equals("true")) {
                                saveSession(resposeJsonObj);
                                goByRegLevel();
                            } else {
                                utilitiesPrasenterImplement.showMyAlertBox(LogInActivity.this, resposeJsonObj.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                btnSignIn.setEnabled(true);
                utilitiesPrasenterImplement.makeMyToast(LogInActivity.this, "Something went Wrong !!");
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Keeps every value the later screens read from the session. The flags are "1"/"0" as their
     * readers compare them; toSuccessLogin goes last, so a reply missing a key leaves no one
     * signed in.
     */
    void saveSession(JSONObject r) throws JSONException {
        String regLevel = r.getString("reg_level");
        String registered = regLevel.equals("finish") ? "1" : "0";
        String kycDone = r.getString("is_kyc_done");
        String incompleteBank = r.getString("is_incomplete_bank_detail");
        String doNotRegNominee = r.getString("is_do_not_reg_nominee");
        sessionManager.investorDetails(incompleteBank, doNotRegNominee, kycDone, registered, registered, incompleteBank, r.getString("is_fatca_ok"));
        sessionManager.KycDoneInfo(kycDone);
        sessionManager.IncompleteBankDetails(incompleteBank);
        sessionManager.NomineeInfo(doNotRegNominee);
        sessionManager.mandateInfo(r.getString("mandate_received"));
        sessionManager.nachInfo(r.getString("nach_enabled"));
        sessionManager.cancelChkUrlSave(r.getString("cancel_cheque_url"));
        sessionManager.widElegible(r.getString("withdraw_eligible"));
        sessionManager.addBankName(r.getString("bank_name"));
        sessionManager.addAccNo(r.getString("account_no"));
        sessionManager.addDateOfInv(r.getString("earliest_inv_date"));
        sessionManager.addUserRegDate(r.getString("reg_date"));
        sessionManager.saveDpUrl(r.getString("profile_pic_url"));
        sessionManager.saveSwipeTabCommanDetails(r.getString("equity_amt"), r.getString("tax_saving_amt"), r.getString("mip_liquid_amt"),
                r.getString("debt_amt"), r.getString("liquid_amt"), r.getString("sip_insure_amt"), r.getString("other_amt"));
        sessionManager.setEquityCancelModifyEnable(r.getString("equity_cancel_modify"));
        sessionManager.setDebtCancelModifyEnable(r.getString("debt_cancel_modify"));
        sessionManager.setTaxCancelModifyEnable(r.getString("tax_cancel_modify"));
        sessionManager.setMipCancelModifyEnable(r.getString("mip_cancel_modify"));
        sessionManager.setLiquidCancelModifyEnable(r.getString("liquid_cancel_modify"));
        sessionManager.setSipCancelModifyEnable(r.getString("sip_cancel_modify"));
        sessionManager.setOtherFundCancelModifyEnable(r.getString("other_cancel_modify"));
        sessionManager.SaveInvestoId(r.getString("investor_type"));
        sessionManager.regLevel(regLevel);
        sessionManager.toSuccessLogin(r.getString("user_name"), r.getString("user_code"), r.getString("investor_id"),
                r.getString("email"), r.getString("contact_no"));
    }

    void goByRegLevel() {
        String levelOfReg = sessionManager.getRegLevel(sessionManager.geInvestoId());
        Intent intent;
        if (levelOfReg == null || levelOfReg.equals("")) {
            intent = new Intent(this, OnBoardingFrag1.class);
        } else if (levelOfReg.equals("first")) {
            intent = new Intent(this, OnBoardingFrag2.class);
        } else if (levelOfReg.equals("second")) {
            intent = new Intent(this, OnBoardingFrag3.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        finish();
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }
}
