/*
 * Shows the MIP tab of the dashboard and runs its OTP-gated withdraw flow. onCreateView reads the
 * invested amount and a cancel/modify flag from SessionManager. It uses them to choose which
 * buttons are visible and how wide they are, and lists the fund-type "4" entries copied from the
 * portfolio list in MyFrontProfile. Tapping Withdraw opens a confirmation dialog; confirming posts
 * the user code to the server through getOtpInfo. A successful reply stores the OTP and reopens
 * showOtpConfirmationAlertBox in input mode. A matching entry then opens WithdrawContinueDialog
 * for fund type "4".
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatButton;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.ListViewAdapter;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.cancel_modify_funds.CancelModifyMainAct;
import com.garreren.invest.investocafeapp.cancel_modify_funds.WithdrawContinueDialog;
import com.garreren.invest.investocafeapp.data_transfer_objects.FundInvestedDto;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.my_profile.MyFrontProfile;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several fields are public static, so other classes can read or replace them while this fragment
 * lives; each new view replaces them again.
 */
public class MipLiquid extends Fragment implements View.OnClickListener{

    View v;
    TextView tvTitle,tvSubDesc,tvAmt,adapter_errtv2;
    AppCompatButton btnBeginInv,btnWithdraw, btnCancelModify,btnBack;
    ImageView imgInfo;

    FloatingActionButton fab;
    SessionManager sessionManager;
    RequestQueue requestQueue;
    public static UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    /**
     * Holds the OTP from the last successful getOtpInfo response and is compared against what the
     * user types; nothing else in this class writes it.
     */
    String otpResult = "";
    /**
     * Set to 1 once a typed OTP matches otpResult, just before the withdraw dialog opens; this
     * class never sets it back to 0.
     */
    public static int otp_flag = 0;
    /**
     * Assigned only when the dialog is built with the "Enter OTP here" message, and read only by
     * that mode's positive button.
     */
    public EditText etOtpInput;

    public static ListViewAdapter listAdapter;
    public static ListView lv;
    TextView txtPrivacyPolicy;
    TextView txtTermsOfUse;
    FragmentManager fm;
    JSONObject jsonObjectOuterForSave;
    /**
     * Filtered copy of the portfolio, rebuilt on every onCreateView, holding only entries whose
     * fund type id is "4".
     */
    public static List<FundInvestedDto> getFundInvDtoList_MIP;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.swipe_tab_coman_layout2, container, false);

        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        // Starts each view with a fresh presenter and asks it to close any progress dialog still
        // open.
        utilitiesPrasenterImplement.dismissProgressDialog();

        tvTitle = (TextView) v.findViewById(R.id.tv_title_swipe);
        tvSubDesc = (TextView) v.findViewById(R.id.tv_description_swipe);
        tvAmt = (TextView) v.findViewById(R.id.tv_amt_swipe);
        adapter_errtv2 = (TextView) v.findViewById(R.id.adapter_errtv2);
        imgInfo = (ImageView) v.findViewById(R.id.iv_information);
        imgInfo.setOnClickListener(this);
        btnBeginInv = (AppCompatButton) v.findViewById(R.id.btn_begin);
        btnBack = (AppCompatButton) v.findViewById(R.id.btn_back);
        btnCancelModify = (AppCompatButton) v.findViewById(R.id.btn_cncl_modify);
        btnWithdraw = (AppCompatButton) v.findViewById(R.id.btn_withdraw);
        btnBeginInv.setOnClickListener(this);
        btnCancelModify.setOnClickListener(this);
        btnWithdraw.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        sessionManager = new SessionManager(getActivity());

        tvTitle.setText("MIP (Monthly Income Plan)");
        tvSubDesc.setText("Short term investments, FD alternatives");
        //amount prefixed with Rs.
        String strMipLiqAmt = sessionManager.getMipLiquidAmt();
        tvAmt.setText("Rs."+strMipLiqAmt);

        // The string "4" is the only value that shows the cancel/modify button; any other value
        // hides it.
        String valueForCancelModifyVisibility = sessionManager.isMipCancelModifyEnable();
        // Chooses the layout from the amount: "0" hides Withdraw and widens Begin (and also Back
        // when cancel/modify is hidden). "1500.5" shows Withdraw, relabels Begin "Invest More",
        // and widens only Back when cancel/modify is hidden.
        if ((Double.valueOf(strMipLiqAmt) <= 0)) {
            btnWithdraw.setVisibility(View.GONE);
            if (valueForCancelModifyVisibility.equals("4")) {
                btnCancelModify.setVisibility(View.VISIBLE);
                // MATCH_PARENT width lets Begin fill the row that Withdraw left empty.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                btnBeginInv.setLayoutParams(params);
            } else {
                btnCancelModify.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                btnBeginInv.setLayoutParams(params);
                btnBack.setLayoutParams(params);
            }
        } else {
            btnWithdraw.setVisibility(View.VISIBLE);
            btnBeginInv.setText("Invest More");
            if (valueForCancelModifyVisibility.equals("4")) {
                btnCancelModify.setVisibility(View.VISIBLE);
            } else {

                btnCancelModify.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                btnBack.setLayoutParams(params);
            }
        }

        // Each view gets its own Volley queue, used by getOtpInfo and stopped in onDestroyView.
        requestQueue = Volley.newRequestQueue(getActivity());

