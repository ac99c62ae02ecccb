/*
 * Draws fund rows for list views in one of four layouts, chosen by the flag given to a
 * constructor, and lets flag 11 rows be edited in place. getCount and getItem read the
 * invested-fund DTO list for flag 111, the static name list for flag 1000 and the map list for any
 * other flag, and getView binds the matching layout. For flag 11, a touch on a row's amount field
 * opens alertDialogShow. Its OK button checks the amount and writes it back, while the growth and
 * dividend buttons switch the row between list and listDivid at the same index. Both paths rewrite
 * total views held in static fields of FundTransferAfterStartActivity or ModifyFundMainAct. remove
 * and removeOneRow delete rows and notify the view, and FundsDialog shows a fund's details page in
 * a dialog once the page has loaded.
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
import com.garreren.invest.investocafeapp.cancel_modify_funds.ModifyFundMainAct;
import com.garreren.invest.investocafeapp.data_transfer_objects.FundInvestedDto;
import com.garreren.invest.investocafeapp.fund_transfer.FundTransferAfterStartActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One adapter serves several row layouts, chosen by flag: 1000 for fund names, 1 for two-column
 * rows, 11 for editable investment rows and 111 for invested-fund summaries. The static fields are
 * shared by every instance, so constructing a new adapter replaces them for all existing ones; the
 * invested-fund list is each adapter's own.
 */
public class ListViewAdapter extends BaseAdapter {
	/**
	 * Context for getView's inflater, for dialogs and for toasts. getView calls getLayoutInflater
	 * on it first, so it must be set before any row is drawn; the one-argument constructor leaves
	 * whatever an earlier adapter stored here.
	 */
	public static Activity activity;
	/**
	 * Rows for flag 111. The field refers to the caller's own list, so removeOneRow shrinks that
	 * list as well.
	 */
	public List<FundInvestedDto> getFundInvDtoList;
	/**
	 * Names for flag 1000, read by getCount, getItem and getView.
	 */
	public static List<String> alInvestedFundNameList;
	AlertDialog.Builder alert;
	WebView wv;

	/**
	 * Views found by the latest inflation. Each row keeps its own references in a ViewHolder, so
	 * these matter only during that getView call.
	 */
	TextView txtFirst, tvTxtThird,tvTxtError,tvTxtError2;
	TextView txtSecond, txtFourth;
	EditText txtThired;
	/**
	 * tempflg is 1 while an amount dialog is open, which keeps repeated touch events from opening
	 * a second one. flag2 decides where a confirmed amount goes: a non-zero value writes into
	 * ModifyFundMainAct.list and 0 writes into this adapter's lists. fromGroDivd at 1 means each
	 * row may show either its list entry or its listDivid entry.
	 */
	int div_ForChkRadiobutton = 0, grth_ForChkRadiobutton = 0, fromGroDivd = 0, tempflg = 0, flag = 0, flag2 = 0;
	private int selectedItem = -1;

	/**
	 * Row maps read through the keys "First", "Second", "Thired", "fourth", "Fourth" and
	 * "fundDetailsLink". alertDialogShow parses "Second" as the fund's minimum amount and "Thired"
	 * as the row's amount, both as ints.
	 */
	ArrayList<HashMap<String, String>> list;
	/**
	 * Dividend-side maps paired with list by index, so every position getView or the dialog reads
	 * in list needs a matching entry here when fromGroDivd is 1.
	 */
	ArrayList<HashMap<String, String>> listDivid;
	ArrayList<HashMap<String, String>> listNew;

	/**
	 * Hold the last "Fourth" entry that remove found.
	 */
	String key = null, value = null;
	/**
	 * Reassigned on each flag 11 inflation, so after a redraw they refer to the last row inflated;
	 * the listeners use that row's own holder instead.
	 */
	public static RadioButton rbGroth, rbDivident;
	public static RadioGroup radioGroupForDiv;

	/**
	 * Fund type id that flag 111 filters on: 5 shows all rows, while 6 and values with no case
	 * hide them.
	 */
	int fundType  = 0;
	int realFlag = 0;

	/**
	 * Holder of the row last bound for flags 1000, 1 and 111.
	 */
	ViewHolder viewHolder;

	/**
	 * Sets only the map list. flag stays 0, so getCount and getItem read list.
	 */
	public ListViewAdapter(ArrayList<HashMap<String, String>> list) {
		this.list = list;
	}

