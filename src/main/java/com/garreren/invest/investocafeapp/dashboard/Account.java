/*
 * Shows the account-statement screen, where two collapsible panels each take a from date, a to
 * date and a fund, and two more rows lead to a fund-invested statement and a capital-gain screen.
 * On first display, while MainActivity.idForAccount is 0, it posts the session's investor and user
 * ids to the server and rebuilds static fund name and id lists. Each of those lists starts with an
 * "all" entry whose id is 0, and the fund pickers and the request builder read them. Pressing Go
 * runs validateAndAdd, then buildMyJsonString, which stores the request body in a field, then
 * getInvestmentHistoryOnGo, which posts that body and opens the returned PDF in PdfOnWebView.
 * Fetched lists are left in public static fields rather than passed with the intents that open
 * other screens. Requests share one Volley queue per inflated view, each with a 30-second timeout
 * and one retry, and show a progress dialog that their handlers dismiss.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatButton;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.data_transfer_objects.FundInvestedDto;
import com.garreren.invest.investocafeapp.data_transfer_objects.InvestmentHistoryDto;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.PdfOnWebView;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that is its own click listener: onClick dispatches by view id for the two panel
 * headers, the four date buttons, the two Go buttons and the two fund pickers, while the back row
 * and the two links get their own anonymous listeners in onCreateView.
 */
public class Account extends Fragment implements View.OnClickListener {

    /**
     * Row layouts of the screen; llHideShow and llHideShowTaxSaving are the two collapsible
     * panels, and onClick hides the other one whenever it opens one, so at most one is open after
     * a header tap.
     */
    LinearLayout llInvHIstory,llFundInvested,llCapitalGain,llTaxSaving,llBack,llHideShow,llHideShowTaxSaving;

    AppCompatButton btnDateFrom, btnDateTo,btnDateFromTaxSaving, btnDateToTaxSaving;
    AppCompatButton btnGo, btnGoTaxSaving;
    /**
     * Static, so these always refer to the fund buttons of the view inflated last; their text is a
     * fund name, "all" or empty, and validateAndAdd and buildMyJsonString decide what to send from
     * that text alone.
     */
    public static Button autoFund, autoFundTaxSaving;
    TextView fab,txtTermsOfUse,txtPrivacyPolicy;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    FragmentManager fm;
    View v;

    int  countInvHis = 0, countFundInv = 0, countCapitalGain = 0,countTaxSavingStatement= 0;
    /**
     * selectedDate1 receives the year-first form of whichever date was picked last, from any of
     * the four date buttons, so it does not say which button it came from.
     */
    String result="", selectedDate1 = "";

    /**
     * Replaced by a fresh list on every investment-history response, so it only ever holds the
     * rows of the latest call.
     */
    public static List<InvestmentHistoryDto> getInvHistoryDtoList;
    /**
     * Replaced on every fund-invested response and left here; the intent that opens
     * ShowAccountStatment carries only an id string, not this list.
     */
    public static List<FundInvestedDto> getFundInvDtoList;
    public static List<Integer> alFInvId;
    public static List<String> alFInvName;
    public static List<String> alPresentInvestedAmount;
    public static List<String> alAmount;
    public static List<String> alUnitCount;
    /**
     * Filled by getAccountStatementView with "all" at index 0, while alInvestedFundIdList holds 0
     * at the same index; later entries are paired by position, which is how buildMyJsonString
     * turns a chosen name into its id.
     */
    public static List<String> alInvestedFundNameList;
    public static List<Integer> alInvestedFundIdList;
    /**
     * The same name-to-id pairing by position as the invested-fund lists, used by the tax-saving
     * panel when idBtn is 2.
     */
    public static List<String> alInvTaxSavingsFundList;
    public static List<Integer> alInvTaxSavingsFundIdList;

    SessionManager sessionManager;

    /**
     * pdfName holds the server's pdfPath value and pdfUrl is StaticValues.PDF_PREFIX followed by
     * that path; pdfUrl is what is handed to PdfOnWebView.
     */
    public static String pdfUrl = "", pdfName = "";                        // Fop Store Investment Historu response

    /**
     * Created in onCreateView and stopped in onDestroyView, so each inflated view owns its own
     * queue and all three request methods add to it.
     */
    RequestQueue requestQueue;                      // Lib-Var: For Http Req (Req Queue)


    /**
     * Request body that buildMyJsonString builds and getInvestmentHistoryOnGo sends; the builder
     * must run first because the sender posts whatever this field holds at the time.
     */
    JSONObject jsonObjectOuterForSave;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is kept in the field v because findingComponent and the link setup below
        // look up children through it.
        v = inflater.inflate(R.layout.account_fragment, container, false);

