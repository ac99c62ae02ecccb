/*
 * Dialog that lists fund names and writes the tapped one into an Account text field. idForList
 * chooses both sides: 0 lists Account.alInvestedFundNameList and fills Account.autoFund, and 1
 * lists Account.alInvTaxSavingsFundList and fills Account.autoFundTaxSaving. The id is also kept
 * in the arguments, so onCreateView can restore it after the system recreates the fragment.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.ListViewAdapter;

public class ShowListOfAccountFunds extends DialogFragment {
    int idForList;

    public ShowListOfAccountFunds() {}
    @SuppressLint("ValidFragment")
    public ShowListOfAccountFunds(int idForList) {
        this.idForList=idForList;
        // Kept in the arguments too: after a rotation the system rebuilds the picker with the
        // empty constructor and gives it back these arguments.
        Bundle args = new Bundle();
        args.putInt("idForList", idForList);
        setArguments(args);
    }
    ListView listView;
    public static ListViewAdapter adapter;
    View rootView;
    TextView tvNoNomAdded;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lv_for_showfunds, container, false);
        getDialog().setTitle("Select Funds");
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listView =  rootView.findViewById(R.id.lv_for_showfund);
        // Arguments take priority over the field, so an instance rebuilt through the empty
        // constructor still gets the saved id.
        if (getArguments() != null)
            idForList = getArguments().getInt("idForList");
        //getting the fund list from Account;
        if (idForList==0)
            adapter = new ListViewAdapter(getActivity(),Account.alInvestedFundNameList, 1000, "meaningLess");
        else if (idForList==1)
            adapter = new ListViewAdapter(getActivity(),Account.alInvTaxSavingsFundList, 1000, "meaningLess");
        // Only ids 0 and 1 build an adapter above, and the adapter is a static field shared by
        // every instance of this dialog.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (idForList==0) {
                    // The text written back is the item's String.valueOf form, so it depends on
                    // the list element's toString.
                    String stt = String.valueOf(listView.getItemAtPosition(position));
                    Account.autoFund.setText(stt);
                }
                else if (idForList==1) {
                    String stt = String.valueOf(listView.getItemAtPosition(position));
                    Account.autoFundTaxSaving.setText(stt);
                }
                // The dialog closes after any tap, whichever branch ran.
                getDialog().dismiss();
            }
        });
        return rootView;
    }
}