	public ListViewAdapter(Activity activity,List<String> getInvestedFundName,int flag,String reason) {
		ListViewAdapter.activity = activity;
		ListViewAdapter.alInvestedFundNameList = getInvestedFundName;
		this.flag = flag;
	}


	/**
	 * fundType stays 0, which the flag 111 switch sends to its default branch, hiding every
	 * "InvestedFund" row's texts.
	 */
	public ListViewAdapter(Activity activity, List<FundInvestedDto> getFundInvDtoList, int flag){
		this.activity = activity;
		this.getFundInvDtoList = getFundInvDtoList;
		this.flag =  flag;
	}

	public ListViewAdapter(Activity activity, List<FundInvestedDto> getFundInvDtoList, int flag,int fundType){
		this.activity = activity;
		this.getFundInvDtoList = getFundInvDtoList;
		this.flag =  flag;
		this.fundType = fundType;

		realFlag = 0;
	}

	/**
	 * flag2 at 1 routes confirmed amounts into ModifyFundMainAct.list. alertDialogShow builds its
	 * replacement adapter with this constructor, so that routing carries over.
	 */
	public ListViewAdapter(Activity activity, ArrayList<HashMap<String, String>> list, int flag) {
		super();
		this.activity = activity;
		this.list = list;
		this.flag = flag;
		this.flag2 = 1;
	}

	public ListViewAdapter(Activity activity, ArrayList<HashMap<String, String>> list, int flag, int i) {
		super();
		this.activity = activity;
		this.list = list;
		this.flag = flag;
		this.flag2 = i;
	}

	/**
	 * flag2 at 0 keeps confirmed amounts in list or listDivid and sends the total to
	 * FundTransferAfterStartActivity.
	 */
	public ListViewAdapter(Activity activity, ArrayList<HashMap<String, String>> list,
						   ArrayList<HashMap<String, String>> listDivid, int flag,
						   int grth_ForChkRadiobutton, int div_ForChkRadiobutton, int fromGroDivd) {
		super();
		this.activity = activity;
		this.list = list;
		this.listDivid = listDivid;
		this.flag = flag;
		this.grth_ForChkRadiobutton = grth_ForChkRadiobutton;
		this.div_ForChkRadiobutton = div_ForChkRadiobutton;
		this.fromGroDivd = fromGroDivd;
		this.flag2 = 0;
	}

	/**
	 * Counts the list that the flag selects; a null list counts as 0 rows.
	 */
	public int getCount() {
		int returnSize =0;
		if(flag ==111 ){
			if(getFundInvDtoList != null){
				returnSize = getFundInvDtoList.size();
			}
		}
		else if(flag ==1000 ){
			if(alInvestedFundNameList != null){
				returnSize = alInvestedFundNameList.size();
			}
		}
		else
			if(list != null){
				returnSize = list.size();
			}

		return returnSize;
	}

	/**
	 * Picks the list the same way as getCount; position must lie within that list.
	 */
	public Object getItem(int position) {
		if(flag ==111){
			return getFundInvDtoList.get(position);
		}
		else if(flag ==1000){
			return alInvestedFundNameList.get(position);
		}

		else
			return list.get(position);
	}

	/**
	 * The position is the row id, so ids shift when a row is removed.
	 */
	public long getItemId(int position) {
		return position;
	}


