/*
 * Shows the result of a goal calculation in a full-screen dialog and lets the user save it to the
 * server. onCreateView reads the arguments bundle and picks one of three layouts by goal type: 6,
 * 3, or any other. It fills read-only fields and stores the figures to post in fields; the static
 * ones are shared by every instance, so a save posts the values from the latest onCreateView. Save
 * checks the network and a registration flag, then saveCalculation posts a JSON body through a
 * Volley queue that onCreateView creates and onDestroyView stops. A "true" reply dismisses the
 * dialog and opens SetGoalsNew.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own click listener, and onClick tells the two buttons apart by view id.
 */
public class SetGoalsFinalDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Every goal type uses rows one and two; rows three to seven are filled and made visible only
     * for goal type 3.
     */
    public EditText et1,et2,et3,et4,et5,et6,et7;
    public TextView etTv1,etTv2,etTv3,etTv4,etTv5,etTv6,etTv7;
    public TextView tv1,tv2;
    public AppCompatButton btnCancel, btnSave;
    /**
     * These are static, so opening a second dialog overwrites the first one's values;
     * saveCalculation reads them when Save is tapped, not when the dialog was built.
     */
    public static  double monthlySavings = 0,goalAmount = 0;
    /**
     * Only goal type 6 sets these; of the three, only totalCalc is posted, as the goal amount.
     */
    public static  double totalCalc = 0,totalIncome = 0,taxSaving = 0;
    CommanValidationPresenterImplement commanValidationPresenterImplement ;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    /**
     * These are instance fields starting at 0 in each new dialog, so type 6 posts 0 months while
     * type 3 posts its computed count.
     */
    int goalType = 0,numberOfMonths = 0;
    View rootView;
    String titleName = "",outPutValue = "";
    RequestQueue requestQueue;
    JSONObject jsonObjectOuterForSave;
    SessionManager sessionManager;
    /**
     * Type 3 receives its figures as strings under literal keys and shows them unchanged; only
     * three of them are parsed for posting.
     */
    String monthlySaving="",periodMonlyIncomeNeeded="",monthlyReqFirstYearAfterRetirement="",totalAmount="",
            futureValueExistingInvest="",corpusNeedsBuild="",periodCreateRetireCorpus="";


    /**
     * DialogFragment needs a public no-argument constructor so the system can recreate it; inputs
     * arrive through the arguments bundle instead.
     */
    public SetGoalsFinalDialog() {
        // empty constructor required for DialogFragment
    }

    /**
     * Arguments must be set before the dialog is shown: getArguments() is used without a null
     * check, so a missing bundle fails with NullPointerException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.set_goal_final_dialog, container, false);
        getDialog().setTitle("Calculate value");
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This must run before the branches below, which write to the views it looks up.
        findingComponent();

        Bundle data = getArguments();
        // A missing key reads as 0, which falls through to the final else branch.
        goalType = data.getInt(SetGoalsCommanFragment.keyGoalType);
        titleName = data.getString(SetGoalsCommanFragment.keytitleName);
        // Goal type 6 fills only the first two rows and tv2. Save posts the total deductions as
        // the goal amount, with no monthly saving and no months.
        if(goalType==6) {

            totalCalc = data.getDouble(SetGoalsCommanFragment.keyTotalDeduction);
            totalIncome = data.getDouble(SetGoalsCommanFragment.keyTotalIncomeAfterDed);
            taxSaving = data.getDouble(SetGoalsCommanFragment.keyTaxSavingString);
            titleName = data.getString(SetGoalsCommanFragment.keytitleName);
            outPutValue = data.getString(SetGoalsCommanFragment.keyTaxSavingOutput);
            monthlySavings = 0;
            goalAmount = totalCalc;

            etTv1.setText("Total Deductions u/s 80C:");
            etTv2.setText("Total income after deductions:");
            et1.setText(String.valueOf(totalCalc));
            et2.setText(String.valueOf(totalIncome));
            tv2.setText(Html.fromHtml(outPutValue));

        }
        else if(goalType==3){
            titleName = data.getString(SetGoalsCommanFragment.keytitleName);
            monthlySaving = data.getString("monthlySavings");
            periodMonlyIncomeNeeded = data.getString("periodMonlyIncomeNeeded");
            monthlyReqFirstYearAfterRetirement = data.getString("monthlyReqFirstYearAfterRetirement");
            totalAmount = data.getString("totalAmount");
            futureValueExistingInvest = data.getString("futureValueExistingInvest");
            corpusNeedsBuild = data.getString("corpusNeedsBuild");
            periodCreateRetireCorpus = data.getString("periodCreateRetireCorpus");
            // Save posts the monthly saving that builds the corpus over the years before
            // retirement.
            monthlySavings = Double.valueOf(monthlySaving);
            // Double.valueOf throws NumberFormatException on text that is not a number and
            // NullPointerException on a missing key; neither is caught here.
            goalAmount = Double.valueOf(corpusNeedsBuild);
            // Years are multiplied by 12 and truncated toward zero: "12.5" gives 150 months, and
            // "10.04" gives 120.48, so 120.
            numberOfMonths = (int) (Double.valueOf(periodCreateRetireCorpus) * 12);

            etTv1.setText("Monthly savings required to build retirement corpus (Rs.):");
            etTv2.setText("Period for which monthly income is needed (years)");
            etTv3.setText("Monthly requirement first year after retirement (Rs.):");
            etTv4.setText("Total amount needed to generate monthly income that grows with inflation (Rs.):");
            etTv5.setText("Less: future value of existing investment (Rs.):");
            etTv6.setText("Corpus that needs to be built (Rs.):");
            etTv7.setText("Period available to build retirement corpus (years):");

            // Type 3 values are shown exactly as received, without the two-decimal rounding used
            // for other types.
            et1.setText(String.valueOf(monthlySaving));
            et2.setText(String.valueOf(periodMonlyIncomeNeeded));

            // Rows three to seven are made visible only here; other types leave them as the layout
            // sets them.
            et3.setVisibility(View.VISIBLE);
            et4.setVisibility(View.VISIBLE);
            et5.setVisibility(View.VISIBLE);
            et6.setVisibility(View.VISIBLE);
            et7.setVisibility(View.VISIBLE);

            etTv3.setVisibility(View.VISIBLE);
            etTv4.setVisibility(View.VISIBLE);
            etTv5.setVisibility(View.VISIBLE);
            etTv6.setVisibility(View.VISIBLE);
            etTv7.setVisibility(View.VISIBLE);

            et3.setText(String.valueOf(monthlyReqFirstYearAfterRetirement));
            et4.setText(String.valueOf(totalAmount));
            et5.setText(String.valueOf(futureValueExistingInvest));
            et6.setText(String.valueOf(corpusNeedsBuild));
            et7.setText(String.valueOf(periodCreateRetireCorpus));

        }

        else {
            // Other types receive their amounts as doubles; missing keys read as 0.
            monthlySavings = data.getDouble(SetGoalsCommanFragment.keyMonthlySavings);
            // new BigDecimal(double) takes the exact binary value, then setScale rounds half up to
            // two places for display: 1234.5678 shows as 1234.57. saveCalculation still posts the
            // unrounded double.
            BigDecimal bigDecimalmonthlySavings = new BigDecimal(monthlySavings).setScale(2, BigDecimal.ROUND_HALF_UP);
            numberOfMonths = data.getInt(SetGoalsCommanFragment.keyNoOfMonth);
            goalAmount = data.getDouble(SetGoalsCommanFragment.keyGoalAmount);
            BigDecimal bigDecimagoalAmount = new BigDecimal(goalAmount).setScale(2, BigDecimal.ROUND_HALF_UP);

            // Types 1, 2, 4, 5 and 7 label both rows with numberOfMonths; types 8 and 9 use fixed
            // labels; any other type matches none of these ifs and leaves both rows unset.
            if (goalType == 1) {
                titleName = data.getString(SetGoalsCommanFragment.keytitleName);
                etTv1.setText("Total cost of course after " + numberOfMonths + " months (Rs.):");
                etTv2.setText("Monthly investment needed for " + numberOfMonths + "(in Rs.):");
                et1.setText(String.valueOf(bigDecimagoalAmount));
                et2.setText(String.valueOf(bigDecimalmonthlySavings));

            } else if (goalType == 2) {
                titleName = data.getString(SetGoalsCommanFragment.keytitleName);
                etTv1.setText("Total wedding cost after " + numberOfMonths + " months (Rs.):");
                etTv2.setText("Monthly investment needed for " + numberOfMonths + " (in Rs.):");
                et1.setText(String.valueOf(bigDecimagoalAmount));
                et2.setText(String.valueOf(bigDecimalmonthlySavings));
            }
            // Every branch fills the rows the same way, et1 with goalAmount and et2 with
            // monthlySavings; only the labels differ.
            if (goalType == 9) {
                titleName = data.getString(SetGoalsCommanFragment.keytitleName);
                etTv1.setText("Your Monthly Investment");
                etTv2.setText("At the end of the SIP tenure, you can expect to have: Rs.");
                et1.setText(String.valueOf(bigDecimagoalAmount));
                et2.setText(String.valueOf(bigDecimalmonthlySavings));
            }
            if (goalType == 8) {
                titleName = data.getString(SetGoalsCommanFragment.keytitleName);
                etTv1.setText("Your Target");
                etTv2.setText("On a monthly basis, you would need to save and invest :Rs");
                et1.setText(String.valueOf(bigDecimagoalAmount));
                et2.setText(String.valueOf(bigDecimalmonthlySavings));
            }

            if (goalType == 7) {
                titleName = data.getString(SetGoalsCommanFragment.keytitleName);
                etTv1.setText("Total cost after " + numberOfMonths + " months (Rs.):");
                etTv2.setText("Monthly investment needed for " + numberOfMonths + "(in Rs.):");
                et1.setText(String.valueOf(bigDecimagoalAmount));
                et2.setText(String.valueOf(bigDecimalmonthlySavings));
            }
            if (goalType == 5) {
                titleName = data.getString(SetGoalsCommanFragment.keytitleName);
                etTv1.setText("Total cost after " + numberOfMonths + " months (Rs.):");
                etTv2.setText("Monthly investment needed for " + numberOfMonths + "(in Rs.):");
                et1.setText(String.valueOf(bigDecimagoalAmount));
                et2.setText(String.valueOf(bigDecimalmonthlySavings));
            }
            if (goalType == 4) {
                titleName = data.getString(SetGoalsCommanFragment.keytitleName);
                etTv1.setText("Total cost after " + numberOfMonths + " months (Rs.):");
                etTv2.setText("Monthly investment needed for " + numberOfMonths + "(in Rs.):");
                et1.setText(String.valueOf(bigDecimagoalAmount));
                et2.setText(String.valueOf(bigDecimalmonthlySavings));
            }
        }

        // Only the two shared rows are made read-only. saveCalculation posts the stored fields,
        // never the text of any row.
        et1.setEnabled(false);
        et2.setEnabled(false);

        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        // Each view gets its own queue; onDestroyView stops it, so it has to be created again
        // whenever the view is rebuilt.
        requestQueue = Volley.newRequestQueue(getActivity());
        sessionManager = new SessionManager(getActivity());

        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // This stops the dispatchers of the queue made in onCreateView before the view is torn
        // down.
        requestQueue.stop();
        super.onDestroyView();
    }

    /**
     * Looks up every view the other methods use; it reads rootView, so it can only run after the
     * inflate in onCreateView.
     */
    public void findingComponent(){
        et1 = (EditText)rootView.findViewById(R.id.et_total_wd_cost_after);
        et2 = (EditText)rootView.findViewById(R.id.et_mon_invest_need);
        etTv1 = (TextView) rootView.findViewById(R.id.tv_total_wd_cost_after);
        etTv2 = (TextView) rootView.findViewById(R.id.tv_mon_invest_need);
        btnCancel = (AppCompatButton)rootView.findViewById(R.id.btn_cancel_setgoal_dialog);
        btnSave = (AppCompatButton)rootView.findViewById(R.id.btn_save_goal_dialog);
        tv1 =(TextView)rootView.findViewById(R.id.tv_taxsaving1);
        tv2 =(TextView)rootView.findViewById(R.id.tv_taxsaving2);

        et3 = (EditText)rootView.findViewById(R.id.et_mon_reqafter_retirment);
        et4 = (EditText)rootView.findViewById(R.id.et_amt_need_monincome);
        et5 = (EditText)rootView.findViewById(R.id.et_future_value);
        et6 = (EditText)rootView.findViewById(R.id.et_corpus);
        et7 = (EditText)rootView.findViewById(R.id.et_period_retirement);

        etTv3 = (TextView) rootView.findViewById(R.id.tv_mon_reqafter_retirment);
        etTv4 = (TextView) rootView.findViewById(R.id.tv_amt_need_monincome);
        etTv5 = (TextView) rootView.findViewById(R.id.tv_future_value);
        etTv6 = (TextView) rootView.findViewById(R.id.tv_corpus);
        etTv7 = (TextView) rootView.findViewById(R.id.tv_period_retirement);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel_setgoal_dialog:
                getDialog().dismiss();
                break;
            case R.id.btn_save_goal_dialog:
                // Save proceeds only when the network is up; then a static flag on
                // SetGoalsCommanFragment equal to 1 closes the dialog with a registration toast
                // instead of posting.
                if (utilitiesPrasenterImplement.isNetworkAvailable(getActivity())) {
                    if(SetGoalsCommanFragment.idFromHome==1){
                        Toast.makeText(getActivity(),"Please Register First !!",Toast.LENGTH_LONG).show();
                        getDialog().dismiss();
                    }else {
                        saveCalculation();
                    }
                } else {
                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Please Check Your Internet Connection");
                }
            break;
        }
    }
    /**
     * Posts only monthlySavings, numberOfMonths, goalAmount, goal type and investor id. For type 3
     * these come from the retirement figures and for type 6 from the total deductions; the other
     * type 3 strings and type 6 tax values are never sent.
     */
    public void saveCalculation(){

        // A fresh local SessionManager supplies the investor id; it shadows the field set in
        // onCreateView.
        SessionManager sessionManager = new SessionManager(getActivity());
        String prefInvestorId = sessionManager.geInvestoId();

        // A new body is built on every call, so each tap that reaches here sends its own request.
        jsonObjectOuterForSave = new JSONObject();
        try {

            // org.json's put(String, double) throws JSONException for NaN or infinite values; the
            // catch prints the trace, and the request still goes out with the keys added before
            // the failure.
            jsonObjectOuterForSave.put("monthlySavings",monthlySavings);
            jsonObjectOuterForSave.put("noOfMonth",numberOfMonths);
            jsonObjectOuterForSave.put("goalAmount",goalAmount);
            jsonObjectOuterForSave.put("goal_type_id",goalType);
            jsonObjectOuterForSave.put("investorId",prefInvestorId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = StaticValues.SERVER_GLOBLE_IP + "/sipCalculation/appApiForGoalSave";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave,
                new Response.Listener<JSONObject>() {
                    String resMsg = "";

                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog may have been cancelled or rebuilt before the reply came.
                        if (getActivity() == null) return;
                        JSONObject resposeJsonObj = response;
                        // A reply with no success key, or with any value but "true" or "false",
                        // shows nothing and leaves the dialog open; getString coerces a boolean,
                        // so true and "true" both match.
                        if (resposeJsonObj.has("success")) {
                            try {

                                if (resposeJsonObj.getString("success").equals("true")) {
                                    utilitiesPrasenterImplement.makeMyToast(SetGoalsFinalDialog.this.getActivity(), " Your Goal "+titleName+" is  Saved");
                                    // The dialog is dismissed before SetGoalsNew starts; that
                                    // intent carries no extras, so the new screen reads idFromHome
                                    // as 0.
                                    getDialog().dismiss();

                                    Intent intent = new Intent(getContext(),SetGoalsNew.class);
                                    startActivity(intent);
                                }
                                if (resposeJsonObj.getString("success").equals("false")) {
                                    utilitiesPrasenterImplement.makeMyToast(SetGoalsFinalDialog.this.getActivity(), "Unable to Save");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This is the same guard as in onResponse: a detached dialog has no activity to
                // show a toast on.
                if (getActivity() != null)
                    utilitiesPrasenterImplement.makeMyToast(SetGoalsFinalDialog.this.getActivity(), "Server Error");
            }
        });
        // Caching is off, so each save reaches the server instead of a stored reply.
        request.setShouldCache(false);
        // The policy is a 30000 ms timeout, one retry and a multiplier of 1.0. Volley adds timeout
        // times multiplier on each retry, so the first try waits 30 s and the retry 60 s, about 90
        // s before onErrorResponse.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);

    }
}