        // These five static lists are reset to empty on every new view, unlike the fund name and
        // id lists, which survive between views.
        alFInvId = new ArrayList<>();
        alFInvName = new ArrayList<>();
        alPresentInvestedAmount = new ArrayList<>();
        alAmount = new ArrayList<>();
        alUnitCount = new ArrayList<>();

        // Must run before the setOnClickListener calls below, which would fail on fields that were
        // never looked up.
        findingComponent();

        btnDateFrom.setOnClickListener(this);
        btnDateTo.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        autoFund.setOnClickListener(this);

        btnDateFromTaxSaving.setOnClickListener(this);
        btnDateToTaxSaving.setOnClickListener(this);
        btnGoTaxSaving.setOnClickListener(this);
        autoFundTaxSaving.setOnClickListener(this);

        llInvHIstory.setOnClickListener(this);
        llTaxSaving.setOnClickListener(this);
        llFundInvested.setOnClickListener(this);
        llCapitalGain.setOnClickListener(this);


        // The presenters, session and queue must all exist before getAccountStatementView is
        // called below, since it shows a dialog, reads the session and queues a request.
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();

        sessionManager = new SessionManager(getActivity());
        requestQueue = Volley.newRequestQueue(getActivity());


        // The fund lists are fetched only while MainActivity.idForAccount is 0; a successful
        // response sets it to 1, so later views reuse the static lists and leave the fund buttons
        // with their layout text. A failed request leaves it at 0, so the next view tries again.
        if( MainActivity.idForAccount == 0) {
            autoFund.setText("all");
            autoFundTaxSaving.setText("all");
            getAccountStatementView();
        }

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finish() only marks the current activity to close once this handler returns, so
                // the startActivity call after it still launches MainActivity from it.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                getActivity().finish();
                startActivity(intent);
            }
        });


        // This is Privacy Policy link
        txtPrivacyPolicy = v.findViewById(R.id.txtPrivacyPolicy);
        // LinkMovementMethod makes links inside the text respond to touch; the listener below also
        // opens the policy page under StaticValues.SERVER_GLOBLE_IP in a browser on any tap.
        txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/policy.html"));
                startActivity(browserIntent);
            }
        });

        // THis is Terms of Use link
        txtTermsOfUse = v.findViewById(R.id.txtTermsOfUse);
        // Works like the policy link: any tap opens the terms page from the same server address in
        // a browser.
        txtTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/terms-and-use.html"));
                startActivity(browserIntent);
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        // Stopping the queue halts its dispatch threads, so requests still waiting are not sent
        // after the view is gone; onCreateView makes a new queue for the next view.
        requestQueue.stop();
        super.onDestroyView();
    }


    // Finding all Components
    public void findingComponent() {

        // Each view found here is used without a null check in onCreateView or onClick, so every
        // id must exist in account_fragment with a type matching its cast.
        llCapitalGain = (LinearLayout)v.findViewById(R.id.ll_capital_gain);
        llFundInvested = (LinearLayout)v.findViewById(R.id.ll_fund_invested);
        llInvHIstory = (LinearLayout)v.findViewById(R.id.ll_inv_his);
        llTaxSaving = (LinearLayout)v.findViewById(R.id.ll_tax_saving_statement);
        llBack = (LinearLayout)v.findViewById(R.id.ll_back_acc);
        llHideShow = (LinearLayout)v.findViewById(R.id.ll_hide_show);
        llHideShowTaxSaving = (LinearLayout)v.findViewById(R.id.ll_hide_show_txsave);

        fab = (TextView) v.findViewById(R.id.tv_back_acc);
        btnDateFrom = (AppCompatButton) v.findViewById(R.id.btn_from_date);
        btnDateTo = (AppCompatButton) v.findViewById(R.id.btn_to_date);
        btnGo = (AppCompatButton) v.findViewById(R.id.btn_go);
        autoFund = (Button) v.findViewById(R.id.auto_selsect_fund);

        btnDateFromTaxSaving = (AppCompatButton) v.findViewById(R.id.btn_from_date_txsave);
        btnDateToTaxSaving = (AppCompatButton) v.findViewById(R.id.btn_to_date_txsave);
        btnGoTaxSaving = (AppCompatButton) v.findViewById(R.id.btn_go_txsave);
        autoFundTaxSaving = (Button) v.findViewById(R.id.auto_selsect_fund_txsave);

    }// end of findingComponent()


    @Override
    public void onClick(View v) {

        // Cases are chosen by the id of the tapped view, so one listener serves every control
        // registered in onCreateView.
        switch (v.getId()) {

            case R.id.ll_inv_his:

                // A visible panel is simply hidden; opening it also hides the tax-saving panel,
                // which keeps the two panels from being open together.
                if (llHideShow.getVisibility() == View.VISIBLE) {
                    llHideShow.setVisibility(View.GONE);
                }else{
                    llHideShow.setVisibility(View.VISIBLE);
                    llHideShowTaxSaving.setVisibility(View.GONE);
                }

                break;

            case R.id.ll_tax_saving_statement:

                // Mirror of the investment-history case: opening the tax-saving panel first hides
                // the other panel.
                if (llHideShowTaxSaving.getVisibility() == View.VISIBLE) {
                    llHideShowTaxSaving.setVisibility(View.GONE);
                }else{
                    llHideShow.setVisibility(View.GONE);
                    llHideShowTaxSaving.setVisibility(View.VISIBLE);
                }

                break;

            //To show the fund invested statement
            case R.id.ll_fund_invested:
                // The network is checked before the dialog is shown; offline, only an alert
                // appears, and the fund request is never queued.
                boolean statusFundInv=utilitiesPrasenterImplement.isNetworkAvailable(getActivity());
                if (statusFundInv==true){

                    // Type 1 tells showAlertBoxForConfirm that pressing OK should run
                    // getFundsInvestedDetails.
                    showAlertBoxForConfirm("This is a statement of your investments by mutual fund scheme. You can verify this against the statement you receive directly from the mutual fund company. Please call us in case of any discrepancy.","Funds Invested",1);

                }else {
                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please Check Your Internet Connection");
                }


                break;

            //To show Capital Gain
            case R.id.ll_capital_gain:

                // No network check is made here because type 2 only opens the AccountCapitalGain
                // screen when OK is pressed.
                showAlertBoxForConfirm("Capital gains may refer to \"investment income”. It is a profit that results from a sale of mutual funds, where the sale price exceeds the purchase price. The gain is the difference between a higher selling price and a lower purchase price.\n\n" +
                        "Depending on how long you held the funds, this Income may be classified as Long Term or Short Term." +
                        "\n\nAn unrealized profit or loss is a position that has yet to be cashed in. A gain or loss becomes realized once the position is closed for a profit or loss.\n" +
                        "\nA long-term capital gain or loss is a gain or loss from an investment owned for longer than a year.\n" +
                        "\nA short-term capital gain or loss is a gain or loss where an investment held for exactly one year or less. Short-term gains are taxed at the taxpayer's top marginal tax rate.\n" +
                        "\nUnrealised Capital Gain/ Loss shows you the classification of your current investments. Realised Capital Gain/ Loss is a statement for each financial year showing the classification of Income booked in that year (if any).","Capital Gains",2);

                break;

            // Go Btn
            case R.id.btn_go:
                // The Go button of the investment-history panel passes 1 and the tax-saving one
                // passes 2; that number picks the buttons read in validateAndAdd and
                // buildMyJsonString, the name and id lists, the endpoint and the PDF title.
                boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(getActivity());
                if (netStatus == true) {
                    validateAndAdd(1);

                } else {
                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Please Check Your Internet Connection");
                }
                break;

            // Go Btn
            case R.id.btn_go_txsave:
                boolean netStatusTaxSaving = utilitiesPrasenterImplement.isNetworkAvailable(getActivity());
                if (netStatusTaxSaving == true) {
                    validateAndAdd(2);

                } else {
                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Please Check Your Internet Connection");
                }
                break;

            // From Date Btn
            case R.id.btn_from_date:
                // Each date button passes itself, so the picker writes the chosen date into that
                // same button's text.
                datePickerClicked(btnDateFrom);
                break;

            // From Date Btn
            case R.id.btn_from_date_txsave:
                datePickerClicked(btnDateFromTaxSaving);
                break;


            // To Date Btn
            case R.id.btn_to_date:
                datePickerClicked(btnDateTo);
                break;

            // To Date Btn
            case R.id.btn_to_date_txsave:
                datePickerClicked(btnDateToTaxSaving);
                break;


            //Fund selection list
            case R.id.auto_selsect_fund:
                // The investment panel opens ShowListOfAccountFunds with 0 and the tax-saving
                // panel with 1; both dialogs are shown with the same tag.
                fm = getActivity().getSupportFragmentManager();
                ShowListOfAccountFunds dialogFragment = new ShowListOfAccountFunds(0);
                dialogFragment.show(fm, "Sample Fragment");
                break;

            //Fund selection list
            case R.id.auto_selsect_fund_txsave:
                fm = getActivity().getSupportFragmentManager();
                ShowListOfAccountFunds dialogFragmentTaxSaving = new ShowListOfAccountFunds(1);
                dialogFragmentTaxSaving.show(fm, "Sample Fragment");
                break;
        }
    }

    /**
     * Posts investorId and userId from the session to appLoadView and rebuilds the four static
     * fund lists from the response; it opens no screen and only shows a toast on error.
     */
    public void getAccountStatementView() {

        JSONObject jsonObject = new JSONObject();

        String inId=sessionManager.geInvestoId();
        String userId=sessionManager.getUserCode();

        // If a put fails, the error is printed and the request is still sent with whatever keys
        // were added.
        try {
            jsonObject.put("investorId", inId);
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Dismissed in both paths of onResponse and in the error listener.
        utilitiesPrasenterImplement.showProgressDialog(getActivity());

        String url = StaticValues.SERVER_GLOBLE_IP + "/accountStatement/appLoadView";


        // POST  JsonObjectRequest
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            // Process res JsonOb
            @Override
            public void onResponse(JSONObject response) {

                // Set before parsing, so even a response that later fails to parse stops the next
                // view from fetching again.
                MainActivity.idForAccount = 1;
                // Fresh lists replace the old ones, and index 0 of each gets "all" with id 0, so
                // position 0 of every name list lines up with position 0 of its id list.
                alInvestedFundNameList = new ArrayList<>();
                alInvTaxSavingsFundList = new ArrayList<>();
                alInvestedFundIdList = new ArrayList<>();
                alInvTaxSavingsFundIdList = new ArrayList<>();

                alInvestedFundNameList.add("all");
                alInvTaxSavingsFundList.add("all");
                alInvestedFundIdList.add(0);
                alInvTaxSavingsFundIdList.add(0);

                JSONObject outerJobj = response;

                JSONArray jsonArray = new JSONArray();

                try {
                    // Each row adds its fund_id to the id list and its trimmed name to the name
                    // list; the two lists stay aligned only when every row has both keys.
                    if (outerJobj.has("investedFundNameList")) {
                        jsonArray = outerJobj.getJSONArray("investedFundNameList");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (jsonArray.getJSONObject(i).has("fund_id")) {
                                String getFundId = jsonArray.getJSONObject(i).getString("fund_id");

                                alInvestedFundIdList.add(Integer.valueOf(getFundId));
                            }
                            if (jsonArray.getJSONObject(i).has("name")) {
                                String getFundName = jsonArray.getJSONObject(i).getString("name");

                                // Names are trimmed here and the chosen button text is trimmed in
                                // buildMyJsonString, so indexOf there compares trimmed strings on
                                // both sides.
                                alInvestedFundNameList.add(getFundName.trim());
                            }
                        }
                    }

                    // Same parsing for the tax-saving funds, which fill the second name and id
                    // pair.
                    if (outerJobj.has("investedTaxSavingsFundList")) {
                        jsonArray = outerJobj.getJSONArray("investedTaxSavingsFundList");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (jsonArray.getJSONObject(i).has("fund_id")) {
                                String getFundId = jsonArray.getJSONObject(i).getString("fund_id");

                                alInvTaxSavingsFundIdList.add(Integer.valueOf(getFundId));
                            }
                            if (jsonArray.getJSONObject(i).has("name")) {
                                String getFundName = jsonArray.getJSONObject(i).getString("name");

                                alInvTaxSavingsFundList.add(getFundName.trim());
                            }
                        }
                    }

                    if (outerJobj.has("taxSvngInvFunds")) {
                        jsonArray = outerJobj.getJSONArray("taxSvngInvFunds");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (jsonArray.getJSONObject(i).has("amount")) {
                                String amount = jsonArray.getJSONObject(i).getString("amount");
                            }
                            if (jsonArray.getJSONObject(i).has("request_date")) {
                                String date = jsonArray.getJSONObject(i).getString("request_date");
                            }
                            if (jsonArray.getJSONObject(i).has("batch_id")) {
                                String batchId = jsonArray.getJSONObject(i).getString("batch_id");
                            }
                            if (jsonArray.getJSONObject(i).has("request_status")) {
                                String requestStatus = jsonArray.getJSONObject(i).getString("request_status");
                            }
                            if (jsonArray.getJSONObject(i).has("fund_type_id")) {
                                String getFundTypeId = jsonArray.getJSONObject(i).getString("fund_type_id");
                            }
                            if (jsonArray.getJSONObject(i).has("name")) {
                                String getFundName = jsonArray.getJSONObject(i).getString("name");
                            }
                        }

                    }
                    // Dismissed once parsing finishes; the catch dismisses too, so a malformed
                    // response does not leave the dialog up.
                    utilitiesPrasenterImplement.dismissProgressDialog();

                } catch (JSONException e) {
                    utilitiesPrasenterImplement.dismissProgressDialog();
                    e.printStackTrace();
                }
            } // End onResponse()

        },//ErrorListeberner
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        utilitiesPrasenterImplement.dismissProgressDialog();
                        // getActivity returns null once the fragment is detached, and the toast
                        // needs a context, so it is skipped then.
                        if (getActivity() != null) {
                            utilitiesPrasenterImplement.makeMyToast(getActivity(), "Something went Wrong !!");
                        }
                    }
                });

        // Caching is off so each call reaches the server. The policy gives 30000 ms, one retry and
        // a backoff multiplier of 1; Volley adds timeout times multiplier on retry, so the second
        // try waits 60000 ms, up to about 90 seconds in all.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                1f));
        requestQueue.add(request);
    }

    /**
     * Opens a date picker that starts on today and is limited to the range from the user's
     * registration date to now, then writes the chosen date into btn.
     */
    public void datePickerClicked(final AppCompatButton btn) {

        final Calendar cal = Calendar.getInstance();

        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // The picked fields are set on a fresh Calendar and read back so they can
                        // be reformatted below.
                        final Calendar cal = Calendar.getInstance();

                        cal.set(year, monthOfYear, dayOfMonth, 0, 0);

                        int mn = cal.get(Calendar.MONTH);
                        // Calendar months are zero-based, so index 2 is written as 3; nothing is
                        // zero-padded, so day 5 of that month shows on the button as "5-3-"
                        // followed by the year, while selectedDate1 puts the year first.
                        int monthname = mn + 1;
                        int dayname = cal.get(Calendar.DATE);
                        int yearname = cal.get(Calendar.YEAR);

                        String selectedDate = String.valueOf(dayname) + "-" + String.valueOf(monthname) + "-" + String.valueOf(yearname);

                        selectedDate1 = String.valueOf(yearname) + "-" + String.valueOf(monthname) + "-" + String.valueOf(dayname);

                        // This text is what validateAndAdd compares against the placeholder and
                        // what buildMyJsonString sends, so the server receives day-month-year with
                        // no padding.
                        btn.setText(selectedDate);

                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

        // Taken when the picker is opened and later used as the maximum date, so no day after
        // today can be picked.
        final Calendar c = Calendar.getInstance();

        // Get Register Date from SesstionManager for set Minimum Date in DatePicker
        String givenDateString = sessionManager.getUserRegDate();

        // givenDateString is in "yyyy-MM-dd HH:mm:ss" format; keep the date part
        givenDateString = givenDateString.split(" ")[0];

        // Reorder to ddMMyyyy
        givenDateString = givenDateString.split("-")[2] + givenDateString.split("-")[1] + givenDateString.split("-")[0];


        // Parse String date into long millisecond
        // A Java DateFormat is useful for formatting or parsing dates in Java. A Java DateFormat is typically an instance of the class java.text.SimpleDateFormat.
        // The format used by the Java DateFormat is very similar to the format used in the Java SimpleDateFormat, though there are some differences.

        long timeInMilliseconds = 0;
        // Dates in milliseconds
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat( "ddMMyyyy");

        // The registration date, once reordered to day, month and four-digit year, parses to
        // midnight of that day in the device's default time zone, so the registration day itself
        // stays selectable. If parsing fails, timeInMilliseconds stays 0 and the minimum date
        // falls back to the epoch.
        try {
            // Parse Accepts Here: Date String
            Date mDate = mSimpleDateFormat.parse(givenDateString);

            // Returns Date as long: the number of milliseconds since January 1, 1970, 00:00:00 GMT represented by this Date object.
            timeInMilliseconds = mDate.getTime();

        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        //Set MinDAte
        datePickerDialog.getDatePicker().setMinDate(timeInMilliseconds);

        // Set Maximum Date
        datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        // Shown only after both limits are set, so the first view of the picker already has its
        // range.
        datePickerDialog.show();

    }


    // TO get Fund Invested List
    public void getFundsInvestedDetails() {

        // Posts only investorId to the fund-invested endpoint and, after the response, opens
        // ShowAccountStatment, which is left to read getFundInvDtoList.
        JSONObject jsonObject = new JSONObject();

        String invId=sessionManager.geInvestoId();

        try {
            jsonObject.put("investorId", invId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Dismissed by both paths of onResponse and by the error listener.
        utilitiesPrasenterImplement.showProgressDialog(getActivity());

        String url = StaticValues.SERVER_GLOBLE_IP + "/accountStatement/appGetFundsInvestedDetails3";


        // POST  JsonObjectRequest
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            // Process res JsonOb
            @Override
            public void onResponse(JSONObject response) {

                JSONObject outerJobj = response;

                JSONArray jsonArray = new JSONArray();

                // A new list is made before any check, so even a response with no rows leaves a
                // non-null, empty list for the next screen.
                getFundInvDtoList = new ArrayList<>();

                try {
                    if (outerJobj.has("success")) {

                        // getString turns a JSON boolean into "true" or "false", so a boolean and
                        // a string value for success both match here.
                        if(outerJobj.getString("success").equals("true")) {


                            if (outerJobj.has("data")) {


                                // These are declared outside the loop and cleared for each row. A
                                // key missing from a row is left empty.
                                String fund_type_id = "", fund_id = "", fund_name = "", presentInvestedAmount = "", amount = "", unitCount = "";


                                jsonArray = outerJobj.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    fund_type_id = ""; fund_id = ""; fund_name = ""; presentInvestedAmount = ""; amount = ""; unitCount = "";

                                    if (jsonArray.getJSONObject(i).has("fund_type_id")) {
                                        fund_type_id = jsonArray.getJSONObject(i).getString("fund_type_id");
                                    }
                                    if (jsonArray.getJSONObject(i).has("fund_id")) {
                                        fund_id = jsonArray.getJSONObject(i).getString("fund_id");
                                    }
                                    if (jsonArray.getJSONObject(i).has("fund_name")) {
                                        fund_name = jsonArray.getJSONObject(i).getString("fund_name");
                                    }

                                    if (jsonArray.getJSONObject(i).has("presentInvestedAmount")) {
                                        presentInvestedAmount = jsonArray.getJSONObject(i).getString("presentInvestedAmount");
                                    }
                                    if (jsonArray.getJSONObject(i).has("amount")) {
                                        amount = jsonArray.getJSONObject(i).getString("amount");
                                    }
                                    if (jsonArray.getJSONObject(i).has("unitCount")) {
                                        unitCount = jsonArray.getJSONObject(i).getString("unitCount");
                                    }

                                    // Each row becomes one FundInvestedDto tagged "InvestedFund",
                                    // with empty strings for keys the row lacks.
                                    FundInvestedDto dto = new FundInvestedDto("InvestedFund",fund_type_id, fund_id, fund_name, presentInvestedAmount, amount, unitCount);

                                    getFundInvDtoList.add(dto);

                                }//End For
                            }

                        }
                        // When success is "false" the "response" key must exist, or getString
                        // throws and control jumps to the catch, which opens no screen; with "No
                        // Data" a single placeholder row of "No Data" strings is added.
                        if(outerJobj.getString("success").equals("false") && outerJobj.getString("response").equals("No Data")){

                            FundInvestedDto dto = new FundInvestedDto("InvestedFund","No Data", "No Data", "No Data", "No Data", "No Data", "No Data");
                            getFundInvDtoList.add(dto);
                        }


                    }// End if- Check success data
                    utilitiesPrasenterImplement.dismissProgressDialog();
                    // The screen opens whatever success said, even when that key is absent and the
                    // list is empty; it is skipped only on a JSON error or when the fragment has
                    // left its activity.
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), ShowAccountStatment.class);
                        intent.putExtra("IdForRv", "fund_invested");
                        startActivity(intent);
                    }


                } catch (JSONException e) {
                    utilitiesPrasenterImplement.dismissProgressDialog();
                    e.printStackTrace();
                }
            } // End onResponse()

        },//ErrorListeberner
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        utilitiesPrasenterImplement.dismissProgressDialog();
                        if (getActivity() != null) {
                            utilitiesPrasenterImplement.makeMyToast(getActivity(), "Something went Wrong !!");
                        }

                    }
                });

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                1f));
        // Uses the same 30-second, one-retry policy as the other two requests.
        requestQueue.add(request);
    }


    //Hit Wen button Go Pressed to get InvestmentHistory
    public void getInvestmentHistoryOnGo(final int idForBtn) {

        JSONObject jsonObject = new JSONObject();

        utilitiesPrasenterImplement.showProgressDialog(getActivity());

        String url="";

        // 1 selects the investment-history endpoint and any other value the tax-saving endpoint;
        // the same id later picks the PDF title.
        if (idForBtn==1) {


            url = StaticValues.SERVER_GLOBLE_IP + "/accountStatement/appGetInvestmentDetails";


        }else {

            url = StaticValues.SERVER_GLOBLE_IP + "/accountStatement/appGetTaxSavingDetails";

        }


        // POST  JsonObjectRequest
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            String resMsg = "";

            // Process res JsonOb
            @Override
            public void onResponse(JSONObject response) {

                JSONObject resposeJsonObj = response;

                JSONArray jsonArray = new JSONArray();

                // Replaced before the success check, so an earlier call's rows are not kept once a
                // new response arrives.
                getInvHistoryDtoList = new ArrayList<>();

                if (resposeJsonObj.has("success")) {
                    try {
                        // Rows are read only when success is "true"; each becomes an
                        // InvestmentHistoryDto tagged "InvestmentHistory".
                        if (resposeJsonObj.getString("success").equals("true")) {


                            // As in the fund list, a key missing from a row is left empty.
                            String _date = "", _FundName = "", _InvestedAmount = "", _FolioNumber = "", _FundType = "", _Status = "";


                            if (resposeJsonObj.has("data")) {

                                jsonArray = resposeJsonObj.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    _date = ""; _FundName = ""; _InvestedAmount = ""; _FolioNumber = ""; _FundType = ""; _Status = "";

                                    if (jsonArray.getJSONObject(i).has("Date")) {
                                        _date = jsonArray.getJSONObject(i).getString("Date");
                                    }
                                    if (jsonArray.getJSONObject(i).has("FundName")) {
                                        _FundName = jsonArray.getJSONObject(i).getString("FundName");
                                    }
                                    if (jsonArray.getJSONObject(i).has("InvestedAmount")) {
                                        _InvestedAmount = jsonArray.getJSONObject(i).getString("InvestedAmount");
                                    }
                                    if (jsonArray.getJSONObject(i).has("FolioNumber")) {
                                        _FolioNumber = jsonArray.getJSONObject(i).getString("FolioNumber");
                                    }
                                    if (jsonArray.getJSONObject(i).has("FundType")) {
                                        _FundType = jsonArray.getJSONObject(i).getString("FundType");
                                    }
                                    if (jsonArray.getJSONObject(i).has("Status")) {
                                        _Status = jsonArray.getJSONObject(i).getString("Status");
                                    }


                                    InvestmentHistoryDto dto = new InvestmentHistoryDto("InvestmentHistory",_date, _FundName, _InvestedAmount, _FolioNumber, _FundType, _Status);

                                    // Add the dto objects to Arraylist
                                    getInvHistoryDtoList.add(dto);


                                }
                            }  // End if- Check data

                            // The PDF address is built from the pdfPath key by adding
                            // StaticValues.PDF_PREFIX in front of the path returned by the server.
                            if (resposeJsonObj.has("pdfPath")) {

                                pdfName = resposeJsonObj.getString("pdfPath");

                                pdfUrl = StaticValues.PDF_PREFIX + pdfName;
                            }

                        }//End If Success
                        // Only the exact string "false" counts as failure. Any other value opens
                        // the PDF viewer, whether or not the success branch above ran, unless the
                        // fragment has left its activity by then.
                        if (resposeJsonObj.getString("success").equals("false")) {
                            result = "Failed To geting Info";
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "No pending statements", Toast.LENGTH_SHORT).show();
                            }
                            utilitiesPrasenterImplement.dismissProgressDialog();
                        } else {
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            if (getActivity() != null) {
                                // PdfOnWebView receives the address as PDF_URL and a title as
                                // PDF_TITLE, chosen from idForBtn below.
                                Intent intent_PdfWebView = new Intent(getActivity(), PdfOnWebView.class);
                                intent_PdfWebView.putExtra("PDF_URL", pdfUrl);

                                //Set Common view For Both button
                                if (idForBtn==1) {
                                    intent_PdfWebView.putExtra("PDF_TITLE", "Investment History");
                                }else {
                                    intent_PdfWebView.putExtra("PDF_TITLE", "Tax Saving Statment");

                                }
                                startActivity(intent_PdfWebView);
                            }
                        }

                    } catch (JSONException e) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        e.printStackTrace();
                    }
                }// ENd if - Check status



            } // End onResponse()

        },//ErrorListeberner
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        utilitiesPrasenterImplement.dismissProgressDialog();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Something went Wrong !!", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        // Same policy as the other requests: no cache, 30-second first timeout, one retry.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
                1f));
        requestQueue.add(request);
    }



    /**
     * Checks that both dates and a fund have been chosen for the panel given by btnId, then hands
     * off to buildMyJsonString. If the chosen name is not in the matching list, indexOf gives -1
     * and get throws IndexOutOfBoundsException, which the catch here prints, so no request is
     * made.
     */
    public void validateAndAdd(final int btnId) {

        try {

            // Fresh presenters replace those made in onCreateView each time Go is validated.
            utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
            commanValidationPresenterImplement = new CommanValidationPresenterImplement();

            if (btnId == 1) {

                // Date buttons keep their placeholder text until a date is picked, so a match
                // means that date was never chosen; the checks stop at the first missing value.
                if (btnDateFrom.getText().equals("From Date")) {
                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Select Date !!");
                    return;
                } else if (btnDateTo.getText().equals("To Date")) {
                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Select Date !!");
                    return;
                } else if (autoFund.getText().toString().equals("")) {
                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Select Fund !!");
                    return;
                }

                buildMyJsonString(btnId);
            } else {

                if (btnDateFromTaxSaving.getText().equals("From Date")) {
                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Select Date !!");
                    return;
                } else if (btnDateToTaxSaving.getText().equals("To Date")) {
                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Select Date !!");
                    return;
                } else if (autoFundTaxSaving.getText().toString().equals("")) {
                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Select Fund !!");
                    return;
                }

                buildMyJsonString(btnId);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    } // End  validateAndAdd


    /**
     * Reads the chosen panel's dates and fund into jsonObjectOuterForSave, maps a fund name to its
     * id, then starts the request; idBtn 1 uses the investment-history buttons and lists, any
     * other value the tax-saving ones.
     */
    void buildMyJsonString(int idBtn) {

        // A local SessionManager is used here instead of the field made in onCreateView.
        SessionManager sessionManager = new SessionManager(getActivity());
        String prefInvestorId = sessionManager.geInvestoId();

        String strBtnFromDate ="";
        String strBtnDateTo = "";
        String strAutoFund ="";

        if (idBtn == 1) {

            // Button text is trimmed and sent as-is, so the dates go out in the d-M-yyyy form the
            // picker wrote.
            strBtnFromDate = btnDateFrom.getText().toString().trim();
            strBtnDateTo = btnDateTo.getText().toString().trim();
            strAutoFund = autoFund.getText().toString().trim();
        }else {

            strBtnFromDate = btnDateFromTaxSaving.getText().toString().trim();
            strBtnDateTo = btnDateToTaxSaving.getText().toString().trim();
            strAutoFund = autoFundTaxSaving.getText().toString().trim();
        }

        jsonObjectOuterForSave = new JSONObject();

        try {
            jsonObjectOuterForSave.put("investorId", prefInvestorId);
            jsonObjectOuterForSave.put("fromDate", strBtnFromDate);
            jsonObjectOuterForSave.put("toDate", strBtnDateTo);



            // "all" is sent as the literal string; any other name is mapped by position, so a name
            // at index 3 of the name list sends the id at index 3 of the id list, as a string.
            if (strAutoFund.equals("all")) {
                jsonObjectOuterForSave.put("fundSelect", "all");

            } else {

                if (idBtn == 1) {
                    int indexOfItem = alInvestedFundNameList.indexOf(strAutoFund);
                    strAutoFund = String.valueOf(alInvestedFundIdList.get(indexOfItem));

                    jsonObjectOuterForSave.put("fundSelect", strAutoFund);
                }else {

                    int indexOfItem = alInvTaxSavingsFundList.indexOf(strAutoFund);
                    strAutoFund = String.valueOf(alInvTaxSavingsFundIdList.get(indexOfItem));

                    jsonObjectOuterForSave.put("fundSelect", strAutoFund);

                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Clled this Metgtod Service
        getInvestmentHistoryOnGo(idBtn);

    }// End buildMyJsonString()


    ///To show a confirmation alert before opening the fund invested or capital gain statement
    public void showAlertBoxForConfirm(String msg,String titleMsg,final int type) {
        // Only an OK button is set, so cancelling the dialog does nothing; OK runs
        // getFundsInvestedDetails for type 1, opens AccountCapitalGain for type 2, and does
        // nothing for any other type.
        new AlertDialog.Builder(getActivity())
                .setTitle(titleMsg)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if(type==1) {

                            getFundsInvestedDetails();
                        }else if(type==2){
                            Intent intent = new Intent(getActivity(), AccountCapitalGain.class);
                            startActivity(intent);
                        }
                    }
                })
                .show();
    }

}
