/*
 * Lets the user change an existing investment batch and its request date. onCreate reads the plan
 * type, batch id, request date and fund type id from the launching intent, picks the SIP or
 * one-time layout, and posts a load request; its reply fills the fund rows and the total, then
 * starts the holiday list fetch. The date button opens a picker that rejects weekends, today,
 * tomorrow, the 29th to 31st and listed holidays by writing "Select Date" back onto the button.
 * Submit checks that text, builds the save body from the rows and a parallel id list, and posts
 * it; on success this screen finishes and CancelModifyMainAct opens. The string "SIP Monthly"
 * decides the layout, endpoints, JSON keys and body shape, and all requests share one Volley queue
 * that onDestroy cancels and stops.
 */
package com.garreren.invest.investocafeapp.cancel_modify_funds;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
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
import com.garreren.invest.investocafeapp.adapters.ListViewAdapter;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view, list and adapter fields are public static, so they are reachable without an instance;
 * onDestroy clears the view ones only while they still belong to this instance.
 */
public class ModifyFundMainAct extends AppCompatActivity implements View.OnClickListener {

    private Timer timer;
    EditText etMonth;
    AppCompatButton btnDate, btnCancel, btnSubmit;
    /**
     * Comes from the intent with 0 as default. It is sent as fundTypeId in every POST body and
     * passed back as the "fundId" extra after a successful save.
     */
    int fundTypeIntentId=0;
    /**
     * Must be present in the intent, because equals is called on it directly. Only the exact text
     * "SIP Monthly" selects the SIP path; any other value takes the one-time path.
     */
    String planTyp1 = "";
    String batchId1 = "";
    /**
     * Held in yyyy-MM-dd form, as parsed in showDatePicker. It is the button's first text, and the
     * dialog's Cancel button restores it.
     */
    String requestDatee = "";
    /**
     * Bound in findingComponent and set to null in onDestroy only when it still points at this
     * instance's view.
     */
    public  static TextView tvTotalAmt ;
    Toolbar toolbar;
    public static ArrayList<HashMap<String, String>> listDuplicate;
    /**
     * Holds one map per fund row with keys "First" (fund name), "Second" (minimum amount) and
     * "Thired" (current amount, truncated to whole units).
     */
    public static ArrayList<HashMap<String, String>> list;
    public static ListViewAdapter adapter;
    public static ArrayList<String> alFundTypeId;
    public static ArrayList<String> alFundTypeName;
    /**
     * Filled in step with list, one id per row, so index i here belongs to row i of list; both
     * build methods depend on that alignment.
     */
    public static ArrayList<String> alMonthlyInvestedId;
    static public ListView lvDetails;
    int miniMumAmtForPurchase =0;
    public static CommanValidationPresenterImplement commanValidationPresenterImplement;
    public static UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    String totalAmt = "";
    String fundTypeName = "";
    String fundTypeId = "0";
    String netBanking = "false";
    /**
     * Read from the first investFunds element of the load reply, and only on the SIP path.
     */
    String no_of_months;
    /**
     * Holds zero-padded yyyy-MM-dd strings from the holiday endpoint. It is replaced by an empty
     * list when the fetch starts, so until the reply arrives no date is rejected as a holiday.
     */
    ArrayList<String> listForHoliday = new ArrayList<>();

    SessionManager sessionManager;
    RequestQueue requestQueue;
    /**
     * Built by buildMyJsonString or buildMyJsonStringForSip, which then call
     * appModifyInvestmentFunds; that method posts whatever this field holds, so it must be built
     * first.
     */
    JSONObject jsonObjectOuterForSave;
    JSONArray jsonArrayOuter ,jsonInnerArray;

    @TargetApi(21)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        planTyp1 = intent.getStringExtra("planTyp1");
        batchId1 = intent.getStringExtra("batchId1");
        requestDatee = intent.getStringExtra("requestDatee");
        fundTypeIntentId = intent.getIntExtra("fundTypeIntentId", 0);

