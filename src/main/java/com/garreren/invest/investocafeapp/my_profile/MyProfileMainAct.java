/*
 * Shows an investor's profile and lets them edit one section at a time: name and email, password,
 * contact numbers, correspondence address, bank account, or nominees. Each time the screen
 * resumes, getEditProfileView posts for the current user info, refills the shared static lookup
 * lists (banks, account types, cities, states) and the getCurrent* prefill values, then shows
 * either the nominee list or the profile sections loaded by getProfileView. Editing needs a
 * one-time OTP check before CustomDialog opens a section menu; the chosen section goes into
 * positionForSwitch, which reconfigures one shared set of input fields. Text watchers on the
 * pincode and IFSC fields fill city, state and branch details from server lookups. Submit runs
 * validateAndAdd, then buildMyJsonString, then updateMyProfile, whose reply may offer generated
 * PDFs that DownloadFile saves and opens in a viewer.
 */
package com.garreren.invest.investocafeapp.my_profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.TextKeyListener;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.PDFView_Activity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.RVAdapter;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.data_transfer_objects.GetMyProfileDto;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.PdfOnWebView;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.home.LogOutTimerTask;
import com.garreren.invest.investocafeapp.registration.OnBoardingFrag3;
import com.garreren.invest.investocafeapp.utilities_mypack.FileDownloader;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileMainAct extends AppCompatActivity implements View.OnClickListener {
    /**
     * The activity itself, kept as a Context so the anonymous listeners and the RVAdapter
     * constructors can use it without writing MyProfileMainAct.this.
     */
    final Context context = this;
    RVAdapter adapter;
    /**
     * Profile sections in display order, rebuilt from scratch by each getProfileView or
     * getProfileView1 response and handed to RVAdapter in mode 100.
     */
    List<GetMyProfileDto> getMyProfileList;
    RecyclerView recyclerView;
    /**
     * Profile picture view. Because it is static, it stays reachable from other classes and keeps
     * pointing at the last created instance's view until the next onCreate assigns it again.
     */
    public static CircleImageView circleImageV;
    /**
     * One shared set of edit fields serves every edit mode. CustomDialog's handlers change their
     * hints, input types, filters and visibility, so what et1 to et4 hold depends on
     * positionForSwitch, for example et3 is the confirm email in mode 1, the pincode in mode 4 and
     * the IFSC code in mode 5. tv1 to tv3 hold the branch name, state and city and are shown only
     * in bank mode.
     */
    EditText et1, et2, et3, et4, tv1, tv2, tv3;
    TextView txtTerms;

    LinearLayout llEditProfile;
    /**
     * Wrapping layouts for the bank-only inputs. Every mode except 5 hides them, and mode 5 makes
     * them visible.
     */
    TextInputLayout t1, t2, t3, t4, txtLayout, txtspnBank;
    /**
     * Static so that recivedSms can reach the OTP input. Both are assigned only by
     * showOtpConfirmationAlertBox, and etOtpInput only when the OTP-entry variant is built, so
     * recivedSms needs that dialog to have been created first.
     */
    public static AlertDialog.Builder alertDialogBuilder;
    public static EditText etOtpInput;
    TextView tvProname, txtPrivacyPolicy, txtTermsOfUse, tv_loading;

    RelativeLayout rlRv;
    /**
     * Current edit mode. 0 means none chosen yet, 1 is name and email, 2 password, 3 contact
     * numbers, 4 address, 5 bank, and 6 nominees. It selects the validation in validateAndAdd, the
     * payload in buildMyJsonString and the branch taken after an update. It also gates the pincode
     * and IFSC watchers, which stay attached to et3 after the user switches to another mode.
     */
    int positionForSwitch = 0;
    Spinner spnbankName, spnTypeBank;
    CheckBox checkbox_terms_cond;
    ImageButton btn_add_new_nominee;
    private Toolbar toolbar;
    String inId;
    int totalsize;
    public static Activity myAct;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    private Timer timer;
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    /**
     * OTP value returned by the server in getOtpInfo. The OTP dialog compares the typed text
     * against it with an exact string match.
     */
    String otpResult = "";

    SessionManager sessionManager;
    String otpMsg = "";
    String accType = "";

    /**
     * Parsed with Integer.parseInt from bankData.account_type_id in the profile responses. A
     * non-numeric value throws there, and the surrounding catch logs it and skips every section
     * after bankData.
     */
    int accounttypeid_ = 0;
    String spncheck;
    ProgressDialog progressDialog;

    String totalNomineeCount;
    /**
     * Cleared to an empty string at the start of each getEditProfileView call.
     */
    public static String totalAmt = "";
    String Full_Address;
    /**
     * Sum of all nominee percentages from the last getEditProfileView response, reset to 0 before
     * parsing. For example, nominees at 60 and 40 leave it at 100.
     */
    public static int nomTotalPercentage = 0;

    /**
     * Branch details from the last successful IFSC lookup. Bank_id is also filled from
     * bankDetails, from the IFSC lookup's bank match, or from the manual spinner listener, and
     * buildMyJsonString sends it as bank_master_id.
     */
    public static String bankStateName = "", bankBranchName = "", bankCityName = "", bankMasterId = "", Bank_id = "";

    /**
     * Parallel id and name lists filled by getEditProfileView. The loops add an id or a name only
     * when the key is present, so indexes line up only when every entry carries both keys.
     * alForBankName also starts with a "Select Bank" placeholder, so a bank's spinner position is
     * its alForBankId index plus one.
     */
    public static List<String> alForBankId, alForBankName;
    public static List<String> alForBankTypeId, alForBankTypeName;
    public static List<String> alForCityId, alForCityName;
    public static List<String> alForStateId, alForStateName;
    /**
     * The nominee map currently being filled. Each entry of arrListForNomimee is one such map,
     * keyed by the NOM_* strings used in the parsers.
     */
    public static HashMap<String, String> mapForAddNominee;

    /**
     * Assigned the support FragmentManager when nominee mode opens. It is static, so other classes
     * can reach it.
     */
    public static FragmentManager fm;

    /**
     * Nominee maps shown by RVAdapter in mode 101. getEditProfileView replaces this list on every
     * response, while getProfileView1 appends to whatever list is already there.
     */
    public static ArrayList<HashMap<String, String>> arrListForNomimee;
    public Dialog dialog;

    String userId;
    String nomineeCount = "";
    /**
     * Running total written into each nominee map, so each map holds the total up to and including
     * itself. For nominees at 30 and 70, the first map records 30 and the second records 100.
     */
    int totalPercentage = 0;
    /**
     * City and state names from the address section of getProfileView. Address mode prefills auto1
     * and auto2 from these, not from getCurrentLocation_name and getCurrentState_name.
     */
    String cityNameLocation = "";
    String statName = "";
    /**
     * Set by the first back press and cleared by a 2000 ms delayed Runnable; see onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;
    AppCompatButton btnSubmit;
    /**
     * POST body for updateMyProfile. buildMyJsonString builds it for modes 1 to 6, and
     * updateMyProfile builds it itself for nominee deletion.
     */
    JSONObject jsonObjectOuterForSave;

    /**
     * Current values from getEditProfileView that prefill the edit fields. They stay empty strings
     * until that response arrives.
     */
    String getCurrentEmail = "";
    String getCurrentName = "";
    String getCurrentPhone = "";
    String getCurrentOverseas_no = "";
    String getCurrentResidence_phone = "";
    String getCurrentOffice_phone = "";

    String getCurrentPincode = "";
    String getCurrentAddress = "";
    String getCurrentAddress_2 = "";
    String getCurrentLocation_name = "";
    String getCurrentState_name = "";

    String getCurrentAccount_name = "";
    String getCurrentAccount_number = "";
    String getCurrentAccount_type = "";
    String getCurrentIfsc_code = "";
    String getCurrentbank_name = "";
    String getCurrentBranch_name = "";
    String getCurrentBranch_state = "";
    String getCurrentBranch_city = "";
    /**
     * Full URL of the PDF returned by the last address or bank update. It is made from a
     * StaticValues prefix plus the returned pdf_name.
     */
    String dest_file_path = "";
    String pdfName = "";
    private ProgressDialog pDialog;

    int downloadedSize = 0;
    float per = 0;
    String dpUrlFromSess = "";
    int idForBankClck = 0;
    /**
     * Server ids for the chosen city and state. They come either from the pincode lookup or from
     * an exact name match in buildMyJsonString, and reset clears city_id before each pincode
     * result.
     */
    String city_id = "";
    String state_id = "";
    /**
     * Shared Volley queue. onCreate builds it once on the application context, so the queue does
     * not keep an activity alive, and getProfileView1 replaces it with a new queue.
     */
    public static RequestQueue requestQueue;
    AutoCompleteTextView auto1, auto2, auto3;
    String percentage;
    /**
     * Parallel lists of download URLs and file names. updateMyProfile fills them with the change
     * form at index 0 and the mandate at index 1, and show_dioalog reads those fixed indexes.
     */
    ArrayList<String> mylist = new ArrayList<String>();
    ArrayList<String> mylist_pdfname = new ArrayList<String>();
    String mandate_pdfName;
    String dest_mandate_pdfUrl;
    /**
     * Intent extra. The value 101 makes getEditProfileView show the nominee list directly instead
     * of loading the profile sections.
     */
    int chk;
    /**
     * Investor id sent by getProfileView1, which does not read the session id.
     */
    String inId1 = "0";
    /**
     * Kept in fields so each mode switch can remove the old watcher before adding a new one.
     * Without that, every reopening of address or bank mode would stack one more watcher on et3,
     * and each watcher would fire its own lookup.
     */
    private TextWatcher pinWatcher;
    private TextWatcher ifscWatcher;

    @SuppressLint("WrongViewCast")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The progress dialog is built before the layout because the pincode and IFSC lookups show
        // and dismiss this same instance.
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        setContentView(R.layout.myprofile_floting_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTextView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTextView.setText("Profile");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // Read once here; 101 changes what getEditProfileView shows, and any other value,
        // including the default 0, loads the profile sections.
        chk = intent.getIntExtra("chk", 0);

        // The title is hidden because the custom toolbar_title TextView already shows "Profile".
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        myAct = this;
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        sessionManager = new SessionManager(this);
        // The queue is static, so a later instance reuses the existing one instead of building
        // another.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        // On API 21 and above, colouring the status bar needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // set and translucent status cleared, or setStatusBarColor has no visible effect.
        if (currentapiVersion >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        circleImageV = findViewById(R.id.rl_profile_image);
        // A bitmap passed by the caller takes precedence over the stored URL. Otherwise Picasso
        // loads the session's picture URL and falls back to a refresh icon on error.
        Bitmap btmp = intent.getParcelableExtra("ProfilePic");
        if (btmp != null) {
            circleImageV.setImageBitmap(btmp);

        } else {
            String dpUrl = sessionManager.getDpUrl();
            randomImgWithPicasa(dpUrl);
        }
        tvProname = findViewById(R.id.rl_tvusername);
        sessionManager = new SessionManager(this);
        dpUrlFromSess = sessionManager.getDpUrl();
        // Shows the name held by MyFrontProfile until getEditProfileView replaces it with
        // currentContactName.
        if (MyFrontProfile.name != null) {
            tvProname.setText(MyFrontProfile.name);
        }
        llEditProfile = findViewById(R.id.ll_editprofile);
        rlRv = findViewById(R.id.rl_rv);
        btn_add_new_nominee = findViewById(R.id.btn_add_new_nominee);
        et1 = findViewById(R.id.et_editprofile1);
        et2 = findViewById(R.id.et_editprofile2);
        et3 = findViewById(R.id.et_editprofile3);
        et4 = findViewById(R.id.et_editprofile4);
        auto1 = findViewById(R.id.auto_editprofile1);
        auto2 = findViewById(R.id.auto_editprofile2);
        tv1 = findViewById(R.id.bnknme_editp);
        tv2 = findViewById(R.id.branchnm_editp);
        tv3 = findViewById(R.id.branch_state_editp);
        t1 = findViewById(R.id.t1);
        t2 = findViewById(R.id.t2);
        t3 = findViewById(R.id.t3);
        txtLayout = findViewById(R.id.txtLayout);
        spnbankName = findViewById(R.id.spnbankName);
        spnTypeBank = findViewById(R.id.spnTypeBank);
        btnSubmit = findViewById(R.id.btn_editProfile_submit);

        //Terms and condition
        txtTerms = findViewById(R.id.txtTerms);
        checkbox_terms_cond = findViewById(R.id.checkbox_terms_cond);
        // The checkbox label is blanked because the agreement text, including its link, lives in
        // the separate txtTerms view. LinkMovementMethod is what makes that anchor respond to
        // taps.
        checkbox_terms_cond.setText("");
        txtTerms.setText(Html.fromHtml("I have read and agree to the <a href='https://www.app-host.example/assets/mobileAbout/policy.html'>TERMS AND CONDITIONS</a>"));
        txtTerms.setClickable(true);
        txtTerms.setMovementMethod(LinkMovementMethod.getInstance());
        btnSubmit.setOnClickListener(this);
        auto1.setOnClickListener(this);
        auto2.setOnClickListener(this);
        Intent i = getIntent();
        // updateMyProfile restarts the screen with this extra after a nominee is deleted, so the
        // edit menu reopens at once, and a new OTP check is skipped only when the static otp_flag
        // is already set.
        String comesFromDeletionGoal = i.getStringExtra("comesFromDeletionGoal");
        if (comesFromDeletionGoal != null && comesFromDeletionGoal.equals("comesFromDeletionGoal")) {
            CustomDialog();
        }

        //Privacy policy
        txtPrivacyPolicy = findViewById(R.id.txtPrivacyPolicy);
        txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // Both policy links open the system browser on pages under the StaticValues server base.
        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/policy.html"));
                startActivity(browserIntent);
            }
        });

        //Terms Of Use
        txtTermsOfUse = findViewById(R.id.txtTermsOfUse);
        txtTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/terms-and-use.html"));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * Builds and shows the section menu. Each row re-reads the views, stores its mode in
     * positionForSwitch, shows only the fields that mode needs, prefills them from the getCurrent*
     * values, and dismisses the menu. If getEditProfileView has not answered yet, the prefills are
     * empty strings and the static lookup lists may not be filled.
     */
    public void CustomDialog() {
        // Bank-only wrappers start hidden. Only the bank row shows them again.
        t1.setVisibility(View.GONE);
        t2.setVisibility(View.GONE);
        t3.setVisibility(View.GONE);

        // Reset every time the menu opens, whatever mode was active before.
        idForBankClck = 0;

        // Input types go back to plain text, undoing the number and password types an earlier mode
        // may have set. Each row then applies its own types.
        et1.setInputType(InputType.TYPE_CLASS_TEXT);
        et2.setInputType(InputType.TYPE_CLASS_TEXT);
        et3.setInputType(InputType.TYPE_CLASS_TEXT);
        et4.setInputType(InputType.TYPE_CLASS_TEXT);

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogbox);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP | Gravity.RIGHT;
        // Tapping outside closes the menu and leaves positionForSwitch and the form unchanged.
        dialog.setCanceledOnTouchOutside(true);
        View demodialog = dialog.findViewById(R.id.cross);
        demodialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View rr_nameemail = dialog.findViewById(R.id.rr_nameemail);
        rr_nameemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookups return the same views that onCreate found, because the ids belong to
                // the activity layout, not the dialog. The same block repeats in every row.
                et1 = (EditText) findViewById(R.id.et_editprofile1);
                et2 = (EditText) findViewById(R.id.et_editprofile2);
                et3 = (EditText) findViewById(R.id.et_editprofile3);
                et4 = (EditText) findViewById(R.id.et_editprofile4);
                auto1 = findViewById(R.id.auto_editprofile1);
                auto2 = findViewById(R.id.auto_editprofile2);
                tv1 = (EditText) findViewById(R.id.bnknme_editp);
                tv2 = (EditText) findViewById(R.id.branchnm_editp);
                tv3 = (EditText) findViewById(R.id.branch_state_editp);
                t1 = (TextInputLayout) findViewById(R.id.t1);
                t2 = (TextInputLayout) findViewById(R.id.t2);
                t3 = (TextInputLayout) findViewById(R.id.t3);

                txtTerms = findViewById(R.id.txtTerms);
                checkbox_terms_cond = findViewById(R.id.checkbox_terms_cond);

                txtLayout = findViewById(R.id.txtLayout);
                spnbankName = (Spinner) findViewById(R.id.spnbankName);
                spnTypeBank = (Spinner) findViewById(R.id.spnTypeBank);
                btnSubmit = (AppCompatButton) findViewById(R.id.btn_editProfile_submit);

                //Terms and condition
                checkbox_terms_cond.setText("");
                txtTerms.setText(Html.fromHtml("I have read and agree to the <a href='https://www.app-host.example/assets/mobileAbout/policy.html'>TERMS AND CONDITIONS</a>"));
                txtTerms.setClickable(true);
                txtTerms.setMovementMethod(LinkMovementMethod.getInstance());

                // Mode 1 hides the nominee list and the bank controls and shows all four edit
                // fields.
                positionForSwitch = 1;
                rlRv.setVisibility(View.GONE);

                t1.setVisibility(View.GONE);
                t2.setVisibility(View.GONE);
                t3.setVisibility(View.GONE);
                txtLayout.setVisibility(View.GONE);
                spnTypeBank.setVisibility(View.GONE);

                llEditProfile.setVisibility(View.VISIBLE);
                et1.setVisibility(View.VISIBLE);
                et2.setVisibility(View.VISIBLE);
                et3.setVisibility(View.VISIBLE);
                et4.setVisibility(View.VISIBLE);

                // clear the text
                et1.getText().clear();
                et2.getText().clear();
                et3.getText().clear();
                et4.getText().clear();
                // Text is cleared before prefilling. et4 becomes a masked password field and stays
                // empty, so the user must type the password that buildMyJsonString sends with the
                // new name and email.
                et4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Removes the AllCaps filter that bank mode puts on et3, which here holds the
                // confirm email. Without this, the email would be forced to capitals.
                et3.setFilters(new InputFilter[]{});

                et1.setHint("Name");
                et1.setText(getCurrentName);
                et2.setHint("Email ID");
                et2.setText(getCurrentEmail);
                et3.setHint("Confirm Email ID");
                et3.setText(getCurrentEmail);
                et4.setHint("Password");
                auto1.setVisibility(View.GONE);
                auto2.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        View rr_password = dialog.findViewById(R.id.rr_password);
        rr_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et1 = (EditText) findViewById(R.id.et_editprofile1);
                et2 = (EditText) findViewById(R.id.et_editprofile2);
                et3 = (EditText) findViewById(R.id.et_editprofile3);
                et4 = (EditText) findViewById(R.id.et_editprofile4);
                auto1 = findViewById(R.id.auto_editprofile1);
                auto2 = findViewById(R.id.auto_editprofile2);
                tv1 = (EditText) findViewById(R.id.bnknme_editp);
                tv2 = (EditText) findViewById(R.id.branchnm_editp);
                tv3 = (EditText) findViewById(R.id.branch_state_editp);
                t1 = (TextInputLayout) findViewById(R.id.t1);
                t2 = (TextInputLayout) findViewById(R.id.t2);
                t3 = (TextInputLayout) findViewById(R.id.t3);

                txtLayout = findViewById(R.id.txtLayout);
                spnbankName = (Spinner) findViewById(R.id.spnbankName);
                spnTypeBank = (Spinner) findViewById(R.id.spnTypeBank);
                btnSubmit = (AppCompatButton) findViewById(R.id.btn_editProfile_submit);

                //Terms
                txtTerms = findViewById(R.id.txtTerms);
                checkbox_terms_cond = findViewById(R.id.checkbox_terms_cond);
                checkbox_terms_cond.setText("");
                txtTerms.setText(Html.fromHtml("I have read and agree to the <a href='https://www.app-host.example/assets/mobileAbout/policy.html'>TERMS AND CONDITIONS</a>"));
                txtTerms.setClickable(true);
                txtTerms.setMovementMethod(LinkMovementMethod.getInstance());

                // Mode 2 uses three masked fields. validateAndAdd compares et2 with et3, and
                // buildMyJsonString sends et1 as the current password and et2 as the new one.
                positionForSwitch = 2;

                rlRv.setVisibility(View.GONE);

                t1.setVisibility(View.GONE);
                t2.setVisibility(View.GONE);
                t3.setVisibility(View.GONE);
                txtLayout.setVisibility(View.GONE);
                spnTypeBank.setVisibility(View.GONE);

                llEditProfile.setVisibility(View.VISIBLE);
                et1.setVisibility(View.VISIBLE);
                et2.setVisibility(View.VISIBLE);
                et3.setVisibility(View.VISIBLE);

                et1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                et2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                et3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                et3.setFilters(new InputFilter[]{});

                // clear the text
                et1.getText().clear();
                et2.getText().clear();
                et3.getText().clear();

                et1.setHint("Current Password");
                et2.setHint("New Password");
                et3.setHint("Confirm Password");
                // et4 is hidden here because it held the password in mode 1 and is not part of
                // this form.
                et4.setVisibility(View.GONE);
                auto1.setVisibility(View.GONE);
                auto2.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        View rr_contactno = dialog.findViewById(R.id.rr_contactno);
        rr_contactno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et1 = (EditText) findViewById(R.id.et_editprofile1);
                et2 = (EditText) findViewById(R.id.et_editprofile2);
                et3 = (EditText) findViewById(R.id.et_editprofile3);
                et4 = (EditText) findViewById(R.id.et_editprofile4);
                auto1 = findViewById(R.id.auto_editprofile1);
                auto2 = findViewById(R.id.auto_editprofile2);
                tv1 = (EditText) findViewById(R.id.bnknme_editp);
                tv2 = (EditText) findViewById(R.id.branchnm_editp);
                tv3 = (EditText) findViewById(R.id.branch_state_editp);
                t1 = (TextInputLayout) findViewById(R.id.t1);
                t2 = (TextInputLayout) findViewById(R.id.t2);
                t3 = (TextInputLayout) findViewById(R.id.t3);

                txtLayout = findViewById(R.id.txtLayout);
                spnbankName = (Spinner) findViewById(R.id.spnbankName);
                spnTypeBank = (Spinner) findViewById(R.id.spnTypeBank);
                btnSubmit = (AppCompatButton) findViewById(R.id.btn_editProfile_submit);

                //Terms and condition
                txtTerms = findViewById(R.id.txtTerms);
                checkbox_terms_cond = findViewById(R.id.checkbox_terms_cond);
                checkbox_terms_cond.setText("");
                txtTerms.setText(Html.fromHtml("I have read and agree to the <a href='https://www.app-host.example/assets/mobileAbout/policy.html'>TERMS AND CONDITIONS</a>"));
                txtTerms.setClickable(true);
                txtTerms.setMovementMethod(LinkMovementMethod.getInstance());

                // Mode 3 edits the mobile number in et1 and the optional overseas, residence and
                // office numbers in et2 to et4.
                positionForSwitch = 3;

                rlRv.setVisibility(View.GONE);

                t1.setVisibility(View.GONE);
                t2.setVisibility(View.GONE);
                t3.setVisibility(View.GONE);
                txtLayout.setVisibility(View.GONE);
                spnTypeBank.setVisibility(View.GONE);

                llEditProfile.setVisibility(View.VISIBLE);
                et1.setVisibility(View.VISIBLE);
                // The number keyboard also allows sign and decimal characters. validateAndAdd
                // later checks only that the number is exactly 10 characters long.
                et1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                et2.setVisibility(View.VISIBLE);
                et3.setVisibility(View.VISIBLE);
                et4.setVisibility(View.VISIBLE);

                et1.setHint("MOBILE NO");
                et1.setText(getCurrentPhone);
                et2.setHint("OVERSEAS NO");
                // The server sends the literal "false" for a missing number, and that value is not
                // copied into the field.
                if (!getCurrentOverseas_no.equals("false")) {
                    et2.setText(getCurrentOverseas_no);
                }

                et3.setHint("RESIDENCE TELEPHONE NO");
                if (!getCurrentResidence_phone.equals("false")) {
                    et3.setText(getCurrentResidence_phone);
                }

                et4.setHint("OFFICE TELEPHONE NO");
                if (!getCurrentOffice_phone.equals("false")) {
                    et4.setText(getCurrentOffice_phone);
                }
                auto1.setVisibility(View.GONE);
                auto2.setVisibility(View.GONE);

                dialog.dismiss();
            }
        });

        View rr_change_add = dialog.findViewById(R.id.rr_change_add);
        rr_change_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et1 = (EditText) findViewById(R.id.et_editprofile1);
                et2 = (EditText) findViewById(R.id.et_editprofile2);
                et3 = (EditText) findViewById(R.id.et_editprofile3);
                et4 = (EditText) findViewById(R.id.et_editprofile4);
                auto1 = findViewById(R.id.auto_editprofile1);
                auto2 = findViewById(R.id.auto_editprofile2);
                tv1 = (EditText) findViewById(R.id.bnknme_editp);
                tv2 = (EditText) findViewById(R.id.branchnm_editp);
                tv3 = (EditText) findViewById(R.id.branch_state_editp);
                t1 = (TextInputLayout) findViewById(R.id.t1);
                t2 = (TextInputLayout) findViewById(R.id.t2);
                t3 = (TextInputLayout) findViewById(R.id.t3);
                txtLayout = findViewById(R.id.txtLayout);
                spnbankName = (Spinner) findViewById(R.id.spnbankName);
                spnTypeBank = (Spinner) findViewById(R.id.spnTypeBank);
                btnSubmit = (AppCompatButton) findViewById(R.id.btn_editProfile_submit);

                //Terms and condition
                txtTerms = findViewById(R.id.txtTerms);
                checkbox_terms_cond = findViewById(R.id.checkbox_terms_cond);
                checkbox_terms_cond.setText("");
                txtTerms.setText(Html.fromHtml("I have read and agree to the <a href='https://www.app-host.example/assets/mobileAbout/policy.html'>TERMS AND CONDITIONS</a>"));
                txtTerms.setClickable(true);
                txtTerms.setMovementMethod(LinkMovementMethod.getInstance());

                // Mode 4 uses et1 and et2 for the two address lines, et3 for the pincode, and
                // auto1 and auto2 for city and state.
                positionForSwitch = 4;

                rlRv.setVisibility(View.GONE);

                t1.setVisibility(View.GONE);
                t2.setVisibility(View.GONE);
                t3.setVisibility(View.GONE);
                txtLayout.setVisibility(View.GONE);
                spnTypeBank.setVisibility(View.GONE);

                llEditProfile.setVisibility(View.VISIBLE);
                et1.setVisibility(View.VISIBLE);
                et2.setVisibility(View.VISIBLE);
                et3.setVisibility(View.VISIBLE);
                auto1.setVisibility(View.VISIBLE);
                auto2.setVisibility(View.VISIBLE);
                et4.setVisibility(View.GONE);

                et1.setHint("ADDRESS LINE 1");
                et1.setText(getCurrentAddress);

                et2.setHint("ADDRESS LINE 2");
                et2.setText(getCurrentAddress_2);

                // The old watcher comes off before setText, so prefilling the pincode does not
                // fire a lookup through it. The explicit check below then makes a single lookup
                // for a complete prefilled pincode.
                if (pinWatcher != null) {
                    et3.removeTextChangedListener(pinWatcher);
                }
                et3.setHint("PIN CODE");
                et3.setText(getCurrentPincode);
                et3.setInputType(InputType.TYPE_CLASS_NUMBER);
                auto1.setHint("CITY");
                auto1.setText(cityNameLocation);

                auto2.setHint("STATE");
                auto2.setText(statName);
                // The state field is read-only because its value comes from the pincode lookup.
                disableEditText(auto2);

                // The city field gets a key listener and text input again, because a state-style
                // disable or an earlier lookup could have removed them.
                auto1.setKeyListener(TextKeyListener.getInstance());
                auto1.setInputType(InputType.TYPE_CLASS_TEXT);

                String getPInNoFromet = et3.getText().toString();
                int i = 6 - getPInNoFromet.length();
                // A prefilled pincode of exactly six characters, for example "123456", is looked
                // up right away so city_id and state_id are filled even if the user never edits
                // it. Shorter values wait for the watcher.
                if (getPInNoFromet.length() == 6) {
                    boolean netConnectivity = utilitiesPrasenterImplement.isNetworkAvailable(MyProfileMainAct.this);
                    if (netConnectivity == true) {
                        getPostInfoByPin(getPInNoFromet, 1); // any int value ok here
                    } else {
                        utilitiesPrasenterImplement.makeMyToast(MyProfileMainAct.this, "Check Your Internet Connection");
                    }

                }

                pinWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String getPInNoFromet = et3.getText().toString();


                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String getPInNoFromet = et3.getText().toString();
                        int i = 6 - getPInNoFromet.length();
                        // The mode check matters because this watcher stays on et3 after the user
                        // switches to another mode, where et3 holds an email, a password, a phone
                        // number or an IFSC code. Each edit that leaves exactly six characters
                        // triggers a lookup.
                        if (positionForSwitch == 4 && getPInNoFromet.length() == 6) {
                            boolean netConnectivity = utilitiesPrasenterImplement.isNetworkAvailable(MyProfileMainAct.this);
                            if (netConnectivity == true) {
                                getPostInfoByPin(getPInNoFromet, 1); // any int value ok here
                            } else {
                                utilitiesPrasenterImplement.makeMyToast(MyProfileMainAct.this, "Check Your Internet Connection");
                            }
                        }

                    }
                };
                et3.addTextChangedListener(pinWatcher);
                dialog.dismiss();
            }
        });

        View rr_change_bank = dialog.findViewById(R.id.rr_change_bank);
        rr_change_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et1 = (EditText) findViewById(R.id.et_editprofile1);
                et2 = (EditText) findViewById(R.id.et_editprofile2);
                et3 = (EditText) findViewById(R.id.et_editprofile3);
                et4 = (EditText) findViewById(R.id.et_editprofile4);
                auto1 = findViewById(R.id.auto_editprofile1);
                auto2 = findViewById(R.id.auto_editprofile2);
                tv1 = (EditText) findViewById(R.id.bnknme_editp);
                tv2 = (EditText) findViewById(R.id.branchnm_editp);
                tv3 = (EditText) findViewById(R.id.branch_state_editp);
                t1 = (TextInputLayout) findViewById(R.id.t1);
                t2 = (TextInputLayout) findViewById(R.id.t2);
                t3 = (TextInputLayout) findViewById(R.id.t3);
                txtLayout = findViewById(R.id.txtLayout);
                spnbankName = (Spinner) findViewById(R.id.spnbankName);
                spnTypeBank = (Spinner) findViewById(R.id.spnTypeBank);
                btnSubmit = (AppCompatButton) findViewById(R.id.btn_editProfile_submit);

                //Terms and condition
                txtTerms = findViewById(R.id.txtTerms);
                checkbox_terms_cond = findViewById(R.id.checkbox_terms_cond);
                checkbox_terms_cond.setText("");
                txtTerms.setText(Html.fromHtml("I have read and agree to the <a href='https://www.app-host.example/assets/mobileAbout/policy.html'>TERMS AND CONDITIONS</a>"));
                txtTerms.setClickable(true);
                txtTerms.setMovementMethod(LinkMovementMethod.getInstance());

                // Mode 5 shows the account name, account number, IFSC code, account type spinner,
                // bank spinner and the three read-only branch fields.
                positionForSwitch = 5;

                rlRv.setVisibility(View.GONE);

                llEditProfile.setVisibility(View.VISIBLE);
                t1.setVisibility(View.VISIBLE);
                t2.setVisibility(View.VISIBLE);
                t3.setVisibility(View.VISIBLE);
                et1.setVisibility(View.VISIBLE);
                et2.setVisibility(View.VISIBLE);
                et3.setVisibility(View.VISIBLE);
                spnTypeBank.setVisibility(View.VISIBLE);
                txtLayout.setVisibility(View.VISIBLE);
                auto1.setVisibility(View.GONE);
                auto2.setVisibility(View.GONE);
                et4.setVisibility(View.GONE);

                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.VISIBLE);

                et1.setHint("ACCOUNT NAME");
                et1.setText(getCurrentAccount_name);
                et2.setHint("ACCOUNT NO");
                et2.setText(getCurrentAccount_number);
                et2.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Both spinners are built from the static lists filled by getEditProfileView. The
                // bank list's index 0 is the "Select Bank" placeholder.
                spnTypeBank.setAdapter(new ArrayAdapter<String>(MyProfileMainAct.this, android.R.layout.simple_list_item_1, alForBankTypeName));
                spnbankName.setAdapter(new ArrayAdapter<String>(MyProfileMainAct.this, android.R.layout.simple_list_item_1, alForBankName));

                if (ifscWatcher != null) {
                    et3.removeTextChangedListener(ifscWatcher);
                }
                et3.setHint("IFSC CODE");
                et3.setText(getCurrentIfsc_code);
                // Removes the previous IFSC watcher before prefilling, so setText does not start a
                // lookup. AllCaps then makes typed letters capitals to match the IFSC pattern
                // checked on submit.
                et3.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                tv1.setText(getCurrentBranch_name);
                tv2.setText(getCurrentBranch_state);
                tv3.setText(getCurrentBranch_city);

                // Spinners are positioned by matching the stored names. The bank position follows
                // alForBankName, which is one ahead of alForBankId because of the placeholder.
                spnTypeBank.setSelection(alForBankTypeName.indexOf(getCurrentAccount_type));
                spnbankName.setSelection(alForBankName.indexOf(getCurrentbank_name));

                // Branch fields and the bank spinner stay locked because the IFSC lookup fills
                // them. A failed lookup unlocks them for manual entry.
                tv1.setEnabled(false);
                tv2.setEnabled(false);
                tv3.setEnabled(false);
                spnbankName.setEnabled(false);

                String ifsc_codeforvalidate = et3.getText().toString();
                // A complete prefilled code only triggers a connectivity warning here. No lookup
                // is made until the user edits et3.
                if (ifsc_codeforvalidate.length() == 11) {
                    boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(MyProfileMainAct.this);
                    if (netStatus == false) {
                        utilitiesPrasenterImplement.showMyAlertBox(MyProfileMainAct.this, "Please Check Your Internet Connection");
                    }
                }
                ifscWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // ifsc call
                        String ifsc_code = et3.getText().toString().toUpperCase(Locale.ROOT);
                        // The code is uppercased with Locale.ROOT so a locale's casing rules
                        // cannot change letters. A lookup starts each time an edit leaves exactly
                        // 11 characters in bank mode, for example on typing the 11th character.
                        if (positionForSwitch == 5 && ifsc_code.length() == 11) {
                            boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(MyProfileMainAct.this);
                            if (netStatus == true) {
                                getIFSCBankDetails(ifsc_code, MyProfileMainAct.this);
                            } else {
                                utilitiesPrasenterImplement.showMyAlertBox(MyProfileMainAct.this, "Please Check Your Internet Connection");
                            }
                        }
                    }
                };
                et3.addTextChangedListener(ifscWatcher);
                dialog.dismiss();
            }
        });

        View rr_change_nominee = dialog.findViewById(R.id.rr_change_nominee);
        rr_change_nominee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et1 = (EditText) findViewById(R.id.et_editprofile1);
                et2 = (EditText) findViewById(R.id.et_editprofile2);
                et3 = (EditText) findViewById(R.id.et_editprofile3);
                et4 = (EditText) findViewById(R.id.et_editprofile4);
                auto1 = findViewById(R.id.auto_editprofile1);
                auto2 = findViewById(R.id.auto_editprofile2);
                tv1 = (EditText) findViewById(R.id.bnknme_editp);
                tv2 = (EditText) findViewById(R.id.branchnm_editp);
                tv3 = (EditText) findViewById(R.id.branch_state_editp);
                t1 = (TextInputLayout) findViewById(R.id.t1);
                t2 = (TextInputLayout) findViewById(R.id.t2);
                t3 = (TextInputLayout) findViewById(R.id.t3);
                txtLayout = findViewById(R.id.txtLayout);
                spnbankName = (Spinner) findViewById(R.id.spnbankName);
                spnTypeBank = (Spinner) findViewById(R.id.spnTypeBank);
                btnSubmit = (AppCompatButton) findViewById(R.id.btn_editProfile_submit);

                //Terms and condition
                txtTerms = findViewById(R.id.txtTerms);
                checkbox_terms_cond = findViewById(R.id.checkbox_terms_cond);
                checkbox_terms_cond.setText("");
                txtTerms.setText(Html.fromHtml("I have read and agree to the <a href='https://www.app-host.example/assets/mobileAbout/policy.html'>TERMS AND CONDITIONS</a>"));
                txtTerms.setClickable(true);
                txtTerms.setMovementMethod(LinkMovementMethod.getInstance());

                positionForSwitch = 6;

                // Nominee mode swaps the edit form for the recycler and shows arrListForNomimee
                // through RVAdapter in mode 101.
                rlRv.setVisibility(View.VISIBLE);

                t1.setVisibility(View.GONE);
                t2.setVisibility(View.GONE);
                t3.setVisibility(View.GONE);
                txtLayout.setVisibility(View.GONE);
                llEditProfile.setVisibility(View.GONE);
                fm = getSupportFragmentManager();
                adapter = new RVAdapter(arrListForNomimee, context, 101);
                recyclerView.setAdapter(adapter);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called before each pincode result is applied, so a city id from an earlier pincode is not
     * reused when the new city has no match.
     */
    public void reset() {
        city_id = "";
    }

    /**
     * Looks up the city and state for a pincode with a GET whose path ends in the pincode. Names
     * are matched to the static lists to get state_id and city_id, and getNearest_city is the
     * fallback when the city is not in the list. The progress dialog is shown before the request,
     * and both listeners dismiss it.
     */
    public void getPostInfoByPin(String pinNo, final int idFromCall) {
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("project-app-key", "");
            jsonObject.put("pin", "");

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String url = StaticValues.SERVER_GLOBLE_IP + "/investorDetail/getPinCodeDetailApi/" + pinNo;

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(JSONObject response) {
                // Checked before dismissing because the IFSC lookup shares this dialog and may
                // already have closed it.
                if (MyProfileMainAct.this.progressDialog.isShowing()) {
                    MyProfileMainAct.this.progressDialog.dismiss();
                }
                JSONObject outerJobj = response;
                String State = "";
                String City = "";
                State = outerJobj.optString("State");
                City = outerJobj.optString("City");
                reset();

                // Both names empty means the server did not recognise the pincode. The fields are
                // emptied, the city field stays typeable, and an alert asks for a valid pincode.
                if (outerJobj.optString("State").equals("") && outerJobj.optString("City").equals("")) {

                    auto1.setInputType(InputType.TYPE_NULL);
                    auto2.setInputType(InputType.TYPE_NULL);
                    auto2.setText("");
                    auto1.setText("");
                    auto1.setKeyListener(TextKeyListener.getInstance());
                    auto1.setInputType(InputType.TYPE_CLASS_TEXT);

                    utilitiesPrasenterImplement.showMyAlertBox(MyProfileMainAct.this, "Please Enter Valid Pincode");

                } else {

                    // State and city names are matched case-insensitively, and the list's own
                    // spelling is displayed. For example, a reply of "NEW STATE" selects the list
                    // entry "New State" and its id. Only the first match is used.
                    for (int i = 0; i < alForStateName.size(); i++) {
                        if (State.equalsIgnoreCase(alForStateName.get(i))) {
                            auto2.setText(alForStateName.get(i));
                            state_id = alForStateId.get(i);
                            break;
                        }

                    }
                    for (int i = 0; i < alForCityName.size(); i++) {
                        if (City.equalsIgnoreCase(alForCityName.get(i))) {
                            auto1.setText(alForCityName.get(i));
                            city_id = alForCityId.get(i);

                            auto1.setKeyListener(TextKeyListener.getInstance());
                            auto1.setInputType(InputType.TYPE_CLASS_TEXT);

                            break;
                        }

                    }
                    auto1.setKeyListener(TextKeyListener.getInstance());

                    // city_id can be empty here only if no city name matched, because reset
                    // cleared it. In that case the nearest city is requested for the same state.
                    if (city_id.equals("")) {
                        getNearest_city(State, City);
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                utilitiesPrasenterImplement.makeMyToast(MyProfileMainAct.this, "Something went Wrong !!");

            }
        });

        // adding the request to request queue
        request.setShouldCache(false);
        // 30 second timeout with Volley's default retry count and backoff. Caching is off, so
        // every lookup reaches the server.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    //This method would disable the EditText
    private void disableEditText(AutoCompleteTextView editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
        editText.setTextColor(Color.BLACK);
    }


    /**
     * Fallback when the pincode's city is not in alForCityName. The state goes into the URL path
     * with spaces replaced, so "Some State" becomes "Some%20State".
     */
    public void getNearest_city(final String State, final String City) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("State", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String url = StaticValues.SERVER_GLOBLE_IP + "/investorDetail/get_nearest_city/" + State.replace(" ", "%20");

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(JSONObject response) {

                // Each element of "Data" overwrites city_id, so the last element's id is kept,
                // while the fields show the City and State from the pincode reply. If "Data" is
                // missing, the JSONException is logged and city_id stays empty.
                try {
                    JSONObject outerJobj = response;
                    JSONObject jobjCity = null;
                    JSONArray outerArray = outerJobj.getJSONArray("Data");
                    for (int i = 0; i < outerArray.length(); i++) {
                        jobjCity = outerArray.getJSONObject(i);
                        city_id = jobjCity.getString("id");
                        auto1.setText(City);
                        auto2.setText(State);
                        auto1.setKeyListener(TextKeyListener.getInstance());
                        auto1.setInputType(InputType.TYPE_CLASS_TEXT);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.makeMyToast(MyProfileMainAct.this, "Something went Wrong !!");

            }
        });

        // adding the request to request queue
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);
        request.setRetryPolicy(new DefaultRetryPolicy(300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Loads the read-only profile for the session's investor id and builds getMyProfileList in
     * this order: investor details, KYC, bank, one entry per nominee, then the address. Every
     * section is optional. The adapter is attached even when parsing stops early, so it shows
     * whatever sections were parsed before the failure.
     */
    public void getProfileView() {
        JSONObject jsonObject = new JSONObject();
        String inId = sessionManager.geInvestoId();
        sessionManager.getUserCode();
        try {
            jsonObject.put("investorId", inId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String url = StaticValues.SERVER_GLOBLE_IP + "/myProfile/appMyProfileView";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(JSONObject response) {
                String name = "", relation_with_investor = "", date_of_birth = "", guardian_name = "", signedNominee_url = "",
                        nomineeAddress_url = "", address = "",

                nominee_details_id = "", investor_id = "", account_type_id = "", bank_details_id = "", status = "", percentage = "",
                        timeDate = "",
                bName = "", account_holder_name = "", account_number = "", ifsc_code = "", branch_city = "",
                        branch_state = "", branch_name = "", bank_master_id = "", bInvestor_id = "",
                        bTimeDate = "", account_type = "", bank_name = "", atom_code = "",

                inv_name = "", inv_date_of_birth = "", investor_type = "", nationality = "",
                pan = "", father_spouse_name = "", occupation = "", gender = "",
                        investor_family_status_id = "", politically_exposed = "", related_politically_exposed = "",
                inv_address = "", pincode = "", address_2 = "", location_name = "",
                state_name = "", country_name = "", phone = "", address_proof = "",
                        overseas_no = "";

                try {
                    getMyProfileList = new ArrayList<>();
                    JSONObject jo = response;

                    // Every key is checked with has first, so a missing field stays an empty
                    // string instead of making getString throw.
                    if (jo.has("investorDetails")) {
                        JSONObject jsonInnerObject = jo.getJSONObject("investorDetails");
                        if (jsonInnerObject.has("name")) {
                            inv_name = jsonInnerObject.getString("name");
                        }
                        if (jsonInnerObject.has("date_of_birth")) {
                            inv_date_of_birth = jsonInnerObject.getString("date_of_birth");
                        }
                        if (jsonInnerObject.has("investor_type")) {
                            investor_type = jsonInnerObject.getString("investor_type");
                        }
                        if (jsonInnerObject.has("nationality")) {
                            nationality = jsonInnerObject.getString("nationality");
                        }
                        getMyProfileList.add(new GetMyProfileDto("investorDetails", inv_name, inv_date_of_birth, investor_type, nationality));
                    }
                    // Receiving kycDetails data
                    if (jo.has("kycDetails")) {
                        JSONObject jsonInnerObject = jo.getJSONObject("kycDetails");
                        if (jsonInnerObject.has("pan")) {
                            pan = jsonInnerObject.getString("pan");
                        }
                        if (jsonInnerObject.has("father_spouse_name")) {
                            father_spouse_name = jsonInnerObject.getString("father_spouse_name");
                        }
                        if (jsonInnerObject.has("occupation")) {
                            occupation = jsonInnerObject.getString("occupation");
                        }
                        if (jsonInnerObject.has("gender")) {
                            gender = jsonInnerObject.getString("gender");
                        }
                        // Status codes "1", "2" and "3" become readable labels. Any other code is
                        // shown as it came.
                        if (jsonInnerObject.has("investor_family_status_id")) {
                            investor_family_status_id = jsonInnerObject.getString("investor_family_status_id");
                            if (investor_family_status_id.equals("1")) {
                                investor_family_status_id = "Single";
                            } else if (investor_family_status_id.equals("2")) {
                                investor_family_status_id = "Married with Child";
                            } else if (investor_family_status_id.equals("3")) {
                                investor_family_status_id = "Married";
                            }
                        }
                        // Only the value "1" shows as "Yes". Anything else, including "0", shows
                        // as "n/a".
                        if (jsonInnerObject.has("politically_exposed")) {
                            String politically_exposed1 = jsonInnerObject.getString("politically_exposed");
                            if (politically_exposed1.equals("1")) {
                                politically_exposed = "Yes";
                            } else {
                                politically_exposed = "n/a";
                            }
                        }
                        if (jsonInnerObject.has("related_politically_exposed")) {
                            String related_politically_exposed1 = jsonInnerObject.getString("related_politically_exposed");
                            if (related_politically_exposed1.equals("1")) {
                                related_politically_exposed = "Yes";
                            } else {
                                related_politically_exposed = "n/a";
                            }

                        }
                        getMyProfileList.add(new GetMyProfileDto("kycDetails", pan, father_spouse_name, occupation, gender,
                                investor_family_status_id, politically_exposed, related_politically_exposed));
                    }
                    // Receiving bankData data
                    if (jo.has("bankData")) {
                        JSONObject jsonInnerObject = jo.getJSONObject("bankData");
                        if (jsonInnerObject.has("bank_details_id")) {
                            bank_details_id = jsonInnerObject.getString("bank_details_id");
                        }
                        if (jsonInnerObject.has("name")) {
                            bName = jsonInnerObject.getString("name");
                        }
                        if (jsonInnerObject.has("account_holder_name")) {
                            account_holder_name = jsonInnerObject.getString("account_holder_name");
                        }
                        if (jsonInnerObject.has("account_number")) {
                            account_number = jsonInnerObject.getString("account_number");
                        }
                        if (jsonInnerObject.has("account_type_id")) {
                            account_type_id = jsonInnerObject.getString("account_type_id");
                            accounttypeid_ = Integer.parseInt(account_type_id);
                        }
                        if (jsonInnerObject.has("ifsc_code")) {
                            ifsc_code = jsonInnerObject.getString("ifsc_code");
                        }
                        if (jsonInnerObject.has("branch_city")) {
                            branch_city = jsonInnerObject.getString("branch_city");
                        }
                        if (jsonInnerObject.has("branch_state")) {
                            branch_state = jsonInnerObject.getString("branch_state");
                        }
                        if (jsonInnerObject.has("branch_name")) {
                            branch_name = jsonInnerObject.getString("branch_name");
                        }
                        if (jsonInnerObject.has("bank_master_id")) {
                            bank_master_id = jsonInnerObject.getString("bank_master_id");
                        }
                        if (jsonInnerObject.has("investor_id")) {
                            bInvestor_id = jsonInnerObject.getString("investor_id");
                        }
                        if (jsonInnerObject.has("ts")) {
                            bTimeDate = jsonInnerObject.getString("ts");
                        }
                        if (jsonInnerObject.has("account_type")) {
                            account_type = jsonInnerObject.getString("account_type");
                            accType = account_type;
                        }
                        if (jsonInnerObject.has("bank_name")) {
                            bank_name = jsonInnerObject.getString("bank_name");
                            spncheck = bank_name;
                        }
                        if (jsonInnerObject.has("atom_code")) {
                            atom_code = jsonInnerObject.getString("atom_code");
                        }
                        getMyProfileList.add(new GetMyProfileDto("Bank Details", bank_details_id, bName, account_holder_name,
                                account_number, account_type_id, ifsc_code, branch_city, branch_state, branch_name, bank_master_id,
                                bInvestor_id, bTimeDate, account_type, bank_name, atom_code));
                    }
                    // Receiving NomineeData array data
                    if (jo.has("nomineeData")) {
                        // The server may send the literal false instead of an array. getString
                        // turns that into the string "false", which means there are no nominees.
                        String nomineeData = jo.getString("nomineeData");
                        if (!nomineeData.equals("false")) {
                            JSONArray json = new JSONArray(nomineeData);
                            for (int j = 0; j < json.length(); j++) {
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
                                if (json.getJSONObject(j).has("timeDate")) {
                                    timeDate = json.getJSONObject(j).getString("timeDate");
                                }
                                getMyProfileList.add(new GetMyProfileDto("NomineeData", nominee_details_id, name,
                                        relation_with_investor, date_of_birth, guardian_name, signedNominee_url, nomineeAddress_url,
                                        address, investor_id, status, percentage, timeDate));
                            }
                        }
                    }
                    // Receiving address of correspondence data
                    if (jo.has("address_of_correspondance")) {
                        JSONObject jsonInnerObject = jo.getJSONObject("address_of_correspondance");
                        if (jsonInnerObject.has("address")) {
                            inv_address = jsonInnerObject.getString("address");
                        }
                        if (jsonInnerObject.has("pincode")) {
                            pincode = jsonInnerObject.getString("pincode");
                        }
                        if (jsonInnerObject.has("address_2")) {
                            address_2 = jsonInnerObject.getString("address_2");
                        }
                        if (jsonInnerObject.has("location_name")) {
                            location_name = jsonInnerObject.getString("location_name");
                            cityNameLocation = location_name;
                        }
                        if (jsonInnerObject.has("state_name")) {
                            state_name = jsonInnerObject.getString("state_name");
                            statName = state_name;
                        }
                        if (jsonInnerObject.has("country_name")) {
                            country_name = jsonInnerObject.getString("country_name");
                        }
                        if (jsonInnerObject.has("phone")) {
                            phone = jsonInnerObject.getString("phone");
                        }
                        if (jsonInnerObject.has("address_proof")) {
                            address_proof = jsonInnerObject.getString("address_proof");
                        }
                        if (jsonInnerObject.has("overseas_no")) {
                            overseas_no = jsonInnerObject.getString("overseas_no");
                        }
                        // Parts are joined with single spaces. For example "A", "B", "C", "D" and
                        // "123456" give "A B C D 123456", and an empty part leaves two spaces. The
                        // result is saved to the session.
                        Full_Address = inv_address + " " + address_2 + " " + location_name + " " + state_name + " " + pincode;
                        sessionManager.UserAddress(Full_Address);

                        getMyProfileList.add(new GetMyProfileDto("address_of_correspondance", inv_address, pincode, address_2,
                                location_name, state_name, country_name, phone, address_proof, overseas_no));
                    }
                } catch (Exception e) {
                    Log.e("log_tag", "Error parsing data " + e.toString());
                }
                // attaching the data
                // to recycler view
                adapter = new RVAdapter(getMyProfileList, context, 100);
                recyclerView.setAdapter(adapter);
                utilitiesPrasenterImplement.dismissProgressDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(MyProfileMainAct.this, "Something went Wrong !!");

            }
        });

        // adding the request to request queue
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Variant that posts the fixed inId1 on a fresh request queue, which replaces the shared
     * static one. It parses the same sections but puts nominees into maps with "1"-suffixed keys
     * in arrListForNomimee, and attaches no adapter for getMyProfileList.
     */
    public void getProfileView1() {
        requestQueue = Volley.newRequestQueue(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("investorId", inId1);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String url = StaticValues.SERVER_GLOBLE_IP + "/myProfile/appMyProfileView";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(JSONObject response) {
                String percentage = "",
                bank_details_id = "", bName = "", account_holder_name = "", account_number = "", account_type_id = "",
                        ifsc_code = "", branch_city = "",
                        branch_state = "", branch_name = "", bank_master_id = "", bInvestor_id = "",
                        bTimeDate = "", account_type = "", bank_name = "", atom_code = "",

                inv_name = "", inv_date_of_birth = "", investor_type = "", nationality = "",
                pan = "", father_spouse_name = "", occupation = "", gender = "",
                        investor_family_status_id = "", politically_exposed = "", related_politically_exposed = "",
                inv_address = "", pincode = "", address_2 = "", location_name = "",
                state_name = "", country_name = "", phone = "", address_proof = "",
                        overseas_no = "";

                try {
                    getMyProfileList = new ArrayList<>();
                    JSONObject jo = response;

                    if (jo.has("investorDetails")) {
                        JSONObject jsonInnerObject = jo.getJSONObject("investorDetails");
                        if (jsonInnerObject.has("name")) {
                            inv_name = jsonInnerObject.getString("name");
                        }
                        if (jsonInnerObject.has("date_of_birth")) {
                            inv_date_of_birth = jsonInnerObject.getString("date_of_birth");
                        }
                        if (jsonInnerObject.has("investor_type")) {
                            investor_type = jsonInnerObject.getString("investor_type");
                        }
                        if (jsonInnerObject.has("nationality")) {
                            nationality = jsonInnerObject.getString("nationality");
                        }
                        getMyProfileList.add(new GetMyProfileDto("investorDetails", inv_name, inv_date_of_birth, investor_type, nationality));
                    }
                    // Receiving kycDetails data
                    if (jo.has("kycDetails")) {
                        JSONObject jsonInnerObject = jo.getJSONObject("kycDetails");
                        if (jsonInnerObject.has("pan")) {
                            pan = jsonInnerObject.getString("pan");
                        }
                        if (jsonInnerObject.has("father_spouse_name")) {
                            father_spouse_name = jsonInnerObject.getString("father_spouse_name");
                        }
                        if (jsonInnerObject.has("occupation")) {
                            occupation = jsonInnerObject.getString("occupation");
                        }
                        if (jsonInnerObject.has("gender")) {
                            gender = jsonInnerObject.getString("gender");
                        }
                        if (jsonInnerObject.has("investor_family_status_id")) {
                            investor_family_status_id = jsonInnerObject.getString("investor_family_status_id");
                            if (investor_family_status_id.equals("1")) {
                                investor_family_status_id = "Single";
                            } else if (investor_family_status_id.equals("2")) {
                                investor_family_status_id = "Married with Child";
                            } else if (investor_family_status_id.equals("3")) {
                                investor_family_status_id = "Married";
                            }
                        }
                        if (jsonInnerObject.has("politically_exposed")) {
                            String politically_exposed1 = jsonInnerObject.getString("politically_exposed");
                            if (politically_exposed1.equals("1")) {
                                politically_exposed = "Yes";
                            } else {
                                politically_exposed = "n/a";
                            }
                        }
                        if (jsonInnerObject.has("related_politically_exposed")) {
                            String related_politically_exposed1 = jsonInnerObject.getString("related_politically_exposed");
                            if (related_politically_exposed1.equals("1")) {
                                related_politically_exposed = "Yes";
                            } else {
                                related_politically_exposed = "n/a";
                            }

                        }
                        getMyProfileList.add(new GetMyProfileDto("kycDetails", pan, father_spouse_name, occupation, gender,
                                investor_family_status_id, politically_exposed, related_politically_exposed));
                    }
                    // Receiving bankData data
                    if (jo.has("bankData")) {
                        JSONObject jsonInnerObject = jo.getJSONObject("bankData");
                        if (jsonInnerObject.has("bank_details_id")) {
                            bank_details_id = jsonInnerObject.getString("bank_details_id");
                        }
                        if (jsonInnerObject.has("name")) {
                            bName = jsonInnerObject.getString("name");
                        }
                        if (jsonInnerObject.has("account_holder_name")) {
                            account_holder_name = jsonInnerObject.getString("account_holder_name");
                        }
                        if (jsonInnerObject.has("account_number")) {
                            account_number = jsonInnerObject.getString("account_number");
                        }
                        if (jsonInnerObject.has("account_type_id")) {
                            account_type_id = jsonInnerObject.getString("account_type_id");
                            accounttypeid_ = Integer.parseInt(account_type_id);
                        }
                        if (jsonInnerObject.has("ifsc_code")) {
                            ifsc_code = jsonInnerObject.getString("ifsc_code");
                        }
                        if (jsonInnerObject.has("branch_city")) {
                            branch_city = jsonInnerObject.getString("branch_city");
                        }
                        if (jsonInnerObject.has("branch_state")) {
                            branch_state = jsonInnerObject.getString("branch_state");
                        }
                        if (jsonInnerObject.has("branch_name")) {
                            branch_name = jsonInnerObject.getString("branch_name");
                        }
                        if (jsonInnerObject.has("bank_master_id")) {
                            bank_master_id = jsonInnerObject.getString("bank_master_id");
                        }
                        if (jsonInnerObject.has("investor_id")) {
                            bInvestor_id = jsonInnerObject.getString("investor_id");
                        }
                        if (jsonInnerObject.has("ts")) {
                            bTimeDate = jsonInnerObject.getString("ts");
                        }
                        if (jsonInnerObject.has("account_type")) {
                            account_type = jsonInnerObject.getString("account_type");
                            accType = account_type;
                        }
                        if (jsonInnerObject.has("bank_name")) {
                            bank_name = jsonInnerObject.getString("bank_name");
                        }
                        if (jsonInnerObject.has("atom_code")) {
                            atom_code = jsonInnerObject.getString("atom_code");
                        }
                        getMyProfileList.add(new GetMyProfileDto("Bank Details", bank_details_id, bName, account_holder_name,
                                account_number, account_type_id, ifsc_code, branch_city, branch_state, branch_name, bank_master_id,
                                bInvestor_id, bTimeDate, account_type, bank_name, atom_code));
                    }
                    // Receiving NomineeData array data
                    if (jo.has("nomineeData")) {
                        String nomineeData = jo.getString("nomineeData");
                        if (!nomineeData.equals("false")) {
                            // One map is created before the loop and filled for each nominee, then
                            // appended and re-shown through a new RVAdapter in mode 101 after
                            // every nominee.
                            mapForAddNominee = new HashMap<>();
                            JSONArray json = new JSONArray(nomineeData);
                            for (int j = 0; j < json.length(); j++) {
                                if (json.getJSONObject(j).has("nominee_details_id")) {
                                    String nominee_details_id1 = json.getJSONObject(j).getString("nominee_details_id");
                                    mapForAddNominee.put("nominee_details_id1", nominee_details_id1);
                                }
                                if (json.getJSONObject(j).has("name")) {
                                    String nom_name = json.getJSONObject(j).getString("name");
                                    mapForAddNominee.put("NOM_NAME_KEY1", nom_name);
                                }
                                if (json.getJSONObject(j).has("relation_with_investor")) {
                                    String nom_relation = json.getJSONObject(j).getString("relation_with_investor");
                                    mapForAddNominee.put("NOM_RELATION_KEY1", nom_relation);
                                }
                                if (json.getJSONObject(j).has("date_of_birth")) {
                                    String nom_dob = json.getJSONObject(j).getString("date_of_birth");
                                    mapForAddNominee.put("NOM_DOB_KEY1", nom_dob);
                                }
                                if (json.getJSONObject(j).has("guardian_name")) {
                                    String nom_gardian = json.getJSONObject(j).getString("guardian_name");
                                    mapForAddNominee.put("NOM_Gardian_KEY1", nom_gardian);
                                }
                                if (json.getJSONObject(j).has("signedNominee_url")) {
                                    String signedNominee_url1 = json.getJSONObject(j).getString("signedNominee_url");
                                    mapForAddNominee.put("NOM_signedNominee_url", signedNominee_url1);
                                }

                                if (json.getJSONObject(j).has("nomineeAddress_url")) {
                                    String nomineeAddress_url1 = json.getJSONObject(j).getString("nomineeAddress_url");
                                    mapForAddNominee.put("NOM_nomineeAddress_url", nomineeAddress_url1);
                                }
                                if (json.getJSONObject(j).has("address")) {
                                    String nom_address = json.getJSONObject(j).getString("address");
                                    mapForAddNominee.put("NOM_ADD1_KEY", nom_address);
                                }
                                if (json.getJSONObject(j).has("investor_id")) {
                                    String nom_investorId = json.getJSONObject(j).getString("investor_id");
                                    mapForAddNominee.put("NOM_investor_id", nom_investorId);
                                }
                                if (json.getJSONObject(j).has("status")) {
                                    String nom_STATUS = json.getJSONObject(j).getString("status");
                                    mapForAddNominee.put("NOM_STATUS_KEY", nom_STATUS);
                                }
                                if (json.getJSONObject(j).has("percentage")) {
                                    percentage = json.getJSONObject(j).getString("percentage");
                                    mapForAddNominee.put("NOM_PERCENTAGE_KEY1", percentage);
                                }
                                if (json.getJSONObject(j).has("timeDate")) {
                                    String nom_timeDate = json.getJSONObject(j).getString("timeDate");
                                    mapForAddNominee.put("NOM_timeDate", nom_timeDate);
                                }
                                arrListForNomimee.add(mapForAddNominee);

                                // If the first nominee has no percentage key, percentage is still
                                // an empty string, and parseInt throws a NumberFormatException
                                // that the outer catch logs, ending the parse.
                                totalPercentage = Integer.parseInt(percentage) + totalPercentage;
                                mapForAddNominee.put("NOM_TOTAL_PERCENTAGE1", String.valueOf(totalPercentage));
                                adapter = new RVAdapter(arrListForNomimee, context, 101);
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    }
                    // Receiving address of correspondence data
                    if (jo.has("address_of_correspondance")) {
                        JSONObject jsonInnerObject = jo.getJSONObject("address_of_correspondance");
                        if (jsonInnerObject.has("address")) {
                            inv_address = jsonInnerObject.getString("address");
                        }
                        if (jsonInnerObject.has("pincode")) {
                            pincode = jsonInnerObject.getString("pincode");
                        }
                        if (jsonInnerObject.has("address_2")) {
                            address_2 = jsonInnerObject.getString("address_2");
                        }
                        if (jsonInnerObject.has("location_name")) {
                            location_name = jsonInnerObject.getString("location_name");
                            cityNameLocation = location_name;
                        }
                        if (jsonInnerObject.has("state_name")) {
                            state_name = jsonInnerObject.getString("state_name");
                            statName = state_name;
                        }
                        if (jsonInnerObject.has("country_name")) {
                            country_name = jsonInnerObject.getString("country_name");
                        }
                        if (jsonInnerObject.has("phone")) {
                            phone = jsonInnerObject.getString("phone");
                        }
                        if (jsonInnerObject.has("address_proof")) {
                            address_proof = jsonInnerObject.getString("address_proof");
                        }
                        if (jsonInnerObject.has("overseas_no")) {
                            overseas_no = jsonInnerObject.getString("overseas_no");
                        }
                        getMyProfileList.add(new GetMyProfileDto("address_of_correspondance", inv_address, pincode, address_2,
                                location_name, state_name, country_name, phone, address_proof, overseas_no));
                    }
                } catch (Exception e) {
                    Log.e("log_tag", "Error parsing data " + e.toString());
                }
                utilitiesPrasenterImplement.dismissProgressDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(MyProfileMainAct.this, "Something went Wrong !!");

            }
        });

        // adding the request to request queue
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Main loader, called from onResume. It posts the investor and user ids, then refills the
     * static lookup lists and the getCurrent* prefill values and rebuilds the nominee maps.
     * Depending on chk, it shows the nominees or continues with getProfileView. The lists are
     * replaced at the start of each response, so until the first reply arrives they may be null.
     */
    public void getEditProfileView() {
        sessionManager = new SessionManager(context);
        totalAmt = "";
        if (chk == 101)
        {
            arrListForNomimee = new ArrayList<>();
        } else {
            getMyProfileList = new ArrayList<>();
        }

        JSONObject jsonObject = new JSONObject();
        inId = sessionManager.geInvestoId();
        userId = sessionManager.getUserCode();
        try {
            jsonObject.put("investorId", inId);
            jsonObject.put("userId", userId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String url = StaticValues.SERVER_GLOBLE_IP + "/preferences/appGetCurrentLoggedInUserInfo";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            String title = "", amt = "", date = "";

            @Override
            public void onResponse(JSONObject response) {
                // New lists on every response, so repeated resumes never add duplicate banks,
                // cities or nominees. Both percentage totals start from 0 for the same reason.
                alForBankId = new ArrayList<>();
                alForBankName = new ArrayList<>();

                //bank typeId
                alForBankTypeId = new ArrayList<>();
                alForBankTypeName = new ArrayList<>();
                alForCityId = new ArrayList<>();
                alForCityName = new ArrayList<>();
                alForStateId = new ArrayList<>();
                alForStateName = new ArrayList<>();
                arrListForNomimee = new ArrayList<>();
                nomTotalPercentage = 0;
                totalPercentage = 0;

                JSONObject jsonInnerObject = new JSONObject();
                JSONObject outerJobj = response;
                JSONArray jsonArray = new JSONArray();
                try {
                    if (outerJobj.has("totalNomineeCount")) {
                        mapForAddNominee = new HashMap<>();
                        totalNomineeCount = outerJobj.getString("totalNomineeCount");
                    }

                    //bank account Type
                    if (outerJobj.has("bankAccountTypeList")) {
                        try {
                            jsonArray = outerJobj.getJSONArray("bankAccountTypeList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (jsonArray.getJSONObject(i).has("account_type_id")) {
                                    String bankTypeId = jsonArray.getJSONObject(i).getString("account_type_id");
                                    alForBankTypeId.add(bankTypeId);
                                }
                                if (jsonArray.getJSONObject(i).has("account_type")) {
                                    String bankTypeName = jsonArray.getJSONObject(i).getString("account_type");
                                    alForBankTypeName.add(bankTypeName);
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }

                    //Bank Id
                    if (outerJobj.has("bankMasterList")) {
                        try {
                            // The placeholder goes first, so each bank name sits one position
                            // after its id in alForBankId.
                            alForBankName.add("Select Bank");
                            jsonArray = outerJobj.getJSONArray("bankMasterList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (jsonArray.getJSONObject(i).has("bank_master_id")) {
                                    String getBankId = jsonArray.getJSONObject(i).getString("bank_master_id");
                                    alForBankId.add(getBankId);
                                }
                                if (jsonArray.getJSONObject(i).has("bank_name")) {
                                    String getBankName = jsonArray.getJSONObject(i).getString("bank_name");
                                    alForBankName.add(getBankName);
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }

                    if (outerJobj.has("investorDetails")) {
                        try {
                            jsonInnerObject = outerJobj.getJSONObject("investorDetails");
                            if (jsonInnerObject.has("currentEmailId")) {
                                getCurrentEmail = jsonInnerObject.getString("currentEmailId");
                            }
                            if (jsonInnerObject.has("currentContactName")) {
                                getCurrentName = jsonInnerObject.getString("currentContactName");
                                // The contact name is saved to the session and replaces the header
                                // name set in onCreate.
                                sessionManager.putUserName(getCurrentName);
                                tvProname.setText(getCurrentName);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (outerJobj.has("contactDetails")) {
                        try {
                            jsonInnerObject = outerJobj.getJSONObject("contactDetails");
                            if (jsonInnerObject.has("phone")) {
                                getCurrentPhone = jsonInnerObject.getString("phone");
                            }
                            if (jsonInnerObject.has("overseas_no")) {
                                getCurrentOverseas_no = jsonInnerObject.getString("overseas_no");
                            }
                            if (jsonInnerObject.has("residence_phone")) {
                                getCurrentResidence_phone = jsonInnerObject.getString("residence_phone");
                            }
                            if (jsonInnerObject.has("office_phone")) {
                                getCurrentOffice_phone = jsonInnerObject.getString("office_phone");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (outerJobj.has("addressDetails")) {
                        try {
                            jsonInnerObject = outerJobj.getJSONObject("addressDetails");
                            if (jsonInnerObject.has("pincode")) {
                                getCurrentPincode = jsonInnerObject.getString("pincode");
                            }
                            if (jsonInnerObject.has("address")) {
                                getCurrentAddress = jsonInnerObject.getString("address");
                            }
                            if (jsonInnerObject.has("address_2")) {
                                getCurrentAddress_2 = jsonInnerObject.getString("address_2");
                            }
                            if (jsonInnerObject.has("location_name")) {
                                getCurrentLocation_name = jsonInnerObject.getString("location_name");
                            }
                            if (jsonInnerObject.has("state_name")) {
                                getCurrentState_name = jsonInnerObject.getString("state_name");
                            }
                            // Built the same way as in getProfileView, from addressDetails, and
                            // saved to the session.
                            Full_Address = getCurrentAddress + " " + getCurrentAddress_2 + " " + getCurrentLocation_name + " " + getCurrentState_name + " " + getCurrentPincode;
                            sessionManager.UserAddress(Full_Address);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (outerJobj.has("bankDetails")) {
                        try {
                            jsonInnerObject = outerJobj.getJSONObject("bankDetails");
                            if (jsonInnerObject.has("account_name")) {
                                getCurrentAccount_name = jsonInnerObject.getString("account_name");
                            }
                            if (jsonInnerObject.has("account_number")) {
                                getCurrentAccount_number = jsonInnerObject.getString("account_number");
                            }
                            if (jsonInnerObject.has("account_type")) {
                                getCurrentAccount_type = jsonInnerObject.getString("account_type");
                            }
                            if (jsonInnerObject.has("ifsc_code")) {
                                getCurrentIfsc_code = jsonInnerObject.getString("ifsc_code");
                            }
                            if (jsonInnerObject.has("bank_name")) {
                                getCurrentbank_name = jsonInnerObject.getString("bank_name");
                            }
                            if (jsonInnerObject.has("bank_master_id")) {
                                // Sets the bank id sent on a bank update until an IFSC lookup or a
                                // manual spinner choice replaces it.
                                Bank_id = jsonInnerObject.getString("bank_master_id");
                            }
                            if (jsonInnerObject.has("branch_name")) {
                                getCurrentBranch_name = jsonInnerObject.getString("branch_name");
                            }
                            if (jsonInnerObject.has("branch_state")) {
                                getCurrentBranch_state = jsonInnerObject.getString("branch_state");
                            }
                            if (jsonInnerObject.has("branch_city")) {
                                getCurrentBranch_city = jsonInnerObject.getString("branch_city");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (outerJobj.has("nominee_data")) {
                        try {
                            jsonArray = outerJobj.getJSONArray("nominee_data");
                            // Each nominee gets its own map carrying NOM_TOTAL_COUNT, its fields
                            // and a running NOM_TOTAL_PERCENTAGE. For percentages 50, 30 and 20,
                            // the maps record 50, 80 and 100, and nomTotalPercentage ends at 100.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                mapForAddNominee = new HashMap<>();
                                mapForAddNominee.put("NOM_TOTAL_COUNT", totalNomineeCount);

                                if (jsonArray.getJSONObject(i).has("nominee_details_id")) {
                                    String nominee_details_id = jsonArray.getJSONObject(i).getString("nominee_details_id");
                                    mapForAddNominee.put("nominee_details_id", nominee_details_id);
                                }
                                if (jsonArray.getJSONObject(i).has("name")) {
                                    String getNomName = jsonArray.getJSONObject(i).getString("name");
                                    mapForAddNominee.put("NOM_NAME_KEY", getNomName);
                                }
                                if (jsonArray.getJSONObject(i).has("relation_with_investor")) {
                                    String getNomRel = jsonArray.getJSONObject(i).getString("relation_with_investor");
                                    mapForAddNominee.put("NOM_RELATION_KEY", getNomRel);
                                }
                                if (jsonArray.getJSONObject(i).has("date_of_birth")) {
                                    String date_of_birth = jsonArray.getJSONObject(i).getString("date_of_birth");
                                    mapForAddNominee.put("NOM_DOB_KEY", date_of_birth);
                                }
                                if (jsonArray.getJSONObject(i).has("guardian_name")) {
                                    String getNomGaurdian = jsonArray.getJSONObject(i).getString("guardian_name");
                                    mapForAddNominee.put("NOM_Gardian_KEY", getNomGaurdian);
                                }
                                if (jsonArray.getJSONObject(i).has("address")) {
                                    String address = jsonArray.getJSONObject(i).getString("address");
                                    mapForAddNominee.put("NOM_ADD1_KEY", address);
                                }
                                if (jsonArray.getJSONObject(i).has("percentage")) {
                                    percentage = jsonArray.getJSONObject(i).getString("percentage");
                                    nomTotalPercentage = Integer.valueOf(percentage) + nomTotalPercentage;
                                    mapForAddNominee.put("NOM_PERCENTAGE_KEY", percentage);
                                }
                                arrListForNomimee.add(mapForAddNominee);
                                totalPercentage = Integer.parseInt(percentage) + totalPercentage;
                                mapForAddNominee.put(String.valueOf("NOM_TOTAL_PERCENTAGE"), String.valueOf(totalPercentage));

                                if (jsonArray.getJSONObject(i).has("status")) {
                                    String status = jsonArray.getJSONObject(i).getString("status");
                                    mapForAddNominee.put("NOM_STATUS_KEY", status);
                                }
                            }
                            // getProfileView runs only when nominee_data is present. Its reply is
                            // delivered later on the main thread, after this handler has also
                            // filled cityList and stateList.
                            if (chk == 101) {
                                adapter = new RVAdapter(arrListForNomimee, context, 101);
                                recyclerView.setAdapter(adapter);
                            }
                            else
                            {
                                getProfileView();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (outerJobj.has("cityList")) {
                        try {
                            jsonArray = outerJobj.getJSONArray("cityList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (jsonArray.getJSONObject(i).has("id")) {
                                    String geCityId = jsonArray.getJSONObject(i).getString("id");
                                    alForCityId.add(geCityId);
                                }
                                if (jsonArray.getJSONObject(i).has("location_name")) {
                                    String getLocName = jsonArray.getJSONObject(i).getString("location_name");
                                    alForCityName.add(getLocName);
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                    if (outerJobj.has("stateList")) {
                        try {
                            jsonArray = outerJobj.getJSONArray("stateList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (jsonArray.getJSONObject(i).has("id")) {
                                    String geStateId = jsonArray.getJSONObject(i).getString("id");
                                    alForStateId.add(geStateId);
                                }
                                if (jsonArray.getJSONObject(i).has("state_name")) {
                                    String getStateName = jsonArray.getJSONObject(i).getString("state_name");
                                    alForStateName.add(getStateName);
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.makeMyToast(MyProfileMainAct.this, "Something went Wrong !!");
            }
        });

        // adding the request to request queue
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        // The two city and state fields open their suggestion dropdowns on tap. Submit is handled
        // according to positionForSwitch.
        switch (v.getId()) {
            case R.id.auto_editprofile1:
                auto1.showDropDown();
                break;
            case R.id.auto_editprofile2:
                auto2.showDropDown();
                break;

            case R.id.btn_editProfile_submit:
                // Bank mode checks the IFSC code before the terms checkbox: 11 characters, four
                // letters, then seven letters or digits. For example, "ABCD0123456" passes and
                // "AB120123456" fails. Other modes check only the checkbox, and mode 0 reaches
                // validateAndAdd with no matching case, so nothing happens.
                if (positionForSwitch == 5) {
                    String ifsc_codeforvalidate = et3.getText().toString().toUpperCase(Locale.ROOT);
                    if (ifsc_codeforvalidate.length() == 11) {
                        Pattern ptrn = Pattern.compile("[A-Z]{4}[A-Z0-9]{7}");
                        Matcher match = ptrn.matcher(ifsc_codeforvalidate);
                        if (!match.matches()) {
                            et3.requestFocus();
                            et3.setError("Invalid IFSC Code");
                        } else {
                            if (checkbox_terms_cond.isChecked()) {
                                validateAndAdd(positionForSwitch);
                            } else {
                                utilitiesPrasenterImplement.showMyAlertBox(MyProfileMainAct.this, "Please Agree Terms And Condition Before Any Change");
                            }
                        }
                    } else {
                        et3.requestFocus();
                        et3.setError("IFSC Code Length Should be 11");
                    }
                    break;
                } else {
                    if (checkbox_terms_cond.isChecked()) {
                        validateAndAdd(positionForSwitch);
                    } else {
                        utilitiesPrasenterImplement.showMyAlertBox(MyProfileMainAct.this, "Please Agree Terms And Condition Before Any Change");
                    }
                }
                break;
        }
    }
    /**
     * Confirmation dialog. Yes always closes it. No closes it only when id is 3, and for any other
     * id the dialog's default button handling applies.
     */
    private void showMyLoginAlertDialog(final int id, String msg) {
        new AlertDialog.Builder(MyProfileMainAct.this)
                .setMessage(msg).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                if (id == 3) {
                    dialog.dismiss();
                }
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (id == 3) {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Checks the fields of the given mode in order. The first empty or invalid field gets focus
     * and an error, and the method stops there. Only when everything passes does it call
     * buildMyJsonString. Any exception, such as a null spinner view in the cast, is printed and
     * ignored.
     */
    public void validateAndAdd(final int pos) {
        try {
            utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
            commanValidationPresenterImplement = new CommanValidationPresenterImplement();
            switch (pos) {
                case 1:
                    if (commanValidationPresenterImplement.isNotEmpty(et1)) {
                        if (commanValidationPresenterImplement.isNotEmpty(et2)) {
                            if (commanValidationPresenterImplement.isNotEmpty(et3)) {
                                if (commanValidationPresenterImplement.isNotEmpty(et4)) {
                                    String email = et2.getText().toString(), confirm_email = et3.getText().toString().trim();
                                    if (email.trim().equals(confirm_email.trim())) {
                                        buildMyJsonString(pos);
                                    } else {
                                        et3.requestFocus();
                                        et3.setError("Email ID shuld be same");
                                    }
                                } else {
                                    et4.requestFocus();
                                    et4.setError("Field Can't be empty");
                                }
                            } else {
                                et3.requestFocus();
                                et3.setError("Field Can't be empty");
                            }
                        } else {
                            et2.requestFocus();
                            et2.setError("Field Can't be empty");
                        }
                    } else {
                        et1.requestFocus();
                        et1.setError("Field Can't be empty");
                    }
                    break;

                case 2:
                    if (commanValidationPresenterImplement.isNotEmpty(et1)) {
                        if (commanValidationPresenterImplement.isNotEmpty(et2)) {
                            if (commanValidationPresenterImplement.isNotEmpty(et3)) {
                                // et2 and et3 hold the new password and its confirmation. The
                                // current password in et1 only has to be non-empty.
                                String curPass = et2.getText().toString(), confirmPass = et3.getText().toString().trim();
                                if (curPass.trim().equals(confirmPass.trim())) {
                                    buildMyJsonString(pos);
                                } else {
                                    et3.requestFocus();
                                    et3.setError("Password and Confirm Password should be same");
                                }
                            } else {
                                et3.requestFocus();
                                et3.setError("Field Can't be empty");
                            }
                        } else {
                            et2.requestFocus();
                            et2.setError("Field Can't be empty");
                        }
                    } else {
                        et1.requestFocus();
                        et1.setError("Field Can't be empty");
                    }
                    break;
                case 3:

                    //Contact No
                    if (commanValidationPresenterImplement.isNotEmpty(et1)) {
                        // Only the mobile number is required, and it must be exactly 10
                        // characters. The overseas, residence and office numbers may stay empty.
                        if (et1.getText().toString().length() == 10) {
                            buildMyJsonString(pos);
                        } else {
                            et1.requestFocus();
                            et1.setError("Mobile number should be 10 digit");
                        }
                    } else {
                        et1.requestFocus();
                        et1.setError("Field Can't be empty");
                    }
                    break;
                case 4:
                    if (commanValidationPresenterImplement.isNotEmpty(et1)) {
                        if (commanValidationPresenterImplement.isNotEmpty(et3)) {
                            if (commanValidationPresenterImplement.isNotEmpty(auto1)) {
                                if (commanValidationPresenterImplement.isNotEmpty(auto2)) {
                                    if (et3.length() == 6) {
                                        buildMyJsonString(pos);
                                    } else {
                                        et3.setError("Please enter valid pincode");
                                    }
                                } else {
                                    auto2.requestFocus();
                                    auto2.setError("Field Can't be empty");
                                }
                            } else {
                                auto1.requestFocus();
                                auto1.setError("Field Can't be empty");
                            }
                        } else {
                            et3.requestFocus();
                            et3.setError("Field Can't be empty");
                        }
                    } else {
                        et1.requestFocus();
                        et1.setError("Field Can't be empty");

                    }

                    break;
                case 5:
                    if (commanValidationPresenterImplement.isNotEmpty(et1)) {
                        if (commanValidationPresenterImplement.isNotEmpty(et2)) {
                            if (commanValidationPresenterImplement.isNotEmpty(et3)) {
                                if (commanValidationPresenterImplement.isNotEmpty(tv1)) {
                                    if (commanValidationPresenterImplement.isNotEmpty(tv2)) {
                                        if (commanValidationPresenterImplement.isNotEmpty(tv3)) {
                                            // Index 0 of the bank spinner is the placeholder, so
                                            // picking no real bank stops here and marks the
                                            // spinner view with an error.
                                            if (!spnbankName.getSelectedItem().equals("Select Bank")) {
                                                ((TextView) spnbankName.getSelectedView()).setError(null);
                                                String ifsc_code = et3.getText().toString();
                                                buildMyJsonString(pos);

                                                // This check runs after buildMyJsonString, so it
                                                // cannot stop the request. onClick has already
                                                // required 11 characters in bank mode.
                                                if (ifsc_code.length() == 11) {
                                                    new OnBoardingFrag3();
                                                } else {
                                                    utilitiesPrasenterImplement.makeMyToast(context, "Please check Bank IFSC code");
                                                }
                                            } else {
                                                spnbankName.requestFocus();
                                                Toast.makeText(getApplicationContext(), "Bank is not Selected", Toast.LENGTH_LONG).show();
                                                ((TextView) spnbankName.getSelectedView()).setError("Bank  is not Selected");
                                                ((TextView) spnbankName.getChildAt(0)).setError("Bank is not Selected");
                                            }
                                        } else {
                                            tv3.requestFocus();
                                            tv3.setError("Field Can't be empty");
                                        }
                                    } else {
                                        tv2.requestFocus();
                                        tv2.setError("Field Can't be empty");
                                    }
                                } else {
                                    tv1.requestFocus();
                                    tv1.setError("Field Can't be empty");
                                }
                            } else {
                                et3.requestFocus();
                                et3.setError("Field Can't be empty");
                            }
                        } else {
                            et2.requestFocus();
                            et2.setError("Field Can't be empty");
                        }
                    } else {
                        et1.requestFocus();
                        et1.setError("Field Can't be empty");
                    }
                    break;
                case 6:
                    // Nominee mode only swaps the recycler for the edit form and sends nothing.
                    rlRv.setVisibility(View.GONE);
                    llEditProfile.setVisibility(View.VISIBLE);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds jsonObjectOuterForSave for the given mode. It reads the fields set up by
     * CustomDialog, adds the session's investor and user ids, and then hands off to
     * updateMyProfile using positionForSwitch. JSON errors are printed, and the request is still
     * sent with whatever keys were added.
     */
    void buildMyJsonString(int switchPosition) {
        SessionManager sessionManager = new SessionManager(MyProfileMainAct.this);
        String prefInvestorId = sessionManager.geInvestoId();
        String prefUserId = sessionManager.getUserCode();

        jsonObjectOuterForSave = new JSONObject();

        switch (switchPosition) {
            case 1:
                try {
                    String strName = et1.getText().toString();
                    String strEmal = et2.getText().toString();
                    // The password comes from et4, the field that mode 1 leaves empty for the user
                    // to type, not from the confirm email.
                    String strPass = et4.getText().toString();
                    jsonObjectOuterForSave.put("name", strName);
                    jsonObjectOuterForSave.put("email", strEmal);
                    jsonObjectOuterForSave.put("password", strPass);
                    jsonObjectOuterForSave.put("investorId", prefInvestorId);
                    jsonObjectOuterForSave.put("userId", prefUserId);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    String currentPassword = et1.getText().toString();
                    // Only the new password is trimmed. The current password is sent exactly as
                    // typed.
                    String newPassword = et2.getText().toString().trim();
                    jsonObjectOuterForSave.put("currentPassword", currentPassword);
                    jsonObjectOuterForSave.put("newPassword", newPassword);
                    jsonObjectOuterForSave.put("investorId", prefInvestorId);
                    jsonObjectOuterForSave.put("userId", prefUserId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    String phone = et1.getText().toString();
                    String overseas_no = et2.getText().toString();
                    String residence_phone = et3.getText().toString();
                    String office_phone = et4.getText().toString();
                    jsonObjectOuterForSave.put("phone", phone);
                    jsonObjectOuterForSave.put("overseas_no", overseas_no);
                    jsonObjectOuterForSave.put("residence_phone", residence_phone);
                    jsonObjectOuterForSave.put("office_phone", office_phone);
                    jsonObjectOuterForSave.put("investorId", prefInvestorId);
                    jsonObjectOuterForSave.put("userId", prefUserId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    String new_pincode = "";
                    String new_city = "";
                    String new_state = "";

                    String new_communication_address1 = et1.getText().toString();
                    String new_communication_address2 = et2.getText().toString();
                    new_pincode = et3.getText().toString();
                    new_city = auto1.getText().toString();
                    // A city name typed exactly as listed (the match is case-sensitive) replaces
                    // city_id with its list id. Otherwise the id from the pincode lookup is kept,
                    // or an empty string if reset cleared it. The state id follows the same rule.
                    if (alForCityName.contains(new_city)) {
                        int indexOfItem = alForCityName.indexOf(new_city);
                        String id = String.valueOf(alForCityId.get(indexOfItem));
                        city_id = String.valueOf(alForCityId.get(indexOfItem));
                    }
                    new_state = auto2.getText().toString();
                    if (alForStateName.contains(new_state)) {
                        int indexOfItem = alForStateName.indexOf(new_state);
                        String id = String.valueOf(alForStateId.get(indexOfItem));
                        state_id = String.valueOf(alForStateId.get(indexOfItem));
                    }
                    jsonObjectOuterForSave.put("new_communication_address", new_communication_address1);
                    jsonObjectOuterForSave.put("new_communication_address2", new_communication_address2);
                    jsonObjectOuterForSave.put("new_pincode", new_pincode);
                    jsonObjectOuterForSave.put("new_city", city_id);
                    jsonObjectOuterForSave.put("new_city_name", new_city);
                    jsonObjectOuterForSave.put("new_state", state_id);
                    jsonObjectOuterForSave.put("new_state_name", new_state);
                    jsonObjectOuterForSave.put("investorId", prefInvestorId);
                    jsonObjectOuterForSave.put("userId", prefUserId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5: // updateBank details

                try {
                    String account_name = et1.getText().toString();
                    String account_number = et2.getText().toString();
                    String ifsc_code = et3.getText().toString().toUpperCase(Locale.ROOT);

                    String account_type = spnTypeBank.getSelectedItem().toString();
                    String Branch_Name = tv1.getText().toString();
                    String State_Name = tv2.getText().toString();
                    String City_Name = tv3.getText().toString();

                    String selectedIssueId = String.valueOf(spnbankName.getSelectedItemId());
                    String Bank_Name = spnbankName.getSelectedItem().toString();
                    String acc_typ = spnTypeBank.getSelectedItem().toString();
                    // The account type name is swapped for its id by shared index. For example,
                    // with names ["Savings", "Current"] and ids ["1", "2"], choosing "Current"
                    // sends "2".
                    if (alForBankTypeName.contains(account_type)) {
                        int indexOfItem1 = alForBankTypeName.indexOf(account_type);
                        account_type = String.valueOf(alForBankTypeId.get(indexOfItem1));
                    }
                    if (alForBankTypeName.contains(account_type)) {
                        alForBankTypeId.indexOf(account_type);
                    }
                    jsonObjectOuterForSave.put("account_name", account_name);
                    jsonObjectOuterForSave.put("account_number", account_number);
                    jsonObjectOuterForSave.put("ifsc_code", ifsc_code);
                    jsonObjectOuterForSave.put("account_type_id", account_type);
                    // The bank id is Bank_id, not the spinner position. Bank_id comes from
                    // bankDetails, the IFSC lookup, or the manual spinner listener.
                    jsonObjectOuterForSave.put("bank_master_id", Bank_id);
                    jsonObjectOuterForSave.put("investorId", prefInvestorId);
                    jsonObjectOuterForSave.put("userId", prefUserId);
                    jsonObjectOuterForSave.put("bank_name", Bank_Name);
                    jsonObjectOuterForSave.put("branch_name", Branch_Name);
                    jsonObjectOuterForSave.put("branch_state", State_Name);
                    jsonObjectOuterForSave.put("branch_city", City_Name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 6:

                try {
                    String new_pincode = "";
                    String new_city = "";
                    String new_city_id = "";
                    String new_state = "";
                    String new_state_id = "";
                    String new_communication_address1 = et1.getText().toString();
                    String new_communication_address2 = et2.getText().toString();
                    new_pincode = et3.getText().toString();
                    new_city = auto1.getText().toString();
                    // Unlike mode 4, unmatched city and state names are sent with empty ids,
                    // because this case uses local variables instead of city_id and state_id.
                    if (alForCityName.contains(new_city)) {
                        int indexOfItem = alForCityName.indexOf(new_city);
                        new_city_id = String.valueOf(alForCityId.get(indexOfItem));
                    }
                    new_state = auto2.getText().toString();
                    if (alForStateName.contains(new_state)) {
                        int indexOfItem = alForStateName.indexOf(new_state);
                        new_state_id = String.valueOf(alForStateId.get(indexOfItem));
                    }
                    jsonObjectOuterForSave.put("new_communication_address", new_communication_address1);
                    jsonObjectOuterForSave.put("new_communication_address2", new_communication_address2);
                    jsonObjectOuterForSave.put("new_pincode", new_pincode);
                    jsonObjectOuterForSave.put("new_city", new_city_id);
                    jsonObjectOuterForSave.put("new_city_name", new_city);
                    jsonObjectOuterForSave.put("new_state", new_state_id);
                    jsonObjectOuterForSave.put("new_state_name", new_state);
                    jsonObjectOuterForSave.put("investorId", prefInvestorId);
                    jsonObjectOuterForSave.put("userId", prefUserId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Passing 1 as nomid has no effect outside mode 6, which is the only case that reads it.
        updateMyProfile(positionForSwitch, this, 1);
    }

    /**
     * Posts the prepared body to the endpoint for the mode. On success it either offers the
     * generated PDFs (address and bank) or restarts the screen so onResume reloads fresh data.
     * Mode 6 builds its own body with the nominee id and uses ctx for the toast and the restart.
     */
    public void updateMyProfile(final int poss, final Activity ctx, int nomid) {
        String url = "";
        switch (poss) {
            case 1: {
                url = StaticValues.SERVER_GLOBLE_IP + "/preferences/appUpdateCurrentUserInfo";
                break;
            }
            case 2: {
                url = StaticValues.SERVER_GLOBLE_IP + "/preferences/appUpdateCurrentUserLoginIdPassword";
                break;
            }
            case 3:
                url = StaticValues.SERVER_GLOBLE_IP + "/preferences/appUpdateContactInfo";
                break;
            case 4:
                url = StaticValues.SERVER_GLOBLE_IP + "/preferences/appInsertCommunicationAddress";
                break;
            case 5:
                url = StaticValues.SERVER_GLOBLE_IP + "/preferences/appUpdateBankDetails";
                break;
            case 6:
                SessionManager sessionManager = new SessionManager(ctx);
                String prefInvestorId = sessionManager.geInvestoId();
                String prefUserId = sessionManager.getUserCode();

                jsonObjectOuterForSave = new JSONObject();
                try {
                    jsonObjectOuterForSave.put("investorId", prefInvestorId);
                    jsonObjectOuterForSave.put("userId", prefUserId);
                    jsonObjectOuterForSave.put("nomineeId", nomid);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                url = StaticValues.SERVER_GLOBLE_IP + "/preferences/appDeleteNomineeDetails";
                break;
        }
        // A new helper instance shows the progress dialog, and every listener below dismisses it
        // through this same instance.
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        utilitiesPrasenterImplement.showProgressDialog(ctx);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            String result = "";

            @Override
            public void onResponse(JSONObject response) {
                JSONObject resposeJsonObj = response;

                if (resposeJsonObj.has("success")) {
                    try {
                        // The address branch is chosen by positionForSwitch and the others by
                        // poss. Both are the same value when the call comes from
                        // buildMyJsonString.
                        if (resposeJsonObj.getString("success").equals("true")) {
                            result = resposeJsonObj.getString("msg").toString();
                            if (positionForSwitch == 4) {
                                // A missing pdf_name throws a JSONException, which the catch below
                                // handles by only dismissing the progress dialog.
                                pdfName = resposeJsonObj.getString("pdf_name").toString();
                                dest_file_path = StaticValues.PDF_PREFIX_EDIT_PROFILE + pdfName;
                                Toast.makeText(ctx, "Information Updated", Toast.LENGTH_LONG).show();
                                utilitiesPrasenterImplement.dismissProgressDialog();
                                MyAlertBox("Do you want to Open pdf !! else you can also download from your email..", ctx);
                            } else {
                                if (poss == 5) {
                                    // Bank updates return two PDFs under the change_bank_form
                                    // prefix. The lists are cleared and refilled so the change
                                    // form is at index 0 and the mandate at index 1, the indexes
                                    // show_dioalog and MyAlertBox_pdf rely on.
                                    pdfName = resposeJsonObj.getString("pdf_name").toString();
                                    mandate_pdfName = resposeJsonObj.getString("mandate_pdfUrl").toString();
                                    dest_file_path = StaticValues.change_bank_form + pdfName;
                                    dest_mandate_pdfUrl = StaticValues.change_bank_form + mandate_pdfName;
                                    Toast.makeText(ctx, "Information Updated", Toast.LENGTH_LONG).show();
                                    utilitiesPrasenterImplement.dismissProgressDialog();
                                    mylist.clear();
                                    mylist_pdfname.clear();
                                    mylist.add(dest_file_path);
                                    mylist.add(dest_mandate_pdfUrl);

                                    mylist_pdfname.add(pdfName);
                                    mylist_pdfname.add(mandate_pdfName);


                                    show_dioalog(dest_file_path,dest_mandate_pdfUrl);
                                } else if (poss == 6) {
                                    pdfName = resposeJsonObj.getString("pdf_name").toString();
                                    mandate_pdfName = resposeJsonObj.getString("mandate_pdfUrl").toString();
                                    Toast.makeText(ctx, result, Toast.LENGTH_LONG).show();

                                    // ctx is restarted with the deletion extra, so its onCreate
                                    // reopens the edit menu.
                                    Intent intent = ctx.getIntent();
                                    intent.putExtra("comesFromDeletionGoal", "comesFromDeletionGoal");
                                    utilitiesPrasenterImplement.dismissProgressDialog();
                                    ctx.finish();
                                    ctx.startActivity(intent);

                                } else {
                                    Toast.makeText(ctx, "Information Updated", Toast.LENGTH_LONG).show();
                                    utilitiesPrasenterImplement.dismissProgressDialog();
                                    // Restarting with the same intent runs onCreate and onResume
                                    // again, which refetches everything through
                                    // getEditProfileView.
                                    Intent intent = getIntent();
                                    finish();
                                    startActivity(intent);
                                }
                            }
                        }
                        // A reply of "false" shows the server's msg and leaves the form as it is,
                        // so the user can correct it and submit again.
                        if (resposeJsonObj.getString("success").equals("false")) {
                            result = resposeJsonObj.getString("msg").toString();
                            Toast.makeText(ctx, result, Toast.LENGTH_LONG).show();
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
                Toast.makeText(ctx, "server error in update!!", Toast.LENGTH_LONG).show();
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Yes opens the last address PDF in PdfOnWebView using dest_file_path. No restarts the screen
     * so it reloads.
     */
    public void MyAlertBox(String msg, Context cont) {
        new AlertDialog.Builder(cont).setMessage(msg).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent_PdfWebView = new Intent(MyProfileMainAct.this, PdfOnWebView.class);
                intent_PdfWebView.putExtra("PDF_URL", dest_file_path);
                startActivity(intent_PdfWebView);
                dialog.cancel();
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        }).show();
    }

    /**
     * Yes downloads every URL in mylist, paired by index with mylist_pdfname. All downloads share
     * one pDialog, and each finished download opens its own viewer.
     */
    public void MyAlertBox_pdf(String msg, Context cont, final String dest_file_path, final String pdfName) {
        new AlertDialog.Builder(cont).setMessage(msg).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                pDialog = new ProgressDialog(MyProfileMainAct.this);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                for (int i = 0; i < mylist.size(); i++) {
                   new DownloadFile().execute(mylist.get(i), mylist_pdfname.get(i));
                }
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // While the nominee list is visible, back goes straight to MainActivity. In the other
        // views, it takes two presses within 2000 ms. For example, a second press 1.5 s later
        // exits, while one 2.5 s later only starts the count again.
        if (rlRv.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent(this, MainActivity.class);
            finish();
            startActivity(intent);
        } else {
            if (doubleBackToExitPressedOnce) {
                Intent intent = new Intent(this, MainActivity.class);
                finish();
                startActivity(intent);
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK twice to exit", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.drawer, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The system id compared here sends this item to onBackPressed, so it follows the same
        // exit rules.
        if (id == 16908332) {
            onBackPressed();
        }
        if (id == R.id.edit_profile_dialo) {
            // Before the first successful OTP, the edit item asks to send an OTP. Afterwards it
            // opens the menu directly, and because otp_flag is static, that holds for later
            // instances in the same process.
            if (otp_flag == 0) {
                showOtpConfirmationAlertBox("For edit your profile, Send OTP to your registered mob no.");
            } else {
                CustomDialog();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set to 1 when the typed OTP matches otpResult, and never cleared in this class.
     */
    public static int otp_flag = 0;

    /**
     * Asks the server to send an OTP for the session's user. On "true" it stores the returned otp
     * and opens the entry dialog. On "false" it shows the server's msg, or a default text if msg
     * is missing.
     */
    public void getOtpInfo() {
        JSONObject jsonObject = new JSONObject();
        String userId = sessionManager.getUserCode();
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String url = StaticValues.SERVER_GLOBLE_IP + "/preferences/appSendOtpTOClient";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(JSONObject response) {
                JSONObject resposeJsonObj = response;
                try {
                    if (resposeJsonObj.has("success")) {
                        if (resposeJsonObj.getString("success").equals("true")) {
                            otpResult = resposeJsonObj.getString("otp");
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            showOtpConfirmationAlertBox("Enter OTP here");
                        }
                        if (resposeJsonObj.getString("success").equals("false")) {
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            utilitiesPrasenterImplement.makeMyToast(MyProfileMainAct.this, resposeJsonObj.optString("msg", "Unable to send OTP. Please try again."));
                        }
                    }
                } catch (Exception e) {
                    utilitiesPrasenterImplement.dismissProgressDialog();
                    Log.e("log_tag", "Error parsing data " + e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(MyProfileMainAct.this, "Something went Wrong !!");
            }
        });
        // adding the request to request queue
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Fills the OTP field only while it is on screen and still empty, so a code the user has
     * started typing is never overwritten. etOtpInput must already exist.
     */
    public void recivedSms(String message) {
        otpMsg = message;
        if (etOtpInput.isShown() && etOtpInput.getText().toString().trim().equals("")) {
            etOtpInput.setText(otpMsg);
        }
    }

    /**
     * The message text picks the dialog's role. "Enter OTP here" adds the input view, checks the
     * code on Yes and resends on the negative button. Any other text makes Yes request an OTP and
     * the negative button cancel. Changing the literal at a call site therefore changes the
     * behaviour.
     */
    private void showOtpConfirmationAlertBox(final String msg) {
        alertDialogBuilder = new AlertDialog.Builder(this);

        if (msg.equals("Enter OTP here")) {
            View promptsView = LayoutInflater.from(this).inflate(R.layout.otp_take_input_dialog, null);
            alertDialogBuilder.setView(promptsView);
            etOtpInput = promptsView.findViewById(R.id.et_otp_input);
        }
        alertDialogBuilder.setMessage(msg).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (msg.equals("Enter OTP here")) {
                    String getOtpFromEt = etOtpInput.getText().toString();
                    // Exact match against the last OTP received. On a mismatch, the dialog closes
                    // after the toast, and the user has to tap edit again.
                    if (getOtpFromEt.equals(otpResult)) {
                        otp_flag = 1;
                        CustomDialog();
                    } else {
                        Toast.makeText(MyProfileMainAct.this, "Wrong OTP Entered !!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(MyProfileMainAct.this);
                    if (netStatus == true) {
                        getOtpInfo();
                    } else {
                        utilitiesPrasenterImplement.showMyAlertBox(MyProfileMainAct.this, "Please Check Your Internet Connection");
                    }
                }
            }
        });

        if (msg.equals("Enter OTP here")) {
            alertDialogBuilder.setNegativeButton(R.string.resend, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(MyProfileMainAct.this);
                    if (netStatus == true) {
                        getOtpInfo();
                    } else {
                        utilitiesPrasenterImplement.showMyAlertBox(MyProfileMainAct.this, "Please Check Your Internet Connection");
                    }
                    dialog.cancel();
                }
            });
        } else {
            alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        }
        // Not cancelable, so only the buttons can close the dialog.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    void randomImgWithPicasa(String url) {
        // Resizes the picture to 250 by 300 before showing it and falls back to the refresh
        // drawable if loading fails.
        Picasso.get().load(url).error(R.drawable.ic_navigation_refresh).resize(250, 300).into(circleImageV);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause schedules LogOutTimerTask to run after IDLE_MILLIS unless the activity is
        // finishing. onResume cancels it, so it fires only if the screen stays in the background
        // that long.
        timer = new Timer();
        if (!isFinishing()) timer.schedule(new LogOutTimerTask(this, this), LogOutTimerTask.IDLE_MILLIS);
        else timer.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded on every resume, including after returning from a PDF viewer, which
        // keeps the lookup lists and prefills current.
        boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(this);
        if (netStatus == true) {
            getEditProfileView();
        } else {
            utilitiesPrasenterImplement.showMyAlertBox(this, "Please Check Your Internet Connection");
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * Fetches branch details for an IFSC code. On success it fills and locks the branch fields and
     * selects the matching bank. On failure it unlocks them and lets the user choose a bank
     * manually.
     */
    public void getIFSCBankDetails(final String ifsc, final Activity act) {
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ifscCode", ifsc);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String url = StaticValues.SERVER_GLOBLE_IP + "/AddBankAndNominiDatail/appGetDetailsByIfscCode";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(JSONObject response) {
                JSONObject outerJobj = response;
                progressDialog.dismiss();

                if (outerJobj.has("success")) {
                    try {
                        if (outerJobj.getString("success").equals("true")) {
                            bankStateName = outerJobj.getString("bankStateName");
                            bankBranchName = outerJobj.getString("bankBranchName");
                            bankCityName = outerJobj.getString("bankCityName");
                            bankMasterId = outerJobj.getString("bankMasterId");
                            tv1.setText(bankBranchName);
                            tv1.setTag(tv1.getKeyListener());
                            tv1.setEnabled(false);
                            tv2.setText(bankStateName);
                            tv2.setTag(tv2.getKeyListener());
                            tv2.setEnabled(false);
                            tv3.setText(bankCityName);
                            tv3.setTag(tv3.getKeyListener());
                            tv3.setEnabled(false);
                            // Bank_id is updated only when the returned bankMasterId is in
                            // alForBankId. Otherwise it keeps its previous value.
                            for (int i = 0; i < alForBankId.size(); i++) {
                                if (bankMasterId.equalsIgnoreCase(alForBankId.get(i))) {
                                    Bank_id = alForBankId.get(i);
                                    break;
                                }
                            }
                            String selectedIssueId = String.valueOf(spnbankName.getSelectedItemId());
                            int indexOfItem1 = alForBankId.indexOf(bankMasterId);
                            // One is added because the placeholder sits at position 0. For
                            // example, an id at index 2 selects position 3, and an unknown id
                            // (index -1) selects the placeholder.
                            spnbankName.setSelection(indexOfItem1 + 1);
                            spnbankName.setEnabled(false);
                        } else {
                            utilitiesPrasenterImplement.showMyAlertBox(act, "Please Check Your IFSC Code");
                            spnbankName.setSelection(0);
                            spnbankName.setEnabled(true);
                            tv1.setEnabled(true);
                            tv2.setEnabled(true);
                            tv3.setEnabled(true);
                            // With a manual choice, position p maps to alForBankId.get(p - 1), and
                            // the placeholder at 0 leaves Bank_id unchanged.
                            spnbankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    int getId = (int) spnbankName.getSelectedItemId();
                                    // the first entry is the "Select Bank" placeholder
                                    if (position != 0) {
                                        Bank_id = alForBankId.get(position - 1);
                                    }
                                }

                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                utilitiesPrasenterImplement.makeMyToast(act, "Something went Wrong !!");

            }
        });

        // adding the request to request queue
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Callers must create pDialog first. DownloadFile assumes this, and each click handler builds
     * a fresh one before executing.
     */
    private void showpDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hidepDialog() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    //convert string to valide url
    protected URL stringToURL(String urlString) {
        try {
            URL url = new URL(urlString);
            return url;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Offers the two bank PDFs, sized to the screen width minus 20 pixels and closable only with
     * OK. Each link downloads one PDF from mylist by a fixed index, and OK opens MainActivity
     * without finishing this screen.
     */
    public void show_dioalog(String bank_url,String mandat_url) {
        final Dialog dialog = new Dialog(context);
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int dialogewidth = width - 20;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.bank_pdf);
        dialog.getWindow().setLayout(dialogewidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView chenge_bank = (TextView) dialog.findViewById(R.id.chenge_bank);
        TextView mandate_bank = (TextView) dialog.findViewById(R.id.mandate_bank);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);

        chenge_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pDialog = new ProgressDialog(MyProfileMainAct.this);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                new DownloadFile().execute(mylist.get(0),mylist_pdfname.get(0));
            }
        });

        mandate_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pDialog = new ProgressDialog(MyProfileMainAct.this);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                new DownloadFile().execute(mylist.get(1),mylist_pdfname.get(1));
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(new Intent(MyProfileMainAct.this, MainActivity.class));
            }
        });

        dialog.show();
    }

    /**
     * Saves one PDF into a "Profile Forms" folder in external storage, then opens PDFView_Activity
     * with the remote URL and the file name. The parameters are the URL first and the file name
     * second.
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {
        String fileUrl = "";
        String fileName = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog before downloading pdf
            showpDialog();
        }

        @Override
        protected Void doInBackground(String... strings) {
            fileUrl = strings[0];
            fileName = strings[1];

            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "Profile Forms");
            // mkdir only creates the folder when it is missing. The file is created, or left in
            // place if it already exists, before FileDownloader writes into it.
            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try {
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileDownloader.downloadFile(fileUrl, pdfFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            hidepDialog();

            Intent intent_PdfWebView = new Intent(MyProfileMainAct.this, PDFView_Activity.class);
            intent_PdfWebView.putExtra("PDF_URL", fileUrl);
            intent_PdfWebView.putExtra("PDF_TITLE", fileName);
            intent_PdfWebView.putExtra("catogary", "chengebank");
            startActivity(intent_PdfWebView);
            Toast.makeText(getApplicationContext(), "Download PDf successfully", Toast.LENGTH_SHORT).show();
        }
    }
}
