/*
 * Asks the user to confirm before a withdrawal and, on confirm, opens WithdrawMainActivity for the
 * fund given in the arguments. onCreateView inflates a full-screen layout, reads the "fundtype"
 * string argument as an int and sets this fragment as the click listener for both buttons. Cancel
 * only dismisses; Continue dismisses and starts the withdrawal screen with an int "fundId" extra.
 * The buttons are static fields, so they point at the views of the latest dialog and are set to
 * null when its view is destroyed.
 */
package com.garreren.invest.investocafeapp.cancel_modify_funds;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.ListViewAdapter;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.util.ArrayList;
import java.util.HashMap;

public class WithdrawContinueDialog extends DialogFragment implements View.OnClickListener
{

    View rootView;
    ListViewAdapter adapter;
    private ArrayList<HashMap<String, String>> listForHeading;
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    public static ListView listView,listViewHeading;
    public static ArrayList<HashMap<String, String>> list;
    public static String strCountryOfResidence = "";
    public static AutoCompleteTextView autoCountryTaxResidence,autoCountryResidence;
    public static EditText etTaxIdNo;
    public static Button btnCancel,btnContinue;
    public static int idForBack = 0;
    public int fundId = 0;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.before_withdraw_dialog, container, false);
        this.getDialog().setTitle("Before you withdraw..");
        // Stretches the dialog window to match the parent in both directions instead of wrapping
        // its content.
        getDialog().getWindow().setLayout (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findingComponent();
        Bundle bundle = this.getArguments();
        // The arguments must hold "fundtype" as a numeric string: "9" gives 9, while a missing
        // bundle or non-numeric text throws here.
        fundId= Integer.valueOf(bundle.getString("fundtype"));
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        btnCancel.setOnClickListener(this);
        btnContinue.setOnClickListener(this);
        return rootView;
    }

    public void findingComponent() {
        btnCancel = (Button)rootView.findViewById(R.id.btn_cancel_withdraw_dialog);
        btnContinue = (Button)rootView.findViewById(R.id.btn_contineiue_widraw_dialog);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes the dialog and starts nothing else.
            case R.id.btn_cancel_withdraw_dialog:
                getDialog().dismiss();
                  break;

            case R.id.btn_contineiue_widraw_dialog:
                // The fund id travels on as an int under "fundId", though it came in as a string
                // under "fundtype".
                Intent intent = new Intent(getActivity(), WithdrawMainActivity.class);
                intent.putExtra("fundId", fundId);
                getDialog().dismiss();
                getActivity().startActivity(intent);

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Clearing the static button fields lets them stop pointing at the views of a dialog whose
        // view has been destroyed.
        btnCancel = null;
        btnContinue = null;
        super.onDestroyView();
    }
}
