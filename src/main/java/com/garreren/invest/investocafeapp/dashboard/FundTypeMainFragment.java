/*
 * Shows the fund category menu. Every click first reloads several session flags. The Account,
 * Debt, Equity, MIP/Liquid and Tax Saving buttons open their fragment only when both the
 * incomplete-bank-details flag and the nominee flag are "0"; otherwise a toast at the top of the
 * screen asks the user to complete their profile. My Goals always opens its activity with no
 * check. Fund pages replace the contents of the ll_indx container and go on the back stack, so
 * Back returns to this menu.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.option_clicked.MyGoalsCombined;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import org.json.JSONObject;

public class FundTypeMainFragment extends Fragment implements View.OnClickListener {

    Button btnEquit, btnTxsaving, btnMip, btnDebt, btnMyGol, btnAccnt;
    View v;
    public static UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    SessionManager sessionManager;
    JSONObject jsonObjectOuterForSave;
    public static RequestQueue requestQueue;
    LinearLayout llIndex;
    /**
     * Copies of session flags, refreshed at the start of every click. Of these, only
     * incompleteBankDetailsInfo and donNotRegNom decide navigation in onClick.
     */
    String kycInfo = "";
    String incompleteBankDetailsInfo = "";
    String donNotRegNom = "";
    String isMandateRecive = "";
    String cancelChkUrl = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.index_funds, container, false);
        btnEquit = (Button) v.findViewById(R.id.btn_eqt);
        btnEquit.setOnClickListener(this);
        btnTxsaving = (Button) v.findViewById(R.id.btn_taxsv);
        btnTxsaving.setOnClickListener(this);
        btnMip = (Button) v.findViewById(R.id.btn_mipliq);
        btnMip.setOnClickListener(this);
        btnDebt = (Button) v.findViewById(R.id.btn_debt);
        btnDebt.setOnClickListener(this);
        btnMyGol = (Button) v.findViewById(R.id.btn_mygol);
        btnMyGol.setOnClickListener(this);
        btnAccnt = (Button) v.findViewById(R.id.btn_acnt);
        btnAccnt.setOnClickListener(this);
        llIndex = (LinearLayout) v.findViewById(R.id.ll_indx);

        sessionManager = new SessionManager(getActivity());
        // The shared static queue is created only on first use, from the application context, and
        // reused afterwards.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        // Closes any progress dialog left open by the screen that led here.
        utilitiesPrasenterImplement.dismissProgressDialog();
        return v;
    }

    @Override
    public void onClick(View v) {
        // The flags are read on every click, not once at creation, so profile changes made
        // elsewhere take effect without recreating this fragment.
        kycInfo = sessionManager.isKycDone();
        incompleteBankDetailsInfo = sessionManager.is_IncompleteBankDetails();
        donNotRegNom = sessionManager.is_donot_nom_reg();
        isMandateRecive = sessionManager.isMandateRecived();
        cancelChkUrl = sessionManager.getCancelChkUrl();

        // fund pages open only once bank details and nominee registration are complete
        switch (v.getId()) {
            case R.id.btn_acnt:
                    // Both flags must equal "0". For example, bank "0" with nominee "1" shows the
                    // toast instead of opening the page.
                    if (incompleteBankDetailsInfo.equals("0") && donNotRegNom.equals("0")) {
                        Account account = new Account();
                        // Replacing inside ll_indx and adding the transaction to the back stack
                        // lets Back pop the fund page and bring this menu back.
                        getFragmentManager().beginTransaction().replace(R.id.ll_indx, account).addToBackStack(null).commit();
                    } else {
                        Toast toast = Toast.makeText(getActivity(), "Please Complete your profile first !!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                    }
                break;
            case R.id.btn_debt:
                    if (incompleteBankDetailsInfo.equals("0") && donNotRegNom.equals("0")) {
                        Debt debt = new Debt();
                        getFragmentManager().beginTransaction().replace(R.id.ll_indx, debt).addToBackStack(null).commit();
                    } else {
                        Toast toast = Toast.makeText(getActivity(), "Please Complete your profile first !!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                    }
                break;
            case R.id.btn_eqt:
                    if (incompleteBankDetailsInfo.equals("0") && donNotRegNom.equals("0")) {
                        // The new Equity fragment reads the session and the shared fund list again
                        // in its own onCreateView.
                        Equity equity = new Equity();
                        getFragmentManager().beginTransaction().replace(R.id.ll_indx, equity).addToBackStack(null).commit();
                    } else {
                        Toast toast = Toast.makeText(getActivity(), "Please Complete your profile first !!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                    }
                break;
            case R.id.btn_mipliq:
                    if (incompleteBankDetailsInfo.equals("0") && donNotRegNom.equals("0")) {
                        MipLiquid mipLiquid = new MipLiquid();
                        getFragmentManager().beginTransaction().replace(R.id.ll_indx, mipLiquid).addToBackStack(null).commit();
                    } else {
                        Toast toast = Toast.makeText(getActivity(), "Please Complete your profile first !!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                    }
                break;
            case R.id.btn_mygol:
                    // My Goals is the only option with no profile check; it starts MyGoalsCombined
                    // as a separate activity.
                    Intent goToReg = new Intent(getActivity(), MyGoalsCombined.class);
                    startActivity(goToReg);
                break;
            case R.id.btn_taxsv:
                    if (incompleteBankDetailsInfo.equals("0") && donNotRegNom.equals("0")) {
                        TaxSaving taxSaving = new TaxSaving();
                        // Same guard and back-stack handling as the other fund pages, opening
                        // TaxSaving in the same container.
                        getFragmentManager().beginTransaction().replace(R.id.ll_indx, taxSaving).addToBackStack(null).commit();
                    } else {
                        Toast toast = Toast.makeText(getActivity(), "Please Complete your profile first !!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 0, 0);
                        toast.show();
                    }
                break;
        }
    }
}