        // Only modify_sip is read for etMonth, so etMonth stays null on the one-time path; every
        // other use of etMonth is guarded by the same plan check.
        if(planTyp1.equals("SIP Monthly")){

            setContentView(R.layout.modify_sip);
            etMonth=(EditText)findViewById(R.id.et_month_invest);
            etMonth.setText(no_of_months);

        }else{

            setContentView(R.layout.modify_onetime);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Fund Modify");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The status bar colour calls exist only from API 21 up, which is why they sit behind this
        // runtime check.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        findingComponent();
        // The button shows the stored request date until the user picks another one;
        // validateAndAdd only refuses the text "Select Date".
        btnDate.setText(requestDatee);

        // The lists are created here so the load reply can add to them; alMonthlyInvestedId is
        // created only here and is not reset again by getmodifyMyInvestment.
        alFundTypeId = new ArrayList<>();
        alFundTypeName = new ArrayList<>();
        alMonthlyInvestedId = new ArrayList<>();
        sessionManager = new SessionManager(this);
        requestQueue = Volley.newRequestQueue(this);

        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();

        list = new ArrayList<>();
        listDuplicate = new ArrayList<>();
        // Without a connection the load is skipped and the list stays empty, so a later Submit
        // ends in the "Try Again" alert from validateAndAdd.
        boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(this);
        if (netStatus) {

            getmodifyMyInvestment();

        } else {
            utilitiesPrasenterImplement.showMyAlertBox(this, "Please Check Your Internet Connection");
        }

        btnDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's home arrow acts like the system Back key, and super still receives the
        // item afterwards.
        if (id == android.R.id.home) {

            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up views that exist in both layouts; it must run after setContentView and before any
     * listener or text is set on these views.
     */
    void findingComponent() {

        btnCancel = (AppCompatButton) findViewById(R.id.btn_cancel);
        btnSubmit = (AppCompatButton) findViewById(R.id.btn_submit);
        btnDate = (AppCompatButton) findViewById(R.id.btn_date_invest);
        tvTotalAmt=(TextView)findViewById(R.id.tv_total_invest);
        lvDetails=(ListView)findViewById(R.id.list_view_invest);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_date_invest: {
                showDatePicker();
                break;
            }
            case R.id.btn_submit: {

                boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(this);

                if (netStatus) {

                    validateAndAdd();

                } else {
                    utilitiesPrasenterImplement.showMyAlertBox(this, "Please Check Your Internet Connection");
                }


                break;
            }
            // finish ends the activity, and onBackPressed then runs the default back handling on
            // the same finishing activity.
            case R.id.btn_cancel: {
                finish();
                onBackPressed();
                break;
            }

        }
    }

    public void datePickerClicked() {

        Calendar cal = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth, 0, 0);
                int mn = cal.get(Calendar.MONTH);
                int monthname = mn + 1;
                int dayname = cal.get(Calendar.DATE);
                int yearname = cal.get(Calendar.YEAR);

                String selectedDate = String.valueOf(yearname + "-" + monthname + "-" + dayname);
                btnDate.setText(selectedDate);
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));

        Calendar cal15 = Calendar.getInstance();
        cal15.set(cal15.get(Calendar.YEAR), cal15.get(Calendar.MONTH), cal15.get(Calendar.DATE));
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        datePickerDialog.show();

    }

    /**
     * Builds an AlertDialog around the custom picker layout. The DatePickerDialog built below is
     * configured but never shown; the inline DatePicker and the Choose button do the work.
     */
    public void showDatePicker() {
        LayoutInflater inflater = getLayoutInflater();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        View customView = inflater.inflate(R.layout.custom_date_picker, null);
        dialogBuilder.setView(customView);

        final Calendar now = Calendar.getInstance();
        final DatePicker datePicker = (DatePicker) customView.findViewById(R.id.dialog_datepicker);
        final TextView dateTextView = (TextView) customView.findViewById(R.id.dialog_dateview);
        // Both formatters use dd-MM-yyyy, so the date the picker writes to the button can be
        // parsed back the next time the dialog opens.
        final SimpleDateFormat dateViewFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.GERMANY);
        final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.GERMANY);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, monthOfYear, dayOfMonth, 0, 0);
                int mn = cal.get(Calendar.MONTH);
                int monthname = mn + 1;
                int dayname = cal.get(Calendar.DATE);
                int yearname = cal.get(Calendar.YEAR);

                String selectedDate = String.valueOf(yearname + "-" + monthname + "-" + dayname);
                btnDate.setText(selectedDate);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        // The picker starts on today unless the button text parses as dd-MM-yyyy. The "Select
        // Date" placeholder fails to parse, so the picker then falls back to today.
        Calendar choosenDate = Calendar.getInstance();
        int year = choosenDate.get(Calendar.YEAR);
        int month = choosenDate.get(Calendar.MONTH);
        int day = choosenDate.get(Calendar.DAY_OF_MONTH);

        try {
            Date choosenDateFromUI = formatter.parse(btnDate.getText().toString());
            choosenDate.setTime(choosenDateFromUI);
            year = choosenDate.get(Calendar.YEAR);
            month = choosenDate.get(Calendar.MONTH);
            day = choosenDate.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        Calendar cal15 = Calendar.getInstance();
        cal15.set(year, month, day);

        // Cancel restores the stored request date, even if an earlier Choose had set another date
        // or "Select Date".
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                btnDate.setText(requestDatee);
                dialog.dismiss();
            }
        });

        dialogBuilder.setPositiveButton("Choose", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // choosen keeps the current time of day, while isTodayOrTomorrow compares only
                // year and day of year, so the time does not matter.
                Calendar choosen = Calendar.getInstance();
                choosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());

                // Formats as dd-MM-yyyy, for example day 5 of month index 2 gives "05-03-"
                // followed by the four-digit year.
                String strDate_ = dateViewFormatter.format(choosen.getTime());
                // dt is the unpadded day number, so days 29 to 31 match the literal strings "29",
                // "30" and "31".
                String dt = String.valueOf(choosen.get(Calendar.DAY_OF_MONTH));

                // weekends, today and tomorrow are rejected, as are the 29th to 31st
                if (choosen.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || choosen.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || isTodayOrTomorrow(choosen, now)) {

                    final Toast toast = Toast.makeText(ModifyFundMainAct.this, "Please select next date as saturday and sunday are not allowed for investments", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();
                    btnDate.setText("Select Date");

                } else if (dt.equals("29") || dt.equals("30") || dt.equals("31")) {

                    final Toast toast = Toast.makeText(ModifyFundMainAct.this, "Please select next date as 29, 30 and 31st are not allowed for investments", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();
                    btnDate.setText("Select Date");

                } else {

                    btnDate.setText(strDate_);
                }

                // The holiday strings are zero-padded yyyy-MM-dd, so month and day are padded
                // before comparing; month index 2 and day 5 give "-03-05".
                String _year = String.valueOf((choosen.get(Calendar.YEAR)));
                String _month = String.valueOf((choosen.get(Calendar.MONTH) + 1));
                String _day = String.valueOf(choosen.get(Calendar.DAY_OF_MONTH));

                if (_month.length() == 1) {
                    _month = "0" + _month;
                }
                if (_day.length() == 1) {
                    _day = "0" + _day;
                }

                // This loop runs after the checks above whatever their outcome, so a holiday
                // overrides an accepted date with "Select Date" and shows its own toast.
                for (String dateHoliday : listForHoliday) {

                    if (dateHoliday.equals(_year + "-" + _month + "-" + _day)) {

                        final Toast toast = Toast.makeText(ModifyFundMainAct.this, "Please select next date as " + _day + "-" + _month + "-" + _year + " is a market holiday.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                        btnDate.setText("Select Date");
                    }

                }
                dialog.dismiss();
            }
        });

        final AlertDialog dialog = dialogBuilder.create();

        // Starts the inline picker on the date chosen above and re-checks the preview on every
        // change. The Choose button reads the picker's values, not the preview text.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar choosenDate = Calendar.getInstance();
                choosenDate.set(year, monthOfYear, dayOfMonth);

                dateTextView.setText(dateViewFormatter.format(choosenDate.getTime()));

                String dt = String.valueOf(choosenDate.get(Calendar.DAY_OF_MONTH));

                // Same rules as the Choose button, but this only sets the preview text and colour.
                // Today and tomorrow are matched by their full calendar date.
                if (choosenDate.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || choosenDate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || isTodayOrTomorrow(choosenDate, now)) {

                    dateTextView.setText("Please select next date as saturday and sunday are not allowed for investments");
                    // The first colour marks a rejected date and the colour in the else branch
                    // marks an accepted one; the text shows why the date was rejected.
                    dateTextView.setTextColor(Color.parseColor("#f5e21422"));

                } else if (dt.equals("29") || dt.equals("30") || dt.equals("31")) {

                    dateTextView.setText("Please select next date as 29, 30 and 31st are not allowed for investments");
                    dateTextView.setTextColor(Color.parseColor("#f5e21422"));

                } else {
                    dateTextView.setTextColor(Color.parseColor("#2183f3"));

                }
                String _year = String.valueOf((choosenDate.get(Calendar.YEAR)));
                String _month = String.valueOf((choosenDate.get(Calendar.MONTH) + 1));
                String _day = String.valueOf(choosenDate.get(Calendar.DAY_OF_MONTH));

                if (_month.length() == 1) {
                    _month = "0" + _month;
                }
                if (_day.length() == 1) {
                    _day = "0" + _day;
                }

                // As in the Choose button, the holiday match is checked last, so it replaces any
                // earlier preview text and colour.
                for (String dateHoliday : listForHoliday) {

                    if (dateHoliday.equals(_year + "-" + _month + "-" + _day)) {

                        dateTextView.setText("Please select next date as " + _day + "-" + _month + "-" + _year + " is a market holiday.");
                        dateTextView.setTextColor(Color.parseColor("#f5e21422"));
                    }

                }
            }

        });

        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(requestDatee);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        date.getTime();
        // The minimum is one second before now, so earlier days cannot be chosen while today stays
        // in range; the today and tomorrow rule is still applied afterwards.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    private Calendar dateToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Returns true when day falls on the same calendar date as now or the one after, comparing
     * year and day of year. now is cloned before adding a day, so the caller's calendar is
     * unchanged. On the last day of a year, next rolls to day 1 of the following year, and the
     * year test matches it correctly.
     */
    public static boolean isTodayOrTomorrow(Calendar day, Calendar now) {
        Calendar next = (Calendar) now.clone();
        next.add(Calendar.DATE, 1);
        return (day.get(Calendar.YEAR) == now.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR))
                || (day.get(Calendar.YEAR) == next.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == next.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Posts the batch, investor, user and fund type ids to the SIP or one-time modify endpoint.
     * The reply fills list, the two fund lists and alMonthlyInvestedId, sets the total and the
     * adapter, and then starts the holiday fetch.
     */
    public void getmodifyMyInvestment() {

        alFundTypeId = new ArrayList<>();
        alFundTypeName = new ArrayList<>();
        list = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("batchId",batchId1);
            jsonObject.put("investorId", sessionManager.geInvestoId());
            jsonObject.put("userId", sessionManager.getUserCode());
            jsonObject.put("fundTypeId", fundTypeIntentId);



        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog is dismissed by the reply or error handler below, and again by the
        // holiday handlers.
        utilitiesPrasenterImplement.showProgressDialog(ModifyFundMainAct.this);
        String url;
        if(planTyp1.equals("SIP Monthly")) {
             url = StaticValues.SERVER_GLOBLE_IP + "/purchase/appModifysip";
        }else{
             url = StaticValues.SERVER_GLOBLE_IP + "/purchase/appModify";
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                JSONObject outerJobj = response;
                JSONArray innerFirstJArr = new JSONArray();
                JSONObject innerSecondJobj = new JSONObject();
                JSONObject ObjectData = new JSONObject();
                int tempTotal=0;
                try {


                    // A reply without investFunds leaves list empty but still sets a zero total,
                    // binds the adapter and fetches holidays.
                    if (outerJobj.has("investFunds")) {
                        innerFirstJArr = outerJobj.getJSONArray("investFunds");

                        if(planTyp1.equals("SIP Monthly")) {
                            // Only the first element is read for the month count; if investFunds
                            // is empty, getJSONObject(0) throws and the catch skips the rest of
                            // this handler.
                            innerSecondJobj = innerFirstJArr.getJSONObject(0);
                            no_of_months = innerSecondJobj.getString("no_of_months");

                            etMonth.setText(no_of_months);
                        }
                        for (int i = 0; i < innerFirstJArr.length(); i++) {
                            innerSecondJobj = innerFirstJArr.getJSONObject(i);


                            // Elements without fund_name are skipped entirely, so they add neither
                            // a row nor an id and the parallel lists stay aligned.
                            if (innerSecondJobj.has("fund_name")) {


                                String monthInvId = "";
                                String fundId = "";
                                String fund_name = "";
                                String min_purchase_amt = "";
                                String sip_min_purchase_amt = "";
                                String purchase_amt = "";

                                if (innerSecondJobj.has("fund_id")) {
                                    fundId = innerSecondJobj.getString("fund_id");
                                }

                                if(planTyp1.equals("SIP Monthly")) {

                                    // The row id comes from monthly_investment_id on the SIP path
                                    // and from purchased_units_id otherwise; it is later sent as
                                    // the first element of each row in the save body.
                                    if (innerSecondJobj.has("monthly_investment_id")) {

                                        monthInvId = innerSecondJobj.getString("monthly_investment_id");
                                    }


                                }else{

                                    if (innerSecondJobj.has("purchased_units_id")) {

                                        monthInvId = innerSecondJobj.getString("purchased_units_id");
                                    }
                                }

                                if (innerSecondJobj.has("fund_name")) {
                                    fund_name = innerSecondJobj.getString("fund_name");

                                }

                                if(planTyp1.equals("SIP Monthly")) {
                                    if (innerSecondJobj.has("SIP_min_amount")) {
                                        // Amounts are parsed as doubles and truncated to int, for
                                        // example "1500.75" becomes 1500. The amount counts toward
                                        // the total only when the minimum key is present;
                                        // otherwise the row keeps an empty amount.
                                        sip_min_purchase_amt = String.valueOf((int) Double.parseDouble(innerSecondJobj.getString("SIP_min_amount")));
                                        purchase_amt = String.valueOf((int) Double.parseDouble(innerSecondJobj.getString("amount")));
                                        tempTotal += (int) Double.parseDouble(purchase_amt);
                                    }
                                }
                                else{
                                    if (innerSecondJobj.has("min_purchase_amt")) {
                                        min_purchase_amt = String.valueOf((int) Double.parseDouble(innerSecondJobj.getString("min_purchase_amt")));
                                        purchase_amt = String.valueOf((int) Double.parseDouble(innerSecondJobj.getString("purchased_amount")));
                                        tempTotal += (int) Double.parseDouble(purchase_amt);
                                    }

                                }
                                // These three lists and list are appended together, one entry each
                                // per fund, so an index refers to the same fund in all of them.
                                alFundTypeId.add(fundId);
                                alFundTypeName.add(fund_name);
                                alMonthlyInvestedId.add(monthInvId);

                                final HashMap<String, String> hasForList = new HashMap<>();
                                hasForList.put("First", fund_name);

                                if(planTyp1.equals("SIP Monthly")) {
                                    hasForList.put("Second", String.valueOf(sip_min_purchase_amt));
                                    hasForList.put("Thired", purchase_amt);
                                }
                                else{
                                    hasForList.put("Second", min_purchase_amt);
                                    hasForList.put("Thired", purchase_amt);
                                }

                                list.add(hasForList);

                            }

                        }

                    }
                    if (outerJobj.has("fundTypeName")) {
                        fundTypeName = outerJobj.getString("fundTypeName");

                    }
                    if (outerJobj.has("fundTypeId")) {
                        fundTypeId = outerJobj.getString("fundTypeId");

                    }

                    // tempTotal is the sum of the truncated amounts, for example 1500 + 2000 gives
                    // 3500.
                    tvTotalAmt.setText(String.valueOf(tempTotal));
                    adapter = new ListViewAdapter(ModifyFundMainAct.this, list, 11,1);
                    lvDetails.setAdapter(adapter);


                    // The holiday fetch is chained here so it runs only after a parsed reply; a
                    // JSON error earlier in the handler skips it.
                    getCalenderValidation();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                utilitiesPrasenterImplement.dismissProgressDialog();

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(ModifyFundMainAct.this, "Something went Wrong !!");
            }
        });
        // Caching is off so each load reads fresh server data. The policy allows 30000 ms per
        // attempt with Volley's default retry count and backoff multiplier.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    /**
     * Posts jsonObjectOuterForSave to the SIP or one-time save endpoint. Success is read from the
     * "success" key compared with the text "true".
     */
    public void appModifyInvestmentFunds(){

        utilitiesPrasenterImplement.showProgressDialog(ModifyFundMainAct.this);

        String url;
        if(planTyp1.equals("SIP Monthly")) {
            url = StaticValues.SERVER_GLOBLE_IP + "/purchase/appModifysipPurchasedFundsOnServer";
        }else{
            url = StaticValues.SERVER_GLOBLE_IP + "/purchase/appModifyPurchasedFundsOnServer";
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            String resMsg="";
            @Override
            public void onResponse(JSONObject response) {

                JSONObject resposeJsonObj=response;

                if(resposeJsonObj.has("success")){
                    try {
                        if(resposeJsonObj.getString("success").equals("true")){

                            utilitiesPrasenterImplement.makeMyToast(ModifyFundMainAct.this, "Your Modification hasbeen Successfull");
                            // On success the activity finishes and CancelModifyMainAct opens with
                            // the fund type id as "fundId".
                            Intent inFor = new Intent(ModifyFundMainAct.this, CancelModifyMainAct.class);
                            inFor.putExtra("fundId", fundTypeIntentId);
                            finish();
                            startActivity(inFor);

                        }
                        else {
                            // A reply with success other than "true" shows an alert and closes the
                            // progress dialog, leaving the screen open for another try.
                            utilitiesPrasenterImplement.showMyAlertBox(ModifyFundMainAct.this, "Failed to Process");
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
                utilitiesPrasenterImplement.makeMyToast(ModifyFundMainAct.this, "Something went Wrong !!");
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    /**
     * The button text "Select Date" is the marker the picker writes for a rejected date, so it
     * blocks submission. An empty list means the load failed or returned no rows. Any exception
     * from the build methods, such as a non-numeric amount, lands in the catch and shows the retry
     * alert.
     */
    public void validateAndAdd() {

        try {
            if (btnDate.getText().toString().equals("Select Date")) {

                utilitiesPrasenterImplement.showMyAlertBox(ModifyFundMainAct.this, "Select Date");

            } else {

                if (list.size() > 0) {

                    if(planTyp1.equals("SIP Monthly")) {
                        buildMyJsonStringForSip();
                    }
                    else{
                        buildMyJsonString();
                    }

                }else{
                    utilitiesPrasenterImplement.showMyAlertBox(this, "Try Again After Some time");
                }

            }

        } catch (Exception e) {

            e.printStackTrace();
            utilitiesPrasenterImplement.showMyAlertBox(this, "Try Again After Some time");
        }
    }

    /**
     * Builds the one-time save body: the common ids, the button's date text as requestDate, and a
     * "json" array with one inner array per row that has a positive amount.
     */
    void buildMyJsonString(){

        jsonObjectOuterForSave = new JSONObject();
        jsonArrayOuter = new JSONArray();

        String strDate = btnDate.getText().toString();
        try {

            jsonObjectOuterForSave.put("batchId", batchId1);
            jsonObjectOuterForSave.put("investorId", sessionManager.geInvestoId());
            jsonObjectOuterForSave.put("userId", sessionManager.getUserCode());
            jsonObjectOuterForSave.put("fundTypeId", fundTypeIntentId);
            jsonObjectOuterForSave.put("requestDate", strDate);



            for (int i = 0; i < list.size(); i++) {
                jsonInnerArray=new JSONArray();
                final HashMap<String, String> map = list.get(i);
                // The "First" key holds the fund name, so the third element of each inner array is
                // the name shown in the row.
                String fundIdForSave = map.get("First");
                String fundAmt = map.get("Thired");
                // The amount is truncated to int; a row with 0 is left out of the body. For
                // example, id "17", amount "2000" and name "X Fund" become ["17", 2000, "X Fund"].
                int dblFundAmt = (int) Double.parseDouble(fundAmt);

                if (dblFundAmt > 0) {

                    // Index i selects the id added for the same row in the load reply, which
                    // relies on list and alMonthlyInvestedId being filled in step.
                    String alPurchaseid = alMonthlyInvestedId.get(i);
                    jsonInnerArray.put(alPurchaseid);
                    jsonInnerArray.put(dblFundAmt);
                    jsonInnerArray.put(fundIdForSave);
                    jsonArrayOuter.put(jsonInnerArray);

                }

            }


            jsonObjectOuterForSave.put("json", jsonArrayOuter);

            appModifyInvestmentFunds();

        } catch (JSONException e) {

            e.printStackTrace();
        }


    }

    /**
     * Builds the SIP save body in the same shape as buildMyJsonString, with noOfMonths taken from
     * etMonth as entered.
     */
    void buildMyJsonStringForSip(){

        jsonObjectOuterForSave = new JSONObject();
        jsonArrayOuter = new JSONArray();

        String strDate = btnDate.getText().toString();
        try {

            jsonObjectOuterForSave.put("batchId", batchId1);
            jsonObjectOuterForSave.put("investorId", sessionManager.geInvestoId());
            jsonObjectOuterForSave.put("userId", sessionManager.getUserCode());
            jsonObjectOuterForSave.put("fundTypeId", fundTypeIntentId);
            jsonObjectOuterForSave.put("requestDate", strDate);
            String new_month=etMonth.getText().toString();
            if(planTyp1.equals("SIP Monthly")){

                try {
                    jsonObjectOuterForSave.put("noOfMonths", new_month);
                }catch (JSONException e){

                    e.printStackTrace();
                }
            }

            for (int i = 0; i < list.size(); i++) {
                jsonInnerArray=new JSONArray();
                final HashMap<String, String> map = list.get(i);
                String fundIdForSave = map.get("First");
                String fundAmt = map.get("Thired");
                // Rows with a non-positive amount are skipped. Unlike the one-time body, the
                // amount goes in as the original string, so "2000" gives ["17", "2000", "X Fund"].
                if(Double.valueOf(fundAmt)>0){
                    String monthlInvId=alMonthlyInvestedId.get(i);
                    jsonInnerArray.put(monthlInvId);
                    jsonInnerArray.put(fundAmt);
                    jsonInnerArray.put(fundIdForSave);
                    jsonArrayOuter.put(jsonInnerArray);
                }



            }


            jsonObjectOuterForSave.put("json", jsonArrayOuter);

            appModifyInvestmentFunds();

        } catch (JSONException e) {

            e.printStackTrace();
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The filter accepts every request, so all pending loads, saves and holiday fetches are
        // cancelled before the queue stops and no reply reaches this finished activity.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        requestQueue.stop();
        // The static views are cleared only if they still belong to this instance, so a newer
        // instance that has already rebound them keeps its own references.
        if (tvTotalAmt == findViewById(R.id.tv_total_invest)) {
            tvTotalAmt = null;
            lvDetails = null;
            adapter = null;
        }
        super.onDestroy();
    }

    /**
     * Fetches the holiday list with a GET request and an empty JSON body. Only a reply whose
     * success value is the text "true" and that has a data array adds dates, taking HollidayDate
     * from each element that has it.
     */
    public void getCalenderValidation() {

        final JSONObject jsonObject = new JSONObject();
        listForHoliday = new ArrayList<>();

        final String url = StaticValues.SERVER_GLOBLE_IP + "/purchase/appHollidays";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                JSONObject outerJobj = response;
                JSONArray innerFirstJArr = new JSONArray();
                JSONObject innerSecondJobj = new JSONObject();

                try {


                    if (outerJobj.has("success")) {

                        if (outerJobj.getString("success").equals("true")) {

                            if (outerJobj.has("data")) {

                                innerFirstJArr = outerJobj.getJSONArray("data");

                                for (int i = 0; i < innerFirstJArr.length(); i++) {

                                    innerSecondJobj = innerFirstJArr.getJSONObject(i);

                                    if (innerSecondJobj.has("HollidayDate")) {

                                        final String hollidayDate = innerSecondJobj.getString("HollidayDate");

                                        listForHoliday.add(hollidayDate);

                                    }
                                }
                            }
                        }
                    }

                    // The progress dialog shown by getmodifyMyInvestment is closed here as well,
                    // since this fetch is the last step of the load chain.
                    utilitiesPrasenterImplement.dismissProgressDialog();

                } catch (JSONException e) {
                    e.printStackTrace();
                    utilitiesPrasenterImplement.dismissProgressDialog();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(ModifyFundMainAct.this, "Something went Wrong !!");
            }
        });
        // The same 30000 ms timeout and default retry policy as the other requests, with caching
        // off so holidays are read fresh each time.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);


    }
}
