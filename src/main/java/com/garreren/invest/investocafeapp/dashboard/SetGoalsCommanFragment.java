/*
 * Runs a goal-planning screen that picks one of three layouts from the goalType argument, fills
 * its dropdowns from fixed value lists, and checks the inputs for that goal when the calculate
 * button is pressed. Types 1, 2, 4, 5 and 7 work out a monthly saving on the device, type 6 works
 * out tax figures on the device, and types 3, 8 and 9 POST their inputs as JSON through a Volley
 * queue. Each path that succeeds packs its results into a Bundle and shows SetGoalsFinalDialog.
 * onCreateView must set goalType, build the lists and find the views before adapters and click
 * listeners are attached.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for the calculate and clear buttons, so onClick is the
 * only way into a calculation. Which widget fields are non-null depends on the layout chosen for
 * goalType: the spinner and label fields for types 1 to 5 and 7, and the etGoal and et4 to et8
 * fields for types 6, 8 and 9.
 */
public class SetGoalsCommanFragment extends Fragment implements View.OnClickListener {

    View v;
    /**
     * These fields are static, so every instance shares them, and findingComponent overwrites them
     * each time a view is built. Only mSpinner1 to mSpinner4 are looked up for the four-dropdown
     * layout; mSpinner5 to mSpinner7 are set only for goal type 3.
     */
    public static MaterialBetterSpinner mSpinner1, mSpinner2, mSpinner3, mSpinner4, mSpinner5, mSpinner6, mSpinner7;
    public static Spinner mySpinner1;
    /**
     * Each layout resolves these two buttons from different view ids, so the ids onClick receives
     * depend on goalType.
     */
    public static AppCompatButton btnCalculte, btnClear;
    /**
     * alForSp1 to alForSp7 feed mSpinner1 to mSpinner7 by index. They are static and are rebuilt
     * from scratch on every addInToArrayList call.
     */
    public static List<String> alForSp1, alForSp2, alForSp3,alForSp4, alForSp5, alForSp6,alForSp7, alForSp8;
    /**
     * Starts at -1 until onCreateView reads the argument. Every switch in this class branches on
     * this shared static value rather than on a per-call parameter.
     */
    public static int goalType= -1;
    public static int idFromHome=0;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    Bundle data;
    /**
     * The key* strings name the Bundle entries handed to SetGoalsFinalDialog; the local goal paths
     * and the SIP path use keyGoalType, keytitleName, keyMonthlySavings, keyNoOfMonth and
     * keyGoalAmount.
     */
    public static String keyGoalType="goalType";
    public static String keytitleName="titleName";
    public static String keyMonthlySavings="monthlySavings";
    public static String keyNoOfMonth="noOfMonth";
    public static String keyGoalAmount="goalAmount";
    /**
     * From here on, each constant's value differs from its field name by carrying a "key" prefix,
     * and the tax path stores its results under those prefixed strings.
     */
    public static String keyTotalDeduction="keyTotalDeduction";
    public static String keyTotalIncomeAfterDed="keyTotalIncomeAfterDed";
    public static String keyTaxSavingString="keyTaxSavingString";
    public static String keyTaxSavingOutput="keyTaxSavingOutput";
    public static String keyperiodMonlyIncomeNeeded="keyperiodMonlyIncomeNeeded";
    public static String keymonthlyReqFirstYearAfterRetirement="keymonthlyReqFirstYearAfterRetirement";
    public static String keyfutureValueExistingInvest="keyfutureValueExistingInvest";
    public static String keycorpusNeedsBuild="keycorpusNeedsBuild";
    public static String keyperiodCreateRetireCorpus="keyperiodCreateRetireCorpus";
    public static String keytotalAmount="keytotalAmount";

    /**
     * Copied from the arguments and written into every result Bundle under keytitleName, so the
     * dialog can show the goal's title.
     */
    String titleName="";

    /**
     * A new queue is created in every onCreateView and stopped in onDestroyView, so a queue's life
     * matches one view.
     */
    RequestQueue requestQueue;
    JSONObject jsonObjectOuterForSave;
    SessionManager sessionManager;
    /**
     * Fetched again from the activity just before each dialog is shown instead of being cached at
     * creation.
     */
    FragmentManager fm;

    CommanValidationPresenterImplement commanValidationPresenterImplement;
    /**
     * The labels above the four dropdowns in the shared goal layout; identifyGoalType writes
     * per-goal hints into them for types 1, 2, 4, 5 and 7.
     */
    TextView tvSp1, tvSp2, tvSp3, tvSp4;
    /**
     * Present only in the layout for types 6, 8 and 9; their meaning changes with the goal, for
     * example income, target amount or monthly amount for the first field.
     */
    EditText etGoalAmt, etGoalTimeline, etGoalMonthlyAmt;
    /**
     * et1 points to a different view in each layout: the existing-investments input for type 3,
     * and a total-cost view in the shared goal layout. et4 to et8 are the five extra tax deduction
     * inputs for type 6.
     */
    EditText et1, et2, et4,
            et5, et6, et7, et8;

    /**
     * Each strHintN_M group holds the four label hints for goal type N, in the same order as the
     * four dropdowns: cost, years, inflation, return.
     */
    String strHint1_1="Cost of course in today's value (Rs.)";
    String strHint1_2="Number of year(s) to reach goal";
    String strHint1_3="Expected inflation (%)";
    String strHint1_4="Expected return on investment (%)";

    String strHint2_1="Wedding cost in today's value (Rs.)";
    String strHint2_2="Number of years to reach goal";
    String strHint2_3="Expected inflation (%)";
    String strHint2_4="Expected return on savings (%)";

    /**
     * The retirement set has eight hints. identifyGoalType gives 3_1 to 3_4 and 3_6 to 3_8 to the
     * seven spinners and 3_5 to the et1 text field.
     */
    String strHint3_1="Current monthly expenses (Rs.)";
    String strHint3_2="Current age";
    String strHint3_3="Retirement age";
    String strHint3_4="Expected life span";
    String strHint3_5="Current value of existing investments (Rs.)";
    String strHint3_6="Expected inflation";
    String strHint3_7="Post-retirement investment return";
    String strHint3_8="Expected return on investment";

    String strHint4_1="Total Cost in today's value (Rs.)";
    String strHint4_2="Number of years to reach goal";
    String strHint4_3="Expected inflation (%)";
    String strHint4_4="Expected return on savings (%)";

    String strHint5_1="Total cost in today's value (Rs.)";
    String strHint5_2="Number of years to reach goal";
    String strHint5_3="Expected inflation (%)";
    String strHint5_4="Expected return on savings (%)";

    String strHint7_1="Total cost in today's value (Rs.)";
    String strHint7_2="Number of years to reach goal";
    String strHint7_3="Expected inflation (%)";
    String strHint7_4="Expected return on savings (%)";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The fragment must be created with an arguments Bundle; getInt gives 0 for a missing key,
        // so goalType 0 would take the default layout with empty lists.
        Bundle extras = getArguments();
        goalType = extras.getInt("goalType");
        idFromHome = extras.getInt("idFromHome");

        titleName = extras.getString("titleName");

        // Types 6, 8 and 9 share the text-entry layout and get no spinner lists. Type 3 gets the
        // seven-dropdown retirement layout. Every other value, including unknown ones, gets the
        // four-dropdown layout.
        if (goalType == 6 || goalType==8 || goalType==9)
        {
            v = inflater.inflate(R.layout.set_goal_my_sip, container, false);
        }
        else if (goalType==3){
            v = inflater.inflate(R.layout.set_goals_retirment, container, false);
            // Lists must exist before the adapters below wrap them; the text-entry layout skips
            // this because it has no dropdowns.
            addInToArrayList(goalType);
        }
        else{
            v = inflater.inflate(R.layout.set_goal_children_marrige, container, false);
            addInToArrayList(goalType);
        }

        // These helpers are created after inflation but before findingComponent, so the
        // calculation paths can show alerts, check the network and queue requests.
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        requestQueue = Volley.newRequestQueue(getActivity());
        commanValidationPresenterImplement=new CommanValidationPresenterImplement();
        sessionManager=new SessionManager(getActivity());

        // findingComponent must run first because identifyGoalType and the setOnClickListener
        // calls below dereference the widgets it assigns, for example tvSp1 for type 1 or et4 for
        // type 6.
        findingComponent(goalType);
        identifyGoalType();
        // Both buttons share this fragment as listener; onClick tells them apart by view id.
        btnCalculte.setOnClickListener(SetGoalsCommanFragment.this);
        btnClear.setOnClickListener(SetGoalsCommanFragment.this);

