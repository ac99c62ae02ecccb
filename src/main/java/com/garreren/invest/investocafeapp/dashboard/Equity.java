/*
 * Shows the equity page of the dashboard: reads the equity amount and the cancel/modify flag from
 * the session to choose which buttons appear and how wide they are. It copies the fund type "1"
 * entries from the shared invested-fund list in MyFrontProfile into its own list and binds that
 * list to a ListView. Button clicks lead to new investment, cancel/modify, going back or
 * withdrawal. Withdrawal is a two-step OTP exchange: a confirm dialog calls getOtpInfo, a
 * successful response stores the OTP and reopens showOtpConfirmationAlertBox with "Enter OTP
 * here", and a matching entry opens WithdrawContinueDialog for fund type "1".
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatButton;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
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

public class Equity extends Fragment implements View.OnClickListener {

    AppCompatButton btnBeginInv, btnBack, btnCancelModify, btnWithdraw;
    View v;
    TextView tvTitle, tvSubDesc, tvAmt, adapter_errtv2;
    ImageView imgInfo;
    /**
     * Static and replaced with a new instance in every onCreateView and every
     * showOtpConfirmationAlertBox call; it shows and dismisses progress dialogs, shows toasts and
     * alerts, and checks the network.
     */
    public static UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    SessionManager sessionManager;
    /**
     * Static equity-only subset of MyFrontProfile.getFundInvDtoList, rebuilt from scratch on each
     * onCreateView.
     */
    public static List<FundInvestedDto> getFundInvDtoList_equity;
    public static ListViewAdapter listAdapter;
    public static ListView lv;
    /**
     * Static Volley queue, created once on first use and then reused by every instance for the OTP
     * request.
     */
    public static RequestQueue requestQueue;
    JSONObject jsonObjectOuterForSave;
    /**
     * Starts at 0 and is set to 1 in this class only after the typed OTP matches the one the
     * server returned.
     */
    public static int otp_flag = 0;
    /**
     * OTP string taken from the last successful server response; it stays empty until such a
     * response arrives and is compared with the user's entry.
     */
    String otpResult = "";
    /**
     * Bound only while the "Enter OTP here" dialog is being built, and read by that dialog's
     * positive button.
     */
    public EditText etOtpInput;

    FragmentManager fm;
    TextView txtPrivacyPolicy;
    TextView txtTermsOfUse;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        v = inflater.inflate(R.layout.swipe_tab_coman_layout2, container, false);
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        // Closes any progress dialog that an earlier screen may have left open.
        utilitiesPrasenterImplement.dismissProgressDialog();

        tvTitle = (TextView) v.findViewById(R.id.tv_title_swipe);
        tvSubDesc = (TextView) v.findViewById(R.id.tv_description_swipe);
        tvAmt = (TextView) v.findViewById(R.id.tv_amt_swipe);
        imgInfo = (ImageView) v.findViewById(R.id.iv_information);
        adapter_errtv2 = (TextView) v.findViewById(R.id.adapter_errtv2);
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
        tvTitle.setText("Equity");
        tvSubDesc.setText("Long term investments");
        // Replaces the listener set on imgInfo above, so tapping the info icon opens
        // DetailsOfFundsI with FromWhere 1 instead of reaching this class's onClick.
        imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DetailsOfFundsI.class);
                intent.putExtra("FromWhere", 1);
                startActivity(intent);
            }
        });

        // The stored amount must parse as a double. A value of zero or less, such as "0", counts
        // as no holdings and hides Withdraw, while "2500" shows Withdraw and relabels the begin
        // button.
        String strEquityAmt = sessionManager.getEquityAmt();
        tvAmt.setText("Rs." + strEquityAmt);
        String valueForCancelModifyVisibility = sessionManager.isEquityCancelModifyEnable();
        if (Double.valueOf(strEquityAmt) <= 0) {
            btnWithdraw.setVisibility(View.GONE);
            // When the cancel/modify flag is "1", that button stays visible and Begin is widened
            // to full width.
            if (valueForCancelModifyVisibility.equals("1")) {
                btnCancelModify.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                btnBeginInv.setLayoutParams(params);
            } else {
                // With no holdings and no cancel/modify option, Begin and Back both take full
                // width to fill the row.
                btnCancelModify.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                btnBeginInv.setLayoutParams(params);
                btnBack.setLayoutParams(params);
            }
        } else {
            btnWithdraw.setVisibility(View.VISIBLE);
            btnBeginInv.setText("Invest More");
            // With holdings and the flag at "1", the default layout params are kept for all
            // buttons.
            if (valueForCancelModifyVisibility.equals("1")) {
                btnCancelModify.setVisibility(View.VISIBLE);
            } else {
                // Without cancel/modify, only Back is widened, beside the visible Withdraw and
                // Invest More buttons.
                btnCancelModify.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                btnBack.setLayoutParams(params);
            }
        }

        // The application context is used so the shared queue is not bound to this fragment's
        // activity.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        lv = (ListView) v.findViewById(R.id.list_view_fund_front);
        // A new list is created each time, so recreating the view through detach/attach does not
        // duplicate entries.
        getFundInvDtoList_equity = new ArrayList<>();
        FundInvestedDto fundInvestedDto;
        // keep only the invested funds of fund type "1" (equity)
        for (int i = 0; i < MyFrontProfile.getFundInvDtoList.size(); i++) {
            if (MyFrontProfile.getFundInvDtoList.get(i).getFund_type_id().equals("1")) {
                String fund_type_id = MyFrontProfile.getFundInvDtoList.get(i).getFund_type_id();
                String fund_id = MyFrontProfile.getFundInvDtoList.get(i).getFundId();
                String fund_name = MyFrontProfile.getFundInvDtoList.get(i).getFundName();
                String presentInvestedAmount = MyFrontProfile.getFundInvDtoList.get(i).getPresentInvestedAmount();
                String amount = MyFrontProfile.getFundInvDtoList.get(i).getAmt();
                String unitCount = MyFrontProfile.getFundInvDtoList.get(i).getUnitCode();
                // Each matching fund is copied into a new DTO tagged "InvestedFund", and
                // getUnitCode fills the unit count field.
                fundInvestedDto = new FundInvestedDto("InvestedFund", fund_type_id, fund_id, fund_name, presentInvestedAmount, amount, unitCount);
                getFundInvDtoList_equity.add(fundInvestedDto);
            }
        }

        // With no equity funds, the error text is shown and no adapter is set, so the list stays
        // empty.
        if (getFundInvDtoList_equity.size() == 0) {
            adapter_errtv2.setVisibility(View.VISIBLE);
        } else {
            listAdapter = new ListViewAdapter(getActivity(), getFundInvDtoList_equity, 111, 1);
            lv.setAdapter(listAdapter);
        }
        txtPrivacyPolicy = (TextView) v.findViewById(R.id.txtPrivacyPolicy);
        // The movement method and click listener together make a tap open the privacy policy page
        // from the server base URL in an external viewer.
        txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/policy.html"));
                startActivity(browserIntent);
            }
        });
        txtTermsOfUse = (TextView) v.findViewById(R.id.txtTermsOfUse);
        // Handled the same way as the privacy link, but opens the terms-of-use page.
        txtTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermsOfUse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/terms-and-use.html"));
                startActivity(browserIntent);
            }
        });
        return v;
    }

    /**
     * Shared handler for the Begin, Back, Cancel/Modify and Withdraw buttons. The info icon's own
     * listener replaces this one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_swipe:
                if (tvTitle.getText().toString().equals("Equity")) {
                    tvTitle.setText("Equity");
                } else {
                    tvTitle.setText("Equity");
                }
                break;
            case R.id.btn_back:
                // Finishes the hosting activity and starts MainActivity, so Back returns to a
                // fresh main screen.
                Intent intentForBack = new Intent(getActivity(), MainActivity.class);
                getActivity().finish();
                startActivity(intentForBack);
                break;
            case R.id.btn_begin:
                // New investment is allowed only when the session KYC flag is "1". Any other value
                // shows a warning toast at the top of the screen.
                if (sessionManager.isKycDone().equals("1")) {
                    Intent intent = new Intent(getActivity(), BeginInvestmentActivity.class);
                    // Passes "1" as the begin-investment key and an empty SIP selection.
                    intent.putExtra("KEY_FOR_BEGIN_INVESTMENT", "1");
                    intent.putExtra("SIP_SELECT", "");
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(getActivity(), "Warning!   You are not a KYC compliant customer.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 0);
                    toast.show();
                }
                break;
            case R.id.btn_cncl_modify:
                Intent inForEquity = new Intent(getActivity(), CancelModifyMainAct.class);
                // The fund id is sent as the int 1, not as a string.
                inForEquity.putExtra("fundId", 1);
                startActivity(inForEquity);
                break;
            case R.id.btn_withdraw:
                // First step of withdrawal: a plain confirmation with no input field, because the
                // message differs from "Enter OTP here".
                showOtpConfirmationAlertBox(getActivity(), "Enter OTP sent on your registered mobile to continue");
                break;
        }
    }

    /**
     * Posts {"userId": user code} to the OTP endpoint. The callbacks run on the main thread and
     * may run after the fragment has left its activity, so each UI step checks getActivity() for
     * null. If building the JSON fails, the error is only printed and the request is still sent.
     */
    public void getOtpInfo() {
        JSONObject jsonObject = new JSONObject();
        String userId = sessionManager.getUserCode();
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = StaticValues.SERVER_GLOBLE_IP + "/preferences/appSendOtpTOClient";
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            String resMsg = "";

            @Override
            public void onResponse(JSONObject response) {
                JSONObject resposeJsonObj = response;
                try {
                    // A response without a "success" key gets no action here.
                    if (resposeJsonObj.has("success")) {

                        if (resposeJsonObj.getString("success").equals("true")) {
                            // The OTP is saved before the input dialog opens, so the comparison in
                            // showOtpConfirmationAlertBox sees the new value.
                            otpResult = resposeJsonObj.getString("otp");
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            if (getActivity() != null) {
                                showOtpConfirmationAlertBox(getActivity(), "Enter OTP here");
                            }

                        }
                        if (resposeJsonObj.getString("success").equals("false")) {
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
                utilitiesPrasenterImplement.dismissProgressDialog();
                if (getActivity() != null) {
                    utilitiesPrasenterImplement.makeMyToast(getActivity(), "Something went Wrong !!");
                }
            }
        });
        // Not cached, so every send or resend reaches the server.
        objectRequest.setShouldCache(false);
        // 30000 ms initial timeout and one retry. With the default multiplier of 1, the retry's
        // timeout grows to 30000 + 30000 × 1 = 60000 ms.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(objectRequest);

    }

    /**
     * Builds one of two dialogs, chosen by exact match on msg. "Enter OTP here" gets an input
     * field, an OK that checks the OTP and a Resend button. Any other message gets an OK that
     * requests an OTP and a Cancel button.
     */
    public void showOtpConfirmationAlertBox(Context context, final String msg) {
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        if (msg.equals("Enter OTP here")) {
            // Inflated with a null parent because the dialog supplies the container for the view.
            View promptsView = LayoutInflater.from(context).inflate(R.layout.otp_take_input_dialog, null);
            alertDialogBuilder.setView(promptsView);
            etOtpInput = (EditText) promptsView.findViewById(R.id.et_otp_input);
        }

        alertDialogBuilder.setMessage(msg).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                if (msg.equals("Enter OTP here")) {
                    String getOtpFromEt = etOtpInput.getText().toString();
                    // Exact string comparison with the last OTP from the server. On a match, the
                    // withdrawal dialog opens with fund type "1". Otherwise a long toast appears
                    // and the user must start again from Withdraw.
                    if (getOtpFromEt.equals(otpResult)) {
                        otp_flag = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("fundtype", "1");
                        // Uses the activity's support fragment manager, so getActivity() must be
                        // non-null when OK is pressed.
                        fm = getActivity().getSupportFragmentManager();
                        final WithdrawContinueDialog dialogFragment1 = new WithdrawContinueDialog();
                        dialogFragment1.setArguments(bundle);
                        dialogFragment1.show(fm, "Sample Fragment");
                    } else {
                        Toast.makeText(context, "Wrong OTP Entered !!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A network check comes before the request, so offline users get an alert
                    // instead of a Volley error toast.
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
            // Resend requests a new OTP and closes this dialog. A successful response opens a new
            // input dialog, and the new OTP replaces otpResult.
            alertDialogBuilder.setNegativeButton(R.string.resend, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(getActivity());
                    if (netStatus) {
                        getOtpInfo();
                    } else {
                        utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Please Check Your Internet Connection");
                    }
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
        // The dialog can't be dismissed by Back or an outside tap; only its buttons close it.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        ((MainActivity) getActivity()).setActionBarTitle("Equity");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the page for the new configuration. The inflater and view arguments are passed
        // but not used by the helper.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        populateViewForOrientation(inflater, (ViewGroup) getView());
    }

    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        // Detaching and reattaching destroys and recreates the view, so onCreateView runs again
        // and recomputes layouts, button states and the fund list.
        getFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }
}
