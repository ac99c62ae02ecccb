/*
 * Lets a signed-in investor change one section of their profile at a time and send it to the
 * server through Volley. The spinner stores its index in positionForSwitch, and the submit click
 * passes that index to validateAndAdd, which checks the visible fields in order. If they pass,
 * buildMyJsonString fills jsonObjectOuterForSave, and updateMyProfile picks the endpoint for the
 * section and posts that body. On success the screen either offers a generated PDF (address and
 * bank changes) or calls getProfileView, which parses nominee, bank and personal data into
 * GetMyProfileDto items for the RecyclerView. The static requestQueue and lookup lists are shared
 * with the rest of the app.
 */
package com.garreren.invest.investocafeapp.my_profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.garreren.invest.investocafeapp.adapters.RVAdapter;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.data_transfer_objects.GetMyProfileDto;
import com.garreren.invest.investocafeapp.helper_picture.CustomSpinnerAdapter;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.PdfOnWebView;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.registration.OnBoardingFrag3;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick method handles the submit button and both
 * dropdown fields, all registered in onCreate.
 */
public class MyProfileEdit extends AppCompatActivity implements  View.OnClickListener{
    private Toolbar toolbar;
    EditText et1,et2, et3, et4 ;
    AutoCompleteTextView auto1, auto2;
    TextView tv_loading;
    LinearLayout llEditProfile;
    RecyclerView recyclerView;
    Spinner spinnerEditProfile;
    RVAdapter adapter;
    AppCompatButton btnSubmit;
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    final Context context= this;
    /**
     * Rebuilt from scratch on each profile response. Nominee items are added first, then at most
     * one bank item, then at most one personal-data item, and the RecyclerView shows them in that
     * order.
     */
    List<GetMyProfileDto> getMyProfileList;
    SessionManager sessionManager;

    /**
     * Spinner index from 0 to 6, written only by the spinner listener. It chooses the validation
     * branch, the body layout and the endpoint. It stays 0 until the user picks something, and
     * submitting at 0 matches no case, so nothing is sent.
     */
    int positionForSwitch=0;
    String getCurrentEmail="";
    String getCurrentName = "";
    String getCurrentPhone = "";
    String getCurrentOverseas_no = "";
    String getCurrentResidence_phone = "";
    String getCurrentOffice_phone = "";
    String getCurrentPincode = "";
    String getCurrentAddress = "" ;
    String getCurrentAddress_2 = "" ;
    String getCurrentLocation_name = "" ;
    String getCurrentState_name = "" ;
    String getCurrentAccount_name = "";
    String getCurrentAccount_number = "";
    String getCurrentAccount_type = "";
    String getCurrentIfsc_code = "";
    String getCurrentbank_name = "";
    String getCurrentBranch_name = "";
    String getCurrentBranch_state = "";
    String getCurrentBranch_city = "" ;

    /**
     * Points at the live instance of this screen so code elsewhere can reach it. onDestroy clears
     * it only when it still points at the instance being destroyed.
     */
    public static Activity myAct;
    public static FragmentManager fm;

    int totalsize;
    /**
     * Request body shared by buildMyJsonString and updateMyProfile. A new object is made on every
     * build, and updateMyProfile posts whatever this field holds when it runs. Position 6 replaces
     * it with its own body.
     */
    JSONObject jsonObjectOuterForSave;
    /**
     * The first onCreate makes this queue on the application context, and later ones reuse it.
     * updateMyProfile adds to it, so it needs an instance that has already been created.
     */
    public static RequestQueue requestQueue;
    /**
     * Filled from the update response as the PDF prefix plus the returned file name. The dialog's
     * yes button reads it later, so it must be set before that dialog is shown.
     */
    String dest_file_path= "";
    String pdfName= "";
    int downloadedSize = 0;
    float per = 0;
   public Dialog dialog;

    public static ArrayList<HashMap<String, String>> arrListForNomimee;
    public static HashMap<String, String> mapForAddNominee;
    /**
     * These lists are used in pairs by index: the id at index i in alForCityId belongs to the name
     * at index i in alForCityName. The same holds for the state and bank-type pairs. This class
     * only reads them, so they must already be assigned and kept the same length before an address
     * or bank change is submitted.
     */
    public static List<String> alForCityName;
    public static List<String> alForCityId;
    public static List<String> alForStateName;
    public static List<String> alForStateId;
    public static List<String> alForBankTypeName;
    public static List<String> alForBankTypeId;
    public static List<String> alForBankName;
    public static List<String> alForBankId;

    public static String totalAmt="";
    public static int nomTotalPercentage = 0;

