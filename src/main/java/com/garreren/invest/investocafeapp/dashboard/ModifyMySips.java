/*
 * Loads one monthly SIP from the server, lets the user raise its amount and number of months or
 * move its next date, and posts the change back. onCreate reads the SIP id and date from the
 * intent, binds the views and, when online, calls getDataForUpdateMySips, whose response fills the
 * shared fields and then chains getCalenderValidation to load market holidays. showDatePicker
 * checks a picked date against weekends, today and tomorrow, days 29 to 31 and the holiday list
 * before writing it to btnDate. The Modify button runs validateForModify, then buildMyJsonString,
 * which calls modifyCurrSip, and each of these reads fields that the first fetch set.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.cancel_modify_funds.ModifyFundMainAct;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Here we fetch data of one sip from server and send the modified data back to it,
 * here user can change the date , amount and no. of months of the sip
 */

public class ModifyMySips extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;

    CommanValidationPresenterImplement commanValidationPresenterImplement;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    String selectedDate1 = "";

    SessionManager sessionManager;
    /**
     * Comes from the intent extra "monthly_inv_id". It is sent as monthlyInvestmentId when
     * fetching, and it is put twice into the inner array of the modify request.
     */
    String monthlyInvId = "";
    /**
     * Comes from the intent extra "next_sip_date". The date dialog's Cancel button writes it back
     * to btnDate, and showDatePicker parses it with a yyyy-MM-dd pattern.
     */
    String requestDatee = "";

/**
 * Shared request body. getDataForUpdateMySips and buildMyJsonString each store a new object here
 * before sending, and modifyCurrSip posts whatever buildMyJsonString stored last.
 */
JSONObject jsonObjectOuterForSave ;
    RequestQueue requestQueue;
    double minAmt = 0.0;
    /**
     * Set from SIP_min_amount by parsing it as a double and then truncating it, so "499.9" becomes
     * 499. It stays 0 until the fetch answers, so until then the amount watcher accepts any
     * amount.
     */
    int minamt_int = 0;
    public static String SIP_min_amount = "";
    /**
     * Holds the server's text as received. validateForModify compares it with the lowercased
     * button text to tell whether the date was changed.
     */
    public static String next_investment_date = "";
    String scheme_description = "";
    /**
     * Raw server text. It is parsed as a double for the no-reduction check and compared as a
     * string to detect an unchanged amount, so "1000.0" from the server and a typed "1000" count
     * as different.
     */
    String amount = "";
    /**
     * Stays "" until the fetch answers. validateForModify parses it with Integer.parseInt, and the
     * resulting exception on "" is caught there, so pressing Modify before the data arrives does
     * nothing.
     */
    String no_of_months ="";
    /**
     * The value "3" turns on the multiple-of-500 amount rule in validateForModify.
     */
    String fund_type_id ="";
    String monthly_investment_id = "";
    double Amt = 0.0;
    /**
     * The server amount truncated to an int, used only for display. With "1500.75", Amt is 1500.75
     * and amt_int is 1500.
     */
    int amt_int = 0;
/**
 * Holds the holiday dates as server strings. They are matched exactly against yyyy-MM-dd keys
 * built from the picked date. getCalenderValidation replaces this list with a new one before it
 * sends its request.
 */
ArrayList<String> listForHoliday = new ArrayList<>();
// findingComponent
    public static  EditText et_amt_mysipupdate ;
    public static  EditText no_of_month_youwant ;
    public static Button btnModify ;
    public static Button btnCancel ;
    public static Button btnDate;
    TextView tvTotal , tv_update_title ;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_mysips_dialog);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Modify Monthly SIP in Funds");
        // On API 21 and above, the app draws the status bar itself in colorPrimaryDark instead of
        // leaving it translucent.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 21) {
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));     //status bar or the time bar at the top
            }
        }
        // The up arrow's menu item is routed to onBackPressed in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        sessionManager = new SessionManager(this);
        // This one queue carries the fetch, the holiday and the modify requests, and onDestroy
        // stops it.
        requestQueue = Volley.newRequestQueue(this);

        /**
         * Receiving montlyinvId and next sip date
         */
        Intent intent = getIntent();
        monthlyInvId = intent.getStringExtra("monthly_inv_id");
        requestDatee = intent.getStringExtra("next_sip_date");


        // Must run before the setOnClickListener calls below, because the buttons are null until
        // it binds them.
        findingComponent();
        btnDate.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnModify.setOnClickListener(this);
        /** it wil check for internet connection ,
         * here we get min_amount & next sip date from server for one sip*/

        boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(this);
        // Without a connection neither fetch runs. minamt_int stays 0, no_of_months stays empty
        // and listForHoliday stays empty.
        if(netStatus){
            getDataForUpdateMySips();
        }else{
            utilitiesPrasenterImplement.showMyAlertBox(this , "Please Check Your Internet Connection");
        }

        // Mirrors the typed amount into tvTotal, but only once the amount reaches the minimum.
        et_amt_mysipupdate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
