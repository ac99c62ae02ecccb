/*
 * Collects one nominee's name, relationship, share percentage and date of birth, or lists the
 * nominees already loaded, inside a full-screen dialog fragment. The integer mode given at
 * construction decides which panel is shown, which limits the add button checks, which JSON body
 * is built and which server endpoint receives it. Validation leads to buildMyJsonString or
 * buildMyJsonStringNew; each stores its body in a field that saveNominees then posts through a
 * Volley queue. That queue is created in onCreateView and stopped in onDestroy. Share totals and
 * nominee lists are static fields of OnBoardingFrag3 and MyProfileMainAct; after a
 * registration-mode save this class updates them and reloads the list from the profile endpoint.
 * After an edit it can download the returned PDF on a worker thread to external storage and hand
 * it to a PDF viewer.
 */
package com.garreren.invest.investocafeapp.registration;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.garreren.invest.investocafeapp.adapters.RVAdapter;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.data_transfer_objects.GetMyProfileDto;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.my_profile.MyProfileMainAct;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own three buttons; onClick switches on the view id to tell
 * them apart.
 */
public class AddNomineeDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Static fields, reassigned by findingComponent on every onCreateView, so they always point at
     * the views of the most recently created dialog.
     */
    public static EditText etNomName,etNomRelation,etPercentage;
    public static Button btnAdd,btnCancel,btnDobFD ;
    private int year;
    private int month;
    private int day;
    /**
     * Created in onCreateView and stopped in onDestroy; saveNominees and getNomineeView both
     * enqueue into it, so neither may run before the view exists.
     */
    RequestQueue requestQueue;
    /**
     * Rebuilt for each registration-mode add and appended to OnBoardingFrag3.arrListForNomimee;
     * its keys follow the same NOM_*_KEY names as the edit arguments.
     */
    public static HashMap<String,String> mapForAddNominee ;
    CommanValidationPresenterImplement commanValidationPresenterImplement ;
    // 1: add during registration, 11: edit a nominee, 111: add from profile, other: show nominee list
    int chkId=0;
    LinearLayout llAddNom,llShowNom,llNoNomAdded;
    View rootView ;
    /**
     * Hands the request body from the two build methods to saveNominees. It must be assigned
     * before saveNominees runs, because the request object reads it when it is constructed.
     */
    JSONObject jsonObjectOuterForSave;
    SessionManager sessionManager;
    UtilitiesPrasenterImplement  utilitiesPrasenterImplement ;
    /**
     * Sent as the guardian name in both request bodies; no code in this class assigns it, so it
     * goes out as an empty string.
     */
    String gName="";
    /**
     * Set from the nomineeId field of a successful registration-mode save.
     */
    public static String nomId="";
    /**
     * Full download URL, made from the edit-profile PDF prefix in StaticValues plus pdfName;
     * downloadFile uses pdfName alone as the local file name.
     */
    public static String dest_file_path = "";
    public static String pdfName= "";
    RecyclerView recyclerView;
    TextView tvNoNomAdded,tv_loading;
    /**
     * Content length reported by the PDF response and used as the divisor of the progress
     * percentage; HttpURLConnection returns -1 when the length is unknown.
     */
    int totalsize;
    /**
     * Values of the nominee being edited, read from the fragment arguments in mode 11;
     * validateAndAdd also parses NOM_PERCENTAGE_KEY to take the old share out of the total.
     */
    String NOM_NAME_KEY="",NOM_DOB_KEY="",NOM_PERCENTAGE_KEY="",NOM_RELATION_KEY="",NOM_Gardian_KEY="",NOM_ADD1_KEY="",nominee_details_id="";
     /**
      * Running byte count and percent for the progress text: per = downloadedSize / totalsize *
      * 100, so 524288 bytes of a 2097152-byte file gives 25.
      */
     int downloadedSize=0;
    float per=0;
    /**
     * A fragment built through this constructor keeps chkId at 0, so onCreateView shows the
     * nominee list panel.
     */
    public AddNomineeDialog() {
        // Required empty public constructor
    }

    /**
     * Stops the queue's dispatchers so requests still queued by this dialog are no longer
     * processed after it is destroyed.
     */
    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
    /**
     * Mode constructor; the lint suppression covers the non-default constructor. The mode is kept
     * only in the field and is not written into the arguments Bundle.
     */
    @SuppressLint("ValidFragment")
    public AddNomineeDialog(int chkId) {
        this.chkId=chkId;
    }

    /**
     * Inflates the layout, binds the views and chooses the panel by mode: modes 1, 11 and 111 show
     * the entry form, with mode 11 filled in from the arguments. Any other mode shows the shared
     * list from OnBoardingFrag3, or the no-nominee notice when that list is empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.add_nominee_dialog,container,false);
        getDialog().setTitle("Add Your Nominee Here");
        // Stretches the dialog window to match the parent in both width and height.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        commanValidationPresenterImplement =new CommanValidationPresenterImplement();
        utilitiesPrasenterImplement =new UtilitiesPrasenterImplement();
        // Must run before any view field is used below, since it fills those fields from rootView.
        findingComponent();
        // Mode 11 expects the caller to have set an arguments Bundle holding these keys;
        // Bundle.getString yields null for any key that is absent.
        if(chkId==11){
            Bundle extras = getArguments();
            nominee_details_id=extras.getString("nominee_details_id");
            NOM_NAME_KEY=extras.getString("NOM_NAME_KEY");
            NOM_DOB_KEY=extras.getString("NOM_DOB_KEY");
            NOM_PERCENTAGE_KEY=extras.getString("NOM_PERCENTAGE_KEY");
            NOM_RELATION_KEY=extras.getString("NOM_RELATION_KEY");
            NOM_ADD1_KEY=extras.getString("NOM_ADD1_KEY");
        }
        sessionManager= new SessionManager(getActivity());
        // The queue is built here, which is why the Volley calls in this class depend on
        // onCreateView having run first.
        requestQueue= Volley.newRequestQueue(getActivity());
        btnDobFD.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        if(chkId==1||chkId==11||chkId==111)
        {
            llAddNom.setVisibility(View.VISIBLE);
            llShowNom.setVisibility(View.GONE);
            // Get current date
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);

            if(chkId==11)
            {
                etNomName.setText(NOM_NAME_KEY);
                // The stored birth date is placed on the button itself, where validateAndAdd reads
                // it back as the chosen date.
                btnDobFD.setText(NOM_DOB_KEY);
                etPercentage.setText(NOM_PERCENTAGE_KEY);
                etNomRelation.setText(NOM_RELATION_KEY);
                // Edit and profile-add modes both relabel the button Save; mode 1 keeps the
                // layout's own label.
                btnAdd.setText("Save");
            }
            if(chkId==111)
            {
                btnAdd.setText("Save");
            }

        }
        else
        {
            // Any mode other than 1, 11 or 111 is read-only and shows nominees loaded earlier, for
            // example by getNomineeView.
            getDialog().setTitle("Your Nominee Details");
            // The list is shared static state: one or more entries show the RecyclerView, none
            // shows only the no-nominee panel.
            if(OnBoardingFrag3.getMyProfileList.size()>=1){
                llAddNom.setVisibility(View.GONE);
                llShowNom.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                RVAdapter adapter = new RVAdapter(OnBoardingFrag3.getMyProfileList, (Context) getActivity(),9);
                recyclerView.setAdapter(adapter);
            }else{
                llNoNomAdded.setVisibility(View.VISIBLE);
                llAddNom.setVisibility(View.GONE);
                llShowNom.setVisibility(View.GONE);
            }
        }
        return rootView;
    }

    /**
     * The add button applies mode-specific limits before validateAndAdd runs, and the cancel
     * button closes the dialog. Each add path also refuses to continue without a network
     * connection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_nominee_dob:
                datePickerClicked();
                break;
            case R.id.btn_add_nom_list:
                if(chkId==11)
                {
                    // Mode 11 checks the registration total kept in OnBoardingFrag3; for example,
                    // 70 assigned passes here, and validateAndAdd then checks against the profile
                    // total.
                    if(OnBoardingFrag3.totalNomineePercent<=100){
                        boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(getActivity());
                        // Offline, the user gets an alert and the form stays open with its input
                        // intact; no request is attempted.
                        if (!netStatus) {
                            utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Please Check Your Internet Connection");
                            return;
                        }
                        validateAndAdd();
                    } else{
                        utilitiesPrasenterImplement.makeMyToast(getActivity(), "Percentage should be less than or equal to 100%");
                    }

                }else if(chkId==111)
                {
                    // Profile mode: the MyProfileMainAct total must be under 100, so at exactly
                    // 100 no nominee can be added, and RVAdapter.arrListForNomimee must hold fewer
                    // than three entries.
                    if(MyProfileMainAct.nomTotalPercentage<100){
                        if(RVAdapter.arrListForNomimee.size()<3)
                        {
                            boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(getActivity());
                            if (!netStatus) {
                                utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Please Check Your Internet Connection");
                                return;
                            }
                            validateAndAdd();
                        }else{
                            // At three nominees the toast is shown and onDismiss is invoked with
                            // the current dialog.
                            utilitiesPrasenterImplement.makeMyToast(getActivity(), "Unable to add More than 3 Nominee");
                            onDismiss(getDialog());
                        }
                    }  else{
                        utilitiesPrasenterImplement.makeMyToast(getActivity(), "Percentage should be less than or equal to 100%");
                    }

                }
                else {
                    // Registration and other modes use the counters on OnBoardingFrag3; for
                    // example, 60 assigned with two nominees listed passes both checks.
                    if(OnBoardingFrag3.totalNomineePercent<100){
                        if(OnBoardingFrag3.getMyProfileList.size()<3)
                        {
                            boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(getActivity());
                            if (!netStatus) {
                                utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Please Check Your Internet Connection");
                                return;
                            }
                            validateAndAdd();
                        }else{
                            utilitiesPrasenterImplement.makeMyToast(getActivity(), "Unable to add More than 3 Nominee");
                            onDismiss(getDialog());
                        }
                    }  else{
                        utilitiesPrasenterImplement.makeMyToast(getActivity(), "Percentage should be less than or equal to 100%");
                    }

                }
                break;
            case R.id.btn_cancel_nom_list:
                onDismiss(getDialog());
                break;
        }
    }

    /**
     * Looks up, in rootView, each view this class uses except tv_loading, which is bound only when
     * the user agrees to a PDF download.
     */
    public void findingComponent() {
        etNomName =(EditText)rootView.findViewById(R.id.nominee_name);
        etNomRelation =(EditText)rootView.findViewById(R.id.nominee_relationship);
        etPercentage =(EditText)rootView.findViewById(R.id.percentage);
        btnAdd =(Button)rootView.findViewById(R.id.btn_add_nom_list);
        btnCancel =(Button)rootView.findViewById(R.id.btn_cancel_nom_list);
        btnDobFD =(Button)rootView.findViewById(R.id.btn_nominee_dob);
        llAddNom =(LinearLayout)rootView.findViewById(R.id.ll_add_nom);
        llShowNom =(LinearLayout)rootView.findViewById(R.id.ll_show_nom);
        recyclerView =(RecyclerView)rootView.findViewById(R.id.rv_show_nom);
        tvNoNomAdded =(TextView)rootView.findViewById(R.id.tv_no_nom_added);
        llNoNomAdded =(LinearLayout) rootView.findViewById(R.id.ll_no_nom_added);
    }

    /**
     * Opens a picker starting at today and capped at today, then writes the chosen date into the
     * DOB button's text.
     */
    public void datePickerClicked() {
        Calendar cal = Calendar.getInstance();
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                // The picked fields go through a Calendar and are read back out; MONTH is
                // zero-based, hence the +1 below.
                cal.set(year, monthOfYear, dayOfMonth, 0, 0);

                int mn = cal.get(Calendar.MONTH);
                int monthname = mn+1;
                int dayname = cal.get(Calendar.DAY_OF_MONTH);
                int yearname = cal.get(Calendar.YEAR);
                // No zero padding: year Y, zero-based month 2 and day 5 produce "Y-3-5".
                String selectedDate = yearname + "-"+monthname+ "-" + dayname;
                btnDobFD.setText(selectedDate);
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        Calendar c = Calendar.getInstance();
        // Setting the maximum to now keeps future birth dates out of the picker.
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Checks name, relationship, percentage and date, and shows one alert for the first failure.
     * Modes 11 and 111 check against the profile total and go to buildMyJsonStringNew. All other
     * modes check against the registration total and go to buildMyJsonString.
     */
    void validateAndAdd()
    {
        if (chkId==11||chkId==111) {
            if (commanValidationPresenterImplement.isNotEmpty(etNomName)) {
                if (commanValidationPresenterImplement.isNotEmpty(etNomRelation)) {
                    if (commanValidationPresenterImplement.isNotEmpty(etPercentage)) {
                        // The button keeps the placeholder text "DOB" until a date is picked, so
                        // equality with it means no date was chosen.
                        if (!btnDobFD.getText().toString().equals("DOB")) {

                            if(chkId==11||chkId==111)
                            {
                                String per = etPercentage.getText().toString().trim();
                                int getNomPer = Integer.parseInt(per);
                                // Zero or negative shares are refused before any total is
                                // computed.
                                if (getNomPer <= 0) {
                                    utilitiesPrasenterImplement.makeMyToast(getActivity(), "Percentage should be more then 0 ");
                                    return;
                                }
                                // The new share is added to the profile total, which must stay at
                                // or below 100. Example: 60 already assigned plus 50 gives 110 and
                                // is rejected. An edit first takes the nominee's old share out.
                                int totalPercentage= MyProfileMainAct.nomTotalPercentage + getNomPer - (chkId==11 ? Integer.parseInt(NOM_PERCENTAGE_KEY) : 0);
                                if(totalPercentage>100)
                                {
                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(), " Percentage should be less than or equal to 100%");
                                    return;
                                }
                            }
                            // Only reached when every field is present and the new profile total
                            // is at most 100.
                            buildMyJsonStringNew();
                        } else {
                            utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Select DOB");
                        }
                    } else {
                        utilitiesPrasenterImplement.showMyAlertBox(getActivity(), " Enter Percentage");
                    }
                } else {
                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(), " Enter Nominee RelationShip");
                }
            } else {
                utilitiesPrasenterImplement.showMyAlertBox(getActivity(), " Enter Nominee Name");
            }

        } else {
            if (commanValidationPresenterImplement.isNotEmpty(etNomName)) {
                if (commanValidationPresenterImplement.isNotEmpty(etNomRelation)) {
                    if (commanValidationPresenterImplement.isNotEmpty(etPercentage)) {
                        String percentage = etPercentage.getText().toString().trim();
                        int etper = Integer.parseInt(percentage);
                        // Same lower bound as the profile path: the share must be at least 1.
                        if(etper<=0)
                        {
                            utilitiesPrasenterImplement.makeMyToast(getActivity(), "Percentage should be more then 0 ");
                            return;
                        }
                        // For example, 40 already assigned plus 70 gives 110, which leads to the
                        // over-100 alert.
                        int totPer = OnBoardingFrag3.totalNomineePercent + etper;
                        if (totPer <= 100) {
                            if (!btnDobFD.getText().toString().equals("DOB")) {
                                // With two nominees already listed, the third must bring the total
                                // to exactly 100. For example, 30 assigned plus 50 gives 80, so
                                // the field is reset to OnBoardingFrag3.nomper and the toast asks
                                // for 70.
                                if (OnBoardingFrag3.getMyProfileList.size() == 2 && totPer < 100) {
                                    etPercentage.setText(OnBoardingFrag3.nomper);
                                    int shouldPer = 100 - OnBoardingFrag3.totalNomineePercent;
                                    utilitiesPrasenterImplement.makeMyToast(getActivity(), "Your percentage for this nominee should be " + shouldPer);
                                    return;
                                }
                                String nName = etNomName.getText().toString().trim();
                                String nRel = etNomRelation.getText().toString().trim();
                                String nPer = etPercentage.getText().toString().trim();
                                String nDob = btnDobFD.getText().toString().trim();

                                // A fresh map for each add, so earlier entries in
                                // arrListForNomimee keep their own values; the address, city and
                                // state keys are stored as empty strings.
                                mapForAddNominee = new HashMap<>();
                                mapForAddNominee.put("NOM_NAME_KEY", nName);
                                mapForAddNominee.put("NOM_RELATION_KEY", nRel);
                                mapForAddNominee.put("NOM_PERCENTAGE_KEY", nPer);
                                mapForAddNominee.put("NOM_ADD1_KEY","");
                                mapForAddNominee.put("NOM_ADD2_KEY","");
                                mapForAddNominee.put("NOM_CITY_KEY","");
                                mapForAddNominee.put("NOM_STATE_KEY","");
                                mapForAddNominee.put("NOM_DOB_KEY", nDob);
                                // The entry is appended before the request is sent, so it stays in
                                // the list whatever the server answers.
                                OnBoardingFrag3.arrListForNomimee.add(mapForAddNominee);
                                buildMyJsonString();
                            } else {
                                utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Select DOB");
                            }
                        } else {
                            utilitiesPrasenterImplement.showMyAlertBox(getActivity(), " Percentage should be less than or equal to 100%");
                        }
                    } else {
                        utilitiesPrasenterImplement.showMyAlertBox(getActivity(), " Enter Percentage");
                    }
                } else {
                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(), " Enter Nominee RelationShip");
                }
            } else {
                utilitiesPrasenterImplement.showMyAlertBox(getActivity(), " Enter Nominee Name");
            }

        }

    }

    /**
     * Posts jsonObjectOuterForSave to the endpoint for the mode: 1 adds during registration, 11
     * updates, 111 inserts from the profile. For any other mode the url stays empty.
     */
    public void saveNominees() {
        String url = "";
        if (chkId == 1) {
            url = StaticValues.SERVER_GLOBLE_IP+"/AddBankAndNominiDatail/appAddNomineeDatails";
        }
        if (chkId == 11) {
            url = StaticValues.SERVER_GLOBLE_IP+"/preferences/appUpdateNomineeDetails";
        }
        if (chkId==111)
        {
            url = StaticValues.SERVER_GLOBLE_IP+"/preferences/appInsertNomineeDetails";
        }
        // Volley sends the body as JSON and delivers both listener callbacks on the main thread,
        // so they can touch views directly.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url , jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            String resMsg="";
            @Override
            public void onResponse(JSONObject response) {
                JSONObject resposeJsonObj = response;
                // Only responses that carry a success field are handled; without one nothing is
                // shown and the dialog stays open.
                if (resposeJsonObj.has("success")) {
                    try {
                        if (resposeJsonObj.getString("success").equals("true")) {
                            // Edit success: the response's pdf_name builds dest_file_path, and the
                            // user is asked whether to download the PDF now.
                            if (chkId==11) {
                                utilitiesPrasenterImplement.makeMyToast(getActivity(), "Nominee Updated Sucessfully");
                                pdfName=resposeJsonObj.getString("pdf_name").toString();
                                dest_file_path = StaticValues.PDF_PREFIX_EDIT_PROFILE_NOM +pdfName;
                                MyAlertBoxThis("Do you want to download pdf !! else you can also download from your email..", getActivity());
                            } else if (chkId==111) {
                                utilitiesPrasenterImplement.makeMyToast(getActivity(), "Nominee Added Sucessfully");
                                getDialog().dismiss();
                            }else {
                                nomId=resposeJsonObj.getString("nomineeId");
                                utilitiesPrasenterImplement.makeMyToast(getActivity(), "Nominee Added Sucessfully");
                                String percen= etPercentage.getText().toString().trim();
                                OnBoardingFrag3.totalNomineePercent= OnBoardingFrag3.totalNomineePercent+Integer.valueOf(percen);
                                OnBoardingFrag3.nomper= String.valueOf(100-OnBoardingFrag3.totalNomineePercent);
                                etNomName.getText().clear();
                                etNomRelation.getText().clear();
                                etPercentage.getText().clear();
                                btnDobFD.setText("DOB");
                                getNomineeView();
                            }
                        }
                        // A false flag shows the server's errorMsg as a toast and closes the
                        // dialog.
                        if (resposeJsonObj.getString("success").equals("false")) {
                            String strRes = resposeJsonObj.getString("errorMsg");
                            utilitiesPrasenterImplement.makeMyToast(getActivity(), strRes);
                            getDialog().dismiss();
                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and error HTTP statuses show the same toast and leave the
                // dialog open for another try.
                utilitiesPrasenterImplement.makeMyToast(getActivity(), "Server Error");
            }
        });
        request.setShouldCache(false);
        // 30-second timeout, one retry, and a backoff multiplier of 1.0, so the retry uses the
        // same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Builds the registration-mode body with short keys such as dob, relation and percentage, adds
     * investor_id from the session, then sends it.
     */
    void buildMyJsonString() {
        SessionManager sessionManager=new SessionManager(getActivity());
        String prefInvestorId= sessionManager.geInvestoId();
        String prefUserName=sessionManager.getUserName();

        String nomName = etNomName.getText().toString().trim();
        String nomRelation = etNomRelation.getText().toString().trim();
        String percentage = etPercentage.getText().toString().trim();
        // The raw button text, in the year-month-day form written by datePickerClicked.
        String dob = btnDobFD.getText().toString();
        jsonObjectOuterForSave = new JSONObject();
        try {

            jsonObjectOuterForSave.put("dob", dob);
            jsonObjectOuterForSave.put("nomineeName", nomName);
            jsonObjectOuterForSave.put("relation", nomRelation);
            jsonObjectOuterForSave.put("percentage", percentage);
            jsonObjectOuterForSave.put("guardianName",gName);
            jsonObjectOuterForSave.put("nomineeAddress", "");
            jsonObjectOuterForSave.put("investor_id", prefInvestorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveNominees();
    }

    /**
     * Builds the profile-mode body with nominee-prefixed keys, plus the investor id, user id and
     * user name from the session, then sends it. nominee_details_id is filled only in mode 11, so
     * a mode 111 insert sends an empty id.
     */
    void buildMyJsonStringNew() {
        SessionManager sessionManager=new SessionManager(getActivity());
        String prefInvestorId= sessionManager.geInvestoId();
        String prefUserId= sessionManager.getUserCode();
        String prefUserName=sessionManager.getUserName();
        String nomName = etNomName.getText().toString().trim();
        String nomRelation = etNomRelation.getText().toString().trim();
        String percentage = etPercentage.getText().toString().trim();
        String dob = btnDobFD.getText().toString();
        jsonObjectOuterForSave = new JSONObject();
        try {
            jsonObjectOuterForSave.put("nomineeDOB", dob);
            jsonObjectOuterForSave.put("nomineeId", nominee_details_id);
            jsonObjectOuterForSave.put("nomineeName", nomName);
            jsonObjectOuterForSave.put("nomineeRelation", nomRelation);
            jsonObjectOuterForSave.put("nomineePercentage", percentage);
            jsonObjectOuterForSave.put("nomineeGuardian",gName);
            jsonObjectOuterForSave.put("nomineeAddress", "");
            jsonObjectOuterForSave.put("investorId", prefInvestorId);
            jsonObjectOuterForSave.put("userId", prefUserId);
            jsonObjectOuterForSave.put("userName", prefUserName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        saveNominees();
    }

    /**
     * Age in whole years from a birth date with a zero-based month: subtract the years, then take
     * one off if this year's birthday is still ahead. For example, a birth year 34 years back with
     * a month later than the current one gives 33.
     */
    public int getAge(int _year, int _month, int _day) {

        GregorianCalendar cal = new GregorianCalendar();
        int y, m, d, a;

        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH);
        d = cal.get(Calendar.DAY_OF_MONTH);
        // The same calendar is reused: the current fields are read first, then it is overwritten
        // with the birth date for the comparison.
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
     * Downloads on a new thread so the network call stays off the main thread. It then opens the
     * file with a PDF viewer if one is installed; otherwise it reports the finished download on
     * the UI thread.
     */
    void downloadAndOpenPDF(){
        new Thread(new Runnable() {
            public void run() {
                File downloaded = downloadFile(dest_file_path);
                // downloadFile returns null only when the failure came before the target file was
                // chosen; its error text has already been shown by then.
                if (downloaded == null) {
                    return;
                }
                Uri path = Uri.fromFile(downloaded);
                try {
                    utilitiesPrasenterImplement =new UtilitiesPrasenterImplement();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PackageManager packageManager = getActivity().getPackageManager();
                    // Looks for a handler before startActivity so an ActivityNotFoundException is
                    // avoided; the hosting activity is finished once the viewer has been started.
                    List<ResolveInfo> list = packageManager.queryIntentActivities(intent,0);
                    if (list.size() > 0) {
                        startActivity(intent);
                        getActivity().finish();
                    } else{
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "PDF Downloaded !! PDF Reader application is not installed in your device ");
                            }
                        });
                    }
                } catch (ActivityNotFoundException e) { }
            }
        }).start();
    }

    /**
     * Streams the URL into a file named pdfName at the root of external storage and returns that
     * file. Progress goes to tv_loading through setText, and errors through setTextError.
     */
    File downloadFile(String dwnload_file_path) {
        File file= null;
        FileOutputStream fileOutput = null;
        InputStream inputStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(dwnload_file_path);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.connect();
            File SDCardRoot = Environment.getExternalStorageDirectory();
            File target = new File(SDCardRoot, pdfName);
            // Canonical paths resolve any ".." or separators in the server-supplied name; the
            // target must lie strictly inside the storage root, or the download stops with an
            // IOException.
            if (!target.getCanonicalPath().startsWith(SDCardRoot.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + pdfName);
            }
            file = target;
            fileOutput = new FileOutputStream(file );
            inputStream = urlConnection.getInputStream();

            totalsize = urlConnection.getContentLength();
            setText("Starting PDF download...");

            // A 1 MB buffer; each pass writes only the bytes that read actually returned.
            byte[] buffer = new byte[1024*1024];
            int bufferLength = 0;
            // read returns -1 at the end of the stream, which ends the loop.
            while ( (bufferLength = inputStream.read(buffer)) > 0 )
            {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
                per = ( (float)downloadedSize/totalsize ) * 100;
                // For example, a totalsize of 2097152 shows 2048 KB, and after 524288 bytes the
                // text reads 25% complete.
                setText("Total PDF File size  : " + (totalsize/1024) + " KB\n\nDownloading PDF " + (int)per + "% complete" );
            }
            // Closed here before the completion message; the finally block closes it again, which
            // has no effect on a FileOutputStream that is already closed.
            fileOutput.close();
            setText("");
            // runs on a worker thread, so the toast has to be shown on the UI thread
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getActivity(), "Download Complete. Open PDF Application installed in the device.",Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (final MalformedURLException e) {
            setTextError("Some error occured. Press back and try again.", Color.RED);
        }
        catch (final IOException e) {
            setTextError("Some error occured. Press back and try again.", Color.RED);
        }
        catch (final Exception e) {
            setTextError("Failed to download image. Please check your internet connection.", Color.RED);
        }
        finally {
            if (fileOutput != null) {
                try { fileOutput.close(); } catch (IOException ignored) { }
            }
            if (inputStream != null) {
                try { inputStream.close(); } catch (IOException ignored) { }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return file;
    }

    /**
     * Posts a coloured message to tv_loading on the UI thread so the download thread can call it;
     * tv_loading must already be bound by MyAlertBoxThis.
     */
    void setTextError(final String message,final int color){
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                tv_loading.setTextColor(color);
                tv_loading.setText(message);
            }
        });
    }
    /**
     * Same UI-thread hop as setTextError, but leaves the current text colour unchanged.
     */
    void setText(final String txt){
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                tv_loading.setText(txt);
            }
        });
    }

    /**
     * Asks whether to download the PDF. Yes shows a centred bold progress line and starts the
     * download; no closes both this alert and the nominee dialog.
     */
    public void MyAlertBoxThis(String msg, Context cont) {
        new AlertDialog.Builder(cont)
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Bound here, before downloadAndOpenPDF starts, because setText and
                        // setTextError use it from the download thread.
                        tv_loading = (TextView) rootView.findViewById(R.id.tv_pdf_loading_nomdialog);
                        tv_loading.setVisibility(View.VISIBLE);
                        tv_loading.setGravity(Gravity.CENTER);
                        tv_loading.setTypeface(null, Typeface.BOLD);
                        downloadAndOpenPDF();
                        dialog.cancel();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * Requests the profile view with nom_value "1" for the session's investor and rebuilds
     * OnBoardingFrag3.getMyProfileList with one GetMyProfileDto for each entry of nomineeData.
     */
    public void getNomineeView(){
        JSONObject jsonObject= new JSONObject();
        String inId=sessionManager.geInvestoId();
        try {
            jsonObject.put("investorId", inId);
            jsonObject.put("nom_value","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url =  StaticValues.SERVER_GLOBLE_IP+"/myProfile/appMyProfileView";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(JSONObject response) {
                // The list is replaced before parsing begins, so a response without nomineeData
                // leaves it empty.
                OnBoardingFrag3.getMyProfileList = new ArrayList<>();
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
                JSONObject jsonObject = new JSONObject();
                String nominee_data = "";

                try {
                    JSONObject jo = response;
                    if (jo.has("nomineeData")) {
                        // Read as a string and then parsed as an array, so the entries come from
                        // whatever text the server placed under nomineeData.
                        nominee_data = jo.getString("nomineeData");
                        JSONArray json = new JSONArray(nominee_data);
                        // The field strings are declared outside the loop, so each entry starts
                        // by resetting them to "".
                        for (int j = 0; j < json.length(); j++) {
                            nominee_details_id = name = relation_with_investor = date_of_birth = guardian_name = signedNominee_url = nomineeAddress_url = address = investor_id = status = percentage = timeDate = "";
                            // A missing key leaves that field empty instead of failing the whole
                            // entry.
                            if (json.getJSONObject(j).has("nominee_details_id")) {
                                nominee_details_id = json.getJSONObject(j).getString("nominee_details_id");
                            }
                            if (json.getJSONObject(j).has("name")) {
                                name = json.getJSONObject(j).getString("name");
                            }
                            if (json.getJSONObject(j).has("relation_with_investor")) {
                                relation_with_investor = json.getJSONObject(j).getString("relation_with_investor");
                            }
                            if (json.getJSONObject(j).has("date_of_birth")) {
                                date_of_birth = json.getJSONObject(j).getString("date_of_birth");
                            }

                            if (json.getJSONObject(j).has("guardian_name")) {
                                guardian_name = json.getJSONObject(j).getString("guardian_name");
                            }

                            if (json.getJSONObject(j).has("signedNominee_url")) {
                                signedNominee_url = json.getJSONObject(j).getString("signedNominee_url");
                            }

                            if (json.getJSONObject(j).has("nomineeAddress_url")) {
                                nomineeAddress_url = json.getJSONObject(j).getString("nomineeAddress_url");
                            }
                            if (json.getJSONObject(j).has("address")) {
                                address = json.getJSONObject(j).getString("address");
                            }
                            if (json.getJSONObject(j).has("investor_id")) {
                                investor_id = json.getJSONObject(j).getString("investor_id");
                            }
                            if (json.getJSONObject(j).has("status")) {
                                status = json.getJSONObject(j).getString("status");
                            }
                            if (json.getJSONObject(j).has("percentage")) {
                                percentage = json.getJSONObject(j).getString("percentage");
                            }

                            if (json.getJSONObject(j).has("ts")) {
                                timeDate = json.getJSONObject(j).getString("ts");
                            }

                            // Each DTO gets the tag NomineeData as its first argument, followed by
                            // the parsed fields in a fixed order.
                            OnBoardingFrag3.getMyProfileList.add(new GetMyProfileDto("NomineeData", nominee_details_id, name, relation_with_investor, date_of_birth, guardian_name, signedNominee_url
                                    , nomineeAddress_url, address, investor_id, status, percentage, timeDate));

                        }
                    }

                } catch (Exception e) {
                    Log.e("log_tag", "Error parsing data " + e.toString());
                }
                // Dismissed on both the success and error paths, so the progress dialog never
                // stays up after a reply.
                utilitiesPrasenterImplement.dismissProgressDialog();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(getActivity(), "Something went Wrong !!");
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);
    }

}
