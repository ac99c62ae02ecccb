/*
 * Runs the second registration screen: it loads the investor's type and option lists from the
 * server, shows either one address block with personal KYC fields or two address blocks with
 * company fields, and posts the filled form. onCreate binds the views in findingComponent, fills
 * the default state–city pairs, then calls getServerInfo, whose response fills the static lists
 * and spinners and then calls getCompanyPartners for the promoter total. The pincode and PAN
 * watchers call getPostInfoByPin, getNearest_city and panNoVarification, which leave city_id,
 * state_id and msg_pan in fields that are read later. The Next button runs validateAndAdd, which
 * picks a JSON builder by investor_type_id; the builder fills jsonObjectOuterForSave and calls
 * saveSecondStepRegistration, which opens OnBoardingFrag3 on success.
 */
package com.garreren.invest.investocafeapp.registration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
 * The activity is its own click listener, so onClick routes taps from every button registered with
 * setOnClickListener(this) by view id. Many views and lists are static fields: one copy is shared
 * by all instances of this class and can be read from other classes. A new instance rebinds the
 * views and recreates most of the lists in onCreate.
 */
public class OnBoardingFrag2 extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    public static AppCompatButton btnDoa;
    /**
     * Holds the server id of the chosen family status. The family-status spinner listener sets it,
     * and buildMyJsonString forces it to "1" for investor type "7". It is sent as "status" in both
     * JSON builders.
     */
    public static String strIdForFamilyStatus = "";
    public static String strIdOccupation = "";
    /**
     * These hold the ids picked from the address-proof spinner and, by name, city and state. Only
     * strIdForAddProof is written in the code shown, by the address-proof spinner listener, and it
     * is sent as "address_proof".
     */
    public static String strIdForAddProof = "", strIdForCity = "", strIdForState = "", pan;
    public static AppCompatButton btnDob, btn_date_networth;
    public static EditText etPinNo, etAdd1, etAdd2, etFatherSpouse, etIncome, etPolyRemark;
    public static Spinner autoOccupation, autoAddProof, autoFamilyStatus, auto_typeOfcomp, auto_whethertheentity;
    public static AutoCompleteTextView etStateFrag2, etCityFrag2, etCityFrag2_2, etStateFrag2_2;
    public static EditText etPinNo_2, etAdd1_2, etAdd2_2, etInvPan, etInvPan_2, et_compnetworth, et_income_2, et_minor_mother_name, et_guardian_name;
    public static CheckBox chkBoxPolyExpose, chkBoxPolyRelatedExpose;
    /**
     * Sum of promoter percentages as reported by the server in getCompanyPartners. The
     * add-promoters button opens AddPromoters only while it is below 100, and
     * buildMyJsonStringForCompany submits only when it equals exactly 100.
     */
    public static double promotersTotalPercentage = 0.0;
    /**
     * Id and name lists are parallel. The name lists that back the address-proof, family-status
     * and occupation spinners start with a placeholder at index 0 and the id lists do not, so a
     * name at index n pairs with the id at index n - 1.
     */
    public static ArrayList<String> alForAddProofId;
    public static List<String> alForAddProofName, alForCityId, alForCityList;
    public static List<String> alForFamilyStatusId, alForForOccupationId, alForStateId, alForStateList;
    public static List<String> alForCityName;
    public static List<String> alForFamilyStatusName;
    public static List<String> alForForOccupationName;
    public static List<String> alForStateName;
    public static AppCompatButton btn_doa_2, btn_gur_dob;
    public static Spinner sp_relation_with_guardian;
    public static List<String> alForEntityEnvolve, alForTypeOfCompany, alForControllingPersonId, alForControllingPersonName;
    public static ScrollView scrollView;
    TextView tv_occu_onboarding2, tv_familstat;
    Button btnHideShowAddress, btnHideShowKycDetails, btnNextSec, btn_add_promoters;
    LinearLayout llAddressHideShow, llKycHideShow, ll_hide_show_kyc_details_2, ll_hide_show_address_2, ll_hide_show_kyc_details_minor;
    CheckBox cbSameAdd;
    TextView mTitle;
    Toolbar toolbar;
    SessionManager sessionManager;
    RequestQueue requestQueue;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    /**
     * msg_pan is "No" until panNoVarification hears that the PAN is already registered, which sets
     * it to "yes". The Next button and the type "1" validation refuse to submit while it is not
     * "No". city_id is what gets sent as "city".
     */
    String varifyPanMsg = "", city_id = "", state_id = "", msg_pan = "No", investor_type_id = "";
    /**
     * Parallel fallback lists filled in onCreate: the state at index i pairs with the city at
     * index i. The JSON builders use them when the typed city is not one of the server's city
     * names.
     */
    public static List<String> alForDefaultCity;
    public static List<String> alForDefaultState;
    String controlling_person_type_id;
    String relation_with_guardian, sub_category;
    String strTypeOfComp = "";
    /**
     * Set by the first Back press and cleared by a Handler 2000 ms later; a second press while it
     * is true opens the logout dialog.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Request body built by buildMyJsonString or buildMyJsonStringForCompany.
     * saveSecondStepRegistration posts whatever it holds, so a builder must fill it before that
     * call.
     */
    JSONObject jsonObjectOuterForSave;
    String getAddress = "", getCity = "", getState = "", getCountry = "", getCityId = "", getCityName = "";
    String getStateId = "", getStateName = "", getAddressProofId = "", getAddressProofName = "";
    String getFamilyStatusId = "", getFamilyStatusName = "", getOccupationName = "", getOccupationId = "";

    /**
     * Order matters here: findingComponent must bind the views before the lists, watchers and
     * listeners below touch them, and the lists must exist before getServerInfo's response appends
     * to them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_step_second_new);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Registration");
        sessionManager = new SessionManager(this);
        requestQueue = Volley.newRequestQueue(this);
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        // Binds every view field and registers the click listeners. Anything below that uses
        // etPinNo, etInvPan, the spinners or the checkboxes depends on it having run first.
        findingComponent();


        //for spinner
        alForAddProofId = new ArrayList<>();
        // The lists are recreated on each onCreate, so entries from an earlier instance are not
        // carried over before getServerInfo refills them.
        alForAddProofName = new ArrayList<>();
        alForCityId = new ArrayList<>();
        alForCityName = new ArrayList<>();
        alForFamilyStatusId = new ArrayList<>();
        alForFamilyStatusName = new ArrayList<>();
        alForForOccupationId = new ArrayList<>();
        alForForOccupationName = new ArrayList<>();
        alForStateId = new ArrayList<>();
        alForStateName = new ArrayList<>();
        alForDefaultCity = new ArrayList<>();
        alForDefaultState = new ArrayList<>();

        // These placeholders take index 0 of each name list before the server entries are
        // appended, which is why the spinner listeners subtract 1 to reach the matching id.
        alForAddProofName.add(0, "Select Address Proof");
        alForFamilyStatusName.add(0, "Select Family Status");
        alForForOccupationName.add(0, "Select Occupation");
        // Pairs are added in step so that alForDefaultState.indexOf(state) also indexes the
        // matching city. For example "KERALA" is at index 1, so its fallback city is
        // alForDefaultCity.get(1), "Kottayam". The state names are upper case so they compare with
        // the upper-cased server names used on screen.
        alForDefaultState.add("TELANGANA");
        alForDefaultCity.add("Warrangal");

        alForDefaultState.add("KERALA");
        alForDefaultCity.add("Kottayam");

        alForDefaultState.add("KARNATAKA");
        alForDefaultCity.add("Mysore");

        alForDefaultState.add("GOA");
        alForDefaultCity.add("Vasco");

        alForDefaultState.add("WEST BENGAL");
        alForDefaultCity.add("Siliguri");

        alForDefaultState.add("UTTAR PRADESH");
        alForDefaultCity.add("Allahabad");

        alForDefaultState.add("TAMIL NADU");
        alForDefaultCity.add("Vellore");

        alForDefaultState.add("MADHYA PRADESH");
        alForDefaultCity.add("Indore");

        alForDefaultState.add("GUJARAT");
        alForDefaultCity.add("Rajkot");

        alForDefaultState.add("DELHI");
        alForDefaultCity.add("New Delhi");

        alForDefaultState.add("HIMACHAL PRADESH");
        alForDefaultCity.add("Shimla");

        alForDefaultState.add("MAHARASHTRA");
        alForDefaultCity.add("Amravati");

        alForDefaultState.add("PUDUCHERRY");
        alForDefaultCity.add("Pondicherry");

        alForDefaultState.add("JAMMU AND KASHMIR");
        alForDefaultCity.add("Srinagar");

        alForDefaultState.add("SIKKIM");
        alForDefaultCity.add("Others");

        alForDefaultState.add("ASSAM");
        alForDefaultCity.add("Guwahati");

        alForDefaultState.add("MANIPUR");
        alForDefaultCity.add("Others");

        alForDefaultState.add("MEGHALAYA");
        alForDefaultCity.add("Shillong");

        alForDefaultState.add("RAJASTHAN");
        alForDefaultCity.add("Udaipur");

        alForDefaultState.add("PUNJAB");
        alForDefaultCity.add("Amritsar");

        alForDefaultState.add("MIZORAM");
        alForDefaultCity.add("Others");

        alForDefaultState.add("ANDAMAN AND NICOBAR ISLANDS");
        alForDefaultCity.add("Others");

        alForDefaultState.add("NAGALAND");
        alForDefaultCity.add("Others");

        alForDefaultState.add("TRIPURA");
        alForDefaultCity.add("Tiruppur");

        alForDefaultState.add("ARUNACHAL PRADESH");
        alForDefaultCity.add("Others");

        alForDefaultState.add("BIHAR");
        alForDefaultCity.add("Bhagalpur");

        alForDefaultState.add("HARYANA");
        alForDefaultCity.add("Panipat");

        alForDefaultState.add("OTHERS");
        alForDefaultCity.add("Others");

        alForDefaultState.add("CHANDIGARH");
        alForDefaultCity.add("Chandigarh");

        alForDefaultState.add("JHARKHAND");
        alForDefaultCity.add("Ranchi");

        alForDefaultState.add("UTTARAKHAND");
        alForDefaultCity.add("Dehradun");

        alForDefaultState.add("CHHATTISGARH");
        alForDefaultCity.add("Bhilai");

        alForDefaultState.add("DADRA AND NAGAR HAVELI");
        alForDefaultCity.add("Others");

        alForDefaultState.add("ODISHA");
        alForDefaultCity.add("Bhubaneswar");

        alForDefaultState.add("DAMAN AND DIU");
        alForDefaultCity.add("Others");

        alForDefaultState.add("LAKSHADWEEP");
        alForDefaultCity.add("Others");

        // Without a connection the server lists are never loaded, so the spinners keep only their
        // placeholders and investor_type_id stays empty, which makes the type switches in
        // validation and KYC handling do nothing.
        if (utilitiesPrasenterImplement.isNetworkAvailable(this)) {
            getServerInfo();
        } else {
            utilitiesPrasenterImplement.showMyAlertBox(this, "Please Check Your Internet Connection");
        }


        // Pincode watcher for the first address block. It asks the server for the state and city
        // each time the text reaches exactly six characters, so editing one digit of a complete
        // pincode starts a new lookup.
        etPinNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String getPInNoFromet = etPinNo.getText().toString();
                int i = 6 - getPInNoFromet.length();
                // Only a full six-character pincode starts a lookup; shorter or longer text does
                // nothing here, and validation later reports the length.
                if (getPInNoFromet.length() == 6) {
                    if (utilitiesPrasenterImplement.isNetworkAvailable(OnBoardingFrag2.this)) {
                        // The 1 makes getPostInfoByPin write into etStateFrag2 and etCityFrag2 and
                        // keep the city_id and state_id it finds.
                        getPostInfoByPin(getPInNoFromet, 1);
                    } else {
                        utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag2.this, "Check Your Internet Connection");
                    }
                }
            }
        });


        // Same lookup for the second address block. Setting etPinNo_2's text from fillSameAddress
        // also fires this watcher.
        etPinNo_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String getPInNoFromet = etPinNo_2.getText().toString();
                int i = 6 - getPInNoFromet.length();
                if (getPInNoFromet.length() == 6) {
                    if (utilitiesPrasenterImplement.isNetworkAvailable(OnBoardingFrag2.this)) {
                        // The 2 makes getPostInfoByPin write into the second block's fields and
                        // then restore city_id and state_id to their earlier values.
                        getPostInfoByPin(getPInNoFromet, 2);
                    } else {
                        utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag2.this, "Check Your Internet Connection");
                    }
                }
            }
        });
        // btnDoa is registered here rather than in findingComponent. onClick sends it to
        // datePickerClicked, which decides by investor type which button gets the date.
        btnDoa.setOnClickListener(this);
        // Keeps the chosen relation text in relation_with_guardian. buildMyJsonString sends it
        // only for investor type "7". The options are the three fixed strings set in
        // findingComponent.
        sp_relation_with_guardian.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                relation_with_guardian = sp_relation_with_guardian.getSelectedItem().toString().trim();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Stores the chosen company type as plain text. buildMyJsonStringForCompany sends it as
        // "companyType", so the server receives the display string, not an id.
        auto_typeOfcomp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                strTypeOfComp = auto_typeOfcomp.getSelectedItem().toString().trim();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The remark field is shared by both political-exposure checkboxes. Checking either one
        // shows it; unchecking one hides it only when the other is also unchecked.
        chkBoxPolyExpose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPolyRemark.setVisibility(View.VISIBLE);
                    // The scroll is posted 250 ms later rather than done at once, so it runs after
                    // the remark field has been made visible. It moves the ScrollView to a fixed y
                    // offset of 210 pixels.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            scrollView.scrollTo(0, 210);
                        }
                    }, 250);

                } else {
                    if (!chkBoxPolyRelatedExpose.isChecked()) {
                        etPolyRemark.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Mirror of the listener above, with the roles of the two checkboxes swapped so that the
        // remark field stays visible while either one is checked.
        chkBoxPolyRelatedExpose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPolyRemark.setVisibility(View.VISIBLE);
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            scrollView.scrollTo(0, 210);
                        }
                    }, 250);
                } else {
                    if (!chkBoxPolyExpose.isChecked()) {
                        etPolyRemark.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Watches the personal PAN field. The AllCaps filter set in findingComponent turns typed
        // letters into upper case before this runs, so lowercase input can still match the
        // upper-case pattern.
        etInvPan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setFilters in findingComponent replaces the view's whole filter array with
                // AllCaps only, so length is not limited by a filter. These checks flag text
                // longer than ten characters and clear the error at exactly ten.
                if (etInvPan.getText().length() > 10) {
                    etInvPan.requestFocus();
                    etInvPan.setError("Please Enter Valid Pan Number");
                } else if (etInvPan.getText().length() == 10) {
                    etInvPan.setError(null);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String panUser = etInvPan.getText().toString();

                if (etInvPan.getText().length() > 10) {
                    etInvPan.requestFocus();
                    etInvPan.setError("Please Enter Valid Pan Number");
                }
                if (panUser.length() == 10) {

                    // A valid PAN here is five capital letters, four digits, then one capital
                    // letter. "ABCDE1234F" matches; "ABCD12345F" fails at the fifth character and
                    // gets the error.
                    Pattern pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
                    Matcher matcher = pattern.matcher(panUser);

                    if (matcher.matches() == false) {
                        etInvPan.requestFocus();
                        etInvPan.setError("Invalid Pan Card No.");

                    } else {
                        etInvPan.setError(null);
                        // A well-formed PAN is checked against the server right away. The reply
                        // sets msg_pan, which the Next button reads later.
                        panNoVarification(1);

                    }


                }

            }
        });
        // Same checks for the company PAN field, with one difference: a ten-character value that
        // fails the pattern is also cleared. Clearing re-fires this watcher with length 0, which
        // passes every check silently.
        etInvPan_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etInvPan_2.getText().length() > 10) {
                    etInvPan_2.requestFocus();
                    etInvPan_2.setError("Please Enter Valid Pan Number");
                } else if (etInvPan_2.getText().length() == 10) {
                    etInvPan_2.setError(null);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String panUser = etInvPan_2.getText().toString();
                if (etInvPan_2.getText().length() > 10) {
                    etInvPan_2.requestFocus();
                    etInvPan_2.setError("PAN length Should be 10");
                }

                if (etInvPan_2.getText().length() == 10) {
                    Pattern pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
                    Matcher matcher = pattern.matcher(panUser);

                    if (matcher.matches() == false) {
                        etInvPan_2.requestFocus();
                        etInvPan_2.setError("Invalid Pan Card No.");
                        etInvPan_2.getText().clear();

                    } else {
                        etInvPan_2.setError(null);
                        // Passing 2 makes panNoVarification read etInvPan_2 instead of etInvPan.
                        panNoVarification(2);
                    }
                }
            }
        });


    }

    /**
     * Routes clicks by view id. Three date buttons share datePickerClicked, which chooses its
     * target by investor_type_id rather than by which button was pressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_doa:
                datePickerClicked();
                break;
            case R.id.btn_gur_dob:
                datePickerClicked();
                break;
            case R.id.btn_date_networth:
                datePickerNetWorthAsOn();
                break;
            case R.id.btn_doa_2:
                datePickerClicked();
                break;
            case R.id.btn_hide_show_address:
                hideShowOperationForAddress();
                break;
            case R.id.btn_hide_show_kyc_details:
                // The KYC panel opens only after the address fields for the current investor type
                // pass validatonForKycOpen. Opening it is also what enables the Next button.
                if (validatonForKycOpen()) {
                    hideShowOperationForKyc();
                }
                break;

            case R.id.btn_next_sec:
                // Types "9" and "11" use the company PAN field and every other type uses the
                // personal one. For example, with investor_type_id "11" the value is read from
                // etInvPan_2.
                EditText etPan = investor_type_id.equals("9") || investor_type_id.equals("11") ? etInvPan_2 : etInvPan;
                String s2 = etPan.getText().toString();

                // substring(0, 10) of a ten-character string is the whole string, so the pattern
                // is checked against the entire PAN.
                if (s2.length() == 10) {

                    String s1 = s2.substring(0, 10);
                    Pattern pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
                    Matcher matcher = pattern.matcher(s1);
                    if (matcher.matches() == false) {
                        etPan.requestFocus();
                        etPan.setError("Invalid PAN Number");
                        break;
                    }
                    // msg_pan holds the result of the last server PAN check. If that request
                    // failed or never ran, the value from before is used: it starts as "No".
                    if (msg_pan.equals("No")) {
                        validateAndAdd(this);
                    } else {
                        utilitiesPrasenterImplement.showMyAlertBox(this, "PAN No. already registered");
                    }
                } else {
                    etPan.requestFocus();
                    etPan.setError("PAN Length Should be 10");
                }

                break;
            case R.id.checkbox_sameadd:
                // Copying happens only when the box ends up checked; unchecking leaves the copied
                // text in place.
                if (cbSameAdd.isChecked()) {
                    fillSameAddress();
                }
                break;
            case R.id.et_city:

                etCityFrag2.showDropDown();
                break;


            case R.id.btn_add_promoters:
                // promotersTotalPercentage comes from getCompanyPartners. At 100 or more, new
                // promoters can no longer be added from here.
                if (promotersTotalPercentage < 100) {
                    Intent intent = new Intent(this, AddPromoters.class);
                    startActivity(intent);
                } else {
                    utilitiesPrasenterImplement.makeMyToast(this, "You already added promoters.");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returning true consumes every touch event sent to a view that uses this listener, so that
     * view's own touch handling does not run.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Clears only city_id. getPostInfoByPin calls it before matching a city, so a failed match
     * leaves city_id empty and starts the nearest-city fallback.
     */
    public void reset() {
        city_id = "";
    }

    /**
     * Looks up the state and city for a pincode and writes them into one of the two address
     * blocks, picked by idFromCall (1 or 2). For call 1 it also sets state_id and city_id from the
     * server lists. When the city is unknown it falls back to getNearest_city. A progress dialog
     * is shown here and dismissed in both the response and the error callback.
     */
    public void getPostInfoByPin(String pinNo, final int idFromCall) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("project-app-key", "");
            jsonObject.put("pin", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        utilitiesPrasenterImplement.showProgressDialog(this);
        // The pincode travels in the URL path. With a six-digit pin, the request goes to the
        // server base address followed by "/investorDetail/getPinCodeDetailApi/" and the six
        // digits.
        final String url = StaticValues.SERVER_GLOBLE_IP + "/investorDetail/getPinCodeDetailApi/" + pinNo;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method
                .GET, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(final JSONObject response) {
                JSONObject outerJobj = response;
                String State = outerJobj.optString("State");
                String City = outerJobj.optString("City");
                // Call 2 fills the registered block's texts; the communication block's ids stay.
                AutoCompleteTextView etState = idFromCall == 2 ? etStateFrag2_2 : etStateFrag2;
                AutoCompleteTextView etCity = idFromCall == 2 ? etCityFrag2_2 : etCityFrag2;
                // The ids are saved before reset so they can be put back for call 2 at the end of
                // the response handler.
                String stateIdBefore = state_id, cityIdBefore = city_id;
                reset();
                // optString returns "" for a missing key, so a reply with neither State nor City,
                // or with both empty, takes the "Incorrect pincode" branch.
                if (!outerJobj.optString("State").equals("") || !outerJobj.optString("City").equals("")) {
                    // alForStateName holds upper-cased names, so this case-insensitive compare
                    // matches replies in any case. The field then shows the list's upper-case
                    // spelling, which the JSON builders need for their exact indexOf lookups.
                    for (int i = 0; i < alForStateName.size(); i++) {
                        if (State.equalsIgnoreCase(alForStateName.get(i))) {
                            etState.setText(alForStateName.get(i));
                            state_id = alForStateId.get(i);
                            break;
                        }
                    }

                    // The first case-insensitive match wins. The city field then shows the list
                    // spelling, and city_id takes the id at the same index from alForCityId.
                    for (int i = 0; i < alForCityName.size(); i++) {

                        if (City.equalsIgnoreCase(alForCityName.get(i))) {
                            etCity.setText(alForCityName.get(i));
                            city_id = alForCityId.get(i);
                            // Giving the field a text key listener and text input type makes it
                            // accept typing again, so the user can still correct the filled-in
                            // city.
                            etCity.setKeyListener(TextKeyListener.getInstance());
                            etCity.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        }
                    }
                    // An empty city_id here means no name in alForCityName matched. For block 1
                    // the server is asked for a nearest city in the state; for block 2 the reply's
                    // city text is shown as it came.
                    if (city_id.equals("")) {
                        if (idFromCall == 2) etCity.setText(City); else getNearest_city(State, City);
                    }
                } else {
                    // On a bad pincode both fields are cleared and made editable so the user can
                    // type the state and city by hand.
                    etState.setText("");
                    etCity.setText("");
                    etState.setKeyListener(TextKeyListener.getInstance());
                    etState.setInputType(InputType.TYPE_CLASS_TEXT);
                    etCity.setKeyListener(TextKeyListener.getInstance());
                    etCity.setInputType(InputType.TYPE_CLASS_TEXT);
                    utilitiesPrasenterImplement.showMyAlertBox(OnBoardingFrag2.this, "Incorrect pincode");
                }
                if (idFromCall == 2) {
                    state_id = stateIdBefore;
                    city_id = cityIdBefore;
                }
                // The dialog is dismissed only after the fields and ids are updated. A
                // nearest-city request started above continues after that without a dialog.
                utilitiesPrasenterImplement.dismissProgressDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the fields and ids are left as they were, and a
                // toast is shown.
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag2.this, "Something went Wrong !!");
            }

        });

        // Caching is off, so each lookup reaches the server. The retry policy allows 30000 ms per
        // attempt, with Volley's default retry count and backoff multiplier.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    /**
     * Turns the field into read-only display text: it cannot take focus, is disabled, shows no
     * cursor, has no key listener, and its text is drawn in black.
     */
    private void disableEditText(AutoCompleteTextView etStateFrag2) {
        etStateFrag2.setFocusable(false);
        etStateFrag2.setEnabled(false);
        etStateFrag2.setCursorVisible(false);
        etStateFrag2.setKeyListener(null);
        etStateFrag2.setTextColor(Color.BLACK);
    }

    /**
     * Fallback used by getPostInfoByPin when the pincode's city is not in the server list. It
     * requests cities for the state and stores an id in city_id, then writes the original state
     * and city text into the first address block.
     */
    public void getNearest_city(final String State, final String City) {
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("State", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only spaces are escaped, because state names such as "TAMIL NADU" contain them; that one
        // becomes "TAMIL%20NADU". Any other character goes into the URL unchanged.
        final String url = StaticValues.SERVER_GLOBLE_IP + "/investorDetail/get_nearest_city/" + State.replace(" ", "%20");

        JsonObjectRequest request = new JsonObjectRequest(Request.Method
                .GET, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(final JSONObject response) {

                JSONObject outerJobj = response;
                try {
                    JSONArray jarray1 = outerJobj.getJSONArray("Data");
                    // Every entry overwrites city_id, so with several entries in "Data" the id of
                    // the last one is kept. An empty array leaves city_id empty and the fields
                    // unchanged.
                    for (int i = 0; i < jarray1.length(); i++) {

                        JSONObject jobjCity = jarray1.getJSONObject(i);
                        city_id = jobjCity.getString("id");
                        etCityFrag2.setText(City);
                        etStateFrag2.setText(State);
                        etCityFrag2.setKeyListener(TextKeyListener.getInstance());
                        etCityFrag2.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            // This request shows no progress dialog, so an error only produces the toast.
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag2.this, "Something went Wrong !!");
            }

        });

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    /**
     * Loads the investor's profile data and the option lists in one request. The response sets
     * investor_type_id and the screen layout for that type, appends to the city, state,
     * address-proof, family-status and occupation lists, and builds the three placeholder
     * spinners. Only after all of that does it call getCompanyPartners.
     */
    public void getServerInfo() {

        JSONObject jsonObject = new JSONObject();
        String prefInvestorId = sessionManager.geInvestoId();

        try {
            jsonObject.put("investorId", prefInvestorId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        utilitiesPrasenterImplement.showProgressDialog(this);
        // The investor id from the session is posted as "investorId". The reply is treated as one
        // object with optional keys, each handled by its own block below.
        final String url = StaticValues.SERVER_GLOBLE_IP + "/investorDetail/appInvestorDetail";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method
                .POST, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(final JSONObject response) {

                JSONObject outerJobj = response, innerJobj = new JSONObject();
                JSONArray jarray = new JSONArray();

                // These four lists are recreated for each response, while the city, state, proof,
                // status and occupation lists made in onCreate are appended to instead.
                alForEntityEnvolve = new ArrayList<>();
                alForTypeOfCompany = new ArrayList<>();
                alForControllingPersonId = new ArrayList<>();
                alForControllingPersonName = new ArrayList<>();

                if (outerJobj.has("investor_type_id")) {
                    try {
                        investor_type_id = outerJobj.getString("investor_type_id");


                        // Types "9" and "11" show both address blocks and hide both KYC panels and
                        // the promoter button until hideShowOperationForKyc opens them. With
                        // investor_type_id "9", for example, ll_hide_show_address_2 becomes
                        // visible here.
                        if (investor_type_id.equals("9") || investor_type_id.equals("11")) {
                            llAddressHideShow.setVisibility(View.VISIBLE);
                            ll_hide_show_address_2.setVisibility(View.VISIBLE);
                            llKycHideShow.setVisibility(View.GONE);
                            ll_hide_show_kyc_details_2.setVisibility(View.GONE);
                            btn_add_promoters.setVisibility(View.GONE);
                        } else if (investor_type_id.equals("7")) {
                            etInvPan.setHint("* Guardian's PAN");
                            autoFamilyStatus.setVisibility(View.GONE);
                            etFatherSpouse.setHint("*  Guardian Father's name");
                            tv_occu_onboarding2.setText("Guardian's Occupation");
                            etIncome.setHint("* Guardian's Income");
                            tv_familstat.setVisibility(View.GONE);


                        } else {
                            // Every other type id, including "1", gets the individual investor's
                            // hints.
                            etInvPan.setHint("* Investors PAN");
                            etFatherSpouse.setHint("* Father or Spouse Name");
                            etIncome.setHint("* Income in Lakh");

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // "entity_involve" is an object keyed "1", "2", and so on. The loop tries keys 1
                // up to the object's length, so keys outside that range are skipped. With keys
                // "1", "2" and "4" (length 3), only the values for "1" and "2" are added.
                if (outerJobj.has("entity_involve")) {
                    try {
                        innerJobj = outerJobj.getJSONObject("entity_involve");
                        for (int i = 1; i <= innerJobj.length(); i++) {
                            if (innerJobj.has(String.valueOf(i))) {
                                String entityEnvolveStr = (innerJobj.getString(String.valueOf(i)));
                                alForEntityEnvolve.add(entityEnvolveStr);
                            }
                        }
                    } catch (JSONException e) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        e.printStackTrace();
                    }

                    ArrayAdapter<String> spinnerArrayAdapterEntityEnvolve = new ArrayAdapter<String>(OnBoardingFrag2.this, R.layout.spinner_item, alForEntityEnvolve);
                    spinnerArrayAdapterEntityEnvolve.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    auto_whethertheentity.setAdapter(spinnerArrayAdapterEntityEnvolve);
                }
                // Same numbered-key walk as above, except that empty strings are dropped before
                // the list is bound to the company-type spinner.
                if (outerJobj.has("type_of_company")) {
                    try {
                        innerJobj = outerJobj.getJSONObject("type_of_company");
                        for (int i = 1; i <= innerJobj.length(); i++) {
                            if (innerJobj.has(String.valueOf(i))) {
                                String type_of_companyStr = (innerJobj.getString(String.valueOf(i)));
                                if (!type_of_companyStr.equals("")) {
                                    alForTypeOfCompany.add(type_of_companyStr);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        e.printStackTrace();
                    }

                    ArrayAdapter<String> spinnerArrayAdapterTypeOfComp = new ArrayAdapter<String>(OnBoardingFrag2.this, R.layout.spinner_item, alForTypeOfCompany);
                    spinnerArrayAdapterTypeOfComp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    auto_typeOfcomp.setAdapter(spinnerArrayAdapterTypeOfComp);
                }
                // Ids and names go into two parallel lists. They pair by position only when every
                // entry has both keys. controlling_person_type_id and sub_category end up holding
                // the last entry's values.
                if (outerJobj.has("controlling_person_type")) {
                    try {
                        jarray = outerJobj.getJSONArray("controlling_person_type");
                        for (int i = 0; i < jarray.length(); i++) {
                            if (jarray.getJSONObject(i).has("controlling_person_type_id")) {
                                controlling_person_type_id = jarray.getJSONObject(i).getString("controlling_person_type_id");
                                alForControllingPersonId.add(controlling_person_type_id);
                            }
                            if (jarray.getJSONObject(i).has("sub_category")) {
                                sub_category = jarray.getJSONObject(i).getString("sub_category");
                                alForControllingPersonName.add(sub_category);
                            }
                        }

                    } catch (JSONException e) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        e.printStackTrace();
                    }
                }
                // City ids and names are appended in reply order. getPostInfoByPin,
                // getNearest_city's caller and both JSON builders depend on the same index pairing
                // id to name.
                if (outerJobj.has("cityList")) {
                    try {
                        jarray = outerJobj.getJSONArray("cityList");
                        for (int i = 0; i < jarray.length(); i++) {
                            if (jarray.getJSONObject(i).has("id")) {
                                getCityId = jarray.getJSONObject(i).getString("id");
                                alForCityId.add(getCityId);
                            }
                            if (jarray.getJSONObject(i).has("location_name")) {
                                getCityName = jarray.getJSONObject(i).getString("location_name");
                                alForCityName.add(getCityName);
                            }
                        }

                    } catch (JSONException e) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        e.printStackTrace();
                    }
                }
                // Appended after the "Select Address Proof" placeholder, so the proof at name
                // index n has its id at index n - 1.
                if (outerJobj.has("addressProofList")) {
                    try {
                        jarray = outerJobj.getJSONArray("addressProofList");
                        for (int i = 0; i < jarray.length(); i++) {
                            if (jarray.getJSONObject(i).has("investor_address_proof_id")) {
                                getAddressProofId = jarray.getJSONObject(i).getString("investor_address_proof_id");
                                alForAddProofId.add(getAddressProofId);
                            }
                            if (jarray.getJSONObject(i).has("address_proof")) {
                                getAddressProofName = jarray.getJSONObject(i).getString("address_proof");
                                alForAddProofName.add(getAddressProofName);
                            }

                        }

                    } catch (JSONException e) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        e.printStackTrace();
                    }
                }
                if (outerJobj.has("familyStatusList")) {
                    try {
                        jarray = outerJobj.getJSONArray("familyStatusList");
                        for (int i = 0; i < jarray.length(); i++) {
                            if (jarray.getJSONObject(i).has("investor_family_status_id")) {
                                getFamilyStatusId = jarray.getJSONObject(i).getString("investor_family_status_id");
                                alForFamilyStatusId.add(getFamilyStatusId);
                            }
                            if (jarray.getJSONObject(i).has("family_status")) {
                                getFamilyStatusName = jarray.getJSONObject(i).getString("family_status");
                                alForFamilyStatusName.add(getFamilyStatusName);
                            }
                        }

                    } catch (JSONException e) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        e.printStackTrace();
                    }
                }
                if (outerJobj.has("occuptionList")) {
                    try {
                        jarray = outerJobj.getJSONArray("occuptionList");
                        for (int i = 0; i < jarray.length(); i++) {
                            if (jarray.getJSONObject(i).has("occupation_id")) {
                                getOccupationId = jarray.getJSONObject(i).getString("occupation_id");
                                alForForOccupationId.add(getOccupationId);
                            }
                            if (jarray.getJSONObject(i).has("occupation")) {
                                getOccupationName = jarray.getJSONObject(i).getString("occupation");
                                alForForOccupationName.add(getOccupationName);
                            }
                        }

                    } catch (JSONException e) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        e.printStackTrace();
                    }
                }
                // Names are upper-cased on the way in, so the pincode lookup and the default-state
                // table can compare with the same spelling.
                if (outerJobj.has("stateList")) {
                    try {
                        jarray = outerJobj.getJSONArray("stateList");
                        for (int i = 0; i < jarray.length(); i++) {
                            if (jarray.getJSONObject(i).has("id")) {
                                getStateId = jarray.getJSONObject(i).getString("id");
                                alForStateId.add(getStateId);
                            }
                            if (jarray.getJSONObject(i).has("state_name")) {
                                getStateName = jarray.getJSONObject(i).getString("state_name");
                                alForStateName.add(getStateName.toUpperCase());
                            }
                        }

                    } catch (JSONException e) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        e.printStackTrace();
                    }
                }
                // Position 0 is the placeholder. isEnabled makes it unselectable in the dropdown,
                // and getDropDownView draws it gray and the real entries black.
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(OnBoardingFrag2.this, R.layout.spinner_item, alForAddProofName) {
                    @Override
                    public boolean isEnabled(int position) {
                        if (position == 0) {
                            return false;
                        } else
                            return true;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        TextView tv = (TextView) view;
                        if (position == 0) {
                            // Set the disable item text color
                            tv.setTextColor(Color.GRAY);
                        } else {
                            tv.setTextColor(Color.BLACK);
                        }
                        return view;
                    }
                };

                spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                autoAddProof.setAdapter(spinnerArrayAdapter);
                autoAddProof.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // On selecting a spinner item
                        String selectedItemText = (String) parent.getItemAtPosition(position);
                        // Position 0 is skipped, so the preset placeholder selection made when the
                        // adapter is set leaves the stored id unchanged.
                        if (position > 0) {
                            String strTxt = autoAddProof.getSelectedItem().toString().trim();
                            // The selected text is looked up again in the name list and one is
                            // subtracted to allow for the placeholder. With names ["Select Address
                            // Proof", "A", "B"] and ids ["x", "y"], picking "B" gives index 2 and
                            // id "y". A name that appears twice resolves to its first occurrence.
                            int indexOfItem = alForAddProofName.indexOf(strTxt);
                            strIdForAddProof = alForAddProofId.get((indexOfItem - 1));
                            // Showing selected spinner item
                            Toast.makeText(getApplicationContext(), "Selected : " + selectedItemText, Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // Same placeholder adapter for family status, backed by alForFamilyStatusName.
                ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(OnBoardingFrag2.this, R.layout.spinner_item, alForFamilyStatusName) {
                    @Override
                    public boolean isEnabled(int position) {
                        if (position == 0) {
                            return false;
                        } else
                            return true;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        TextView tv = (TextView) view;
                        if (position == 0) {
                            // Set the disable item text color
                            tv.setTextColor(Color.GRAY);
                        } else {
                            tv.setTextColor(Color.BLACK);
                        }
                        return view;
                    }
                };
                spinnerArrayAdapter1.setDropDownViewResource(R.layout.spinner_item);
                autoFamilyStatus.setAdapter(spinnerArrayAdapter1);
                autoFamilyStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // On selecting a spinner item
                        String strTxt = autoFamilyStatus.getSelectedItem().toString().trim();
                        // The id is looked up as for address proof, one below the name's index.
                        if (position > 0) {
                            int indexOfItem = alForFamilyStatusName.indexOf(strTxt);
                            strIdForFamilyStatus = String.valueOf(alForFamilyStatusId.get((indexOfItem - 1)));

                            // The anniversary date button is shown only for the entries at
                            // positions 2 and 3 of the list; any other real entry hides it. The
                            // list order comes from the server reply.
                            if (position == 2 || position == 3) {
                                btnDoa.setVisibility(View.VISIBLE);
                            } else {
                                btnDoa.setVisibility(View.GONE);

                            }
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // Same placeholder adapter for occupation. Its listener stores strIdOccupation,
                // which both JSON builders send as "occupation".
                ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(OnBoardingFrag2.this, R.layout.spinner_item, alForForOccupationName) {
                    @Override
                    public boolean isEnabled(int position) {
                        if (position == 0) {
                            return false;
                        } else
                            return true;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        TextView tv = (TextView) view;
                        if (position == 0) {
                            // Set the disable item text color
                            tv.setTextColor(Color.GRAY);
                        } else {
                            tv.setTextColor(Color.BLACK);
                        }
                        return view;
                    }
                };
                spinnerArrayAdapter2.setDropDownViewResource(R.layout.spinner_item);
                autoOccupation.setAdapter(spinnerArrayAdapter2);
                autoOccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // On selecting a spinner item
                        if (position > 0) {
                            String strTxt = autoOccupation.getSelectedItem().toString().trim();
                            int indexOfItem = alForForOccupationName.indexOf(strTxt);
                            strIdOccupation = String.valueOf(alForForOccupationId.get((indexOfItem - 1)));
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // The dialog is dismissed and getCompanyPartners then shows its own, so the
                // promoter total is requested only after the lists and layout are ready.
                utilitiesPrasenterImplement.dismissProgressDialog();
                getCompanyPartners();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                // On failure the lists stay at their placeholders and investor_type_id stays as it
                // was.
                utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag2.this, "Something went Wrong !!");
            }

        });

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Binds every view used by the screen and registers the activity as click listener for the
     * date, toggle, same-address, next and promoter buttons. The relation spinner gets its three
     * fixed options here.
     */
    @SuppressLint("WrongViewCast")
    void findingComponent() {
        etPinNo = (EditText) findViewById(R.id.pincode);
        etAdd1 = (EditText) findViewById(R.id.et_address1);
        etAdd2 = (EditText) findViewById(R.id.et_address2);
        etCityFrag2 = (AutoCompleteTextView) findViewById(R.id.et_city);

        etStateFrag2 = (AutoCompleteTextView) findViewById(R.id.et_state);
        etPolyRemark = (EditText) findViewById(R.id.et_poly_remark);
        etInvPan = (EditText) findViewById(R.id.investors_pan);
        // setFilters replaces any existing filters with AllCaps alone, so typed letters arrive in
        // upper case for the PAN pattern check.
        etInvPan.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        etFatherSpouse = (EditText) findViewById(R.id.et_father_spouse_name);
        autoOccupation = (Spinner) findViewById(R.id.auto_occupation);
        etIncome = (EditText) findViewById(R.id.et_income);
        autoAddProof = (Spinner) findViewById(R.id.auto_add_proof);
        autoFamilyStatus = (Spinner) findViewById(R.id.auto_family_status);
        tv_occu_onboarding2 = (TextView) findViewById(R.id.tv_occu_onboarding2);
        tv_familstat = (TextView) findViewById(R.id.tv_familstat);
        chkBoxPolyExpose = (CheckBox) findViewById(R.id.chkbox_pol_expose_person);
        chkBoxPolyRelatedExpose = (CheckBox) findViewById(R.id.chkbox_related_pol_expose_person);

        btnDoa = (AppCompatButton) findViewById(R.id.btn_doa);
        btn_date_networth = (AppCompatButton) findViewById(R.id.btn_date_networth);
        btn_date_networth.setOnClickListener(this);
        btnHideShowAddress = (Button) findViewById(R.id.btn_hide_show_address);
        btnHideShowKycDetails = (Button) findViewById(R.id.btn_hide_show_kyc_details);
        btnHideShowAddress.setOnClickListener(this);
        btnHideShowKycDetails.setOnClickListener(this);
        llAddressHideShow = (LinearLayout) findViewById(R.id.ll_hide_show_address);
        llKycHideShow = (LinearLayout) findViewById(R.id.ll_hide_show_kyc_details);
        btnNextSec = (Button) findViewById(R.id.btn_next_sec);
        btnNextSec.setOnClickListener(this);
        // Next starts disabled and is enabled only when hideShowOperationForKyc opens a KYC panel.
        btnNextSec.setEnabled(false);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        //for two layout
        etPinNo_2 = (EditText) findViewById(R.id.pincode_2);
        etAdd1_2 = (EditText) findViewById(R.id.et_address1_2);
        etAdd2_2 = (EditText) findViewById(R.id.et_address2_2);
        etCityFrag2_2 = (AutoCompleteTextView) findViewById(R.id.et_city_2);
        etStateFrag2_2 = (AutoCompleteTextView) findViewById(R.id.et_state_2);
        ll_hide_show_kyc_details_2 = (LinearLayout) findViewById(R.id.ll_hide_show_kyc_details_2);
        ll_hide_show_address_2 = (LinearLayout) findViewById(R.id.ll_hide_show_address_2);
        cbSameAdd = (CheckBox) findViewById(R.id.checkbox_sameadd);
        // The checkbox uses a click listener, so onClick sees the state after the tap and copies
        // only when it became checked.
        cbSameAdd.setOnClickListener(this);
        etInvPan_2 = (EditText) findViewById(R.id.investors_pan_2);
        etInvPan_2.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        et_compnetworth = (EditText) findViewById(R.id.et_compnetworth);
        et_income_2 = (EditText) findViewById(R.id.et_income_2);
        auto_whethertheentity = (Spinner) findViewById(R.id.auto_whethertheentity);
        auto_typeOfcomp = (Spinner) findViewById(R.id.auto_typeOfcomp);
        btn_doa_2 = (AppCompatButton) findViewById(R.id.btn_doa_2);
        btn_doa_2.setOnClickListener(this);
        btn_add_promoters = (Button) findViewById(R.id.btn_add_promoters);
        btn_add_promoters.setOnClickListener(this);
        ll_hide_show_kyc_details_minor = (LinearLayout) findViewById(R.id.ll_hide_show_kyc_details_minor);
        et_guardian_name = (EditText) findViewById(R.id.et_guardian_name);
        btn_gur_dob = (AppCompatButton) findViewById(R.id.btn_gur_dob);
        btn_gur_dob.setOnClickListener(this);
        sp_relation_with_guardian = (Spinner) findViewById(R.id.sp_relation_with_guardian);
        et_minor_mother_name = (EditText) findViewById(R.id.et_minor_mother_name);

        // The relation spinner has no placeholder: "Father" is selected first, and its listener
        // stores that text.
        ArrayList<String> listOfRelation = new ArrayList<>();
        listOfRelation.add("Father");
        listOfRelation.add("Mother");
        listOfRelation.add("Legal Guardian");

        ArrayAdapter<String> spinnerArrayAdapterSp = new ArrayAdapter<String>(this, R.layout.spinner_item, listOfRelation);
        spinnerArrayAdapterSp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_relation_with_guardian.setAdapter(spinnerArrayAdapterSp);


    }

    /**
     * Posts jsonObjectOuterForSave, which a JSON builder must have filled just before. On a
     * "success" of "true" it closes this screen and opens OnBoardingFrag3; for types other than
     * "9" and "11" it first records registration level "second" in the session.
     */
    public void saveSecondStepRegistration(final Activity act) {
        String url = "";
        utilitiesPrasenterImplement.showProgressDialog(act);

        // Types "1", "7", "9" and "11" are all posted to the same modify endpoint; the type only
        // decides whether the URL is set.
        if (investor_type_id.equalsIgnoreCase("1"))
            url = StaticValues.SERVER_GLOBLE_IP + "/assets/new/investorDetail/appModifyInvestorDetail";
        else if (investor_type_id.equalsIgnoreCase("9") || investor_type_id.equalsIgnoreCase("11") || investor_type_id.equalsIgnoreCase("7"))
            url = StaticValues.SERVER_GLOBLE_IP + "/assets/new/investorDetail/appModifyInvestorDetail";


        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(final JSONObject response) {
                JSONObject resposeJsonObj;
                resposeJsonObj = response;
                if (resposeJsonObj.has("success")) {
                    try {
                        // "success" is read as a string, so a JSON boolean true also compares
                        // equal to "true".
                        if (resposeJsonObj.getString("success").equals("true")) {
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            SessionManager sessionManager = new SessionManager(act);


                            // Only non-company types record the session level. For types "9" and
                            // "11", OnBoardingFrag3 opens without it.
                            if (!investor_type_id.equalsIgnoreCase("9") && !investor_type_id.equalsIgnoreCase("11")) {
                                sessionManager.regLevel("second");
                                Intent intentForSecondPart = new Intent(OnBoardingFrag2.this, OnBoardingFrag3.class);
                                // finish only marks the activity to close, so startActivity on the
                                // next line still runs from it.
                                act.finish();
                                startActivity(intentForSecondPart);
                            } else {
                                Intent intentForSecondPart = new Intent(OnBoardingFrag2.this, OnBoardingFrag3.class);
                                act.finish();
                                startActivity(intentForSecondPart);
                            }

                        }
                        // A "false" reply only dismisses the dialog. The user stays on this screen
                        // with the form as it was.
                        if (resposeJsonObj.getString("success").equals("false")) {
                            utilitiesPrasenterImplement.dismissProgressDialog();
                        }
                    } catch (JSONException e) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(act, "Something went Wrong !!");
            }

        });

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Checks the required fields for the current investor type in nested order. The first field
     * that fails gets focus and an error, and nothing is sent. When every check passes, it hands
     * off to the builder for that type. An investor_type_id that matches no case does nothing.
     */
    public void validateAndAdd(final Activity acti) {
        try {
            // New helper instances are made on each call, replacing the ones created in onCreate.
            utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
            commanValidationPresenterImplement = new CommanValidationPresenterImplement();
            // Switching on a String compares with equals. investor_type_id is never null here
            // because it starts as "".
            switch (investor_type_id) {
                case "1":
                    if (commanValidationPresenterImplement.isNotEmpty(etPinNo)) {
                        if (etPinNo.getText().toString().length() == 6) {
                            if (commanValidationPresenterImplement.isNotEmpty(etAdd1)) {
                                // an address of 40 characters or more is rejected with an error
                                if (etAdd1.getText().toString().length() < 40) {
                                    if (commanValidationPresenterImplement.isNotEmpty(etCityFrag2)) {
                                        if (commanValidationPresenterImplement.isNotEmpty(etStateFrag2)) {
                                            // The spinner's selected item is compared with the
                                            // placeholder text. A real entry passes even if its id
                                            // lookup in the listener has not run.
                                            if (!autoAddProof.getSelectedItem().equals("Select Address Proof")) {
                                                if (commanValidationPresenterImplement.isNotEmpty(etInvPan)) {
                                                    if (etInvPan.getText().toString().length() == 10) {
                                                        // A PAN the server reports as registered stops type
                                                        // "1" here, even after every field above has passed.
                                                        if (msg_pan.equals("No")) {
                                                            if (!autoFamilyStatus.getSelectedItem().equals("Select Family Status")) {
                                                                if (commanValidationPresenterImplement.isNotEmpty(etFatherSpouse)) {
                                                                    if (!autoOccupation.getSelectedItem().equals("Select Occupation")) {
                                                                        if (commanValidationPresenterImplement.isNotEmpty(etIncome)) {
                                                                            buildMyJsonString(acti, 1);
                                                                        } else {
                                                                            etIncome.requestFocus();
                                                                            etIncome.setError("Field Can't be Empty");
                                                                        }
                                                                    } else {
                                                                        // For a spinner, the error is set on the TextView it
                                                                        // currently shows, both through getSelectedView and
                                                                        // as its first child, since a Spinner has no
                                                                        // setError of its own.
                                                                        autoOccupation.requestFocus();
                                                                        Toast.makeText(getApplicationContext(), " Occupation is not Selected", Toast.LENGTH_LONG).show();
                                                                        ((TextView) autoOccupation.getSelectedView()).setError("Occupation is not Selected");
                                                                        ((TextView) autoOccupation.getChildAt(0)).setError("Occupation is not Selected");
                                                                    }
                                                                } else {
                                                                    etFatherSpouse.requestFocus();
                                                                    etFatherSpouse.setError("Field Can't be Empty");
                                                                }
                                                            } else {
                                                                autoFamilyStatus.requestFocus();
                                                                Toast.makeText(getApplicationContext(), "Family Status is not Selected", Toast.LENGTH_LONG).show();
                                                                ((TextView) autoFamilyStatus.getSelectedView()).setError("Family Status is not Selected");
                                                                ((TextView) autoFamilyStatus.getChildAt(0)).setError("Family Status is not Selected");
                                                            }
                                                        } else {
                                                            utilitiesPrasenterImplement.showMyAlertBox(this, "This PAN Card is already registered,Please enter other Pan Card");
                                                        }
                                                    } else {
                                                        etInvPan.requestFocus();
                                                        etInvPan.setError("PAN  length Should be 10");
                                                    }
                                                } else {
                                                    etInvPan.requestFocus();
                                                    etInvPan.setError("PAN is mandatory to invest.");
                                                }
                                            } else {
                                                autoAddProof.requestFocus();
                                                Toast.makeText(getApplicationContext(), "Address Proof is not Selected", Toast.LENGTH_LONG).show();
                                                ((TextView) autoAddProof.getSelectedView()).setError("Address Proof is not Selected");
                                                ((TextView) autoAddProof.getChildAt(0)).setError("Address Proof is not Selected");
                                            }
                                        } else {
                                            etStateFrag2.setError("Field Can't be Empty");
                                        }
                                    } else {
                                        etCityFrag2.setError("Field Can't be Empty");

                                    }
                                } else {
                                    etAdd1.requestFocus();
                                    etAdd1.setError("Address Should be less than 40 characters");
                                }
                            } else {
                                etAdd1.setError("Field Can't be Empty");
                            }

                        } else {
                            etPinNo.setError("PinCode length Should be 6");
                        }
                    } else {
                        etPinNo.setError("Field Can't be Empty");
                    }
                    break;
                // Type "7" skips the address-proof, family-status and occupation checks and the
                // 40-character address limit, and requires the guardian's and mother's names.
                // buildMyJsonString then also requires the guardian's date of birth.
                case "7":
                    if (commanValidationPresenterImplement.isNotEmpty(etPinNo)) {
                        if (etPinNo.getText().toString().length() == 6) {
                            if (commanValidationPresenterImplement.isNotEmpty(etAdd1)) {
                                if (commanValidationPresenterImplement.isNotEmpty(etCityFrag2)) {
                                    if (commanValidationPresenterImplement.isNotEmpty(etStateFrag2)) {
                                        if (commanValidationPresenterImplement.isNotEmpty(etInvPan)) {
                                            if (etInvPan.getText().toString().length() == 10) {
                                                if (commanValidationPresenterImplement.isNotEmpty(etFatherSpouse)) {
                                                    if (commanValidationPresenterImplement.isNotEmpty(etIncome)) {
                                                        // These two guardian fields are checked last, so
                                                        // earlier address and PAN errors are shown first.
                                                        if (commanValidationPresenterImplement.isNotEmpty(et_guardian_name)) {
                                                            if (commanValidationPresenterImplement.isNotEmpty(et_minor_mother_name)) {
                                                                buildMyJsonString(acti, 7);

                                                            } else {
                                                                et_minor_mother_name.requestFocus();
                                                                et_minor_mother_name.setError("Field can't be empty");
                                                            }
                                                        } else {
                                                            et_guardian_name.requestFocus();
                                                            et_guardian_name.setError("Field Can't be Empty");
                                                        }
                                                    } else {
                                                        etIncome.requestFocus();
                                                        etIncome.setError("Field Can't be Empty");
                                                    }
                                                } else {
                                                    etFatherSpouse.requestFocus();
                                                    etFatherSpouse.setError("Field Can't be Empty");
                                                }
                                            } else {
                                                etInvPan.requestFocus();
                                                etInvPan.setError("PAN length Should be 10");
                                            }
                                        } else {
                                            etInvPan.requestFocus();
                                            etInvPan.setError("PAN is mandatory to invest.");
                                        }
                                    } else {
                                        etStateFrag2.setError("Field Can't be Empty");

                                    }
                                } else {
                                    etCityFrag2.setError("Field Can't be Empty");
                                }
                            } else {
                                etAdd1.setError("Field Can't be Empty");
                            }
                        } else {
                            etPinNo.setError("PinCode  length Should be 6");
                        }
                    } else {
                        etPinNo.setError("Field Can't be Empty");
                    }
                    break;
                // Types "9" and "11" require both address blocks, the company PAN, net worth and
                // income. Errors from earlier attempts are cleared as each field passes.
                case "9":
                case "11":
                    if (commanValidationPresenterImplement.isNotEmpty(etPinNo)) {
                        etPinNo.setError(null);
                        if (etPinNo.getText().toString().length() == 6) {
                            if (commanValidationPresenterImplement.isNotEmpty(etAdd1)) {
                                etAdd1.setError(null);
                                if (commanValidationPresenterImplement.isNotEmpty(etCityFrag2)) {
                                    etCityFrag2.setError(null);
                                    if (commanValidationPresenterImplement.isNotEmpty(etStateFrag2)) {
                                        etStateFrag2.setError(null);
                                        if (commanValidationPresenterImplement.isNotEmpty(etPinNo_2)) {
                                            etPinNo_2.setError(null);
                                            if (commanValidationPresenterImplement.isNotEmpty(etAdd1_2)) {
                                                etAdd1_2.setError(null);
                                                if (commanValidationPresenterImplement.isNotEmpty(etCityFrag2_2)) {
                                                    etCityFrag2_2.setError(null);
                                                    if (commanValidationPresenterImplement.isNotEmpty(etStateFrag2_2)) {
                                                        etStateFrag2_2.setError(null);
                                                        if (commanValidationPresenterImplement.isNotEmpty(etInvPan_2)) {
                                                            etInvPan_2.setError(null);
                                                            if (etInvPan_2.getText().toString().length() == 10) {
                                                                if (commanValidationPresenterImplement.isNotEmpty(et_compnetworth)) {
                                                                    et_compnetworth.setError(null);
                                                                    if (commanValidationPresenterImplement.isNotEmpty(et_income_2)) {
                                                                        et_income_2.setError(null);
                                                                        // The net-worth date counts as chosen once the
                                                                        // button no longer shows its placeholder text;
                                                                        // datePickerNetWorthAsOn sets that text to the
                                                                        // picked date.
                                                                        if (!btn_date_networth.getText().toString().trim().equals("Net worth as on"))
                                                                            buildMyJsonStringForCompany(acti);
                                                                        else
                                                                            Toast.makeText(this, "Select Net worth as on", Toast.LENGTH_LONG).show();

                                                                    } else {
                                                                        et_income_2.requestFocus();
                                                                        et_income_2.setError("Field Can't be Empty");
                                                                    }


                                                                } else {
                                                                    et_compnetworth.requestFocus();
                                                                    et_compnetworth.setError("Field Can't be Empty");

                                                                }
                                                            } else {
                                                                etPinNo.setError("PAN  length Should be 10");
                                                            }
                                                        } else {
                                                            etInvPan_2.requestFocus();
                                                            etInvPan_2.setError("Field Can't be Empty");

                                                        }
                                                    } else {
                                                        etStateFrag2_2.requestFocus();
                                                        etStateFrag2_2.setError("Field Can't be Empty");
                                                    }
                                                } else {
                                                    etCityFrag2_2.requestFocus();
                                                    etCityFrag2_2.setError("Field Can't be Empty");
                                                }
                                            } else {
                                                etAdd1_2.requestFocus();
                                                etAdd1_2.setError("Field Can't be Empty");
                                            }
                                        } else {
                                            etPinNo_2.requestFocus();
                                            etPinNo_2.setError("Field Can't be Empty");
                                        }
                                    } else {
                                        etStateFrag2.requestFocus();
                                        etStateFrag2.setError("Field Can't be Empty");
                                    }
                                } else {
                                    etCityFrag2.requestFocus();
                                    etCityFrag2.setError("Field Can't be Empty");
                                }
                            } else {
                                etAdd1.requestFocus();
                                etAdd1.setError("Field Can't be Empty");
                            }
                        } else {
                            etPinNo.setError("PinCode  length Should be 6");
                        }
                    } else {
                        etPinNo.requestFocus();
                        etPinNo.setError("Field Can't be Empty");
                    }
            }

        } catch (Exception e)
        {
            // Any exception during validation or JSON building ends the submit here. It is
            // printed, and the user is asked to check the address details.
            e.printStackTrace();
            utilitiesPrasenterImplement.showMyAlertBox(this, "Please check the city and state entered");
        }


    }

    /**
     * Builds the request body for types "1" and "7" and then posts it. idd 7 adds the guardian
     * fields and requires the guardian's date of birth; other values read the anniversary date.
     * The state id comes from the state text's index in alForStateName, so that text must match an
     * entry exactly.
     */
    void buildMyJsonString(final Activity actvity, int idd) {

        sessionManager = new SessionManager(actvity);
        String prefInvestorId = sessionManager.geInvestoId();
        String stretPinNo = etPinNo.getText().toString().trim();
        String stretAdd1 = etAdd1.getText().toString().trim();
        String stretAdd2 = etAdd2.getText().toString().trim();
        String strIncome = etIncome.getText().toString().trim();
        String strPan = etInvPan.getText().toString().trim();
        String strRemarkPoly = etPolyRemark.getText().toString();
        String stretFatherSpouse = etFatherSpouse.getText().toString();
        String strDao = "",strDobGur="",guardain_name="",mother_name="";

        // For type "7" the anniversary date is sent as "0000-00-00" and status as "1", whatever
        // the spinners show.
        if (idd == 7) {
            strDobGur = btn_gur_dob.getText().toString();
            strDao = "0000-00-00";
            strIdForFamilyStatus = "1";

            // The button still showing its placeholder means no valid date was picked.
            // datePickerClicked only sets it for ages 18 and over. The method returns before any
            // JSON is built.
            if (strDobGur.equals("Guardian's Date Of Birth")) {
                Toast.makeText(this, "Select Guardian's Date Of Birth", Toast.LENGTH_LONG).show();
                return;
            }
            guardain_name = et_guardian_name.getText().toString().trim();
            mother_name = et_minor_mother_name.getText().toString().trim();

        } else {
            // Types other than "7" send the anniversary button's text, or "0000-00-00" while it
            // still shows the placeholder.
            strDao = btnDoa.getText().toString();
            if (strDao.equals("Date Of Anniversary")) {
                strDao = "0000-00-00";
            }
        }
        String stretCityFrag2 = etCityFrag2.getText().toString().trim();
        // The city text must match a server city name exactly, including case, to skip the
        // fallback.
        if (alForCityName.contains(stretCityFrag2)) {
            int indexOfItem = alForCityName.indexOf(stretCityFrag2);

            String getCityText = String.valueOf(alForCityName.get(indexOfItem));
        } else {
            // A city not found in the list is carried as text at the end of address2. With
            // address2 "Near park" and city "Foo", "Near park,Foo" is sent.
            stretAdd2 += "," + stretCityFrag2;
            String stateForDefault = etStateFrag2.getText().toString().trim();
            // A state missing from alForDefaultState gives index -1, and get(-1) throws. The catch
            // in validateAndAdd catches it, so nothing is sent and a message is shown.
            int indexOfItem1 = alForDefaultState.indexOf(stateForDefault);
            String defaultCity = String.valueOf(alForDefaultCity.get(indexOfItem1));
            // A default city that is not among the server's names gives -1, and get(-1) throws;
            // the catch in validateAndAdd then shows its message and nothing is sent.
            int indexOfItem00 = alForCityName.indexOf(defaultCity);
            String getCityText = String.valueOf(alForCityName.get(indexOfItem00));

        }
        String stretStateFrag2 = etStateFrag2.getText().toString().trim();
        // The state text must exactly match an upper-case name from the server. The pincode lookup
        // writes it that way, but a typed lowercase state gives -1 and throws into the caller's
        // catch.
        int indexOfItem1 = alForStateName.indexOf(stretStateFrag2);
        String stretStateFrag21 = String.valueOf(alForStateId.get(indexOfItem1));

        String strPloyExposed = "", s = "";
        // Each checkbox is sent as "1" when checked and "0" otherwise.
        if (chkBoxPolyExpose.isChecked()) {
            strPloyExposed = "1";

        } else {
            strPloyExposed = "0";
        }
        if (chkBoxPolyRelatedExpose.isChecked()) {
            s = "1";
        } else {
            s = "0";
        }
        // A fresh object replaces any body left from an earlier attempt, so a failed submit does
        // not leak old fields.
        jsonObjectOuterForSave = new JSONObject();
        try {
            jsonObjectOuterForSave.put("pincode", stretPinNo);
            jsonObjectOuterForSave.put("address", stretAdd1);
            jsonObjectOuterForSave.put("address2", stretAdd2);
            // "city" is the id left by the last block-1 pincode lookup or nearest-city fallback,
            // not something derived from the text read above. "original_city" carries the text.
            jsonObjectOuterForSave.put("city", city_id);
            jsonObjectOuterForSave.put("original_city", stretCityFrag2);
            jsonObjectOuterForSave.put("state", stretStateFrag21);
            jsonObjectOuterForSave.put("address_proof", strIdForAddProof);
            jsonObjectOuterForSave.put("panNo", strPan);
            jsonObjectOuterForSave.put("occupation", strIdOccupation);
            jsonObjectOuterForSave.put("income", strIncome);
            jsonObjectOuterForSave.put("politicallyExposed", strPloyExposed);
            jsonObjectOuterForSave.put("relatedPoliticallyExposed", s);
            jsonObjectOuterForSave.put("assistedEmpCheckbox", "0");
            jsonObjectOuterForSave.put("assistedEmpName", "0");
            jsonObjectOuterForSave.put("name", stretFatherSpouse);
            jsonObjectOuterForSave.put("status", strIdForFamilyStatus);
            jsonObjectOuterForSave.put("politicallyExposedRemark", strRemarkPoly);
            jsonObjectOuterForSave.put("doa", strDao);
            jsonObjectOuterForSave.put("investorId", prefInvestorId);
            // Guardian fields are added only for type "7". relation_with_guardian is the spinner
            // text, which is "Father" until the user picks another.
            if (idd == 7) {
                jsonObjectOuterForSave.put("guardain_name", guardain_name);
                jsonObjectOuterForSave.put("relation_with_guardian", relation_with_guardian);
                jsonObjectOuterForSave.put("mother_name", mother_name);
                jsonObjectOuterForSave.put("guardian_dob ", strDobGur);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posting happens only after every lookup above has succeeded, since any index failure
        // throws before this line.
        saveSecondStepRegistration(actvity);

    }

    /**
     * Builds the request body for company types "9" and "11": both address blocks, company PAN,
     * income, net worth, company type and commencement date. It posts only when
     * promotersTotalPercentage is exactly 100. City and state texts for both blocks go through the
     * same exact-match and default-table lookups as in buildMyJsonString.
     */
    void buildMyJsonStringForCompany(final Activity actvity) {

        sessionManager = new SessionManager(actvity);
        String strCompnetWorth = et_compnetworth.getText().toString().trim();
        String prefInvestorId = sessionManager.geInvestoId();
        String stretPinNo = etPinNo.getText().toString().trim();
        String stretAdd1 = etAdd1.getText().toString().trim();
        String stretAdd2 = etAdd2.getText().toString().trim();
        String stretPinNo_2 = etPinNo_2.getText().toString().trim();
        String stretAdd1_2 = etAdd1_2.getText().toString().trim();
        String stretAdd2_2 = etAdd2_2.getText().toString().trim();
        String strIncome = et_income_2.getText().toString().trim();
        String strPan = etInvPan_2.getText().toString().trim();
        String strDao = btn_doa_2.getText().toString();
        // The placeholder text on btn_doa_2 means no commencement date was picked; the compare
        // ignores case.
        if (strDao.equalsIgnoreCase("Date of commencement of business")) {
            Toast.makeText(this, "Select Date of commencement of business", Toast.LENGTH_LONG).show();
            return;
        }
        String stretCityFrag2 = etCityFrag2.getText().toString().trim();
        // Block 1 city handling: a city not in the server list is appended to address2 after a
        // comma, and its state must be in the default table or the lookup throws.
        if (alForCityName.contains(stretCityFrag2)) {
            int indexOfItem = alForCityName.indexOf(stretCityFrag2);

            String getCityText = String.valueOf(alForCityId.get(indexOfItem));
        } else {
            stretAdd2 += "," + stretCityFrag2;
            String stateForDefault = etStateFrag2.getText().toString().trim();
            int indexOfItem1 = alForDefaultState.indexOf(stateForDefault);
            String defaultCity = String.valueOf(alForDefaultCity.get(indexOfItem1));
            int indexOfItem00 = alForCityName.indexOf(defaultCity);
            String getCityText = String.valueOf(alForCityId.get(indexOfItem00));

        }
        String stretStateFrag2 = etStateFrag2.getText().toString().trim();
        int indexOfItem1 = alForStateName.indexOf(stretStateFrag2);
        String stretStateFrag21 = String.valueOf(alForStateId.get(indexOfItem1));

        // Block 2 gets the same treatment: an unknown city is appended to the registered address2
        // after a comma, and the default-table lookup uses block 2's state text.
        String stretCityFrag2_2 = etCityFrag2_2.getText().toString().trim();
        if (alForCityName.contains(stretCityFrag2_2)) {
            int indexOfItem = alForCityName.indexOf(stretCityFrag2_2);

            String getCityText = String.valueOf(alForCityId.get(indexOfItem));
        } else {
            stretAdd2_2 += "," + stretCityFrag2_2;
            String stateForDefault_2 = etStateFrag2_2.getText().toString().trim();
            int indexOfItem1_2 = alForDefaultState.indexOf(stateForDefault_2);
            String defaultCity_2 = String.valueOf(alForDefaultCity.get(indexOfItem1_2));
            int indexOfItem00_2 = alForCityName.indexOf(defaultCity_2);
            String getCityText = String.valueOf(alForCityId.get(indexOfItem00_2));

        }

        String stretStateFrag2_2 = etStateFrag2_2.getText().toString().trim();
        int indexOfItem1_2 = alForStateName.indexOf(stretStateFrag2_2);
        // Throws on a registered state that does not exactly match a server state name; the catch
        // in validateAndAdd then reports it.
        String stretStateFrag2_21 = String.valueOf(alForStateId.get(indexOfItem1_2));

        jsonObjectOuterForSave = new JSONObject();
        try {
            jsonObjectOuterForSave.put("pincode", stretPinNo);
            jsonObjectOuterForSave.put("address", stretAdd1);
            jsonObjectOuterForSave.put("address2", stretAdd2);
            // As in buildMyJsonString, "city" is the block-1 id from the pincode lookup. Block 2
            // sends its city as text under "Register_mainCity".
            jsonObjectOuterForSave.put("city", city_id);
            jsonObjectOuterForSave.put("original_city", stretCityFrag2);
            jsonObjectOuterForSave.put("state", stretStateFrag21);
            jsonObjectOuterForSave.put("Register_pincode", stretPinNo_2);
            jsonObjectOuterForSave.put("Register_address", stretAdd1_2);
            jsonObjectOuterForSave.put("Register_address2", stretAdd2_2);
            jsonObjectOuterForSave.put("Register_mainCity", stretCityFrag2_2);
            jsonObjectOuterForSave.put("Register_state", stretStateFrag2_21);
            jsonObjectOuterForSave.put("address_proof", strIdForAddProof);
            jsonObjectOuterForSave.put("panNo", strPan);
            jsonObjectOuterForSave.put("occupation", strIdOccupation);
            jsonObjectOuterForSave.put("income", strIncome);
            jsonObjectOuterForSave.put("politicallyExposed", "");
            jsonObjectOuterForSave.put("relatedPoliticallyExposed", "");
            jsonObjectOuterForSave.put("assistedEmpCheckbox", "0");
            jsonObjectOuterForSave.put("assistedEmpName", "0");
            jsonObjectOuterForSave.put("name", "");
            jsonObjectOuterForSave.put("status", strIdForFamilyStatus);
            // "entityInvolved" carries the net-worth field's text.
            jsonObjectOuterForSave.put("entityInvolved", strCompnetWorth);
            jsonObjectOuterForSave.put("companyType", strTypeOfComp);
            jsonObjectOuterForSave.put("politicallyExposedRemark", "");
            jsonObjectOuterForSave.put("doa", strDao);
            jsonObjectOuterForSave.put("investorId", prefInvestorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The check is exact equality on a double, so the total reported by the server must be
        // exactly 100.
        if (promotersTotalPercentage == 100) {
            saveSecondStepRegistration(actvity);
        } else {
            // The shortfall is printed as a double. With a total of 60 the toast reads "Please add
            // 40.0 more beneficial percentage".
            Toast.makeText(this, "Please add " + (100 - promotersTotalPercentage) + " more beneficial percentage ", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens a date picker starting at today and capped at today, so no future date can be picked.
     * The chosen date goes to the button for the current investor type. Type "7" gets it only when
     * getAge gives 18 or more. For types other than "1", "7", "9" and "11" the date is discarded.
     */
    public void datePickerClicked() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        // The picker's month is zero-based. Building a Calendar and adding 1 gives
                        // the calendar month.
                        cal.set(year, monthOfYear, dayOfMonth, 0, 0);
                        int mn = cal.get(Calendar.MONTH);
                        mn += 1;
                        int monthname = mn;
                        int dayname = cal.get(Calendar.DAY_OF_MONTH);
                        int yearname = cal.get(Calendar.YEAR);
                        // No zero padding: year Y, monthOfYear 2 and day 5 become "Y-3-5".
                        String selectedDate = String.valueOf(yearname + "-" + monthname + "-" + dayname);
                        if (investor_type_id.equalsIgnoreCase("1"))
                            btnDoa.setText(String.valueOf(selectedDate));
                        else if (investor_type_id.equalsIgnoreCase("9") || investor_type_id.equalsIgnoreCase("11"))
                            btn_doa_2.setText(String.valueOf(selectedDate));
                        else if (investor_type_id.equalsIgnoreCase("7")) {
                            // Subtracting 1 turns the month back into Calendar's zero-based form
                            // before getAge. A date that gives 17 shows the toast and leaves the
                            // button's text as it was.
                            int userAge = Integer.valueOf(getAge( yearname, monthname - 1, dayname));
                            if (userAge>=18)
                                btn_gur_dob.setText(selectedDate);
                            else
                                Toast.makeText(OnBoardingFrag2.this, "Age should be more than or equal to 18 yrs.", Toast.LENGTH_LONG).show();

                        }
                    }
                }, year, month, day);
        Calendar c = Calendar.getInstance();
        // The maximum is the current moment, which stops future dates in the picker.
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        datePickerDialog.show();

    }

    /**
     * Same dialog and "year-month-day" format as datePickerClicked, but it always writes to the
     * net-worth button. validateAndAdd checks that button's text for types "9" and "11".
     */
    public void datePickerNetWorthAsOn() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear, dayOfMonth, 0, 0);
                        int mn = cal.get(Calendar.MONTH);
                        mn += 1;
                        int monthname = mn;
                        int dayname = cal.get(Calendar.DAY_OF_MONTH);
                        int yearname = cal.get(Calendar.YEAR);
                        String selectedDate = String.valueOf(yearname + "-" + monthname + "-" + dayname);
                        btn_date_networth.setText(String.valueOf(selectedDate));
                    }
                }, year, month, day);
        Calendar c = Calendar.getInstance();
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        datePickerDialog.show();

    }

    /**
     * Asks the server whether the entered PAN is already registered and stores the answer in
     * msg_pan. id 1 reads the personal PAN field and id 2 the company one; any other id sends an
     * empty PAN.
     */
    public void panNoVarification(int id) {
        String enteredPanNo = "";
        JSONObject jsonObject = new JSONObject();
        String prefInvestorId = sessionManager.geInvestoId();
        if (id == 1) {
            enteredPanNo = etInvPan.getText().toString();
        } else if (id == 2) {
            enteredPanNo = etInvPan_2.getText().toString();
        }

        try {
            jsonObject.put("investorId", prefInvestorId);
            jsonObject.put("panNo", enteredPanNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        utilitiesPrasenterImplement.showProgressDialog(this);
        // The investor id from the session goes with the PAN, so the server can tell a PAN on this
        // investor from one on another.
        String url = StaticValues.SERVER_GLOBLE_IP + "/investorDetail/appCheckExistingPanInfo";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(final JSONObject response) {
                JSONObject outerJobj = response;

                if (outerJobj.has("success")) {
                    try {

                        // A "success" of "true" means the PAN is already registered: an alert is
                        // shown and msg_pan becomes "yes", which blocks the Next button.
                        if (outerJobj.getString("success").equals("true")) {
                            utilitiesPrasenterImplement.showMyAlertBox(OnBoardingFrag2.this, "PAN No. already registered");
                            varifyPanMsg = "PAN No. already registered";
                            msg_pan = "yes";
                        } else {
                            utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag2.this, "Oops !! Your KYC is not registered. " +
                                    "Don't worry continue the process, we will help you in getting it done.");
                            varifyPanMsg = "Oops !! Your KYC is not registered. Don't worry continue the process, we will help you in getting it done.";
                            // Any other "success" value clears the block. A reply with no
                            // "success" key, or a failed request, leaves msg_pan as it was.
                            msg_pan = "No";
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                utilitiesPrasenterImplement.dismissProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed on error too, so a failed check does not leave it open.
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag2.this, "Something went Wrong !!");
            }

        });

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    /**
     * Shows the address section and hides the KYC panel. The second address block is shown only
     * for types "9" and "11"; the first visibility check does nothing when the section is already
     * visible.
     */
    void hideShowOperationForAddress() {
        if (llAddressHideShow.getVisibility() == View.GONE) {
            llAddressHideShow.setVisibility(View.VISIBLE);
            llKycHideShow.setVisibility(View.GONE);
        }
        // For other types the second block stays hidden, but the KYC panel is still hidden
        // whenever that block was gone.
        if (ll_hide_show_address_2.getVisibility() == View.GONE) {
            if (investor_type_id.equalsIgnoreCase("9") || investor_type_id.equalsIgnoreCase("11"))
                ll_hide_show_address_2.setVisibility(View.VISIBLE);
            llKycHideShow.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the KYC panel that fits the investor type and hides the address section. Opening it
     * also enables Next. Type "7" adds the minor-details panel, and "9"/"11" use the company panel
     * and show the promoter button. Other types change nothing.
     */
    void hideShowOperationForKyc() {
        switch (investor_type_id) {
            case "1":
                if (llKycHideShow.getVisibility() == View.GONE) {
                    btnNextSec.setEnabled(true);
                    llKycHideShow.setVisibility(View.VISIBLE);
                    llAddressHideShow.setVisibility(View.GONE);
                }
                break;
            case "7":
                if (llKycHideShow.getVisibility() == View.GONE) {
                    btnNextSec.setEnabled(true);
                    llKycHideShow.setVisibility(View.VISIBLE);
                    llAddressHideShow.setVisibility(View.GONE);
                    ll_hide_show_kyc_details_minor.setVisibility(View.VISIBLE);
                }
                break;
            case "9":
            case "11":
                // The personal KYC panel is hidden first so that only the company panel shows for
                // types "9" and "11".
                if (llKycHideShow.getVisibility() == View.VISIBLE) {
                    llKycHideShow.setVisibility(View.GONE);
                }
                if (ll_hide_show_kyc_details_2.getVisibility() == View.GONE) {
                    btnNextSec.setEnabled(true);
                    ll_hide_show_kyc_details_2.setVisibility(View.VISIBLE);
                    llAddressHideShow.setVisibility(View.GONE);
                    ll_hide_show_address_2.setVisibility(View.GONE);
                    btn_add_promoters.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Returns true only when the address fields needed before KYC are filled. Types "1" and "7"
     * need the first block and an address proof, while "9" and "11" need both blocks. Any other
     * type returns false, so the KYC panel stays closed.
     */
    boolean validatonForKycOpen() {
        boolean returnMsg = false;
        Log.e("Onboarding :", "investor_type_id" + investor_type_id);
        switch (investor_type_id) {
            case "1":
            case "7":
                if (commanValidationPresenterImplement.isNotEmpty(etPinNo)) {
                    etPinNo.setError(null);
                    if (etPinNo.getText().toString().length() == 6) {
                        if (commanValidationPresenterImplement.isNotEmpty(etAdd1)) {
                            etAdd1.setError(null);
                            if (commanValidationPresenterImplement.isNotEmpty(etCityFrag2)) {
                                etCityFrag2.setError(null);
                                if (commanValidationPresenterImplement.isNotEmpty(etStateFrag2)) {
                                    etStateFrag2.setError(null);
                                    // Address proof is required here for "1" and "7", so those
                                    // types must have picked one before KYC opens.
                                    if (!autoAddProof.getSelectedItem().equals("Select Address Proof")) {
                                        ((TextView) autoAddProof.getSelectedView()).setError(null);
                                        returnMsg = true;
                                    } else {
                                        autoAddProof.requestFocus();
                                        Toast.makeText(getApplicationContext(), "Address Proof is not Selected", Toast.LENGTH_LONG).show();
                                        ((TextView) autoAddProof.getSelectedView()).setError("Address Proof is not Selected");
                                        ((TextView) autoAddProof.getChildAt(0)).setError("Address Proof is not Selected");
                                        returnMsg = false;
                                    }
                                } else {
                                    etStateFrag2.requestFocus();
                                    etStateFrag2.setError("Field Can't be Empty");
                                    returnMsg = false;
                                }
                            } else {
                                etCityFrag2.requestFocus();
                                etCityFrag2.setError("Field Can't be Empty");
                                returnMsg = false;
                            }
                        } else {
                            etAdd1.requestFocus();
                            etAdd1.setError("Field Can't be Empty");
                            returnMsg = false;
                        }
                    } else {
                        etPinNo.setError("PinCode length Should be 6");
                        returnMsg = false;
                    }
                } else {
                    etPinNo.requestFocus();
                    etPinNo.setError("Field Can't be Empty");
                    returnMsg = false;
                }
                break;
            case "9":
            case "11":
                // Same checks as the company branch of validateAndAdd up to both state fields; the
                // PAN, net worth and income are checked later, on Next.
                if (commanValidationPresenterImplement.isNotEmpty(etPinNo)) {
                    etPinNo.setError(null);
                    if (etPinNo.getText().toString().length() == 6) {
                        if (commanValidationPresenterImplement.isNotEmpty(etAdd1)) {
                            etAdd1.setError(null);
                            if (commanValidationPresenterImplement.isNotEmpty(etCityFrag2)) {
                                etCityFrag2.setError(null);
                                if (commanValidationPresenterImplement.isNotEmpty(etStateFrag2)) {
                                    etStateFrag2.setError(null);
                                    if (commanValidationPresenterImplement.isNotEmpty(etPinNo_2)) {
                                        etPinNo_2.setError(null);
                                        if (commanValidationPresenterImplement.isNotEmpty(etAdd1_2)) {
                                            etAdd1_2.setError(null);
                                            if (commanValidationPresenterImplement.isNotEmpty(etCityFrag2_2)) {
                                                etCityFrag2_2.setError(null);
                                                if (commanValidationPresenterImplement.isNotEmpty(etStateFrag2_2)) {
                                                    etStateFrag2_2.setError(null);
                                                    returnMsg = true;
                                                } else {
                                                    etStateFrag2_2.requestFocus();
                                                    etStateFrag2_2.setError("Field Can't be Empty");
                                                    returnMsg = false;
                                                }
                                            } else {
                                                etCityFrag2_2.requestFocus();
                                                etCityFrag2_2.setError("Field Can't be Empty");
                                                returnMsg = false;
                                            }
                                        } else {
                                            etAdd1_2.requestFocus();
                                            etAdd1_2.setError("Field Can't be Empty");
                                            returnMsg = false;
                                        }
                                    } else {
                                        etPinNo_2.requestFocus();
                                        etPinNo_2.setError("Field Can't be Empty");
                                        returnMsg = false;
                                    }
                                } else {
                                    etStateFrag2.requestFocus();
                                    etStateFrag2.setError("Field Can't be Empty");
                                    returnMsg = false;
                                }
                            } else {
                                etCityFrag2.requestFocus();
                                etCityFrag2.setError("Field Can't be Empty");
                                returnMsg = false;
                            }
                        } else {
                            etAdd1.requestFocus();
                            etAdd1.setError("Field Can't be Empty");
                            returnMsg = false;
                        }
                    } else {
                        etPinNo.setError("PinCode length Should be 6");
                        returnMsg = false;
                    }
                } else {
                    etPinNo.requestFocus();
                    etPinNo.setError("Field Can't be Empty");
                    returnMsg = false;
                }
                break;
        }

        return returnMsg;
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's cache and network dispatchers before the activity is destroyed.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A second Back press within the 2000 ms window asks whether to log out instead of leaving
        // the screen.
        if (doubleBackToExitPressedOnce) {
            showLogOutAlertBox("Do you want to Logout ?");
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK twice to exit", Toast.LENGTH_SHORT).show();

        // The Handler resets the flag after 2000 ms, so two presses further apart only show the
        // toast again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Yes clears the session, closes this screen and opens the login screen. Cancel only closes
     * the dialog.
     */
    private void showLogOutAlertBox(String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        sessionManager.logoutUser();
                        Intent goTolog = new Intent(OnBoardingFrag2.this, LogInActivity.class);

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


    /**
     * Copies the first address block's texts into the second. The pincode copy fires etPinNo_2's
     * watcher, so a six-digit pin starts a block-2 lookup that may rewrite the copied state and
     * city texts.
     */
    void fillSameAddress() {
        String stretPinNo = etPinNo.getText().toString().trim();
        String stretAdd1 = etAdd1.getText().toString().trim();
        String stretAdd2 = etAdd2.getText().toString().trim();
        String stretcity = etCityFrag2.getText().toString().trim();
        String stretstate = etStateFrag2.getText().toString().trim();
        etPinNo_2.setText(stretPinNo);
        etAdd1_2.setText(stretAdd1);
        etAdd2_2.setText(stretAdd2);
        etCityFrag2_2.setText(stretcity);
        etStateFrag2_2.setText(stretstate);

    }

    /**
     * Fetches the total promoter percentage for this investor into the static
     * promotersTotalPercentage. getServerInfo calls it after the lists are loaded, and the value
     * gates the add-promoters button and company submit.
     */
    public void getCompanyPartners() {
        JSONObject jsonObject = new JSONObject();
        String prefInvestorId = sessionManager.geInvestoId();

        try {
            jsonObject.put("investor_id", prefInvestorId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        utilitiesPrasenterImplement.showProgressDialog(this);
        // The id is posted under "investor_id" here, while the other requests use "investorId".
        final String url = StaticValues.SERVER_GLOBLE_IP + "/assets/new/investorDetail/appGetCompanyPartners";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method
                .POST, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(final JSONObject response) {

                JSONObject outerJobj = response;

                if (outerJobj.has("success")) {
                    try {
                        if (outerJobj.getString("success").equals("true")) {
                            // The total is updated only on a "success" of "true" with a
                            // "total_persent" key; otherwise the earlier value, 0.0 at first, is
                            // kept.
                            if (outerJobj.has("total_persent")) {
                                promotersTotalPercentage = Double.parseDouble(outerJobj.getString("total_persent"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                utilitiesPrasenterImplement.dismissProgressDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(OnBoardingFrag2.this, "Something went Wrong !!");
            }

        });

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    /**
     * Returns full years between the given date (zero-based month) and today. It starts from the
     * year difference and subtracts one when this year's birthday has not yet come.
     */
    public int getAge(int _year, int _month, int _day) {

        GregorianCalendar cal = new GregorianCalendar();
        int y, m, d, a;

        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH);
        d = cal.get(Calendar.DAY_OF_MONTH);
        // The current year, month and day are read before set() reuses the same calendar for the
        // birth date.
        cal.set(_year, _month, _day);
        a = y - cal.get(Calendar.YEAR);
        // Born in month index 6 while today is month index 4, 18 calendar years back: a starts at
        // 18 and drops to 17. In the same month, a birth day later than today's also drops it by
        // one.
        if ((m < cal.get(Calendar.MONTH)) || ((m == cal.get(Calendar.MONTH)) && (d < cal.get(Calendar.DAY_OF_MONTH)))) {
            --a;
        }

        return a;
    }
}