    /**
     * Inflates the layout, sets up the toolbar, helpers and request queue, colours the status bar,
     * and wires the spinner and click listeners. It sends no request. The profile list is filled
     * only when getProfileView runs.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myprofile_floting_main_new);

        toolbar =  (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar is set up again so the title can be hidden. The up arrow enabled above
        // stays on and is handled in onOptionsItemSelected.
        if(toolbar !=null){
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        int currentapiVersion = Build.VERSION.SDK_INT;
        myAct = this;
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        sessionManager = new SessionManager(this);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        // Status bar colouring needs API 21 (Lollipop) or later. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // must be set and the translucent flag cleared, or setStatusBarColor has no visible
        // effect.
        if (currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        llEditProfile = (LinearLayout) findViewById(R.id.ll_editprofile);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // The RecyclerView needs a layout manager before the adapter set in getProfileView can lay
        // out any rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        spinnerEditProfile = (Spinner) findViewById(R.id.spinner_editprofile);
        // The spinner is filled before the EditTexts are looked up. Its listener only writes
        // positionForSwitch and touches no view, so this order is fine.
        addItemsToSpinner();
        et1 =(EditText)findViewById(R.id.et_editprofile1);
        et2 =(EditText)findViewById(R.id.et_editprofile2);
        et3 =(EditText)findViewById(R.id.et_editprofile3);
        et4 =(EditText)findViewById(R.id.et_editprofile4);
        auto1 =(AutoCompleteTextView) findViewById(R.id.auto_editprofile1);
        auto2 =(AutoCompleteTextView) findViewById(R.id.auto_editprofile2);
        btnSubmit = (AppCompatButton)findViewById(R.id.btn_editProfile_submit);
        // Taps on the two AutoCompleteTextViews go to onClick too, which opens their suggestion
        // lists without the user having to type first.
        btnSubmit.setOnClickListener(this);
        auto1.setOnClickListener(this);
        auto2.setOnClickListener(this);


    }


    /**
     * Posts the investor id to the profile-view endpoint and turns the JSON reply into
     * GetMyProfileDto items for the RecyclerView. It runs asynchronously through the shared queue.
     * The list and adapter are replaced in the success callback, and a failure leaves the current
     * list on screen and shows a toast.
     */
    public void getProfileView(){
        JSONObject jsonObject = new JSONObject();

        String inId = sessionManager.geInvestoId();
        String userId= sessionManager.getUserCode();

        try {
            // Only investorId goes into the body. The user code read just above is not sent with
            // this request.
            jsonObject.put("investorId",inId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The progress dialog is shown before the request is queued, and each of the two listeners
        // below dismisses it.
        utilitiesPrasenterImplement.showProgressDialog(this);

        String url = StaticValues.SERVER_GLOBLE_IP+"/myProfile/appMyProfileView";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    String resMsg = "";
                    @Override
                    public void onResponse(JSONObject response) {

                        JSONObject JSONResponseObj = new JSONObject();
                        getMyProfileList = new ArrayList<>();
                        JSONResponseObj = response;

                        // These locals are declared once for the whole callback and reused.
                        // Anything a section's JSON lacks stays as the empty string passed to the
                        // DTO.
                        String nominee_details_id = "";
                        String name = "";
                        String relation_with_investor = "";
                        String date_of_birth = "";
                        String guardian_name = "";
                        String signedNominee_url = "";
                        String nomineeAddress_url = "";
                        String address = "";
                        String investor_id = "";
                        String status = "";
                        String percentage = "";
                        String timeDate = "";

                        String bank_details_id = "";
                        String bName = "";
                        String account_holder_name = "";
                        String account_number = "";
                        String account_type_id = "";
                        String ifsc_code = "";
                        String branch_city = "";
                        String branch_state = "";
                        String branch_name = "";
                        String bank_master_id = "";
                        String bInvestor_id = "";
                        String bTimeDate = "";
                        String account_type = "";
                        String bank_name = "";
                        String atom_code = "";

                        String inv_name = "";
                        String inv_date_of_birth = "";
                        String investor_type = "";
                        String nationality = "";
                        String pan = "";
                        String father_spouse_name = "";
                        String occupation = "";
                        String gender = "";
                        String investor_family_status_id = "";
                        String politically_exposed = "";
                        String related_politically_exposed = "";
                        String inv_address = "";
                        String address_2 = "";
                        String location_name = "";
                        String state_name = "";
                        String country_name = "";

                        try {
                            if (JSONResponseObj.has("nomineeData")) {

                                // getString returns the text of the value whether the server sent
                                // a real array or a string holding one, and new JSONArray parses
                                // that text. Either form is accepted.
                                String strNomineeDataList = JSONResponseObj.getString("nomineeData");
                                JSONArray jsonArrayForNomineeData = new JSONArray(strNomineeDataList);
                                // The field variables are declared outside this loop, so each
                                // nominee starts by resetting them to "".
                                for(int k=0;k<jsonArrayForNomineeData.length();k++){
                                    nominee_details_id = name = relation_with_investor = date_of_birth = guardian_name = signedNominee_url = nomineeAddress_url = address = investor_id = status = percentage = timeDate = "";
                                    // Each key is optional. If a nominee object has no
                                    // "percentage", for example, the DTO gets "" for it rather
                                    // than the call failing.
                                    if(jsonArrayForNomineeData.getJSONObject(k).has("nominee_details_id")){
                                        nominee_details_id = jsonArrayForNomineeData.getJSONObject(k).getString("nominee_details_id");
                                    }
                                    if(jsonArrayForNomineeData.getJSONObject(k).has("name")){
                                        name = jsonArrayForNomineeData.getJSONObject(k).getString("name");
                                    }
                                    if(jsonArrayForNomineeData.getJSONObject(k).has("relation_with_investor")){
                                        relation_with_investor = jsonArrayForNomineeData.getJSONObject(k).getString("relation_with_investor");
                                    }
                                    if(jsonArrayForNomineeData.getJSONObject(k).has("date_of_birth")){
                                        date_of_birth = jsonArrayForNomineeData.getJSONObject(k).getString("date_of_birth");
                                    }
                                    if(jsonArrayForNomineeData.getJSONObject(k).has("guardian_name")){
                                        guardian_name = jsonArrayForNomineeData.getJSONObject(k).getString("guardian_name");
                                    }
                                    if(jsonArrayForNomineeData.getJSONObject(k).has("signedNominee_url")){
                                        signedNominee_url =jsonArrayForNomineeData.getJSONObject(k).getString("signedNominee_url");
                                    }
                                    if(jsonArrayForNomineeData.getJSONObject(k).has("nomineeAddress_url")){
                                        nomineeAddress_url = jsonArrayForNomineeData.getJSONObject(k).getString("nomineeAddress_url");
                                    }
                                    if(jsonArrayForNomineeData.getJSONObject(k).has("address")){
                                        address = jsonArrayForNomineeData.getJSONObject(k).getString("address");
                                    }
                                    if(jsonArrayForNomineeData.getJSONObject(k).has("investor_id")){
                                        investor_id = jsonArrayForNomineeData.getJSONObject(k).getString("investor_id");
                                    }
                                    if(jsonArrayForNomineeData.getJSONObject(k).has("status")){
                                        status = jsonArrayForNomineeData.getJSONObject(k).getString("status");
                                    }
                                    if(jsonArrayForNomineeData.getJSONObject(k).has("percentage")){
                                        percentage = jsonArrayForNomineeData.getJSONObject(k).getString("percentage");
                                    }
                                    if(jsonArrayForNomineeData.getJSONObject(k).has("timeDate")){
                                        timeDate = jsonArrayForNomineeData.getJSONObject(k).getString("timeDate");
                                    }

                                    // The first constructor argument tags the item's section. One
                                    // DTO is added per nominee, so three array entries give three
                                    // rows ahead of the bank row.
                                    getMyProfileList.add(new GetMyProfileDto("NomineeData",nominee_details_id,name,relation_with_investor,date_of_birth,guardian_name,
                                            signedNominee_url,nomineeAddress_url,address,investor_id,status,percentage,timeDate));

                                }
                            }

                            if (JSONResponseObj.has("bankData")) {
                                // bankData is read as one object, not an array, so at most one
                                // bank item is added per response.
                                JSONObject invDataForBankDetails = JSONResponseObj.getJSONObject("bankData");
                                if(invDataForBankDetails.has("bank_details_id")){
                                    bank_details_id = invDataForBankDetails.getString("bank_details_id");
                                }
                                if(invDataForBankDetails.has("name")){
                                    bName = invDataForBankDetails.getString("name");
                                }
                                if(invDataForBankDetails.has("account_holder_name")){
                                    account_holder_name = invDataForBankDetails.getString("account_holder_name");
                                }
                                if(invDataForBankDetails.has("account_number")){
                                    account_number = invDataForBankDetails.getString("account_number");
                                }
                                if(invDataForBankDetails.has("account_type_id")){
                                    account_type_id = invDataForBankDetails.getString("account_type_id");
                                }
                                if(invDataForBankDetails.has("ifsc_code")){
                                    ifsc_code = invDataForBankDetails.getString("ifsc_code");
                                }
                                if(invDataForBankDetails.has("branch_city")){
                                    branch_city = invDataForBankDetails.getString("branch_city");
                                }
                                if(invDataForBankDetails.has("branch_state")){
                                    branch_state = invDataForBankDetails.getString("branch_state");
                                }
                                if(invDataForBankDetails.has("branch_name")){
                                    branch_name = invDataForBankDetails.getString("branch_name");
                                }
                                if(invDataForBankDetails.has("bank_master_id")){
                                    bank_master_id = invDataForBankDetails.getString("bank_master_id");
                                }
                                if(invDataForBankDetails.has("investor_id")){
                                    bInvestor_id = invDataForBankDetails.getString("investor_id");
                                }
                                if(invDataForBankDetails.has("ts")){
                                    // The server's "ts" key fills bTimeDate. bName comes from the
                                    // bank object's "name" key, which is separate from "bank_name"
                                    // read below.
                                    bTimeDate = invDataForBankDetails.getString("ts");
                                }
                                if(invDataForBankDetails.has("account_type")){
                                    account_type = invDataForBankDetails.getString("account_type");
                                }
                                if(invDataForBankDetails.has("bank_name")){
                                    bank_name = invDataForBankDetails.getString("bank_name");
                                }
                                if(invDataForBankDetails.has("atom_code")){
                                    atom_code = invDataForBankDetails.getString("atom_code");
                                }

                                getMyProfileList.add(new GetMyProfileDto("Bank Details",bank_details_id,bName,account_holder_name,account_number,
                                        account_type_id,ifsc_code,branch_city,branch_state,branch_name,bank_master_id,bInvestor_id,bTimeDate,
                                        account_type,bank_name,atom_code));

                            }

                            if(JSONResponseObj.has("row")) {
                                JSONObject inRowObj = new JSONObject();
                                // "row" holds the investor's own details. It is added as the last
                                // item, after the nominees and the bank.
                                inRowObj = JSONResponseObj.getJSONObject("row");

                                if(inRowObj.has("name")){
                                    inv_name = inRowObj.getString("name");
                                }
                                if(inRowObj.has("date_of_birth")){
                                    inv_date_of_birth = inRowObj.getString("date_of_birth");
                                }
                                if(inRowObj.has("investor_type")){
                                    investor_type = inRowObj.getString("investor_type");
                                }
                                if(inRowObj.has("nationality")){
                                    nationality = inRowObj.getString("nationality");
                                }
                                if(inRowObj.has("pan")){
                                    pan = inRowObj.getString("pan");
                                }
                                if(inRowObj.has("father_spouse_name")){
                                    father_spouse_name = inRowObj.getString("father_spouse_name");
                                }
                                if(inRowObj.has("occupation")){
                                    occupation = inRowObj.getString("occupation");
                                }
                                if(inRowObj.has("gender")){
                                    gender = inRowObj.getString("gender");
                                }
                                if(inRowObj.has("investor_family_status_id")){
                                    investor_family_status_id = inRowObj.getString("investor_family_status_id");

                                    // Codes are turned into labels for display. "1" becomes Single
                                    // and "2" becomes Married. Any other value, such as "3" or "",
                                    // becomes "Married with Child".
                                    if(investor_family_status_id.equals("1")){
                                        investor_family_status_id = "Single";
                                    }
                                    else if(investor_family_status_id.equals("2")){
                                        investor_family_status_id = "Married";
                                    }
                                    else {
                                        investor_family_status_id = "Married with Child";
                                    }

                                }
                                if(inRowObj.has("politically_exposed")){
                                    politically_exposed = inRowObj.getString("politically_exposed");

                                    // Only the exact string "1" becomes Yes. "0", "true" or "" all
                                    // become No. The same rule is used for
                                    // related_politically_exposed below.
                                    if(politically_exposed.equals("1")){
                                        politically_exposed = "Yes";
                                    }
                                    else {
                                        politically_exposed = "No";
                                    }
                                }
                                if(inRowObj.has("related_politically_exposed")){
                                    related_politically_exposed = inRowObj.getString("related_politically_exposed");

                                    if(related_politically_exposed.equals("1")){
                                        related_politically_exposed = "Yes";
                                    }
                                    else {
                                        related_politically_exposed = "No";
                                    }
                                }
                                if(inRowObj.has("address")){
                                    inv_address = inRowObj.getString("address");
                                }
                                if(inRowObj.has("address_2")){
                                    address_2 = inRowObj.getString("address_2");
                                }
                                if(inRowObj.has("location_name")){
                                    location_name = inRowObj.getString("location_name");
                                }
                                if(inRowObj.has("state_name")){
                                    state_name = inRowObj.getString("state_name");
                                }
                                if(inRowObj.has("country_name")){
                                    country_name = inRowObj.getString("country_name");
                                }


                                getMyProfileList.add(new GetMyProfileDto("row",inv_name,inv_date_of_birth
                                            ,investor_type,nationality,pan,father_spouse_name,occupation,gender,investor_family_status_id,
                                            politically_exposed,related_politically_exposed,inv_address,address_2,location_name,state_name,country_name));

                            }



                        } catch (Exception e) {
                            // One catch covers all three sections. If bankData fails to parse, for
                            // example, the nominee items already added stay in the list, and bank
                            // and row are skipped.
                            Log.e("log_tag", "Error parsing data " + e.toString());

                        }

                        // The adapter is built even after a parse failure, so the list shows
                        // whatever was added up to that point. The third argument is passed as is.
                        adapter = new RVAdapter(getMyProfileList, context,100);
                        recyclerView.setAdapter(adapter);
                        utilitiesPrasenterImplement.dismissProgressDialog();


                    }
                }


                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the old adapter stays in place. The user only sees
                // the toast once the progress dialog is dismissed.
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(MyProfileEdit.this,"Something went Wrong !!");
            }
        });
        // Caching is off so each call reaches the server. Each attempt waits up to 30000 ms, with
        // Volley's default retry count and backoff multiplier.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }


    /**
     * Builds the seven spinner entries. Their indexes become the positionForSwitch values used by
     * the switch statements: 1 name and email, 2 password, 3 contact numbers, 4 address, 5 bank, 6
     * nominee. Index 0 is a header entry.
     */
    public void addItemsToSpinner() {

        ArrayList<String> dataToSpinner = new ArrayList<String>();
        dataToSpinner.add("EditProfile");
        dataToSpinner.add("Name & Email");
        dataToSpinner.add("Password");
        dataToSpinner.add("Contact No");
        dataToSpinner.add("Change Address");
        dataToSpinner.add("Change Bank");
        dataToSpinner.add("Change Nominee");

        // The adapter is built on the application context and given the number 2 as its third
        // argument, which is passed on as is.
        CustomSpinnerAdapter adapterSpinner = new CustomSpinnerAdapter(getApplicationContext(), dataToSpinner, 2);
        spinnerEditProfile.setAdapter(adapterSpinner);
        spinnerEditProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is stored. Nothing is validated or sent until the submit button
                // is clicked.
                positionForSwitch = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.auto_editprofile1:
                // Opens the suggestion list at once on tap. The suggestions come from whatever
                // adapter the field holds.
                auto1.showDropDown();
                break;
            case R.id.auto_editprofile2:
                auto2.showDropDown();
                break;
            case R.id.btn_editProfile_submit:
                // The current spinner index is read at click time, so changing the spinner and
                // submitting again sends a different section.
                validateAndAdd(positionForSwitch);
                break;
        }
    }

    /**
     * Checks the fields needed for the section at pos. It calls buildMyJsonString only when every
     * required field passes. The checks are nested, so only the first empty field in order gets an
     * error: if et1 and et3 are both empty, only et1 is marked.
     */
    public void validateAndAdd(int pos){
        try {
            // New helper instances replace the ones made in onCreate. They hold no state that
            // later steps depend on.
            utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
            commanValidationPresenterImplement = new CommanValidationPresenterImplement();
            // pos 0 matches no case, so submitting with the header entry selected does nothing.
            switch (pos) {

                case 1:

                    if (commanValidationPresenterImplement.isNotEmpty(et1)) {

                        if(commanValidationPresenterImplement.isNotEmpty(et2)){
                            if(commanValidationPresenterImplement.isNotEmpty(et3)){
                                if(commanValidationPresenterImplement.isNotEmpty(et4)) {

                                    // All four fields must be filled here, but buildMyJsonString
                                    // sends et1, et2 and et4 for this section. et3 is checked but
                                    // not put in the body.
                                    buildMyJsonString(pos);
                                    
                                } else {

                                    et4.setError("Field Can't be empty");

                                }

                            }else {

                                et3.setError("Field Can't be empty");

                            }

                        }else {

                            et2.setError("Field Can't be empty");

                        }

                    } else {

                        et1.setError("Field Can't be empty");
                    }

                    break;

                case 2:
                    if (commanValidationPresenterImplement.isNotEmpty(et1)) {

                        if (commanValidationPresenterImplement.isNotEmpty(et2)) {

                            if (commanValidationPresenterImplement.isNotEmpty(et3)) {

                                // The comparison is exact and case-sensitive. "Abc1" and "abc1" do
                                // not match. Only et2 is sent as the new password, and et3 serves
                                // just for this comparison.
                                if (et2.getText().toString().equals(et3.getText().toString())) {
                                    buildMyJsonString(pos);
                                } else {
                                    // The mismatch error is put on the confirm field, so the user
                                    // fixes the confirmation rather than the new password.
                                    et3.setError("Password and Confirm Password should be same");
                                }

                            } else {
                                et3.setError("Field Can't be empty");
                            }

                        } else {
                            et2.setError("Field Can't be empty");
                        }


                    } else {
                        et1.setError("Field Can't be empty");
                    }


                    break;

                case 3:
                    if (commanValidationPresenterImplement.isNotEmpty(et1)) {

                        if (commanValidationPresenterImplement.isNotEmpty(et2)) {

                            if (commanValidationPresenterImplement.isNotEmpty(et3)) {

                                if (commanValidationPresenterImplement.isNotEmpty(et4)) {

                                    // All four contact numbers are required. The fields are
                                    // checked only for emptiness, with no phone format check.
                                    buildMyJsonString(pos);


                                } else {

                                    et4.setError("Field Can't be empty");

                                }

                            } else {

                                et3.setError("Field Can't be empty");

                            }

                        } else {
                            et2.setError("Field Can't be empty");
                        }

                    } else {
                        et1.setError("Field Can't be empty");
                    }

                    break;

                case 4:
                    if (commanValidationPresenterImplement.isNotEmpty(et1)) {

                        if (commanValidationPresenterImplement.isNotEmpty(et2)) {

                            if (commanValidationPresenterImplement.isNotEmpty(et3)) {

                                // The city and state fields are checked only for content. A typed
                                // name that is missing from the lookup lists passes here and is
                                // sent with an empty id by buildMyJsonString.
                                if (commanValidationPresenterImplement.isNotEmpty(auto1)) {

                                    if (commanValidationPresenterImplement.isNotEmpty(auto2)) {

                                        buildMyJsonString(pos);


                                    } else {

                                        auto2.setError("Field Can't be empty");

                                    }

                                } else {

                                    auto1.setError("Field Can't be empty");

                                }

                            } else {

                                et3.setError("Field Can't be empty");

                            }

                        } else {
                            et2.setError("Field Can't be empty");
                        }

                    } else {
                        et1.setError("Field Can't be empty");
                    }

                    break;

                case 5:

                    if (commanValidationPresenterImplement.isNotEmpty(et1)) {

                        if (commanValidationPresenterImplement.isNotEmpty(et2)) {

                            if (commanValidationPresenterImplement.isNotEmpty(et3)) {

                                if (commanValidationPresenterImplement.isNotEmpty(auto1)) {

                                    // The IFSC text is handed to
                                    // OnBoardingFrag3.getIFSCBankDetails on a fresh instance, with
                                    // this activity as context. buildMyJsonString then runs right
                                    // away and reads OnBoardingFrag3.bankMasterId as it stands at
                                    // that moment.
                                    String ifsc_code = et3.getText().toString();
                                    OnBoardingFrag3 onBoardingFrag3 = new OnBoardingFrag3();
                                    onBoardingFrag3.getIFSCBankDetails(ifsc_code,this);
                                    buildMyJsonString(pos);


                                } else {

                                    auto1.setError("Field Can't be empty");

                                }

                            } else {

                                et3.setError("Field Can't be empty");

                            }

                        } else {
                            et2.setError("Field Can't be empty");
                        }

                    } else {
                        et1.setError("Field Can't be empty");
                    }

                    break;

                case 6:
                    // Position 6 only reveals llEditProfile. It sends nothing and calls no other
                    // method.
                    llEditProfile.setVisibility(View.VISIBLE);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Fills jsonObjectOuterForSave for the given section from the on-screen fields. Every section
     * also adds the investor id and user code from the session. It then always calls
     * updateMyProfile to send the body.
     */
    void buildMyJsonString(int switchPosition){

        // This local SessionManager hides the field of the same name. Both read the same stored
        // ids.
        SessionManager sessionManager = new SessionManager(this);
        String prefInvestorId = sessionManager.geInvestoId();
        String prefUserId = sessionManager.getUserCode();

        // A fresh object is made on each call, so keys from an earlier section, such as the
        // password, are not left in the next body.
        jsonObjectOuterForSave = new JSONObject();

        switch (switchPosition){
            case 1:

                try {
                    String strName = et1.getText().toString();
                    String strEmal = et2.getText().toString();
                    String strPass = et4.getText().toString();
                    jsonObjectOuterForSave.put("name",strName );
                    jsonObjectOuterForSave.put("email",strEmal );
                    // The password sent with the name and email comes from et4, not et3.
                    jsonObjectOuterForSave.put("password",strPass );
                    jsonObjectOuterForSave.put("investorId",prefInvestorId );
                    jsonObjectOuterForSave.put("userId",prefUserId );

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case 2:

                try {
                    String currentPassword = et1.getText().toString();
                    String newPassword = et2.getText().toString();
                    // Only the current and new passwords are sent. The confirmation was already
                    // compared in validateAndAdd.
                    jsonObjectOuterForSave.put("currentPassword",currentPassword );
                    jsonObjectOuterForSave.put("newPassword",newPassword );
                    jsonObjectOuterForSave.put("investorId",prefInvestorId );
                    jsonObjectOuterForSave.put("userId",prefUserId );

                }catch (JSONException e){
                    e.printStackTrace();
                }
                break;

            case 3:

                try{
                    String phone = et1.getText().toString();
                    String overseas_no = et2.getText().toString();
                    String residence_phone = et3.getText().toString();
                    String office_phone = et4.getText().toString();

                    // The four numbers are sent as the raw field text, with no trimming or
                    // formatting.
                    jsonObjectOuterForSave.put("phone",phone );
                    jsonObjectOuterForSave.put("overseas_no",overseas_no );
                    jsonObjectOuterForSave.put("residence_phone",residence_phone );
                    jsonObjectOuterForSave.put("office_phone",office_phone );
                    jsonObjectOuterForSave.put("investorId",prefInvestorId );
                    jsonObjectOuterForSave.put("userId",prefUserId );



                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case 4:

                try{
                    String new_city_id= "";
                    String new_state_id = "";
                    String new_communication_address1 = et1.getText().toString();
                    String new_communication_address2 = et2.getText().toString();
                    String new_pincode = et3.getText().toString();
                    String new_city = auto1.getText().toString();
                    // Turns the typed city into its id through the parallel lists. If "Pune" sits
                    // at index 3 of alForCityName, new_city_id becomes alForCityId.get(3). If the
                    // name is not found, new_city_id stays "". indexOf returns the first match, so
                    // a duplicated name uses the first id.
                    if (alForCityName.contains(new_city)) {

                        int indexOfItem = alForCityName.indexOf(new_city);
                        new_city_id = String.valueOf(alForCityId.get(indexOfItem));

                    }
                    String new_state = auto2.getText().toString();
                    if (alForStateName.contains(new_state)) {

                        int indexOfItem = alForStateName.indexOf(new_state);
                        new_state_id = String.valueOf(alForStateId.get(indexOfItem));
                    }

                    jsonObjectOuterForSave.put("new_communication_address",new_communication_address1 );
                    jsonObjectOuterForSave.put("new_communication_address2",new_communication_address2 );
                    jsonObjectOuterForSave.put("new_pincode",new_pincode );
                    // Both the resolved id and the typed name are sent. When the lookup fails the
                    // id is "" but the name still goes out.
                    jsonObjectOuterForSave.put("new_city",new_city_id );
                    jsonObjectOuterForSave.put("new_city_name",new_city );
                    jsonObjectOuterForSave.put("new_state",new_state_id );
                    jsonObjectOuterForSave.put("new_state_name",new_state );
                    jsonObjectOuterForSave.put("investorId",prefInvestorId );
                    jsonObjectOuterForSave.put("userId",prefUserId );

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case 5:

                try{
                    String account_name = et1.getText().toString();
                    String account_number = et2.getText().toString();
                    String ifsc_code = et3.getText().toString();
                    String account_type = auto1.getText().toString();
                    // Unlike the city lookup, an unknown account type falls back to the typed
                    // text. If "Savings" is at index 0 of alForBankTypeName, "Savings" is replaced
                    // by alForBankTypeId.get(0). An unlisted value such as "Current2" is sent
                    // unchanged.
                    if (alForBankTypeName.contains(account_type)) {

                        int indexOfItem = alForBankTypeName.indexOf(account_type);
                        account_type = String.valueOf(alForBankTypeId.get(indexOfItem));
                    }

                    jsonObjectOuterForSave.put("account_name",account_name );
                    jsonObjectOuterForSave.put("account_number",account_number );
                    jsonObjectOuterForSave.put("ifsc_code",ifsc_code );
                    jsonObjectOuterForSave.put("account_type",account_type );
                    // The bank master id is read from OnBoardingFrag3's static field. This body
                    // carries whatever value that field holds when this line runs.
                    jsonObjectOuterForSave.put("bank_master_id",OnBoardingFrag3.bankMasterId );
                    jsonObjectOuterForSave.put("investorId",prefInvestorId );
                    jsonObjectOuterForSave.put("userId",prefUserId );

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            // Builds the same keys from the same fields as the address case.
            case 6:
                try{
                    String new_city_id= "";
                    String new_state_id = "";
                    String new_communication_address1 = et1.getText().toString();
                    String new_communication_address2 = et2.getText().toString();
                    String new_pincode = et3.getText().toString();
                    String new_city = auto1.getText().toString();
                    if (alForCityName.contains(new_city)) {

                        int indexOfItem = alForCityName.indexOf(new_city);
                        new_city_id = String.valueOf(alForCityId.get(indexOfItem));

                    }
                    String new_state = auto2.getText().toString();
                    if (alForStateName.contains(new_state)) {

                        int indexOfItem = alForStateName.indexOf(new_state);
                        new_state_id = String.valueOf(alForStateId.get(indexOfItem));
                    }

                    jsonObjectOuterForSave.put("new_communication_address",new_communication_address1 );
                    jsonObjectOuterForSave.put("new_communication_address2",new_communication_address2 );
                    jsonObjectOuterForSave.put("new_pincode",new_pincode );
                    jsonObjectOuterForSave.put("new_city",new_city_id );
                    jsonObjectOuterForSave.put("new_city_name",new_city );
                    jsonObjectOuterForSave.put("new_state",new_state_id );
                    jsonObjectOuterForSave.put("new_state_name",new_state );
                    jsonObjectOuterForSave.put("investorId",prefInvestorId );
                    jsonObjectOuterForSave.put("userId",prefUserId );
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
        // The spinner field, not switchPosition, selects the endpoint. The two are equal when this
        // is reached from validateAndAdd. The nominee id 1 is ignored for every section except 6.
        updateMyProfile(positionForSwitch,this,1);
    }


    /**
     * Posts jsonObjectOuterForSave to the endpoint chosen by poss and reports the result on ctx.
     * Because it is public and takes an Activity, it can be called from elsewhere, for example to
     * delete a nominee with poss 6. It needs the static requestQueue to be created first.
     */
    public void updateMyProfile(final int poss , final Activity ctx, int nomineeId) { // nomineeId is only used when poss is 6

        String url ="";

        // Each section has its own endpoint under the same server prefix. A poss outside 1 to 6
        // leaves url as "".
        switch (poss) {

            case 1:

                url = StaticValues.SERVER_GLOBLE_IP+"/preferences/appUpdateCurrentUserInfo";
                break;

            case 2:

                url = StaticValues.SERVER_GLOBLE_IP+"/preferences/appUpdateCurrentUserLoginIdPassword";
                break;

            case 3:

                url = StaticValues.SERVER_GLOBLE_IP+"/preferences/appUpdateContactInfo";
                break;

            case 4:

                url = StaticValues.SERVER_GLOBLE_IP+"/preferences/appInsertCommunicationAddress";
                break;

            case 5:

                url = StaticValues.SERVER_GLOBLE_IP+"/preferences/appUpdateBankDetails";
                break;

            case 6:

                // Position 6 builds its own body here, replacing anything buildMyJsonString made.
                // It holds the session ids plus the given nomineeId, with the ids read through a
                // SessionManager on ctx.
                SessionManager sessionManager = new SessionManager(ctx);
                String prefInvestorId = sessionManager.geInvestoId();
                String prefUserId = sessionManager.getUserCode();
                jsonObjectOuterForSave = new JSONObject();
                try{

                    jsonObjectOuterForSave.put("investorId",prefInvestorId );
                    jsonObjectOuterForSave.put("userId",prefUserId );
                    jsonObjectOuterForSave.put("nomineeId",nomineeId );

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                url = StaticValues.SERVER_GLOBLE_IP+"/preferences/appDeleteNomineeDetails";
                break;
        }

        // A new helper is created, and the callbacks below dismiss the progress dialog through
        // this same instance.
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        utilitiesPrasenterImplement.showProgressDialog(ctx);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave,
                new Response.Listener<JSONObject>() {
                    String result = "";

                    @Override
                    public void onResponse(JSONObject response) {

                        JSONObject resposeJsonObj = response;

                        // The reply is handled only when it has a "success" key. getString returns
                        // the text "true" whether the server sent the boolean true or the string
                        // "true".
                        if (resposeJsonObj.has("success")) {

                            try {
                                if (resposeJsonObj.getString("success").equals("true")) {

                                    result = resposeJsonObj.getString("msg").toString();

                                    // This branch is chosen by the positionForSwitch field, while
                                    // the nominee branch below uses the poss argument. Address and
                                    // bank updates expect a "pdf_name" key in the reply. Without
                                    // it a JSONException is thrown and caught below, so no toast
                                    // or dialog appears.
                                    if (positionForSwitch == 4 || positionForSwitch == 5) {

                                        pdfName = resposeJsonObj.getString("pdf_name").toString();
                                        // The viewer path is the PDF prefix plus the returned
                                        // name. A pdf_name of "abc.pdf" gives
                                        // PDF_PREFIX_EDIT_PROFILE followed by "abc.pdf".
                                        dest_file_path = StaticValues.PDF_PREFIX_EDIT_PROFILE+pdfName;
                                        Toast.makeText(ctx, "Information Updated", Toast.LENGTH_LONG).show();
                                        // The dialog is built on ctx. Its yes button opens the PDF
                                        // at dest_file_path, which was set just above.
                                        MyAlertBox("Do you want to Open pdf !! else you can also download from your email..", ctx);

                                    }

                                    else {

                                        if(poss == 6){
                                            // A nominee deletion shows the server's own message
                                            // and does not reload the profile list.
                                            Toast.makeText(ctx,result,Toast.LENGTH_LONG).show();
                                        }
                                        else {
                                            Toast.makeText(ctx, "Information Updated", Toast.LENGTH_LONG).show();
                                            // Other successful updates reload the profile list so
                                            // the RecyclerView shows the new values.
                                            getProfileView();
                                        }

                                    }


                                }

                                // This check is separate from the "true" branch. A reply of
                                // "false" shows a generic toast, and any other value shows
                                // nothing.
                                if (resposeJsonObj.getString("success").equals("false")) {
                                    result = "Record Failed To Update";
                                    Toast.makeText(MyProfileEdit.this, "Something went Wrong !!", Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                utilitiesPrasenterImplement.dismissProgressDialog();
                                e.printStackTrace();
                            }

                            utilitiesPrasenterImplement.dismissProgressDialog();
                        }


                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the body is not resent automatically beyond
                // Volley's retries. The user only sees this toast.
                utilitiesPrasenterImplement.dismissProgressDialog();
                Toast.makeText(ctx, "server error in update!!", Toast.LENGTH_LONG).show();
            }
        });
        // As in getProfileView, caching is off and each attempt waits up to 30000 ms with Volley's
        // default retry settings.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }


    /**
     * Shows a yes/no dialog on cont. Yes opens dest_file_path in PdfOnWebView, and no just closes
     * the dialog. The dialog reads the field when the button is pressed, not when it is built.
     */
    public void MyAlertBox(String msg, Context cont){
        new AlertDialog.Builder(cont).setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The viewer is started from this activity rather than from cont, and the
                        // path is passed under the "PDF_URL" extra.
                        Intent intent_PdfWebView = new Intent(MyProfileEdit.this ,PdfOnWebView.class);
                        intent_PdfWebView.putExtra("PDF_URL",dest_file_path);
                        startActivity(intent_PdfWebView);
                        // The dialog is cancelled after startActivity, so it is gone when the user
                        // comes back from the viewer.
                        dialog.cancel();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
    protected void onDestroy() {
        // myAct is cleared only if it still points at this instance, so a newer screen that has
        // already replaced it is left alone.
        if (myAct == this) {
            myAct = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch(id){
            // The toolbar's up arrow takes the same path as the back button and closes this
            // screen. The call to super below still runs and its result is returned.
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