// the total is updated only when the amount entered is not less than min_amount
                String strUpdateAmt = et_amt_mysipupdate.getText().toString().trim();
                if(!strUpdateAmt.equals("")){
                    int Amt = Integer.parseInt(strUpdateAmt);
                    // With a minimum of 500, typing "1000" updates tvTotal only at the last
                    // keystroke, because "1", "10" and "100" are below 500. Deleting back to "100"
                    // leaves tvTotal showing 1000.
                    if(Amt >= minamt_int){
                        tvTotal.setText(strUpdateAmt);
                    }
                }
            }
        });

        no_of_month_youwant.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String strUpdateAmt = no_of_month_youwant.getText().toString();
                // no_of_months stays empty until the fetch completes, so it is parsed only once set.
                if(!strUpdateAmt.equals("") && !no_of_months.equals("")){
                    Integer.parseInt(strUpdateAmt);
                    Integer.parseInt(no_of_months);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still pending are not processed
        // after the screen is destroyed.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // An item with this id behaves like the back key. The call then still falls through to the
        // superclass for every item.
        if (id == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }
    /**
     * Binds the layout's widgets into the fields. onCreate calls it once, before any listener is
     * attached.
     */
    public void findingComponent() {
        et_amt_mysipupdate = (EditText) findViewById(R.id.et_amt_mysipupdate);
        no_of_month_youwant = (EditText) findViewById(R.id.no_of_month_youwant);
        btnModify = (Button) findViewById(R.id.btn_ok_modifymysip);
        btnCancel = (Button) findViewById(R.id.btn_cancel_modifymysip);
        btnDate = (Button) findViewById(R.id.btn_date_updatemysip);
        tvTotal = (TextView) findViewById(R.id.tv_total_updatemysip);
        tv_update_title = (TextView) findViewById(R.id.tv_update_title);

    }

    @Override
    public void onClick(View v) {
          // Routes the three buttons. Modify checks the network again on each press, because the
          // connection may have changed since onCreate.
          switch (v.getId()){
                case R.id.btn_date_updatemysip:
                    showDatePicker();
                    break;
                case R.id.btn_cancel_modifymysip:
                    onBackPressed();
                    break;
                case R.id.btn_ok_modifymysip:
                    boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(this);
                    if(netStatus){
                        validateForModify();
                    }else{
                        utilitiesPrasenterImplement.showMyAlertBox(this , "Please Check Your Internet Connection");
                    }
                    break;
            }

    }

    /**
     *here we get min_amount and the other details of one sip with monthlyInvId
     * and the amounts we get from server are in String format so we parse them
     * */

    public void getDataForUpdateMySips() {
        // A fresh body is built for each fetch, holding only monthlyInvestmentId and investorId.
        jsonObjectOuterForSave = new JSONObject();
        SessionManager sessionManager = new SessionManager(this);
        String invId;
        invId = sessionManager.geInvestoId();
        try {
            jsonObjectOuterForSave.put("monthlyInvestmentId" , monthlyInvId);
            jsonObjectOuterForSave.put("investorId" , invId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The presenter field is replaced before the progress dialog is shown, and both listeners
        // below dismiss the dialog through this same field.
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        utilitiesPrasenterImplement.showProgressDialog(this);
        String url = StaticValues.SERVER_GLOBLE_IP +"/ConfigSIP/appDataForSIP";
        // POSTs to appDataForSIP. A successful reply is expected to carry data.investFunds, an
        // array whose first object holds the SIP fields read below.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                JSONObject resposeJsonObj = response;
                JSONObject innerObj = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                JSONObject innerSecondObj = new JSONObject();
                try {
                    if(resposeJsonObj.has("success")){
                        // getString converts a JSON boolean true to "true", so either a string or
                        // a boolean success value passes this check.
                        if(resposeJsonObj.getString("success").equals("true")){
                            innerObj = resposeJsonObj.getJSONObject("data");
                            jsonArray = innerObj.getJSONArray("investFunds");
                            // Only the first entry of investFunds is used. An empty array throws
                            // JSONException here, so the fields keep their defaults.
                            innerSecondObj = jsonArray.getJSONObject(0);
                                scheme_description = innerSecondObj.getString("scheme_description");
                                amount = innerSecondObj.getString("amount");
                                Amt = Double.parseDouble(amount);
                                amt_int = (int) Amt;
                                // minAmt and minamt_int are assigned before the views are filled
                                // below. This matters because setting the amount text fires the
                                // amount watcher, which compares against minamt_int.
                                SIP_min_amount = innerSecondObj.getString("SIP_min_amount");
                                minAmt = Double.parseDouble(SIP_min_amount);
                                minamt_int = (int) minAmt;
                                no_of_months = innerSecondObj.getString("no_of_months");
                                monthly_investment_id = innerSecondObj.getString("monthly_investment_id");
                                next_investment_date = innerSecondObj.getString("next_investment_date");
                                fund_type_id = innerSecondObj.getString("fund_type_id");

                                /**
                                 * Updation of sip details
                                 */
                                no_of_month_youwant.setText(no_of_months);
                                // Setting this text fires the amount watcher. Because the minimum
                                // is already set, tvTotal is updated only if the stored amount is
                                // at least the minimum.
                                et_amt_mysipupdate.setText(""+amt_int);
                                tv_update_title.setText(scheme_description);
                                tvTotal.setText(""+amt_int);
                                // btnDate shows the server's date text until the user picks
                                // another date. validateForModify compares against this text to
                                // decide whether the date changed.
                                btnDate.setText(next_investment_date);


                        }
                        // A success value that is neither "true" nor "false" shows nothing, and
                        // the holiday fetch still follows.
                        if(resposeJsonObj.getString("success").equals("false")){
                            Toast.makeText(ModifyMySips.this, "Unable to Get Data", Toast.LENGTH_LONG).show();
                        }
                    }
                    utilitiesPrasenterImplement.dismissProgressDialog();

                    // The holiday list is requested only after the SIP data response is handled,
                    // also after a JSONException, but not after a network error. listForHoliday
                    // stays empty until getCalenderValidation fills it, so the date dialog's
                    // holiday loops then match nothing.
                    getCalenderValidation();


                } catch (JSONException e) {
                    e.printStackTrace();
                    utilitiesPrasenterImplement.dismissProgressDialog();
                    getCalenderValidation();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the holiday list is never requested. listForHoliday then
                // stays empty, so no picked date is refused as a holiday.
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(ModifyMySips.this,"Something went Wrong !!");
            }
        });
        // The request is not cached, times out after 30 seconds and is retried once, with a
        // backoff multiplier of 1.0 so the timeout does not grow.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, (float) 1.0));
        requestQueue.add(request);
    }

    /**
     * Shows a dialog built around the inline DatePicker from custom_date_picker. Choose writes
     * either the picked date in dd-MM-yyyy form or "Select Date" to btnDate, and Cancel writes
     * back requestDatee.
     */
    public void showDatePicker() {
        LayoutInflater inflater = this.getLayoutInflater();
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final View customView = inflater.inflate(R.layout.custom_date_picker, null);

        dialogBuilder.setView(customView);
        // Captures the current time once. Choose and the preview listener both pass it to
        // isTodayOrTomorrow as the reference day.
        final Calendar cal = Calendar.getInstance();
        final DatePicker datePicker = (DatePicker) customView.findViewById(R.id.dialog_datepicker);
        final TextView dateTextView = (TextView) customView.findViewById(R.id.dialog_dateview);
        // Formats dates as dd-MM-yyyy. It produces both the preview text and the value that Choose
        // writes to btnDate, which is the value sent later.
        final SimpleDateFormat dateViewFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.GERMANY);
        final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.GERMANY);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        final Calendar cal = Calendar.getInstance();
                        cal.set(year, monthOfYear, dayOfMonth, 0, 0);
                        int mn = cal.get(Calendar.MONTH);
                        int monthname = mn + 1;
                        int dayname = cal.get(Calendar.DAY_OF_MONTH);
                        int yearname = cal.get(Calendar.YEAR);
                        String selectedDate = String.valueOf(yearname + "-" + monthname + "-" + dayname);
                        btnDate.setText(selectedDate);
                    }

                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        DatePicker datePickerr = datePickerDialog.getDatePicker();
        datePickerr.setMinDate(System.currentTimeMillis() - 1000);

        // The inline picker opens on today unless btnDate's text parses as dd-MM-yyyy, as it does
        // after an earlier Choose. Text such as "Select Date" fails to parse, and today's values
        // are kept.
        final Calendar choosendate = Calendar.getInstance();
        int yearSelected  = choosendate.get(Calendar.YEAR);
        int monthSelected = choosendate.get(Calendar.MONTH);
        int dayOfMonth  = choosendate.get(Calendar.DAY_OF_MONTH);
        try {
            Date choosenDateFromUI = formatter.parse(btnDate.getText().toString());
            choosendate.setTime(choosenDateFromUI);
            yearSelected  = choosendate.get(Calendar.YEAR);
            monthSelected = choosendate.get(Calendar.MONTH);
            dayOfMonth  = choosendate.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        final Calendar presentCal = Calendar.getInstance();
        presentCal.set(yearSelected, monthSelected, dayOfMonth);

        // Cancel writes back the date passed in through the intent. This is not necessarily what
        // btnDate showed before the dialog opened.
        dialogBuilder.setNegativeButton("Cancel", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                btnDate.setText(requestDatee);
                dialog.dismiss();
            }
        });

        // Reads the inline picker, not the DatePickerDialog. The weekend and today-or-tomorrow
        // check runs first, then the day 29 to 31 check, then the holiday check.
        dialogBuilder.setPositiveButton("Choose", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {
                Calendar choosen = Calendar.getInstance();
                choosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                String strDate_ = dateViewFormatter.format(choosen.getTime());
                // The day is kept unpadded, so "29", "30" and "31" can be compared directly and
                // single-digit days never match them.
                String dt = String.valueOf(choosen.get(Calendar.DAY_OF_MONTH));
               // Calendar.DAY_OF_WEEK 7 is Saturday and 1 is Sunday. Today and tomorrow are
               // matched by their full calendar date.
               if(choosen.get(Calendar.DAY_OF_WEEK) == 7 || choosen.get(Calendar.DAY_OF_WEEK) == 1
                        || ModifyFundMainAct.isTodayOrTomorrow(choosen, cal)){
                   Toast toast= Toast.makeText(ModifyMySips.this, "Please select next date as saturday and sunday are not allowed for investments", Toast.LENGTH_LONG);
                   toast.setGravity(Gravity.TOP, 0, 0);
                   toast.show();
                   btnDate.setText("Select Date");
                } else {
                   if(dt.equals("29") || dt.equals("30") || dt.equals("31")){
                       Toast toast= Toast.makeText(ModifyMySips.this, "Please select next date as 29, 30 and 31st are not allowed for investments", Toast.LENGTH_LONG);
                       toast.setGravity(Gravity.TOP, 0, 0);
                       toast.show();
                       btnDate.setText("Select Date");
                   }else{
                       btnDate.setText(strDate_);
                   }
                }
                // Builds a zero-padded yyyy-MM-dd key to match holiday entries. Calendar months
                // start at 0, so month index 2 becomes "3" and then "03", and day 7 becomes "07".
                String _year = String.valueOf(choosen.get(Calendar.YEAR));
                String _month = String.valueOf(choosen.get(Calendar.MONTH)+1);
                String _day = String.valueOf(choosen.get(Calendar.DAY_OF_MONTH));

                if(_month.length() == 1){
                    _month = "0"+_month;
                }
                if(_day.length() == 1){
                    _day = "0" + _day;
                }
                // The holiday check runs after the other checks on every path, so a holiday
                // overrides a date that was just accepted. It finds holidays only once
                // getCalenderValidation has filled listForHoliday, and each entry must match the
                // yyyy-MM-dd key exactly.
                for(String dateHoliday:listForHoliday){
                    if(dateHoliday.equals(_year+"-"+_month+"-"+_day) ){
                        Toast toast = Toast.makeText(ModifyMySips.this, "Please select next date as " + _day + "-" + _month + "-" + _year + " is a market holiday."  , Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                        btnDate.setText("Select Date");
                    }
                }

                // The dialog is closed whether or not the date was accepted. A refused pick leaves
                // "Select Date" on btnDate, and validateForModify stops on that text.
                dialog.dismiss();
            }
        });
        final AlertDialog alertDialog = dialogBuilder.create();
        // Opens the picker on the chosen day and attaches a preview listener. It runs the same
        // three checks as Choose but writes its messages and colours into dateTextView, leaving
        // btnDate unchanged.
        datePicker.init(yearSelected, monthSelected, dayOfMonth , new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar choosenDate = Calendar.getInstance();
                choosenDate.set(year, monthOfYear, dayOfMonth);
                dateTextView.setText(dateViewFormatter.format(choosenDate.getTime()));
                String dt = String.valueOf(choosenDate.get(Calendar.DAY_OF_MONTH));
                if(choosenDate.get(Calendar.DAY_OF_WEEK) == 7 || choosenDate.get(Calendar.DAY_OF_WEEK) == 1
                    || ModifyFundMainAct.isTodayOrTomorrow(choosenDate, cal)){
                   dateTextView.setText("Please select next date as saturday and sunday are not allowed for investments");
                   dateTextView.setTextColor(Color.parseColor("#f5e21422"));
               }else {
                   if(dt.equals("29") || dt.equals("30") || dt.equals("31")){
                       dateTextView.setText("Please select next date as 29, 30 and 31st are not allowed for investments");
                       dateTextView.setTextColor(Color.parseColor("#f5e21422"));
                   }else{
                       // Accepted dates are shown in a colour different from the one used for
                       // refusals.
                       dateTextView.setTextColor(Color.parseColor("#2183f3"));
                   }
                }
                String _year = String.valueOf(choosenDate.get(Calendar.YEAR));
                String _month = String.valueOf(choosenDate.get(Calendar.MONTH)+1);
                String _day = String.valueOf(choosenDate.get(Calendar.DAY_OF_MONTH));

                if(_month.length() == 1){
                    _month = "0"+_month;
                }
                if(_day.length() == 1){
                    _day = "0" + _day;
                }
                // As in Choose, the holiday message runs last, so it replaces any earlier preview
                // text when the date is a holiday.
                for(String dateHoliday:listForHoliday){
                    if(dateHoliday.equals(_year+"-"+_month+"-"+_day) ){
                        dateTextView.setText("Please select next date as "+_day+"-"+_month+"-"+_year+" is a market holiday.");
                        dateTextView.setTextColor(Color.parseColor("#f5e21422"));
                    }
                }
            }
        });




        Date date = null;
        try {
            SimpleDateFormat AppServerOutputDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            date = AppServerOutputDateFormat.parse(requestDatee);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        long dt = date.getTime();

        // Days before today cannot be picked. Today can still be selected on the picker, but both
        // checks refuse it through isTodayOrTomorrow.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        alertDialog.show();
    }

    /**
     * Checks for empty fields and the "Select Date" placeholder first, then that months and
     * amount are not reduced, then the fund-specific rule. It sends only if some value changed.
     */
    public void validateForModify() {
        // The catch at the end also absorbs parse failures. For example, no_of_months is still ""
        // before the fetch answers, so parsing it throws and nothing is shown.
        try{
            if (!commanValidationPresenterImplement.isNotEmpty(et_amt_mysipupdate)) {
                utilitiesPrasenterImplement.makeMyToast(ModifyMySips.this, "Amount Field can't be empty");
            }
            else if (!commanValidationPresenterImplement.isNotEmpty(no_of_month_youwant)) {
                utilitiesPrasenterImplement.makeMyToast(ModifyMySips.this, "No. of Months Field can't be empty");
            }
            // "Select Date" is what a refused pick writes to btnDate, so nothing is sent with it.
            else if (btnDate.getText().toString().equals("Select Date")) {
                utilitiesPrasenterImplement.showMyAlertBox(ModifyMySips.this, "Select Date");
            }else {
                String strEtAmt = et_amt_mysipupdate.getText().toString();
                String strUpdateAmt = no_of_month_youwant.getText().toString();

                    double etAmt = Double.parseDouble(strEtAmt);
                    int no_months = Integer.parseInt(strUpdateAmt);
                    // This is the month count the server sent. The user's value is compared
                    // against it so that the months can only stay the same or grow.
                    int total_months = Integer.parseInt(no_of_months);

                    // Both strings are lowercased before the unchanged check, while amount is
                    // compared as the user typed it.
                    String strDate = btnDate.getText().toString().toLowerCase();
                    String strNoOfMonths = no_of_month_youwant.getText().toString().toLowerCase();

                // With 24 months on the server, entering 18 is refused here and entering 36 passes
                // on to the amount check.
                if(no_months < total_months){
                    alertDialogShow_Msg("SIP Month can't be reduce. You can opt to Increase the Month of SIP through modify option");
                }else if(etAmt < Double.parseDouble(amount)){
                    alertDialogShow_Msg("SIP Amount can't be reduce. You can opt to Increase the Amount of SIP through modify option");
                }else{
                    if (fund_type_id.equals("3")) {
                        // For this fund type the amount must divide evenly by 500. For example,
                        // 1500 % 500 is 0 and passes, while 1250 leaves 250 and shows the alert.
                        if ((etAmt % 500) == 0) {

                            // All three values must match the fetched ones to count as unchanged.
                            // An untouched date, months "24" against "24" and amount "1000"
                            // against "1000" only show the toast.
                            if(strDate.equals(next_investment_date) && strNoOfMonths.equals(no_of_months) && strEtAmt.equals(amount)) {
                                utilitiesPrasenterImplement.makeMyToast(ModifyMySips.this, "Please Modify Values.");
                            }else{
                                buildMyJsonString();
                            }
                        } else {
                            alertDialogShow_Msg("Amount of SIP should be Multiple of 500");
                        }
                    } else {
                        // Funds of other types skip the 500 rule. When nothing changed they send
                        // nothing and show no message.
                        if(strDate.equals(next_investment_date) && strNoOfMonths.equals(no_of_months) && strEtAmt.equals(amount)) {
                            // nothing was changed, so nothing is sent
                        }else{
                            buildMyJsonString();
                        }

                    }

                }

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Shows msg in the less_amt_dialog layout under a bold, centred "Alert" title. The dialog
     * cannot be cancelled by touching outside it, so only OK closes it.
     */
    public void alertDialogShow_Msg(String msg){
        LayoutInflater li = LayoutInflater.from(this);
        final View promptsView = li.inflate(R.layout.less_amt_dialog, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        final TextView userInput = (TextView) promptsView.findViewById(R.id.msg);
        userInput.setText(msg);
        TextView title = new TextView(this);
        title.setText("Alert");
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.setTextSize(20);

        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setCustomTitle(title)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();

    }
    /**
     * Builds the modify body from the current screen values and, if the months pass this last
     * check, hands it to modifyCurrSip. A value of 6 months shows a toast and sends nothing, while
     * 12 or more goes on.
     */
    void buildMyJsonString(){
        jsonObjectOuterForSave = new JSONObject();
        JSONArray jsonArrayOuter = new JSONArray();
        JSONArray jsonArrayinner = new JSONArray();
        String strDate = btnDate.getText().toString();
        String amtEdittxt = et_amt_mysipupdate.getText().toString();
        String noOfMonths = no_of_month_youwant.getText().toString();
        // This parse cannot fail on this path, because validateForModify has already parsed the
        // same text before calling this method.
        if (Integer.parseInt(noOfMonths) < 12) {
            Toast.makeText(this, "No. of months should be greater than or equal to 12 months", Toast.LENGTH_LONG).show();
        }else{
            try {
                jsonObjectOuterForSave.put("investorId", sessionManager.geInvestoId());
                jsonObjectOuterForSave.put("noOfMonths", noOfMonths);
                // requestDate is the button text as it stands. That is dd-MM-yyyy after Choose,
                // the server's next_investment_date if untouched, or whatever Cancel restored;
                // validateForModify stops on "Select Date".
                jsonObjectOuterForSave.put("requestDate", strDate);

                // The inner array holds, in order, the SIP id, the typed amount, the scheme
                // description and the SIP id again. It is wrapped in an outer array and sent as
                // the "json" field.
                jsonArrayinner.put(monthlyInvId);
                jsonArrayinner.put(amtEdittxt);
                jsonArrayinner.put(scheme_description);
                jsonArrayinner.put(monthlyInvId);
                jsonArrayOuter.put(jsonArrayinner);
                jsonObjectOuterForSave.put("json", jsonArrayOuter);
                // Called only after the body is complete, because modifyCurrSip posts whatever the
                // shared field holds.
                modifyCurrSip();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * POSTs the shared body to appSipModifyByClient. On success it shows a toast and starts
     * MySipsMainActivity; this activity itself is not finished here.
     */
    public void modifyCurrSip() {
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        utilitiesPrasenterImplement.showProgressDialog(this);
        // The presenter is replaced here as in the fetch, so the dialog shown on the next line is
        // the one both listeners dismiss.
        String url = StaticValues.SERVER_GLOBLE_IP +"/purchase/appSipModifyByClient";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject resposeJsonObj = response;
                try {
                    if(resposeJsonObj.has("success")){
                        if(resposeJsonObj.getString("success").equals("true")){
                            Toast.makeText(ModifyMySips.this, "Your SIP is successfully modified.", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(ModifyMySips.this , MySipsMainActivity.class);
                            startActivity(intent);
                        }
                        // On "false" the screen stays open with its values, so the user can change
                        // them and press Modify again.
                        if(resposeJsonObj.getString("success").equals("false")){
                            Toast.makeText(ModifyMySips.this,"Modification Failed",Toast.LENGTH_LONG).show();
                        }
                    }
                    utilitiesPrasenterImplement.dismissProgressDialog();



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(ModifyMySips.this,"Something went Wrong !!");
            }
        });
        // Uses the same request settings as the fetch: no caching, a 30 second timeout and one
        // retry.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, (float) 1.0));
        requestQueue.add(request);
    }
    /**
     * here we fetch the market holidays which are used to check the chosen date.
     * */

    public void getCalenderValidation() {
        JSONObject jsonObject = new JSONObject();
        listForHoliday = new ArrayList<>();
        String url = StaticValues.SERVER_GLOBLE_IP+"/purchase/appHollidays";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject outerJobj = response;
                JSONArray innerFirstJArr = new JSONArray();
                JSONObject innerSecondJobj = new JSONObject();
                try {
                    if(outerJobj.has("success")){
                        if(outerJobj.getString("success").equals("true")){
                            if(  outerJobj.has("data")){
                                innerFirstJArr = outerJobj.getJSONArray("data");

                                for(int i = 0 ; i < innerFirstJArr.length() ; i++){
                                    innerSecondJobj = innerFirstJArr.getJSONObject(i);
                                    if(innerSecondJobj.has("HollidayDate")){
                                        String hollidayDate = innerSecondJobj.getString("HollidayDate");
                                        // Dates are stored exactly as the server sends them. A
                                        // holiday is recognised only if this text equals the
                                        // picker's zero-padded yyyy-MM-dd key.
                                        listForHoliday.add(hollidayDate);
                                    }
                                }

                            }
                        }
                    }
                    utilitiesPrasenterImplement.dismissProgressDialog();


                } catch (JSONException e) {
                    e.printStackTrace();
                    utilitiesPrasenterImplement.dismissProgressDialog();

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(ModifyMySips.this,"Something went Wrong !!");
            }
        });
        // Uses the same request settings as the other two requests.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, (float) 1.0));
        requestQueue.add(request);
    }

}
