/*
 * Runs the sign-up screen. On start it asks the server for the investor-type list and fills the
 * spinner. It checks whether the email is already registered when the email field loses focus, and
 * again on submit. Submit goes through a network check, the terms checkbox, the server email
 * check, local validation and then the save request. A save answered with "added" opens the login
 * screen. Request bodies are built into shared fields by buildMyJsonString just before each
 * request. strInvType is set by the spinner handler and sent as investor_type, so the type list
 * must load before a save can carry a real type.
 */
package com.garreren.invest.investocafeapp.registration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import com.garreren.invest.investocafeapp.home.RiskProfileMainActivity;
import com.garreren.invest.investocafeapp.login.LogInActivity;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends AppCompatActivity implements View.OnClickListener{
    /**
     * Bound once in findingComponent and read again each time a request body is built, so the
     * values sent are whatever the fields hold at submit time.
     */
    EditText etEmail, etName, etMobile, etPass, etConfPass,etReferralCode;
    /**
     * Assigned in onCreate before getInvCountryAndNatonality runs, because that method reads the
     * stored investor id through it; swapping those two calls would hit a null reference.
     */
    public static SessionManager sessionMgr;
    /**
     * strInvType, invTypeList, autoTvInvType, sessionMgr, randomNO and generatedInvestorId are
     * static. They are shared by every instance. All but autoTvInvType, which is cleared at
     * destroy, keep their values after this activity finishes.
     */
    public static String strInvType = "";
    /**
     * Sent as tokenImagePath by buildMyJsonString as randomNO + ".jpeg", so the value 0 produces
     * "0.jpeg".
     */
    public static int randomNO = 0;
    /**
     * These four are filled by buildMyJsonString(1) from trimmed field text and later reused by
     * isRiskProfileDone for its request body and intent extras.
     */
    String strEmailReg = "";
    String strName = "";
    String strMob = "";
    String strPass = "";
    CheckBox cbReferrCode,checkbox_terms_cond;
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    /**
     * Rebuilt by buildMyJsonString(2) and by isRiskProfileDone right before each email request, so
     * each request sends the body built last.
     */
    JSONObject jsonObjectForChkEmail;
    /**
     * Set to 1 when the focus-loss check reports an existing email and back to 0 when the server
     * answers "new registration".
     */
    int emailAlreadyReg = 0;
    private Toolbar toolbar;
    /**
     * invTypeList holds the display names and invTypeIdList the matching numeric ids at the same
     * positions; the spinner handler relies on that positional pairing.
     */
    public static List<String> invTypeList;
    List<Integer> invTypeIdList;
    public static Spinner autoTvInvType;
    /**
     * Body of the save request, rebuilt from the form by buildMyJsonString(1) at each save.
     */
    JSONObject jsonObjectOuterForSave;
    AppCompatButton btnSubmit;
    /**
     * Reset to "No" after the submit-time email check confirms a new address.
     */
    String Email_reg = "No";
    SessionManager sessionManager;
    /**
     * One Volley queue per activity instance; every request here is added to it, and onDestroy
     * stops it.
     */
    RequestQueue requestQueue;
    private static final int REQUEST_CONTACT_READ = 1504;
    private static final int REQUEST_READ_PHONE_STATE = 1604;
    String readContact, readPhoneStatePermission;
    int hasPermission, hasPermissionForImei;
    ArrayList<String> alForContact, alForName;
    /**
     * Filled from the InvestorId key of the save response, whether or not that response reports
     * "added".
     */
    public static String generatedInvestorId = "";
    public ImageView ivRandomImg;
    EditText etRandomImgCaption;
    TextView txtTerms,txtPrivacyPolicy,txtTermsOfUse;
    TextView tvHint1,tvHint2,tvHint3;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_emaipass_frag);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor takes effect only when the window draws its own system bar
            // background and the status bar is not translucent, hence the flag changes first.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        alForContact = new ArrayList<String>();
        alForName = new ArrayList<String>();
        // getSupportActionBar is non-null here because the toolbar was installed as the action bar
        // just above.
        getSupportActionBar().setTitle("Registration");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sessionManager = new SessionManager(Registration.this);
        requestQueue = Volley.newRequestQueue(this);
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        findingComponent();
        sessionMgr = new SessionManager(Registration.this);

        // Optional extras prefill the email and name fields; an absent extra returns null and
        // leaves the field as it is.
        Intent intent = getIntent();
        String facebEmail = intent.getStringExtra("facebEmail");
        String fbName = intent.getStringExtra("fbName");
        intent.getStringExtra("fbGender");
        intent.getStringExtra("fbIdFacebook");

        if (facebEmail != null) {
            etEmail.setText(facebEmail);
        }

        if (fbName != null) {
            etName.setText(fbName);
        }

        // Starts the asynchronous type-list request; the spinner stays without items until its
        // response arrives.
        getInvCountryAndNatonality();

        //calll the btnSubmut click listener here......
        btnSubmit.setOnClickListener(Registration.this);
        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only a non-empty field that has just lost focus triggers the server check;
                // gaining focus does nothing, and an empty field is left for validateAndOperate to
                // report.
                if (commanValidationPresenterImplement.isNotEmpty(etEmail)) {
                    if (hasFocus) {

                    }
                    else {
                        if (utilitiesPrasenterImplement.isNetworkAvailable(Registration.this)) {
                            checkEmailExistORNot();
                        } else {
                            utilitiesPrasenterImplement.showMyAlertBox(Registration.this, "Please Check Your Internet Connection");
                        }
                    }
                }
            }
        });

        etPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String passCont=etPass.getText().toString().trim();
                // String.matches must match the whole string, so the pattern is wrapped in ".*" to
                // find a digit anywhere.
                if(passCont.matches(".*[0-9]+.*")){
                    tvHint1.setTextColor(Color.parseColor("#ff99cc00"));

                }
                else{
                    tvHint1.setTextColor(Color.parseColor("#f5e21422"));
                }
                if(passCont.matches(".*[a-zA-Z]+.*")){
                    tvHint2.setTextColor(Color.parseColor("#ff99cc00"));

                }
                else{
                    tvHint2.setTextColor(Color.parseColor("#f5e21422"));
                }
                if(passCont.length() >= 6){
                    tvHint3.setTextColor(Color.parseColor("#ff99cc00"));

                }
                else{
                    tvHint3.setTextColor(Color.parseColor("#f5e21422"));
                }
            }
        });

        autoTvInvType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The spinner shows names, but the server wants the id. The name's index in
                // invTypeList selects the id at the same index in invTypeIdList. For example,
                // names ["A","B"] with ids [3,7]: choosing "B" gives index 1 and strInvType "7".
                // indexOf returns the first match, so duplicate names map to the first id. Because
                // findingComponent disables the spinner, the selection a Spinner reports after its
                // adapter is set is what fills strInvType.
                strInvType = autoTvInvType.getSelectedItem().toString().trim();
                int indexOfItem1 = invTypeList.indexOf(strInvType);
                strInvType = String.valueOf(invTypeIdList.get(indexOfItem1));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Two sources share this handler: the submit button, registered in onCreate, and the
        // referral checkbox, registered in findingComponent.
        switch (v.getId()) {
            case R.id.btn_ok_reg:
                // Submit runs the network check first, then the terms checkbox, and only then the
                // server email check. Local validation runs inside that check's success path, so a
                // duplicate email never reaches validateAndOperate.
                if (utilitiesPrasenterImplement.isNetworkAvailable(Registration.this)) {
                    if(checkbox_terms_cond.isChecked()){
                        checkEmailExistORNot1();
                    }else{
                        utilitiesPrasenterImplement.showMyAlertBox(Registration.this,"Please Agree Terms And Condition Before Register");
                    }

                } else {
                    utilitiesPrasenterImplement.showMyAlertBox(Registration.this, "Please Check Your Internet Connection");
                }

                break;

            case R.id.checkbox_have_refercode:
                // GONE removes the field from layout but keeps its text, and buildMyJsonString
                // reads the referral text whatever the field's visibility.
                if (cbReferrCode.isChecked()) {
                    etReferralCode.setVisibility(View.VISIBLE);
                } else {
                    etReferralCode.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void findingComponent() {
        // Must run after setContentView, since every lookup here depends on the inflated layout.
        tvHint1=(TextView)findViewById(R.id.tvhint1);
        tvHint2=(TextView)findViewById(R.id.tvhint2);
        tvHint3=(TextView)findViewById(R.id.tvhint3);
        autoTvInvType = (Spinner)findViewById(R.id.auto_investor_type);
        etEmail = (EditText) findViewById(R.id.et_username_reg);
        etName = (EditText) findViewById(R.id.et_name_reg);
        etMobile = (EditText) findViewById(R.id.et_mob_reg);
        btnSubmit = (AppCompatButton) findViewById(R.id.btn_ok_reg);
        etPass = (EditText) findViewById(R.id.et_pass);
        etConfPass = (EditText) findViewById(R.id.et_conf_pass);
        etReferralCode = (EditText) findViewById(R.id.et_refcode_reg);
        cbReferrCode = (CheckBox) findViewById(R.id.checkbox_have_refercode);
        txtTerms = (TextView)findViewById(R.id.txtTerms);
        checkbox_terms_cond = (CheckBox)findViewById(R.id.checkbox_terms_cond);
        cbReferrCode.setOnClickListener(this);
        btnSubmit.requestFocus();
        // Disabled, so the investor type can only come from the selection set programmatically on
        // the server-provided list.
        autoTvInvType.setEnabled(false);

        // The checkbox text is cleared so the label comes from txtTerms, whose HTML anchor becomes
        // clickable through LinkMovementMethod.
        checkbox_terms_cond.setText("");
        txtTerms.setText(Html.fromHtml("I have read and agree to the <a href='" + StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/policy.html'>TERMS AND CONDITIONS</a>"));
        txtTerms.setClickable(true);
        txtTerms.setMovementMethod(LinkMovementMethod.getInstance());

        txtPrivacyPolicy = (TextView)findViewById(R.id.txtPrivacyPolicy);
        txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an http(s) Uri hands the page to whichever app handles web
                // links.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/policy.html"));
                startActivity(browserIntent);
            }
        });

        txtTermsOfUse = (TextView)findViewById(R.id.txtTermsOfUse);
        txtTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/terms-and-use.html"));
                startActivity(browserIntent);
            }
        });

    }

    void validateAndOperate() {
        // Checks run in a fixed order: name, email present, email format, mobile present,
        // password, confirm password, password rules, equality, mobile length. The first failure
        // reports and stops. Name and email problems go to the field's setError, the rest to an
        // alert or toast. Only when every check passes is saveRegistration called.
        if (commanValidationPresenterImplement.isNotEmpty(etName)) {
            if (commanValidationPresenterImplement.isNotEmpty(etEmail)) {
                if (commanValidationPresenterImplement.isValidEmail(etEmail)) {
                    if (commanValidationPresenterImplement.isNotEmpty(etMobile)) {
                        if (commanValidationPresenterImplement.isNotEmpty(etPass)) {
                            if (commanValidationPresenterImplement.isNotEmpty(etConfPass)) {
                                //password rules
                                String passCont=etPass.getText().toString().trim();
                                if(!passCont.matches(".*[0-9]+.*")){
                                    utilitiesPrasenterImplement.makeMyToast(Registration.this,"Password should contains atleast one numeric.");
                                    return;
                                }
                                if(!passCont.matches(".*[a-zA-Z]+.*")){
                                    utilitiesPrasenterImplement.makeMyToast(Registration.this,"Password should contains atleast one letter.");
                                    return;
                                }
                                if(passCont.length() < 6){
                                    utilitiesPrasenterImplement.makeMyToast(Registration.this,"Password length should equal or more then 6.");
                                    return;
                                }
                                //end password rules checking

                                if (etPass.getText().toString().trim().equals(etConfPass.getText().toString().trim())) {

                                    // Only a minimum is enforced, on the untrimmed text: "98765"
                                    // (length 5) is rejected, while 10 or more characters pass.
                                    // The JSON body later sends the trimmed value.
                                    if (etMobile.getText().toString().length() < 10) {
                                        etMobile.requestFocus();
                                        etMobile.setError("Enter 10 digit mobile number");
                                    } else {
                                        //PASS & CONFIRM PASS ARE SAME
                                        saveRegistration();

                                    }
                                } else {
                                    utilitiesPrasenterImplement.showMyAlertBox(Registration.this, "Confirm Password Does Not Match");

                                }
                            } else {
                                utilitiesPrasenterImplement.showMyAlertBox(Registration.this, "Enter Confirm Password");
                            }
                        } else {
                            utilitiesPrasenterImplement.showMyAlertBox(Registration.this, "Enter Password");
                        }
                    } else {
                        utilitiesPrasenterImplement.showMyAlertBox(Registration.this, "Enter 10 Digit Mobile No");
                    }
                } else {
                    utilitiesPrasenterImplement.showMyAlertBox(Registration.this, " Invalid Email Id");
                }

            } else {
                etEmail.requestFocus();
                etEmail.setError(" Enter Email");

            }

        } else {
            etName.requestFocus();
            etName.setError("Enter Name");
        }

    }

    public void saveRegistration() {
        // Builds the body first and disables submit. checkEmailExistORNot1 calls
        // validateAndOperate only while the button is enabled, so a second tap during a save in
        // flight cannot start another save.
        buildMyJsonString(1);
        btnSubmit.setEnabled(false);
        utilitiesPrasenterImplement.showProgressDialog(Registration.this);
        String url = StaticValues.SERVER_GLOBLE_IP + "/assets/new/Welcome/appAddInvestor";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave,
                new Response.Listener<JSONObject>() {
                    String resMsg = "";
                    @Override
                    public void onResponse(JSONObject response) {
                        final JSONObject resposeJsonObj = response;

                        try {
                            // Dismissed before any parsing so the dialog closes whichever branch
                            // follows.
                            utilitiesPrasenterImplement.dismissProgressDialog();

                            if (resposeJsonObj.has("InvestorId")) {
                                generatedInvestorId = resposeJsonObj.getString("InvestorId");
                                }

                            if (resposeJsonObj.has("response")) {
                                if (resposeJsonObj.getString("response").equals("added")) {

                                    utilitiesPrasenterImplement.makeMyToast(Registration.this, "Successfully registered !! Please verify your account by clicking on link sent in a verification email id.");

                                    Intent intent = new Intent(Registration.this, LogInActivity.class);
                                    // Finishing before starting login removes this screen from the
                                    // back stack, so Back from the login screen does not return to
                                    // the filled form.
                                    finish();
                                    startActivity(intent);

                                } else {

                                // A reply other than "added" re-enables submit so the user can try
                                // again; the JSON-error and network-error paths do the same.
                                btnSubmit.setEnabled(true);

                                }
                            }


                        } catch (JSONException e) {
                            btnSubmit.setEnabled(true);
                            e.printStackTrace();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        btnSubmit.setEnabled(true);
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        utilitiesPrasenterImplement.makeMyToast(Registration.this, "Something went Wrong !!");
                    }
                }
        );
        // Responses are not cached, so each check sees current server data. The timeout is 30000
        // ms with Volley's default retry count and backoff multiplier; every request in this class
        // uses this setup.
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    void buildMyJsonString(int id) {
        // id 1 builds the save body and caches the trimmed fields in strEmailReg, strName, strMob
        // and strPass. Any other id builds only the email-check body, e.g. 2 gives {"email":
        // "<trimmed email>"}.
        if (id == 1) {
            strEmailReg = etEmail.getText().toString().trim();
            strName = etName.getText().toString().trim();
            strMob = etMobile.getText().toString().trim();
            strPass = etPass.getText().toString().trim();
            String strReferralCode = etReferralCode.getText().toString().trim();
            jsonObjectOuterForSave = new JSONObject();

            try {
                jsonObjectOuterForSave.put("name", strName);
                jsonObjectOuterForSave.put("phone", strMob);
                jsonObjectOuterForSave.put("email", strEmailReg);
                jsonObjectOuterForSave.put("tokenImageName", "hardcode");
                jsonObjectOuterForSave.put("tokenImagePath", randomNO + ".jpeg");

                jsonObjectOuterForSave.put("password", strPass);
                jsonObjectOuterForSave.put("referral_code", strReferralCode);
                // strInvType is the id string chosen in the spinner handler, or the empty string
                // if no selection has been reported yet.
                jsonObjectOuterForSave.put("investor_type", strInvType);
                // The same investor-type value is also handed to sessionManager.SaveInvestoId at
                // each save attempt.
                sessionManager.SaveInvestoId(strInvType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            String strEmaill = etEmail.getText().toString().trim();
            jsonObjectForChkEmail = new JSONObject();
            try {
                jsonObjectForChkEmail.put("email", strEmaill);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void checkEmailExistORNot() {
        // Runs on focus loss. Any reply other than "new registration" marks the field with an
        // error; it does not block submit, which runs its own check in checkEmailExistORNot1.
        buildMyJsonString(2);
        String url = StaticValues.SERVER_GLOBLE_IP + "/Welcome/appCheckEmailExists";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObjectForChkEmail,
                new Response.Listener<JSONObject>() {
                    String resMsg = "";

                    @Override
                    public void onResponse(JSONObject response) {
                        final JSONObject resposeJsonObj = response;
                        try {
                            // A reply without a "response" key changes nothing.
                            if (resposeJsonObj.has("response")) {
                                if (!resposeJsonObj.getString("response").equals("new registration")) {
                                    emailAlreadyReg = 1;
                                    etEmail.requestFocus();
                                    etEmail.setError("Email Id Already Registered");

                                } else {
                                    emailAlreadyReg = 0;
                                    etEmail.setError(null);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        utilitiesPrasenterImplement.makeMyToast(Registration.this, "Something went Wrong !!");
                    }
                }
        );
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    public void checkEmailExistORNot1() {
        // Runs on submit. An existing email only shows a toast. A new one runs validateAndOperate
        // when the button is enabled, then clears the email error and resets the flags; a reply
        // without a "response" key does nothing.
        buildMyJsonString(2);
        String url = StaticValues.SERVER_GLOBLE_IP + "/Welcome/appCheckEmailExists";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObjectForChkEmail,
                new Response.Listener<JSONObject>() {
                    String resMsg = "";

                    @Override
                    public void onResponse(JSONObject response) {
                        final JSONObject resposeJsonObj = response;
                        try {

                            if (resposeJsonObj.has("response")) {
                                if (!resposeJsonObj.getString("response").equals("new registration")) {
                                    Toast.makeText(Registration.this, "Email Id Already Registered", Toast.LENGTH_LONG).show();
                                } else {
                                    if (btnSubmit.isEnabled()) {
                                        validateAndOperate();
                                    }
                                    emailAlreadyReg = 0;
                                    etEmail.setError(null);
                                    Email_reg = "No";

                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        utilitiesPrasenterImplement.makeMyToast(Registration.this, "Something went Wrong !!");
                    }
                }
        );
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The item id is compared with this fixed constant after being widened to double. A match
        // triggers onBackPressed, and the superclass handler still runs afterwards.
        double backId = 16908332;
        if (id == backId) {
            Registration.this.onBackPressed();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // autoTvInvType is static, so it is cleared only if it still points at this instance's
        // spinner; a newer instance that has already replaced it keeps its own.
        if (autoTvInvType == findViewById(R.id.auto_investor_type)) {
            autoTvInvType = null;
        }
        // Stopping the queue halts its dispatchers, so requests still waiting are not processed
        // after the activity is gone.
        requestQueue.stop();
        super.onDestroy();
    }

    public void getInvCountryAndNatonality() {

        /*get the investor id from session manager.*/
        JSONObject jsonObject = new JSONObject();
        // Sends the investor id kept by the session manager. The response rebuilds both type lists
        // from scratch, so a repeated call replaces earlier entries instead of appending to them.
        String inId = sessionMgr.geInvestoId();
        try {
            jsonObject.put("investorId", inId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("app->", "investo Id-->" + jsonObject);
        utilitiesPrasenterImplement.showProgressDialog(Registration.this);
        String url = StaticValues.SERVER_GLOBLE_IP + "/assets/new/registration/appShowRegistrationView";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    String resMsg = "";

                    @Override
                    public void onResponse(JSONObject response) {

                        invTypeIdList = new ArrayList<>();
                        invTypeList = new ArrayList<>();
                        final JSONObject outerJobj = response;
                        // Starts empty, so a reply without investorTypeList leaves both lists
                        // empty and the spinner gets an adapter with no items.
                        JSONArray jsonArray = new JSONArray();
                        try {
                            if (outerJobj.has("investorTypeList")) {
                                jsonArray = outerJobj.getJSONArray("investorTypeList");
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {

                                // The spinner handler pairs the lists by index, which relies on
                                // each entry carrying both investor_type_id and investor_type.
                                if (jsonArray.getJSONObject(i).has("investor_type_id")) {
                                    String InvTypeIdStr = jsonArray.getJSONObject(i).getString("investor_type_id");
                                    int getInvTypeId = Integer.parseInt(InvTypeIdStr);

                                    invTypeIdList.add(getInvTypeId);
                                }

                                if (jsonArray.getJSONObject(i).has("investor_type")) {

                                    String getInvType = jsonArray.getJSONObject(i).getString("investor_type");
                                    invTypeList.add(getInvType);
                                }

                            }

                            // An error value of 404 shows an alert, but the adapter is still set
                            // with whatever was parsed.
                            if (outerJobj.has("error")) {
                                if (outerJobj.getInt("error") == 404) {

                                    utilitiesPrasenterImplement.showMyAlertBox(Registration.this, "Something Went Wrong With Server");
                                }
                            }

                            //set the invTypeList list in the spinner

                            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(Registration.this, R.layout.spinner_item, invTypeList);
                            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Null once onDestroy has cleared it, which guards against a response
                            // arriving after this screen is gone.
                            if (autoTvInvType != null) {
                                autoTvInvType.setAdapter(spinnerArrayAdapter);
                            }
                            utilitiesPrasenterImplement.dismissProgressDialog();

                        } catch (JSONException e) {
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        utilitiesPrasenterImplement.makeMyToast(Registration.this, "Something went Wrong !!");
                    }
                }
        );
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    public void isRiskProfileDone() {

        // Reuses the email cached by buildMyJsonString(1) and rebuilds the shared check body from
        // it.
        jsonObjectForChkEmail = new JSONObject();
        try {
            jsonObjectForChkEmail.put("email", strEmailReg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = StaticValues.SERVER_GLOBLE_IP + "/Welcome/checkRiskProfileExist";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObjectForChkEmail,
                new Response.Listener<JSONObject>() {
                    String resMsg = "";

                    @Override
                    public void onResponse(JSONObject response) {
                        // Re-enabled as soon as any reply arrives, before parsing.
                        btnSubmit.setEnabled(true);
                        final JSONObject resposeJsonObj = response;

                        try {
                            if (resposeJsonObj.has("success")) {

                                // When "success" is present, the msg text chooses the path: this
                                // exact literal goes back. Anything else logs the session out and
                                // opens RiskProfileMainActivity with the cached name, email and
                                // phone, finishing this screen first. A missing "msg" key throws
                                // and is caught below.
                                if (resposeJsonObj.getString("msg").equals("i have email :)")) {

                                    onBackPressed();

                                } else {

                                    Intent goToLogIn = new Intent(Registration.this, RiskProfileMainActivity.class);
                                    goToLogIn.putExtra("id_from", "fromReg");
                                    goToLogIn.putExtra("name", strName);
                                    goToLogIn.putExtra("email", strEmailReg);
                                    goToLogIn.putExtra("phoneno", strMob);
                                    sessionManager.logoutUser();
                                    finish();
                                    startActivity(goToLogIn);

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        utilitiesPrasenterImplement.makeMyToast(Registration.this, "Something went Wrong !!");
                    }
                }
        );
        jsonObjectRequest.setShouldCache(false);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    //get the current date
    public String getCurrentDate(){
        long date = System.currentTimeMillis();
        // The pattern "yyyyMMdd_HHmmss" gives 15 characters: eight date digits, an underscore and
        // six time digits, in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String dateToStr = simpleDateFormat.format(date);
        return dateToStr;

    }

    private void showMyLoginAlertDialog(final int id, String message) {

        // The yes button always dismisses the dialog; the no button dismisses it here only when id
        // is 3.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (id == 3) {
                            dialog.dismiss();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (id == 3) {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }

}
