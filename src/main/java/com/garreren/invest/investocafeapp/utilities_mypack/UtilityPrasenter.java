/*
 * Contract for shared screen helpers: network check, alert, toast, snackbar, and a progress dialog
 * whose show and dismiss calls pair on one instance.
 */
package com.garreren.invest.investocafeapp.utilities_mypack;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public interface UtilityPrasenter {

    public boolean isNetworkAvailable(Activity a);

    void showMyAlertBox(Activity context, String msg);

    void makeMyToast(Context context, String myMsg);

    void makeMySnackBar(Context context, String myMsg, String actionText, View view);

    void showProgressDialog(Activity addGoalFragment);

    void dismissProgressDialog();
}