	/**
	 * The flags are tested one after another without else, but only one value can match. A flag
	 * with no branch returns convertView unchanged.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		if(flag ==1000) {
			if (convertView == null) {
				// Recycled views reuse the holder from their tag instead of calling findViewById
				// again.
				convertView = inflater.inflate(R.layout.list_item, null);
				txtFirst = (TextView) convertView.findViewById(R.id.expandedListItem);
				viewHolder = new ViewHolder();
				viewHolder.txt_First = txtFirst;
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Text is set on every call, recycled or not, since a reused view still shows its
			// earlier row.
			viewHolder.txt_First.setText(alInvestedFundNameList.get(position));
		}

		if(flag ==1) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.colmn_row, null);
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
		if(flag ==11) {
			// Listeners and texts for flag 11 are bound only when the row is inflated, and they
			// capture this position. A recycled view is therefore not reused, and each row is
			// inflated afresh.
			convertView = null;
			if (convertView == null ) {
				convertView = inflater.inflate(R.layout.colmn_row_investment, null);
				txtFirst = (TextView) convertView.findViewById(R.id.item);
				txtSecond = (TextView) convertView.findViewById(R.id.qty);
				txtThired = (EditText) convertView.findViewById(R.id.amt_for_inv);
				rbGroth = (RadioButton) convertView.findViewById(R.id.rb_groth);
				rbDivident = (RadioButton) convertView.findViewById(R.id.rb_divident);
				radioGroupForDiv = (RadioGroup) convertView.findViewById(R.id.rg_groth_divid);
				// rowHolder is final, so each listener below reaches this row's own views rather
				// than the shared fields, which the next inflation overwrites.
				final ViewHolder rowHolder = new ViewHolder();
				rowHolder.txt_First = txtFirst;
				rowHolder.txt_Second = txtSecond;
				rowHolder.txt_Thired = txtThired;
				rowHolder.rbGroth = rbGroth;
				rowHolder.rbDivident = rbDivident;
				rowHolder.radioGroupForDiv = radioGroupForDiv;

				// The growth and dividend choice appears only when a dividend list was supplied.
				if (listDivid != null) {
					rowHolder.radioGroupForDiv.setVisibility(View.VISIBLE);
				} else {
					rowHolder.radioGroupForDiv.setVisibility(View.GONE);
				}

				// Tapping the fund name opens the row's "fundDetailsLink" page.
				txtFirst.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String link = list.get(position).get("fundDetailsLink");
						FundsDialog(link);
					}
				});


				// Returning true consumes each touch, so the field takes no typing and amounts
				// arrive only through the dialog. With flag2 at 0, the dialog opens only while
				// FundTransferAfterStartActivity.radioButtonId is 1.
				txtThired.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (flag2 != 0) {
							if (tempflg == 0) {
								flag2 = 1;
								alertDialogShow(position);
							}
						} else if (FundTransferAfterStartActivity.radioButtonId == 1) {
							if(tempflg ==0) {
								flag2 = 0;
								alertDialogShow(position);
							}
						}
						return true;
					}
				});

				rbGroth.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						HashMap<String, String> map = list.get(position);
						rowHolder.txt_First.setText(map.get("First"));
						rowHolder.txt_Second.setText(map.get("Second"));
						rowHolder.txt_Thired.setText(map.get("Thired"));
						// Growth click swaps the row to its growth values and moves the total by
						// the difference: total minus this row's dividend amount plus its growth
						// amount. For example, 5000 - 1000 + 1500 = 5500, written as the whole
						// number "5500".
						int strAmt = Integer.parseInt(listDivid.get(position).get("Thired"));
						FundTransferAfterStartActivity.tempTotal = Integer.parseInt(FundTransferAfterStartActivity.tvTotalAmt.getText().toString());
						FundTransferAfterStartActivity.tempTotal = FundTransferAfterStartActivity.tempTotal - strAmt;
						FundTransferAfterStartActivity.tempTotal = FundTransferAfterStartActivity.tempTotal + Integer.parseInt(map.get("Thired"));
						// Scaling the int total to two places and taking intValue gives back the
						// same whole number, so the text carries no decimals.
						BigDecimal bdDividation = (new BigDecimal(FundTransferAfterStartActivity.tempTotal).setScale(2, BigDecimal.ROUND_HALF_UP));
						FundTransferAfterStartActivity.tvTotalAmt.setText(String.valueOf(bdDividation.intValue()));
						FundTransferAfterStartActivity.etRupee.setText(String.valueOf(bdDividation.intValue()));
						// Growth becomes unclickable and dividend clickable, so a second growth
						// click cannot apply the same difference twice.
						rowHolder.rbDivident.setClickable(true);
						rowHolder.rbGroth.setClickable(false);
					}
				});

				// Mirror of the growth click: the total minus the growth amount plus the dividend
				// amount, for example 5500 - 1500 + 1000 = 5000. Both clicks parse the total
				// view's text as an int, so it must stay a plain whole number.
				rbDivident.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HashMap<String, String> map = listDivid.get(position);
						rowHolder.txt_First.setText(map.get("First"));
						rowHolder.txt_Second.setText(map.get("Second"));
						rowHolder.txt_Thired.setText(map.get("Thired"));
						int strAmt = Integer.parseInt(list.get(position).get("Thired"));
						FundTransferAfterStartActivity.tempTotal = Integer.parseInt(FundTransferAfterStartActivity.tvTotalAmt.getText().toString());
						FundTransferAfterStartActivity.tempTotal = FundTransferAfterStartActivity.tempTotal - strAmt;
						FundTransferAfterStartActivity.tempTotal = FundTransferAfterStartActivity.tempTotal + Integer.parseInt(map.get("Thired"));
						BigDecimal bdDividation = (new BigDecimal(FundTransferAfterStartActivity.tempTotal).setScale(2, BigDecimal.ROUND_HALF_UP));
						int i = bdDividation.intValue();
						FundTransferAfterStartActivity.tvTotalAmt.setText(String.valueOf(i));
						rowHolder.rbDivident.setClickable(false);
						rowHolder.rbGroth.setClickable(true);
						FundTransferAfterStartActivity.etRupee.setText(String.valueOf(i));

					}

				});

				// Stores the checked button's index within the group at this position of
				// FundTransferAfterStartActivity.alRbCheckedValue, which needs an entry there.
				// alertDialogShow reads index 0 from list and any other index from listDivid. The
				// listener is attached before setChecked below, so the initial check also records
				// its index and sets clickability.
				rowHolder.radioGroupForDiv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						View Rb = group.findViewById(checkedId);
						int radioId = group.indexOfChild(Rb);
						FundTransferAfterStartActivity.alRbCheckedValue.set(position, radioId);
						if (radioId == 1) {
							rowHolder.rbDivident.setClickable(false);
							rowHolder.rbGroth.setClickable(true);
						} else {
							rowHolder.rbDivident.setClickable(true);
							rowHolder.rbGroth.setClickable(false);
						}
					}
				});
				convertView.setTag(rowHolder);

				// With fromGroDivd at 1, a "fourth" of "0" starts the row on its dividend values
				// and any other value starts it on growth; the row map must hold "fourth".
				HashMap<String, String> map = list.get(position);
				if (fromGroDivd == 1) {
					HashMap<String, String> mapDiv = listDivid.get(position);
					if ((map.get("fourth")).equals("0")) {
						rowHolder.txt_First.setText(mapDiv.get("First"));
						rowHolder.txt_Second.setText(mapDiv.get("Second"));
						rowHolder.txt_Thired.setText(mapDiv.get("Thired"));
						rowHolder.rbDivident.setChecked(true);
					} else {
						rowHolder.txt_First.setText(map.get("First"));
						rowHolder.txt_Second.setText(map.get("Second"));
						rowHolder.txt_Thired.setText(map.get("Thired"));
						rowHolder.rbGroth.setChecked(true);
					}
				} else {
					rowHolder.txt_First.setText(map.get("First"));
					rowHolder.txt_Second.setText(map.get("Second"));
					rowHolder.txt_Thired.setText(map.get("Thired"));
				}
				rowHolder.rbGroth.setTag(viewHolder);
				rowHolder.rbDivident.setTag(viewHolder);
			} else {
				ViewHolder recycledHolder = (ViewHolder) convertView.getTag();
			}
		}

		if(flag ==111) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.account_statement_new, null);
					txtFirst = (TextView) convertView.findViewById(R.id.listtv_title_amtinv);
					txtSecond = (TextView) convertView.findViewById(R.id.listtv_invamt);
					tvTxtThird = (TextView) convertView.findViewById(R.id.listtv_curvalue);
					tvTxtError = (TextView)convertView.findViewById(R.id.adapter_errtv);
					tvTxtError2 = (TextView)convertView.findViewById(R.id.adapter_errtv2);
					viewHolder = new ViewHolder();
					viewHolder.txt_First = txtFirst;
					viewHolder.txt_Second = txtSecond;
					viewHolder.tvTxtThird = tvTxtThird;
					viewHolder.tvTxtError = tvTxtError;
					viewHolder.tvTxtError2 = tvTxtError2;
					viewHolder.tvTxtError.setVisibility(View.GONE);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
			// Visibility is reset on every call because a recycled row may have been hidden for an
			// earlier position.
			viewHolder.txt_First.setVisibility(View.VISIBLE);
			viewHolder.txt_Second.setVisibility(View.VISIBLE);
			viewHolder.tvTxtThird.setVisibility(View.VISIBLE);
			viewHolder.tvTxtError.setVisibility(View.GONE);
			viewHolder.tvTxtError2.setVisibility(View.GONE);
			int chkingFundId = 0;

			// Show only rows of the selected fund type; the first row shows the error text if none match
			if (getFundInvDtoList.get(position).getHeading().equals("InvestedFund")) {
				// Example: with fundType 2 and rows of types "1" and "3", no row matches, so
				// chkingFundId stays 0. Each row's texts are hidden, and position 0 also shows the
				// error view. Every row rescans the whole list for this check.
				switch (fundType) {
					case 1:

						// Case 1 stops at the first match, while the other cases scan to the end;
						// both give the same chkingFundId.
						for (int i = 0; i < getFundInvDtoList.size(); i++) {
							if (getFundInvDtoList.get(i).getFund_type_id().equals("1")) {
								chkingFundId = 1;
								break;
							}
						}
						if (getFundInvDtoList.get(position).getFund_type_id().equals("1")) {
							viewHolder.txt_First.setText(getFundInvDtoList.get(position).getFundName());
							viewHolder.txt_Second.setText(getFundInvDtoList.get(position).getPresentInvestedAmount());
							viewHolder.tvTxtThird.setText(getFundInvDtoList.get(position).getAmt());
						}else{
							viewHolder.txt_First.setVisibility(View.GONE);
							viewHolder.txt_Second.setVisibility(View.GONE);
							viewHolder.tvTxtThird.setVisibility(View.GONE);
							if (chkingFundId != 1 && position == 0) {
								viewHolder.tvTxtError.setVisibility(View.VISIBLE);
							}

						}

						break;
					case 2:
						for (int i = 0; i <= getFundInvDtoList.size() - 1; i++) {
							if (getFundInvDtoList.get(i).getFund_type_id().equals("2")) {
								chkingFundId = 2;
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

							if (chkingFundId != 2 && position == 0) {
								viewHolder.tvTxtError.setVisibility(View.VISIBLE);
							}

						}

						break;
					case 3:
						for (int i = 0; i <= getFundInvDtoList.size() - 1; i++) {
							if (getFundInvDtoList.get(i).getFund_type_id().equals("3")) {
								chkingFundId = 3;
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

							if (chkingFundId != 3 && position == 0) {
								viewHolder.tvTxtError.setVisibility(View.VISIBLE);
							}
						}
						break;
					case 4:
						for (int i = 0; i <= getFundInvDtoList.size() - 1; i++) {
							if (getFundInvDtoList.get(i).getFund_type_id().equals("4")) {
								chkingFundId = 4;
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

							// The error shows on position 0 only when no row in the list is of type 4.
							if (chkingFundId != 4 && position == 0) {
								viewHolder.tvTxtError.setVisibility(View.VISIBLE);
							}
						}
						break;
					case 5:
						// Type 5 shows every row without checking its type.
						viewHolder.txt_First.setText(getFundInvDtoList.get(position).getFundName());
						viewHolder.txt_Second.setText(getFundInvDtoList.get(position).getPresentInvestedAmount());
						viewHolder.tvTxtThird.setText(getFundInvDtoList.get(position).getAmt());

						break;
					case 9:
						for (int i = 0; i <= getFundInvDtoList.size() - 1; i++) {
							if (getFundInvDtoList.get(i).getFund_type_id().equals("9")) {
								chkingFundId = 9;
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

							if (chkingFundId != 9 && position == 0) {
								viewHolder.tvTxtError.setVisibility(View.VISIBLE);
							}

						}

						break;

					case 10:
						for (int i = 0; i <= getFundInvDtoList.size() - 1; i++) {
							if (getFundInvDtoList.get(i).getFund_type_id().equals("10")) {
								chkingFundId = 10;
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

							if (chkingFundId != 10 && position == 0) {
								viewHolder.tvTxtError.setVisibility(View.VISIBLE);
							}

						}

						break;
					case 11:
						for (int i = 0; i <= getFundInvDtoList.size() - 1; i++) {
							if (getFundInvDtoList.get(i).getFund_type_id().equals("11")) {
								chkingFundId = 11;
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

							if (chkingFundId != 11 && position ==0) {
								viewHolder.tvTxtError.setVisibility(View.VISIBLE);
							}

						}
						break;
					default:
						// Any other fundType hides every row's texts; with 6, the second error
						// view appears on position 0.
						viewHolder.txt_First.setVisibility(View.GONE);
						viewHolder.txt_Second.setVisibility(View.GONE);
						viewHolder.tvTxtThird.setVisibility(View.GONE);
						if(position == 0 && fundType  ==6){
							viewHolder.tvTxtError2.setVisibility(View.GONE);
							viewHolder.tvTxtError2.setVisibility(View.VISIBLE);

						}

						break;




				}
			}
		}

		return convertView;
	}

	/**
	 * Returns the removed row's "Fourth" value as a float, so "2500" gives 2500.0. The row needs a
	 * "Fourth" entry; without one, value keeps what an earlier call found.
	 */
	public float remove(int pos) {
		listNew = new ArrayList<>();
		// listNew holds just this row, so the loop below scans only its entries.
		listNew.add(0, list.get(pos));

		for (HashMap<String, String> map : listNew) {
			for (Map.Entry<String, String> mapEntry : map.entrySet()) {
				if ("Fourth".equals(mapEntry.getKey())) {
					key = mapEntry.getKey();
					value = mapEntry.getValue();
				}
			}
		}
		float amtValue = Float.valueOf(value);
		// Removes from the caller's list and tells observers; later rows move up one position.
		list.remove(pos);
		notifyDataSetChanged();
		notifyDataSetInvalidated();

		return amtValue;
	}

