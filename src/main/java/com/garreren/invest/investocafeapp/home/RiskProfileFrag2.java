/*
 * Collects age, monthly saving amount and number of dependents for the second risk-profile step.
 * It posts them, with the step-one temp user id and the stored investor id, to the step-two
 * endpoint. validateAndAdd checks the fields, and buildMyJsonString copies the trimmed text into
 * the static strings and jsonObjectOuterForSave. It then calls saveSecondRiskProfile, which sends
 * that object. A "true" reply advances to step 3 through btnClick(3). A "false" reply or a network
 * error re-enables Next and shows an alert.
 */
package com.garreren.invest.investocafeapp.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import com.garreren.invest.investocafeapp.registration.OnBoardingActivity;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskProfileFrag2 extends Fragment {

	View v;
	RequestQueue requestQueue;
	public static EditText etYouCanSave, etYourAge, etYourDependents;
	/**
	 * These statics hold the last submitted values once buildMyJsonString has run, and other
	 * classes can read them.
	 */
	public static String strEtUrDependents = "", strEtUrAge = "",strEtUCanSave = "";
	SessionManager sessionManager;
	UtilitiesPrasenterImplement utilitiesPrasenterImplement ;
	CommanValidationPresenterImplement commanValidationPresenterImplement;
	/**
	 * This object is set only by buildMyJsonString, so it must run before saveSecondRiskProfile
	 * for the POST to carry the entered values.
	 */
	JSONObject jsonObjectOuterForSave;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		v = inflater.inflate(R.layout.risk_profile_second, container, false);
		sessionManager = new SessionManager(getActivity());
		requestQueue = Volley.newRequestQueue(getActivity());
		utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
		commanValidationPresenterImplement = new CommanValidationPresenterImplement();
		findingComponent();
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (requestQueue != null) {
			requestQueue.stop();
		}
	}

	void findingComponent() {
		etYouCanSave = (EditText) v.findViewById(R.id.et_ucansave);
		etYourAge = (EditText) v.findViewById(R.id.et_age_old);
		etYourDependents = (EditText) v.findViewById(R.id.et_urdependents);
	}

	public void saveSecondRiskProfile(final Activity act){
		new JSONObject();
		// Next stays disabled on the "true" path and on replies without "success". Only a "false"
		// reply or an error enables it again.
		RiskProfileMainActivity.btnNext.setEnabled(false);
		String url = StaticValues.SERVER_GLOBLE_IP+ "/home/appSaveStepTwoData";
		JsonObjectRequest postReq = new JsonObjectRequest(
				Request.Method.POST, url, jsonObjectOuterForSave,
				new Response.Listener<JSONObject>() {
					String resMsg = "";

					@Override
					public void onResponse(JSONObject response) {
						JSONObject resposeJsonObj = response;
						if (resposeJsonObj.has("success")){
							try {
								// On "true", the response text is kept in resMsg and btnClick(3)
								// moves the flow to the third step.
								if (resposeJsonObj.getString("success").equals("true"))
								{
									resMsg = resposeJsonObj.getString("response").toString();
									RiskProfileMainActivity riskProfileMainActivity = new RiskProfileMainActivity();
									riskProfileMainActivity.btnClick(3);
								}
								if (resposeJsonObj.getString("success").equals("false")) {
									RiskProfileMainActivity.btnNext.setEnabled(true);
									utilitiesPrasenterImplement.showMyAlertBox(act, "Something Went Wrong");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}, new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError volErr) {
				OnBoardingActivity.successId = "Something went Wrong !!";
				RiskProfileMainActivity.btnNext.setEnabled(true);
				utilitiesPrasenterImplement.showMyAlertBox(act, "Something Went Wrong");
			}
		});

		postReq.setShouldCache(false);
		// Same timing as step one: 30000 ms per attempt, with Volley's default retries and
		// backoff.
		postReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		RiskProfileMainActivity.requestQueue.add(postReq);
	}

	public void validateAndAdd(Activity acti){
		try {
			utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();		
			commanValidationPresenterImplement = new CommanValidationPresenterImplement();
			// Checks run in this order: age non-empty, age at least 18, saving amount non-empty,
			// dependents non-empty. For example, "17" fails with "You should be 18yrs or older". A
			// non-numeric age such as "abc" makes Integer.valueOf throw NumberFormatException. The
			// outer catch takes it, so nothing is sent and no field error appears.
			if (!commanValidationPresenterImplement.isNotEmpty(etYourAge)) {
				etYourAge.requestFocus();
				etYourAge.setError("Enter your age");
				return;
			} else if ( Integer.valueOf(etYourAge.getText().toString().trim()) < 18 ) {
				etYourAge.requestFocus();
				etYourAge.setError("You should be 18yrs or older");
				return;
			} else if (!commanValidationPresenterImplement.isNotEmpty(etYouCanSave)){
				etYouCanSave.requestFocus();
				etYouCanSave.setError("Enter valid amount");
				return;
			} else if (!commanValidationPresenterImplement.isNotEmpty(etYourDependents)) {
				etYourDependents.requestFocus();
				etYourDependents.setError("Field Can't be Empty");
				return;
			}
			buildMyJsonString(acti);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void buildMyJsonString(Activity actvity) {
		sessionManager = new SessionManager(actvity);
		String prefInvestorId = sessionManager.geInvestoId();
		strEtUrDependents = etYourDependents.getText().toString().trim();
		strEtUrAge = etYourAge.getText().toString().trim();	
		strEtUCanSave = etYouCanSave.getText().toString().trim();

		jsonObjectOuterForSave = new JSONObject();
		try {
			jsonObjectOuterForSave.put("monthlyAmount", strEtUCanSave);
			jsonObjectOuterForSave.put("age", strEtUrAge);	
			jsonObjectOuterForSave.put("dependents", strEtUrDependents);
			// This is the id stored by RiskProfileFrag1 after a successful step one; it is an
			// empty string if that step never succeeded.
			jsonObjectOuterForSave.put("temp_users_id", RiskProfileFrag1.tempUserId);
			// The investor id comes from the SessionManager preferences for the passed activity.
			jsonObjectOuterForSave.put("investorId", prefInvestorId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		saveSecondRiskProfile(actvity);
	}

}
