/*
 * Runs a password reset flow inside a dialog fragment: it checks the typed email, asks the server
 * whether the email is registered, requests a reset, then opens a second dialog for the OTP and
 * the new password. Calls go validateAndAdd, then checkEmailExistORNot, then sendEmailIdToServer,
 * whose success response stores otp and investorId and opens show_OTPdioalog. That dialog's button
 * runs otpvalidate, which calls Send_otp_password. All requests go through one Volley queue that
 * lives for the whole process, and each step waits for the previous response before the next one
 * starts.
 */
package com.garreren.invest.investocafeapp.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgatePasswordDialog extends DialogFragment implements View.OnClickListener {
    Activity activity;
    DialogFragment fragment;
    /**
     * Static, so findingComponent replaces these views each time a view is created, and every
     * instance of the dialog shares them.
     */
    public static EditText etEmailForFp;
    public static AppCompatButton btnOk, btnCancel;
    /**
     * Filled from the reset response in sendEmailIdToServer and later sent back by otpvalidate as
     * the account to update.
     */
    int investorId;
    /**
     * The existence check writes its request body into the first field; sendEmailIdToServer uses a
     * local of the same name and leaves the field unchanged.
     */
    JSONObject jsonObjectOuterForSave,jsonObjectOtp_password;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    RequestQueue requestQueue;
    /**
     * Built once from the application context and reused by every instance, so the queue never
     * holds on to a single activity.
     */
    private static RequestQueue sharedRequestQueue;
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    /**
     * The OTP dialog built in show_OTPdioalog; the reset success handler closes it.
     */
    Dialog dialog1;
    /**
     * These fields are only assigned in show_OTPdioalog, so otpvalidate and the password watcher
     * must not run before that dialog exists.
     */
    EditText  otp_edit ,password ,con_password;
    TextView tvHint1,tvHint2,tvHint3;
    public Context mContext;
    /**
     * The OTP returned by the server, stored before the OTP dialog opens so otpvalidate can
     * compare against it.
     */
    String otp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View root = inflater.inflate(
                R.layout.forgate_pass_dialog, container,
                false);
        getDialog().setTitle("Provide Email To Proceed...");
        // Makes the dialog window fill the screen in both directions.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Must run before the listeners are set, because btnOk and btnCancel are only assigned
        // here.
        findingComponent(root);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        // The first instance creates the queue; later instances reuse it.
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        requestQueue = sharedRequestQueue;

        return root;
    }
        public void findingComponent(View root){
        etEmailForFp= (EditText) root.findViewById(R.id.et_email_fp);
        btnOk=root.findViewById(R.id.btn_ok);
        btnCancel=root.findViewById(R.id.btn_cancel_forgatdialog);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the view id decides whether to start validation or
        // close the dialog.
        switch (v.getId()){
            case R.id.btn_ok:
                validateAndAdd();
                break;
            case R.id.btn_cancel_forgatdialog:
                getDialog().dismiss();
                break;
        }
    }
    /**
     * Checks run in a fixed order: network, then a non-empty field, then email format. Only the
     * first failure is shown, and the server is contacted only when all three pass.
     */
    void  validateAndAdd(){
        if(utilitiesPrasenterImplement.isNetworkAvailable(getActivity())){
            if(commanValidationPresenterImplement.isNotEmpty(etEmailForFp)){
                if(commanValidationPresenterImplement.isValidEmail(etEmailForFp)){
                    checkEmailExistORNot();
                }else{
                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Invalid Email Id");
                }
            }else{
                utilitiesPrasenterImplement.showMyAlertBox(getActivity()," Enter Email");
            }
        }else{
            utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Check Your Internet Connection");
        }
    }
    /**
     * Compares the typed OTP with the stored one, then checks the password rules one at a time and
     * toasts only the first that fails. For example, "abc12" has a digit and a letter but is only
     * 5 characters long, so the length toast appears. Both fields are trimmed before checking, so
     * "  abc123 " counts as "abc123".
     */
    void otpvalidate(Context context){
        if (otp.equals(otp_edit.getText().toString())) {

        if (commanValidationPresenterImplement.isNotEmpty(password)) {
                if (commanValidationPresenterImplement.isNotEmpty(con_password)) {
                    String passCont=password.getText().toString().trim();
                    if(!passCont.matches(".*[0-9]+.*")){
                        utilitiesPrasenterImplement.makeMyToast(context,"Password should contains atleast one numeric.");
                    }else  if(!passCont.matches(".*[a-zA-Z]+.*")){
                        utilitiesPrasenterImplement.makeMyToast(context,"Password should contains atleast one letter.");
                    }else  if(passCont.length()<6){
                        utilitiesPrasenterImplement.makeMyToast(context,"Password length should equal or more then 6.");
                    }else   if (password.getText().toString().trim().equals(con_password.getText().toString().trim())) {
                       //call to fun to send password to server
                       Send_otp_password(investorId,passCont,context);
                    } else {
                        utilitiesPrasenterImplement.makeMyToast(context,"Confirm Password Does Not Match");
                    }
                } else {
                    utilitiesPrasenterImplement.makeMyToast(context,"Enter Confirm Password");
                }
            } else {
                utilitiesPrasenterImplement.makeMyToast(context,"Enter Password");
            }
        } else {
            utilitiesPrasenterImplement.makeMyToast(context,"Invalid OTP");
        }
    }
    //send email id to sever
    public void sendEmailIdToServer(){
        // Trims the email before sending it.
        String strEmail=etEmailForFp.getText().toString().trim();

        //outerjsonobject
        JSONObject jsonObjectOuterForSave;
        jsonObjectOuterForSave = new JSONObject();

        // A put failure is only logged; the request is still sent with whatever the object holds.
        try {
            jsonObjectOuterForSave.put("email", strEmail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both listeners below close this progress dialog.
        utilitiesPrasenterImplement.showProgressDialog(getActivity());
        String url = StaticValues.SERVER_GLOBLE_IP+"/login/app_forgotten_password";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                url, jsonObjectOuterForSave,
                new Response.Listener<JSONObject>() {
                    String resMsg="";
                    @Override
                    public void onResponse(JSONObject resposeJsonObj) {
                            // here we write the code to open dailog to add the opt and password

                            try {
                                // If the response has no "success" key, nothing is shown; the
                                // progress dialog still closes.
                                if (resposeJsonObj.has("success")) {
                                         if (resposeJsonObj.getString("success").equals("true")) {
                                        otp = resposeJsonObj.getString("otp");
                                        investorId = resposeJsonObj.getInt("investorId");
                                        // Closes the email dialog before opening the OTP dialog,
                                        // so only one is on screen.
                                        getDialog().dismiss();
                                        show_OTPdioalog(investorId,otp);
                                        utilitiesPrasenterImplement.makeMyToast(getActivity(),
                                                         "Sending OTP....");
                                         etEmailForFp.getText().clear();

                                    }else {
                                        utilitiesPrasenterImplement.makeMyToast(getActivity(),
                                                        "Something Goes Wrong!! Please Retry..");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        // Sits outside the try, so the progress dialog closes even after a
                        // JSONException.
                        utilitiesPrasenterImplement.dismissProgressDialog();
                    }
                },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(getActivity(), "Something went Wrong !!");
            }
        });
        // Turns off the cache so every reset POST reaches the server.
        request.setShouldCache(false);
        // Allows 30 seconds per attempt, with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);


    }
    //call to method if email id is already exisits o rnot on server
    public void checkEmailExistORNot() {
        // Unlike sendEmailIdToServer, this sends the text untrimmed.
        String strUserName = etEmailForFp.getText().toString();
        //outerjsonobject
        try {
            jsonObjectOuterForSave = new JSONObject();
            jsonObjectOuterForSave.put("email", strUserName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = StaticValues.SERVER_GLOBLE_IP + "/Welcome/appCheckEmailExists";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                url, jsonObjectOuterForSave,
                new Response.Listener<JSONObject>() {
                    String resMsg="";
                    @Override
                    public void onResponse(JSONObject resposeJsonObj) {
                        try {
                            // The server answers "new registration" for an unknown email. Any
                            // other value counts as an existing account and starts the reset
                            // request. A response without "response" does nothing.
                            if(resposeJsonObj.has("response")){
                                if(resposeJsonObj.getString("response").equals("new registration")){
                                    utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"UserName Does Not Exist");

                                }else{
                                    //now call to function to emailid to server
                                    sendEmailIdToServer();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } }},  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Also closes any progress dialog left open, then reports the failure.
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(getActivity(), "Something went Wrong !!");
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }
    //call to method to send otp and new password to the server
    public void Send_otp_password(int investorId,String password,Context context) {
        String strUserName = etEmailForFp.getText().toString();
        //outerjsonobject
        try {
            jsonObjectOtp_password = new JSONObject();
            jsonObjectOtp_password.put("investorId", investorId);
            jsonObjectOtp_password.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = StaticValues.SERVER_GLOBLE_IP + "/login/app_reset_password";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                url, jsonObjectOtp_password,
                new Response.Listener<JSONObject>() {
                    String resMsg="";
                    @Override
                    public void onResponse(JSONObject resposeJsonObj) {
                        // Only a "success" value of "true" gives feedback and closes the OTP
                        // dialog; any other answer leaves the dialog open with no message.
                        if(resposeJsonObj.has("success")){
                        try {
                            if(resposeJsonObj.getString("success").equals("true")){
                                utilitiesPrasenterImplement.makeMyToast(context,"Password Changed Successfully!!");
                                dialog1.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }}
                    }
                },  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(context, "Something went Wrong !!");
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
    //call to method to show otp dialog if response coming by sending emailid is ok
    public void show_OTPdioalog(int investorId,String otp_check) {
        dialog1 = new Dialog(getActivity());
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        // Leaves a 20-pixel margin; on a 1080-pixel-wide display the dialog is 1060 wide.
        int dialogewidth = screenWidth - 20;
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Kept for the toasts in otpvalidate and the reset request, so they do not rely on the
        // email fragment, which has already been dismissed.
        final Context context = dialog1.getContext();
        dialog1.setCancelable(true);
        dialog1.setCanceledOnTouchOutside(true);
        dialog1.setContentView(R.layout.otp_dialog);
        // The layout is set after setContentView, so the width applies to the inflated window.
        dialog1.getWindow().setLayout(dialogewidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvHint1=dialog1.findViewById(R.id.tvhint1);
        tvHint2=dialog1.findViewById(R.id.tvhint2);
        tvHint3=dialog1.findViewById(R.id.tvhint3);
        otp_edit = (EditText) dialog1.findViewById(R.id.otp);
        password = (EditText) dialog1.findViewById(R.id.password);
        con_password = (EditText) dialog1.findViewById(R.id.con_password);

        AppCompatButton btn_send_forgatdialog = (AppCompatButton)  dialog1.findViewById(R.id.btn_send_forgatdialog);
        // Recolors the three hints after every edit so the user sees which rules the password
        // meets before pressing send.
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same three rules as otpvalidate, so the hints match the toasts. For
                // "ab1", the digit and letter hints get the met color and the length hint keeps
                // the unmet one.
                String passCont=password.getText().toString().trim();
                if(passCont.matches(".*[0-9]+.*")){
                    tvHint1.setTextColor(Color.parseColor("#ff99cc00"));
                }
                else{
                    tvHint1.setTextColor(Color.parseColor("#f5e21422"));
                }

                if(passCont.matches(".*[a-zA-Z]+.*")){
                    tvHint2.setTextColor(Color.parseColor("#ff99cc00"));
                }else{
                    tvHint2.setTextColor(Color.parseColor("#f5e21422"));
                }

                if(passCont.length()>=6){
                    tvHint3.setTextColor(Color.parseColor("#ff99cc00"));
                }else{
                    tvHint3.setTextColor(Color.parseColor("#f5e21422"));
                }
            }
        });


        btn_send_forgatdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the OTP and password checks with the dialog context captured above.
                otpvalidate(context);
            }
        });
        // Shown last, after every view and listener is in place.
        dialog1.show();
    }
}
