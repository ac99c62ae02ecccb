/*
 * Runs the third risk-profile step: the investment-horizon and market-fall radio choices are each
 * posted to the server as soon as they are checked, and a final call with code 0 turns age,
 * dependents, horizon and downside answers into an averaged equity:debt split.
 * saveThiredStepRegistration drives every request, first letting buildMyJsonString fill the shared
 * jsonObjectOuterForSave body and record the chosen label in rbStrHorizonTEmp or rbStrDownTemp.
 * The code-0 path, started by the main activity's Next button, reads those stored labels plus the
 * age and dependents strings kept statically by RiskProfileFrag2. On success it opens the
 * pie-chart screen with the averaged ratios.
 */
package com.garreren.invest.investocafeapp.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskProfileFrag3 extends Fragment implements View.OnClickListener {

    View v;
    /**
     * Last "equity:debt" average from getAverage; it must be set before buildMyJsonString runs for
     * code 0, because that call puts it in the body as "average".
     */
    String myAvg="";
    public static CommanValidationPresenterImplement commanValidationPresenterImplement;
    /**
     * Static so the response callbacks can read the checked state of the displayed page even when
     * saveThiredStepRegistration runs on a new, unattached instance created by
     * RiskProfileMainActivity.
     */
    public static RadioButton rbLessThan3Years, rbMoreThan3Years, rbInvestMore, rbRemainingInvested, rbRedeemCompetely, rbRedeemPartially;
    /**
     * Order matters: index 0 age, 1 dependents, 2 horizon, 3 downside, because getAverage parses
     * each entry by its position.
     */
    public static List<String> alForRatio;
    JSONObject jsonObjectOuterForSave;
    public static SessionManager sessionManager;
    RequestQueue requestQueue;
    public static UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    /**
     * Static so RiskProfileMainActivity.finishOnboarding can read the ratios the code-0 save
     * computed.
     */
    public static float equityRatio=0, debtRatio=0;
    /**
     * Labels of the last horizon and downside choices; each click and the final Next arrive as
     * separate calls, so the choices must outlive a single call.
     */
    public static String rbStrHorizonTEmp="", rbStrDownTemp="";

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.risk_profile_third, container, false);
        findingComponent();
        sessionManager=new SessionManager(getActivity());
        // This queue is only stopped in onDestroyView; the save requests themselves go through
        // RiskProfileMainActivity.requestQueue.
        requestQueue= Volley.newRequestQueue(getActivity());
        utilitiesPrasenterImplement=new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement=new CommanValidationPresenterImplement();
        // All six buttons route to onClick, which maps them to codes 1 to 6.
        rbLessThan3Years.setOnClickListener(this);
        rbMoreThan3Years.setOnClickListener(this);
        rbInvestMore.setOnClickListener(this);
        rbRemainingInvested.setOnClickListener(this);
        rbRedeemPartially.setOnClickListener(this);
        rbRedeemCompetely.setOnClickListener(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            // Stops this fragment's own queue; requests already placed on the activity's shared
            // queue are not affected.
            requestQueue.stop();
        }
    }
    void findingComponent(){
        rbLessThan3Years = (RadioButton) v.findViewById(R.id.rb_lessthan3year);
        rbMoreThan3Years = (RadioButton) v.findViewById(R.id.rb_morethan3year);
        rbInvestMore = (RadioButton) v.findViewById(R.id.rb_invest_more);
        rbRemainingInvested = (RadioButton) v.findViewById(R.id.rb_remain_inv);
        rbRedeemPartially = (RadioButton) v.findViewById(R.id.rb_redeem_partialy);
        rbRedeemCompetely = (RadioButton) v.findViewById(R.id.rb_redeem_completely);
    }

    @Override
    public void onClick(View v) {
        // Codes 1 and 2 are horizon answers and 3 to 6 are downside answers; the caller shows the
        // progress dialog and the request callbacks dismiss it.
        switch (v.getId()) {
            case R.id.rb_lessthan3year:
                // Only a click that leaves the button checked sends a save.
                if(rbLessThan3Years.isChecked()){
                    utilitiesPrasenterImplement.showProgressDialog(getActivity());
                    saveThiredStepRegistration(getActivity(),1);
                }
                break;
            case R.id.rb_morethan3year:
                if(rbMoreThan3Years.isChecked()) {
                    utilitiesPrasenterImplement.showProgressDialog(getActivity());
                    saveThiredStepRegistration(getActivity(), 2);
                }
                break;
            case R.id.rb_invest_more:
                if(rbInvestMore.isChecked()) {
                    utilitiesPrasenterImplement.showProgressDialog(getActivity());
                    saveThiredStepRegistration(getActivity(), 3);
                }
                break;
            case R.id.rb_remain_inv:
                if(rbRemainingInvested.isChecked()) {
                    utilitiesPrasenterImplement.showProgressDialog(getActivity());
                    saveThiredStepRegistration(getActivity(), 4);
                }
                break;
            case R.id.rb_redeem_partialy:
                if(rbRedeemPartially.isChecked()) {
                    utilitiesPrasenterImplement.showProgressDialog(getActivity());
                    saveThiredStepRegistration(getActivity(), 5);
                }
                break;
            case R.id.rb_redeem_completely:
                if(rbRedeemCompetely.isChecked()) {
                    utilitiesPrasenterImplement.showProgressDialog(getActivity());
                    saveThiredStepRegistration(getActivity(), 6);
                }
                break;
        }
    }

    /**
     * n selects the request: 0 posts the combined average to appUpdateAverageTempUserData, 1 or 2
     * posts a horizon choice, 3 to 6 posts a downside choice.
     */
    public void saveThiredStepRegistration(final Activity act, final int n) {
        String equity ="",debt="";
        // Example: age 30 gives "80:20", 1 dependent "70:30", ">3yrs" "80:20", "INVEST MORE"
        // "80:20"; getAverage then yields 310/4 = 77 and 90/4 = 22, so myAvg is "77.0:22.0" and
        // the truncated parts add up to 99, not 100.
        if(n==0) {
            alForRatio=new ArrayList<>();
            equity = myAgeRatio(Integer.valueOf(RiskProfileFrag2.strEtUrAge));
            alForRatio.add(equity);
            debt = myDependentsRatio(Integer.valueOf(RiskProfileFrag2.strEtUrDependents));
            alForRatio.add(debt);
            equity = myHorizonRatio(rbStrHorizonTEmp);
            alForRatio.add(equity);
            debt = myDownsideRatio(rbStrDownTemp);
            alForRatio.add(debt);

            // Computed before buildMyJsonString because that call copies myAvg into the request
            // body.
            myAvg=getAverage();
            String[] result = myAvg.split(":");
            equityRatio = Float.parseFloat(result[0]);
            debtRatio = Float.parseFloat(result[1]);
        }
        // Also stores the label of codes 1 to 6 so a later code-0 call can turn it into a ratio.
        buildMyJsonString(act,n);
        JSONObject jsonObject= new JSONObject();
        String url="";
        // Any code outside 1 to 6, including 0, falls through to the average endpoint.
        if(n==1 ||n==2){
            url = StaticValues.SERVER_GLOBLE_IP+"/home/appUpdateHorizonRange";
        }
        else if(n==3 ||n==4 ||n==5 ||n==6){
            url = StaticValues.SERVER_GLOBLE_IP+"/home/appUpdateDownsideRange";
        }
        else {
            url = StaticValues.SERVER_GLOBLE_IP + "/home/appUpdateAverageTempUserData";
        }
        // The callbacks capture n and act, so each response is handled by the code that sent it.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            String resMsg="";
            @Override
            public void onResponse(JSONObject response) {
                // Only responses carrying a "success" key are handled.
                if (response.has("success")){
                    try {
                        if (response.getString("success").equals("true")) {
                            if (n == 1 || n == 2){
                                // Next is enabled only when the downside group also has a choice,
                                // so both questions must be answered before moving on.
                                if (rbInvestMore.isChecked() || rbRemainingInvested.isChecked() || rbRedeemCompetely.isChecked() || rbRedeemPartially.isChecked()){
                                    RiskProfileMainActivity.btnNext.setEnabled(true);
                                }
                                utilitiesPrasenterImplement.dismissProgressDialog();
                            }
                            else if (n == 3 || n == 4 || n == 5 || n == 6){
                                utilitiesPrasenterImplement.dismissProgressDialog();
                                if(rbLessThan3Years.isChecked() || rbMoreThan3Years.isChecked()){
                                    RiskProfileMainActivity.btnNext.setEnabled(true);
                                }
                            }
                            else {

                                // The final save opens the pie chart with the two ratios, the
                                // monthly saving amount from RiskProfileFrag2 and the flag saying
                                // how the questionnaire was entered.
                                RiskProfileMainActivity.btnNext.setEnabled(true);
                                resMsg = response.getString("response");
                                utilitiesPrasenterImplement.dismissProgressDialog();
                                Intent intentToPieChart = new Intent(act, Android3dPieChartActivity.class);
                                intentToPieChart.putExtra("EQUITY_AVG", equityRatio);
                                intentToPieChart.putExtra("DEBT_AVG", debtRatio);
                                intentToPieChart.putExtra("monthAmt",RiskProfileFrag2.strEtUCanSave);
                                intentToPieChart.putExtra("FROM_WHERE","2");
                                intentToPieChart.putExtra("FROM_WHERE2",RiskProfileMainActivity.keyForComeAfterRegistration);
                                // act is finished before the chart starts, so Back does not return
                                // to the questionnaire.
                                act.finish();
                                act.startActivity(intentToPieChart);
                            }
                        }if (response.getString("success").equals("false")) {
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            if (n == 0) {
                                RiskProfileMainActivity.btnNext.setEnabled(true);
                            }
                            Toast.makeText(act, "Fail to save !!", Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (JSONException e) {
                        // A JSON error while reading the response dismisses the dialog and, for
                        // code 0, gives Next back.
                        Log.e("RiskApp--->","catch-->"+e.getMessage());
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        if (n == 0) {
                            RiskProfileMainActivity.btnNext.setEnabled(true);
                        }
                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failure: dismiss the dialog, restore Next for the final save
                // and tell the user.
                Log.e("RiskApp--->","error-->"+error);
                utilitiesPrasenterImplement.dismissProgressDialog();
                if (n == 0) {
                    RiskProfileMainActivity.btnNext.setEnabled(true);
                }
                Toast.makeText(act, "Something went Wrong !!", Toast.LENGTH_LONG).show();
            }
        });
        request.setShouldCache(false);
        // Initial timeout of 500000 ms, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(500000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The activity's static queue is used so the call also works from an instance that never
        // went through onCreateView.
        RiskProfileMainActivity.requestQueue.add(request);
    }

    /**
     * Maps the code to its label, remembers it in the matching static field, and rebuilds the
     * request body with a key chosen by the code plus temp_users_id from RiskProfileFrag1.
     */
    void buildMyJsonString(Activity actvity,int nId){
        sessionManager=new SessionManager(actvity);
        sessionManager.geInvestoId();
        String rbStr="";
        if (nId==1){
            rbStr="<3yrs";
            rbStrHorizonTEmp="<3yrs";
        }
        else if (nId==2){
            rbStr=">3yrs";
            rbStrHorizonTEmp=">3yrs";
        }
        else if (nId==3){
            rbStr="INVEST MORE";
            rbStrDownTemp="INVEST MORE";
        }
        else if (nId==4){
            rbStr="REMAIN INVESTED";
            rbStrDownTemp="REMAIN INVESTED";
        }
        else if (nId==5){
            rbStr="REDEEM PARTIALLY";
            rbStrDownTemp="REDEEM PARTIALLY";
        }
        else if (nId==6){
            rbStr="REDEEM COMPLETELY";
            rbStrDownTemp="REDEEM COMPLETELY";
        }
        // A new object on each call replaces the previous request body.
        jsonObjectOuterForSave= new JSONObject();
        try {
            // Code 0 sends "average", 1 or 2 sends "horizonRange", and every other code sends
            // "downsideRange".
            if (nId==0){
                jsonObjectOuterForSave.put("average", myAvg);
            }
            else if (nId==1 || nId==2){
                jsonObjectOuterForSave.put("horizonRange", rbStr);
            }
            else {
                jsonObjectOuterForSave.put("downsideRange", rbStr);
            }
            jsonObjectOuterForSave.put("temp_users_id", RiskProfileFrag1.tempUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Brackets cover every int: under 35 gives "80:20", 35 to 49 "60:40", 50 to 65 "40:60", over
     * 65 "20:80".
     */
    private String myAgeRatio(int myAge) {
        String returnStr="";
        if (myAge < 35){
            returnStr="80:20";
        }else if (myAge >= 35 && myAge < 50){
            returnStr="60:40";
        }else if (myAge >= 50 && myAge <= 65){
            returnStr="40:60";
        }else if (myAge > 65){
            returnStr="20:80";
        }
        return returnStr;
    }

    /**
     * A negative count matches no branch and returns the empty string; more than 2 dependents
     * gives "30:70".
     */
    private String myDependentsRatio(int myDependents) {
        String returnStr="";
       if (myDependents==0) {
            returnStr="80:20";
       }else if (myDependents==1){
            returnStr="70:30";
       }else if (myDependents==2){
            returnStr="60:40";
       }else if (myDependents>2){
            returnStr="30:70";
       }
        return returnStr;
    }

    /**
     * Only the exact labels "<3yrs" and ">3yrs" match; anything else returns the empty string.
     */
    private String myHorizonRatio(String horizonRange) {
        String returnStr="";
        if (horizonRange.equals("<3yrs")) {
            returnStr="40:60";
        }else if (horizonRange.equals(">3yrs")){
            returnStr="80:20";
        }
        return returnStr;
    }

    /**
     * Maps the four downside labels to ratios, from "80:20" for INVEST MORE down to "20:80" for
     * REDEEM COMPLETELY; other input returns the empty string.
     */
    private String myDownsideRatio(String downsideRange) {
        String returnStr="";
       if (downsideRange=="REMAIN INVESTED") {
            returnStr="60:40";
       }else if (downsideRange=="INVEST MORE"){
           returnStr="80:20";
       }else if (downsideRange=="REDEEM PARTIALLY"){
           returnStr="40:60";
       }else if (downsideRange=="REDEEM COMPLETELY"){
           returnStr="20:80";
       }
        return returnStr;
    }
    /**
     * Sums the equity and debt parts of the four ratios by position and divides each sum by the
     * number of non-empty entries.
     */
    private String getAverage(){
      int equity_age=0, debt_age=0;
        int equity_dependent=0, debt_dependent=0;
        int equity_horizon=0, debt_horizon=0;
        int equity_downside=0, debt_downside=0;
        int count=0;
        String average="";
        // count is the divisor for both averages.
        for (int i=0;i<alForRatio.size();i++){
            if (!alForRatio.get(i).equals("")){
                count++;
            }
        }
        for (int j=0;j<alForRatio.size();j++){
            switch (j){
                case 0:
                    String[] age_result = alForRatio.get(j).split(":");
                    equity_age = Integer.parseInt(age_result[0]);
                    debt_age = Integer.parseInt(age_result[1]);
                    break;
                case 1:
                    String[] dependent_result = alForRatio.get(j).split(":");
                    equity_dependent = Integer.parseInt(dependent_result[0]);
                    debt_dependent = Integer.parseInt(dependent_result[1]);
                    break;
                case 2:
                    String[] horizon_result = alForRatio.get(j).split(":");
                    equity_horizon = Integer.parseInt(horizon_result[0]);
                    debt_horizon = Integer.parseInt(horizon_result[1]);
                    break;
                case 3:
                    String[] downside_result = alForRatio.get(j).split(":");
                    equity_downside = Integer.parseInt(downside_result[0]);
                    debt_downside = Integer.parseInt(downside_result[1]);
                    break;
            }
        }
        // integer division: the averages are truncated to whole numbers
        double equity_average = (equity_age + equity_dependent + equity_horizon + equity_downside)/count;
        double debt_average = (debt_age + debt_dependent + debt_horizon + debt_downside)/count;
        // String.valueOf(double) gives text such as "77.0", so the result reads like "77.0:22.0",
        // which saveThiredStepRegistration splits on ':'.
        average= String.valueOf(equity_average)+":"+String.valueOf(debt_average);

        return average;
    }

}
