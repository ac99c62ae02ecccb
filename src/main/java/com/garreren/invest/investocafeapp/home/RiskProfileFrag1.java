/*
 * Collects name, email and phone for the first risk-profile step and posts them to the server's
 * step-one endpoint. validateAndAdd checks the three fields and stops at the first failure,
 * marking that field with an error. buildMyJsonString then packs the trimmed text into
 * jsonObjectOuterForSave and calls saveFirstRiskProfile with 1. A "true" reply stores the returned
 * temp_user_id in the static tempUserId, which RiskProfileFrag2 sends with step two, and moves the
 * flow to step 2. RiskProfileMainActivity's Next button is disabled while the request runs.
 */
package com.garreren.invest.investocafeapp.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.garreren.invest.investocafeapp.registration.OnBoardingActivity;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import org.json.JSONException;
import org.json.JSONObject;

public class RiskProfileFrag1 extends Fragment {

	View v;
	/**
	 * These fields are static, so validateAndAdd and buildMyJsonString read whichever views the
	 * latest onCreateView bound, and other classes can reach them without an instance.
	 */
	public static EditText etYourName, etYourEmail, etYourPhoneNo;
	public static CommanValidationPresenterImplement commanValidationPresenterImplement ;
	public static UtilitiesPrasenterImplement utilitiesPrasenterImplement;
	SessionManager sessionMgr;
	RequestQueue requestQueue;
	JSONObject jsonObjectOuterForSave;
	Activity act;
	String result="";
	/**
	 * Empty until a step-one reply reports "true"; RiskProfileFrag2 sends it as temp_users_id.
	 */
	public static String tempUserId="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.risk_profile_first, container, false);
		utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
		commanValidationPresenterImplement = new CommanValidationPresenterImplement();
		// findingComponent looks the views up inside v, so it must run after the inflate above.
		findingComponent();
		sessionMgr = new SessionManager(getActivity());
		requestQueue = Volley.newRequestQueue(getActivity());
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
		etYourEmail = (EditText) v.findViewById(R.id.et_ur_emailid);
		etYourName = (EditText) v.findViewById(R.id.et_ur_name);
		etYourPhoneNo = (EditText) v.findViewById(R.id.et_ur_phno);

