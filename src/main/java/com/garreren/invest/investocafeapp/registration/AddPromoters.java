/*
 * Collects one promoter or partner's personal, tax and address details and posts them to the
 * server. onCreate binds the widgets and fills the occupation and controlling-person spinners from
 * OnBoardingFrag2's static lists. If a network is available, it requests the country and
 * nationality lists, and their response binds the three country and nationality spinners. Two text
 * watchers fire side requests: six-digit Indian pin codes fill in city and state, and
 * ten-character PAN numbers are checked on the server. The OK button runs validateAndAdd, then
 * buildMyJsonString, then saveFirstStepRegistration. That path shares the static widgets and
 * jsonObjectOuterForSave, and on success it writes the new percentage total back into
 * OnBoardingFrag2.
 */
package com.garreren.invest.investocafeapp.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.login.LogInActivity;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener; onClick sends the date, cancel and OK buttons to their handlers
 * by view id.
 */
public class AddPromoters extends AppCompatActivity implements View.OnClickListener,View.OnTouchListener{
      /**
       * Widget fields are static and reassigned in findingComponent, so they hold the views of the
       * most recently created instance of this activity.
       */
      public static AppCompatButton btnDob;
      public  static  EditText et_full_name, et_place_birth, et_percentage_benificial, et_mob_no
                ,et_adhaar_number,et_taxidtype, et_tax_number,et_father_name, etPinNo,etAdd1,etAdd2,etCityFrag2,etStateFrag2;
      public static   CheckBox cbArmedForce,cbTermsCond;
      public  static  RadioGroup radioGroup;
      public static RadioButton rbMale,rbFemale, rbOther;
      public static final int DATE_PICKER_ID = 1111;
      /**
       * The country and nationality spinners get adapters only when the server response arrives;
       * the occupation and controlling-person spinners get theirs in onCreate.
       */
      public static Spinner sp_nationality, sp_occupation,sp_country_of_birth, sp_controling_persontype,sp_country_temp;
    /**
     * One queue per activity instance, created in onCreate before any request is made and stopped
     * in onDestroy; all four request methods add to it.
     */
    RequestQueue requestQueue;
    Button btn_cancle_add_promoter,btn_ok_add_pramotor;
    String result="";
          double setTotalPer = 0;
    SessionManager sessionManager;
    boolean doubleBackToExitPressedOnce = false;
    FragmentManager fm;
    int invTypeCompOrNot = 0;
    /**
     * Set in buildMyJsonString to the existing total plus this promoter's share, and copied into
     * OnBoardingFrag2 only after the server reports success.
     */
    double calculateTotalPer = 0;
    Activity act;
    public static String phnOverSisValue = "";
    Toolbar toolbar;
    /**
     * Request body for saveFirstStepRegistration, so buildMyJsonString must fill it before the
     * save request is queued.
     */
    JSONObject jsonObjectOuterForSave;
    /**
     * countryList and countryIdList are parallel: the name at a position belongs to the id at the
     * same position. They are rebuilt on each response, and being static they outlive the instance
     * that filled them.
     */
    public static List<String> countryList,invTypeList;
    public static List<Integer> countryIdList;
    /**
     * Parallel to nationalityList, filled the same way from the allNationalities array.
     */
    List<Integer> nationalityIdList;
    List<String> nationalityList;
    List<Integer> invTypeIdList;
    public static String strInvType = "";
    /**
     * These ids start with fixed defaults and are replaced by the spinner listeners;
     * buildMyJsonString sends whatever value they hold at that moment.
     */
    String selectedCountryCode = "76";
    String selectedNationlityId = "86";
    String selectedControllingPersonTypeId = "1";
    /**
     * Stays empty until an occupation past the first spinner position is chosen.
     */
    String selectedOccupation = "";
    public static SessionManager sessionMgr;

    //imageDecleare
    public static ImageView ivRandomImg;
    public static int randomNO = 0;
    TextView tv_gender,tv_cob;

    //for validation class object creation
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    public static int userAge = 0;
    private int year, month, day;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;