        // Binds the four-dropdown layout. alForSp1 to alForSp4 have already been filled for these
        // types, so each spinner shows that type's fixed choices.
        if (goalType == 1
                || goalType == 2
                || goalType==4
                || goalType==5
                || goalType==7){
            //Bind Adapters
            ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alForSp1);
            // The closed spinner uses the app's spinner_item row, while the open list uses the
            // platform's default dropdown row.
            spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinner1.setAdapter(spinnerArrayAdapter1);

            ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alForSp2);
            spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinner2.setAdapter(spinnerArrayAdapter2);

            ArrayAdapter<String> spinnerArrayAdapter3 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alForSp3);
            spinnerArrayAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinner3.setAdapter(spinnerArrayAdapter3);

            ArrayAdapter<String> spinnerArrayAdapter4 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alForSp4);
            spinnerArrayAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinner4.setAdapter(spinnerArrayAdapter4);
        }
        // The retirement layout needs all seven adapters; mSpinner5 to mSpinner7 are found only
        // for this type, so binding them in the branch above would fail.
        if (goalType==3){
            //Bind Adapters
            ArrayAdapter<String> spinnerArrayAdapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alForSp1);
            spinnerArrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinner1.setAdapter(spinnerArrayAdapter1);

            ArrayAdapter<String> spinnerArrayAdapter2 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alForSp2);
            spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinner2.setAdapter(spinnerArrayAdapter2);

            ArrayAdapter<String> spinnerArrayAdapter3 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alForSp3);
            spinnerArrayAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinner3.setAdapter(spinnerArrayAdapter3);

            ArrayAdapter<String> spinnerArrayAdapter4 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alForSp4);
            spinnerArrayAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinner4.setAdapter(spinnerArrayAdapter4);

            ArrayAdapter<String> spinnerArrayAdapter5 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alForSp5);
            spinnerArrayAdapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinner5.setAdapter(spinnerArrayAdapter5);

            ArrayAdapter<String> spinnerArrayAdapter6 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alForSp6);
            spinnerArrayAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinner6.setAdapter(spinnerArrayAdapter6);

            ArrayAdapter<String> spinnerArrayAdapter7 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alForSp7);
            spinnerArrayAdapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpinner7.setAdapter(spinnerArrayAdapter7);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue's dispatchers so requests still waiting are not run after the view is
        // gone; the next onCreateView builds a fresh queue.
        requestQueue.stop();
    }

    @Override
    public void onClick(View v) {
        // Each layout's calculate button has its own id, and all three lead to calculateGoals,
        // which then branches on goalType. Clicks from views whose ids are not listed, such as the
        // clear buttons, fall through and do nothing here.
        switch (v.getId()){
            case R.id.btn_calculate:
                calculateGoals();
                break;
            case R.id.btn_calculate_retirment:
                calculateGoals();
                break;
            case R.id.btn_goal_calculate:
                calculateGoals();
                break;
        }
    }

    /**
     * Looks up widgets in the inflated view v. It must match the layout chosen in onCreateView,
     * because findViewById returns null for ids that are not in that layout.
     */
    void findingComponent(int goal_Type){

        if (goal_Type==6 ||goal_Type==8 ||goal_Type==9){
            //Goal Type My Sip or Tax Saving
            etGoalAmt = v.findViewById(R.id.et_goal_amt);
            etGoalTimeline = v.findViewById(R.id.et_goal_timeline);
            etGoalMonthlyAmt = v.findViewById(R.id.et_goal_monthly_amt);
            // The five extra fields exist in the text-entry layout for types 8 and 9 as well, but
            // only type 6 makes them visible and reads them.
            et4 = v.findViewById(R.id.et4_extra_goal);
            et5 = v.findViewById(R.id.et5_extra_goal);
            et6 = v.findViewById(R.id.et6_extra_goal);
            et7 = v.findViewById(R.id.et7_extra_goal);
            et8 = v.findViewById(R.id.et8_extra_goal);

            btnCalculte = v.findViewById(R.id.btn_goal_calculate);
            btnClear = v.findViewById(R.id.btn_goal_clr);
        }
        else if (goal_Type==3){
            mSpinner1 = (MaterialBetterSpinner) v.findViewById(R.id.sp_cur_month_expens);
            mSpinner2 = (MaterialBetterSpinner) v.findViewById(R.id.sp_year_ret);
            mSpinner3 = (MaterialBetterSpinner) v.findViewById(R.id.sp_retirement_age);
            mSpinner4 = (MaterialBetterSpinner) v.findViewById(R.id.sp_return_saving);
            mSpinner5 = (MaterialBetterSpinner) v.findViewById(R.id.sp_expect_inflation);
            mSpinner6 = (MaterialBetterSpinner) v.findViewById(R.id.sp_post_ret);
            mSpinner7 = (MaterialBetterSpinner) v.findViewById(R.id.sp_expct_return);
            // In the retirement layout, et1 is the existing-investments input; calculateGoals
            // reads it as the eighth retirement value.
            et1 = v.findViewById(R.id.et_goal_timeline);
            btnCalculte = v.findViewById(R.id.btn_calculate_retirment);
            btnClear = v.findViewById(R.id.btn_goal_clr_retirment);
        }

        else {
            // The same four spinner fields serve types 1, 2, 4, 5 and 7; only the hints set later
            // tell the goals apart.
            mSpinner1 = (MaterialBetterSpinner) v.findViewById(R.id.sp_total_wedcost_today);
            mSpinner2 = (MaterialBetterSpinner) v.findViewById(R.id.sp_year_reach_goal);
            mSpinner3 = (MaterialBetterSpinner) v.findViewById(R.id.sp_expected_inflation);
            mSpinner4 = (MaterialBetterSpinner) v.findViewById(R.id.sp_return_saving);
            tvSp1 = v.findViewById(R.id.tv_total_wedcost_today);
            tvSp2 = v.findViewById(R.id.tv_year_reach_goal);
            tvSp3 = v.findViewById(R.id.tv_expected_inflation);
            tvSp4 = v.findViewById(R.id.tv_return_saving);


            // The first label and first spinner are also routed to onClick; their ids are not
            // among the cases there, so the click does nothing in the switch.
            tvSp1.setOnClickListener(SetGoalsCommanFragment.this);

            mSpinner1.setOnClickListener(SetGoalsCommanFragment.this);

            btnCalculte = v.findViewById(R.id.btn_calculate);
            btnClear = v.findViewById(R.id.btn_clr_calculation);
            // In this layout, et1 and et2 are looked up but not read by calculateGoals; results
            // are shown in the dialog instead.
            et1 = v.findViewById(R.id.et_total_wd_cost_after);
            et2 = v.findViewById(R.id.et_mon_invest_need);
        }
    }

    /**
     * Writes per-goal hints and visibility. It relies on findingComponent having filled the fields
     * for the same goalType, since each case touches only the widgets of its own layout.
     */
    void identifyGoalType(){
        switch (goalType){
            case 1:
                // For the four-dropdown goals the hints go on the labels, not on the spinners;
                // type 3 below sets them on the spinners directly.
                tvSp1.setHint(strHint1_1);
                tvSp2.setHint(strHint1_2);
                tvSp3.setHint(strHint1_3);
                tvSp4.setHint(strHint1_4);
                break;

            case 2:
                tvSp1.setHint(strHint2_1);
                tvSp2.setHint(strHint2_2);
                tvSp3.setHint(strHint2_3);
                tvSp4.setHint(strHint2_4);
                break;
            case 3:
                mSpinner1.setHint(strHint3_1);
                mSpinner2.setHint(strHint3_2);
                mSpinner3.setHint(strHint3_3);
                mSpinner4.setHint(strHint3_4);
                mSpinner5.setHint(strHint3_6);
                mSpinner6.setHint(strHint3_7);
                mSpinner7.setHint(strHint3_8);
                // The existing-investments text field takes hint 3_5, which is why 3_6 to 3_8 move
                // to spinners 5 to 7.
                et1.setHint(strHint3_5);
                break;
            case 4:
                tvSp1.setHint(strHint4_1);
                tvSp2.setHint(strHint4_2);
                tvSp3.setHint(strHint4_3);
                tvSp4.setHint(strHint4_4);
                break;
            case 5:
                tvSp1.setHint(strHint5_1);
                tvSp2.setHint(strHint5_2);
                tvSp3.setHint(strHint5_3);
                tvSp4.setHint(strHint5_4);
                break;
            case 6:
                // Only the tax goal shows the five extra deduction fields, giving eight inputs:
                // income plus seven deduction amounts, which calculateGoals adds up.
                et4.setVisibility(View.VISIBLE);
                et5.setVisibility(View.VISIBLE);
                et6.setVisibility(View.VISIBLE);
                et7.setVisibility(View.VISIBLE);
                et8.setVisibility(View.VISIBLE);

                etGoalAmt.setHint("Enter your Total Income for the year");
                etGoalTimeline.setHint("Employee Provident Fund (EPF)");
                etGoalMonthlyAmt.setHint("Public Provident Fund (PPF)");
                et4.setHint("Premium for Life Insurance");
                et5.setHint("5 Year Bank Fixed Deposit");
                et6.setHint("Repayment for House Loan (Principal portion)");
                et7.setHint("Tuition Fees for children");
                et8.setHint("Others");
                break;

            case 7:
                tvSp1.setHint(strHint7_1);
                tvSp2.setHint(strHint7_2);
                tvSp3.setHint(strHint7_3);
                tvSp4.setHint(strHint7_4);
                break;
            case 8: // My Target.
                // The same three text fields are read as target amount, months and annual return
                // percent, and are sent to the server with idForBtn 1.
                etGoalAmt.setHint("My target is (Rs.)");
                etGoalTimeline.setHint("Number of month(s)");
                etGoalMonthlyAmt.setHint("Expectation of annual return on investment (in percent, CAGR)");
                break;
            case 9: //SIP Caculation.
                // Here the first field is the monthly amount instead of a target; calculateGoals
                // sends these three values with idForBtn 2.
                etGoalAmt.setHint("I am able to invest every month (Rs)");
                etGoalTimeline.setHint("I can invest for (months)");
                etGoalMonthlyAmt.setHint("Expectation of annual return on investment (in percent, CAGR)");
                break;
        }
    }

    /**
     * Checks and computes for the current goalType. Empty fields are flagged on the widget in
     * order, stopping at the first gap. Parsed values are checked next, then the result is either
     * computed here and shown in SetGoalsFinalDialog or handed to a network method that shows the
     * dialog when the response arrives.
     */
    void calculateGoals(){
        //Calculation of Tax saving.
        //Calculation of Investment.
        double dblSp1=0.0,dblSp2=0.0,dblSp3=0.0,dblSp4=0.0,dblSp5=0.0,dblSp6=0.0,dblSp7=0.0,dblSp8=0.0;
        // Whole years for types 1, 2, 4, 5 and 7, and months for types 8 and 9.
        int intSp2=0;
        int tempY=0;
        // Payments per year: it turns the annual return into a monthly rate and the years into
        // monthly periods.
        double dblN=12;

        switch (goalType) {

            case 1:
                //Education
                if (!mSpinner1.getText().toString().equals("")) {
                    if (!mSpinner2.getText().toString().equals("")) {
                        if (!mSpinner3.getText().toString().equals("")) {
                            if (!mSpinner4.getText().toString().equals("")) {

                                // A failed parse stops the assignments at that point. For example,
                                // if mSpinner2 held "abc", dblSp1 is set but intSp2 stays 0, so
                                // the zero check below shows the years alert instead of computing.
                                try {
                                    // Dropdown amounts use comma grouping, so commas are removed
                                    // before parsing: "5,00,000" becomes "500000", which is
                                    // 500000.0.
                                    dblSp1 = Double.valueOf(mSpinner1.getText().toString().replaceAll(",", ""));
                                    intSp2 = Integer.valueOf(mSpinner2.getText().toString());
                                    dblSp3 = Double.valueOf(mSpinner3.getText().toString());
                                    dblSp4 = Double.valueOf(mSpinner4.getText().toString());

                                    tempY=intSp2;

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Every input must be non-zero. If any is zero, the else-if chain
                                // names the first zero value in order: cost, years, inflation,
                                // return.
                                if (!(dblSp1==0 || intSp2==0 || dblSp3==0 || dblSp4==0)){
                                    // Future cost is today's cost grown by inflation, rounded to a
                                    // whole rupee. For example, 500000 at 4% over 1 year gives
                                    // 500000 × 1.04 = 520000.
                                    double education = Math.round(dblSp1 * (Math.pow(1 + dblSp3 / 100, tempY)));
                                    // The monthly rate from an annual percent: 12% gives 12 / (12
                                    // × 100) = 0.01.
                                    double r = dblSp4 / (dblN * 100);
                                    double expo = tempY;
                                    // Growth factor minus one over all monthly periods: for 1 year
                                    // at r = 0.01, 1.01^12 − 1 ≈ 0.126825.
                                    double result = Math.pow((r + 1), (expo * dblN)) - 1;
                                    // The level monthly deposit that builds up to the future cost:
                                    // 520000 × 0.01 / 0.126825 ≈ 41001.34, rounded to 41001.
                                    double myMonthSaving = Math.round((education * r) / result);
                                    data = new Bundle();
                                    data.putInt(keyGoalType, goalType);
                                    data.putDouble(keyMonthlySavings, myMonthSaving);
                                    // The dialog gets the horizon in months, for example 5 years
                                    // as 60.
                                    data.putInt(keyNoOfMonth, (intSp2 * 12));
                                    data.putString(keytitleName,titleName);
                                    data.putDouble(keyGoalAmount, education);

                                    // The dialog is shown on the activity's fragment manager, not
                                    // this fragment's child manager, so it sits above the whole
                                    // screen.
                                    fm = getActivity().getSupportFragmentManager();
                                    SetGoalsFinalDialog dialogFragment1 = new SetGoalsFinalDialog();
                                    dialogFragment1.setArguments(data);
                                    dialogFragment1.show(fm, "Sample Fragment");
                                }
                                else if (dblSp1==0){

                                    // Reached only when dblSp1 is zero; because of the try above,
                                    // this includes an amount that failed to parse.
                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select total cost of course in today's value");
                                }
                                else if (intSp2==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select number of years to reach goal");
                                }
                                else if (dblSp3==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select expected inflation");
                                }
                                else if (dblSp4==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select expected return on investment");
                                }


                            } else {
                                // The nested checks run from the outermost spinner inward, so the
                                // first empty field in order gets focus and the error, and later
                                // fields are not checked.
                                mSpinner4.requestFocus();
                                mSpinner4.setError("Field Can't be empty");
                            }
                        } else {
                            mSpinner3.requestFocus();
                            mSpinner3.setError("Field Can't be empty");
                        }
                    } else {
                        mSpinner2.requestFocus();
                        mSpinner2.setError("Field Can't be empty");
                    }
                } else {
                    mSpinner1.requestFocus();
                    mSpinner1.setError("Field Can't be empty");
                }
                break;

            case 2:

                // Same check, formula and Bundle as type 1, but parsing has no try block, and the
                // cost alert text leaves out the word "course".
                if (!mSpinner1.getText().toString().equals("")) {
                    if (!mSpinner2.getText().toString().equals("")) {
                        if (!mSpinner3.getText().toString().equals("")) {
                            if (!mSpinner4.getText().toString().equals("")) {
                                dblSp1 = Double.valueOf(mSpinner1.getText().toString().replaceAll(",", ""));
                                intSp2 = Integer.valueOf(mSpinner2.getText().toString());
                                dblSp3 = Double.valueOf(mSpinner3.getText().toString());
                                dblSp4 = Double.valueOf(mSpinner4.getText().toString());

                                tempY=intSp2;
                                if (!(dblSp1==0 || intSp2==0 || dblSp3==0 || dblSp4==0)){
                                    double education = Math.round(dblSp1 * (Math.pow(1 + dblSp3 / 100, tempY)));
                                    double r = dblSp4 / (dblN * 100);
                                    double expo = tempY;
                                    double result = Math.pow((r + 1), (expo * dblN)) - 1;
                                    double myMonthSaving = Math.round((education * r) / result);

                                    data = new Bundle();
                                    data.putInt(keyGoalType, goalType);
                                    data.putDouble(keyMonthlySavings, myMonthSaving);
                                    data.putInt(keyNoOfMonth, (intSp2 * 12));
                                    data.putString(keytitleName,titleName);
                                    data.putDouble(keyGoalAmount, education);

                                    fm = getActivity().getSupportFragmentManager();
                                    SetGoalsFinalDialog dialogFragment1 = new SetGoalsFinalDialog();
                                    dialogFragment1.setArguments(data);
                                    dialogFragment1.show(fm, "Sample Fragment");
                                }
                                else if (dblSp1==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select total cost  in today's value");
                                }
                                else if (intSp2==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select number of years to reach goal");
                                }
                                else if (dblSp3==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select expected inflation");
                                }
                                else if (dblSp4==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select expected return on investment");
                                }


                            } else {
                                mSpinner4.requestFocus();
                                mSpinner4.setError("Field Can't be empty");
                            }
                        } else {
                            mSpinner3.requestFocus();
                            mSpinner3.setError("Field Can't be empty");
                        }
                    } else {
                        mSpinner2.requestFocus();
                        mSpinner2.setError("Field Can't be empty");
                    }
                } else {
                    mSpinner1.requestFocus();
                    mSpinner1.setError("Field Can't be empty");
                }
                break;
            // The retirement path only checks inputs here; the arithmetic is done on the server in
            // getRetirmentCalculation.
            case 3:
                //Retirement

                String curMonthly_exp = mSpinner1.getText().toString();
                String ret_year = mSpinner2.getText().toString();
                String Ret_age = mSpinner3.getText().toString();
                String Ret_Save = mSpinner4.getText().toString();
                mSpinner5.getText().toString();
                mSpinner6.getText().toString();
                mSpinner7.getText().toString();

                // Empty checks run over the seven spinners and then et1, in order, stopping at the
                // first empty field.
                if (curMonthly_exp.equals("")){
                    mSpinner1.requestFocus();
                    mSpinner1.setError("Field Can't be empty");

                } else if (ret_year.equals("")) {
                    mSpinner2.requestFocus();
                    mSpinner2.setError("Field Can't be empty");
                } else if (Ret_age.equals("")) {
                    mSpinner3.requestFocus();
                    mSpinner3.setError("Field Can't be empty");
                } else if (Ret_Save.equals("")) {
                    mSpinner4.requestFocus();
                    mSpinner4.setError("Field Can't be empty");
                } else if (mSpinner5.getText().toString().equals("")){
                    mSpinner5.requestFocus();
                    mSpinner5.setError("Field Can't be empty");
                } else if (mSpinner6.getText().toString().equals("")) {
                    mSpinner6.requestFocus();
                    mSpinner6.setError("Field Can't be empty");
                }else if (mSpinner7.getText().toString().equals("")) {
                    mSpinner7.requestFocus();
                    mSpinner7.setError("Field Can't be empty");
                }
                else if (et1.getText().toString().equals("")){
                    et1.requestFocus();
                    et1.setError("Field Can't be empty");
                }
                else {
                    // Variable names do not follow the fields. yourRetAge holds the monthly
                    // expense from spinner 1, expectedyear the current age, ageRetirment the
                    // retirement age, expectedInvst the life span, expectedReturn the
                    // post-retirement return and monthlyIncome the expected return;
                    // getRetirmentCalculation's parameter names show the real order.
                    double yourRetAge= Double.valueOf(curMonthly_exp.replaceAll(",", ""));
                    // The age is parsed as an int and widened to double, so a dropdown value such
                    // as "30" becomes 30.0.
                    double expectedyear= Integer.valueOf(ret_year);
                    double ageRetirment= Double.valueOf(Ret_age);
                    double expectedInvst = Double.valueOf(Ret_Save);
                    double expectedInflation = Double.valueOf(mSpinner5.getText().toString());
                    double expectedReturn=Double.valueOf(mSpinner6.getText().toString());
                    double monthlyIncome= Double.valueOf(mSpinner7.getText().toString());
                    double exstingInvst= Double.valueOf(et1.getText().toString());


                    // Value checks run in order after parsing. Zero checks on the first three
                    // dropdowns come first, then current age must be below retirement age, then
                    // life span non-zero, existing investments not negative, and the three rates
                    // non-zero.
                    if (yourRetAge==0){
                        mSpinner1.setError("Please select current monthly expenses");
                        mSpinner1.requestFocus();
                    }else if (expectedyear==0){
                        mSpinner2.setError("Please select current age");
                        mSpinner2.requestFocus();
                    }else if (ageRetirment==0) {
                        mSpinner3.setError("Please select retirement age");
                        mSpinner3.requestFocus();
                    }
                    else if (ageRetirment<=expectedyear){
                        // Current ages run from 25 to 55 and retirement ages from 40 to 70, so
                        // they can overlap. For example, current 50 with retirement 45 reaches
                        // this alert, as does any equal pair.
                        utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Retirement age should be greater than current age");
                    }
                    else if (expectedInvst==0) {
                        mSpinner4.setError("Please select expected life span");
                        mSpinner4.requestFocus();
                    }else if (!isNumericPositive(exstingInvst)){
                        // isNumericPositive accepts zero, so an existing-investments value of 0
                        // passes and only a negative value stops here.
                        utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please enter the correct value of existing investments.");
                    }
                    else if (expectedInflation==0) {
                        mSpinner5.setError("Please select Expected inflation");
                        mSpinner5.requestFocus();
                    }else if (expectedReturn==0) {
                        mSpinner6.setError("Please select post-retirement investment return");
                        mSpinner6.requestFocus();
                    }else if (monthlyIncome==0) {
                        mSpinner7.setError("Please select expected return");
                        mSpinner7.requestFocus();
                    }
                    else {
                        // Arguments are passed in the parameter order current expense, current
                        // age, retirement age, life span, existing investments, inflation,
                        // post-retirement return, expected return, which is the order the JSON
                        // body uses.
                        getRetirmentCalculation(yourRetAge,
                            expectedyear,ageRetirment,expectedInvst,
                            exstingInvst,expectedInflation,
                            expectedReturn,monthlyIncome);
                    }

                }
                break;

            // Same steps as types 1 and 2. This goal's cost list also has ungrouped entries such
            // as "10000000", which parse directly because there are no commas to remove.
            case 4:

                if (!mSpinner1.getText().toString().equals("")) {
                    if (!mSpinner2.getText().toString().equals("")) {
                        if (!mSpinner3.getText().toString().equals("")) {
                            if (!mSpinner4.getText().toString().equals("")) {
                               dblSp1 = Double.valueOf(mSpinner1.getText().toString().replaceAll(",", ""));
                                intSp2 = Integer.valueOf(mSpinner2.getText().toString());
                                dblSp3 = Double.valueOf(mSpinner3.getText().toString());
                                dblSp4 = Double.valueOf(mSpinner4.getText().toString());
                                tempY=intSp2;
                                if (!(dblSp1==0 || intSp2==0 || dblSp3==0 || dblSp4==0)){
                                    // Inflated cost, worked the same way as type 1; for example,
                                    // 1000000 at 6% over 2 years is 1000000 × 1.1236 = 1123600.
                                    double mariage = Math.round(dblSp1 * (Math.pow(1 + dblSp3 / 100, tempY)));
                                    double r = dblSp4 / (dblN * 100);
                                    double expo = tempY;
                                    double result = Math.pow((r + 1), (expo * dblN)) - 1;
                                    double myMonthSaving = Math.round((mariage * r) / result);

                                    data = new Bundle();
                                    data.putInt(keyGoalType, goalType);
                                    data.putDouble(keyMonthlySavings, myMonthSaving);
                                    data.putInt(keyNoOfMonth, (intSp2 * 12));
                                    data.putString(keytitleName,titleName);
                                    data.putDouble(keyGoalAmount, mariage);

                                    fm = getActivity().getSupportFragmentManager();
                                    SetGoalsFinalDialog dialogFragment1 = new SetGoalsFinalDialog();
                                    dialogFragment1.setArguments(data);
                                    dialogFragment1.show(fm, "Sample Fragment");

                                }
                                else if (dblSp1==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select total cost  in today's value");
                                }
                                else if (intSp2==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select number of years to reach goal");
                                }
                                else if (dblSp3==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select expected inflation");
                                }
                                else if (dblSp4==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select expected return on investment");
                                }
                            } else {
                                mSpinner4.requestFocus();
                                mSpinner4.setError("Field Can't be empty");
                            }
                        } else {
                            mSpinner3.requestFocus();
                            mSpinner3.setError("Field Can't be empty");
                        }
                    } else {
                        mSpinner2.requestFocus();
                        mSpinner2.setError("Field Can't be empty");
                    }
                } else {
                    mSpinner1.requestFocus();
                    mSpinner1.setError("Field Can't be empty");
                }
                break;

            // Same check and formula as the other four-dropdown goals, run on this goal's own
            // lists.
            case 5:
                if (!mSpinner1.getText().toString().equals("")) {
                    if (!mSpinner2.getText().toString().equals("")) {
                        if (!mSpinner3.getText().toString().equals("")) {
                            if (!mSpinner4.getText().toString().equals("")) {
                                dblSp1 = Double.valueOf(mSpinner1.getText().toString().replaceAll(",", ""));
                                intSp2 = Integer.valueOf(mSpinner2.getText().toString());
                                dblSp3 = Double.valueOf(mSpinner3.getText().toString());
                                dblSp4 = Double.valueOf(mSpinner4.getText().toString());
                                tempY=intSp2;
                                if (!(dblSp1==0 || intSp2==0 || dblSp3==0 || dblSp4==0)){
                                    // Inflated cost at the target year; the rounded value is also
                                    // what the dialog shows as the goal amount.
                                    double emergency = Math.round(dblSp1 * (Math.pow(1 + dblSp3 / 100, tempY)));
                                    double r = dblSp4 / (dblN * 100);
                                    double expo = tempY;
                                    double result = Math.pow((r + 1), (expo * dblN)) - 1;
                                    double myMonthSaving = Math.round((emergency * r) / result);

                                    data = new Bundle();
                                    data.putInt(keyGoalType, goalType);
                                    data.putDouble(keyMonthlySavings, myMonthSaving);
                                    data.putInt(keyNoOfMonth, (intSp2 * 12));
                                    data.putString(keytitleName,titleName);
                                    data.putDouble(keyGoalAmount, emergency);

                                    fm = getActivity().getSupportFragmentManager();
                                    SetGoalsFinalDialog dialogFragment1 = new SetGoalsFinalDialog();
                                    dialogFragment1.setArguments(data);
                                    dialogFragment1.show(fm, "Sample Fragment");
                                }
                                else if (dblSp1==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select total cost  in today's value");
                                }
                                else if (intSp2==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select number of years to reach goal");
                                }
                                else if (dblSp3==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select expected inflation");
                                }
                                else if (dblSp4==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select expected return on investment");
                                }
                            } else {
                                mSpinner4.requestFocus();
                                mSpinner4.setError("Field Can't be empty");
                            }
                        } else {
                            mSpinner3.requestFocus();
                            mSpinner3.setError("Field Can't be empty");
                        }
                    } else {
                        mSpinner2.requestFocus();
                        mSpinner2.setError("Field Can't be empty");
                    }
                } else {
                    mSpinner1.requestFocus();
                    mSpinner1.setError("Field Can't be empty");
                }
                break;

            // Tax goal: income plus seven deductions, all required, are parsed and checked, the
            // deductions are capped, and tax with and without them is compared through
            // taxCalculation.
            case 6:
                //Tax Saving

                if (!etGoalAmt.getText().toString().equals("")) {
                    if (!etGoalTimeline.getText().toString().equals("")) {
                        if (!etGoalMonthlyAmt.getText().toString().equals("")) {
                            if (!et4.getText().toString().equals("")) {
                                if (!et5.getText().toString().equals("")) {
                                    if (!et6.getText().toString().equals("")) {
                                        if (!et7.getText().toString().equals("")) {
                                            if (!et8.getText().toString().equals("")) {
                                                // These fields take plain numbers with no comma
                                                // removal, unlike the dropdown amounts.
                                                dblSp1 = Double.valueOf(etGoalAmt.getText().toString());
                                                dblSp2 = Double.valueOf(etGoalTimeline.getText().toString());
                                                dblSp3 = Double.valueOf(etGoalMonthlyAmt.getText().toString());
                                                dblSp4 = Double.valueOf(et4.getText().toString());
                                                dblSp5 = Double.valueOf(et5.getText().toString());
                                                dblSp6 = Double.valueOf(et6.getText().toString());
                                                dblSp7 = Double.valueOf(et7.getText().toString());
                                                dblSp8 = Double.valueOf(et8.getText().toString());

                                                // Income must be above zero; zero or negative income
                                                // flags the income field and stops.
                                                if (dblSp1 <=0){
                                                    etGoalAmt.setError("Field Can't be empty");
                                                    return;
                                                }

                                               // Deductions may be zero but not negative; any
                                               // negative value stops with an alert.
                                               if (dblSp2<0 || dblSp3<0 || dblSp4<0 || dblSp5<0 || dblSp6<0 || dblSp7<0 || dblSp8<0){
                                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Field Can't be empty");
                                                    return;
                                               }
                                                   // Total deduction claimed. For example, income
                                                   // 600000 with deductions adding up to 100000 gives
                                                   // total_c = 100000.
                                                   double total_c = dblSp2 + dblSp3 + dblSp4 + dblSp5 + dblSp6 + dblSp7 + dblSp8;
                                                   // Deductions larger than income are turned down
                                                   // before any tax is worked out.
                                                   if (dblSp1 < total_c) {
                                                       utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Income cannot be less than total investments");
                                                       return;
                                                   }
                                                   // The deduction is capped at 150000, so deductions
                                                   // of 200000 count as 150000 from here on.
                                                   if (total_c > 150000)
                                                       total_c = 150000;

                                                   // Taxable income after the capped deduction: 600000
                                                   // − 100000 = 500000.
                                                   double total_inc = dblSp1 - total_c;

                                                   // Tax before and after deductions:
                                                   // taxCalculation(600000) = 45000 and
                                                   // taxCalculation(500000) = 23000.
                                                   double tax1 = taxCalculation(dblSp1);
                                                   double tax2 = taxCalculation(total_inc);
                                                   // Saving scaled by 1.03 and rounded: (45000 − 23000)
                                                   // × 1.03 = 22660.
                                                   double tax_saving = Math.round((tax1 - tax2) * 1.03);
                                                   // tax3 stays 0 when the cap is already reached;
                                                   // otherwise it is the tax with a full 150000
                                                   // deduction, floored at 250000 income. For 600000
                                                   // that is taxCalculation(450000) = 18000.
                                                   double tax3 = 0;
                                                   if (total_c < 150000)
                                                       tax3 = taxCalculation(Math.max(250000, dblSp1 - 150000));

                                                   // HTML fragments for the dialog. It stays empty when
                                                   // neither further-saving message applies.
                                                   String output_text = "";

                                                   // With room left under the cap, the first message
                                                   // gives the extra saving and the amount to invest.
                                                   // For 600000/100000: tax2 − tax3 = 5000, saving
                                                   // round(5150) = 5150, amount max(min(50000, 230000),
                                                   // 0) = 50000.0 (a double, so it prints with ".0").
                                                   if (total_c < 150000) {
                                                       if (tax2 - tax3 > 0)
                                                           output_text = "<p>You can save further Rs. " + Math.round((tax2 - tax3) * 1.03) + " by investing Rs. " + Math.max(Math.min(150000 - total_c, dblSp1 - (total_c + 270000)), 0) + " in ELSS Mutual funds.";
                                                   }

                                                   // Tax with a 200000 deduction, floored at 250000
                                                   // income: for 600000 it is taxCalculation(400000) =
                                                   // 13000.
                                                   double tax4 = taxCalculation(Math.max(250000, dblSp1 - 200000));
                                                   // When the cap was reached, tax3 was never computed.
                                                   // It then takes tax2, which is already the tax at
                                                   // income minus 150000, so the second message still
                                                   // has a baseline when that income is over 270000.
                                                   if (tax3 == 0 && dblSp1 - 150000 > 270000)
                                                       tax3 = tax2;
                                                   // The second message uses tax3 − tax4, with the
                                                   // saving capped at 5150 and the amount at 50000. For
                                                   // the example, 5000 gives 5150 and 50000.
                                                   if (tax3 - tax4 > 0)
                                                       output_text += "<p class='p_msg boldText'>You can save further Rs. " + Math.min(Math.round((tax3 - tax4) * 1.03), 5150) + " by investing Rs. " + Math.min(Math.round((tax3 - tax4) * 10), 50000) + " in NPS";

                                                   // The tax results use the prefixed key* constants,
                                                   // and the raw deduction total is stored after
                                                   // capping.
                                                   data = new Bundle();
                                                   data.putInt(keyGoalType, goalType);
                                                   data.putDouble(keyTotalDeduction, total_c);
                                                   data.putDouble(keyTotalIncomeAfterDed, total_inc);
                                                   data.putDouble(keyTaxSavingString, tax_saving);
                                                   data.putString(keytitleName, titleName);
                                                   data.putString(keyTaxSavingOutput, output_text);


                                                   fm = getActivity().getSupportFragmentManager();
                                                   SetGoalsFinalDialog dialogFragment1 = new SetGoalsFinalDialog();
                                                   dialogFragment1.setArguments(data);
                                                   dialogFragment1.show(fm, "Sample Fragment");


                                            } else {
                                                et8.requestFocus();
                                                et8.setError("Field Can't be empty");
                                            }
                                        } else {
                                            et7.requestFocus();
                                            et7.setError("Field Can't be empty");
                                        }
                                    } else {
                                        et6.requestFocus();
                                        et6.setError("Field Can't be empty");
                                    }
                                } else {
                                    et5.requestFocus();
                                    et5.setError("Field Can't be empty");
                                }
                            } else {
                                et4.requestFocus();
                                et4.setError("Field Can't be empty");
                            }
                        } else {
                            etGoalMonthlyAmt.requestFocus();
                            etGoalMonthlyAmt.setError("Field Can't be empty");
                        }
                    } else {
                        etGoalTimeline.requestFocus();
                        etGoalTimeline.setError("Field Can't be empty");
                    }
                } else {
                    etGoalAmt.requestFocus();
                    etGoalAmt.setError("Field Can't be empty");
                }
                break;

            // Same steps and formula as the other four-dropdown goals; only the order of the
            // keytitleName and keyGoalAmount puts differs.
            case 7:

                if (!mSpinner1.getText().toString().equals("")) {
                    if (!mSpinner2.getText().toString().equals("")) {
                        if (!mSpinner3.getText().toString().equals("")) {
                            if (!mSpinner4.getText().toString().equals("")) {
                               dblSp1 = Double.valueOf(mSpinner1.getText().toString().replaceAll(",", ""));
                                intSp2 = Integer.valueOf(mSpinner2.getText().toString());
                                dblSp3 = Double.valueOf(mSpinner3.getText().toString());
                                dblSp4 = Double.valueOf(mSpinner4.getText().toString());
                                tempY=intSp2;
                                if (!(dblSp1==0 || intSp2==0 || dblSp3==0 || dblSp4==0)){
                                    // Inflated cost for this goal: for example, 800000 at 5% over
                                    // 3 years gives 800000 × 1.157625 = 926100.
                                    double hos = Math.round(dblSp1 * (Math.pow(1 + dblSp3 / 100, tempY)));
                                    double r = dblSp4 / (dblN * 100);
                                    double expo = tempY;
                                    double result = Math.pow((r + 1), (expo * dblN)) - 1;
                                    double myMonthSaving = Math.round((hos * r) / result);
                                    data = new Bundle();
                                    data.putInt(keyGoalType, goalType);
                                    data.putDouble(keyMonthlySavings, myMonthSaving);
                                    data.putInt(keyNoOfMonth, (intSp2 * 12));
                                    data.putDouble(keyGoalAmount, hos);
                                    data.putString(keytitleName, titleName);

                                    fm = getActivity().getSupportFragmentManager();
                                    SetGoalsFinalDialog dialogFragment1 = new SetGoalsFinalDialog();
                                    dialogFragment1.setArguments(data);
                                    dialogFragment1.show(fm, "Sample Fragment");
                                }
                                else if (dblSp1==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select total cost  in today's value");
                                }
                                else if (intSp2==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select number of years to reach goal");
                                }
                                else if (dblSp3==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select expected inflation");
                                }
                                else if (dblSp4==0){

                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please select expected return on investment");
                                }
                            } else {
                                mSpinner4.requestFocus();
                                mSpinner4.setError("Field Can't be empty");
                            }
                        } else {
                            mSpinner3.requestFocus();
                            mSpinner3.setError("Field Can't be empty");
                        }
                    } else {
                        mSpinner2.requestFocus();
                        mSpinner2.setError("Field Can't be empty");
                    }
                } else {
                    mSpinner1.requestFocus();
                    mSpinner1.setError("Field Can't be empty");
                }
                break;
            // My Target path: the target amount, months and annual return are checked, then sent
            // to the server with idForBtn 1 if the network is up.
            case 8: //My Target Calculation
                if (!etGoalAmt.getText().toString().equals("")) {
                    if (!etGoalTimeline.getText().toString().equals("")) {
                        if (!etGoalMonthlyAmt.getText().toString().equals("")) {

                            // The amount and rate may be decimals, but months must parse as an
                            // int, because getInvestmentHistoryOnGo takes an int month count.
                            dblSp1 = Double.valueOf(etGoalAmt.getText().toString());
                            intSp2 = Integer.valueOf(etGoalTimeline.getText().toString());
                            dblSp3 = Double.valueOf(etGoalMonthlyAmt.getText().toString());

                            String inputJsonStringMyTarget ="&sipTarget="+dblSp1+"&sipNoOfMonths="+dblSp2+"&sipCagrPer="+dblSp3;

                            // Both zero checks run before returning, so a zero target and zero
                            // months flag both fields at once. A zero return rate is allowed
                            // through.
                            if (dblSp1==0.0 || dblSp1==0)
                            {
                                etGoalAmt.setError("Please enter your target amount");
                            }
                            if (intSp2==0)
                            {
                                etGoalTimeline.setError("Please enter no. of months");
                            }
                            if (dblSp1==0 || intSp2==0) return;
                            // The network check comes before the request, so no progress dialog
                            // appears when offline; an alert is shown instead.
                            boolean netStatus= utilitiesPrasenterImplement.isNetworkAvailable(getActivity());
                            if (netStatus){
                                // Passes 1 so the request uses the target-based JSON keys and
                                // endpoint.
                                getInvestmentHistoryOnGo(1,dblSp1,intSp2,dblSp3);
                            }
                            else{
                                utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Please Check Your Internet Connection");
                            }

                        }
                        else{
                                etGoalMonthlyAmt.requestFocus();
                                etGoalMonthlyAmt.setError("Field Can't be empty");
                            }
                        }
                    else{
                        etGoalTimeline.requestFocus();
                        etGoalTimeline.setError("Field Can't be empty");
                        }
                    }
                else {
                        etGoalAmt.requestFocus();
                        etGoalAmt.setError("Field Can't be empty");
                    }
                break;
            // SIP path: the monthly amount, months and annual return are sent with idForBtn 2.
            // Values here only have to be non-empty; zeros are not blocked.
            case 9: //SIP Calculation

                if (!etGoalAmt.getText().toString().equals("")) {
                    if (!etGoalTimeline.getText().toString().equals("")) {
                        if (!etGoalMonthlyAmt.getText().toString().equals("")) {

                            dblSp1 = Double.valueOf(etGoalAmt.getText().toString());
                            intSp2 = Integer.valueOf(etGoalTimeline.getText().toString());
                            dblSp3 = Double.valueOf(etGoalMonthlyAmt.getText().toString());

                            // Same offline rule as type 8: the request is queued only when the
                            // helper reports a network.
                            boolean netStatus= utilitiesPrasenterImplement.isNetworkAvailable(getActivity());
                            if (netStatus){
                                getInvestmentHistoryOnGo(2,dblSp1,intSp2,dblSp3);
                            }
                            else{
                                utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Please Check Your Internet Connection");
                            }

                        } else {
                            etGoalMonthlyAmt.requestFocus();
                            etGoalMonthlyAmt.setError("Field Can't be empty");
                        }
                    } else {
                        etGoalTimeline.requestFocus();
                        etGoalTimeline.setError("Field Can't be empty");
                    }
                } else {
                    etGoalAmt.requestFocus();
                    etGoalAmt.setError("Field Can't be empty");
                }
                break;

        }
    }

    /**
     * Add data in spinner
     * */

    void addInToArrayList(int goalTypeTemp){
        // All eight lists are replaced each call, so values from an earlier goal type never stay
        // behind. A type with no case here leaves them empty.
        alForSp1 = new ArrayList<>();
        alForSp2 = new ArrayList<>();
        alForSp3 = new ArrayList<>();
        alForSp4 = new ArrayList<>();
        alForSp5 = new ArrayList<>();
        alForSp6 = new ArrayList<>();
        alForSp7 = new ArrayList<>();
        alForSp8 = new ArrayList<>();
        // Selection reads the goalType field, which onCreateView has already set to the same value
        // it passes in.
        switch (goalType) {
            // Education
            case 1:
                // Cost choices as comma-grouped strings from 5,00,000 to 50,00,000; calculateGoals
                // removes the commas, so they parse as 500000 to 5000000.
                alForSp1.add("5,00,000");
                alForSp1.add("6,00,000");
                alForSp1.add("7,00,000");
                alForSp1.add("8,00,000");
                alForSp1.add("9,00,000");
                alForSp1.add("10,00,000");
                alForSp1.add("11,00,000");
                alForSp1.add("12,00,000");
                alForSp1.add("13,00,000");
                alForSp1.add("14,00,000");
                alForSp1.add("15,00,000");
                alForSp1.add("20,00,000");
                alForSp1.add("25,00,000");
                alForSp1.add("30,00,000");
                alForSp1.add("35,00,000");
                alForSp1.add("40,00,000");
                alForSp1.add("45,00,000");
                alForSp1.add("50,00,000");

                // Years to the goal, 1 to 35; these are parsed with Integer.valueOf, so each entry
                // must be a whole number.
                alForSp2.add("1");
                alForSp2.add("2");
                alForSp2.add("3");
                alForSp2.add("4");
                alForSp2.add("5");
                alForSp2.add("6");
                alForSp2.add("7");
                alForSp2.add("8");
                alForSp2.add("9");
                alForSp2.add("10");
                alForSp2.add("11");
                alForSp2.add("12");
                alForSp2.add("13");
                alForSp2.add("14");
                alForSp2.add("15");
                alForSp2.add("16");
                alForSp2.add("17");
                alForSp2.add("18");
                alForSp2.add("19");
                alForSp2.add("20");
                alForSp2.add("21");
                alForSp2.add("22");
                alForSp2.add("23");
                alForSp2.add("24");
                alForSp2.add("25");
                alForSp2.add("26");
                alForSp2.add("27");
                alForSp2.add("28");
                alForSp2.add("29");
                alForSp2.add("30");
                alForSp2.add("31");
                alForSp2.add("32");
                alForSp2.add("33");
                alForSp2.add("34");
                alForSp2.add("35");

                // Inflation percent from 4 to 10 in steps of 0.5, parsed as double.
                alForSp3.add("4");
                alForSp3.add("4.5");
                alForSp3.add("5");
                alForSp3.add("5.5");
                alForSp3.add("6");
                alForSp3.add("6.5");
                alForSp3.add("7");
                alForSp3.add("7.5");
                alForSp3.add("8");
                alForSp3.add("8.5");
                alForSp3.add("9");
                alForSp3.add("9.5");
                alForSp3.add("10");

                // Return percent from 8 to 25 in whole steps; divided by 1200 it gives the monthly
                // rate.
                alForSp4.add("8");
                alForSp4.add("9");
                alForSp4.add("10");
                alForSp4.add("11");
                alForSp4.add("12");
                alForSp4.add("13");
                alForSp4.add("14");
                alForSp4.add("15");
                alForSp4.add("16");
                alForSp4.add("17");
                alForSp4.add("18");
                alForSp4.add("19");
                alForSp4.add("20");
                alForSp4.add("21");
                alForSp4.add("22");
                alForSp4.add("23");
                alForSp4.add("24");
                alForSp4.add("25");
                break;
            // Same four lists as type 1.
            case 2:
                alForSp1.add("5,00,000");
                alForSp1.add("6,00,000");
                alForSp1.add("7,00,000");
                alForSp1.add("8,00,000");
                alForSp1.add("9,00,000");
                alForSp1.add("10,00,000");
                alForSp1.add("11,00,000");
                alForSp1.add("12,00,000");
                alForSp1.add("13,00,000");
                alForSp1.add("14,00,000");
                alForSp1.add("15,00,000");
                alForSp1.add("20,00,000");
                alForSp1.add("25,00,000");
                alForSp1.add("30,00,000");
                alForSp1.add("35,00,000");
                alForSp1.add("40,00,000");
                alForSp1.add("45,00,000");
                alForSp1.add("50,00,000");

                alForSp2.add("1");
                alForSp2.add("2");
                alForSp2.add("3");
                alForSp2.add("4");
                alForSp2.add("5");
                alForSp2.add("6");
                alForSp2.add("7");
                alForSp2.add("8");
                alForSp2.add("9");
                alForSp2.add("10");
                alForSp2.add("11");
                alForSp2.add("12");
                alForSp2.add("13");
                alForSp2.add("14");
                alForSp2.add("15");
                alForSp2.add("16");
                alForSp2.add("17");
                alForSp2.add("18");
                alForSp2.add("19");
                alForSp2.add("20");
                alForSp2.add("21");
                alForSp2.add("22");
                alForSp2.add("23");
                alForSp2.add("24");
                alForSp2.add("25");
                alForSp2.add("26");
                alForSp2.add("27");
                alForSp2.add("28");
                alForSp2.add("29");
                alForSp2.add("30");
                alForSp2.add("31");
                alForSp2.add("32");
                alForSp2.add("33");
                alForSp2.add("34");
                alForSp2.add("35");

                alForSp3.add("4");
                alForSp3.add("4.5");
                alForSp3.add("5");
                alForSp3.add("5.5");
                alForSp3.add("6");
                alForSp3.add("6.5");
                alForSp3.add("7");
                alForSp3.add("7.5");
                alForSp3.add("8");
                alForSp3.add("8.5");
                alForSp3.add("9");
                alForSp3.add("9.5");
                alForSp3.add("10");

                alForSp4.add("8");
                alForSp4.add("9");
                alForSp4.add("10");
                alForSp4.add("11");
                alForSp4.add("12");
                alForSp4.add("13");
                alForSp4.add("14");
                alForSp4.add("15");
                alForSp4.add("16");
                alForSp4.add("17");
                alForSp4.add("18");
                alForSp4.add("19");
                alForSp4.add("20");
                alForSp4.add("21");
                alForSp4.add("22");
                alForSp4.add("23");
                alForSp4.add("24");
                alForSp4.add("25");
                break;

            // Retirment
            case 3:
                // Monthly expense choices from 20,000 to 2,00,000, which parse as 20000 to 200000
                // once commas are removed.
                alForSp1.add("20,000");
                alForSp1.add("30,000");
                alForSp1.add("40,000");
                alForSp1.add("50,000");
                alForSp1.add("60,000");
                alForSp1.add("70,000");
                alForSp1.add("80,000");
                alForSp1.add("90,000");
                alForSp1.add("1,00,000");
                alForSp1.add("1,10,000");
                alForSp1.add("1,20,000");
                alForSp1.add("1,30,000");
                alForSp1.add("1,40,000");
                alForSp1.add("1,50,000");
                alForSp1.add("1,60,000");
                alForSp1.add("1,70,000");
                alForSp1.add("1,80,000");
                alForSp1.add("1,90,000");
                alForSp1.add("2,00,000");

                // Current age 25 to 55, parsed with Integer.valueOf.
                alForSp2.add("25");
                alForSp2.add("26");
                alForSp2.add("27");
                alForSp2.add("28");
                alForSp2.add("29");
                alForSp2.add("30");
                alForSp2.add("31");
                alForSp2.add("32");
                alForSp2.add("33");
                alForSp2.add("34");
                alForSp2.add("35");
                alForSp2.add("36");
                alForSp2.add("37");
                alForSp2.add("38");
                alForSp2.add("39");
                alForSp2.add("40");
                alForSp2.add("41");
                alForSp2.add("42");
                alForSp2.add("43");
                alForSp2.add("44");
                alForSp2.add("45");
                alForSp2.add("46");
                alForSp2.add("47");
                alForSp2.add("48");
                alForSp2.add("49");
                alForSp2.add("50");
                alForSp2.add("51");
                alForSp2.add("52");
                alForSp2.add("53");
                alForSp2.add("54");
                alForSp2.add("55");

                // Retirement age 40 to 70; the range overlaps current ages, so calculateGoals
                // checks that retirement is later.
                alForSp3.add("40");
                alForSp3.add("41");
                alForSp3.add("42");
                alForSp3.add("43");
                alForSp3.add("44");
                alForSp3.add("45");
                alForSp3.add("46");
                alForSp3.add("47");
                alForSp3.add("48");
                alForSp3.add("49");
                alForSp3.add("50");
                alForSp3.add("51");
                alForSp3.add("52");
                alForSp3.add("53");
                alForSp3.add("54");
                alForSp3.add("55");
                alForSp3.add("56");
                alForSp3.add("57");
                alForSp3.add("58");
                alForSp3.add("59");
                alForSp3.add("60");
                alForSp3.add("61");
                alForSp3.add("62");
                alForSp3.add("63");
                alForSp3.add("64");
                alForSp3.add("65");
                alForSp3.add("66");
                alForSp3.add("67");
                alForSp3.add("68");
                alForSp3.add("69");
                alForSp3.add("70");

                // Life span 60 to 100 in steps of 5.
                alForSp4.add("60");
                alForSp4.add("65");
                alForSp4.add("70");
                alForSp4.add("75");
                alForSp4.add("80");
                alForSp4.add("85");
                alForSp4.add("90");
                alForSp4.add("95");
                alForSp4.add("100");

                // Inflation 6 to 10 in half steps, feeding mSpinner5.
                alForSp5.add("6");
                alForSp5.add("6.5");
                alForSp5.add("7");
                alForSp5.add("7.5");
                alForSp5.add("8");
                alForSp5.add("8.5");
                alForSp5.add("9");
                alForSp5.add("9.5");
                alForSp5.add("10");

                // Post-retirement return 8 to 15 in half steps, feeding mSpinner6.
                alForSp6.add("8");
                alForSp6.add("8.5");
                alForSp6.add("9");
                alForSp6.add("9.5");
                alForSp6.add("10");
                alForSp6.add("10.5");
                alForSp6.add("11");
                alForSp6.add("11.5");
                alForSp6.add("12");
                alForSp6.add("12.5");
                alForSp6.add("13");
                alForSp6.add("13.5");
                alForSp6.add("14");
                alForSp6.add("14.5");
                alForSp6.add("15");

                // Expected return 8 to 25, feeding mSpinner7.
                alForSp7.add("8");
                alForSp7.add("9");
                alForSp7.add("10");
                alForSp7.add("11");
                alForSp7.add("12");
                alForSp7.add("13");
                alForSp7.add("14");
                alForSp7.add("15");
                alForSp7.add("16");
                alForSp7.add("17");
                alForSp7.add("18");
                alForSp7.add("19");
                alForSp7.add("20");
                alForSp7.add("21");
                alForSp7.add("22");
                alForSp7.add("23");
                alForSp7.add("24");
                alForSp7.add("25");
                break;
            // Same as the other goals, but the cost list adds five larger amounts after 50,00,000.
            case 4:
                alForSp1.add("5,00,000");
                alForSp1.add("6,00,000");
                alForSp1.add("7,00,000");
                alForSp1.add("8,00,000");
                alForSp1.add("9,00,000");
                alForSp1.add("10,00,000");
                alForSp1.add("11,00,000");
                alForSp1.add("12,00,000");
                alForSp1.add("13,00,000");
                alForSp1.add("14,00,000");
                alForSp1.add("15,00,000");
                alForSp1.add("20,00,000");
                alForSp1.add("25,00,000");
                alForSp1.add("30,00,000");
                alForSp1.add("35,00,000");
                alForSp1.add("40,00,000");
                alForSp1.add("45,00,000");
                alForSp1.add("50,00,000");
                // These entries have no commas; they parse as they are, for example "10000000" as
                // 10000000.0.
                alForSp1.add("10000000");
                alForSp1.add("20000000");
                alForSp1.add("30000000");
                alForSp1.add("40000000");
                alForSp1.add("50000000");

                alForSp2.add("1");
                alForSp2.add("2");
                alForSp2.add("3");
                alForSp2.add("4");
                alForSp2.add("5");
                alForSp2.add("6");
                alForSp2.add("7");
                alForSp2.add("8");
                alForSp2.add("9");
                alForSp2.add("10");
                alForSp2.add("11");
                alForSp2.add("12");
                alForSp2.add("13");
                alForSp2.add("14");
                alForSp2.add("15");
                alForSp2.add("16");
                alForSp2.add("17");
                alForSp2.add("18");
                alForSp2.add("19");
                alForSp2.add("20");
                alForSp2.add("21");
                alForSp2.add("22");
                alForSp2.add("23");
                alForSp2.add("24");
                alForSp2.add("25");
                alForSp2.add("26");
                alForSp2.add("27");
                alForSp2.add("28");
                alForSp2.add("29");
                alForSp2.add("30");
                alForSp2.add("31");
                alForSp2.add("32");
                alForSp2.add("33");
                alForSp2.add("34");
                alForSp2.add("35");

                alForSp3.add("4");
                alForSp3.add("4.5");
                alForSp3.add("5");
                alForSp3.add("5.5");
                alForSp3.add("6");
                alForSp3.add("6.5");
                alForSp3.add("7");
                alForSp3.add("7.5");
                alForSp3.add("8");
                alForSp3.add("8.5");
                alForSp3.add("9");
                alForSp3.add("9.5");
                alForSp3.add("10");

                alForSp4.add("8");
                alForSp4.add("9");
                alForSp4.add("10");
                alForSp4.add("11");
                alForSp4.add("12");
                alForSp4.add("13");
                alForSp4.add("14");
                alForSp4.add("15");
                alForSp4.add("16");
                alForSp4.add("17");
                alForSp4.add("18");
                alForSp4.add("19");
                alForSp4.add("20");
                alForSp4.add("21");
                alForSp4.add("22");
                alForSp4.add("23");
                alForSp4.add("24");
                alForSp4.add("25");
                break;
            // Same four lists as type 1.
            case 5:
                alForSp1.add("5,00,000");
                alForSp1.add("6,00,000");
                alForSp1.add("7,00,000");
                alForSp1.add("8,00,000");
                alForSp1.add("9,00,000");
                alForSp1.add("10,00,000");
                alForSp1.add("11,00,000");
                alForSp1.add("12,00,000");
                alForSp1.add("13,00,000");
                alForSp1.add("14,00,000");
                alForSp1.add("15,00,000");
                alForSp1.add("20,00,000");
                alForSp1.add("25,00,000");
                alForSp1.add("30,00,000");
                alForSp1.add("35,00,000");
                alForSp1.add("40,00,000");
                alForSp1.add("45,00,000");
                alForSp1.add("50,00,000");

                alForSp2.add("1");
                alForSp2.add("2");
                alForSp2.add("3");
                alForSp2.add("4");
                alForSp2.add("5");
                alForSp2.add("6");
                alForSp2.add("7");
                alForSp2.add("8");
                alForSp2.add("9");
                alForSp2.add("10");
                alForSp2.add("11");
                alForSp2.add("12");
                alForSp2.add("13");
                alForSp2.add("14");
                alForSp2.add("15");
                alForSp2.add("16");
                alForSp2.add("17");
                alForSp2.add("18");
                alForSp2.add("19");
                alForSp2.add("20");
                alForSp2.add("21");
                alForSp2.add("22");
                alForSp2.add("23");
                alForSp2.add("24");
                alForSp2.add("25");
                alForSp2.add("26");
                alForSp2.add("27");
                alForSp2.add("28");
                alForSp2.add("29");
                alForSp2.add("30");
                alForSp2.add("31");
                alForSp2.add("32");
                alForSp2.add("33");
                alForSp2.add("34");
                alForSp2.add("35");

                alForSp3.add("4");
                alForSp3.add("4.5");
                alForSp3.add("5");
                alForSp3.add("5.5");
                alForSp3.add("6");
                alForSp3.add("6.5");
                alForSp3.add("7");
                alForSp3.add("7.5");
                alForSp3.add("8");
                alForSp3.add("8.5");
                alForSp3.add("9");
                alForSp3.add("9.5");
                alForSp3.add("10");

                alForSp4.add("8");
                alForSp4.add("9");
                alForSp4.add("10");
                alForSp4.add("11");
                alForSp4.add("12");
                alForSp4.add("13");
                alForSp4.add("14");
                alForSp4.add("15");
                alForSp4.add("16");
                alForSp4.add("17");
                alForSp4.add("18");
                alForSp4.add("19");
                alForSp4.add("20");
                alForSp4.add("21");
                alForSp4.add("22");
                alForSp4.add("23");
                alForSp4.add("24");
                alForSp4.add("25");
                break;

            // Same four lists as type 1.
            case 7:
                alForSp1.add("5,00,000");
                alForSp1.add("6,00,000");
                alForSp1.add("7,00,000");
                alForSp1.add("8,00,000");
                alForSp1.add("9,00,000");
                alForSp1.add("10,00,000");
                alForSp1.add("11,00,000");
                alForSp1.add("12,00,000");
                alForSp1.add("13,00,000");
                alForSp1.add("14,00,000");
                alForSp1.add("15,00,000");
                alForSp1.add("20,00,000");
                alForSp1.add("25,00,000");
                alForSp1.add("30,00,000");
                alForSp1.add("35,00,000");
                alForSp1.add("40,00,000");
                alForSp1.add("45,00,000");
                alForSp1.add("50,00,000");

                alForSp2.add("1");
                alForSp2.add("2");
                alForSp2.add("3");
                alForSp2.add("4");
                alForSp2.add("5");
                alForSp2.add("6");
                alForSp2.add("7");
                alForSp2.add("8");
                alForSp2.add("9");
                alForSp2.add("10");
                alForSp2.add("11");
                alForSp2.add("12");
                alForSp2.add("13");
                alForSp2.add("14");
                alForSp2.add("15");
                alForSp2.add("16");
                alForSp2.add("17");
                alForSp2.add("18");
                alForSp2.add("19");
                alForSp2.add("20");
                alForSp2.add("21");
                alForSp2.add("22");
                alForSp2.add("23");
                alForSp2.add("24");
                alForSp2.add("25");
                alForSp2.add("26");
                alForSp2.add("27");
                alForSp2.add("28");
                alForSp2.add("29");
                alForSp2.add("30");
                alForSp2.add("31");
                alForSp2.add("32");
                alForSp2.add("33");
                alForSp2.add("34");
                alForSp2.add("35");

                alForSp3.add("4");
                alForSp3.add("4.5");
                alForSp3.add("5");
                alForSp3.add("5.5");
                alForSp3.add("6");
                alForSp3.add("6.5");
                alForSp3.add("7");
                alForSp3.add("7.5");
                alForSp3.add("8");
                alForSp3.add("8.5");
                alForSp3.add("9");
                alForSp3.add("9.5");
                alForSp3.add("10");

                alForSp4.add("8");
                alForSp4.add("9");
                alForSp4.add("10");
                alForSp4.add("11");
                alForSp4.add("12");
                alForSp4.add("13");
                alForSp4.add("14");
                alForSp4.add("15");
                alForSp4.add("16");
                alForSp4.add("17");
                alForSp4.add("18");
                alForSp4.add("19");
                alForSp4.add("20");
                alForSp4.add("21");
                alForSp4.add("22");
                alForSp4.add("23");
                alForSp4.add("24");
                alForSp4.add("25");
                break;
        }


    }

    /**
     * Tax on an income in flat bands. Examples: 270000 or less gives 0; 400000 gives (400000 −
     * 270000) × 0.1 = 13000; 600000 gives 100000 × 0.2 + 25000 = 45000; 1200000 gives 200000 × 0.3
     * + 125000 = 185000.
     */
    private double taxCalculation(double income) {
        double t1;
        // Band edges use <=, so exactly 500000 falls in the 10% band and gives 23000.
        if (income <= 270000)
            t1 = 0;
        else if (income <= 500000)
            t1 = (income - 270000) * 0.1;
        else if (income <= 1000000)
            t1 = (income - 500000) * .2 + 25000;
        else
            t1 = (income - 1000000) * 0.3 + 125000;
        return t1;
    }

    /**
     * Used for existing investments: -1 gives false, while 0 and any positive value give true.
     */
    boolean isNumericPositive(double num){
        return num>=0;
    }

    /**
     * POSTs a SIP calculation and shows the returned figure in the dialog. idForBtn 1 sends a
     * target, months and rate; any other value sends a monthly amount, months and rate. The
     * listener reads goalType and titleName when the response arrives, not when the call is made.
     */
    public void getInvestmentHistoryOnGo(final int idForBtn, double sips, int sipsmonth, double sipcagr){

        JSONObject jsonObject=new JSONObject();
        try {
            // The body keys and the endpoint both follow idForBtn, so the two must stay in step: 1
            // pairs the sipTarget keys with the monthly-investment URL.
            if (idForBtn==1)
            {
                jsonObject.put("sipTarget",sips);
                jsonObject.put("sipNoOfMonths",sipsmonth);
                jsonObject.put("sipCagrPer",sipcagr);
            }

            else
            {
                jsonObject.put("sableToinvest",sips);
                jsonObject.put("snoOfMonths",sipsmonth);
                jsonObject.put("sCagr",sipcagr);
            }

        } catch (JSONException e) {
            // A put failure leaves the object partly filled, and it is still sent.
            e.printStackTrace();

        }

        // The progress dialog opens before the request is queued. It is dismissed when any
        // response or a Volley error arrives.
        utilitiesPrasenterImplement.showProgressDialog(getActivity());

        String url;
        // Both endpoints sit under the same server base from StaticValues; only the last path
        // segment differs by idForBtn.
        if (idForBtn==1){
            url = StaticValues.SERVER_GLOBLE_IP + "/sipCalculation/appCalculateMyMonthlyInvestment";
        }else {
            url = StaticValues.SERVER_GLOBLE_IP + "/sipCalculation/appCalculateReturnOnMySIPInvestment";
        }

        // The Volley listeners run on the main thread, which is why they can dismiss the dialog,
        // show a toast and show the result dialog directly.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    // Kept on the listener object; it is overwritten by each successful response
                    // before use.
                    String result ="";
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject resposeJsonObj = response;

                        // A result dialog needs three things: a "success" key, a value whose
                        // string form is "true", and a "result" key. Any other shape falls through
                        // to the toast at the end.
                        if (resposeJsonObj.has("success")){
                            try {
                                if (resposeJsonObj.getString("success").equals("true")){
                                    if (resposeJsonObj.has("result")){
                                        result=resposeJsonObj.getString("result");
                                        // The result text is cleaned before parsing: line breaks
                                        // and commas are removed, so "1,23,456.50\r\n" becomes
                                        // 123456.5.
                                        result=result.replace("\r\n","");
                                        double dblResult= Double.valueOf(result.replaceAll(",",""));

                                        // The progress dialog is dismissed before the activity
                                        // check, so it closes even if the fragment has been
                                        // detached since the request was sent.
                                        utilitiesPrasenterImplement.dismissProgressDialog();
                                        data = new Bundle();
                                        data.putInt(keyGoalType, goalType);
                                        // The server figure goes in as the monthly saving, while
                                        // months and amount echo the request, so for type 9 the
                                        // goal-amount key holds the monthly amount that was sent.
                                        data.putDouble(keyMonthlySavings, dblResult);
                                        data.putInt(keyNoOfMonth, (sipsmonth));
                                        data.putString(keytitleName,titleName);
                                        data.putDouble(keyGoalAmount, (sips));

                                        // The response can arrive after the fragment has left its
                                        // activity; the dialog is skipped then, because it needs
                                        // the activity's fragment manager.
                                        if (getActivity() == null) return;
                                        fm = getActivity().getSupportFragmentManager();
                                        SetGoalsFinalDialog dialogFragment1 = new SetGoalsFinalDialog();
                                        dialogFragment1.setArguments(data);
                                        dialogFragment1.show(fm, "Sample Fragment");
                                        return;
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed success or result value dismisses the dialog and
                                // returns with no toast.
                                utilitiesPrasenterImplement.dismissProgressDialog();
                                e.printStackTrace();
                                return;
                            }
                        }
                        // Reached when success is missing or not "true", or result is missing: the
                        // dialog closes and a generic toast shows if an activity is still
                        // attached.
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Something went Wrong !!", Toast.LENGTH_LONG).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Timeouts and HTTP or network failures end up here after Volley's retries
                        // run out.
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Something went Wrong !!", Toast.LENGTH_LONG).show();
                    }
                });

        // With caching off, each press reaches the server instead of getting a stored answer for
        // the same request.
        request.setShouldCache(false);
        // A 30-second timeout with Volley's default retry count and backoff multiplier.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        // Queued on this view's queue, so onDestroyView's stop also halts a request that has not
        // yet been dispatched.
        requestQueue.add(request);
    }

    /**
     * Sends the eight retirement inputs to the server and shows the seven returned figures as
     * strings in the dialog. The parameter order here matches the argument order in
     * calculateGoals, not the variable names used there.
     */
    public void getRetirmentCalculation(double curMontInvestment, double curAge, double retAge,
                                        double lifeSpan,double existInv,double inflation,
                                        double postRetReturn,double expctedReturn){

        JSONObject jsonObject=new JSONObject();
        try {
            // JSON field names follow the parameters: the first value goes out as
            // currentMonthlyExpense even though calculateGoals holds it in yourRetAge.
            jsonObject.put("currentMonthlyExpense",curMontInvestment);
            jsonObject.put("currentAge",curAge);
            jsonObject.put("retirementAge",retAge);
            jsonObject.put("lifeSpan",lifeSpan);
            jsonObject.put("existingInvestment",existInv);
            jsonObject.put("inflation",inflation);
            jsonObject.put("postRetirementReturn",postRetReturn);
            jsonObject.put("expectedReturn",expctedReturn);

        } catch (JSONException e) {
            e.printStackTrace();

        }

        // Each listener path below, including the JSON failure branch, calls
        // dismissProgressDialog, so the dialog closes however the request ends.
        utilitiesPrasenterImplement.showProgressDialog(getActivity());

        String url;
        // One fixed endpoint under the same server base as the SIP requests.
        url = StaticValues.SERVER_GLOBLE_IP + "/sipCalculation/appCalculateRetirementGoal" ;
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    // Kept on the listener object and filled from a successful response before the
                    // Bundle is built.
                    String monthlySavings="";
                    String periodMonlyIncomeNeeded="";
                    String monthlyReqFirstYearAfterRetirement="";
                    String totalAmount="";
                    String futureValueExistingInvest="";
                    String corpusNeedsBuild="";
                    String periodCreateRetireCorpus="";
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject resposeJsonObj = response;

                        if (resposeJsonObj.has("success")){
                            try {
                                if (resposeJsonObj.getString("success").equals("true")){
                                    // The check is only on monthlySavings; getString then needs
                                    // the other six keys as well, and any missing one throws
                                    // JSONException into the catch below.
                                    if (resposeJsonObj.has("monthlySavings")){
                                        monthlySavings=resposeJsonObj.getString("monthlySavings");
                                        periodMonlyIncomeNeeded=resposeJsonObj.getString("periodMonlyIncomeNeeded");
                                        monthlyReqFirstYearAfterRetirement=resposeJsonObj.getString("monthlyReqFirstYearAfterRetirement");
                                        totalAmount=resposeJsonObj.getString("totalAmount");
                                        futureValueExistingInvest=resposeJsonObj.getString("futureValueExistingInvest");
                                        corpusNeedsBuild=resposeJsonObj.getString("corpusNeedsBuild");
                                        periodCreateRetireCorpus=resposeJsonObj.getString("periodCreateRetireCorpus");


                                        utilitiesPrasenterImplement.dismissProgressDialog();
                                        data = new Bundle();
                                        data.putInt(keyGoalType, goalType);
                                        // These entries use the bare server names as keys.
                                        // "monthlySavings" matches keyMonthlySavings, but the
                                        // other six differ from their prefixed key* constants, so
                                        // the dialog must read these exact strings.
                                        data.putString("monthlySavings", monthlySavings);
                                        data.putString("periodMonlyIncomeNeeded", periodMonlyIncomeNeeded);
                                        data.putString("monthlyReqFirstYearAfterRetirement", monthlyReqFirstYearAfterRetirement);
                                        data.putString("totalAmount", totalAmount);
                                        data.putString(keytitleName,titleName);
                                        data.putString("futureValueExistingInvest", futureValueExistingInvest);
                                        data.putString("corpusNeedsBuild", corpusNeedsBuild);
                                        data.putString("periodCreateRetireCorpus", periodCreateRetireCorpus);

                                        // The same detach check as the SIP path, made after the
                                        // progress dialog has been dismissed.
                                        if (getActivity() == null) return;
                                        fm = getActivity().getSupportFragmentManager();
                                        SetGoalsFinalDialog dialogFragment1 = new SetGoalsFinalDialog();
                                        dialogFragment1.setArguments(data);
                                        dialogFragment1.show(fm, "Sample Fragment");
                                        return;

                                    }
                                }
                            } catch (JSONException e) {
                                // A missing or malformed field ends the call silently: the dialog
                                // closes and no toast appears.
                                utilitiesPrasenterImplement.dismissProgressDialog();
                                e.printStackTrace();
                                return;
                            }
                        }
                        // Reached when success is absent or not "true", or when monthlySavings is
                        // missing.
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Something went Wrong !!", Toast.LENGTH_LONG).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors and timeouts close the dialog and show the generic toast
                        // if an activity is still attached.
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Something went Wrong !!", Toast.LENGTH_LONG).show();
                    }
                });

        // Same no-cache and 30-second retry setup as the SIP request.
        request.setShouldCache(false);
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        // Runs on the queue created in onCreateView, so a request waiting when the view is
        // destroyed is stopped with it.
        requestQueue.add(request);
    }
}