//        list from p folio
        lv = (ListView) v.findViewById(R.id.list_view_fund_front);

        // Scans the portfolio list in MyFrontProfile, which must already be filled, because a null
        // list would fail at size().
        getFundInvDtoList_MIP = new ArrayList<>();
        for (int i = 0; i < MyFrontProfile.getFundInvDtoList.size(); i++) {
            if (MyFrontProfile.getFundInvDtoList.get(i).getFund_type_id().equals("4")) {
                FundInvestedDto savedFundInvDtoObj = null;
                String fund_type_id = MyFrontProfile.getFundInvDtoList.get(i).getFund_type_id();
                String fund_id = MyFrontProfile.getFundInvDtoList.get(i).getFundId();
                String fund_name = MyFrontProfile.getFundInvDtoList.get(i).getFundName();
                String presentInvestedAmount = MyFrontProfile.getFundInvDtoList.get(i).getPresentInvestedAmount();
                String amount = MyFrontProfile.getFundInvDtoList.get(i).getAmt();
                String unitCount = MyFrontProfile.getFundInvDtoList.get(i).getUnitCode();
                // Builds a new DTO tagged "InvestedFund" from the matching entry's fields, so the
                // adapter works on separate objects rather than the profile's own entries.
                getFundInvDtoList_MIP.add((savedFundInvDtoObj = new FundInvestedDto("InvestedFund", fund_type_id, fund_id, fund_name, presentInvestedAmount, amount, unitCount)));
            }
        }

        // With no fund-type-4 entries only the error text is shown; no adapter is set, and the
        // static listAdapter keeps whatever an earlier view assigned.
        if (getFundInvDtoList_MIP.size() == 0) {
            adapter_errtv2.setVisibility(View.VISIBLE);
        } else {
            listAdapter = new ListViewAdapter(getActivity(), getFundInvDtoList_MIP, 111, 4);
            lv.setAdapter(listAdapter);
        }

        // Replaces the listener set on imgInfo earlier, so an info tap opens DetailsOfFundsI with
        // FromWhere 2 instead of reaching this fragment's onClick.
        imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DetailsOfFundsI.class);
                intent.putExtra("FromWhere", 2);
                startActivity(intent);
            }
        });

        //        setting pravacy policy click
        txtPrivacyPolicy = (TextView) v.findViewById(R.id.txtPrivacyPolicy);
        txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                // Opens the policy page from the configured server base address in whatever app
                // handles ACTION_VIEW.
                browserIntent.setData(Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/policy.html"));
                startActivity(browserIntent);
            }
        });

        //        setting terms of use click
        txtTermsOfUse = (TextView) v.findViewById(R.id.txtTermsOfUse);
        txtTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/terms-and-use.html"));
                startActivity(browserIntent);
            }
        });



        return v;
    }

    @Override
    public void onClick(View v)
    {
        // Handles back, begin, cancel/modify and withdraw; imgInfo has its own listener, and
        // tv_title_swipe is never registered here.
        switch (v.getId())
        {
            case R.id.btn_back:
                Intent intentForBack  = new Intent(getActivity(), MainActivity.class);
                // Finishes the host activity, then starts a new MainActivity, so going back does
                // not return to the old dashboard instance.
                getActivity().finish();
                startActivity(intentForBack);
                break;
            case R.id.btn_begin:
                // Investment starts only when the session KYC flag is exactly "1"; any other value
                // just shows a warning toast.
                if (sessionManager.isKycDone().equals("1")) {
                    Intent intent = new Intent(getActivity(), BeginInvestmentActivity.class);
                    // "4" tells BeginInvestmentActivity which fund type to start, and SIP_SELECT
                    // is sent empty.
                    intent.putExtra("KEY_FOR_BEGIN_INVESTMENT", "4");
                    intent.putExtra("SIP_SELECT","");
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "Warning!   You are not a KYC compliant customer.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_cncl_modify:
                Intent inForEquity = new Intent(getActivity(), CancelModifyMainAct.class);
                // The fund id goes as the int 4, unlike the string "4" used in the other extras,
                // so the receiver must read it as an int.
                inForEquity.putExtra("fundId",4);
                startActivity(inForEquity);
                break;
            case R.id.btn_withdraw:
                // Opens the dialog in request mode, where confirming asks the server to send an
                // OTP and does not check one yet.
                showOtpConfirmationAlertBox(getActivity(), "Enter OTP sent on your registered mobile to continue");
                break;
            case R.id.tv_title_swipe:
                if (tvTitle.getText().toString().equals("MIP/Liquid (Monthly Income Plan)")) {
                    tvTitle.setText("MIP (Monthly Income Plan)");

                } else {
                    tvTitle.setText("MIP (Monthly Income Plan)");
                }
                break;

            default:
                break;
        }
    }



    /**
     * Posts {"userId": user code} to the send-OTP endpoint. A "success":"true" reply stores the
     * returned OTP and reopens the dialog in input mode, and "false" shows a failure toast. A
     * reply with no "success" key does nothing, so the progress dialog is not dismissed on that
     * path.
     */
    public void getOtpInfo() {

        JSONObject jsonObject = new JSONObject();
        String userId = sessionManager.getUserCode();

        try {
            // put only throws for a null key or a non-finite number, so the catch here is not
            // reached with a string key.
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = StaticValues.SERVER_GLOBLE_IP + "/preferences/appSendOtpTOClient";


        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(JSONObject response) {

                JSONObject resposeJsonObj = response;

                try {

                    if (resposeJsonObj.has("success")) {
                        if (resposeJsonObj.getString("success").equals("true")) {
                            otpResult = resposeJsonObj.getString("otp");

                            utilitiesPrasenterImplement.dismissProgressDialog();
                            // The reply can arrive after the fragment has left its activity;
                            // without this check the dialog would be built with a null context.
                            if (getActivity() != null) {
                                showOtpConfirmationAlertBox(getActivity(), "Enter OTP here");
                            }
                        } else if (resposeJsonObj.getString("success").equals("false")) {
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            if (getActivity() != null) {
                                utilitiesPrasenterImplement.makeMyToast(getActivity(), "Unable to send OTP. Please try again.");
                            }
                        }
                    }
                } catch (Exception e) {
                    utilitiesPrasenterImplement.dismissProgressDialog();
                    Log.e("log_tag", "Error parsing data " + e.toString());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, timeouts and error status codes all end here with one generic
                // toast.
                utilitiesPrasenterImplement.dismissProgressDialog();
                if (getActivity() != null) {
                    utilitiesPrasenterImplement.makeMyToast(getActivity(), "Something went Wrong !!");
                }
            }
        });


        request.setShouldCache(false);
        // Waits 30 seconds per attempt and keeps Volley's default retry count and backoff, so a
        // slow server can keep this pending longer than 30 seconds in total.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);

    }

    /**
     * The message text picks the mode: "Enter OTP here" adds an input field, checks the OTP and
     * offers Resend. Any other message shows a plain prompt whose OK requests a new OTP and whose
     * Cancel closes it.
     */
    public void showOtpConfirmationAlertBox(final Context context, final String msg) {
        // Overwrites the shared static presenter before the click listeners below use it.
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        if (msg.equals("Enter OTP here")) {
            // set OTP input layout to alertdialog builder
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.otp_take_input_dialog, null);
            alertDialogBuilder.setView(promptsView);
            etOtpInput = (EditText) promptsView.findViewById(R.id.et_otp_input);

        }
        alertDialogBuilder.setMessage(msg).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (msg.equals("Enter OTP here")) {
                    String getOtpFromEt = etOtpInput.getText().toString();
                    // Compares the typed text with the stored OTP exactly, with no trimming, so a
                    // stray space counts as a wrong entry.
                    if (getOtpFromEt.equals(otpResult)) {
                        otp_flag = 1;

                        Bundle bundle = new Bundle();
                        bundle.putString("fundtype", "4");
                        // Uses the activity's fragment manager, so this line fails if the fragment
                        // has been detached by the time OK is tapped.
                        fm = getActivity().getSupportFragmentManager();
                        WithdrawContinueDialog dialogFragment1 = new WithdrawContinueDialog();
                        dialogFragment1.setArguments(bundle);
                        dialogFragment1.show(fm, "Sample Fragment");

                    } else {
                        Toast toast= Toast.makeText(context,"Wrong OTP Entered !!",Toast.LENGTH_LONG);
                        toast.show();
                    }
                } else {
                    // Checks connectivity before asking for a new OTP, so offline users get an
                    // alert instead of a Volley error toast.
                    boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(getActivity());
                    if (netStatus) {
                        getOtpInfo();
                    } else {
                        utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Please Check Your Internet Connection");
                    }
                }
            }
        });
        if (msg.equals("Enter OTP here")) {
            // Resend asks for a fresh OTP, and a successful reply overwrites otpResult before
            // reopening the input dialog.
            alertDialogBuilder.setNegativeButton(R.string.resend, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(getActivity());
                    if (netStatus) {
                        getOtpInfo();
                    } else {
                        utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Please Check Your Internet Connection");
                    }
                    // This dialog closes once the request is queued, and the response then opens a
                    // new input dialog.
                    dialog.cancel();
                }
            });
        } else {
            alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        }
        // Tapping outside or pressing back does not close the dialog; only its two buttons can.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();

    }

    /**
     * Casts the host to MainActivity, so this fragment must only be attached to that activity
     * type.
     */
    @Override
    public void onResume() {
        ((MainActivity) getActivity()).setActionBarTitle("MIP");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stopping the queue when the view is torn down keeps queued requests from being
        // dispatched for a view that no longer exists.
        requestQueue.stop();
        super.onDestroyView();
    }
}