		// The fields start filled with the static values held by RiskProfileMainActivity, and the
		// user can then edit them.
		etYourName.setText(RiskProfileMainActivity.intentName);
		etYourEmail.setText(RiskProfileMainActivity.intentEmail);
		etYourPhoneNo.setText(RiskProfileMainActivity.intentPhone);
	}

	/**
	 * Only a directIdTwo of 1 sends anything; any other value returns without effect.
	 */
	public void saveFirstRiskProfile(final Activity act, int directIdTwo) {
		if(directIdTwo==1)
		{
			// The body sent is built here from the RiskProfileMainActivity intent values only
			// when buildMyJsonString has not already put an object in this field.
			if (jsonObjectOuterForSave == null) {
			jsonObjectOuterForSave = new JSONObject();
			try {
				jsonObjectOuterForSave.put("email", RiskProfileMainActivity.intentEmail);
				jsonObjectOuterForSave.put("name", RiskProfileMainActivity.intentName);
				jsonObjectOuterForSave.put("phone", RiskProfileMainActivity.intentPhone);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			}
			// Disabling Next keeps a second tap from queueing a duplicate POST while this one is
			// pending.
			RiskProfileMainActivity.btnNext.setEnabled(false);
			String url = StaticValues.SERVER_GLOBLE_IP+ "/home/aapSaveStepOneData";
			JsonObjectRequest postReq = new JsonObjectRequest(
					Request.Method.POST, url, jsonObjectOuterForSave,
					new Response.Listener<JSONObject>() {
						String resMsg = "";

						@Override
						public void onResponse(JSONObject response) {
							JSONObject resposeJsonObj = response;
							// A reply with no "success" key is ignored, so Next stays disabled in
							// that case.
							if (resposeJsonObj.has("success")) {
								try {
									RiskProfileMainActivity.btnNext.setEnabled(true);
									// success is compared as a string. On "true", the response
									// text goes to result, temp_user_id goes to tempUserId, and
									// btnClick(2) advances the flow. If either getString throws,
									// for example because temp_user_id is absent, the catch
									// swallows it and btnClick is never reached.
									if (resposeJsonObj.getString("success")
											.equals("true"))
									{
										result = resposeJsonObj.getString("response").toString();
										tempUserId = resposeJsonObj.getString("temp_user_id").toString();
										RiskProfileMainActivity riskProfileMainActivity = new RiskProfileMainActivity();
										riskProfileMainActivity.btnClick(2);
									}
									if (resposeJsonObj.getString("success")
											.equals("false"))
										result = "Record Failed To Update";
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volErr) {
					// A network or server error sets result and OnBoardingActivity.successId to
					// the same message, re-enables Next and shows a long toast on the passed
					// Activity.
					result = "Something went Wrong !!";
					OnBoardingActivity.successId = result;
					RiskProfileMainActivity.btnNext.setEnabled(true);
					Toast.makeText(act, "Something went Wrong !!",Toast.LENGTH_LONG).show();
				}
			});
			postReq.setShouldCache(false);
			// Each attempt waits 30000 ms, with Volley's default retry count and backoff
			// multiplier.
			postReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// The request goes on RiskProfileMainActivity's static queue. Stopping this fragment's
			// own queue in onDestroyView does not cancel it.
			RiskProfileMainActivity.requestQueue.add(postReq);
		}
	}


	public void validateAndAdd(final Activity activity) {
		try {
			utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
			commanValidationPresenterImplement = new CommanValidationPresenterImplement();
			// Checks run in this order: name non-empty, email non-empty, email format, phone
			// non-empty, phone length exactly 10. For example, "98765" fails the last check with
			// "Enter 10 digit Contact No.". The length check counts characters of the untrimmed
			// text.
			if (!commanValidationPresenterImplement.isNotEmpty(etYourName)) {
				etYourName.requestFocus();
				etYourName.setError("Enter Your Name");
				return;
			} else if (!commanValidationPresenterImplement.isNotEmpty(etYourEmail)) {
				etYourEmail.requestFocus();
				etYourEmail.setError("Enter Email Id");
				return;
			} else if (!commanValidationPresenterImplement.isValidEmail(etYourEmail)) {
				etYourEmail.requestFocus();
				etYourEmail.setError("Enter Valid Email Id");
				return;
			} else if (!commanValidationPresenterImplement.isNotEmpty(etYourPhoneNo)) {
				etYourPhoneNo.requestFocus();
				etYourPhoneNo.setError("Enter Contact No.");
				return;
			} else if (etYourPhoneNo.getText().toString().length() != 10) {
				etYourPhoneNo.requestFocus();
				etYourPhoneNo.setError("Enter 10 digit Contact No.");
				return;
			}
			buildMyJsonString(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void buildMyJsonString(Activity activity) {
		SessionManager sessionManager = new SessionManager(activity);
		String prefInvestorId = sessionManager.geInvestoId();
		String strEtName = etYourName.getText().toString().trim();
		String strEtEmail = etYourEmail.getText().toString().trim();
		String strEtPhoneNo = etYourPhoneNo.getText().toString().trim();		

		// A fresh object is built on every call, so saveFirstRiskProfile skips its null branch and
		// sends the typed values rather than the intent values.
		jsonObjectOuterForSave = new JSONObject();
		try {
			jsonObjectOuterForSave.put("email", strEtEmail);
			jsonObjectOuterForSave.put("name", strEtName);
			jsonObjectOuterForSave.put("phone", strEtPhoneNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		saveFirstRiskProfile(activity , 1);
	}

}
