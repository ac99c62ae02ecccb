/*
 * Collects a country of residence and one or more tax-residence rows, each a country id plus a tax
 * identification number, and shows the rows under a fixed heading row. onCreateView inflates the
 * layout, binds the views, feeds both autocomplete fields from OnBoardingFrag1.countryList, wires
 * every clickable view to onClick and recreates the static row list. Add runs validateAndAdd, then
 * addInToList, which maps the chosen name to its id through the parallel
 * OnBoardingFrag1.countryIdList. Save needs at least one row; it then copies the residence text
 * into the static strCountryOfResidence and hands the dialog to onDismiss.
 */
package com.garreren.invest.investocafeapp.registration;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.ListViewAdapter;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.util.ArrayList;
import java.util.HashMap;

public class AddCountryDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Inflated layout that findingComponent searches, so it must be assigned before that call.
     */
    View rootView;
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    /**
     * Static, so it keeps its value across dialog instances; it is written only by a successful
     * save.
     */
    public static String strCountryOfResidence="";
    public AutoCompleteTextView autoCountryResidence,autoCountryTaxResidence;
    public EditText etTaxIdNo;
    public ListView listView,listViewHeading;
    public AppCompatButton btnAdd,btnSave;
    /**
     * Static row list, replaced by a new empty list in every onCreateView, so rows from an earlier
     * showing are dropped.
     */
    public static ArrayList<HashMap<String,String>> list;
    /**
     * Holds the single heading row; it uses the same "First"/"Second" keys as the data rows, so
     * both lists fit the same adapter.
     */
    private ArrayList<HashMap<String,String>> listForHeading;
    ListViewAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.add_country_list_frag,container,false);

        getDialog().setTitle("Add Country Info..");
        // Stretches the dialog window to fill the screen in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        // Must run before the adapters and listeners below, which use the fields it fills.
        findingComponent();

        commanValidationPresenterImplement= new CommanValidationPresenterImplement();
        utilitiesPrasenterImplement= new UtilitiesPrasenterImplement();

        // setting adapter on autocomplete textview
        autoCountryResidence.setAdapter(new ArrayAdapter<>(getActivity(),android.R.layout.simple_list_item_1,OnBoardingFrag1.countryList));
        // Both fields draw on the same country list that addInToList searches, so a picked
        // suggestion always passes its index check.
        autoCountryTaxResidence.setAdapter(new ArrayAdapter<>(getActivity(),android.R.layout.simple_list_item_1,OnBoardingFrag1.countryList));

        btnAdd.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        // implementing setONClick on autocomplete textview
        autoCountryResidence.setOnClickListener(this);
        // A tap on either field opens its full suggestion list through onClick, even before
        // anything is typed.
        autoCountryTaxResidence.setOnClickListener(this);

        //List initialization
        list= new ArrayList<>();

        // list for heading implementation
        listForHeading= new ArrayList<>();

        HashMap<String,String> permanent= new HashMap<>();
        permanent.put("First","Country Of Tax Residence");
        permanent.put("Second","Tax Identification Number");

        listForHeading.add(permanent);

        adapter= new ListViewAdapter(getActivity(),listForHeading,1);
        listViewHeading.setAdapter(adapter);
        return rootView;
    }

    public void findingComponent(){

        autoCountryResidence= (AutoCompleteTextView) rootView.findViewById(R.id.county_of_residence_fd);
        autoCountryTaxResidence= (AutoCompleteTextView) rootView.findViewById(R.id.county_of_tax_residence_fd);
        etTaxIdNo= (EditText) rootView.findViewById(R.id.et_tax_idno_fd);
        listView= (ListView) rootView.findViewById(R.id.list_view_fd);
        listViewHeading= (ListView) rootView.findViewById(R.id.listView_heading_fd);
        btnAdd=(AppCompatButton) rootView.findViewById(R.id.btn_addlist_fd);
        btnSave=(AppCompatButton) rootView.findViewById(R.id.btn_save_fd);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; Save is the last case, so it needs no break.
        switch (v.getId()){
            case R.id.county_of_residence_fd:
                autoCountryResidence.showDropDown();
                break;
            case R.id.county_of_tax_residence_fd:
                autoCountryTaxResidence.showDropDown();
                break;
            case R.id.btn_addlist_fd:
                validateAndAdd();
                break;
            case R.id.btn_save_fd:
                validateAndSave();
        }
    }

    // this function adds a tax residence entry to the listview
    void addInToList(){

        String taxIdValue= etTaxIdNo.getText().toString().trim();

        // convert the selected country name to its id
        String cResidenceValue= autoCountryTaxResidence.getText().toString().trim();
        // indexOf compares with equals, so trimmed typed text must match a list entry exactly;
        // anything else gives -1, an alert and no row.
        int indexOfItem1 = OnBoardingFrag1.countryList.indexOf(cResidenceValue);
        if(indexOfItem1 < 0){
            utilitiesPrasenterImplement.showMyAlertBox(getActivity()," Select TAX Residence from the list");
            return;
        }
        // countryIdList is read at the same index, so it must stay in step with countryList.
        cResidenceValue= String.valueOf(OnBoardingFrag1.countryIdList.get(indexOfItem1));

        // HashMap Creation
        HashMap<String,String> temp= new HashMap<>();

        // Each row holds the country id, not its name, under "First" and the tax id under
        // "Second", as the heading does. For example, a name at index 3 stores String.valueOf(countryIdList.get(3)).
        temp.put("First", cResidenceValue);
        temp.put("Second", taxIdValue);

        list.add(temp);

// setting the data in listview
        adapter= new ListViewAdapter(getActivity(),list,1);
        // A new adapter is built on each add, so the whole list is redrawn from the static list.
        listView.setAdapter(adapter);
    }

    /**
     * Fields are checked in order, tax residence first, so only the first empty field is reported.
     */
    void validateAndAdd(){

        if(commanValidationPresenterImplement.isNotEmpty(autoCountryTaxResidence)){
            if(commanValidationPresenterImplement.isNotEmpty(etTaxIdNo)){
                addInToList();
            }else {
                utilitiesPrasenterImplement.showMyAlertBox(getActivity()," Enter TAX Id No.");
            }
        }else {
            utilitiesPrasenterImplement.showMyAlertBox(getActivity()," TAX Residence Field Can't be empty");
        }
    }

    // dismissing the dialogbox  after checking for empty listview
    void validateAndSave(){
        // Only the row count is checked; an empty residence field is stored as an empty string.
        if(list.size()>=1){
            strCountryOfResidence=autoCountryResidence.getText().toString().trim();
            onDismiss(getDialog());
        }else {
            utilitiesPrasenterImplement.showMyAlertBox(getActivity(),"Please Add List First");
        }
    }
}
