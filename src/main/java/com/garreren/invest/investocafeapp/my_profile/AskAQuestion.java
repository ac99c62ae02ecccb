/*
 * Collects a questioner's email, name and question, checks them, and posts them as JSON to the
 * server's question endpoint. A tap on the submit button first checks connectivity and then runs
 * validateAndOperate. That method runs buildMyJsonString, which fills the shared
 * jsonObjectOuterForSave field and then calls saveFeedBack to send that field through the
 * activity's Volley queue. The response clears the form on success or shows the server's message
 * otherwise. A second request posts jsonObjectForChkEmail to an email-existence endpoint and warns
 * when the address is already registered.
 */
package com.garreren.invest.investocafeapp.my_profile;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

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

public class AskAQuestion extends AppCompatActivity implements  View.OnClickListener {


    EditText etEmail,etName, etQueryFeedback;
    private Toolbar toolbar;
    RequestQueue requestQueue;
    /**
     * jsonObjectOuterForSave is rebuilt on every submission and read by saveFeedBack, so it must
     * be filled before that request is created.
     */
    JSONObject jsonObjectOuterForSave,jsonObjectForChkEmail;
    public static String generatedInvestorId="";
    public static int randomNO=0;
    public ImageView ivRandomImg;
    AppCompatButton btnSubmit;

    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    CommanValidationPresenterImplement commanValidationPresenterImplement;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_ques);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Colouring the status bar needs API 21; the flags let the window draw the bar background
        // itself instead of a translucent overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        getSupportActionBar().setTitle("Ask A Question");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // One queue per activity instance; onDestroy stops it, so requests are only sent while
        // this screen exists.
        requestQueue= Volley.newRequestQueue(this);
        utilitiesPrasenterImplement=new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement=new CommanValidationPresenterImplement();
       // Views must be looked up before the listener is attached, otherwise btnSubmit is still
       // null.
       findingComponent();
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.btn_ask_ques: {
                    // Offline taps stop here with an alert, so nothing is validated or queued
                    // without a network.
                    if (utilitiesPrasenterImplement.isNetworkAvailable(this))
                    {
                        validateAndOperate();
                    }
                    else
                    {
                        utilitiesPrasenterImplement.showMyAlertBox(this,"Please Check Your Internet Connection");
                    }
                }
        }
    }




    public void findingComponent()
    {
        etEmail=(EditText)findViewById(R.id.et_ur_emailid_askq);
        etName=(EditText)findViewById(R.id.et_ur_name_askq);
        etQueryFeedback=(EditText)findViewById(R.id.et_ur_query_feedback);
        btnSubmit=(AppCompatButton)findViewById(R.id.btn_ask_ques);
    }

    /**
     * Checks run in a fixed order (email, then question, then name) and only the first failing one
     * is reported. Example: a bad email with an empty name shows only the email alert. The request
     * is built only when all three pass.
     */
    void validateAndOperate()
    {
        if(commanValidationPresenterImplement.isValidEmail(etEmail))
        {
            if(commanValidationPresenterImplement.isNotEmpty(etQueryFeedback))
            {
                if(commanValidationPresenterImplement.isNotEmpty(etName))
                {

                    buildMyJsonString();

                }
                else
                {
                    utilitiesPrasenterImplement.showMyAlertBox(this,"Enter Name");
                }
            }
            else
            {
                utilitiesPrasenterImplement.showMyAlertBox(this,"Enter Any Query or Feedback");
            }
        }
        else
        {
            utilitiesPrasenterImplement.showMyAlertBox(this," Enter Valid Email");

        }
    }

    public void saveFeedBack()
    {
        utilitiesPrasenterImplement.showProgressDialog(this);
        // The path is appended to the shared server base address, so the base must not end with a
        // slash.
        String url =StaticValues.SERVER_GLOBLE_IP +"/home/appSubmitQuestion";
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
                jsonObjectOuterForSave, new Response.Listener<JSONObject>() {
            String result="";
            @Override
            public void onResponse(JSONObject resposeJsonObj) {

                try
                {
                    // A missing "success" or "msg" key throws JSONException, which is caught below
                    // and only closes the progress dialog.
                    if (resposeJsonObj.getString("success").equals("true")) {
                         result = resposeJsonObj.getString("msg").toString();
                        etQueryFeedback.getText().clear();
                        etEmail.getText().clear();
                        etName.getText().clear();
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        Toast.makeText(AskAQuestion.this, "Thank you!!! your query will be answered shortly", Toast.LENGTH_LONG).show();

                        }
                    // A "success" value other than "true" or "false" matches neither branch and
                    // shows no message.
                    if (resposeJsonObj.getString("success").equals("false")) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        Toast.makeText(AskAQuestion.this,resposeJsonObj.getString("msg"), Toast.LENGTH_LONG).show();

                    }
                }
                catch (JSONException e)
                {
                    utilitiesPrasenterImplement.dismissProgressDialog();
                    e.printStackTrace();
                }
                // Runs after every parsed response, so the dialog is closed even when neither
                // branch matched.
                utilitiesPrasenterImplement.dismissProgressDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts and HTTP errors end here, and the dialog is closed so the screen is not
                // left blocked.
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(AskAQuestion.this,"Something went Wrong !!");
            }
        });
        // Caching is off so each submission reaches the server instead of being answered from a
        // stored response.
        request.setShouldCache(false);
        // Each attempt waits 30000 ms and one retry is allowed. With multiplier 1.0, Volley adds
        // 30000 × 1.0 to the timeout, so the retry waits 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);

    }

    void buildMyJsonString()
    {

        // Values are trimmed before sending. Example: "  Ann " is sent as "Ann".
        String strEmail =etEmail.getText().toString().trim();
        String strName =etName.getText().toString().trim();
        String stetQueryFeedback =etQueryFeedback.getText().toString().trim();
        // A fresh object per submission keeps fields from an earlier attempt from being resent.
        jsonObjectOuterForSave = new JSONObject();
        try
        {

            jsonObjectOuterForSave.put("name", strName);
            jsonObjectOuterForSave.put("question", stetQueryFeedback);
            jsonObjectOuterForSave.put("emailId", strEmail);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Sending starts only after the three keys are placed, because saveFeedBack reads the
        // field directly.
        saveFeedBack();

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The int item id is widened to double for the comparison, which still matches
        // android.R.id.home exactly.
        double backId = android.R.id.home;
        if (id == backId) {
            // Handles the toolbar's up arrow as a back press, which finishes this activity.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before onCreate reached the queue creation. stop halts
        // the queue's dispatchers so queued requests are not processed afterwards.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


    public void checkEmailExistORNot()
    {

        String url =StaticValues.SERVER_GLOBLE_IP +"/Welcome/appCheckEmailExists";
        // Posts whatever jsonObjectForChkEmail holds when called, with the same caching and retry
        // settings as the save request.
        final  JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,
                jsonObjectForChkEmail, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(JSONObject resposeJsonObj)
            {

                try
                {
                    // Responses without a "response" key produce no alert or toast.
                    if(resposeJsonObj.has("response"))
                    {
                        // Only the exact text "new registration" avoids the warning. Any other
                        // value shows the already-registered alert.
                        if(resposeJsonObj.getString("response").equals("new registration"))
                        {


                        }

                        else
                        {
                            utilitiesPrasenterImplement.showMyAlertBox(AskAQuestion.this, "Email Id Already Registered");
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the success path, the error path also closes the progress dialog and
                // shows the generic failure toast.
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(AskAQuestion.this,"Something went Wrong !!");
            }
        });
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);

    }

}
