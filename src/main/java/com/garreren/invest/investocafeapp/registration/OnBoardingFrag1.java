/*
 * Runs the first step of investor registration. Individuals and minors give personal details, and
 * investor types 9 and 11 give company details; the step then posts them to the server and moves
 * on to OnBoardingFrag2. onCreate reads the investor type from the session, maps it to a mode (7,
 * 1 or 0), and requests the country, nationality and investor-type lists that fill two spinners,
 * whose selections are mapped back to ids. The date picker checks the age against the mode,
 * validateAndAdd checks the fields for that mode, buildMyJsonString fills jsonObjectOuterForSave,
 * and saveFirstStepRegistration posts that object, so the object must be built before the send.
 * Many views and lists are public static fields, so they are shared at class level rather than
 * held per screen instance.
 */
package com.garreren.invest.investocafeapp.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.garreren.invest.investocafeapp.login.HowItWorksApp;
import com.garreren.invest.investocafeapp.login.LogInActivity;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for registration step one; it handles its own clicks through onClick, and the back key
 * needs two presses within two seconds before a logout prompt appears.
 */
public class OnBoardingFrag1 extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener
{
    Activity act;
    Button btnNext;

    static public EditText etPlaceOfBirth;
    static public EditText etTaxIdNo;
    static public EditText et_mothers_name, et_comp_name_asonpancard, et_comp_regno;
    static public EditText etOverseasPhoneNo;
    static public Spinner autoTvNationality;
    static public Spinner autoTvCountry, autoTvInvType, autoTvCountryResidence, autoTvCountryTaxRecidence;
    TextView tv_gender, tv_cob, tv_nation;
    /**
     * Parallel to nationalityList: the same index holds the id and the display name of one
     * nationality.
     */
    List<Integer> nationalityIdList;
    List<String> nationalityList;
    List<Integer> invTypeIdList;
    static public List<String> invTypeList;
    /**
     * Parallel to countryIdList; both are replaced together in each successful list response and
     * read by the country spinner listener.
     */
    static public List<String> countryList;
    static public List<Integer> countryIdList;
    static public SessionManager sessionMgr;
    SessionManager sessionManager;
    static public EditText etRandomImgCaption;
    static public ImageView ivRandomImg;
    String result = "";
    /**
     * True for 2000 ms after a first back press, during which a second press opens the logout
     * prompt.
     */
    boolean doubleBackToExitPressedOnce = false;
    String invName = "";
    String invEmail = "";
    String invMob = "";
    String selectedRadioButton = "";
    /**
     * Investor type id read from the session in onCreate and sent as "investor_type" in both
     * request shapes.
     */
    public static String strInvType = "";
    public static String phnOverSisValue = "";
    /**
     * Form mode: 7 when the type is "7", 1 when it is "9" or "11", and 0 for any other value; it
     * picks the age rule, the validation branch and the request shape.
     */
    int invTypeCompOrNot = 0;
    /**
     * Set only after a picked date passes the age rule for the mode; mode 7 refuses to submit
     * without it.
     */
    boolean dobPicked = false;
    private int day;
    private int month;
    private int year;

    public static RadioButton radioButton;
    public static CheckBox cbArmedForce, cbTermsCond;
    public static EditText etName;
    public static EditText etPhoneNo;
    public static RadioButton rbMale, rbFemale;
    public static RadioGroup radioGroup;
    public static AppCompatButton btnDob;

    public static final int DATE_PICKER_ID = 1111;
    public static int randomNO = 0;
    /**
     * Age in whole years from the last date-of-birth pick; a rejected pick puts back the previous
     * value.
     */
    public static int userAge = 0;

    CommanValidationPresenterImplement commanValidationPresenterImplement;
    RequestQueue requestQueue;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;

