/*
 * Implements a screen where the user adds a new nominee or edits an existing one, then sends the
 * details to the server. The mode and any prefilled values arrive as intent extras in onCreate.
 * The add button runs onClick's gate checks (percentage total, nominee count, network, terms
 * checkbox), then validateAndAdd, then buildMyJsonStringNew, then saveNominees, which posts
 * through Volley. On success a dialog offers the returned PDF for download and opens it in
 * PDFView_Activity; on failure the server message is shown and the screen goes back. Several
 * static fields and running totals held by OnBoardingFrag3, MyProfileMainAct and RVAdapter are
 * shared with other screens.
 */
package com.garreren.invest.investocafeapp.registration;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.PDFView_Activity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.RVAdapter;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.data_transfer_objects.GetMyProfileDto;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.my_profile.MyProfileMainAct;
import com.garreren.invest.investocafeapp.utilities_mypack.FileDownloader;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static java.util.Calendar.DATE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

/**
 * Works in one of two modes chosen by chkId: 11 edits an existing nominee and 111 adds one. For
 * any other value the add button does nothing. Storage permissions are checked each time the
 * screen resumes.
 */
public class EditAddNominee extends AppCompatActivity implements View.OnClickListener {
	private Toolbar toolbar;
    SessionManager sessionManager;
	/**
	 * Set from the server's pdf_name when a save succeeds. Being static, it keeps its value across
	 * instances of this screen until the next successful save.
	 */
	public static String dest_file_path = "";
    TextView tv_loading;
    int downloadedSize = 0;
    int totalsize;
	/**
	 * File name returned by the server. The PDF download tasks use it as the local file name after
	 * checking it stays inside the target folder.
	 */
	public static String pdfName = "";
    float per = 0;
    public EditAddNominee() {
    }
    /**
     * The value set here does not last, because onCreate overwrites chkId from the "chkId" intent
     * extra and uses 0 when that extra is absent.
     */
    public EditAddNominee(int chkId) {
        this.chkId = chkId;
    }
    int chkId = 0;
    int chklist = 0;
    RequestQueue requestQueue;
    /**
     * Declared for sharing with other screens; nothing in this class reads or writes it.
     */
    public static List<GetMyProfileDto> getMyProfileList;
    /**
     * Static so that other classes can reach the form fields; findComponent rebinds them on every
     * onCreate.
     */
    public static EditText etNomName, etNomRelation, etPercentage,etguardianName,etguardianrelation;
    /**
     * Guardian details are only filled after validateAndAdd finds the guardian fields visible and
     * filled. Otherwise gName stays "" and gRelation stays null, apart from values left by an
     * earlier attempt on the same screen.
     */
    String gName="";
    String gRelation;
    public static Button btnAdd, btnDobFD, btnCancel;
    /**
     * Recreated empty in each onCreate. Add mode appends one map per nominee that passes
     * validation.
     */
    static public ArrayList<HashMap<String, String>> arrListForNomimee;
    static public HashMap<String, String> mapForAddNominee;
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    CheckBox checkbox_terms_cond;
    TextView txtTerms;
    TextView txtPrivacyPolicy,txtTermsOfUse;
    /**
     * Age in whole years of the last chosen date of birth. The date picker writes it and it
     * decides whether the guardian fields are shown. Being static, it keeps the previous value if
     * parsing a new date fails.
     */
    static public int age=0;
    /**
     * Filled from intent extras. In add mode only NOM_PERCENTAGE_KEY is read, so NOM_ADD1_KEY
     * stays "" and is sent as an empty nomineeAddress.
     */
    String NOM_NAME_KEY = "", NOM_DOB_KEY = "", NOM_PERCENTAGE_KEY = "", NOM_RELATION_KEY = "", NOM_Gardian_KEY = "", NOM_ADD1_KEY = "";
    /**
     * Server-side id of the nominee being edited. It is read only in edit mode and is sent as ""
     * in add mode.
     */
    String nominee_details_id = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.edit_add_nominee);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add Nominee");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        arrListForNomimee = new ArrayList<>();
        findComponent();
        Intent intent = getIntent();
        // chkId picks the mode, and chklist == 2 locks the percentage field in add mode. Both
        // default to 0 when the extra is missing.
        chkId = intent.getIntExtra("chkId", 0);
        chklist = intent.getIntExtra("chklist", 0);

        if (chkId == 11) {

            // Edit mode prefills the form from the caller's values. The DOB goes onto the button
            // text, so the "Nominee DOB" check in validateAndAdd already passes without opening
            // the picker.
            nominee_details_id = intent.getStringExtra("nominee_details_id");
            NOM_NAME_KEY = intent.getStringExtra("NOM_NAME_KEY");
            NOM_DOB_KEY = intent.getStringExtra("NOM_DOB_KEY");
            NOM_PERCENTAGE_KEY = intent.getStringExtra("NOM_PERCENTAGE_KEY");
            NOM_RELATION_KEY = intent.getStringExtra("NOM_RELATION_KEY");
            NOM_ADD1_KEY = intent.getStringExtra("NOM_ADD1_KEY");
            etNomName.setText(NOM_NAME_KEY);
            btnDobFD.setText(NOM_DOB_KEY);
            etPercentage.setText(NOM_PERCENTAGE_KEY);
            etNomRelation.setText(NOM_RELATION_KEY);
        } else {
            // Add mode receives only a suggested percentage. With chklist 2 it is shown read-only,
            // so the caller's value is submitted unchanged.
            NOM_PERCENTAGE_KEY = intent.getStringExtra("NOM_PERCENTAGE_KEY");
            etPercentage.setText(NOM_PERCENTAGE_KEY);
            if (chklist == 2) {
                disableEditText(etPercentage);
            }
            sessionManager = new SessionManager(EditAddNominee.this);
            // Passes the incoming percentage to SessionManager.Nom_perSave. The field is then
            // replaced by the new SessionManager on the next line in both modes.
            sessionManager.Nom_perSave(NOM_PERCENTAGE_KEY);
        }
        sessionManager = new SessionManager(EditAddNominee.this);
        // One queue for this screen. onDestroy stops it.
        requestQueue = Volley.newRequestQueue(EditAddNominee.this);
        btnDobFD.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        txtPrivacyPolicy = (TextView) findViewById(R.id.txtPrivacyPolicy);
        txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page is opened in an external viewer through ACTION_VIEW, using a URL built
                // from StaticValues.SERVER_GLOBLE_IP.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/policy.html"));
                startActivity(browserIntent);
            }
        });
        txtTermsOfUse = (TextView) findViewById(R.id.txtTermsOfUse);
        txtTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/terms-and-use.html"));
                startActivity(browserIntent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_nominee_dob:
                // Opens the date picker, which also decides whether guardian fields are needed.
                datePickerClicked();
                break;
            case R.id.btn_add_nom_list:
                if (chkId == 11) {
                    // Edit mode allows a running total up to 100. Add mode below also allows
                    // exactly 100, but only while fewer than three nominees are listed.
                    if (OnBoardingFrag3.totalNomineePercent <= 100) {
                        // The network and terms checks run before any field validation, so a
                        // missing connection is reported even when the form is empty.
                        boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(EditAddNominee.this);
                        if (!netStatus) {
                            utilitiesPrasenterImplement.showMyAlertBox(EditAddNominee.this, "Please Check Your Internet Connection");
                        } else {
                            if (checkbox_terms_cond.isChecked()) {
                                validateAndAdd();
                            } else {
                                utilitiesPrasenterImplement.showMyAlertBox(EditAddNominee.this, "Please Agree Terms And Condition Before Any Change");
                            }
                        }
                    } else {
                        utilitiesPrasenterImplement.makeMyToast(EditAddNominee.this, "Percentage should be less than or equal to 100%");
                    }
                } else {
                    // Add mode also refuses once RVAdapter's list already holds three nominees.
                    // Edit mode has no count limit because it changes an existing entry.
                    if (chkId == 111) {
                        if (OnBoardingFrag3.totalNomineePercent <= 100) {
                            if (RVAdapter.arrListForNomimee.size() < 3) {
                                boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(EditAddNominee.this);
                                if (!netStatus) {
                                    utilitiesPrasenterImplement.showMyAlertBox(EditAddNominee.this, "Please Check Your Internet Connection");
                                } else {
                                    if (checkbox_terms_cond.isChecked()) {
                                        validateAndAdd();
                                    } else {
                                        utilitiesPrasenterImplement.showMyAlertBox(EditAddNominee.this, "Please Agree Terms And Condition Before Any Change");
                                    }
                                }
                            } else {
                                utilitiesPrasenterImplement.makeMyToast(EditAddNominee.this, "Unable to add More than 3 Nominee");
                            }
                        } else {
                            utilitiesPrasenterImplement.makeMyToast(EditAddNominee.this, "Percentage should be less than or equal to 100%");
                        }
                    }
                }
                break;
            case R.id.btn_cancel_nom_list:
                // Cancel behaves exactly like the system back button.
                this.onBackPressed();
                break;

        }
    }

    void findComponent() {
        etNomName = (EditText) findViewById(R.id.nominee_name);
        etNomRelation = (EditText) findViewById(R.id.nominee_relationship);
        etPercentage = (EditText) findViewById(R.id.percentage);
        btnAdd = (Button) findViewById(R.id.btn_add_nom_list);
        btnCancel = (Button) findViewById(R.id.btn_cancel_nom_list);
        btnDobFD = (Button) findViewById(R.id.btn_nominee_dob);
        etguardianName=(EditText)findViewById(R.id.etguardianName);
        etguardianrelation=(EditText)findViewById(R.id.etguardianrelation);
        txtTerms = (TextView) findViewById(R.id.txtTerms);
        checkbox_terms_cond = (CheckBox) findViewById(R.id.checkbox_terms_cond);
        // The checkbox has no text of its own. Its label is the HTML in txtTerms, and
        // LinkMovementMethod makes the link in that label tappable.
        checkbox_terms_cond.setText("");
        txtTerms.setText(Html.fromHtml("I have read and agree to the <a href='https://www.acmevest.example/assets/mobileAbout/policy.html'>TERMS AND CONDITIONS</a>"));
        txtTerms.setClickable(true);
        txtTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * The picker opens on today's date and allows no later date, so the computed age is never
     * negative.
     */
    public void datePickerClicked() {
        final Calendar cal = Calendar.getInstance();
        int mYear = cal.get(Calendar.YEAR);
        int mMonth = cal.get(Calendar.MONTH);
        int mDay = cal.get(Calendar.DAY_OF_MONTH);

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    int monthname;
                    int dayname;

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        final Calendar c = Calendar.getInstance();
                        // Calendar months start at 0, so 1 is added before formatting. No zero
                        // padding is used: month index 2 and day 7 produce "...-3-7".
                        c.set(year, monthOfYear, dayOfMonth, 0, 0);
                        int mn = c.get(Calendar.MONTH);
                        monthname = mn + 1;
                        dayname = c.get(Calendar.DAY_OF_MONTH);
                        int y = c.get(Calendar.YEAR);
                        int yearname = y;
                        String selectedDate = yearname + "-" + monthname + "-" +
                                dayname;
                        try {
                            Date todayDate = Calendar.getInstance().getTime();
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            String todayDt = formatter.format(todayDate);
                            // SimpleDateFormat parses single-digit months and days in this
                            // pattern. The parsed date is compared with today to get whole years.
                            Date date = formatter.parse(selectedDate);
                            age = getDiffYears(date, todayDate);
                        } catch (IllegalArgumentException ex) {
                            String excptn = ex.toString();
                            Log.e("Acmevest-->", "Excption-->" + excptn);
                        } catch (Exception ex) {
                            String excptn = ex.toString();
                            Log.e("Acmevest-->", "Excption-->" + excptn);
                        }
                        // This unpadded string is what the button shows, what validateAndAdd
                        // checks against "Nominee DOB", and what buildMyJsonStringNew sends as
                        // nomineeDOB.
                        btnDobFD.setText(selectedDate);
                        // Minors need guardian details
                        if (age < 18) {
                            // An age under 18 shows the guardian name and relation inputs, which
                            // validateAndAdd then requires.
                            etguardianName.setVisibility(View.VISIBLE);
                            etguardianrelation.setVisibility(View.VISIBLE);
                        } else {
                            etguardianName.setVisibility(View.GONE);
                            etguardianrelation.setVisibility(View.GONE);
                        }

                    }
                }, mYear, mMonth, mDay);

        Calendar c = Calendar.getInstance();
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Clears the key listener as well as disabling the field, so the value cannot be typed over.
     */
    private void disableEditText(EditText etPercentage) {
        etPercentage.setFocusable(false);
        etPercentage.setEnabled(false);
        etPercentage.setCursorVisible(false);
        etPercentage.setKeyListener(null);
        etPercentage.setBackgroundColor(Color.TRANSPARENT);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatchers so that queued requests are not processed after the
            // screen is destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }


    /**
     * Runs the checks in this order: name, relation, percentage, date, then guardian fields when
     * shown. The first failure shows an error and stops. In both modes the percentage total is
     * also checked, and in add mode the nominee count before the list entry is built.
     */
    void validateAndAdd() {
        if (chkId == 11 || chkId == 111) {
            // Checks go through CommanValidationPresenterImplement.isNotEmpty. Each failure in
            // this nested chain sets an error on that field and focuses it.
            if (commanValidationPresenterImplement.isNotEmpty(etNomName)) {
                etNomName.setInputType(InputType.TYPE_CLASS_TEXT);
                if (commanValidationPresenterImplement.isNotEmpty(etNomRelation)) {
                    if (commanValidationPresenterImplement.isNotEmpty(etPercentage)) {
                        // Treats the exact button text "Nominee DOB" as no date chosen. Any other
                        // text counts as a date.
                        if (!btnDobFD.getText().toString().equals("Nominee DOB")) {
                            // Guardian details are required only when the date picker has made the
                            // fields visible, which happens for an age under 18.
                            if(etguardianName.getVisibility()==View.VISIBLE){
                                if (commanValidationPresenterImplement.isNotEmpty(etguardianName)) {
                                }else{
                                    utilitiesPrasenterImplement.showMyAlertBox(EditAddNominee.this,"Enter Guardian Name");
                                    return;
                                }
                                gName=etguardianName.getText().toString().trim();
                                if (commanValidationPresenterImplement.isNotEmpty(etguardianrelation)) {
                                }else{
                                    utilitiesPrasenterImplement.showMyAlertBox(EditAddNominee.this,"Enter Guardian Relation");
                                    return;
                                }
                                gRelation=etguardianrelation.getText().toString().trim();

                            }
                            // Both modes check the entered share against the existing total. Edit
                            // mode first takes the nominee's old share out of it, then goes
                            // straight to the request at the end of this block.
                            if (chkId == 11) {
                                // A percentage that is not a whole number makes parseInt throw
                                // NumberFormatException, which this method does not catch.
                                int getNomPer = Integer.parseInt(etPercentage.getText().toString().trim());
                                if (getNomPer <= 0) {
                                    utilitiesPrasenterImplement.makeMyToast(EditAddNominee.this,"Percentage should be more then 0");
                                    return;
                                }
                                // Takes the nominee's old share out of the running total before
                                // adding the new one. With a total of 100 and an old share of 30,
                                // entering 40 gives 110 and is refused, while 30 gives 100 and
                                // passes.
                                if (MyProfileMainAct.nomTotalPercentage - Integer.parseInt(NOM_PERCENTAGE_KEY) + getNomPer > 100) {
                                    utilitiesPrasenterImplement.makeMyToast(EditAddNominee.this, "Percentage should be less than or equal to 100%");
                                    return;
                                }
                            }
                            if (chkId == 111) {
                                String percentage = etPercentage.getText().toString().trim();
                                int getNomPer = Integer.parseInt(percentage);
                                if (getNomPer <= 0) {
                                    utilitiesPrasenterImplement.makeMyToast(EditAddNominee.this,"Percentage should be more then 0");
                                    return;
                                }
                                // Adds the total already held by other nominees. With 60 existing,
                                // entering 40 gives 100 and passes, while 50 gives 110 and is
                                // refused.
                                getNomPer += MyProfileMainAct.nomTotalPercentage;
                                if (getNomPer <= 100) {

                                    // In add mode the date and guardian fields are checked again
                                    // here. The guardian relation is checked on its own
                                    // visibility.
                                    if (!btnDobFD.getText().toString().trim().equals("Nominee DOB")) {
                                        if(etguardianName.getVisibility()==View.VISIBLE){
                                            if (commanValidationPresenterImplement.isNotEmpty(etguardianName)) {
                                            }else{
                                                utilitiesPrasenterImplement.showMyAlertBox(EditAddNominee.this,"Enter Guardian Name");
                                                return;
                                            }
                                            gName=etguardianName.getText().toString().trim();

                                        }
                                        if(etguardianrelation.getVisibility()==View.VISIBLE){
                                            if (commanValidationPresenterImplement.isNotEmpty(etguardianrelation)) {
                                            }else{
                                                utilitiesPrasenterImplement.showMyAlertBox(EditAddNominee.this,"Enter Relation with Guardian");
                                                return;
                                            }
                                            gRelation=etguardianrelation.getText().toString().trim();

                                        }
                                        // With two nominees already listed, the third must bring
                                        // the total to exactly 100. If
                                        // OnBoardingFrag3.totalNomineePercent is 70, the message
                                        // asks for 30. When the total is exactly 100, the
                                        // percentage field is locked instead.
                                        if(RVAdapter.arrListForNomimee.size()==2 && getNomPer < 100){
                                            int shouldPer=100-OnBoardingFrag3.totalNomineePercent;
                                            utilitiesPrasenterImplement.makeMyToast(EditAddNominee.this,"Your percentage for this nominee should be "+shouldPer);
                                            return;
                                        }else if(RVAdapter.arrListForNomimee.size()==2){
                                            disableEditText(etPercentage);
                                        }
                                        String nName = etNomName.getText().toString().trim();
                                        String nRel = etNomRelation.getText().toString().trim();
                                        String nPer = etPercentage.getText().toString().trim();
                                        int i=Integer.parseInt(nPer)-Integer.parseInt(NOM_PERCENTAGE_KEY);
                                        String nDob = btnDobFD.getText().toString().trim();
                                        // Uses a new map for each nominee so earlier entries in
                                        // arrListForNomimee are not overwritten. The address keys
                                        // are stored as empty strings.
                                        mapForAddNominee = new HashMap<>();
                                        mapForAddNominee.put("NOM_NAME_KEY", nName);
                                        mapForAddNominee.put("NOM_RELATION_KEY", nRel);
                                        mapForAddNominee.put("NOM_PERCENTAGE_KEY", nPer);
                                        mapForAddNominee.put("NOM_ADD1_KEY", "");
                                        mapForAddNominee.put("NOM_ADD2_KEY", "");
                                        mapForAddNominee.put("NOM_CITY_KEY", "");
                                        mapForAddNominee.put("NOM_STATE_KEY", "");
                                        mapForAddNominee.put("NOM_DOB_KEY", nDob);
                                        // Appends to this screen's static list, not to
                                        // RVAdapter's.
                                        arrListForNomimee.add(mapForAddNominee);
                                    } else {
                                        utilitiesPrasenterImplement.showMyAlertBox(EditAddNominee.this, "Select DOB");
                                        return;
                                    }


                                } else {
                                    utilitiesPrasenterImplement.makeMyToast(EditAddNominee.this, "Percentage should be less than or equal to 100%");
                                    return;
                                }

                            }

                            // Reached in both modes once a date is set. In add mode the request is
                            // sent from here only after the list entry is built.
                            buildMyJsonStringNew();
                        } else {
                            utilitiesPrasenterImplement.showMyAlertBox(EditAddNominee.this, "Select DOB");
                        }
                    } else {
                        etPercentage.requestFocus();
                        etPercentage.setError("Enter Percentage");
                    }
                } else {
                    etNomRelation.requestFocus();
                    etNomRelation.setError("Enter Nominee RelationShip");
                }
            } else {
                etNomName.setInputType(InputType.TYPE_CLASS_TEXT);
                etNomName.requestFocus();
                etNomName.setError("Enter Nominee Name");
            }

        }
    }

    /**
     * Collects the form values and the stored investor id, user code and user name into
     * jsonObjectOuterForSave, then sends it. saveNominees depends on this object being built
     * first.
     */
    void buildMyJsonStringNew() {

        SessionManager sessionManager = new SessionManager(EditAddNominee.this);
        String prefInvestorId = sessionManager.geInvestoId();
        String prefUserId =sessionManager.getUserCode();
        String prefUserName = sessionManager.getUserName();


        etNomName.setInputType(InputType.TYPE_CLASS_TEXT);
        String nomNameS = etNomName.getText().toString().trim();
        String nomRelationS = etNomRelation.getText().toString().trim();

        String percentageS = etPercentage.getText().toString().trim();


        // Unlike the other fields, the DOB is not trimmed. It is the unpadded date text from the
        // picker or the edit extra.
        String dob = btnDobFD.getText().toString();

        jsonObjectOuterForSave = new JSONObject();
        try {
            jsonObjectOuterForSave.put("nomineeDOB", dob);
            jsonObjectOuterForSave.put("nomineeId", nominee_details_id);
            jsonObjectOuterForSave.put("nomineeName", nomNameS);
            jsonObjectOuterForSave.put("nomineeRelation", nomRelationS);
            jsonObjectOuterForSave.put("nomineePercentage", percentageS);
            jsonObjectOuterForSave.put("nomineeGuardian", gName);
            // Android's JSONObject.put removes the key when the value is null, so
            // nomineeGuardianRelation is left out while gRelation is null.
            jsonObjectOuterForSave.put("nomineeGuardianRelation", gRelation);
            jsonObjectOuterForSave.put("nomineeAddress", NOM_ADD1_KEY);
            jsonObjectOuterForSave.put("investorId", prefInvestorId);
            jsonObjectOuterForSave.put("userId", prefUserId);
            jsonObjectOuterForSave.put("userName", prefUserName);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveNominees();
    }
    JSONObject jsonObjectOuterForSave;
    public void saveNominees() {
        String strURLJSon = "";
         // The progress dialog is shown before the request. Each response branch below and the
         // error listener dismiss it.
         utilitiesPrasenterImplement.showProgressDialog(EditAddNominee.this);
        // 11 updates an existing nominee, 111 inserts a new one
        if (chkId == 11) {
            strURLJSon = StaticValues.SERVER_GLOBLE_IP + "/preferences/appUpdateNomineeDetails";
        }
        if (chkId == 111) {
            strURLJSon = StaticValues.SERVER_GLOBLE_IP + "/preferences/appInsertNomineeDetails";
        }
        // Volley posts the built object as the JSON body and delivers both listeners on the main
        // thread.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, strURLJSon, jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(JSONObject response) {
                JSONObject resposeJsonObj = response;
                // A reply without a "success" key is ignored here.
                if (resposeJsonObj.has("success")) {
                    try {
                        if (resposeJsonObj.getString("success").equals("true")) {
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            if (chkId == 11) {

                                // getString throws JSONException when pdf_name is missing. The
                                // catch below still dismisses the dialog.
                                pdfName= resposeJsonObj.getString("pdf_name").toString();
                                // The local PDF URL is StaticValues.PDF_PREFIX_EDIT_PROFILE_NOM
                                // followed by the returned file name. MyAlertBox receives both
                                // parts.
                                dest_file_path = StaticValues.PDF_PREFIX_EDIT_PROFILE_NOM + pdfName;
                                resMsg="Your nominee details has been changed successfully. Request you to kindly sign and send the downloaded file to us.";
                                MyAlertBox(resMsg, EditAddNominee.this,dest_file_path,pdfName);
                            }else if(chkId==111){
                                pdfName= resposeJsonObj.getString("pdf_name").toString();
                                dest_file_path = StaticValues.PDF_PREFIX_EDIT_PROFILE_NOM + pdfName;
                                String strRes = "Your nominee added successfully. Request you to kindly sign and send the downloaded file to us.";
                                MyAlertBox(strRes, EditAddNominee.this,dest_file_path,pdfName);
                            }
                        }
                        if (resposeJsonObj.getString("success").equals("false")) {
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            // optString returns "" when "msg" is missing, and errorMsg is then
                            // used instead. If errorMsg is also missing, getString throws and the
                            // catch below handles it.
                            String msg = resposeJsonObj.optString("msg");
                            if (!msg.equals("")) {
                                MyAlertBox_Nominee(msg, EditAddNominee.this);
                            } else
                            {
                                String strRes = resposeJsonObj.getString("errorMsg");
                                MyAlertBox_Nominee(strRes, EditAddNominee.this);
                            }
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
                utilitiesPrasenterImplement.makeMyToast(EditAddNominee.this, "Server Error");

            }
        });
        // Turns off Volley's cache so every save reaches the server.
        request.setShouldCache(false);
        // Each attempt waits up to 30 seconds. An insert is never sent again; for an update,
        // Volley's default retry count and backoff multiplier decide whether the POST is resent.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, chkId == 111 ? 0 : DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    /**
     * Runs DownloadFileAsync on the static dest_file_path. That task saves the file under the
     * static pdfName in the external storage root.
     */
    void downloadAndOpenPDF() {
        try {
            new DownloadFileAsync().execute(dest_file_path);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    /**
     * tv_loading must be assigned before this is called, and MyAlertBoxThis and MyAlertBox_Nominee
     * do that. runOnUiThread is used because the download task calls this from a background
     * thread.
     */
    void setTextError(final String message, final int color) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_loading.setTextColor(color);
                tv_loading.setText(message);
            }
        });
    }

    /**
     * Same threading rule as setTextError, but the text color is left unchanged.
     */
    void setText(final String txt) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_loading.setText(txt);
            }
        });

    }

    /**
     * Copies the file at the given URL into the external storage root. Progress and errors are
     * shown in tv_loading.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;

            try {

                // The first connection is used only to read the content length. The data is then
                // read through a second stream opened by openStream.
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();

                int lenghtOfFile = conexion.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream());
                File SDCardRoot = Environment.getExternalStorageDirectory();

                File file = new File(SDCardRoot, pdfName);
                // Refuses a pdfName such as one containing "..", which would resolve outside the
                // storage root. The input stream is closed before the IOException is raised.
                if (!isInsideFolder(SDCardRoot, file)) {
                    input.close();
                    throw new IOException("Invalid file name: " + pdfName);
                }
                OutputStream output = new FileOutputStream(file);
                setText("Starting PDF download...");
                byte data[] = new byte[1024];


                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Reports the percentage copied so far. For example, 512 of 2048 bytes gives
                    // 25.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (MalformedURLException e) {
                setTextError("Some error occured. Press back and try again." + e.toString(), Color.RED);
            } catch (IOException e) {

                setTextError("Some error occured. Press back and try again." + e.toString(), Color.RED);
            } catch (Exception e) {

                setTextError("Failed to download image. Please check your internet connection." + e.toString(), Color.RED);
            }

            return null;

        }


        @Override
        protected void onPostExecute(String unused) {
            // Clears the status text, shows the completion toast and closes this screen.
            setText("");
            utilitiesPrasenterImplement.makeMyToast(EditAddNominee.this, "Download Complete. Open PDF Application installed in the device.");
            finish();
        }
    }

    /**
     * The Yes button starts DownloadFileAsync and at once opens PDFView_Activity with the given
     * URL and title, then finishes this screen. No only closes the dialog.
     */
    public void MyAlertBoxThis(String msg, Context cont, final String PDF_TITLE, final String PDF_URL) {
        new AlertDialog.Builder(cont).setMessage(msg)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                tv_loading = (TextView) findViewById(R.id.tv_pdf_loading_nomdialog);
                                tv_loading.setVisibility(View.VISIBLE);
                                tv_loading.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                                tv_loading.setTypeface(null, Typeface.BOLD);
                                downloadAndOpenPDF();
                                dialog.cancel();
                                Intent intent_PdfWebView = new Intent(EditAddNominee.this, PDFView_Activity.class);
                                intent_PdfWebView.putExtra("PDF_URL", PDF_URL);
                                intent_PdfWebView.putExtra("PDF_TITLE", PDF_TITLE);
                                intent_PdfWebView.putExtra("catogary", "");
                                startActivity(intent_PdfWebView);
                                finish();
                            }
                        }).setNegativeButton(android.R.string.no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();

    }

    /**
     * Downloads the PDF named by the second argument into a fixed folder under external storage,
     * then opens the first argument, the remote URL, in PDFView_Activity.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        String fileUrl = "";
        String fileName = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... strings) {
            fileUrl = strings[0];//PDf Url
            fileName = strings[1];//PDF Name
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "Acmevest Forms");
            // mkdir returns false when the folder already exists. That result is not checked.
            folder.mkdir();
            File pdfFile = new File(folder, fileName);
            try {
                // An unsafe file name skips the download. onPostExecute still runs and opens the
                // viewer with the remote URL.
                if (!isInsideFolder(folder, pdfFile)) {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            try {
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // FileDownloader.downloadFile writes the response into the created file.
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The viewer gets the remote fileUrl, not the local file path.
            Intent intent_PdfWebView = new Intent(EditAddNominee.this, PDFView_Activity.class);
            intent_PdfWebView.putExtra("PDF_URL", fileUrl);
            intent_PdfWebView.putExtra("PDF_TITLE", "Change Nominee");
            intent_PdfWebView.putExtra("catogary", "Change Nominee");
            startActivity(intent_PdfWebView);
            Toast.makeText(getApplicationContext(), "Download PDf successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shown after a successful save. Yes starts DownloadFile with the PDF URL and file name, and
     * No leaves the user on the form.
     */
    public void MyAlertBox(String msg, Context cont, final String dest_file_path, final String pdfName) {
        new AlertDialog.Builder(cont).setMessage(msg)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {


                                new DownloadFile().execute(dest_file_path, pdfName);
                            }
                        }).setNegativeButton(android.R.string.no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();

    }

    /**
     * Shows a server error message. OK reveals the loading view and then goes back as the back
     * button would.
     */
    public void MyAlertBox_Nominee(String msg, Context cont) {
        new AlertDialog.Builder(cont).setMessage(msg)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                tv_loading = (TextView) findViewById(R.id.tv_pdf_loading_nomdialog);
                                tv_loading.setVisibility(View.VISIBLE);
                                tv_loading.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                                tv_loading.setTypeface(null, Typeface.BOLD);
                                dialog.cancel();
                                onBackPressed();
                            }
                        }).show();

    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. A trailing separator is
     * added so that folder "/x/forms" does not accept "/x/forms2/a.pdf".
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator);
    }

    private static final int PERMISSION_REQUEST_CODE = 200;

    private void requestPermission() {

        ActivityCompat.requestPermissions(EditAddNominee.this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    /**
     * grantResults follows the order used in requestPermission, so index 0 is
     * WRITE_EXTERNAL_STORAGE and index 1 is READ_EXTERNAL_STORAGE. Both must be granted for the
     * success toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {

                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean cameraAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (locationAccepted && cameraAccepted) {
                        utilitiesPrasenterImplement.makeMyToast(EditAddNominee.this, "Permission Granted, Now you can access Device Storage.");
                    } else {

                        utilitiesPrasenterImplement.makeMyToast(EditAddNominee.this, "Permission Denied, You cannot access Device Storage.");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        }
                    }
                }
                break;
        }
    }

    /**
     * Whole years between two dates. The year difference drops by one when the later date's month
     * and day come before the earlier one's. For example, birth month 5 day 20 and today month 5
     * day 19 turn a gap of 18 into 17.
     */
    public static int getDiffYears(Date first, Date last) {
        Calendar a = OnBoardingFrag1.getCalendar(first);
        Calendar b = OnBoardingFrag1.getCalendar(last);
        int diff = b.get(YEAR) - a.get(YEAR);
        if (a.get(MONTH) > b.get(MONTH) ||
                (a.get(MONTH) == b.get(MONTH) && a.get(DATE) > b.get(DATE))) {
            diff--;
        }
        return diff;
    }

    private String getAge1(int _year, int _month, int _day) {

        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.set(_year, _month, _day);

        int year = today.get(Calendar.YEAR);

        int month = today.get(Calendar.MONTH);

        int day = today.get(Calendar.DAY_OF_MONTH);


        int age = year - dob.get(Calendar.YEAR);
        if (day < _day && month <= _month)
            age--;


        Integer ageInt = new Integer(age);
        String ageS = ageInt.toString();

        return ageS;
    }

    /**
     * Age in whole years from a birth year, a zero-based month and a day, measured against today.
     * The year gap drops by one if today's month is earlier, or if it is the same month and
     * today's day is earlier. With a birth month of 6 and today's month of 4, a gap of 10 gives 9.
     */
    public int getAge(int _year, int _month, int _day) {

        GregorianCalendar cal = new GregorianCalendar();
        int y, m, d, a;

        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH);
        d = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(_year, _month, _day);
        a = y - cal.get(Calendar.YEAR);
        if ((m < cal.get(Calendar.MONTH))
                || ((m == cal.get(Calendar.MONTH)) && (d < cal
                .get(Calendar.DAY_OF_MONTH)))) {
            --a;
        }
        return a;

    }

    /**
     * Returns true only when both write and read external storage permissions are granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the permission request appears again each time the screen
        // resumes until both permissions are granted.
        if (checkPermission()) {
        } else {
            requestPermission();
        }
    }
}
