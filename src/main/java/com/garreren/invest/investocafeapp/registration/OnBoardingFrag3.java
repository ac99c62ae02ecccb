package com.garreren.invest.investocafeapp.registration;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.data_transfer_objects.GetMyProfileDto;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.retrofitapi.ApiInterface;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third registration step: bank details with the IFSC lookup, the cancelled-cheque upload and the
 * nominees (through AddNomineeDialog, 100 percent in all), then the level "finish" and the home.
 */
public class OnBoardingFrag3 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared with AddNomineeDialog and EditAddNominee: the nominees' total percentage, their list,
     * the percentage still free (as text) and the bank found by the last IFSC lookup.
     */
    public static int totalNomineePercent = 0;
    public static List<GetMyProfileDto> getMyProfileList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> arrListForNomimee = new ArrayList<>();
    public static String nomper = "100";
    public static String bankMasterId = "";

    /**
     * Request codes of the uploads, in the order of UPLOAD_BUTTONS and URL_KEYS (the reply key of
     * the stored file's URL): cheque, PAN, Aadhaar card, address proof, investor form (PDF).
     */
    static final int PICK_CANCEL_CHEQUE = 21, PICK_PAN = 22, PICK_AADHAR_CARD = 23, PICK_ADDRESS_PROOF = 24, PICK_INVESTOR_FORM = 25;
    static final int[] UPLOAD_BUTTONS = {R.id.btn_upload_cheque_step3, R.id.btn_upload_pan_step3, R.id.btn_upload_aadhar_step3,
            R.id.btn_upload_address_proof_step3, R.id.btn_upload_investor_form_step3};
    static final String[] URL_KEYS = {"cancelChequeUrl", "panUrl", "aadharCardUrl", "addressProofUrl", "investorFormUrl"};
    Toolbar toolbar;
    EditText etAccName, etAccNo, etIfsc, etBranchName, etBranchState, etBranchCity;
    Spinner spAccType, spBankName;
    Button btnAddNominee, btnShowNominee, btnFinish;
    TextView tvChequeStatus;
    List<String> alForBankTypeId = new ArrayList<>(), alForBankTypeName = new ArrayList<>();
    List<String> alForBankId = new ArrayList<>(), alForBankName = new ArrayList<>();
    SessionManager sessionManager;
    RequestQueue requestQueue;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
    CommanValidationPresenterImplement commanValidationPresenterImplement = new CommanValidationPresenterImplement();
    JSONObject jsonObjectOuterForSave;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_step_three);
        toolbar = (Toolbar) findViewById(R.id.toolbar_step_three);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Registration");
        sessionManager = new SessionManager(this);
        requestQueue = Volley.newRequestQueue(this);
        findingComponent();

        String cancelChkUrl = sessionManager.getCancelChkUrl();
        if (cancelChkUrl != null && !cancelChkUrl.equals("")) {
            tvChequeStatus.setText("Cancelled cheque uploaded");
        }
        etIfsc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String ifsc_code = etIfsc.getText().toString().toUpperCase(Locale.ROOT);
                if (ifsc_code.length() == 11) {
                    if (utilitiesPrasenterImplement.isNetworkAvailable(OnBoardingFrag3.this)) {
                        getIFSCBankDetails(ifsc_code, OnBoardingFrag3.this);
                    } else {
                        utilitiesPrasenterImplement.showMyAlertBox(OnBoardingFrag3.this, "Please Check Your Internet Connection");
                    }
                }
            }
        });
        spBankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the first entry is the "Select Bank" placeholder
                if (position != 0) {
                    bankMasterId = alForBankId.get(position - 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (utilitiesPrasenterImplement.isNetworkAvailable(this)) {
            getBankLists();
            getNomineeView();
        } else {
            utilitiesPrasenterImplement.showMyAlertBox(this, "Check Your Network Connection And Try Again");
        }
    }

    void findingComponent() {
        etAccName = (EditText) findViewById(R.id.et_acc_name_step3);
        etAccNo = (EditText) findViewById(R.id.et_acc_no_step3);
        spAccType = (Spinner) findViewById(R.id.sp_acc_type_step3);
        etIfsc = (EditText) findViewById(R.id.et_ifsc_step3);
        spBankName = (Spinner) findViewById(R.id.sp_bank_name_step3);
        etBranchName = (EditText) findViewById(R.id.et_branch_name_step3);
        etBranchState = (EditText) findViewById(R.id.et_branch_state_step3);
        etBranchCity = (EditText) findViewById(R.id.et_branch_city_step3);
        tvChequeStatus = (TextView) findViewById(R.id.tv_cheque_status_step3);
        btnAddNominee = (Button) findViewById(R.id.btn_add_nominee_step3);
        btnShowNominee = (Button) findViewById(R.id.btn_show_nominee_step3);
        btnFinish = (Button) findViewById(R.id.btn_finish_step3);
        for (int id : UPLOAD_BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
        btnAddNominee.setOnClickListener(this);
        btnShowNominee.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload_cheque_step3:
            case R.id.btn_upload_pan_step3:
            case R.id.btn_upload_aadhar_step3:
            case R.id.btn_upload_address_proof_step3:
            case R.id.btn_upload_investor_form_step3:
                int requestCode = PICK_CANCEL_CHEQUE;
                while (UPLOAD_BUTTONS[requestCode - PICK_CANCEL_CHEQUE] != v.getId()) {
                    requestCode++;
                }
                Intent intentForFile = new Intent(Intent.ACTION_GET_CONTENT);
                intentForFile.setType(requestCode == PICK_INVESTOR_FORM ? "application/pdf" : "image/*");
                startActivityForResult(Intent.createChooser(intentForFile, ((Button) v).getText()), requestCode);
                break;
            case R.id.btn_add_nominee_step3:
                new AddNomineeDialog(1).show(getSupportFragmentManager(), "Add Nominee");
                break;
            case R.id.btn_show_nominee_step3:
                new AddNomineeDialog().show(getSupportFragmentManager(), "Nominee List");
                break;
            case R.id.btn_finish_step3:
                if (utilitiesPrasenterImplement.isNetworkAvailable(this)) {
                    validateAndAdd(this);
                } else {
                    utilitiesPrasenterImplement.showMyAlertBox(this, "Please Check Your Internet Connection");
                }
                break;
        }
    }

    /**
     * Loads the account types and the bank list, from the same reply the profile's bank editor
     * reads.
     */
    void getBankLists() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("investorId", sessionManager.geInvestoId());
            jsonObject.put("userId", sessionManager.getUserCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = StaticValues.SERVER_GLOBLE_IP + "/preferences/appGetCurrentLoggedInUserInfo";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject outerJobj) {
                alForBankTypeId = new ArrayList<>();
                alForBankTypeName = new ArrayList<>();
                alForBankId = new ArrayList<>();
                alForBankName = new ArrayList<>();
                alForBankName.add("Select Bank");
                try {
                    JSONArray jsonArray = outerJobj.getJSONArray("bankAccountTypeList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        alForBankTypeId.add(jsonArray.getJSONObject(i).getString("account_type_id"));
                        alForBankTypeName.add(jsonArray.getJSONObject(i).getString("account_type"));
                    }
                    jsonArray = outerJobj.getJSONArray("bankMasterList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        alForBankId.add(jsonArray.getJSONObject(i).getString("bank_master_id"));
                        alForBankName.add(jsonArray.getJSONObject(i).getString("bank_name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                spAccType.setAdapter(new ArrayAdapter<String>(OnBoardingFrag3.this, R.layout.spinner_item, alForBankTypeName));
                spBankName.setAdapter(new ArrayAdapter<String>(OnBoardingFrag3.this, R.layout.spinner_item, alForBankName));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag3.this, "Something went Wrong !!");
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Loads the nominees already saved, so a registration resumed at this step starts from their
     * total.
     */
    void getNomineeView() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("investorId", sessionManager.geInvestoId());
            jsonObject.put("nom_value", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = StaticValues.SERVER_GLOBLE_IP + "/myProfile/appMyProfileView";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                getMyProfileList = new ArrayList<>();
                totalNomineePercent = 0;
                try {
                    JSONArray json = new JSONArray(response.getString("nomineeData"));
                    for (int j = 0; j < json.length(); j++) {
                        JSONObject jo = json.getJSONObject(j);
                        String percentage = jo.getString("percentage");
                        totalNomineePercent = totalNomineePercent + (int) Double.parseDouble(percentage);
                        getMyProfileList.add(new GetMyProfileDto("NomineeData", jo.optString("nominee_details_id"), jo.optString("name"),
                                jo.optString("relation_with_investor"), jo.optString("date_of_birth"), jo.optString("guardian_name"),
                                jo.optString("signedNominee_url"), jo.optString("nomineeAddress_url"), jo.optString("address"),
                                jo.optString("investor_id"), jo.optString("status"), percentage, jo.optString("ts")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                nomper = String.valueOf(100 - totalNomineePercent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag3.this, "Something went Wrong !!");
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Looks up the branch of an IFSC code and keeps its bank in bankMasterId. Callers that never
     * opened this screen (MyProfileEdit) get bankMasterId only, on a queue made for this call
     * and stopped once it is answered.
     */
    public void getIFSCBankDetails(final String ifsc, final Activity act) {
        final RequestQueue queue = requestQueue != null ? requestQueue : Volley.newRequestQueue(act);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ifscCode", ifsc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        utilitiesPrasenterImplement.showProgressDialog(act);
        String url = StaticValues.SERVER_GLOBLE_IP + "/AddBankAndNominiDatail/appGetDetailsByIfscCode";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject outerJobj) {
                if (queue != requestQueue) queue.stop();
                utilitiesPrasenterImplement.dismissProgressDialog();
                try {
                    if (outerJobj.getString("success").equals("true")) {
                        bankMasterId = outerJobj.getString("bankMasterId");
                        if (etBranchName != null) {
                            etBranchName.setText(outerJobj.getString("bankBranchName"));
                            etBranchState.setText(outerJobj.getString("bankStateName"));
                            etBranchCity.setText(outerJobj.getString("bankCityName"));
                            int bankPosition = alForBankId.indexOf(bankMasterId);
                            spBankName.setSelection(bankPosition + 1);
                            setBankFieldsEnabled(false);
                            spBankName.setEnabled(bankPosition < 0);
                        }
                    } else {
                        utilitiesPrasenterImplement.showMyAlertBox(act, "Please Check Your IFSC Code");
                        if (etBranchName != null) {
                            spBankName.setSelection(0);
                            setBankFieldsEnabled(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (queue != requestQueue) queue.stop();
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(act, "Something went Wrong !!");
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    void setBankFieldsEnabled(boolean enabled) {
        etBranchName.setEnabled(enabled);
        etBranchState.setEnabled(enabled);
        etBranchCity.setEnabled(enabled);
        spBankName.setEnabled(enabled);
    }

    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode >= PICK_CANCEL_CHEQUE && requestCode <= PICK_INVESTOR_FORM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadFile(requestCode, data.getData());
        }
    }

    /**
     * Sends the picked file with the ApiInterface call of its kind (appUploadCancelChequeImage,
     * appUploadPan, ...). The reply is {"success":"true","<URL_KEYS entry>":"<url of the stored file>"}.
     */
    void uploadFile(final int requestCode, Uri uri) {
        final boolean pdf = requestCode == PICK_INVESTOR_FORM;
        File file = new File(getCacheDir(), "upload_" + requestCode + (pdf ? ".pdf" : ".jpg"));
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            utilitiesPrasenterImplement.makeMyToast(this, " Fail to Upload");
            return;
        }
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse(pdf ? "application/pdf" : "image/*"), file));
        RequestBody investorId = RequestBody.create(MediaType.parse("text/plain"), sessionManager.geInvestoId());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(StaticValues.SERVER_GLOBLE_IP + "/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        runOnUiThread(command);
                    }
                })
                .build();
        utilitiesPrasenterImplement.showProgressDialog(this);
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<String> call = apiInterface.doUpload(filePart, investorId);
        switch (requestCode) {
            case PICK_PAN:
                call = apiInterface.doUpload_appUploadPan(filePart, investorId);
                break;
            case PICK_AADHAR_CARD:
                call = apiInterface.doUpload_appUploadAadharCard(filePart, investorId);
                break;
            case PICK_ADDRESS_PROOF:
                call = apiInterface.doUpload_appUploadAddressProof(filePart, investorId);
                break;
            case PICK_INVESTOR_FORM:
                call = apiInterface.doUpload_appUploadInvestorPDF(filePart, investorId);
                break;
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                try {
                    JSONObject resposeJsonObj = new JSONObject(response.body());
                    if (resposeJsonObj.getString("success").equals("true")) {
                        String fileUrl = resposeJsonObj.getString(URL_KEYS[requestCode - PICK_CANCEL_CHEQUE]);
                        switch (requestCode) {
                            case PICK_CANCEL_CHEQUE:
                                sessionManager.cancelChkUrlSave(fileUrl);
                                sessionManager.saveCancelChequeStatus("cheque_uploaded");
                                tvChequeStatus.setText("Cancelled cheque uploaded");
                                return;
                            case PICK_PAN:
                                sessionManager.panUrlSave(fileUrl);
                                break;
                            case PICK_AADHAR_CARD:
                                sessionManager.aadharFormPDFUrlSave(fileUrl);
                                break;
                            case PICK_ADDRESS_PROOF:
                                sessionManager.addressProofUrlSave(fileUrl);
                                break;
                            case PICK_INVESTOR_FORM:
                                sessionManager.investorFormPDFUrlSave(fileUrl);
                                break;
                        }
                        utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag3.this, "Uploaded Successfully");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag3.this, " Fail to Upload");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag3.this, "Something went Wrong !!");
            }
        });
    }

    /**
     * Checks the bank fields, the cheque and the nominees' total, stopping at the first that
     * fails, then saves the bank details.
     */
    public void validateAndAdd(Activity act) {
        try {
            if (!commanValidationPresenterImplement.isNotEmpty(etAccName)) {
                etAccName.requestFocus();
                etAccName.setError("Field Can't be empty");
                return;
            }
            if (!commanValidationPresenterImplement.isNotEmpty(etAccNo)) {
                etAccNo.requestFocus();
                etAccNo.setError("Field Can't be empty");
                return;
            }
            String ifsc_code = etIfsc.getText().toString().trim().toUpperCase(Locale.ROOT);
            if (ifsc_code.length() != 11) {
                etIfsc.requestFocus();
                etIfsc.setError("IFSC Code Length Should be 11");
                return;
            }
            if (!ifsc_code.matches("[A-Z]{4}[A-Z0-9]{7}")) {
                etIfsc.requestFocus();
                etIfsc.setError("Invalid IFSC Code");
                return;
            }
            EditText[] branchFields = {etBranchName, etBranchState, etBranchCity};
            for (EditText et : branchFields) {
                if (!commanValidationPresenterImplement.isNotEmpty(et)) {
                    et.requestFocus();
                    et.setError("Field Can't be empty");
                    return;
                }
            }
            if (spBankName.getSelectedItemPosition() <= 0) {
                utilitiesPrasenterImplement.makeMyToast(act, "Bank is not Selected");
                return;
            }
            if (spAccType.getSelectedItem() == null) {
                utilitiesPrasenterImplement.makeMyToast(act, "Account Type is not Selected");
                return;
            }
            String cancelChkUrl = new SessionManager(act).getCancelChkUrl();
            if (cancelChkUrl == null || cancelChkUrl.equals("")) {
                utilitiesPrasenterImplement.showMyAlertBox(act, "Upload Cancel Cheque");
                return;
            }
            if (totalNomineePercent != 100) {
                utilitiesPrasenterImplement.showMyAlertBox(act, "Please Check Your Nominee !! Nominee total percentage should be 100");
                return;
            }
            buildMyJsonString(act);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The body of the profile's bank editor (appUpdateBankDetails).
     */
    void buildMyJsonString(Activity act) {
        SessionManager sessionManager = new SessionManager(act);
        jsonObjectOuterForSave = new JSONObject();
        try {
            jsonObjectOuterForSave.put("account_name", etAccName.getText().toString().trim());
            jsonObjectOuterForSave.put("account_number", etAccNo.getText().toString().trim());
            jsonObjectOuterForSave.put("ifsc_code", etIfsc.getText().toString().trim().toUpperCase(Locale.ROOT));
            jsonObjectOuterForSave.put("account_type_id", alForBankTypeId.get(spAccType.getSelectedItemPosition()));
            jsonObjectOuterForSave.put("bank_master_id", bankMasterId);
            jsonObjectOuterForSave.put("investorId", sessionManager.geInvestoId());
            jsonObjectOuterForSave.put("userId", sessionManager.getUserCode());
            jsonObjectOuterForSave.put("bank_name", spBankName.getSelectedItem().toString());
            jsonObjectOuterForSave.put("branch_name", etBranchName.getText().toString().trim());
            jsonObjectOuterForSave.put("branch_state", etBranchState.getText().toString().trim());
            jsonObjectOuterForSave.put("branch_city", etBranchCity.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveBankDetails(act);
    }

    void saveBankDetails(final Activity act) {
        utilitiesPrasenterImplement.showProgressDialog(act);
        btnFinish.setEnabled(false);
        String url = StaticValues.SERVER_GLOBLE_IP + "/preferences/appUpdateBankDetails";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject resposeJsonObj) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                btnFinish.setEnabled(true);
                try {
                    if (resposeJsonObj.getString("success").equals("true")) {
                        finishRegistration(act);
                    } else {
                        utilitiesPrasenterImplement.makeMyToast(act, "Something went Wrong !!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                btnFinish.setEnabled(true);
                utilitiesPrasenterImplement.makeMyToast(act, "Something went Wrong !!");
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Bank and nominees are now complete, so the session says so until the next sign-in. The
     * alert's Yes opens MainActivity (UtilitiesPrasenterImplement routes on this exact text).
     */
    void finishRegistration(Activity act) {
        SessionManager sessionManager = new SessionManager(act);
        sessionManager.regLevel("finish");
        sessionManager.IncompleteBankDetails("0");
        sessionManager.NomineeInfo("0");
        sessionManager.investorDetails("0", "0", sessionManager.isKycDone(), "1", "1", "0", sessionManager.getFatcaMsg());
        sessionManager.addBankName(spBankName.getSelectedItem().toString());
        sessionManager.addAccNo(etAccNo.getText().toString().trim());
        // The profile's nominee editor reads this total too; registration no longer holds it.
        totalNomineePercent = 0;
        utilitiesPrasenterImplement.showMyAlertBox(act, "Dear Investor, you are requested  to take print of prefilled application form sent on your email id, sign it and send it to Garreren.");
    }
}