	/**
	 * Removes the row from this adapter's DTO list.
	 */
	public void removeOneRow(int position){
		// Removal is from the list passed to the constructor. Rows after position move up and,
		// because getItemId returns the position, take new ids.
		List<FundInvestedDto> getNewFundInvDtoList = new ArrayList<>();
		getNewFundInvDtoList.add(0, getFundInvDtoList.get(position));
		getFundInvDtoList.remove(position);
		notifyDataSetChanged();
		notifyDataSetInvalidated();

	}

	/**
	 * tempflg is set before the dialog is built, so touches while it shows open no other.
	 * setCancelable(false) leaves OK and Cancel as the only ways out, and both reset tempflg.
	 */
	public void alertDialogShow(final int pos) {
		tempflg = 1;
		LayoutInflater li = LayoutInflater.from(activity);
		View promptsView = li.inflate(R.layout.narration_prompt, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		alertDialogBuilder.setView(promptsView);
		final EditText userInput = (EditText) promptsView.findViewById(R.id.editTextDialogUserInput);
		alertDialogBuilder.setCancelable(false)
				.setTitle("Enter Amt Here")
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								String strInputAmt = userInput.getText().toString().trim();
								int inputAmt = 0;
								// Empty input counts as 0, and a number too long for an int is
								// refused: the field is set to "0", so the row's amount is 0.
								if(strInputAmt.equals("")){
									inputAmt = 0;
								}else{
									try {
										inputAmt = Integer.parseInt(strInputAmt);
									} catch (NumberFormatException e) {
										userInput.setText("0");
									}
								}

								// Funds with id "3" or "10" take only multiples of 500. An input
								// of 1200 gives 1200 % 500 = 200, which shows the warning, sets
								// the field to "0" and cancels. The handler goes on after that, so
								// amtCurr reads 0 and 0 is stored.
								if(FundTransferAfterStartActivity.mutulFundId.equals("3") || FundTransferAfterStartActivity.mutulFundId.equals("10")){
									if(inputAmt%500 !=0){
										Toast toast = Toast.makeText(activity, "Amount should be multiple of 500", Toast.LENGTH_LONG);
										toast.setGravity(Gravity.TOP, 0, 0);
										toast.show();
										userInput.setText("0");
										tempflg =0;
										dialog.cancel();
									}
								}
								if(userInput.getText().toString().trim().equals("")){
									userInput.setText("0");
								}
								// The amount is read back from the field rather than from
								// inputAmt, so any "0" written by the checks above is what counts.
								int amtCurr = Integer.parseInt(userInput.getText().toString().trim());
								HashMap<String, String> map = new HashMap<>();
								HashMap<String, String> map1;
								// The minimum and labels come from whichever side the row shows:
								// index 0 in alRbCheckedValue means list, and any other index
								// means listDivid.
								if (fromGroDivd == 1) {
									if (FundTransferAfterStartActivity.alRbCheckedValue.get(pos) == 0) {
										map1 = list.get(pos);

									} else {
										map1 = listDivid.get(pos);
									}
								} else {
									map1 = list.get(pos);
								}
								// Example: a "Second" of "500" refuses 300 with a toast and stores
								// nothing, and accepts 500 or more.
								int posValue = Integer.parseInt(map1.get("Second"));
								// A zero amount is accepted even below the fund minimum
								if(amtCurr >= posValue || amtCurr == 0) {
									int am = Integer.parseInt(userInput.getText().toString().trim());
									// The new map carries only "First", "Second" and "Thired", so
									// the row's other keys are not kept in ModifyFundMainAct.list.
									HashMap<String, String> hasForList = new HashMap<>();
									hasForList.put("First", map1.get("First"));
									hasForList.put("Second", map1.get("Second"));
									hasForList.put("Thired", String.valueOf(am));

									// Adapters with a non-zero flag2 write back into
									// ModifyFundMainAct.list. The total is summed over every row's
									// "Thired" as a double, so 1000 + 2500 shows "3500.0".
									if (flag2 != 0) {
										tempflg = 0;
										ModifyFundMainAct.list.set(pos, hasForList);
										double dblTemptototall = 0;
										for (int i = 0; i < ModifyFundMainAct.list.size(); i++) {
											dblTemptototall = dblTemptototall + (double) Integer.parseInt(ModifyFundMainAct.list.get(i).get("Thired"));

										}

										ModifyFundMainAct.tvTotalAmt.setText(String.valueOf(dblTemptototall));

										// The three-argument constructor sets flag2 to 1, so the
										// new adapter keeps writing into ModifyFundMainAct.list;
										// it also stores activity in the static field again.
										ModifyFundMainAct.adapter = new ListViewAdapter(activity, ModifyFundMainAct.list, 11);
										ModifyFundMainAct.lvDetails.setAdapter(ModifyFundMainAct.adapter);

									} else {
										// flag2 at 0 keeps the amount in the edited row, marks the chosen side in
										// the list row's "fourth" as getView reads it, and totals each row's
										// chosen side.
										map1.put("Thired", String.valueOf(am));
										if (fromGroDivd == 1) {
											list.get(pos).put("fourth", FundTransferAfterStartActivity.alRbCheckedValue.get(pos) == 0 ? "1" : "0");
										}
										int total = 0;
										for (int i = 0; i < list.size(); i++) {
											// Example: two rows with alRbCheckedValue entries 0
											// and 1, where list row 0 has a "Thired" of 1000 and
											// listDivid row 1 has a "Thired" of 2500, give a total
											// of 3500.
											total = total + Integer.parseInt((fromGroDivd == 1 && FundTransferAfterStartActivity.alRbCheckedValue.get(i) != 0 ? listDivid : list).get(i).get("Thired"));
										}
										FundTransferAfterStartActivity.tvTotalAmt.setText(String.valueOf(total));
										// Because flag 11 rows are inflated afresh, the redraw
										// rebuilds each row from its maps and its "fourth".
										notifyDataSetChanged();
									}


								}else {
									Toast toast = Toast.makeText(activity, "Minimum investment amount for this fund should be more than or equal to Rs." + posValue, Toast.LENGTH_LONG);
									toast.setGravity(Gravity.TOP, 0, 0);
									toast.show();
								}

								// Reached whether the minimum check passed or failed, so the
								// dialog closes and later touches can reopen it.
								tempflg = 0;
								dialog.cancel();
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// Cancel leaves the row and the total unchanged.
								tempflg = 0;
								dialog.cancel();
							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Builds a dialog around a WebView and shows it from onPageFinished, so it appears only once
	 * the first page has loaded.
	 */
	public void FundsDialog(String fundLinks) {
		alert = new AlertDialog.Builder(activity);
		wv = new WebView (activity);
		String link = fundLinks;
		wv.loadUrl(link);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links followed inside the page load in the same WebView.
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				// The WebView gains a parent once the dialog shows it, so later page loads inside
				// the dialog do not show it again.
				if (view.getParent() == null) {
					alert.show();
				}
			}
		});

		// The view and Close button are set after loadUrl but before the load finishes, so both
		// are in place when onPageFinished calls show.
		alert.setView(wv);
		alert.setNegativeButton("Close",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

	}

	/**
	 * Views of one row, stored in its tag. Flag 1000 fills txt_First, flag 1 adds txt_Second, flag
	 * 11 adds the amount field and radio views, and flag 111 adds tvTxtThird and the error views.
	 */
	private static class ViewHolder {
		public TextView txt_First;
		public TextView txt_Second;
		public EditText txt_Thired;
		public TextView tvTxtThird,tvTxtError,tvTxtError2;
		RadioButton rbGroth, rbDivident;
		RadioGroup radioGroupForDiv;
	}
}
