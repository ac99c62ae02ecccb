/*
 * Feeds several Android list screens from one BaseAdapter, with an integer flag given at
 * construction choosing both the data source and the row layout: 111 shows FundInvestedDto rows
 * filtered by fundType, 1000 shows plain fund names, 1 shows two-column map rows, and 11 shows
 * editable investment rows with growth and dividend radio buttons. Row maps share the keys
 * "First", "Second", "Thired", "fourth" and "fundDetailsLink". In flag 11, touching an amount
 * opens a prompt; when an amount is accepted, the prompt writes the new row into
 * FundTransferAfterStartActivity's static lists, builds a fresh adapter for the activity's list
 * view and updates the shown total. The activity, the DTO list, the name list and the radio
 * widgets are static, so the most recently constructed or bound adapter replaces them for every
 * instance. Tapping a fund name loads its link into a WebView and shows it in a dialog once the
 * page finishes.
 */
package com.garreren.invest.investocafeapp.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.data_transfer_objects.FundInvestedDto;
import com.garreren.invest.investocafeapp.fund_transfer.FundTransferAfterStartActivity;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListViewAdapter1 extends BaseAdapter {

    /**
     * Builder created by FundsDialog and kept in a field so the WebView client can show it once
     * the page has loaded; each FundsDialog call replaces it.
     */
    AlertDialog.Builder alert;
    WebView wv;
    public static Activity activity;
    private int selectedItem = -1;
    /**
     * Widgets of the most recently inflated row; per-row access after binding goes through the
     * ViewHolder stored as the row's tag.
     */
    TextView txtFirst,txtSecond,txtFourth,tvTxtThird,tvTxtError,tvTxtError2;
    EditText txtThired;
    /**
     * Holder last assigned by the flag 1, 111 or 1000 branch of getView.
     */
    ViewHolder viewHolder;
    /**
     * list holds the main row maps; listNew is a one-row scratch list rebuilt by remove.
     */
    ArrayList<HashMap<String, String>> list,listNew;
    /**
     * Dividend-option rows that line up with list by position; when it is non-null, flag 11 rows
     * show the growth/dividend radio group.
     */
    ArrayList<HashMap<String, String>> listDivid;
    int div_ForChkRadiobutton=0;
    int grth_ForChkRadiobutton=0;
    /**
     * Set to 1 by the seven-argument constructor so each flag 11 row shows either its list row or
     * its listDivid row, chosen by the list row's "fourth" value.
     */
    int fromGroDivd=0;
    /**
     * Static and reassigned on every flag 11 inflation, so these refer to the widgets of the last
     * inflated row.
     */
    public static RadioButton rbGroth ,rbDivident;
    public static RadioGroup radioGroupForDiv;
    /**
     * tempflg is 1 while the amount prompt is open and stops further touches from opening another
     * one; flag picks the adapter mode; a non-zero flag2 lets any touch on the amount open the
     * prompt.
     */
    int tempflg=0,flag=0,flag2=0;
    /**
     * Filled by remove with the key and value of the "Fourth" entry it finds.
     */
    String key=null;
    String value=null;
    /**
     * Fund type id that the flag 111 rows are filtered by; 0 when a constructor does not set it,
     * which the switch in getView treats as its default case.
     */
    int fundType=0;
    int realFlag=0;
    /**
     * Static, so assigning either list in a constructor replaces it for every adapter instance,
     * including ones already attached to a list view.
     */
    public static List<String> alInvestedFundNameList;
    public static List<FundInvestedDto> getFundInvDtoList;
    int total=0;
    public static UtilitiesPrasenterImplement utilitiesPrasenterImplement;

    public ListViewAdapter1(ArrayList<HashMap<String, String>> list) {

        // Only the rows are set, so flag stays 0 and getCount and getItem read list.
        this.list = list;
    }

    public ListViewAdapter1(Activity activity, List<FundInvestedDto> getFundInvDtoList, int flag) {
        // Leaves fundType at 0, so with flag 111 the switch in getView takes its default case and
        // hides the row's texts.
        this.activity = activity;
        this.getFundInvDtoList=getFundInvDtoList;
        this.flag = flag;

    }

    public ListViewAdapter1(Activity activity, List<FundInvestedDto> getFundInvDtoList, int flag,int fundType) {
        // fundType picks which fund_type_id ("1", "2", "3", "4", "9", "10", "11") the flag 111
        // rows are shown for; 5 shows every row.
        this.activity = activity;
        this.getFundInvDtoList = getFundInvDtoList;
        this.flag = flag;
        this.fundType = fundType;
        realFlag=0;
    }

    //                               1000
    public ListViewAdapter1(Activity activity, List<String> listInvestedFundName, int flag,String fundNm) {
        // The String parameter only separates this overload from the three-argument
        // List<FundInvestedDto> one and is not kept.
        this.activity = activity;
        this.alInvestedFundNameList=listInvestedFundName;
        this.flag = flag;
    }

    public ListViewAdapter1(Activity activity, ArrayList<HashMap<String, String>> list, int flag) {
        this.activity = activity;
        this.list = list;
        this.flag = flag;
        // With flag2 at 0, touching an amount opens the prompt only while the activity's
        // radioButtonId is 1.
        flag2=0;
    }

    public ListViewAdapter1(Activity activity, ArrayList<HashMap<String, String>> list, int flag,int flagTwo) {
        this.activity = activity;
        this.list = list;
        this.flag = flag;

        // A non-zero flagTwo lets a touch on any amount open the prompt, whatever the activity's
        // radioButtonId.
        this.flag2=flagTwo;
    }

    public ListViewAdapter1(Activity activity, ArrayList<HashMap<String, String>> list, ArrayList<HashMap<String, String>> listDivid,int flag,int groth,int div,int fromGroDivd) {
        // groth and div are only stored; fromGroDivd set to 1 turns on the growth/dividend swap in
        // getView and in the amount prompt.
        this.activity = activity;
        this.list = list;
        this.listDivid=listDivid;
        this.flag = flag;
        this.grth_ForChkRadiobutton=groth;
        this.div_ForChkRadiobutton=div;
        this.fromGroDivd=fromGroDivd;
        flag2=0;
    }

    /**
     * Counts the list that the flag selects, giving 0 when that list is null, so an adapter built
     * without data shows an empty list.
     */
    @Override
    public int getCount() {

        int siz=0;
        if(flag==111){
            if(getFundInvDtoList!=null){
                siz=getFundInvDtoList.size();
            }
        }

        else if(flag==1000){
            if(alInvestedFundNameList!=null){
                siz=alInvestedFundNameList.size();
            }
        }

        else {
            if(list!=null){
                siz=list.size();
            }
        }

        return siz;
    }

    /**
     * Reads the same list as getCount for the same flag; position must lie in 0..getCount()-1.
     */
    @Override
    public Object getItem(int position) {

        if(flag==111){
            return getFundInvDtoList.get(position);
        }
        else if(flag==1000){
            return alInvestedFundNameList.get(position);
        }

        else {
            return list.get(position);
        }
    }

    /**
     * The position serves as the id, so after remove or removeOneRow the ids of later rows shift
     * down by one.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row according to flag; the flag blocks are separate ifs, but only one can match
     * since flag holds a single value. For a flag none of them handle, the given convertView is
     * returned as it is.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

         // Used by the flag 11 branch, which inflates a fresh row every time.
         final LayoutInflater inflater=activity.getLayoutInflater();

        // Flag 1000: a single text line showing the fund name at this position.
        if(flag==1000) {
            if (convertView == null) {

                final LayoutInflater inflater1 = activity.getLayoutInflater();

                // Inflated without a parent; the ListView attaches the returned view itself.
                convertView = inflater1.inflate(R.layout.list_item, null);
                txtFirst = (TextView) convertView.findViewById(R.id.expandedListItem);

                viewHolder = new ViewHolder();
                viewHolder.txt_First = txtFirst;

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.txt_First.setText(alInvestedFundNameList.get(position));


        }





        // Flag 1: two columns taken from the row map's "First" and "Second" entries.
        if(flag==1) {
            if (convertView == null) {

                final LayoutInflater inflater1 = activity.getLayoutInflater();

                convertView = inflater1.inflate(R.layout.colmn_row, null);
                txtFirst = (TextView) convertView.findViewById(R.id.item);
                txtSecond = (TextView) convertView.findViewById(R.id.qty);

                viewHolder = new ViewHolder();
                viewHolder.txt_First = txtFirst;
                viewHolder.txt_Second = txtSecond;

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            HashMap<String, String> map = list.get(position);
            viewHolder.txt_First.setText(map.get("First"));
            viewHolder.txt_Second.setText(map.get("Second"));

        }
        if(flag==11) {
            // Text and listeners are bound only when a new row is inflated, and the listeners keep
            // the position they were created with, so a new row is inflated for every position.
            convertView = null;
            if (convertView == null) {

                // Besides the row texts, this layout carries an editable amount and a
                // growth/dividend radio group.
                convertView = inflater.inflate(R.layout.colmn_row_investment, null);
                txtFirst = (TextView) convertView.findViewById(R.id.item);
                txtSecond = (TextView) convertView.findViewById(R.id.qty);
                txtThired = (EditText) convertView.findViewById(R.id.amt_for_inv);
                // These assignments replace the static widget references, so after a full bind
                // they point at the last row's buttons.
                rbGroth = (RadioButton) convertView.findViewById(R.id.rb_groth);
                rbDivident = (RadioButton) convertView.findViewById(R.id.rb_divident);
                radioGroupForDiv = (RadioGroup) convertView.findViewById(R.id.rg_groth_divid);

                final ViewHolder holder = new ViewHolder();
                holder.txt_First = txtFirst;
                holder.txt_Second = txtSecond;
                holder.txt_Thired = txtThired;
                holder.rbGroth = rbGroth;
                holder.rbDivident = rbDivident;
                holder.radioGroupForDiv = radioGroupForDiv;

                if (listDivid != null) {
                    holder.radioGroupForDiv.setVisibility(View.VISIBLE);
                } else {
                    holder.radioGroupForDiv.setVisibility(View.GONE);
                }
                // Shows the activity's progress dialog before loading; FundsDialog dismisses it
                // when the page finishes.
                txtFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String fundLink = list.get(position).get("fundDetailsLink");

                        FundTransferAfterStartActivity.utilitiesPrasenterImplement.showProgressDialog(activity);
                        FundsDialog(fundLink);

                    }
                });

        // Returning true consumes every touch event, so the EditText never gets focus or the
        // keyboard and amounts are entered only through the prompt. One gesture sends several
        // events; alertDialogShow sets tempflg to 1 on the first, so the rest of the gesture opens
        // no second prompt.
        txtThired.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The flag2 path keeps flag2 non-zero; the other path needs the activity's
                // radioButtonId to be 1 before it opens the prompt.
                if (flag2!=0) {

                    if (tempflg == 0) {
                        flag2 = 1;
                        alertDialogShow(position);
                    }
                }else{
                    if (FundTransferAfterStartActivity.radioButtonId == 1) {
                        if (tempflg == 0) {
                            flag2=0;
                            alertDialogShow(position);
                        }
                    }
                }
                return true;
            }
        });



        // Switching to growth restores the list row's texts and moves the total from the dividend
        // amount to the growth amount: a total of 5000 with dividend "1000" and growth "1500"
        // becomes 5000 - 1000 + 1500 = 5500.
        rbGroth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> map = list.get(position);
                holder.txt_First.setText(map.get("First"));
                holder.txt_Second.setText(map.get("Second"));
                holder.txt_Thired.setText(map.get("Thired"));



                // Parsed as a double and then cast, so a fractional amount is truncated: "1200.75"
                // counts as 1200.
                int strAmt = (int) Double.parseDouble(listDivid.get(position).get("Thired"));

                // The running total is read back from the on-screen text, which must hold a plain
                // integer for parseInt to succeed.
                FundTransferAfterStartActivity.tempTotal = Integer.parseInt(FundTransferAfterStartActivity.tvTotalAmt.getText().toString());
                FundTransferAfterStartActivity.tempTotal=(FundTransferAfterStartActivity.tempTotal- strAmt);
                // Adding the double amount and casting to int drops any fraction of the growth
                // amount as well.
                FundTransferAfterStartActivity.tempTotal=(int)(FundTransferAfterStartActivity.tempTotal+Double.valueOf(map.get("Thired")));

                // The total is already an integer, so the scale-1 BigDecimal gives the same value
                // back from intValue.
                BigDecimal bdDividation=new BigDecimal(FundTransferAfterStartActivity.tempTotal).setScale(1, RoundingMode.HALF_UP);

                int newTemp=bdDividation.intValue();
                FundTransferAfterStartActivity.tvTotalAmt.setText(String.valueOf(newTemp));
                // The same total is mirrored into the activity's rupee field.
                FundTransferAfterStartActivity.etRupee.setText(String.valueOf(newTemp));

                // The chosen button is made unclickable so a second tap cannot subtract and add
                // the same amounts again.
                holder.rbDivident.setClickable(true);
                holder.rbGroth.setClickable(false);

            }

        });


        // Mirror of the growth handler: shows the dividend row as whole numbers and moves the
        // total from the growth amount to the dividend amount.
        rbDivident.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                HashMap<String, String> map = listDivid.get(position);
                holder.txt_First.setText(map.get("First"));
                // "Second" and "Thired" are shown truncated to integers, e.g. "1000.0" shows as
                // "1000".
                holder.txt_Second.setText(Integer.toString((int) Double.parseDouble(map.get("Second"))));
                holder.txt_Thired.setText(Integer.toString((int)Double.parseDouble( map.get("Thired"))));

                int strAmt = (int) Double.parseDouble(list.get(position).get("Thired"));

                FundTransferAfterStartActivity.tempTotal = Integer.parseInt(FundTransferAfterStartActivity.tvTotalAmt.getText().toString());
                FundTransferAfterStartActivity.tempTotal=(FundTransferAfterStartActivity.tempTotal- strAmt);
                FundTransferAfterStartActivity.tempTotal=(int)(FundTransferAfterStartActivity.tempTotal+Double.valueOf(map.get("Thired")));


                BigDecimal bdDividation=new BigDecimal(FundTransferAfterStartActivity.tempTotal).setScale(1, RoundingMode.HALF_UP);

                int newTemp=bdDividation.intValue();
                FundTransferAfterStartActivity.tvTotalAmt.setText(String.valueOf(newTemp));

                holder.rbDivident.setClickable(false);
                holder.rbGroth.setClickable(true);

                FundTransferAfterStartActivity.etRupee.setText(String.valueOf(newTemp));
            }
        });

        // Records the checked button's index among the group's children (0 for the first child, 1
        // for the second) into the activity's alRbCheckedValue at this position, which must
        // already hold at least getCount entries; the prompt later reads it to pick which list to
        // edit.
        holder.radioGroupForDiv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View radioButton = group.findViewById(checkedId);
                int idx = group.indexOfChild(radioButton);
                FundTransferAfterStartActivity.alRbCheckedValue.set(position, idx);


                // Index 1 is treated as dividend and leaves only the growth button clickable; any
                // other index does the reverse.
                if (idx == 1) {
                    holder.rbDivident.setClickable(false);

                    holder.rbGroth.setClickable(true);
                } else {
                    holder.rbDivident.setClickable(true);
                    holder.rbGroth.setClickable(false);
                }


            }
        });


                // Stores the holder so the growth and dividend handlers above keep working on this
                // row's widgets.
                convertView.setTag(holder);

               HashMap<String, String> map = list.get(position);



                // With the swap on, every list row must carry a "fourth" entry. "0" marks the
                // dividend option as chosen, so the listDivid row is shown; any other value shows
                // the list row.
                if (fromGroDivd == 1) {
                    HashMap<String, String> mapDiv = listDivid.get(position);
                    if (map.get("fourth").equals("0")) {
                        holder.txt_First.setText(mapDiv.get("First"));
                        holder.txt_Second.setText(mapDiv.get("Second"));
                        holder.txt_Thired.setText(mapDiv.get("Thired"));
                        // The group's listener is registered above, so this setChecked call runs
                        // it and records the index for this position in alRbCheckedValue.
                        holder.rbDivident.setChecked(true);
                    } else {
                        holder.txt_First.setText(map.get("First"));
                        holder.txt_Second.setText(map.get("Second"));
                        holder.txt_Thired.setText(map.get("Thired"));
                        holder.rbGroth.setChecked(true);
                    }
                } else {

                    holder.txt_First.setText(map.get("First"));
                    holder.txt_Second.setText(map.get("Second"));
                    holder.txt_Thired.setText(map.get("Thired"));
                }

                holder.rbGroth.setTag(viewHolder);

                holder.rbDivident.setTag(viewHolder);
            }

            else {
                ViewHolder recycledHolder = (ViewHolder) convertView.getTag();

            }


        }



        // Flag 111: a statement row with invested and current amounts plus two error texts that
        // are shown on their own.
        if(flag==111) {
            if (convertView == null) {

                LayoutInflater inflater1=activity.getLayoutInflater();
                convertView = inflater1.inflate(R.layout.account_statement_new, null);
                txtFirst = (TextView) convertView.findViewById(R.id.listtv_title_amtinv);
                txtSecond = (TextView) convertView.findViewById(R.id.listtv_invamt);
                tvTxtThird = (TextView) convertView.findViewById(R.id.listtv_curvalue);
                tvTxtError = (TextView) convertView.findViewById(R.id.adapter_errtv);
                tvTxtError2 = (TextView) convertView.findViewById(R.id.adapter_errtv2);

                viewHolder = new ViewHolder();
                viewHolder.txt_First = txtFirst;
                viewHolder.txt_Second = txtSecond;
                viewHolder.tvTxtThird = tvTxtThird;
                viewHolder.tvTxtError = tvTxtError;
                viewHolder.tvTxtError2 = tvTxtError2;

                // The error text starts hidden; the fund-type switch below shows it only at
                // position 0 when nothing matches.
                viewHolder.tvTxtError.setVisibility(View.GONE);

                convertView.setTag(viewHolder);
            } else {
                // A recycled row may have had its texts hidden or an error shown for another
                // position, so visibility is reset before binding.
                viewHolder = (ViewHolder) convertView.getTag();
                viewHolder.txt_First.setVisibility(View.VISIBLE);
                viewHolder.txt_Second.setVisibility(View.VISIBLE);
                viewHolder.tvTxtThird.setVisibility(View.VISIBLE);
                viewHolder.tvTxtError.setVisibility(View.GONE);
                viewHolder.tvTxtError2.setVisibility(View.GONE);
            }

            // Only rows headed "InvestedFund" are bound below; rows with any other heading get no
            // text set here.
            if (getFundInvDtoList.get(position).getHeading().equals("InvestedFund")) {


                int stayLoopOnMe5 = 0;

                int stayLoopOnMeAll = 0;

                int chkStatus = 0;

                // For types 1, 2, 3, 4, 9, 10 and 11, a row is shown only if its fund_type_id
                // matches, and otherwise its texts are hidden. A scan first finds out whether any
                // row matches; if none does, position 0 shows the error, so the list reduces to
                // one message. Each row repeats the scan, which makes a full bind quadratic in the
                // list size.
                switch (fundType) {

                    case 1:

                        for (int i = 0; i < getFundInvDtoList.size(); i++) {

                            // Ids are compared as strings, so "01" does not match type "1". This
                            // scan stops at the first match; the later cases scan the whole list.
                            if (getFundInvDtoList.get(i).getFund_type_id().equals("1")) {

                                chkStatus = 1;
                                break;
                            }

                        }

                        if (getFundInvDtoList.get(position).getFund_type_id().equals("1")) {


                            viewHolder.txt_First.setText(getFundInvDtoList.get(position).getFundName());
                            viewHolder.txt_Second.setText(getFundInvDtoList.get(position).getPresentInvestedAmount());
                            viewHolder.tvTxtThird.setText(getFundInvDtoList.get(position).getAmt());
                        } else {

                            viewHolder.txt_First.setVisibility(View.GONE);
                            viewHolder.txt_Second.setVisibility(View.GONE);
                            viewHolder.tvTxtThird.setVisibility(View.GONE);
                            // chkStatus stays 0 only when no row in the list has type "1".
                            if (chkStatus != 1) {
                                if (position == 0) {
                                    viewHolder.tvTxtError.setVisibility(View.VISIBLE);
                                }

                            }
                        }                    break;


                    case 2:

                        // Same pattern for type "2"; stayLoopOnMe5 records whether any row
                        // matches.
                        for (int i = 0; i <= getFundInvDtoList.size()-1; i++) {

                            if (getFundInvDtoList.get(i).getFund_type_id().equals("2")) {
                                stayLoopOnMe5 = 2;

                            }
                        }

                        if (getFundInvDtoList.get(position).getFund_type_id().equals("2")) {

                            viewHolder.txt_First.setText(getFundInvDtoList.get(position).getFundName());
                            viewHolder.txt_Second.setText(getFundInvDtoList.get(position).getPresentInvestedAmount());
                            viewHolder.tvTxtThird.setText(getFundInvDtoList.get(position).getAmt());
                        } else {

                            viewHolder.txt_First.setVisibility(View.GONE);
                            viewHolder.txt_Second.setVisibility(View.GONE);
                            viewHolder.tvTxtThird.setVisibility(View.GONE);
                            if (stayLoopOnMe5 != 2) {
                                if (position == 0) {
                                    viewHolder.tvTxtError.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                        break;


                    // Same pattern for type "3"; stayLoopOnMeAll starts at 0 for every row and
                    // only the current case sets it.
                    case 3:

                        for (int i = 0; i <= getFundInvDtoList.size()-1; i++) {

                            if (getFundInvDtoList.get(i).getFund_type_id().equals("3")) {
                                stayLoopOnMeAll = 3;

                            }
                        }

                        if (getFundInvDtoList.get(position).getFund_type_id().equals("3")) {

                            viewHolder.txt_First.setText(getFundInvDtoList.get(position).getFundName());
                            viewHolder.txt_Second.setText(getFundInvDtoList.get(position).getPresentInvestedAmount());
                            viewHolder.tvTxtThird.setText(getFundInvDtoList.get(position).getAmt());
                        } else {

                            viewHolder.txt_First.setVisibility(View.GONE);
                            viewHolder.txt_Second.setVisibility(View.GONE);
                            viewHolder.tvTxtThird.setVisibility(View.GONE);
                            if (stayLoopOnMeAll != 3) {
                                if (position == 0) {
                                    viewHolder.tvTxtError.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                        break;

                    // Same pattern for type "4".
                    case 4:

                        for (int i = 0; i <= getFundInvDtoList.size()-1; i++) {

                            if (getFundInvDtoList.get(i).getFund_type_id().equals("4")) {
                                stayLoopOnMeAll = 4;
                            }
                        }

                        if (getFundInvDtoList.get(position).getFund_type_id().equals("4")) {

                            viewHolder.txt_First.setText(getFundInvDtoList.get(position).getFundName());
                            viewHolder.txt_Second.setText(getFundInvDtoList.get(position).getPresentInvestedAmount());
                            viewHolder.tvTxtThird.setText(getFundInvDtoList.get(position).getAmt());
                        } else {

                            viewHolder.txt_First.setVisibility(View.GONE);
                            viewHolder.txt_Second.setVisibility(View.GONE);
                            viewHolder.tvTxtThird.setVisibility(View.GONE);
                            // The error at position 0 shows only when no row is of type "4".
                            if (stayLoopOnMeAll != 4) {
                                if (position == 0) {
                                    viewHolder.tvTxtError.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        break;

                    // Type 5 applies no filter and shows every invested row.
                    case 5:

                        viewHolder.txt_First.setText(getFundInvDtoList.get(position).getFundName());
                        viewHolder.txt_Second.setText(getFundInvDtoList.get(position).getPresentInvestedAmount());
                        viewHolder.tvTxtThird.setText(getFundInvDtoList.get(position).getAmt());

                        break;
                    // Same pattern for type "9".
                    case 9:


                        for (int i = 0; i <= getFundInvDtoList.size()-1; i++) {

                            if (getFundInvDtoList.get(i).getFund_type_id().equals("9")) {
                                stayLoopOnMeAll = 9;

                            }
                        }

                        if (getFundInvDtoList.get(position).getFund_type_id().equals("9")) {

                            viewHolder.txt_First.setText(getFundInvDtoList.get(position).getFundName());
                            viewHolder.txt_Second.setText(getFundInvDtoList.get(position).getPresentInvestedAmount());
                            viewHolder.tvTxtThird.setText(getFundInvDtoList.get(position).getAmt());
                        } else {

                            viewHolder.txt_First.setVisibility(View.GONE);
                            viewHolder.txt_Second.setVisibility(View.GONE);
                            viewHolder.tvTxtThird.setVisibility(View.GONE);
                            if (stayLoopOnMeAll != 9) {
                                if (position == 0) {
                                    viewHolder.tvTxtError.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                        break;


                    // Same pattern for type "10"; the id comparison is on the full string, so "10"
                    // does not match "1".
                    case 10:

                        for (int i = 0; i <= getFundInvDtoList.size()-1; i++) {

                            if (getFundInvDtoList.get(i).getFund_type_id().equals("10")) {
                                stayLoopOnMeAll = 10;

                            }
                        }

                        if (getFundInvDtoList.get(position).getFund_type_id().equals("10")) {

                            viewHolder.txt_First.setText(getFundInvDtoList.get(position).getFundName());
                            viewHolder.txt_Second.setText(getFundInvDtoList.get(position).getPresentInvestedAmount());
                            viewHolder.tvTxtThird.setText(getFundInvDtoList.get(position).getAmt());
                        } else {

                            viewHolder.txt_First.setVisibility(View.GONE);
                            viewHolder.txt_Second.setVisibility(View.GONE);
                            viewHolder.tvTxtThird.setVisibility(View.GONE);
                            if (stayLoopOnMeAll != 10) {
                                if (position == 0) {
                                    viewHolder.tvTxtError.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                        break;

                    // Same pattern for type "11".
                    case 11:
                        for (int i = 0; i <= getFundInvDtoList.size()-1; i++) {

                            if (getFundInvDtoList.get(i).getFund_type_id().equals("11")) {
                                stayLoopOnMeAll = 11;

                            }
                        }



                        if (getFundInvDtoList.get(position).getFund_type_id().equals("11")) {

                            viewHolder.txt_First.setText(getFundInvDtoList.get(position).getFundName());
                            viewHolder.txt_Second.setText(getFundInvDtoList.get(position).getPresentInvestedAmount());
                            viewHolder.tvTxtThird.setText(getFundInvDtoList.get(position).getAmt());
                        } else {

                            viewHolder.txt_First.setVisibility(View.GONE);
                            viewHolder.txt_Second.setVisibility(View.GONE);
                            viewHolder.tvTxtThird.setVisibility(View.GONE);
                            if (stayLoopOnMeAll != 11) {
                                if (position == 0) {
                                    viewHolder.tvTxtError.setVisibility(View.VISIBLE);
                                }

                            }
                        }

                        break;

                    // Any other fundType, including 0 from constructors that leave it unset, hides
                    // every row's texts.
                    default:

                        viewHolder.txt_First.setVisibility(View.GONE);
                        viewHolder.txt_Second.setVisibility(View.GONE);
                        viewHolder.tvTxtThird.setVisibility(View.GONE);

                        if (position == 0) {

                        // Only for fundType 6 does position 0 show the second error text; the GONE
                        // then VISIBLE pair leaves it visible.
                        if (fundType == 6) {
                            viewHolder.tvTxtError2.setVisibility(View.GONE);
                            viewHolder.tvTxtError2.setVisibility(View.VISIBLE);
                        }
                        }

                        break;
                }


            }
        }



        return convertView;
    }
    /**
     * Caches the widgets of one row as its tag; flag 11 rows use the amount field and radio
     * fields, flag 111 rows use the third text and the error texts.
     */
    private static class ViewHolder {
        public TextView txt_First,txt_Second;
        public EditText txt_Thired;
        RadioButton rbGroth ,rbDivident;
        RadioGroup radioGroupForDiv;
        public TextView tvTxtError;
        public TextView tvTxtThird;
        public TextView tvTxtError2;

    }

    /**
     * Reads the "Fourth" entry of the row at pos, removes that row and refreshes the list,
     * returning the entry parsed as a float, e.g. "250.5" gives 250.5f. This key differs in case
     * from the "fourth" marker used by flag 11 rows.
     */
    public float remove(int pos){
        listNew = new ArrayList<HashMap<String, String>>();

        listNew.add(0,list.get(pos));

        for (HashMap<String, String> localHashMap : listNew) {
            for (Map.Entry<String, String> localEntry : localHashMap.entrySet()) {
                if(localEntry.getKey() == "Fourth") {
                    key = localEntry.getKey();
                    value = localEntry.getValue();
                }
            }
        }
        float value1 = Float.valueOf(value);
        list.remove(pos);
        // Both notifications go out after the removal, so the list view rereads getCount and
        // rebinds its rows.
        notifyDataSetChanged();
        notifyDataSetInvalidated();
        return value1;
    }

    /**
     * Removes the row from the static DTO list, so every adapter sharing that list sees the
     * removal; later positions shift down by one.
     */
    public void removeOneRow(int pos) {
        List<FundInvestedDto> getNewFundInvDtoList = new ArrayList<>();
        getNewFundInvDtoList.add(0, getFundInvDtoList.get(pos));
        getFundInvDtoList.remove(pos);
        notifyDataSetChanged();
        notifyDataSetInvalidated();
    }

    //single alert
    public void alertDialogShow(final int pos){
        // Holding tempflg at 1 blocks new prompts from the touch handler until OK or Cancel sets
        // it back to 0.
        tempflg=1;
        LayoutInflater li = LayoutInflater.from(activity);
        View promptsView = li.inflate(R.layout.narration_prompt, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        alertDialogBuilder.setView(promptsView);

        final EditText userInput = (EditText) promptsView
                .findViewById(R.id.editTextDialogUserInput);

        // The dialog cannot be dismissed with back or an outside tap, so one of the two buttons
        // always runs and resets tempflg.
        alertDialogBuilder
                .setCancelable(false)
                .setTitle("Enter Amt Here")
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {

                                // Holds the parsed amount for the multiple-of-500 check; it stays
                                // 0 when parsing fails.
                                int temp = 0;
                                String strInputAmt= userInput.getText().toString().trim();

                                 // Blank input counts as 0, and a number too long for an int is
                                 // refused: the field is set to "0", so the row's amount is 0.
                                 try {
                                     temp = (strInputAmt.equals(""))?(0):(Integer.parseInt(strInputAmt));
                                 } catch (NumberFormatException e) {
                                     userInput.setText("0");
                                 }


                                // For fund ids "3" and "10" the amount must be a multiple of 500:
                                // 1200 gives a remainder of 200, so the toast shows and the field
                                // becomes "0". The handler then carries on, and since amtCurr
                                // becomes 0 the row is stored with amount 0.
                                if(FundTransferAfterStartActivity.mutulFundId.equals("3") || FundTransferAfterStartActivity.mutulFundId.equals("10")){
                                    if(temp%500!=0){
                                        Toast toast = Toast.makeText(activity, "Amount should be multiple of 500", Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.TOP, 0, 0);
                                        toast.show();
                                        userInput.setText("0");
                                        tempflg = 0;
                                        dialog.cancel();
                                    }
                                }


                                // A blank field becomes "0", so the parse below always has digits
                                // to read.
                                if (userInput.getText().toString().trim().equals("")) {
                                    userInput.setText("0");
                                }

                                // The amount is read back from the field, so a value that failed
                                // to parse or failed the 500 check counts as 0.
                                int amtCurr = Integer.parseInt(userInput.getText().toString().trim());

                                HashMap<String, String> map;
                                HashMap<String, String> map22;
                                map22 = new HashMap<>();

                                // With the swap on, map is the row for the option now chosen
                                // (index 0 means list, anything else means listDivid) and map22 is
                                // the other option's row.
                                if (fromGroDivd == 1) {

                                    if (FundTransferAfterStartActivity.alRbCheckedValue.get(pos) == 0) {
                                        map = list.get(pos);
                                        map22 = listDivid.get(pos);
                                    } else {
                                        map = listDivid.get(pos);
                                        map22 = list.get(pos);
                                    }
                                } else {
                                    map = list.get(pos);
                                }


                                // "Second" is the fund's minimum and must be an integer string.
                                // With a minimum of 1000, 1500 and 0 are both accepted (0 clears
                                // the row), while 700 gets the toast below.
                                int posValue = Integer.parseInt(map.get("Second"));

                                if (amtCurr >= posValue || amtCurr == 0){

                                    String am = userInput.getText().toString().trim();

                                    // The new row copies name, minimum and link from the chosen
                                    // row and takes the entered text as its amount.
                                    HashMap<String, String> hasForList = new HashMap<>();
                                    hasForList.put("First", map.get("First"));
                                    hasForList.put("Second", map.get("Second"));
                                    hasForList.put("Thired", am);
                                    hasForList.put("fundDetailsLink", map.get("fundDetailsLink"));

                                    // Rows are written only when flag2 is 0; otherwise the OK
                                    // press ends after the minimum check.
                                    if (flag2 == 0) {
                                        if (fromGroDivd == 1) {

                                            String am11 = userInput.getText().toString().trim();
                                            // When the dividend option is chosen, the activity's
                                            // list gets the untouched growth row marked "0" and
                                            // listForDiv gets the edited row marked "1"; getView
                                            // reads that "0" to show the dividend row again.
                                            if (FundTransferAfterStartActivity.alRbCheckedValue.get(pos) != 0) {

                                                HashMap<String, String> hasFo = new HashMap<>();

                                                hasFo.put("First", map22.get("First"));
                                                hasFo.put("Second", map22.get("Second"));
                                                hasFo.put("Thired", map22.get("Thired"));
                                                hasFo.put("fundDetailsLink", map22.get("fundDetailsLink"));
                                                hasFo.put("fourth", "0");

                                                FundTransferAfterStartActivity.list.set(pos, hasFo);


                                                hasForList.put("fourth", "1");


                                                FundTransferAfterStartActivity.listForDiv.set(pos, hasForList);
                                                int dblTemptototal=0;

                                                for(int i=0;i<listDivid.size();i++){
                                                    dblTemptototal =dblTemptototal + Integer.parseInt(listDivid.get(i).get("Thired"));

                                                }

                                                // A new adapter with the swap on replaces the old
                                                // one, so getView rebinds every row, and its
                                                // setChecked calls record alRbCheckedValue again.
                                                FundTransferAfterStartActivity.adapter = new ListViewAdapter1(activity, FundTransferAfterStartActivity.list,
                                                        FundTransferAfterStartActivity.listForDiv, 11, 0, 0, 1);

                                                FundTransferAfterStartActivity.lvDetails.setAdapter(FundTransferAfterStartActivity.adapter);
                                            } else {
                                                // When growth is chosen, listForDiv keeps the
                                                // untouched dividend row marked "0" and the
                                                // activity's list gets the edited row marked "1", so
                                                // getView shows the growth row.
                                                HashMap<String, String> hasFo = new HashMap<>();

                                                hasFo.put("First", map22.get("First"));
                                                hasFo.put("Second", map22.get("Second"));
                                                hasFo.put("Thired", map22.get("Thired"));
                                                hasFo.put("fundDetailsLink", map22.get("fundDetailsLink"));
                                                hasFo.put("fourth", "0");

                                                FundTransferAfterStartActivity.listForDiv.set(pos, hasFo);


                                                hasForList.put("fourth", "1");

                                                FundTransferAfterStartActivity.list.set(pos, hasForList);
                                                int dblTemptototal=0;

                                                for(int i=0;i<list.size();i++){
                                                    dblTemptototal =dblTemptototal + Integer.parseInt(list.get(i).get("Thired"));

                                                }

                                                FundTransferAfterStartActivity.adapter = new ListViewAdapter1(activity, FundTransferAfterStartActivity.list,
                                                        FundTransferAfterStartActivity.listForDiv, 11, 0, 0, 1);

                                                FundTransferAfterStartActivity.lvDetails.setAdapter(FundTransferAfterStartActivity.adapter);
                                            }


                                            // Totals each row's chosen option: with
                                            // alRbCheckedValue [0, 1], list amounts ["2000",
                                            // "500"] and listDivid amounts ["1000", "3000"], the
                                            // total is 2000 + 3000 = 5000. Every amount must parse
                                            // as an int here.
                                            int newTotal=0;

                                            for(int i=0;i<FundTransferAfterStartActivity.alRbCheckedValue.size();i++){



                                                if(FundTransferAfterStartActivity.alRbCheckedValue.get(i)==1){
                                                    newTotal =newTotal + Integer.parseInt(listDivid.get(i).get("Thired"));


                                                }else{
                                                    newTotal=newTotal+Integer.parseInt(list.get(i).get("Thired"));
                                                }




                                            }
                                            FundTransferAfterStartActivity.tvTotalAmt.setText(String.valueOf(newTotal));

                                        } else {

                                            // Without the swap, the edited row replaces the
                                            // activity's row and the total becomes the sum of
                                            // every "Thired" in this adapter's list.
                                            FundTransferAfterStartActivity.list.set(pos, hasForList);

                                            int dblTemptototal=0;

                                            for(int i=0;i<list.size();i++){
                                                dblTemptototal =dblTemptototal + Integer.parseInt(list.get(i).get("Thired"));

                                            }


                                            FundTransferAfterStartActivity.tvTotalAmt.setText(String.valueOf(dblTemptototal));


                                            // The three-argument constructor resets flag2 to 0 for
                                            // the new adapter.
                                            FundTransferAfterStartActivity.adapter = new ListViewAdapter1(activity, FundTransferAfterStartActivity.list, 11);
                                            FundTransferAfterStartActivity.lvDetails.setAdapter(FundTransferAfterStartActivity.adapter);
                                        }


                                    }
                                }else{
                                    // The entered amount is below the fund's minimum and is not
                                    // zero, so nothing is stored.
                                    Toast toast = Toast.makeText(activity,
                                            "Minimum investment amount for this fund should be more than or equal to Rs."+posValue, Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.TOP, 0, 0);
                                    toast.show();
                                }



                                // Runs after every OK press, stored or not, so a new touch can
                                // open the prompt again.
                                tempflg = 0;
                                dialog.cancel();

                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // Cancel stores nothing and only reopens the touch handler.
                                tempflg=0;
                                dialog.cancel();
                            }
                        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Builds a dialog around a WebView that loads fundLink; the dialog is shown from
     * onPageFinished, not here, so it appears only once content has loaded.
     */
    public void FundsDialog(final String fundLink){
        alert = new AlertDialog.Builder(activity);
        wv = new WebView(activity);
        wv.loadUrl(fundLink);
        wv.setWebViewClient(new WebViewClient() {
            // Links clicked inside the page load in the same WebView instead of leaving the app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onPageFinished(WebView view, String url) {

                // Each finished page dismisses the progress dialog that was shown when the fund
                // name was tapped.
                FundTransferAfterStartActivity.utilitiesPrasenterImplement.dismissProgressDialog();
                // Once the dialog is showing, the WebView has a parent, so later page loads inside
                // it do not show the dialog again.
                if (view.getParent() == null) {
                    alert.show();
                }

            }
        });

        // The builder is given the WebView after loading has begun; it is shown from the client
        // callback above.
        alert.setView(wv);
        alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            // Dismissing only closes this dialog; the next fund tap builds a new WebView and
            // builder.
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
    }
}
