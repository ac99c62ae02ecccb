/*
 * Shows a full-screen dialog fragment with amount, month-count and date inputs plus modify and
 * cancel buttons, and can post the signed-in investor's id to the server's SIP data endpoint and
 * toast the reply. onCreateView builds the helper presenters, the session manager and a Volley
 * request queue, then findingComponent binds the views and registers the fragment as their click
 * listener. getDataForUpdateMySips adds to the queue made in onCreateView, so it must run only
 * after the view exists. onDestroyView stops that queue. The input and button fields are static,
 * so other code reaching them sees the views of the most recently created dialog.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMySipDialog extends DialogFragment implements View.OnClickListener {


    View rootView;
    /**
     * Static, so these view references belong to the class rather than to one dialog, and each
     * findingComponent call overwrites them.
     */
    public static EditText et_amt_mysipupdate;
    public static EditText no_of_month_youwant;
    public static Button btnModify;
    public static Button btnCancel;
    public static Button btnDate;
    TextView tvTotal;
    TextView tv_update_title;
    SessionManager sessionManager;

    /**
     * Request body; getDataForUpdateMySips builds a new one on each call.
     */
    JSONObject jsonObjectOuterForSave;

    RequestQueue requestQueue;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    CommanValidationPresenterImplement commanValidationPresenterImplement;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.update_mysips_dialog, container, false);
        getDialog().setTitle("Modify Monthly SIP in Funds");
        // MATCH_PARENT in both directions makes the dialog fill the screen instead of wrapping its
        // content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        sessionManager = new SessionManager(getActivity());
        // One queue per dialog instance. getDataForUpdateMySips adds its request here, and
        // onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(getActivity());
        // Must come after inflation, because findingComponent looks up every view inside rootView.
        findingComponent();
        return rootView;
    }
    @Override
    public void onDestroyView() {
        // Stopping halts the dispatcher threads started by newRequestQueue, so they do not keep
        // running once the dialog's view is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroyView();
    }
    @Override
    public void onClick(View v) {

        // Dispatches by view id. The cancel id dismisses the dialog, and ids without a case leave
        // the switch with no effect.
        switch (v.getId()) {
            case R.id.btn_cancel_modifymysip:
                getDialog().dismiss();
                break;
        }
    }
    public void findingComponent() {

        et_amt_mysipupdate = (EditText) rootView.findViewById(R.id.et_amt_mysipupdate);
        no_of_month_youwant = (EditText) rootView.findViewById(R.id.no_of_month_youwant);
        btnModify = (Button) rootView.findViewById(R.id.btn_ok_modifymysip);
        btnCancel = (Button) rootView.findViewById(R.id.btn_cancel_modifymysip);
        btnDate = (Button) rootView.findViewById(R.id.btn_date_updatemysip);
        // The fragment is the listener for all three buttons, so onClick has to tell them apart by
        // id.
        btnDate.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnModify.setOnClickListener(this);
        tvTotal = (TextView) rootView.findViewById(R.id.tv_total_updatemysip);
        tv_update_title = (TextView) rootView.findViewById(R.id.tv_update_title);
    }
        /**
         * Posts {"investorId": <session id>} to SERVER_GLOBLE_IP + "/ConfigSIP/appDataForSIP" and
         * shows a progress dialog. Whichever listener runs dismisses that dialog.
         */
        public void getDataForUpdateMySips() {

            jsonObjectOuterForSave = new JSONObject();
            SessionManager sessionManager = new SessionManager(getActivity());
            String invId = sessionManager.geInvestoId();

            try {
                // If put throws, the exception is only printed and the request is still sent
                // without investorId.
                jsonObjectOuterForSave.put("investorId", invId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
            utilitiesPrasenterImplement.showProgressDialog(getActivity());
            String url = StaticValues.SERVER_GLOBLE_IP + "/ConfigSIP/appDataForSIP";
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    utilitiesPrasenterImplement.dismissProgressDialog();
                    try {
                        JSONObject resposeJsonObj = response;

                        // A reply with no "success" key, or with a value other than "true" or
                        // "false", closes the progress dialog but shows no message.
                        if (resposeJsonObj.has("success")) {
                            // Both outcomes toast the server's "msg" text. A missing "msg" throws
                            // JSONException, which is caught below, so no toast appears.
                            if (resposeJsonObj.getString("success").equals("true")) {
                                String strMsg = resposeJsonObj.getString("msg");
                                Toast.makeText(getActivity(),strMsg,Toast.LENGTH_LONG).show();
                            }
                            if (resposeJsonObj.getString("success").equals("false")) {
                                String strMsg = resposeJsonObj.getString("msg");
                                Toast.makeText(getActivity(),strMsg,Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley failure, including a timeout after the retry, shows the same
                    // fixed message.
                    utilitiesPrasenterImplement.dismissProgressDialog();
                    utilitiesPrasenterImplement.makeMyToast(getActivity(), "Something went Wrong !!");
                }
            });
            request.setShouldCache(false);
            // The first attempt waits 30000 ms. DEFAULT_MAX_RETRIES is 1 and DEFAULT_BACKOFF_MULT
            // is 1.0, so the single retry waits 30000 + 30000 × 1 = 60000 ms. The error listener
            // can therefore fire about 90 seconds after sending, and the POST may be sent twice.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        }
    }