    /**
     * Sets up the screen, starts the list request, and attaches listeners that turn spinner
     * choices into ids and trigger the pin and PAN lookups.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_add_promoters);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Enabling the home-as-up arrow is what makes onOptionsItemSelected receive the back
        // action.
        getSupportActionBar().setTitle("Add Promoters/Partners");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sessionManager = new SessionManager(this);
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();

        // Must run before anything below touches the static widget fields, which are still unbound
        // (or bound to an older instance) until then.
        findingComponent();

        // Proposes the share still free: if earlier promoters already hold 60 percent, the field
        // starts at 40.
        et_percentage_benificial.setText(String.valueOf(100 - OnBoardingFrag2.promotersTotalPercentage));


        //mycode for setting data on occupation spinner
        ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(this, R.layout.spinner_item, OnBoardingFrag2.alForForOccupationName);
        spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_occupation.setAdapter(spinnerArrayAdapter2);
        // Same pattern for controlling-person types, using OnBoardingFrag2's name list here and
        // its id list in the listener.
        ArrayAdapter<String> spinnerArrayAdapterForControlingPerson = new ArrayAdapter<String>(this, R.layout.spinner_item, OnBoardingFrag2.alForControllingPersonName);
        spinnerArrayAdapterForControlingPerson.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_controling_persontype.setAdapter(spinnerArrayAdapterForControlingPerson);

        //end of mycode for setting data on occupation spinner

        sessionMgr = new SessionManager(this);
        requestQueue = Volley.newRequestQueue(this);
        // Without a network the country and nationality spinners keep no adapter and only an alert
        // is shown.
        if (utilitiesPrasenterImplement.isNetworkAvailable(this)) {

            // Returns at once; the lists and adapters are set later in the response callback.
            getInvCountryAndNatonality();

            // countryList is static, so it can already be non-null here from an earlier load even
            // though this instance's request has not answered yet.
            if (countryList != null){
                int countyIndex = countryList.indexOf("India");
                sp_country_of_birth.setSelection(countyIndex);
            }

            if (nationalityList != null){
                int nationalIndex = countryList.indexOf("Indian");
                sp_nationality.setSelection(nationalIndex);
            }

        } else {
            utilitiesPrasenterImplement.showMyAlertBox(AddPromoters.this, "Check Your Network Connection And Try Again");
        }

        //this set on clickListners for date picker button
        btnDob.setOnClickListener(this);
        //for country of birth  on Item select
        sp_country_of_birth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the shown text back to an id through the parallel lists; positions line up
                // only when every server entry carried both a country_id and a country_name.
                String strTxt = sp_country_of_birth.getSelectedItem().toString().trim();
                int indexOfItem = countryList.indexOf(strTxt);
                selectedCountryCode = String.valueOf(countryIdList.get(indexOfItem));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });


        //for address country on Item select
        sp_country_temp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        //for nationality  on Item select
        sp_nationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same text-to-id lookup as the country listener, using the nationality lists.
                String strTxt = sp_nationality.getSelectedItem().toString().trim();
                int indexOfItem = nationalityList.indexOf(strTxt);
                selectedNationlityId = String.valueOf(nationalityIdList.get(indexOfItem));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });


        //for controlling person type on Item select
        sp_controling_persontype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Looks the name up in OnBoardingFrag2's list and takes the id at the same
                // position in its id list.
                String strTxt = sp_controling_persontype.getSelectedItem().toString().trim();
                int indexOfItem = OnBoardingFrag2.alForControllingPersonName.indexOf(strTxt);
                selectedControllingPersonTypeId = String.valueOf(OnBoardingFrag2.alForControllingPersonId.get(indexOfItem));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        //for sp_occupation on Item select
        sp_occupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String strTxt = sp_occupation.getSelectedItem().toString().trim();
                // The id list is offset by one from the name list: name position 3 gives id
                // position 2. Position 0 maps to no id and leaves selectedOccupation unchanged
                // (empty at start).
                int indexOfItem = OnBoardingFrag2.alForForOccupationName.indexOf(strTxt);
                if (indexOfItem > 0)
                    selectedOccupation = String.valueOf(OnBoardingFrag2.alForForOccupationId.get(indexOfItem - 1));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });


        //pin code text chnge listner
        etPinNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Pin lookup only runs while the address country spinner shows India, compared
                // without regard to case.
                if (sp_country_temp.getSelectedItem() != null && sp_country_temp.getSelectedItem().toString().trim().equalsIgnoreCase("India")){
                    String getPInNoFromet = etPinNo.getText().toString();
                    int kg=6-getPInNoFromet.length();

                    // Fires each time the text reaches exactly six characters, so deleting one
                    // digit and retyping it sends a fresh request.
                    if(getPInNoFromet.length()==6){
                        //here send request for information after pincode is Full
                        if (utilitiesPrasenterImplement.isNetworkAvailable(AddPromoters.this)) {
                            // Passing 1 lets the response fill the state field as well as the
                            // city.
                            getPostInfoByPin(getPInNoFromet,1);
                        } else {
                            utilitiesPrasenterImplement.makeMyToast(AddPromoters.this, "Check Your Internet Connection");
                        }
                    }
                }
            }
        });//end of pin code text chnge listner


        //for pan Card textchange Listener
        et_tax_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // The PAN format check and server lookup apply only when the nationality spinner
                // shows Indian.
                if (sp_nationality.getSelectedItem() != null && sp_nationality.getSelectedItem().toString().trim().equalsIgnoreCase("Indian")) {
                    String strGetPan = String.valueOf(s);
                    // Waits for the full ten characters; shorter text is neither checked nor
                    // flagged.
                    if (strGetPan.length() == 10) {

                        String s1 = et_tax_number.getText().toString();
                        // PAN format: five letters, four digits, one letter
                        Pattern pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");

                        // For example, ABCDE1234F matches and ABCD12345F does not. The AllCaps
                        // filter on this field turns typed lowercase letters into capitals first.
                        Matcher matcher = pattern.matcher(s1);

                        // below line is to check if the string matches with the pattern or not.
                        if (!matcher.matches()) {
                            et_tax_number.requestFocus();
                            et_tax_number.setError("Invalid Pan Card No.");
                            // Clearing the text runs this watcher again with length 0, which the
                            // length check ignores, so there is no loop.
                            et_tax_number.getText().clear();
                            return;


                        } else {
                            et_tax_number.setError(null);
                            // Only a well-formed PAN is sent to the server for the
                            // existing-registration check.
                            panNoVarification();

                        }

                    }

                }
            }
        });


    }  //end of onCreate

    /**
     * Binds every layout view into the fields and hooks the cancel and OK buttons to onClick; the
     * date button's listener is attached separately in onCreate.
     */
    void findingComponent() {
        sp_nationality = (Spinner) findViewById(R.id.sp_nationality);
        sp_occupation = (Spinner) findViewById(R.id.sp_occupation);
        sp_country_of_birth = (Spinner) findViewById(R.id.sp_country_of_birth);
        sp_country_temp = (Spinner) findViewById(R.id.sp_country_temp);

        sp_controling_persontype = (Spinner) findViewById(R.id.sp_controling_persontype);
        et_taxidtype = (EditText) findViewById(R.id.et_taxidtype);
        et_full_name = (EditText) findViewById(R.id.et_full_name);
        et_tax_number = (EditText) findViewById(R.id.et_tax_number);
        // Uppercasing at input time lets the uppercase-only PAN pattern accept what the user types
        // in lowercase.
        et_tax_number.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        et_father_name = (EditText) findViewById(R.id.et_father_name);
        et_place_birth = (EditText) findViewById(R.id.et_place_birth);
        et_percentage_benificial = (EditText) findViewById(R.id.et_percentage_benificial);
        et_mob_no = (EditText) findViewById(R.id.et_mob_no);
        et_adhaar_number = (EditText) findViewById(R.id.et_adhaar_number);

        etPinNo = (EditText) findViewById(R.id.pincode);
        etAdd1 = (EditText) findViewById(R.id.et_address1);
        etAdd2 = (EditText) findViewById(R.id.et_address2);
        etCityFrag2 = (EditText) findViewById(R.id.et_city);
        etStateFrag2 = (EditText) findViewById(R.id.et_state);

        tv_gender = (TextView) findViewById(R.id.genderText);
        btnDob = (AppCompatButton) findViewById(R.id.btn_date);

        rbMale = (RadioButton) findViewById(R.id.maleRadio);
        rbFemale = (RadioButton) findViewById(R.id.femaleRadio);
        rbOther = (RadioButton) findViewById(R.id.otherRadio);
        radioGroup = (RadioGroup) findViewById(R.id.gender);

        btn_cancle_add_promoter = (Button) findViewById(R.id.btn_cancle_add_promoter);
        btn_cancle_add_promoter.setOnClickListener(this);

        btn_ok_add_pramotor = (Button) findViewById(R.id.btn_ok_add_pramotor);
        btn_ok_add_pramotor.setOnClickListener(this);


    }//end finding component


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_date:
                datePickerClicked();
                break;