    /**
     * Request body built by buildMyJsonString and posted by saveFirstStepRegistration.
     */
    JSONObject jsonObjectOuterForSave;
    FragmentManager fm;
    Toolbar toolbar;
    /**
     * Default ids that are sent unless a spinner selection replaces them.
     */
    String selectedCountryCode = "76";
    String selectedNationlityId = "86";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_step_one);
        toolbar=(Toolbar)findViewById(R.id.tool_bar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Registration");
        sessionManager = new SessionManager(this);
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        // Views must be bound before any listener is attached or any spinner selection is made
        // below.
        findingComponent();
        // getInvCountryAndNatonality reads sessionMgr, so it has to be set before that call.
        sessionMgr = new SessionManager(this);
        requestQueue = Volley.newRequestQueue(this);
        strInvType = sessionManager.getInvestoId();
        // Example: "9" or "11" gives 1, "7" gives 7, and "3" or an empty string gives 0.
        invTypeCompOrNot = "7".equals(strInvType) ? 7 : "9".equals(strInvType) || "11".equals(strInvType) ? 1 : 0;
        if (utilitiesPrasenterImplement.isNetworkAvailable(this)) {
            // The request is asynchronous; the spinners get their adapters only when the response
            // arrives.
            getInvCountryAndNatonality();
            // countryList is static, so here it still holds whatever an earlier response stored,
            // or null if no response has arrived yet.
            if (countryList != null) {
                int countyIndex = countryList.indexOf("India");
                autoTvCountry.setSelection(countyIndex);
            }
            if (nationalityList != null) {
                int nationalIndex = countryList.indexOf("Indian");
                autoTvNationality.setSelection(nationalIndex);
            }

        }else {
            utilitiesPrasenterImplement.showMyAlertBox(this,"Check Your Network Connection And Try Again");
        }
        btnDob.setOnClickListener(this);
        etPlaceOfBirth.setHint("* Place Of Birth");

        // Turns the selected country name back into its id by position in countryList and reads
        // the id at that index in countryIdList.
        autoTvCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String strTxt = autoTvCountry.getSelectedItem().toString().trim();
                int indexOfItem = countryList.indexOf(strTxt);
                selectedCountryCode = String.valueOf(countryIdList.get(indexOfItem));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same name-to-id lookup for nationality, through nationalityList and nationalityIdList.
        autoTvNationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String strTxt = autoTvNationality.getSelectedItem().toString().trim();
                int indexOfItem = nationalityList.indexOf(strTxt);
                selectedNationlityId = String.valueOf(nationalityIdList.get(indexOfItem));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Greets the user by session name before the form is filled.
        showMainActivityAlertBox("Please provide information to start your lumpsum/monthly investment in Mutual Funds");
    }


    void findingComponent() {
        autoTvNationality = (Spinner) findViewById(R.id.auto_nationality);
        autoTvCountry = (Spinner) findViewById(R.id.auto_country);
        etPlaceOfBirth = (EditText) findViewById(R.id.et_place_birth);
        et_mothers_name = (EditText) findViewById(R.id.et_mothers_name);
        et_comp_name_asonpancard = (EditText) findViewById(R.id.et_comp_name_asonpancard);
        et_comp_regno = (EditText) findViewById(R.id.et_comp_regno);
        etOverseasPhoneNo = (EditText) findViewById(R.id.et_overseas_phno);
        tv_gender = (TextView) findViewById(R.id.genderText);
        tv_cob = (TextView) findViewById(R.id.tv_cob);
        tv_nation = (TextView) findViewById(R.id.tv_nation);
        btnDob = (AppCompatButton) findViewById(R.id.btn_date);
        cbArmedForce = (CheckBox) findViewById(R.id.checkbox_arm);
        cbTermsCond = (CheckBox) findViewById(R.id.checkbox_terms_cond);
        cbTermsCond.setOnClickListener(this);
        rbMale = (RadioButton) findViewById(R.id.maleRadio);
        rbFemale = (RadioButton) findViewById(R.id.femaleRadio);
        radioGroup = (RadioGroup) findViewById(R.id.gender);
        btnNext = (Button) findViewById(R.id.btn_next_first);
        btnNext.setOnClickListener(this);
        findViewById(R.id.btn_add_country).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_date:
                datePickerClicked();
                break;

            case R.id.checkbox_terms_cond:
                // Any tap leaves the box checked and opens the terms screen, so the user cannot
                // uncheck it by tapping.
                cbTermsCond.setChecked(true);
                openTermsAndCond();
                break;

            case R.id.btn_next_first:
                validateAndAdd(this);
                break;

            case R.id.btn_add_country:
                // The dialog's static strCountryOfResidence and list are read later by
                // buildMyJsonString for the residence and tax fields.
                new AddCountryDialog().show(getSupportFragmentManager(), "Add Country Info");
                break;
        }
    }

    public void openTermsAndCond() {
        Intent goTotestimonial = new Intent(this, HowItWorksApp.class);
        goTotestimonial.putExtra("idFrom", "termsAndCond");
        startActivity(goTotestimonial);
    }

    /**
     * Opens a date picker that starts on today and cannot go past today; the listener checks the
     * picked date against the age rule of the current mode.
     */
    public void datePickerClicked() {
        Calendar cal = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar cal2 = Calendar.getInstance();
                        // Sets the time to midnight so that only the date counts.
                        cal2.set(year, monthOfYear, dayOfMonth,0,0);
                        int mn = cal2.get(Calendar.MONTH);
                        // Calendar months are zero-based, so one is added for display and parsing.
                        int monthname = mn + 1;
                        int dayname = cal2.get(Calendar.DAY_OF_MONTH);
                        int yearname = cal2.get(Calendar.YEAR);
                        // No zero padding: the seventh day of the third month is shown as
                        // "yyyy-3-7", and the lenient parse below still reads it.
                        String selectedDate = String.valueOf(yearname + "-" + monthname + "-" + dayname);
                        // Kept so that a date refused by the age rule restores the earlier age.
                        int previousAge = userAge;
                        try {
                            Date todayDate = Calendar.getInstance().getTime();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            formatter.format(todayDate);
                            Date date1= formatter.parse(selectedDate);
                            // If parsing fails, the exception is only logged and userAge keeps its
                            // earlier value.
                            userAge = getDiffYears(date1,todayDate);
                        } catch (IllegalArgumentException iArgEx) {
                            Log.e("FundPortal-->", "Excption-->" + iArgEx.toString());
                        } catch (Exception ex) {
                            Log.e("FundPortal-->", "Excption-->" + ex.toString());
                        }

                        // Mode 7 takes only under-18 dates, mode 1 takes any date, and mode 0
                        // takes only ages of 18 or more; a refused date leaves the button text and
                        // dobPicked unchanged.
                        if (invTypeCompOrNot ==7) {
                            if (userAge>=18) {
                                utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag1.this, "Age Should be less than 18 yrs.");
                                userAge = previousAge;
                                return;
                            } else {
                                btnDob.setText(selectedDate);
                            }
                        } else if(invTypeCompOrNot ==1) {
                            btnDob.setText(selectedDate);
                        } else {
                            if (userAge<18) {
                                utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag1.this, "Age Should be greater then or equal to 18 yrs.");
                                userAge = previousAge;
                                return;
                            } else {
                                btnDob.setText(selectedDate);
                            }
                        }
                        dobPicked = true;
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        Calendar c = Calendar.getInstance();
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        datePickerDialog.show();
    }


    /**
     * Posts the session investor id and, from the reply, rebuilds the investor-type, country and
     * nationality lists, fills both spinners and preselects India and Indian.
     */
    public void getInvCountryAndNatonality() {
        JSONObject jsonObject = new JSONObject();
        String inId = sessionMgr.geInvestoId();
        try {
            jsonObject.put("investorId", inId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        utilitiesPrasenterImplement.showProgressDialog(this);
        String url = StaticValues.SERVER_GLOBLE_IP + "/assets/new/registration/appShowRegistrationView";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    String resMsg = "";
                    @Override
                    public void onResponse(JSONObject response) {
                        // Fresh lists on each response, so a repeated call does not append
                        // duplicates.
                        invTypeIdList = new ArrayList<>();
                        invTypeList = new ArrayList<>();
                        countryIdList = new ArrayList<>();
                        countryList = new ArrayList<>();
                        nationalityIdList = new ArrayList<>();
                        nationalityList = new ArrayList<>();

                        JSONObject resposeJsonObj = response;
                        JSONArray jsonArrayForInvType = new JSONArray();
                        try {
                            if (resposeJsonObj.has("userdata")) {
                                JSONObject mainObj = new JSONObject();
                                mainObj = resposeJsonObj.getJSONObject("userdata");
                                invName = mainObj.getString("name");
                                invEmail = mainObj.getString("email");
                                invMob = mainObj.getString("phone");
                            }
                            if (resposeJsonObj.has("investorTypeList")) {
                                jsonArrayForInvType = resposeJsonObj.getJSONArray("investorTypeList");

                                // Each id and each name is added only when its key is present, so
                                // the parallel lists stay index-aligned only if every entry
                                // carries both keys.
                                for (int i = 0; i < jsonArrayForInvType.length(); i++) {
                                    if (jsonArrayForInvType.getJSONObject(i).has("investor_type_id")) {
                                        // The id arrives as a string; a non-numeric value throws
                                        // NumberFormatException, which the JSONException handler
                                        // below does not catch.
                                        int getInvTypeId = Integer.parseInt(jsonArrayForInvType.getJSONObject(i).getString("investor_type_id"));
                                        invTypeIdList.add(getInvTypeId);
                                    }
                                    if (jsonArrayForInvType.getJSONObject(i).has("investor_type")) {
                                        String getInvType = jsonArrayForInvType.getJSONObject(i).getString("investor_type");
                                        invTypeList.add(getInvType);
                                    }
                                }
                            }
                            if (resposeJsonObj.has("countryList")) {
                                jsonArrayForInvType = resposeJsonObj.getJSONArray("countryList");
                                for (int i = 0; i < jsonArrayForInvType.length(); i++) {
                                    if (jsonArrayForInvType.getJSONObject(i).has("country_id")) {
                                        int getCountryId = Integer.parseInt(jsonArrayForInvType.getJSONObject(i).getString("country_id"));
                                        countryIdList.add(getCountryId);
                                    }
                                    if (jsonArrayForInvType.getJSONObject(i).has("country_name")) {
                                        String getInvType = jsonArrayForInvType.getJSONObject(i).getString("country_name");
                                        countryList.add(getInvType);
                                    }
                                }
                            }
                            if (resposeJsonObj.has("allNationalities")) {
                                jsonArrayForInvType = resposeJsonObj.getJSONArray("allNationalities");
                                for (int i = 0; i < jsonArrayForInvType.length(); i++) {
                                    if (jsonArrayForInvType.getJSONObject(i).has("nationality_id")) {
                                        int getNationalityId = Integer.parseInt(jsonArrayForInvType.getJSONObject(i).getString("nationality_id"));
                                        nationalityIdList.add(getNationalityId);
                                    }
                                    if (jsonArrayForInvType.getJSONObject(i).has("nationality")) {
                                        String getNationality = jsonArrayForInvType.getJSONObject(i).getString("nationality");
                                        nationalityList.add(getNationality);
                                    }
                                }
                            }
                            // An error code of 404 shows an alert, but the spinners are still
                            // filled from whatever lists were parsed.
                            if (resposeJsonObj.has("error") && resposeJsonObj.getInt("error") == 404) {
                                utilitiesPrasenterImplement.showMyAlertBox(OnBoardingFrag1.this, "Something Went Wrong With Server");
                            }
                              ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(OnBoardingFrag1.this, R.layout.spinner_item, countryList);
                              spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                              autoTvCountry.setAdapter(spinnerArrayAdapter1);
                              ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(OnBoardingFrag1.this, R.layout.spinner_item, nationalityList);
                              spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                              autoTvNationality.setAdapter(spinnerArrayAdapter2);
                            // indexOf gives -1 when the name is missing from the list.
                            int countyIndex = countryList.indexOf("India");
                            int nationalIndex = nationalityList.indexOf("Indian");
                            autoTvCountry.setSelection(countyIndex);
                            autoTvNationality.setSelection(nationalIndex);
                            // The progress dialog is closed on this path, in the JSON failure path
                            // and in the error listener.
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
                        utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag1.this,"Something went Wrong !!");
                    }
                });
        // No response caching; a 30-second timeout with Volley's default retry count and backoff.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {

        }
        return true;
    }

    /**
     * Posts jsonObjectOuterForSave to the update endpoint, so buildMyJsonString must run first; on
     * a "true" success it records registration level "first" and opens step two.
     */
    public void saveFirstStepRegistration(final Activity act) {
        JSONObject jsonObject = new JSONObject();
        utilitiesPrasenterImplement.showProgressDialog(act);
        String url = StaticValues.SERVER_GLOBLE_IP + "/assets/new/registration/appUpdateInvestorInfo";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave,
                new Response.Listener<JSONObject>() {
                    String resMsg = "";

                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject resposeJsonObj = response;
                        // Replies without a "success" key fall through both checks and trigger no
                        // action.
                        if (resposeJsonObj.has("success")) {
                            try {
                               // Compared as a string, so both a JSON boolean true and the text
                               // "true" match.
                               if (resposeJsonObj.getString("success").equals("true")) {
                                   utilitiesPrasenterImplement.dismissProgressDialog();
                                   result = resposeJsonObj.getString("response").toString();
                                   SessionManager mgr = new SessionManager(act);
                                   mgr.regLevel("first");
                                   utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag1.this,"Update address and KYC details.");
                                   Intent intentForSecondPart = new Intent(OnBoardingFrag1.this, OnBoardingFrag2.class);
                                   // Finishing the calling activity first keeps this step off the
                                   // back stack once step two opens.
                                   act.finish();
                                   startActivity(intentForSecondPart);
                               }
                               if (resposeJsonObj.getString("success").equals("false")) {
                                   result = "Record Failed To Update";
                                   utilitiesPrasenterImplement.makeMyToast(act,"Something went Wrong !!");
                                   utilitiesPrasenterImplement.dismissProgressDialog();

                               }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                utilitiesPrasenterImplement.dismissProgressDialog();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        result = "Something went Wrong !!";
                        // Network or server errors only show a toast; the form stays as filled so
                        // the user can press Next again.
                        Toast.makeText(act,"Something went Wrong !!",Toast.LENGTH_LONG).show();
                        utilitiesPrasenterImplement.dismissProgressDialog();
                    }
                });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    /**
     * Checks the fields for the current mode in order and stops at the first failure by focusing
     * that field and setting its error; only a full pass calls buildMyJsonString, which then sends
     * the data.
     */
    public void validateAndAdd(final Activity acti) {
        try {
          utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
          commanValidationPresenterImplement = new CommanValidationPresenterImplement();
          switch (invTypeCompOrNot) {
              case 0:
              // Modes 0 and 7 share the place-of-birth and mother's-name checks before their age
              // rules split.
              case 7: if (!commanValidationPresenterImplement.isNotEmpty(etPlaceOfBirth)) {
                  etPlaceOfBirth.requestFocus();
                  etPlaceOfBirth.setError("Enter Place Of Birth");
                  return;
                 }
                  if (!commanValidationPresenterImplement.isNotEmpty(et_mothers_name)) {
                      et_mothers_name.requestFocus();
                      et_mothers_name.setError("Enter Mother Name");
                      return;
                  } else if (invTypeCompOrNot == 7) {
                    // Only mode 7 requires an explicit pick; in mode 0 an unpicked date fails the
                    // age check instead while userAge is still below 18, and it starts at 0.
                    if (!dobPicked) {
                        utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag1.this, "Select Date Of Birth");
                        return;
                    }
                    // This repeats the picker's age rule because userAge could have come from a
                    // pick made under different conditions.
                    if (userAge<18)
                         buildMyJsonString(acti);
                    else {
                       utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag1.this,"Age Should be less than 18 yrs.");
                    }
                  } else {
                    if (userAge>=18) {
                       buildMyJsonString(acti);
                    } else {
                         utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag1.this,"Age Should be greater than or equal to 18 yrs.");
                      }
                  }
                  break;
              case 1:
                  if (!commanValidationPresenterImplement.isNotEmpty(et_comp_name_asonpancard)) {
                      et_comp_name_asonpancard.requestFocus();
                      et_comp_name_asonpancard.setError("Enter Company Name");
                      return;
                  }
                  // Company mode reuses the place-of-birth field as place of incorporation.
                  if (!commanValidationPresenterImplement.isNotEmpty(etPlaceOfBirth)) {
                      etPlaceOfBirth.requestFocus();
                      etPlaceOfBirth.setError("Enter Place Of Incorporation");
                      return;
                  }
                  if (!commanValidationPresenterImplement.isNotEmpty(et_comp_regno)) {
                      et_comp_regno.requestFocus();
                      et_comp_regno.setError("Enter Company Registration No.");
                      return;
                  }
                  // The button still showing its label text means no date was picked yet.
                  if (btnDob.getText().toString().trim().equalsIgnoreCase("Date of incorporation")) {
                      utilitiesPrasenterImplement.makeMyToast(this, "Select Date Of Incorporation");
                      return;
                  }

                  buildMyJsonString(acti);
                  break;
          }
            } catch (Exception ex) {
             ex.printStackTrace();
        }
        }

    /**
     * Reads the form into jsonObjectOuterForSave in the shape for the mode, with blanks for fields
     * that mode does not collect, then starts the save; any other mode returns without sending.
     */
    void buildMyJsonString(Activity activity) {
        SessionManager sessionManager = new SessionManager(activity);
        String prefInvestorId = sessionManager.geInvestoId();
        String userId = sessionManager.getUserCode();
        String strPlaceOfBirth = etPlaceOfBirth.getText().toString().trim();
        String strDob = btnDob.getText().toString().trim();

        switch (invTypeCompOrNot) {
            case 0:
            case 7:
                String strMotherName = et_mothers_name.getText().toString().trim();
                int checkedRadio = radioGroup.getCheckedRadioButtonId();
                // A gender must be checked: with none, the id is -1, findViewById returns null,
                // and the NullPointerException ends in validateAndAdd's catch, so nothing is sent.
                radioButton = (RadioButton) findViewById(checkedRadio);
                selectedRadioButton = radioButton.getText().toString();
                String armedForceValue = "";
                // The server receives the flag as the string "1" or "0".
                if (cbArmedForce.isChecked())
                    armedForceValue = "1";
                else
                    armedForceValue = "0";

                jsonObjectOuterForSave = new JSONObject();
                try {
                    jsonObjectOuterForSave.put("investor_type", strInvType);
                    jsonObjectOuterForSave.put("countryOfResidence", AddCountryDialog.strCountryOfResidence);
                    // Tax residencies joined with '|', stripped of the pair formatting
                    StringBuffer sb = new StringBuffer("");
                    // With no entries added through AddCountryDialog, the field is sent as an
                    // empty string.
                    if (AddCountryDialog.list != null) {
                        for (int i = 0; i < AddCountryDialog.list.size(); i++) {
                            sb.append(AddCountryDialog.list.get(i) + "|");
                        }
                        String mainVal = sb.toString();
                        if (!mainVal.equals("")) {
                            // Drops the trailing bar: entries "X" and "Y" give "X|Y|" and then
                            // "X|Y".
                            mainVal = mainVal.substring(0, mainVal.length() - 1);
                            mainVal = mainVal.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("First=", "").replaceAll("Second=", "");
                            jsonObjectOuterForSave.put("allTaxResidencies", mainVal);
                        } else {
                            jsonObjectOuterForSave.put("allTaxResidencies", "");
                        }
                    } else {
                        jsonObjectOuterForSave.put("allTaxResidencies", "");
                    }
                    jsonObjectOuterForSave.put("nationality", selectedNationlityId);
                    jsonObjectOuterForSave.put("dob", strDob);
                    jsonObjectOuterForSave.put("placeOfBirth", strPlaceOfBirth);
                    jsonObjectOuterForSave.put("mother_name", strMotherName);
                    jsonObjectOuterForSave.put("user_id", userId);
                    jsonObjectOuterForSave.put("countryOfBirth", selectedCountryCode);

                    jsonObjectOuterForSave.put("gender", selectedRadioButton);
                    jsonObjectOuterForSave.put("armedForces", armedForceValue);
                    jsonObjectOuterForSave.put("investorId", prefInvestorId);
                    jsonObjectOuterForSave.put("phoneOverseas", etOverseasPhoneNo.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                String compName = et_comp_name_asonpancard.getText().toString().trim();
                String compRegNo = et_comp_regno.getText().toString().trim();
                // Company shape: individual-only fields are sent empty and armedForces is "0", so
                // the key set matches the individual shape plus the two company keys.
                jsonObjectOuterForSave = new JSONObject();
                try {
                    jsonObjectOuterForSave.put("investor_type", strInvType);
                    jsonObjectOuterForSave.put("countryOfResidence", "");
                    jsonObjectOuterForSave.put("allTaxResidencies", "");
                    jsonObjectOuterForSave.put("nationality", selectedNationlityId);
                    jsonObjectOuterForSave.put("dob", strDob);
                    jsonObjectOuterForSave.put("placeOfBirth", strPlaceOfBirth);
                    jsonObjectOuterForSave.put("mother_name", "");
                    jsonObjectOuterForSave.put("user_id", userId);
                    jsonObjectOuterForSave.put("countryOfBirth",selectedCountryCode);
                    jsonObjectOuterForSave.put("gender", "");
                    jsonObjectOuterForSave.put("armedForces", "0");
                    jsonObjectOuterForSave.put("investorId", prefInvestorId);
                    jsonObjectOuterForSave.put("phoneOverseas", "");
                    jsonObjectOuterForSave.put("company_name", compName);
                    jsonObjectOuterForSave.put("copany_reg_no", compRegNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // No shape exists for other modes, so nothing is saved.
            default:
                return;
        }
        saveFirstStepRegistration(activity);
    }


    /**
     * Whole years from first to last: the year difference, less one if last has not yet reached
     * first's month and day. Example: born on the 15th of month 8, checked on the 14th of month 8
     * eighteen years later gives 18, and then 17 because the months match and 15 > 14.
     */
    public static int  getDiffYears(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) ||
                (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    /**
     * A Locale.US calendar instance at the given moment, used so that the year, month and date
     * fields can be compared.
     */
    public static Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    /**
     * Returns the age as a string: the year difference, lowered by one when today's day of the
     * year is below the given day value.
     */
    private String getAge1(int year, int month, int day){
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.set(year, month, day);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < day){
            age--;
        }
        Integer ageInt = new Integer(age);
        String ageS = ageInt.toString();
        return ageS;
    }

    /**
     * Returns the current year minus the year field of a calendar set to the given year, month and
     * day.
     */
    public int getAge(int _year, int _month, int _day) {

        GregorianCalendar cal = new GregorianCalendar();
        int y, a;

        y = cal.get(Calendar.YEAR);
        cal.get(Calendar.MONTH);
        cal.get(Calendar.DAY_OF_MONTH);
        cal.set(_year, _month, _day);
        a = y - cal.get(Calendar.YEAR);
        return a;
    }


    @Override
    protected void onDestroy() {
        // Stops the request queue's dispatchers so that queued requests are not processed after
        // the screen is destroyed.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            showLogOutAlertBox("Do you want to Logout ?");
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK twice to exit", Toast.LENGTH_SHORT).show();

        // Disarms the flag after 2000 ms, so a later press starts the count again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Confirming logs the session out, finishes this screen and opens the login screen; cancelling
     * only closes the dialog.
     */
    private void showLogOutAlertBox(String msg) {
        new android.app.AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sessionManager.logoutUser();
                        Intent goTolog = new Intent(OnBoardingFrag1.this, LogInActivity.class);
                        finish();
                        startActivity(goTolog);
                        dialog.cancel();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Shows a one-button message titled with the session user's name.
     */
    public void showMainActivityAlertBox(String msg) {
        new android.app.AlertDialog.Builder(this)
                .setTitle("Dear "+ sessionManager.getUserName())
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

}
