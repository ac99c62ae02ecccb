/*
 * Implements UI helpers shared across screens: a blocking progress dialog, a connectivity check,
 * toasts, snackbars and alert boxes. Alert and toast texts also drive navigation: when the message
 * equals one of several fixed texts, the OK handler starts another activity or the toast advances
 * the risk-profile step, so any change to a caller's message text changes the routing. The
 * progress dialog is kept in a field, so dismissProgressDialog closes only the dialog last shown
 * by the same instance. showMyAlertBox reloads session identifiers into fields each time before
 * building its dialog.
 */
package com.garreren.invest.investocafeapp.utilities_mypack;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.RVAdapter;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.home.Android3dPieChartActivity;
import com.garreren.invest.investocafeapp.home.RiskProfileFrag2;
import com.garreren.invest.investocafeapp.home.RiskProfileFrag3;
import com.garreren.invest.investocafeapp.home.RiskProfileMainActivity;
import com.garreren.invest.investocafeapp.my_profile.MyProfileMainAct;
import com.garreren.invest.investocafeapp.registration.OnBoardingActivity;

import java.util.HashMap;

public class UtilitiesPrasenterImplement implements UtilityPrasenter {

    /**
     * Holds only the most recent dialog; a second show replaces the reference without closing the
     * earlier one.
     */
    ProgressDialog pd;

    private RecyclerView recyclerView;
    private RVAdapter adapter;
    Dialog dd;

    SessionManager sessionManager;
    String userId;
    /**
     * Investor id read from the session in showMyAlertBox and later sent to the profile screen as
     * the InId extra.
     */
    String inId;

    public static HashMap<String, String> mapForAddNominee;

    @Override
    public void showProgressDialog(Activity context) {
        // A failure while creating or showing is only printed, so the caller gets no signal and pd
        // may hold a dialog that never appeared.
        try {
            pd = new ProgressDialog(context,R.style.MyTheme);
            // Neither a back press nor an outside touch closes it; only dismissProgressDialog
            // does.
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            pd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissProgressDialog() {
        // The null check lets this run before any show; pd is not cleared afterwards, so later
        // calls dismiss the same dialog again.
        if (pd != null) {
            pd.dismiss();
        }
    }

    @Override
    public boolean isNetworkAvailable(Activity context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only an active, connected network counts; with no active network the info is null and
        // the result is false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void showMyAlertBox(final Activity context, final String msg) {
        // Session values are read here, at build time, so the OK handler below uses the ids
        // present when the alert was created.
        sessionManager = new SessionManager(context);
        inId = sessionManager.geInvestoId();
        userId = sessionManager.getUserCode();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        // A back press cannot close the alert; the user must tap the positive button, which runs
        // the routing below.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                new OnBoardingActivity();
                new RiskProfileMainActivity();

                // The next screen is chosen by the exact message text shown
                if (msg.equals("Dear Investor, you are requested  to take print of prefilled application form sent on your email id, sign it and send it to Garreren.")) {
                    // Finishing first removes this screen from the back stack; the launch that
                    // follows still proceeds.
                    Intent intentToMain = new Intent(context, MainActivity.class);
                    context.finish();
                    context.startActivity(intentToMain);
                }

                if (msg.equals("Your profile pic updated.")) {
                    Intent intentForMain = new Intent(context, MainActivity.class);
                    context.finish();
                    context.startActivity(intentForMain);
                }
                if (msg.equals("Updated average risk profile of temporary User")) {
                    Intent intentToPieChart = new Intent(context, Android3dPieChartActivity.class);
                    // The ratios and monthly amount come from static fields of the risk-profile
                    // fragments, so those must be filled before this message is shown.
                    intentToPieChart.putExtra("EQUITY_AVG", RiskProfileFrag3.equityRatio);
                    intentToPieChart.putExtra("DEBT_AVG", RiskProfileFrag3.debtRatio);
                    intentToPieChart.putExtra("monthAmt", RiskProfileFrag2.strEtUCanSave);
                    context.finish();
                    context.startActivity(intentToPieChart);
                }

                if (msg.equals("Your nominee added successfully. Request you to kindly sign and send the downloaded file to us.")) {

                    Intent intentForMain = new Intent(context, MyProfileMainAct.class);
                    context.finish();
                    // The extras carry chk=101 and the investor id read when the dialog was built.
                    intentForMain.putExtra("chk", 101);
                    intentForMain.putExtra("InId", inId);
                    context.startActivity(intentForMain);

                }
                if (msg.equals("Your nominee details has been changed successfully. Request you to kindly sign and send the downloaded file to us.")) {

                    Intent intentForMain = new Intent(context, MyProfileMainAct.class);
                    context.finish();
                    intentForMain.putExtra("chk", 101);
                    intentForMain.putExtra("InId", inId);
                    context.startActivity(intentForMain);

                }

                // Unlike the cases above, the current activity is not finished and no InId extra
                // is added.
                if (msg.equals("Fill all of your nominee with 100%")) {
                    Intent intentForMain = new Intent(context, MyProfileMainAct.class);
                    intentForMain.putExtra("chk", 101);
                    context.startActivity(intentForMain);
                }

                // Runs after any navigation; if no text matched, the dialog simply closes.
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void makeMyToast(Context context, String myMsg) {

        // Cast only when called from the risk-profile screen; any other context skips the step
        // checks below.
        RiskProfileMainActivity riskProfileMainActivity = context instanceof RiskProfileMainActivity ? (RiskProfileMainActivity) context : null;
        Toast toast = Toast.makeText(context, myMsg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();

        // The risk-profile step advances only on these exact texts, shown on the risk-profile
        // screen: step 2 after the user insert, step 3 after the step-2 data.
        if (riskProfileMainActivity != null && myMsg.equals("Inserted Temp User Name, Email and Phone")) {
            riskProfileMainActivity.btnClick(2);
        }

        if (riskProfileMainActivity != null && myMsg.equals("Inserted step 2 - risk profile data")) {
            riskProfileMainActivity.btnClick(3);
        }
    }

    @Override
    public void makeMySnackBar(final Context context, final String myMsg, final String actionText, View v) {

        // The bar stays until dismissed or its action is tapped, and the action label also acts as
        // a mode flag.
        Snackbar snackbar = Snackbar.make(v, myMsg, Snackbar.LENGTH_INDEFINITE).setAction(actionText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A Warning action just closes the bar; any other label opens onboarding.
                if (actionText.equals("Warning")) {
                } else {
                    Intent intent = new Intent(context, OnBoardingActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        // Warning gives blue action text and a yellow message; any other label gives a yellow
        // action and a red message.
        if (actionText.equals("Warning")) {
            snackbar.setActionTextColor(Color.BLUE);
        } else {
            snackbar.setActionTextColor(Color.YELLOW);
        }

        View sView = snackbar.getView();
        // The message TextView is looked up by the support library's snackbar_text id so its
        // colour can be changed.
        TextView tv = (TextView) sView.findViewById(R.id.snackbar_text);
        if (actionText.equals("Warning")) {
            tv.setTextColor(Color.YELLOW);
        } else {
            tv.setTextColor(Color.RED);
        }
        snackbar.show();
    }
}