            case R.id.btn_cancle_add_promoter:
                // Cancel leaves the screen without sending anything or changing the shared total.
                onBackPressed();

                break;
            case R.id.btn_ok_add_pramotor:
                // Passes this activity so the save path can read the session and show its dialogs.
                validateAndAdd(this);
                break;
        }
    }

    /**
     * Opens a date picker for the date of birth and writes the chosen date onto the button, where
     * buildMyJsonString later reads it.
     */
    public void  datePickerClicked(){
        Calendar cal = Calendar.getInstance();
        // The dialog opens on today's date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // date  here you can get selected date
                Calendar cal1 = Calendar.getInstance();
                cal1.set(year, monthOfYear, dayOfMonth, 0, 0);
                int mn = cal1.get(Calendar.MONTH);
                // Calendar months start at 0, so one is added. Picking month index 2, day 7 gives
                // year-3-7, with no zero padding.
                mn = mn + 1;
                int dayname = cal1.get(Calendar.DAY_OF_MONTH);
                int yearname = cal1.get(Calendar.YEAR);
                String selectedDate = ("" + yearname + "-" + mn + "-" + dayname);
                btnDob.setText(selectedDate);

            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

        Calendar c = Calendar.getInstance();
        // Capping the picker at the current moment blocks choosing a future birth date.
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());

        datePickerDialog.show();
    }

    /*****************************  code for geting  Inv country and nationality  ********************************/
    public  void getInvCountryAndNatonality (){

        JSONObject jsonObject = new JSONObject();
        String inId = sessionMgr.geInvestoId();
        try {
            jsonObject.put("investorId", inId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Shown here and dismissed in the callbacks: after binding, on a JSON parse failure, or on
        // a network error.
        utilitiesPrasenterImplement.showProgressDialog(this);
        String url = StaticValues.SERVER_GLOBLE_IP+"/registration/appShowRegistrationView";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(JSONObject response) {
                // Fresh lists on every response, so a repeated call replaces entries instead of
                // appending duplicates.
                invTypeIdList = new ArrayList<>();
                invTypeList = new ArrayList<>();
                countryIdList = new ArrayList<>();
                countryList = new ArrayList<>();

                nationalityIdList = new ArrayList<>();
                nationalityList = new ArrayList<>();

                JSONObject outerJobj = response;
                JSONArray jsonArray = new JSONArray();

                try {
                    if (outerJobj.has("countryList")) {

                        jsonArray = outerJobj.getJSONArray("countryList");

                        // Each key is checked on its own, so an entry missing one key adds to only
                        // one of the two lists.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (jsonArray.getJSONObject(i).has("country_id")) {
                                // The id arrives as a string and is parsed to an int before being
                                // stored.
                                int getCountryId = Integer.parseInt(jsonArray.getJSONObject(i).getString("country_id"));
                                countryIdList.add(getCountryId);
                            }


                            if (jsonArray.getJSONObject(i).has("country_name")) {
                                String getInvType = jsonArray.getJSONObject(i).getString("country_name");
                                countryList.add(getInvType);
                            }

                        }

                    }

                    //"allNationalities":
                    if (outerJobj.has("allNationalities")) {

                        jsonArray = outerJobj.getJSONArray("allNationalities");

                        for (int i = 0; i < jsonArray.length(); i++) {

                            if (jsonArray.getJSONObject(i).has("nationality_id")) {
                                int getNationalityId = Integer.parseInt(jsonArray.getJSONObject(i).getString("nationality_id"));
                                nationalityIdList.add(getNationalityId);
                            }

                            if (jsonArray.getJSONObject(i).has("nationality")) {
                                String getNationality = jsonArray.getJSONObject(i).getString("nationality");
                                nationalityList.add(getNationality);
                            }

                        }
                    }


                    // The server can also report a 404 inside the body; the spinners are still
                    // bound afterwards, with whatever lists were built.
                    if (outerJobj.has("error")) {
                        if (outerJobj.getInt("error") == 404) {
                            utilitiesPrasenterImplement.showMyAlertBox(AddPromoters.this, "Something Went Wrong With Server");

                        }
                    }


                    // The same countryList backs both the birth-country and address-country
                    // spinners.
                    ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(AddPromoters.this, R.layout.spinner_item, countryList);
                    spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_country_of_birth.setAdapter(spinnerArrayAdapter1);

                    ArrayAdapter<String> spinnerArraytemp = new ArrayAdapter<String>(AddPromoters.this, R.layout.spinner_item, countryList);
                    spinnerArraytemp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_country_temp.setAdapter(spinnerArraytemp);

                    ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(AddPromoters.this, R.layout.spinner_item, nationalityList);
                    spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_nationality.setAdapter(spinnerArrayAdapter2);

                    // indexOf returns -1 when the name is absent from the received list.
                    int countyIndex = countryList.indexOf("India");
                    int nationalIndex = nationalityList.indexOf("Indian");

                    // These default selections are what the listeners above turn into the country
                    // and nationality ids.
                    sp_country_of_birth.setSelection(countyIndex);
                    sp_nationality.setSelection(nationalIndex);
                    sp_country_temp.setSelection(countyIndex);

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
                utilitiesPrasenterImplement.makeMyToast(AddPromoters.this, "Something went Wrong !!");

            }
        }
        );

        // Caching is off so each call reaches the server. The retry policy gives a 30000 ms
        // timeout, one retry, and a backoff multiplier of 1.0, so the retry waits just as long.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1.0f));
        requestQueue.add(request);

    }// end of getting inv country nationality

    /******************************** end of inv country and nationality**************************************/

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        switch (id) {

            case R.id.btn_date:
                break;

            default:
        }
        return true;
    }


  /****************************************send partner details to server*****************************************/
    public void saveFirstStepRegistration(final Activity act) {

        utilitiesPrasenterImplement.showProgressDialog(act);
        String url=StaticValues.SERVER_GLOBLE_IP + "/assets/new/investorDetail/appAddPartnerOnServer";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            String resMsg="";

            @Override
            public void onResponse(JSONObject response) {

                JSONObject resposeJsonObj= response;

                if(resposeJsonObj.has("success")){
                    try {
                        // The success flag is compared as the string true, so a boolean or string
                        // value in the JSON both work through getString.
                        if(resposeJsonObj.getString("success").equals("true")){

                            utilitiesPrasenterImplement.dismissProgressDialog();
                            utilitiesPrasenterImplement.makeMyToast(AddPromoters.this, "Update address and KYC details.");
                            // The shared total is updated before leaving, so the previous screen
                            // and the next visit here both see the new share counted.
                            OnBoardingFrag2.promotersTotalPercentage = calculateTotalPer;
                             onBackPressed();
                        }
                        // On success false the screen stays open with its inputs, so the user can
                        // try again.
                        if(resposeJsonObj.getString("success").equals("false")){
                            result = "Record Failed To Update";
                            utilitiesPrasenterImplement.makeMyToast(act, "Something went Wrong !!");
                            utilitiesPrasenterImplement.dismissProgressDialog();


                        }

                    }

                    catch (JSONException e) {
                        e.printStackTrace();
                        utilitiesPrasenterImplement.dismissProgressDialog();

                    }


                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or server error shows a toast and keeps the screen open.
                result = "Something went Wrong !!";
                utilitiesPrasenterImplement.makeMyToast(act, "Something went Wrong !!");
                utilitiesPrasenterImplement.dismissProgressDialog();

            }
        }
        );
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1.0f));
        requestQueue.add(request);

    }//end of  method

    /**
     * Checks the required fields in a fixed order; the first empty one gets focus and an error,
     * and the method returns, so only one error shows at a time.
     */
    public void validateAndAdd(final Activity acti){


        try {
            // Fresh helper instances replace the ones made in onCreate before validation starts.
            utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
            commanValidationPresenterImplement = new CommanValidationPresenterImplement();


            if (!commanValidationPresenterImplement.isNotEmpty(et_full_name)) {
                et_full_name.requestFocus();
                et_full_name.setError("Enter Full Name");
                return;
            }
            if (!commanValidationPresenterImplement.isNotEmpty(et_tax_number)) {
                et_tax_number.requestFocus();
                et_tax_number.setError("Enter PAN No");
                return;
            }
            if (!commanValidationPresenterImplement.isNotEmpty(et_father_name)) {
                et_father_name.requestFocus();
                et_father_name.setError("Enter Father Name");
                return;
            }
            if (!commanValidationPresenterImplement.isNotEmpty(et_place_birth)) {
                et_place_birth.requestFocus();
                et_place_birth.setError("Enter Father Name");
                return;
            }
            if (!commanValidationPresenterImplement.isNotEmpty(et_percentage_benificial)) {
                et_percentage_benificial.requestFocus();
                et_percentage_benificial.setError("Enter Full Name");
                return;
            }
            if (!commanValidationPresenterImplement.isNotEmpty(et_mob_no)) {
                et_mob_no.requestFocus();
                et_mob_no.setError("Enter PAN No");
                return;
            }
            if (!commanValidationPresenterImplement.isNotEmpty(et_adhaar_number)) {
                et_adhaar_number.requestFocus();
                et_adhaar_number.setError("Enter Father Name");
                return;
            }
            if (!commanValidationPresenterImplement.isNotEmpty(etPinNo)) {
                etPinNo.requestFocus();
                etPinNo.setError("Enter Pin No.");
                return;
            }
            if (!commanValidationPresenterImplement.isNotEmpty(etAdd1)) {
                etAdd1.requestFocus();
                etAdd1.setError("Enter Address Line One");
                return;
            }

            if (!commanValidationPresenterImplement.isNotEmpty(etCityFrag2)) {
                etCityFrag2.requestFocus();
                etCityFrag2.setError("Enter City No");
                return;
            }
            if (!commanValidationPresenterImplement.isNotEmpty(etStateFrag2)) {
                etStateFrag2.requestFocus();
                etStateFrag2.setError("Enter State Name");
                return;
            }

            //for adhaar card no check
            String adharStr = et_adhaar_number.getText().toString().trim();
            if (adharStr.length() != 12) {
                et_adhaar_number.requestFocus();
                et_adhaar_number.setError("Enter Valid Format");
                return;
            }

            // Reached only when every check above passed.
            buildMyJsonString(acti);
        } catch (Exception e){
            e.printStackTrace();
        }

    }//end of validate and add


    /**
     * Reads every input, rejects a share that would push the total above 100, fills
     * jsonObjectOuterForSave and hands off to saveFirstStepRegistration.
     */
    void buildMyJsonString(Activity activity) {
        // A local SessionManager built from the passed activity shadows the field of the same
        // name.
        SessionManager sessionManager = new SessionManager(activity);

        String prefInvestorId = sessionManager.geInvestoId();
        sessionManager.getUserCode();

        // The date of birth is sent exactly as the button's text reads.
        String strDob = btnDob.getText().toString().trim();


        // Gender is the label of the checked radio button, or an empty string when none is
        // checked.
        String chkedRadio = "";
        if (rbMale.isChecked()) {
            chkedRadio = rbMale.getText().toString();
        } else if (rbFemale.isChecked()) {
            chkedRadio = rbFemale.getText().toString();
        } else if (rbOther.isChecked()) {
            chkedRadio = rbOther.getText().toString();
        }
         jsonObjectOuterForSave = new JSONObject();
        try {
            String partName = et_full_name.getText().toString().trim();
            String benifecialPercentage = et_percentage_benificial.getText().toString().trim();
                 // Existing total plus the new share: 60 already held plus 50 entered gives 110,
                 // which is rejected; 60 plus 40 gives exactly 100, which is allowed.
                 calculateTotalPer = OnBoardingFrag2.promotersTotalPercentage + Double.valueOf(benifecialPercentage);

                    if(calculateTotalPer>100) {
                        utilitiesPrasenterImplement.makeMyToast(AddPromoters.this,"percent of beneficial should be less then or equal to 100 %");
                        // Returning here skips the save call at the end, so nothing is sent.
                        return;
                    }
                    else {
                        String fatherName = et_father_name.getText().toString().trim();
                        String adhaarNo = et_adhaar_number.getText().toString().trim();
                        String mobNo = et_mob_no.getText().toString().trim();
                        String placeOfBirth = et_place_birth.getText().toString().trim();
                        String partnerPANNo = et_tax_number.getText().toString().trim();

                        String pinno = etPinNo.getText().toString().trim();
                        String add1 = etAdd1.getText().toString().trim();
                        String add2 = etAdd2.getText().toString().trim();
                        String cityName = etCityFrag2.getText().toString().trim();
                        String stateName = etStateFrag2.getText().toString().trim();


                        String taxidtype = et_taxidtype.getText().toString().trim();
                        // Key names are what the add-partner endpoint receives; ids and the
                        // percentage are sent as strings.
                        jsonObjectOuterForSave.put("investor_id", prefInvestorId);
                        jsonObjectOuterForSave.put("partnerName", partName);
                        jsonObjectOuterForSave.put("partnerPANNo", partnerPANNo);
                        jsonObjectOuterForSave.put("partnerAdhaarNo", adhaarNo);

                        jsonObjectOuterForSave.put("partnerAddressLine1", add1);
                        jsonObjectOuterForSave.put("partnerAddressLine2", add2);
                        jsonObjectOuterForSave.put("partnerState", stateName);
                        jsonObjectOuterForSave.put("partnerCity", cityName);
                        jsonObjectOuterForSave.put("pincodePartner", pinno);
                        jsonObjectOuterForSave.put("partnerOccupation", selectedOccupation);
                        jsonObjectOuterForSave.put("partnerGender", chkedRadio);
                        jsonObjectOuterForSave.put("controllingPersonType", selectedControllingPersonTypeId);

                        jsonObjectOuterForSave.put("partnerNationality", selectedNationlityId);
                        jsonObjectOuterForSave.put("partnerDob", strDob);
                        jsonObjectOuterForSave.put("partnerTAXIDType", taxidtype);
                        jsonObjectOuterForSave.put("partnerFatherName", fatherName);
                        jsonObjectOuterForSave.put("partnerPlaceOfBirth", placeOfBirth);
                        jsonObjectOuterForSave.put("partnerContryOfBirth", selectedCountryCode);
                        jsonObjectOuterForSave.put("partnerMobileNumber", mobNo);
                        jsonObjectOuterForSave.put("partnerPercentOfBeneficial", benifecialPercentage);

                    }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is complete here, and the save request reads it from jsonObjectOuterForSave.
        saveFirstStepRegistration(activity);
    }

    //for calculating age
    public  int getAge(int _year, int _month, int _day) {

        GregorianCalendar cal = new GregorianCalendar();
        int y, m, d, a;

        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH);
        d = cal.get(Calendar.DAY_OF_MONTH);
        // Setting the calendar to the birth date after reading today's fields reuses one object
        // for both dates.
        cal.set(_year, _month, _day);
        a = y - cal.get(Calendar.YEAR);
        if ((m < cal.get(Calendar.MONTH))
                || ((m == cal.get(Calendar.MONTH)) && (d < cal
                .get(Calendar.DAY_OF_MONTH)))) {
            --a;
        }
        return a;
    }
    //end of calculating age



    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue before teardown prevents further requests from being dispatched for
        // this activity.
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Handles the toolbar's up arrow by going back, then still lets the superclass process the
     * item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home
        double backId=16908332;
        int id = item.getItemId();
        if (id== backId){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for confirmation; on yes it clears the session, finishes this screen and opens the
     * login screen.
     */
    private void showLogOutAlertBox(String msg) {

        new AlertDialog.Builder(this)
        .setMessage(msg)

                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sessionManager.logoutUser();
                        Intent goTolog = new Intent(AddPromoters.this, LogInActivity.class);
                        // Finishing before starting the login activity keeps this screen from
                        // remaining on the back stack.
                        finish();
                        startActivity(goTolog);
                        dialog.cancel();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                })
        .show();


    }


    //main activity alert box
    public void showMainActivityAlertBox(String msg){

        new AlertDialog.Builder(this)
                .setTitle("Dear " + sessionManager.getUserName())
                .setMessage(msg)

                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })

                .show();

    }//end of alertbox


    /***********************   geting imfo of post by pin  ***************************/
    public void getPostInfoByPin(String pinNo,final int idFromCall){

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("project-app-key", "");
            jsonObject.put("pin", "");


        } catch (JSONException e) {
            e.printStackTrace();
        }


        utilitiesPrasenterImplement.showProgressDialog(AddPromoters.this);
        // The pin is sent as a query parameter on a GET request.
        String url = StaticValues.PIN_CODE_API + "/api/v2/util/ui/in/indian-city-by-postal-code?project-app-key=YOUR_PROJECT_APP_KEY&pin=" + pinNo;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(JSONObject response) {
                JSONObject outerJobj = response;
                String getCity;

                JSONArray jsonArray = new JSONArray();

                try {
                    if (outerJobj.has("ResponseMessage")) {
                        resMsg = outerJobj.getString("ResponseMessage");
                        // Only an OK ResponseMessage is read further, and only the first element
                        // of Data is used.
                        if (resMsg.equalsIgnoreCase("OK")) {
                            jsonArray = outerJobj.getJSONArray("Data");
                            if (jsonArray.getJSONObject(0).has("Address")) {
                                jsonArray.getJSONObject(0).getString("Address");
                            }

                            if (jsonArray.getJSONObject(0).has("Country")) {
                                jsonArray.getJSONObject(0).getString("Country");

                            }


                            if (jsonArray.getJSONObject(0).has("City")) {
                                // City is always written when present.
                                getCity = jsonArray.getJSONObject(0).getString("City");
                                etCityFrag2.setText(getCity);
                            }

                            if (jsonArray.getJSONObject(0).has("State")) {
                                String getState = jsonArray.getJSONObject(0).getString("State");
                                // State is written, uppercased, only for caller id 1; the pin
                                // watcher in onCreate always passes 1.
                                if(idFromCall==1) {
                                    etStateFrag2.setText(getState.toUpperCase());
                                }
                            }

                        } else if (outerJobj.has("ResponseMessage")) {
                            resMsg = outerJobj.getString("ResponseMessage");
                            utilitiesPrasenterImplement.showMyAlertBox(AddPromoters.this, "Unable To get Information !!");
                        }
                        utilitiesPrasenterImplement.dismissProgressDialog();

                    }

                } catch (JSONException e) {
                    utilitiesPrasenterImplement.dismissProgressDialog();
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(AddPromoters.this, "Something went Wrong !!");

            }
        }
        );

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1.0f));
        requestQueue.add(request);

    }//end of geting post info


    /**
     * Posts the investor id and the entered PAN to the existing-PAN check and reports the answer
     * to the user.
     */
    public void panNoVarification(){

        JSONObject jsonObject = new JSONObject();
        String prefInvestorId = sessionManager.geInvestoId();
        String enteredPanNo = et_tax_number.getText().toString();

        try {
            jsonObject.put("investorId", prefInvestorId);
            jsonObject.put("panNo", enteredPanNo);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        utilitiesPrasenterImplement.showProgressDialog(this);
        String url = StaticValues.SERVER_GLOBLE_IP + "/investorDetail/appCheckExistingPanInfo";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";


            @Override
            public void onResponse(JSONObject response) {

                JSONObject outerJobj = response;

                if (outerJobj.has("success")) {
                    try {

                        // true means the PAN is already registered and shows an alert; any other
                        // value shows a toast instead.
                        if (outerJobj.getString("success").equals("true")) {

                            utilitiesPrasenterImplement.showMyAlertBox(AddPromoters.this, "PAN No. already registered");

                        } else {

                            utilitiesPrasenterImplement.makeMyToast(AddPromoters.this, "You are not a KYC Compliant");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs after every response that reaches this listener, whether or not a success
                // key was present.
                utilitiesPrasenterImplement.dismissProgressDialog();
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(AddPromoters.this,"Something went Wrong !!");
            }
        }
        );

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1.0f));
        requestQueue.add(request);
    }

}//end of main activity
