/*
 * Drives one RecyclerView adapter that serves many unrelated screens: a blog card, fund and
 * history statements, capital gains, nominees, profile sections, goals, pending cancel/modify
 * requests, withdrawals, SIPs and disclosures. The constructor overload that is called picks the
 * data list and the integer chk. chk then selects the layout in onCreateViewHolder, the views the
 * holder looks up, the branch in onBindViewHolder and the list that getItemCount counts. The data
 * lists and the context are static, so the latest constructor that assigns one replaces it for
 * every adapter instance. Button taps in PersonViewHolder.onClick read the row at the holder's
 * position and either open another screen or go through confirmation dialogs. SIP skip, SIP modify
 * and instant withdraw first run an OTP round trip: showOtpConfirmationAlertBox offers to send a
 * code, getOtpInfo posts the request and stores the returned code, and a second dialog compares
 * the typed code before acting.
 */
package com.garreren.invest.investocafeapp.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.cancel_modify_funds.CancelModifyMainAct;
import com.garreren.invest.investocafeapp.cancel_modify_funds.WithdrawMainActivity;
import com.garreren.invest.investocafeapp.dashboard.MySipsMainActivity;
import com.garreren.invest.investocafeapp.data_transfer_objects.CancelModifyDto;
import com.garreren.invest.investocafeapp.data_transfer_objects.CapitalGainDto;
import com.garreren.invest.investocafeapp.data_transfer_objects.DisclosuresDto;
import com.garreren.invest.investocafeapp.data_transfer_objects.FundInvestedDto;
import com.garreren.invest.investocafeapp.data_transfer_objects.GetMyProfileDto;
import com.garreren.invest.investocafeapp.data_transfer_objects.InvestmentHistoryDto;
import com.garreren.invest.investocafeapp.data_transfer_objects.MySipsDto;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.my_profile.MyProfileMainAct;
import com.garreren.invest.investocafeapp.option_clicked.MyGoalsCombined;
import com.garreren.invest.investocafeapp.registration.EditAddNominee;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses one view holder type for every mode. The viewType argument is never consulted, so all rows
 * of one adapter instance share the layout chosen by chk.
 */
public class RVAdapter extends RecyclerView.Adapter<RVAdapter.PersonViewHolder> {

    /**
     * Shared data lists, one per mode. Being static, a list set by one adapter is the same list
     * every other instance reads. Removing rows here through remove or removeMyGoal changes the
     * list seen by the screen that supplied it.
     */
    public static List<MySipsDto> getMySipsList;
    public static List<DisclosuresDto> getMyDisclosuresList;
    public static List<FundInvestedDto> getFundInvDtoList;
    public static List<InvestmentHistoryDto> getInvHistoryDtoList;
    public static List<CapitalGainDto> getCapitalGainDtoList;
    public static List<GetMyProfileDto> getMyProfileList;
    /**
     * Nominee rows as string maps keyed by names such as NOM_NAME_KEY, NOM_PERCENTAGE_KEY,
     * NOM_STATUS_KEY and nominee_details_id. Read by the chk 101 binding and by the edit, delete
     * and add buttons.
     */
    public static ArrayList<HashMap<String, String>> arrListForNomimee;
    public static ArrayList<HashMap<String, String>> arrListForNomimee1;
    /**
     * Mode selector set by every constructor except the no-argument one. Values matched in this
     * class are 1, 2, 3, 4, 9, 89, 100, 101, 500, 1001, 1022 and 9009. The same value is handed to
     * the view holder as helperForRv.
     */
    public int chk = 0;
    /**
     * Second selector, checked after chk in onCreateViewHolder, onBindViewHolder and getItemCount;
     * the value 101 selects the nominee card.
     */
    public int chk1 = 0;
    ListViewAdapter adapter;
    Activity activity;
    List<String> supplierEnqs = new ArrayList<>();
    List<CancelModifyDto> getCancelModifyList;
    LinearLayout thumbnail;
    /**
     * Running sum of nominee percentages, reset to zero and recomputed on every chk 101 bind.
     */
    int totalNomper = 0;
    /**
     * Fund type passed on to CancelModifyMainAct.goForModify when a pending request is modified.
     */
    int fundTypeIntentId;
    /**
     * Built fresh at the start of showOtpConfirmationAlertBox. getOtpInfo's callbacks read it, and
     * getOtpInfo is reached only from inside that dialog, so it is set before those callbacks run.
     */
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    SessionManager sessionManager;
    /**
     * Set to 1 once a typed OTP matches; nothing in this class resets it.
     */
    public static int otp_flag = 0;
    /**
     * Input field of the OTP entry dialog. It is assigned when that dialog is inflated and read by
     * the same dialog's Yes button.
     */
    public EditText etOtpInput;
    /**
     * OTP code returned by the server in getOtpInfo, compared as text with what the user types.
     */
    String otpResult = "";

    /**
     * Static context shared by all instances; each constructor that takes a Context overwrites it.
     * The SIP and cancel/modify constructors that take only an Activity leave it as the previous
     * constructor set it.
     */
    public static Context context;


    public static ArrayList<HashMap<String, String>> rvListForNomimee;
    public static ArrayList<HashMap<String, String>> Nomineelist;

    /**
     * Leaves chk at 0 and touches no static list. Used by each view holder's rva field.
     */
    public RVAdapter() {
    }

    /**
     * Activity-first overload for nominee maps. The list goes into the static arrListForNomimee,
     * the same field the next overload fills; only argument order separates them.
     */
    public RVAdapter(Activity context, ArrayList<HashMap<String, String>> arrListForNomimee1, int chk) {
        RVAdapter.arrListForNomimee = arrListForNomimee1;
        this.context = context;
        this.chk = chk;

    }

    /**
     * Fills rvListForNomimee, the list read by the fallback binding branch and by getItemCount
     * when chk is 4.
     */
    public RVAdapter(ArrayList<HashMap<String, String>> list, int chk, Context context) {
        rvListForNomimee = list;
        this.chk = chk;
        this.context = context;

    }

    /**
     * Same effect as the Activity-first overload, but with the list first and the context second.
     */
    public RVAdapter(ArrayList<HashMap<String, String>> arrListForNomimee2, Context context, int chk) {
        arrListForNomimee = arrListForNomimee2;
        this.context = context;
        this.chk = chk;

    }

    /**
     * Invested-fund rows, bound when chk is 2.
     */
    public RVAdapter(List<FundInvestedDto> getAllFundInvested, int chk, Context context) {
        this.getFundInvDtoList = getAllFundInvested;
        this.chk = chk;
        this.context = context;

    }

    /**
     * The double v is never read. Its type only tells this overload apart from the other List,
     * int, Context overloads.
     */
    public RVAdapter(List<DisclosuresDto> getAllDisclosures, int chk, Context context, double v) {
        this.getMyDisclosuresList = getAllDisclosures;
        this.chk = chk;
        this.context = context;
    }

    /**
     * The int v is never read. It only selects this overload for investment-history rows.
     */
    public RVAdapter(List<InvestmentHistoryDto> getInvestmentHistory, int chk, Context context, int v) {
        this.getInvHistoryDtoList = getInvestmentHistory;
        this.chk = chk;
        this.context = context;
    }

    /**
     * The String v is never read. It only selects this overload for capital-gain rows.
     */
    public RVAdapter(List<CapitalGainDto> getCapitalGain, int chk, Context context, String v) {
        this.getCapitalGainDtoList = getCapitalGain;
        this.chk = chk;
        this.context = context;
    }

    /**
     * Keeps the Activity in the activity field, which the SIP stop, skip and modify actions pass
     * on. The static context is left untouched.
     */
    public RVAdapter(List<MySipsDto> getAllMySips, Activity context, int chk) {
        this.getMySipsList = getAllMySips;
        this.activity = context;
        this.chk = chk;
    }

    /**
     * Pending cancel/modify or withdraw rows. Only the activity is stored, and the dialogs and
     * calls in onClick use it.
     */
    public RVAdapter(List<CancelModifyDto> getCnclModify, Activity context, int chk, int fundTypeIntentId) {
        this.getCancelModifyList = getCnclModify;
        this.activity = context;
        this.chk = chk;
        this.fundTypeIntentId = fundTypeIntentId;
    }

    /**
     * Profile, goal or profile-nominee rows. chk decides which heading values onBindViewHolder
     * reacts to.
     */
    public RVAdapter(List<GetMyProfileDto> getMyPr, Context context, int chk) {
        this.getMyProfileList = getMyPr;
        this.context = context;
        this.chk = chk;
    }

    /**
     * Like the Activity-only cancel/modify overload, but also replaces the static context. The
     * withdraw path needs that context for its toasts and for withdrawMyAmt.
     */
    public RVAdapter(List<CancelModifyDto> getCnclModify, Context context, Activity activity, int chk, int fundTypeIntentId) {
        this.getCancelModifyList = getCnclModify;
        this.context = context;
        this.chk = chk;
        this.activity = activity;
        this.fundTypeIntentId = fundTypeIntentId;
    }

    /**
     * Turns the withdraw field into a read-only display: no focus, no cursor, no key listener and
     * a transparent background. Nothing here re-enables it, so a recycled holder stays locked.
     */
    private void disableEditText(EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
        editText.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Holds the views of whichever layout was inflated. Fields that belong to other modes stay
     * null. It also serves as the click listener for every button it registers.
     */
    public class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView cv;

        ListView nomineeList;
        /**
         * Each holder builds its own throwaway adapter with the empty constructor. That changes no
         * shared static state.
         */
        RVAdapter rva = new RVAdapter();
        public View view;
        TextView tvTitle;
        TextView tvDescription;
        ImageView ivBlogImg;
        TextView tvHeading, fnd_name, total_avail_unit, long_term, short_term;


        TextView pr__page_heading, page_date, page_type, page_amt;
        TextView page_status;
        AppCompatButton btnPageCancel, btnPageModify;
        TextView tvAllForWid;
        EditText etForWid;
        AppCompatButton btnInstantWithdraw;


        LinearLayout thumbnail;
        TextView tv_add1_show_nom;
        TextView tv_name_show_nom, tv_dob_show_nom, tv_per_show_nom, tv_relation_show_nom, tv_add2_show_nom, tv_city_show_nom;
        Button btnDlt, btn_edit_nominee, btn_approve;
        ImageButton btn_add_new_nominee;
        LinearLayout llEditNom1, llEditNom2, llEditNom3;


        TextView AmcName, upFront, TrailFirstYear, TrailSecondYear;
        TextView discloserName;
        TextView tvHeadingForDiscloser;

        TextView tvTitleHead, tvNextSipDate, tvMySipAmt, tvSipMonths;
        AppCompatButton btnMySipModify, btnMySipSkip, btnMySipStop;

        TextView tvDob, tvPer, tvAdd1, tvAdd2, tvCityState;

        TextView tvPrName, tvPrFatherSpousName, tvPrDob, tvPrStatus, tvPrOccupation, tvPrGender;

        ImageButton imgBTnDltGoal;

        TextView tvPrPolyticExposed, tvPrRelatedToPolyticExposed, tvPrInvType, tvPrPan, tvPrFullAddress, tvPrHeading, tvPrNationality;
        TextView tvPrNameHd, tvPrFatherSpousNameHd, tvPrDobHd, tvPrStatusHd, tvPrOccupationHd, tvPrGenderHd;
        TextView tvPrPolyticExposedHd, tvPrRelatedToPolyticExposedHd, tvPrInvTypeHd, tvPrPanHd, tvPrFullAddressHd, tvPrNationalityHd;
        View view1, view2, view3, view4, view5, view6, view7, view8, view9, view10, view11, view12;

        TextView tvHeadForHistory;

        TextView tvDate, tvName, tvFolioNo, tvPurWid, tvAmt;


        /**
         * Looks up no views, so every field stays null apart from the ones Android's base class
         * keeps.
         */
        public PersonViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * helperForRv is the chk value passed from onCreateViewHolder. It must name the same mode
         * as the inflated layout, or findViewById returns null and the binding code later fails on
         * those fields.
         */
        PersonViewHolder(final View itemView, int helperForRv) {
            super(itemView);
            view = itemView;
            if (helperForRv == 1) {
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
                ivBlogImg = (ImageView) itemView.findViewById(R.id.iv_blog);
            } else if (helperForRv == 2 || helperForRv == 3) {
                // Modes 2 and 3 use different layouts but the same view ids, so one lookup block
                // serves both. tvPrNameHd is reused here for the item heading.
                tvPrNameHd = (TextView) itemView.findViewById(R.id.item_hed);
                tvHeadForHistory = (TextView) itemView.findViewById(R.id.heading_invhistory);
                tvDate = (TextView) itemView.findViewById(R.id.date);
                tvName = (TextView) itemView.findViewById(R.id.item);
                tvFolioNo = (TextView) itemView.findViewById(R.id.folio_no);
                tvPurWid = (TextView) itemView.findViewById(R.id.tv_pur_withdraw);
                tvAmt = (TextView) itemView.findViewById(R.id.amt);

                // Only the first divider exists in the statement layouts; the history binding
                // hides it.
                view1 = itemView.findViewById(R.id.view_show_view1);
            } else if (helperForRv == 89) {
                // Capital-gain rows: a running number and four value fields.
                tvHeading = (TextView) itemView.findViewById(R.id.heading_capitalgain);
                fnd_name = (TextView) itemView.findViewById(R.id.fnd_name);
                total_avail_unit = (TextView) itemView.findViewById(R.id.total_avail_unit);
                long_term = (TextView) itemView.findViewById(R.id.long_term);
                short_term = (TextView) itemView.findViewById(R.id.short_term);

            } else if (helperForRv == 100 || helperForRv == 9) {
                // Modes 100 and 9 share one profile layout of label/value pairs (the Hd fields are
                // labels) plus twelve dividers. Each section in onBindViewHolder relabels and
                // shows or hides these.
                tvPrName = (TextView) itemView.findViewById(R.id.pr_name);
                tvPrFatherSpousName = (TextView) itemView.findViewById(R.id.pr_fatehe_spouse);
                tvPrDob = (TextView) itemView.findViewById(R.id.pr_dob);
                tvPrStatus = (TextView) itemView.findViewById(R.id.pr_status);
                tvPrOccupation = (TextView) itemView.findViewById(R.id.pr_occupatin);
                tvPrGender = (TextView) itemView.findViewById(R.id.pr_gender);
                imgBTnDltGoal = (ImageButton) itemView.findViewById(R.id.btn_delete_mygoal);
                // The goal delete button is wired in both profile modes. The click handler
                // branches on chk to delete either a goal or a nominee.
                imgBTnDltGoal.setOnClickListener(this);


                tvPrPolyticExposed = (TextView) itemView.findViewById(R.id.pr_polyexpose);
                tvPrRelatedToPolyticExposed = (TextView) itemView.findViewById(R.id.pr_releated_polyexpose);
                tvPrInvType = (TextView) itemView.findViewById(R.id.pr_invtype);
                tvPrPan = (TextView) itemView.findViewById(R.id.pr_pan);
                tvPrFullAddress = (TextView) itemView.findViewById(R.id.pr_full_address);
                tvPrHeading = (TextView) itemView.findViewById(R.id.pr_heading);
                tvPrNationality = (TextView) itemView.findViewById(R.id.pr_nationaliyt);

                tvPrNameHd = (TextView) itemView.findViewById(R.id.pr_name_hd);
                tvPrFatherSpousNameHd = (TextView) itemView.findViewById(R.id.pr_fatehe_spouse_hd);
                tvPrDobHd = (TextView) itemView.findViewById(R.id.pr_dob_hd);
                tvPrStatusHd = (TextView) itemView.findViewById(R.id.pr_status_hd);
                tvPrOccupationHd = (TextView) itemView.findViewById(R.id.pr_occupatin_hd);
                tvPrGenderHd = (TextView) itemView.findViewById(R.id.pr_gender_hd);
                tvPrPolyticExposedHd = (TextView) itemView.findViewById(R.id.pr_polyexpose_hd);
                tvPrRelatedToPolyticExposedHd = (TextView) itemView.findViewById(R.id.pr_releated_polyexpose_hd);
                tvPrInvTypeHd = (TextView) itemView.findViewById(R.id.pr_invtype_hd);
                tvPrPanHd = (TextView) itemView.findViewById(R.id.pr_pan_hd);
                tvPrFullAddressHd = (TextView) itemView.findViewById(R.id.pr_full_address_hd);
                // Repeats the heading lookup made a few lines above; the field ends up with the
                // same view.
                tvPrHeading = (TextView) itemView.findViewById(R.id.pr_heading);
                tvPrNationalityHd = (TextView) itemView.findViewById(R.id.pr_nationaliyt_hd);


                // The twelve dividers that each profile section shows or hides beside the fields
                // it uses.
                view1 = itemView.findViewById(R.id.view_show_view1);
                view2 = itemView.findViewById(R.id.view_show_view2);
                view3 = itemView.findViewById(R.id.view_show_view3);
                view4 = itemView.findViewById(R.id.view_show_view4);
                view5 = itemView.findViewById(R.id.view_show_view5);
                view6 = itemView.findViewById(R.id.view_show_view6);
                view7 = itemView.findViewById(R.id.view_show_view7);
                view8 = itemView.findViewById(R.id.view_show_view8);
                view9 = itemView.findViewById(R.id.view_show_view9);
                view10 = itemView.findViewById(R.id.view_show_view10);
                view11 = itemView.findViewById(R.id.view_show_view11);
                view12 = itemView.findViewById(R.id.view_show_view12);


            } else if (helperForRv == 1001) {
                // Pending request card: number, date, plan type, amount, status, and Cancel and
                // Modify buttons wired to onClick.
                pr__page_heading = (TextView) itemView.findViewById(R.id.pr__page_heading);
                page_date = (TextView) itemView.findViewById(R.id.page_date);
                page_type = (TextView) itemView.findViewById(R.id.page_type);
                page_amt = (TextView) itemView.findViewById(R.id.page_amt);
                page_status = (TextView) itemView.findViewById(R.id.page_status);
                btnPageCancel = (AppCompatButton) itemView.findViewById(R.id.btn_page_cancel);
                btnPageCancel.setOnClickListener(this);
                btnPageModify = (AppCompatButton) itemView.findViewById(R.id.btn_page_modify);
                btnPageModify.setOnClickListener(this);
            } else if (helperForRv == 1022) {
                // Withdraw card reusing the page field names with ids suffixed for withdraw.
                // page_date and page_type end up showing the amount and the unit count.
                pr__page_heading = (TextView) itemView.findViewById(R.id.pr__page_heading_wid);
                page_date = (TextView) itemView.findViewById(R.id.page_date_wid);
                page_type = (TextView) itemView.findViewById(R.id.page_type_wid);
                tvAllForWid = (TextView) itemView.findViewById(R.id.btn_all_wid);
                tvAllForWid.setOnClickListener(this);
                etForWid = (EditText) itemView.findViewById(R.id.btn_page_modify_wid);
                // The hint comes from the static radio buttons on WithdrawMainActivity as they
                // stand when the holder is created. When neither amount nor unit is selected, the
                // "all" link is hidden because binding prefills the full amount instead.
                if (WithdrawMainActivity.rbAmt.isChecked())
                    etForWid.setHint("Enter Amount");
                else if (WithdrawMainActivity.rbUnit.isChecked())
                    etForWid.setHint("Enter Unit");
                else
                    tvAllForWid.setVisibility(View.GONE);
                // The field is named btnPageModify, but it is the withdraw submit button, handled
                // under the btn_page_cancel_wid case.
                btnPageModify = (AppCompatButton) itemView.findViewById(R.id.btn_page_cancel_wid);
                btnInstantWithdraw = (AppCompatButton) itemView.findViewById(R.id.btn_instant_wid);
                if (fundTypeIntentId == 9)
                    btnInstantWithdraw.setVisibility(View.GONE);
                else
                    btnInstantWithdraw.setVisibility(View.GONE);

                btnPageModify.setOnClickListener(this);
                btnInstantWithdraw.setOnClickListener(this);

            } else if (helperForRv == 101) {
                // Nominee card: edit and delete start visible, approve and add start hidden.
                // onBindViewHolder then adjusts them per row and for the empty state.
                thumbnail = (LinearLayout) itemView.findViewById(R.id.thumbnail);


                tv_name_show_nom = (TextView) itemView.findViewById(R.id.tv_name_show_nom);
                tv_dob_show_nom = (TextView) itemView.findViewById(R.id.tv_dob_show_nom);
                tv_per_show_nom = (TextView) itemView.findViewById(R.id.tv_per_show_nom);
                tv_relation_show_nom = (TextView) itemView.findViewById(R.id.tv_relation_show_nom);
                tv_add2_show_nom = (TextView) itemView.findViewById(R.id.tv_add2_show_nom);
                tv_city_show_nom = (TextView) itemView.findViewById(R.id.tv_city_show_nom);


                btnDlt = (Button) itemView.findViewById(R.id.btn_delete);
                btnDlt.setVisibility(View.VISIBLE);
                btn_edit_nominee = (Button) itemView.findViewById(R.id.btn_edit_nominee);
                btn_edit_nominee.setVisibility(View.VISIBLE);

                btnDlt.setOnClickListener(this);
                btn_edit_nominee.setOnClickListener(this);
                btn_approve = (Button) itemView.findViewById(R.id.btn_approve);
                btn_approve.setVisibility(View.GONE);


                btn_add_new_nominee = (ImageButton) itemView.findViewById(R.id.btn_add_new_nominee);
                btn_add_new_nominee.setVisibility(View.GONE);
                btn_add_new_nominee.setOnClickListener(this);

                // Three containers that hold the nominee details, shown for real rows and hidden
                // for the empty placeholder row.
                llEditNom1 = (LinearLayout) itemView.findViewById(R.id.ll_editnom1);
                llEditNom2 = (LinearLayout) itemView.findViewById(R.id.ll_editnom2);
                llEditNom3 = (LinearLayout) itemView.findViewById(R.id.ll_editnom3);


            } else if (helperForRv == 500) {
                // Disclosure rows reuse the nominee ids for the two trail-commission fields.
                AmcName = (TextView) itemView.findViewById(R.id.amcname_discloser);
                upFront = (TextView) itemView.findViewById(R.id.upfront_discloser);
                TrailFirstYear = (TextView) itemView.findViewById(R.id.tv_per_show_nom);
                TrailSecondYear = (TextView) itemView.findViewById(R.id.tv_relation_show_nom);
                discloserName = (TextView) itemView.findViewById(R.id.tv_title_discloser);


            } else if (helperForRv == 9009) {
                // SIP card: fund name, next date, amount, months done out of total, and three
                // action buttons.
                tvTitleHead = (TextView) itemView.findViewById(R.id.mysip_fundname);
                tvNextSipDate = (TextView) itemView.findViewById(R.id.mysip_nextsipdate);
                tvMySipAmt = (TextView) itemView.findViewById(R.id.mysip_amt);
                tvSipMonths = (TextView) itemView.findViewById(R.id.mysip_sipmonth);
                btnMySipModify = (AppCompatButton) itemView.findViewById(R.id.btn_mysip_modify);
                btnMySipSkip = (AppCompatButton) itemView.findViewById(R.id.btn_mysip_skip);
                btnMySipStop = (AppCompatButton) itemView.findViewById(R.id.btn_mysip_stop);
                btnMySipModify.setOnClickListener(this);
                btnMySipStop.setOnClickListener(this);
                btnMySipSkip.setOnClickListener(this);

            } else {
                tvTitle = (TextView) itemView.findViewById(R.id.tv_name_show_nom);
                tvDescription = (TextView) itemView.findViewById(R.id.tv_relation_show_nom);
                tvAdd1 = (TextView) itemView.findViewById(R.id.tv_add1_show_nom);
                tvAdd1.setVisibility(View.VISIBLE);
                tvAdd2 = (TextView) itemView.findViewById(R.id.tv_add2_show_nom);
                tvCityState = (TextView) itemView.findViewById(R.id.tv_city_show_nom);
                tvDob = (TextView) itemView.findViewById(R.id.tv_dob_show_nom);
                tvPer = (TextView) itemView.findViewById(R.id.tv_per_show_nom);

            }

        }


        /**
         * Dispatches on the tapped view's id. getPosition gives the holder's row, which indexes
         * the static list of the current mode, so the list must not have changed size since the
         * row was bound.
         */
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.btn_edit_nominee:
                    // Copies the row's fields into extras for the edit screen. chkId is 11 here
                    // and 111 for adding a new nominee. chklist carries the current nominee count.
                    HashMap<String, String> map = arrListForNomimee.get(getPosition());
                    String NOM_NAME_KEY = map.get("NOM_NAME_KEY");
                    String NOM_DOB_KEY = map.get("NOM_DOB_KEY");
                    String NOM_PERCENTAGE_KEY = map.get("NOM_PERCENTAGE_KEY");
                    String NOM_RELATION_KEY = map.get("NOM_RELATION_KEY");
                    String NOM_Gardian_KEY = map.get("NOM_Gardian_KEY");
                    String NOM_ADD1_KEY = map.get("NOM_ADD1_KEY");
                    String nominee_details_id = map.get("nominee_details_id");

                    Intent intentForEditNom = new Intent(context, EditAddNominee.class);
                    intentForEditNom.putExtra("chkId", 11);
                    intentForEditNom.putExtra("chklist", arrListForNomimee.size());
                    intentForEditNom.putExtra("nominee_details_id", nominee_details_id);
                    intentForEditNom.putExtra("NOM_NAME_KEY", NOM_NAME_KEY);
                    intentForEditNom.putExtra("NOM_DOB_KEY", NOM_DOB_KEY);
                    intentForEditNom.putExtra("NOM_PERCENTAGE_KEY", NOM_PERCENTAGE_KEY);
                    intentForEditNom.putExtra("NOM_RELATION_KEY", NOM_RELATION_KEY);
                    intentForEditNom.putExtra("NOM_Gardian_KEY", NOM_Gardian_KEY);
                    intentForEditNom.putExtra("NOM_ADD1_KEY", NOM_ADD1_KEY);
                    context.startActivity(intentForEditNom);
                    break;


                case R.id.btn_delete:

                    // Confirmation first. The row is removed and the server update issued only on
                    // Yes.
                    showMyAlert_delNominee(context, "Do you really want to delete this Nominee", getPosition());
                    break;


                case R.id.btn_add_new_nominee:
                    // The alert appears only when the list holds more than three entries. With
                    // three or fewer the add screen opens, although binding hides the add button
                    // once the count field reads 3.
                    if (arrListForNomimee.size() > 3) {
                        MyAlertBox_pdf("Maximum 3 Nominee(s) allowed.", context);
                    } else {

                        int j = 0;
                        // Sums the existing percentages to offer the remainder. For rows of 40 and
                        // 35, j ends at 75, and "25" is passed as NOM_PERCENTAGE_KEY. A
                        // non-numeric percentage throws NumberFormatException, which this path
                        // does not catch.
                        for (int i = 0; i < arrListForNomimee.size(); i += 1) {


                            String NOM_PERCENTAGE_KEY1 = arrListForNomimee.get(i).get("NOM_PERCENTAGE_KEY");
                            int sum = Integer.parseInt(NOM_PERCENTAGE_KEY1);


                            int check = j + sum;
                            j = check;

                        }

                        int remain_per = 100 - j;
                        String remain_per_ = String.valueOf(remain_per);


                        Intent intentForAddNom = new Intent(context, EditAddNominee.class);
                        intentForAddNom.putExtra("NOM_PERCENTAGE_KEY", remain_per_);
                        intentForAddNom.putExtra("chkId", 111);
                        intentForAddNom.putExtra("chklist", arrListForNomimee.size());
                        context.startActivity(intentForAddNom);

                    }

                    break;

                // Only the profile modes wire this button. showMyAlertBox decides from chk whether
                // a goal or a nominee is removed.
                case R.id.btn_delete_mygoal:
                    showMyAlertBox(context, "Do you really want to delete this goal", getPosition());

                    break;

                // Action code 1 makes the confirmation dialog cancel the pending investment for
                // this row.
                case R.id.btn_page_cancel:
                    /**CANCEL**/
                    showCancelConfirmAlertBox(activity, "Do you really want to Cancel ??", getPosition(), 1);
                    break;


                case R.id.btn_page_modify:
                    // Modify runs straight away, without confirmation. The request date keeps only
                    // the text before the first space, which drops any time part.
                    String planTyp = getCancelModifyList.get(getPosition()).getinvestment_plan();
                    String batchId = getCancelModifyList.get(getPosition()).getBatch_id();
                    String requestDatee = getCancelModifyList.get(getPosition()).getRequest_date().split(" ")[0];
                    // The activity instance is created here only to call goForModify, with the
                    // stored activity passed in as the screen to act on.
                    CancelModifyMainAct cancelModifyMainAct = new CancelModifyMainAct();
                    cancelModifyMainAct.goForModify(planTyp, batchId, fundTypeIntentId, requestDatee, activity);
                    break;
                // Prefills the field with the row's full holding: units when the unit radio is on,
                // otherwise the withdrawal amount.
                case R.id.btn_all_wid:
                    String strAllAmt;
                    if (WithdrawMainActivity.rbUnit.isChecked()) {
                        strAllAmt = getCancelModifyList.get(getPosition()).getUnit_count();
                        etForWid.setText(strAllAmt);
                    } else {
                        strAllAmt = getCancelModifyList.get(getPosition()).getWithdrawal_amount();
                        etForWid.setText(strAllAmt);
                    }
                    break;
                case R.id.btn_page_cancel_wid:
                    // An empty field does nothing. Any other text must parse as a double, or
                    // Double.valueOf throws NumberFormatException.
                    if (!etForWid.getText().toString().equals("")) {
                        double dblEnterdValue = Double.valueOf(etForWid.getText().toString());
                        // Built directly only to call withdrawMyAmt. The adapter's static context
                        // is passed as the screen context.
                        WithdrawMainActivity withdrawMainActivity = new WithdrawMainActivity();
                        if (WithdrawMainActivity.rbUnit.isChecked()) {
                            // In unit mode the entry must lie between the fund's minimum
                            // redemption units and the units held, both ends included. For a
                            // minimum of 10 and 50 held, entering 5 shows the toast and resets the
                            // field to "10.0".
                            double redemption_min_units = Double.valueOf(getCancelModifyList.get(getPosition()).getRedemption_min_units());
                            double getunitcount = Double.valueOf(getCancelModifyList.get(getPosition()).getUnit_count());
                            if (!(dblEnterdValue >= redemption_min_units && dblEnterdValue <= getunitcount)) {
                                Toast toast = Toast.makeText(context, "Minimum withdraw unit for this fund should be more than or equals to Rs." + redemption_min_units + " and less than or equal to" + getunitcount, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP, 0, 0);
                                toast.show();
                                etForWid.setText(String.valueOf(redemption_min_units));
                                // Leaves the switch, so an out-of-range entry never reaches
                                // withdrawMyAmt.
                                break;
                            }
                        } else {
                            // In amount mode the bounds are the row's minimum amount and its full
                            // withdrawal amount. For 500 and 2000, entering 100 resets the field
                            // to "500.0" and stops.
                            double redemption_min_amt = Double.valueOf(getCancelModifyList.get(getPosition()).getMin_amount());
                            double getamt = Double.valueOf(getCancelModifyList.get(getPosition()).getWithdrawal_amount());
                            if (!(dblEnterdValue >= redemption_min_amt && dblEnterdValue <= getamt)) {
                                Toast toast = Toast.makeText(context, "Withdraw amount for this fund should be more than or" +
                                        "equals to Rs." + redemption_min_amt + " and less than or equal to " + getamt, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP, 0, 0);
                                toast.show();
                                etForWid.setText(String.valueOf(redemption_min_amt));
                                break;
                            }

                        }


                        // Mode code passed to withdrawMyAmt: 2 for units, 1 for amount, 3 when
                        // neither radio is on, which is the prefilled, locked full-amount case.
                        if (WithdrawMainActivity.rbUnit.isChecked()) {
                            String fid = getCancelModifyList.get(getPosition()).getFund_id();
                            withdrawMainActivity.withdrawMyAmt(2, fid, dblEnterdValue, context);
                        } else if (WithdrawMainActivity.rbAmt.isChecked()) {
                            String fid = getCancelModifyList.get(getPosition()).getFund_id();
                            withdrawMainActivity.withdrawMyAmt(1, fid, dblEnterdValue, context);
                        } else {
                            String fid = getCancelModifyList.get(getPosition()).getFund_id();
                            withdrawMainActivity.withdrawMyAmt(3, fid, dblEnterdValue, context);
                        }
                    }

                    break;
                // Starts the OTP flow with flag "withdraw". After a correct code the
                // instant-withdraw screen is opened.
                case R.id.btn_instant_wid:
                    showOtpConfirmationAlertBox(activity, "For edit your profile, Send OTP to your registered mob no.", getPosition(), "withdraw");
                    break;
                // Action 3 in the confirmation dialog calls stopOrSkipMySip with code 1.
                case R.id.btn_mysip_stop:
                    showCancelConfirmAlertBox(activity, "Do you really want to Stop SIP ?", getPosition(), 3);
                    break;
                // Skip needs a correct OTP first, then a second confirmation (action 2), and only
                // then calls stopOrSkipMySip with code 2.
                case R.id.btn_mysip_skip:
                    showOtpConfirmationAlertBox(activity, "For edit your profile, Send OTP to your registered mob no.", getPosition(), "skip");

                    break;
                // A correct OTP leads directly to updateMySips, with no further confirmation.
                case R.id.btn_mysip_modify:
                    showOtpConfirmationAlertBox(activity, "For edit your profile, Send OTP to your registered mob no.", getPosition(), "modify");
                    break;

            }
        }
    }

    

    /**
     * Inflates the layout for chk, or for chk1 when chk matches none of the earlier values. Modes
     * 100 and 9 share the profile layout. Anything unmatched falls back to the nominee card.
     */
    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = null;
        if (chk == 1) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.blog_cardview, viewGroup, false);

        } else if (chk == 100) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_profile_show_new, viewGroup, false);
        } else if (chk == 9) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_profile_show_new, viewGroup, false);
        } else if (chk == 101) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.show_nominee_cardview, viewGroup, false);

        } else if (chk1 == 101) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.show_nominee_cardview, viewGroup, false);

        } else if (chk == 2) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.account_statement_new, viewGroup, false);
        } else if (chk == 3) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_profile_show_new_for_accstatement, viewGroup, false);
        } else if (chk == 89) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.capital_gain_rv, viewGroup, false);
        } else if (chk == 1001) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cancel_modify_page, viewGroup, false);
        } else if (chk == 1022) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.withdraw_page, viewGroup, false);
        } else if (chk == 500) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.discloser_hardcode, viewGroup, false);
        } else if (chk == 9009) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_sip_adapter_page, viewGroup, false);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.show_nominee_cardview, viewGroup, false);

        }
        // The holder always gets chk, not chk1, as its lookup selector.
        PersonViewHolder pvh = new PersonViewHolder(v, chk);
        return pvh;
    }

    /**
     * Each mode binds only rows whose heading field carries the expected tag. Rows with another
     * heading leave the holder's views as they were, which for a recycled holder means another
     * row's content.
     */
    @Override
    public void onBindViewHolder(PersonViewHolder personViewHolder, int i) {
        if (chk == 1) {
            personViewHolder.tvTitle.setText("Title");
            personViewHolder.tvDescription.setText("Description");
        } else if (chk == 2) {
            /**  Invested Fund **/

            if (getFundInvDtoList.get(i).getHeading().equals("InvestedFund")) {
                // Invested funds hide the date and folio columns. The name and amount fields show
                // fund name, invested amount and current value.
                personViewHolder.tvDate.setVisibility(View.GONE);
                personViewHolder.tvFolioNo.setVisibility(View.GONE);

                personViewHolder.tvName.setText(getFundInvDtoList.get(i).getFundName());
                personViewHolder.tvAmt.setText("Invested Amt :" + getFundInvDtoList.get(i).getPresentInvestedAmount());

                personViewHolder.tvPurWid.setText("Current Value :" + getFundInvDtoList.get(i).getAmt());

            }

        } else if (chk == 3) {
            /**  Invest. History **/

            if (getInvHistoryDtoList.get(i).getHeading().equals("InvestmentHistory")) {

                // History rows put the fund name in the larger heading and hide the separate name,
                // its label and the first divider.
                int poss = i + 1;
                personViewHolder.tvHeadForHistory.setTextSize(14);
                personViewHolder.tvHeadForHistory.setText(getInvHistoryDtoList.get(i).get_FundName());

                personViewHolder.view1.setVisibility(View.GONE);
                personViewHolder.tvName.setVisibility(View.GONE);
                personViewHolder.tvPrNameHd.setVisibility(View.GONE);

                personViewHolder.tvDate.setText(getInvHistoryDtoList.get(i).get_Date());
                personViewHolder.tvFolioNo.setText(getInvHistoryDtoList.get(i).get_FolioNumber());
                personViewHolder.tvAmt.setText(getInvHistoryDtoList.get(i).get_InvestedAmount());

                // The purchase/withdraw column shows the row's status text.
                personViewHolder.tvPurWid.setText(getInvHistoryDtoList.get(i).get_Status()); // purcha status

            }

        } else if (chk == 89) {
            /**  Capital Gain **/

            if (getCapitalGainDtoList.get(i).getHeading().equals("CapitalGain")) {
                int poss = i + 1;
                // The row number is the position plus one, so position 0 shows "1".
                personViewHolder.tvHeading.setText(i + 1 + "");
                personViewHolder.fnd_name.setText(getCapitalGainDtoList.get(i).getFundName());
                personViewHolder.total_avail_unit.setText(getCapitalGainDtoList.get(i).getTotal_units());
                personViewHolder.long_term.setText(getCapitalGainDtoList.get(i).getLong_units());
                personViewHolder.short_term.setText(getCapitalGainDtoList.get(i).getShort_units());

            }


        } else if (chk == 101) {
            /**  Show Nominee **/
            if (arrListForNomimee.size() > 0) {
                // A fresh SessionManager per bind supplies the user's own address when a nominee
                // has none.
                HashMap<String, String> map = arrListForNomimee.get(i);
                sessionManager = new SessionManager(context);


                /***fetching nominee count***/
                String nominee_count = map.get("NOM_TOTAL_COUNT");
                // All three detail blocks are shown again because the holder may come from the
                // empty-state row, which hid them.
                personViewHolder.llEditNom1.setVisibility(View.VISIBLE);
                personViewHolder.llEditNom2.setVisibility(View.VISIBLE);
                personViewHolder.llEditNom3.setVisibility(View.VISIBLE);

                personViewHolder.tv_name_show_nom.setText(map.get("NOM_NAME_KEY"));
                personViewHolder.tv_dob_show_nom.setText(map.get("NOM_DOB_KEY"));
                personViewHolder.tv_per_show_nom.setText(map.get("NOM_PERCENTAGE_KEY"));
                personViewHolder.tv_relation_show_nom.setText(map.get("NOM_RELATION_KEY"));

                String addres1 = map.get("NOM_ADD1_KEY");
                // An address of exactly four spaces counts as missing and is replaced by the
                // session's user address. A null address would throw here.
                if (!addres1.equals("    ")) {
                    personViewHolder.tv_add2_show_nom.setText(map.get("NOM_ADD1_KEY"));
                } else if (addres1.equals("    ")) {

                    String nom_address = sessionManager.getUser_address();
                    personViewHolder.tv_add2_show_nom.setText(nom_address);
                }
                // City is hidden because the address field already holds the full text.
                personViewHolder.tv_city_show_nom.setVisibility(View.GONE);

                // Shows the add button only on the last row, when the count field is not 3 and the
                // percentages total under 100. With two nominees at 60 and 30, the count "2" and
                // total 90 make row 1 show it. Non-numeric values are logged, and the button keeps
                // its earlier visibility.
                try {
                    int nomCount = Integer.parseInt(nominee_count);
                    int Nomper = Integer.parseInt(map.get("NOM_PERCENTAGE_KEY"));
                    totalNomper = 0;
                    for (int j = 0; j < arrListForNomimee.size(); j++) {
                        totalNomper = totalNomper + Integer.parseInt(arrListForNomimee.get(j).get("NOM_PERCENTAGE_KEY"));
                    }
                    if (nomCount != 3 && totalNomper < 100) {
                        if (i + 1 == getLastFriend()) {
                            personViewHolder.btn_add_new_nominee.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (NumberFormatException e) {
                    Log.e("Garreren-->", "Exception-->" + e);
                }

                // Status "1" allows edit and delete. Any other status hides them and shows the
                // approve button.
                String nominee_status = map.get("NOM_STATUS_KEY");
                if (nominee_status.equals("1")) {
                    personViewHolder.btn_edit_nominee.setVisibility(View.VISIBLE);
                    personViewHolder.btnDlt.setVisibility(View.VISIBLE);
                    personViewHolder.btn_approve.setVisibility(View.GONE);
                } else {
                    personViewHolder.btn_edit_nominee.setVisibility(View.GONE);
                    personViewHolder.btnDlt.setVisibility(View.GONE);
                    personViewHolder.btn_approve.setVisibility(View.VISIBLE);
                }

            } else {

                // Empty-state row, which exists because getItemCount returns 1 for an empty list.
                // Details and edit/delete are hidden and only the add button stays.
                personViewHolder.llEditNom1.setVisibility(View.GONE);
                personViewHolder.llEditNom2.setVisibility(View.GONE);
                personViewHolder.llEditNom3.setVisibility(View.GONE);

                personViewHolder.btn_edit_nominee.setVisibility(View.GONE);
                personViewHolder.btnDlt.setVisibility(View.GONE);
                personViewHolder.thumbnail.setVisibility(View.GONE);
                personViewHolder.btn_add_new_nominee.setVisibility(View.VISIBLE);
            }

        } else if (chk1 == 101) {
            /**  Show Nominee **/
            if (arrListForNomimee.size() > 0) {
                // Same as the chk 101 branch, but with no add-button or status logic.
                HashMap<String, String> map = arrListForNomimee.get(i);
                sessionManager = new SessionManager(context);

                personViewHolder.llEditNom1.setVisibility(View.VISIBLE);
                personViewHolder.llEditNom2.setVisibility(View.VISIBLE);
                personViewHolder.llEditNom3.setVisibility(View.VISIBLE);

                personViewHolder.tv_name_show_nom.setText(map.get("NOM_NAME_KEY"));
                personViewHolder.tv_dob_show_nom.setText(map.get("NOM_DOB_KEY"));
                personViewHolder.tv_per_show_nom.setText(map.get("NOM_PERCENTAGE_KEY"));
                personViewHolder.tv_relation_show_nom.setText(map.get("NOM_RELATION_KEY"));

                String addres1 = map.get("NOM_ADD1_KEY");
                // Here only an empty string counts as a missing address, unlike the four-space
                // check in the chk 101 branch.
                if (!addres1.equals("")) {
                    personViewHolder.tv_add2_show_nom.setText(map.get("NOM_ADD1_KEY"));
                } else {
                    addres1 = sessionManager.getUser_address();
                    personViewHolder.tv_add2_show_nom.setText(addres1);
                }
                personViewHolder.tv_city_show_nom.setVisibility(View.GONE);

            } else {

                personViewHolder.llEditNom1.setVisibility(View.GONE);
                personViewHolder.llEditNom2.setVisibility(View.GONE);
                personViewHolder.llEditNom3.setVisibility(View.GONE);

                personViewHolder.btn_edit_nominee.setVisibility(View.GONE);
                personViewHolder.btnDlt.setVisibility(View.GONE);
                personViewHolder.thumbnail.setVisibility(View.GONE);
                personViewHolder.btn_add_new_nominee.setVisibility(View.VISIBLE);
            }

        } else if (chk == 9) {

            /** Nominee Data **/

            if (getMyProfileList.get(i).getHeading().equals("NomineeData")) {
                // Nominee rows in mode 9 reuse profile fields: the heading shows the percentage,
                // the occupation field the address and the related-exposure field the date of
                // birth. The delete button is shown so the nominee can be removed.
                personViewHolder.imgBTnDltGoal.setVisibility(View.VISIBLE);
                personViewHolder.tvPrHeading.setText("Per :" + getMyProfileList.get(i).getPercentage());

                personViewHolder.tvPrName.setText(getMyProfileList.get(i).getName());
                personViewHolder.tvPrFatherSpousName.setText("Relation with Investor :" + getMyProfileList.get(i).getRelation_with_investor());
                personViewHolder.tvPrDob.setVisibility(View.GONE);
                personViewHolder.tvPrStatus.setVisibility(View.GONE);
                personViewHolder.tvPrNationality.setVisibility(View.GONE);


                personViewHolder.tvPrOccupation.setText(getMyProfileList.get(i).getAddress());
                personViewHolder.tvPrGender.setVisibility(View.GONE);

                personViewHolder.tvPrPolyticExposed.setVisibility(View.GONE);
                personViewHolder.tvPrRelatedToPolyticExposed.setText(getMyProfileList.get(i).getDate_of_birth());
                personViewHolder.tvPrFullAddress.setVisibility(View.GONE);
                personViewHolder.tvPrPan.setVisibility(View.GONE);
                personViewHolder.tvPrInvType.setVisibility(View.GONE);


            }
        } else if (chk == 1001) {
            /** Cancel or Modify **/
            int poss = i + 1;

            // Only rows tagged changePlanList are bound. They are numbered from 1, and the status
            // text is fixed to "scheduled".
            if (getCancelModifyList.get(i).getHeading().equals("changePlanList")) {


                personViewHolder.pr__page_heading.setText(String.valueOf(poss));
                personViewHolder.pr__page_heading.setTextSize(14);
                personViewHolder.page_date.setText(getCancelModifyList.get(i).getRequest_date());
                personViewHolder.page_amt.setText(getCancelModifyList.get(i).getAmount());
                personViewHolder.page_type.setText(getCancelModifyList.get(i).getinvestment_plan());
                personViewHolder.page_status.setText("scheduled");  // only scheduled showing
                // Plan type "0" hides Modify. Nothing here shows it again, so a recycled holder
                // keeps it hidden.
                if (getCancelModifyList.get(i).getinvestment_plan().equals("0")) {
                    personViewHolder.btnPageModify.setVisibility(View.GONE);
                }
            }
        } else if (chk == 1022) {
            /** Withdraw **/

            if (getCancelModifyList.get(i).getHeading().equals("withdraw")) {

                // The fund name goes in the heading; the date and type fields carry the withdrawal
                // amount and unit count.
                personViewHolder.pr__page_heading.setText(getCancelModifyList.get(i).getFund_name());
                personViewHolder.pr__page_heading.setTextSize(14);
                personViewHolder.page_date.setText(getCancelModifyList.get(i).getWithdrawal_amount());
                personViewHolder.page_type.setText(getCancelModifyList.get(i).getUnit_count());
                // With the all option on, the field is prefilled with the full amount and locked,
                // so submit withdraws everything.
                if (WithdrawMainActivity.rbAll.isChecked()) {
                    personViewHolder.etForWid.setText(getCancelModifyList.get(i).getWithdrawal_amount());
                    disableEditText(personViewHolder.etForWid);
                }


            }
        } else if (chk == 100) {
            /** My Investor Details **/

            if (getMyProfileList.get(i).getHeading().equals("investorDetails")) {

                // Investor section: four label/value pairs and dividers 1 to 4 are shown, and the
                // rest are hidden. Each profile section sets visibility in both directions because
                // a holder can be recycled from a different section.
                personViewHolder.tvPrHeading.setText("Investor Details");
                personViewHolder.tvPrNameHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrDobHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrInvTypeHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrNationalityHd.setVisibility(View.VISIBLE);

                personViewHolder.tvPrName.setVisibility(View.VISIBLE);
                personViewHolder.tvPrInvType.setVisibility(View.VISIBLE);
                personViewHolder.tvPrDob.setVisibility(View.VISIBLE);
                personViewHolder.tvPrNationality.setVisibility(View.VISIBLE);

                personViewHolder.view1.setVisibility(View.VISIBLE);
                personViewHolder.view2.setVisibility(View.VISIBLE);
                personViewHolder.view3.setVisibility(View.VISIBLE);
                personViewHolder.view4.setVisibility(View.VISIBLE);

                // The labels are set here in code because the same label views carry different
                // captions in each section.
                personViewHolder.tvPrNameHd.setText("Name");
                personViewHolder.tvPrDobHd.setText("Date of Birth");
                personViewHolder.tvPrInvTypeHd.setText("Investor Type");
                personViewHolder.tvPrNationalityHd.setText("Nationality");

                personViewHolder.tvPrName.setText(getMyProfileList.get(i).getInv_name());
                personViewHolder.tvPrInvType.setText(getMyProfileList.get(i).getInvestor_type());
                personViewHolder.tvPrDob.setText(getMyProfileList.get(i).getInv_date_of_birth());
                personViewHolder.tvPrNationality.setText(getMyProfileList.get(i).getNationality());

                /** Hiding **/

                personViewHolder.tvPrFatherSpousNameHd.setVisibility(View.GONE);
                personViewHolder.tvPrStatusHd.setVisibility(View.GONE);
                personViewHolder.tvPrOccupationHd.setVisibility(View.GONE);
                personViewHolder.tvPrGenderHd.setVisibility(View.GONE);
                personViewHolder.tvPrPolyticExposedHd.setVisibility(View.GONE);
                personViewHolder.tvPrRelatedToPolyticExposedHd.setVisibility(View.GONE);
                personViewHolder.tvPrFullAddressHd.setVisibility(View.GONE);
                personViewHolder.tvPrPanHd.setVisibility(View.GONE);

                personViewHolder.tvPrFatherSpousName.setVisibility(View.GONE);
                personViewHolder.tvPrStatus.setVisibility(View.GONE);
                personViewHolder.tvPrOccupation.setVisibility(View.GONE);
                personViewHolder.tvPrGender.setVisibility(View.GONE);
                personViewHolder.tvPrPolyticExposed.setVisibility(View.GONE);
                personViewHolder.tvPrRelatedToPolyticExposed.setVisibility(View.GONE);
                personViewHolder.tvPrFullAddress.setVisibility(View.GONE);
                personViewHolder.tvPrPan.setVisibility(View.GONE);

                personViewHolder.view5.setVisibility(View.GONE);
                personViewHolder.view6.setVisibility(View.GONE);
                personViewHolder.view7.setVisibility(View.GONE);
                personViewHolder.view8.setVisibility(View.GONE);
                personViewHolder.view9.setVisibility(View.GONE);
                personViewHolder.view10.setVisibility(View.GONE);
                personViewHolder.view11.setVisibility(View.GONE);
                personViewHolder.view12.setVisibility(View.GONE);

            }

            /** My KYC Details **/

            if (getMyProfileList.get(i).getHeading().equals("kycDetails")) {

                personViewHolder.tvPrHeading.setText("KYC Details");
                personViewHolder.tvPrNameHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrDobHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrInvTypeHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrNationalityHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrFatherSpousNameHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrStatusHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrOccupationHd.setVisibility(View.VISIBLE);

                personViewHolder.tvPrName.setVisibility(View.VISIBLE);
                personViewHolder.tvPrDob.setVisibility(View.VISIBLE);
                personViewHolder.tvPrInvType.setVisibility(View.VISIBLE);
                personViewHolder.tvPrNationality.setVisibility(View.VISIBLE);
                personViewHolder.tvPrFatherSpousName.setVisibility(View.VISIBLE);
                personViewHolder.tvPrStatus.setVisibility(View.VISIBLE);
                personViewHolder.tvPrOccupation.setVisibility(View.VISIBLE);

                personViewHolder.view1.setVisibility(View.VISIBLE);
                personViewHolder.view2.setVisibility(View.VISIBLE);
                personViewHolder.view3.setVisibility(View.VISIBLE);
                personViewHolder.view4.setVisibility(View.GONE);
                personViewHolder.view5.setVisibility(View.VISIBLE);
                personViewHolder.view6.setVisibility(View.VISIBLE);
                personViewHolder.view7.setVisibility(View.VISIBLE);


                // In the KYC section the name pair shows PAN, the date-of-birth pair the father or
                // spouse name, and so on. The family status id is shown as received under "Marital
                // Status".
                personViewHolder.tvPrNameHd.setText("Investor PAN");
                personViewHolder.tvPrDobHd.setText("Father/Spouse Name");
                personViewHolder.tvPrInvTypeHd.setText("Occupation");
                personViewHolder.tvPrNationalityHd.setText("Gender");
                personViewHolder.tvPrFatherSpousNameHd.setText("Marital Status");
                personViewHolder.tvPrStatusHd.setText("Politically Exposed Person");
                personViewHolder.tvPrOccupationHd.setText("Related to Politically Exposed Person");

                personViewHolder.tvPrName.setText(getMyProfileList.get(i).getPan());
                personViewHolder.tvPrDob.setText(getMyProfileList.get(i).getFather_spouse_name());
                personViewHolder.tvPrInvType.setText(getMyProfileList.get(i).getOccupation());
                personViewHolder.tvPrNationality.setText(getMyProfileList.get(i).getGender());
                personViewHolder.tvPrFatherSpousName.setText(getMyProfileList.get(i).getInvestor_family_status_id());
                personViewHolder.tvPrStatus.setText(getMyProfileList.get(i).getPolitically_exposed());
                personViewHolder.tvPrOccupation.setText(getMyProfileList.get(i).getRelated_politically_exposed());


                // The five pairs not used by KYC are hidden along with dividers 8 to 12. Divider 4
                // was hidden above.
                personViewHolder.tvPrGenderHd.setVisibility(View.GONE);
                personViewHolder.tvPrPolyticExposedHd.setVisibility(View.GONE);
                personViewHolder.tvPrRelatedToPolyticExposedHd.setVisibility(View.GONE);
                personViewHolder.tvPrFullAddressHd.setVisibility(View.GONE);
                personViewHolder.tvPrPanHd.setVisibility(View.GONE);

                personViewHolder.tvPrGender.setVisibility(View.GONE);
                personViewHolder.tvPrPolyticExposed.setVisibility(View.GONE);
                personViewHolder.tvPrRelatedToPolyticExposed.setVisibility(View.GONE);
                personViewHolder.tvPrFullAddress.setVisibility(View.GONE);
                personViewHolder.tvPrPan.setVisibility(View.GONE);


                personViewHolder.view8.setVisibility(View.GONE);
                personViewHolder.view9.setVisibility(View.GONE);
                personViewHolder.view10.setVisibility(View.GONE);
                personViewHolder.view11.setVisibility(View.GONE);
                personViewHolder.view12.setVisibility(View.GONE);


            }

            if (getMyProfileList.get(i).getHeading().equals("Bank Details")) {

                // Bank section: five pairs, with bank and branch joined by " / ".
                personViewHolder.tvPrHeading.setText("Bank Details");
                personViewHolder.tvPrNameHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrDobHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrInvTypeHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrNationalityHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrFatherSpousNameHd.setVisibility(View.VISIBLE);

                personViewHolder.tvPrName.setVisibility(View.VISIBLE);
                personViewHolder.tvPrDob.setVisibility(View.VISIBLE);
                personViewHolder.tvPrInvType.setVisibility(View.VISIBLE);
                personViewHolder.tvPrNationality.setVisibility(View.VISIBLE);
                personViewHolder.tvPrFatherSpousName.setVisibility(View.VISIBLE);


                personViewHolder.view1.setVisibility(View.VISIBLE);
                personViewHolder.view2.setVisibility(View.VISIBLE);
                personViewHolder.view3.setVisibility(View.VISIBLE);
                personViewHolder.view4.setVisibility(View.VISIBLE);
                personViewHolder.view5.setVisibility(View.GONE);


                personViewHolder.tvPrNameHd.setText("Account Holder Name");
                personViewHolder.tvPrDobHd.setText("IFSC");
                personViewHolder.tvPrInvTypeHd.setText("Account Type");
                personViewHolder.tvPrNationalityHd.setText("Account No");
                personViewHolder.tvPrFatherSpousNameHd.setText("Bank & Branch");

                personViewHolder.tvPrName.setText(getMyProfileList.get(i).getAccount_holder_name());
                personViewHolder.tvPrDob.setText(getMyProfileList.get(i).getIfsc_code());
                personViewHolder.tvPrInvType.setText(getMyProfileList.get(i).getAccount_type());
                personViewHolder.tvPrNationality.setText(getMyProfileList.get(i).getAccount_number());
                personViewHolder.tvPrFatherSpousName.setText(getMyProfileList.get(i).getBank_name() + " / " + getMyProfileList.get(i).getBranch_name());


                personViewHolder.tvPrStatusHd.setVisibility(View.GONE);
                personViewHolder.tvPrOccupationHd.setVisibility(View.GONE);
                personViewHolder.tvPrGenderHd.setVisibility(View.GONE);
                personViewHolder.tvPrPolyticExposedHd.setVisibility(View.GONE);
                personViewHolder.tvPrRelatedToPolyticExposedHd.setVisibility(View.GONE);
                personViewHolder.tvPrFullAddressHd.setVisibility(View.GONE);
                personViewHolder.tvPrPanHd.setVisibility(View.GONE);

                personViewHolder.tvPrStatus.setVisibility(View.GONE);
                personViewHolder.tvPrOccupation.setVisibility(View.GONE);
                personViewHolder.tvPrGender.setVisibility(View.GONE);
                personViewHolder.tvPrPolyticExposed.setVisibility(View.GONE);
                personViewHolder.tvPrRelatedToPolyticExposed.setVisibility(View.GONE);
                personViewHolder.tvPrFullAddress.setVisibility(View.GONE);
                personViewHolder.tvPrPan.setVisibility(View.GONE);

                personViewHolder.view6.setVisibility(View.GONE);
                personViewHolder.view7.setVisibility(View.GONE);
                personViewHolder.view8.setVisibility(View.GONE);
                personViewHolder.view9.setVisibility(View.GONE);
                personViewHolder.view10.setVisibility(View.GONE);
                personViewHolder.view11.setVisibility(View.GONE);
                personViewHolder.view12.setVisibility(View.GONE);


            }

            if (getMyProfileList.get(i).getHeading().equals("address_of_correspondance")) {

                // Address section: three pairs, address, phone and pincode.
                personViewHolder.tvPrHeading.setText("Address of Correspondance");
                personViewHolder.tvPrNameHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrDobHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrInvTypeHd.setVisibility(View.VISIBLE);

                personViewHolder.tvPrName.setVisibility(View.VISIBLE);
                personViewHolder.tvPrDob.setVisibility(View.VISIBLE);
                personViewHolder.tvPrInvType.setVisibility(View.VISIBLE);


                personViewHolder.view1.setVisibility(View.VISIBLE);
                personViewHolder.view2.setVisibility(View.VISIBLE);
                personViewHolder.view3.setVisibility(View.VISIBLE);


                personViewHolder.tvPrNameHd.setText("Address");
                personViewHolder.tvPrDobHd.setText("Mobile No    ");
                personViewHolder.tvPrInvTypeHd.setText("Pincode");

                personViewHolder.tvPrName.setText(getMyProfileList.get(i).getInv_address() + getMyProfileList.get(i).getAddress_2() + ", " + getMyProfileList.get(i).getLocation_name() + "\n" + getMyProfileList.get(i).getState_name() + "," + getMyProfileList.get(i).getCountry_name());
                personViewHolder.tvPrDob.setText(getMyProfileList.get(i).getPhone());

                personViewHolder.tvPrInvType.setText(getMyProfileList.get(i).getPincode());


                // Hides every other pair and dividers 4 to 12.
                personViewHolder.tvPrNationalityHd.setVisibility(View.GONE);
                personViewHolder.tvPrNationalityHd.setVisibility(View.GONE);
                personViewHolder.tvPrFatherSpousNameHd.setVisibility(View.GONE);
                personViewHolder.tvPrStatusHd.setVisibility(View.GONE);
                personViewHolder.tvPrOccupationHd.setVisibility(View.GONE);
                personViewHolder.tvPrGenderHd.setVisibility(View.GONE);
                personViewHolder.tvPrPolyticExposedHd.setVisibility(View.GONE);
                personViewHolder.tvPrRelatedToPolyticExposedHd.setVisibility(View.GONE);
                personViewHolder.tvPrFullAddressHd.setVisibility(View.GONE);
                personViewHolder.tvPrPanHd.setVisibility(View.GONE);


                personViewHolder.tvPrNationality.setVisibility(View.GONE);
                personViewHolder.tvPrNationality.setVisibility(View.GONE);
                personViewHolder.tvPrFatherSpousName.setVisibility(View.GONE);
                personViewHolder.tvPrStatus.setVisibility(View.GONE);
                personViewHolder.tvPrOccupation.setVisibility(View.GONE);
                personViewHolder.tvPrGender.setVisibility(View.GONE);
                personViewHolder.tvPrPolyticExposed.setVisibility(View.GONE);
                personViewHolder.tvPrRelatedToPolyticExposed.setVisibility(View.GONE);
                personViewHolder.tvPrFullAddress.setVisibility(View.GONE);
                personViewHolder.tvPrPan.setVisibility(View.GONE);

                personViewHolder.view4.setVisibility(View.GONE);
                personViewHolder.view5.setVisibility(View.GONE);
                personViewHolder.view6.setVisibility(View.GONE);
                personViewHolder.view7.setVisibility(View.GONE);
                personViewHolder.view8.setVisibility(View.GONE);
                personViewHolder.view9.setVisibility(View.GONE);
                personViewHolder.view10.setVisibility(View.GONE);
                personViewHolder.view11.setVisibility(View.GONE);
                personViewHolder.view12.setVisibility(View.GONE);

            }

            if (getMyProfileList.get(i).getHeading().equals("NomineeData")) {

                // Session lookup for the fallback address used when the nominee's own address is
                // empty.
                sessionManager = new SessionManager(context);

                personViewHolder.tvPrHeading.setText("Nominee Details");

                personViewHolder.tvPrDobHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrInvTypeHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrNationalityHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrFatherSpousNameHd.setVisibility(View.VISIBLE);


                personViewHolder.tvPrDob.setVisibility(View.VISIBLE);
                personViewHolder.tvPrInvType.setVisibility(View.VISIBLE);
                personViewHolder.tvPrNationality.setVisibility(View.VISIBLE);
                personViewHolder.tvPrFatherSpousName.setVisibility(View.VISIBLE);

                personViewHolder.view2.setVisibility(View.VISIBLE);
                personViewHolder.view3.setVisibility(View.VISIBLE);
                personViewHolder.view5.setVisibility(View.VISIBLE);
                personViewHolder.view6.setVisibility(View.VISIBLE);
                // Divider 6 gets a fixed colour in this section, and nothing in the adapter resets
                // it on recycled holders.
                personViewHolder.view6.setBackgroundColor(Color.parseColor("#2196F3"));

                // The nominee section leaves the name pair hidden and uses the date-of-birth,
                // type, nationality and father/spouse pairs for name, relation, birth date and
                // address.
                personViewHolder.tvPrDobHd.setText("Nominee Name");
                personViewHolder.tvPrInvTypeHd.setText("Relationship with Investor");
                personViewHolder.tvPrNationalityHd.setText("Nominee Date of Birth");
                personViewHolder.tvPrFatherSpousNameHd.setText("Nominee Address");

                personViewHolder.tvPrDob.setText(getMyProfileList.get(i).getName());
                personViewHolder.tvPrInvType.setText(getMyProfileList.get(i).getRelation_with_investor());
                personViewHolder.tvPrNationality.setText(getMyProfileList.get(i).getDate_of_birth());

                String nomAddrs=getMyProfileList.get(i).getAddress();
                // An empty nominee address falls back to the user's address from the session.
                if (!nomAddrs.equals("")) {
                    String NOM_ADD = getMyProfileList.get(i).getAddress();
                    personViewHolder.tvPrFatherSpousName.setText(NOM_ADD);
                } else {
                    String nom_address = sessionManager.getUser_address();
                    personViewHolder.tvPrFatherSpousName.setText(nom_address);
                }


                personViewHolder.tvPrName.setVisibility(View.GONE);
                personViewHolder.tvPrNameHd.setVisibility(View.GONE);
                personViewHolder.tvPrStatusHd.setVisibility(View.GONE);
                personViewHolder.tvPrOccupationHd.setVisibility(View.GONE);
                personViewHolder.tvPrGenderHd.setVisibility(View.GONE);
                personViewHolder.tvPrPolyticExposedHd.setVisibility(View.GONE);
                personViewHolder.tvPrRelatedToPolyticExposedHd.setVisibility(View.GONE);
                personViewHolder.tvPrFullAddressHd.setVisibility(View.GONE);
                personViewHolder.tvPrPanHd.setVisibility(View.GONE);


                personViewHolder.tvPrName.setVisibility(View.GONE);
                personViewHolder.tvPrStatus.setVisibility(View.GONE);
                personViewHolder.tvPrOccupation.setVisibility(View.GONE);
                personViewHolder.tvPrGender.setVisibility(View.GONE);
                personViewHolder.tvPrPolyticExposed.setVisibility(View.GONE);
                personViewHolder.tvPrRelatedToPolyticExposed.setVisibility(View.GONE);
                personViewHolder.tvPrFullAddress.setVisibility(View.GONE);
                personViewHolder.tvPrPan.setVisibility(View.GONE);

                personViewHolder.view1.setVisibility(View.GONE);
                personViewHolder.view4.setVisibility(View.GONE);
                personViewHolder.view7.setVisibility(View.GONE);
                personViewHolder.view8.setVisibility(View.GONE);
                personViewHolder.view9.setVisibility(View.GONE);
                personViewHolder.view10.setVisibility(View.GONE);
                personViewHolder.view11.setVisibility(View.GONE);
                personViewHolder.view12.setVisibility(View.GONE);

            }

            /** MY Goals**/

            if (getMyProfileList.get(i).getHeading().equals("myGoals")) {
                // Goal rows show the delete button and put the goal title in the heading. Date,
                // monthly amount and target amount take the next three pairs.
                int poss = i + 1;
                personViewHolder.imgBTnDltGoal.setVisibility(View.VISIBLE);

                personViewHolder.tvPrDobHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrInvTypeHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrNationalityHd.setVisibility(View.VISIBLE);
                personViewHolder.tvPrFatherSpousNameHd.setVisibility(View.VISIBLE);


                personViewHolder.tvPrName.setVisibility(View.VISIBLE);
                personViewHolder.tvPrDob.setVisibility(View.VISIBLE);
                personViewHolder.tvPrInvType.setVisibility(View.VISIBLE);
                personViewHolder.tvPrNationality.setVisibility(View.VISIBLE);
                personViewHolder.tvPrFatherSpousName.setVisibility(View.VISIBLE);


                personViewHolder.view1.setVisibility(View.GONE);
                personViewHolder.view2.setVisibility(View.GONE);
                personViewHolder.view3.setVisibility(View.VISIBLE);
                personViewHolder.view4.setVisibility(View.VISIBLE);
                personViewHolder.view5.setVisibility(View.GONE);
                personViewHolder.view6.setVisibility(View.VISIBLE);

                personViewHolder.tvPrInvTypeHd.setText("Date");
                personViewHolder.tvPrNationalityHd.setText("Monthly Amount");
                personViewHolder.tvPrFatherSpousNameHd.setText("Amount");

                personViewHolder.tvPrHeading.setText(getMyProfileList.get(i).getMyGoaltitle());
                personViewHolder.tvPrInvType.setText(getMyProfileList.get(i).getMyGoalDate());
                personViewHolder.tvPrNationality.setText(getMyProfileList.get(i).getMyMonthlyAmt());
                personViewHolder.tvPrFatherSpousName.setText(getMyProfileList.get(i).getMyGoalAmt());

                // The date-of-birth value and its label are hidden here, after being set visible
                // above, so only the three goal pairs remain.
                personViewHolder.tvPrDob.setVisibility(View.GONE);
                personViewHolder.tvPrNameHd.setVisibility(View.GONE);
                personViewHolder.tvPrOccupationHd.setVisibility(View.GONE);
                personViewHolder.tvPrGenderHd.setVisibility(View.GONE);
                personViewHolder.tvPrPolyticExposedHd.setVisibility(View.GONE);
                personViewHolder.tvPrRelatedToPolyticExposedHd.setVisibility(View.GONE);
                personViewHolder.tvPrFullAddressHd.setVisibility(View.GONE);
                personViewHolder.tvPrPanHd.setVisibility(View.GONE);

                personViewHolder.tvPrStatusHd.setVisibility(View.GONE);
                personViewHolder.tvPrDobHd.setVisibility(View.GONE);


                personViewHolder.tvPrName.setVisibility(View.GONE);
                personViewHolder.tvPrOccupation.setVisibility(View.GONE);
                personViewHolder.tvPrGender.setVisibility(View.GONE);
                personViewHolder.tvPrPolyticExposed.setVisibility(View.GONE);
                personViewHolder.tvPrRelatedToPolyticExposed.setVisibility(View.GONE);
                personViewHolder.tvPrFullAddress.setVisibility(View.GONE);
                personViewHolder.tvPrPan.setVisibility(View.GONE);


                personViewHolder.tvPrStatus.setVisibility(View.GONE);
                personViewHolder.view7.setVisibility(View.GONE);
                personViewHolder.view8.setVisibility(View.GONE);
                personViewHolder.view9.setVisibility(View.GONE);
                personViewHolder.view10.setVisibility(View.GONE);
                personViewHolder.view11.setVisibility(View.GONE);
                personViewHolder.view12.setVisibility(View.GONE);

            }

        } else if (chk == 9009) {
            /** My Sips **/

            personViewHolder.tvTitleHead.setText(getMySipsList.get(i).getScheme_description());
            // Months text is invested over total, for example "4/12".
            personViewHolder.tvTitleHead.setTextSize(14);
            personViewHolder.tvNextSipDate.setText(getMySipsList.get(i).getNext_investment_date());
            personViewHolder.tvMySipAmt.setText(getMySipsList.get(i).getAmount());
            personViewHolder.tvSipMonths.setText(getMySipsList.get(i).getNo_of_invested_months() + "/" + getMySipsList.get(i).getNo_of_months());

            // Parsing and reformatting the next date normalises it to yyyy-MM-dd before it goes to
            // getCountOfDays.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date myDate = dateFormat.parse(getMySipsList.get(i).getNext_investment_date());
                String date = dateFormat.format(myDate);

                /*Current date*/
                Date c = Calendar.getInstance().getTime();
                System.out.println("Current time => " + c);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String curruntdate = df.format(c);
                // Days from today to the next SIP date. Skip is allowed only when that is 30 or
                // fewer: a date 45 days ahead disables it, one 10 days ahead enables it.
                String diff = getCountOfDays(curruntdate, date);
                int diffInInt = Integer.parseInt(diff);
                if (diffInInt > 30)
                    personViewHolder.btnMySipSkip.setEnabled(false);
                else
                    personViewHolder.btnMySipSkip.setEnabled(true);


            } catch (ParseException e) {
                // An unparseable date is only printed, so the skip button keeps whatever state the
                // holder already had.
                e.printStackTrace();
            }
        } else if (chk == 500) {
            /** Disclosures **/
            personViewHolder.discloserName.setText(getMyDisclosuresList.get(i).getName());
            // Disclosure rows copy five text fields straight from the DTO.
            personViewHolder.AmcName.setText(getMyDisclosuresList.get(i).getAmcName());
            personViewHolder.upFront.setText(getMyDisclosuresList.get(i).getUpFront());
            personViewHolder.TrailFirstYear.setText(getMyDisclosuresList.get(i).getTrailFirstYear());
            personViewHolder.TrailSecondYear.setText(getMyDisclosuresList.get(i).getTrailSecondYear());
        } else {
            // Fallback mode reads rvListForNomimee and adds Relation, Percentage and DOB prefixes.
            // City and state are joined with ", ".
            HashMap<String, String> map = rvListForNomimee.get(i);
            personViewHolder.tvTitle.setText(map.get("NOM_NAME_KEY"));
            personViewHolder.tvDescription.setText("Relation: " + map.get("NOM_RELATION_KEY"));
            personViewHolder.tvPer.setText("Percentage: " + map.get("NOM_PERCENTAGE_KEY"));
            personViewHolder.tvAdd1.setText(map.get("NOM_ADD1_KEY"));
            personViewHolder.tvAdd2.setText(map.get("NOM_ADD2_KEY"));
            personViewHolder.tvCityState.setText(map.get("NOM_CITY_KEY") + ", " + map.get("NOM_STATE_KEY"));
            personViewHolder.tvDob.setText("DOB: " + map.get("NOM_DOB_KEY"));
        }
    }


    /**
     * Returns the size of the list for the active mode, or 0 for any mode without a branch.
     * Because these are separate ifs, a later match overrides an earlier one. A null list for the
     * active mode throws here.
     */
    @Override
    public int getItemCount() {
        int ar = 0;
        if (chk == 1) {
            ar = supplierEnqs.size();
        }
        if (chk == 2) {
            ar = getFundInvDtoList.size();
        }
        if (chk == 3) {
            ar = getInvHistoryDtoList.size();
        }
        if (chk == 89) {
            ar = getCapitalGainDtoList.size();
        }
        if (chk == 4) {
            ar = rvListForNomimee.size();
        }
        if (chk == 100) {
            ar = getMyProfileList.size();
        }
        if (chk == 9) {
            ar = getMyProfileList.size();
        }
        if (chk == 101) {
            ar = arrListForNomimee.size();
            // Nominee modes report at least one row, so an empty list still shows the placeholder
            // row with the add button.
            if (ar == 0) {
                ar = 1;
            }

        }
        if (chk1 == 101) {
            ar = arrListForNomimee.size();
            if (ar == 0) {
                ar = 1;
            }

        }
        if (chk == 1001) {
            ar = getCancelModifyList.size();
        }
        if (chk == 1022) {
            ar = getCancelModifyList.size();
        }
        if (chk == 500) {

            ar = getMyDisclosuresList.size();

        }

        if (chk == 9009) {

            ar = getMySipsList.size();
        }
        return ar;
    }

    /**
     * Deletes from the shared nominee list and zeroes MyProfileMainAct.nomTotalPercentage.
     */
    public void remove(int position) {
        arrListForNomimee.remove(position);
        MyProfileMainAct.nomTotalPercentage = 0;
        // When the last nominee goes, the count stays 1 because of the placeholder row. The
        // position is rebound as the empty-state row instead of being removed.
        if (arrListForNomimee.isEmpty()) {
            notifyItemChanged(position);
        } else {
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes the profile row and animates its removal. It serves both goal deletion (chk 100) and
     * nominee deletion (chk 9).
     */
    public void removeMyGoal(int position) {
        getMyProfileList.remove(position);
        notifyItemRemoved(position);
    }

    /*For Go to Next Activity*/
    public static void gotonext() {
        // Opens the main screen using the static context left by the most recent constructor that
        // set it.
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Returns, as text, the whole days from the later of the created date and today up to the
     * expire date. With created at today and expire 45 days ahead it returns "45". A created date
     * in the past still counts from today, and an earlier expire date gives a negative number.
     */
    public String getCountOfDays(String createdDateString, String expireDateString) {

        // Both inputs must be yyyy-MM-dd. A parse failure is printed and not rethrown.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date createdConvertedDate = null, expireCovertedDate = null, todayWithZeroTime = null;
        try {
            createdConvertedDate = dateFormat.parse(createdDateString);
            expireCovertedDate = dateFormat.parse(expireDateString);

            Date today = new Date();

            // Formatting and re-parsing today drops the time of day, so the comparison is between
            // dates only.
            todayWithZeroTime = dateFormat.parse(dateFormat.format(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int cYear = 0, cMonth = 0, cDay = 0;

        // Only a created date strictly after today is used as the start; otherwise counting starts
        // today.
        if (createdConvertedDate.after(todayWithZeroTime)) {
            Calendar cCal = Calendar.getInstance();
            cCal.setTime(createdConvertedDate);
            cYear = cCal.get(Calendar.YEAR);
            cMonth = cCal.get(Calendar.MONTH);
            cDay = cCal.get(Calendar.DAY_OF_MONTH);

        } else {
            Calendar cCal = Calendar.getInstance();
            cCal.setTime(todayWithZeroTime);
            cYear = cCal.get(Calendar.YEAR);
            cMonth = cCal.get(Calendar.MONTH);
            cDay = cCal.get(Calendar.DAY_OF_MONTH);
        }


        Calendar eCal = Calendar.getInstance();
        eCal.setTime(expireCovertedDate);

        int eYear = eCal.get(Calendar.YEAR);
        int eMonth = eCal.get(Calendar.MONTH);
        int eDay = eCal.get(Calendar.DAY_OF_MONTH);


        Calendar date1 = Calendar.getInstance();
        Calendar date2 = Calendar.getInstance();

        // clear() wipes every calendar field, including the time, before the date is set, so both
        // instants fall at local midnight.
        date1.clear();
        date1.set(cYear, cMonth, cDay);
        date2.clear();
        date2.set(eYear, eMonth, eDay);

        long diff = date2.getTimeInMillis() - date1.getTimeInMillis();

        // Milliseconds divided by 86,400,000 gives days, and the int cast truncates toward zero.
        float dayCount = (float) diff / (24 * 60 * 60 * 1000);

        return ("" + (int) dayCount);
    }

    /**
     * Plain message dialog whose OK button just closes it.
     */
    public void MyAlertBox_pdf(String msg, Context cont) {

        new AlertDialog.Builder(cont).setMessage(msg).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();

    }

    /*Delete nominee after confirmation*/
    public void showMyAlert_delNominee(Context context, final String msg, final int pos) {


        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The id is read before remove, because removal shifts later rows into this
                // position. The id must be numeric, or Integer.valueOf throws.
                String nominee_details_id1 = arrListForNomimee.get(pos).get("nominee_details_id");
                int nomId = Integer.valueOf(nominee_details_id1);
                remove(pos);
                MyProfileMainAct myProfileMainAct = new MyProfileMainAct();
                // Asks the profile screen held in the static MyProfileMainAct.myAct to send the
                // update, passing code 6 and the nominee id.
                myProfileMainAct.updateMyProfile(6, MyProfileMainAct.myAct, nomId);

                dialog.cancel();
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();

    }



    /*show My Alert Box*/
    public void showMyAlertBox(Context context, final String msg, final int pos) {

        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // In mode 100 the goal's id and title are read before the row is removed, then
                // handed to MyGoalsCombined.deleteMyGoal together with its static screen
                // reference.
                if (chk == 100) {
                    String goalIdForRemove = getMyProfileList.get(pos).getMyGoalId();
                    String goalTitleForRemove = getMyProfileList.get(pos).getMyGoaltitle();
                    removeMyGoal(pos);
                    MyGoalsCombined myGoalsCombined = new MyGoalsCombined();
                    myGoalsCombined.deleteMyGoal(MyGoalsCombined.myAct, goalIdForRemove, goalTitleForRemove);
                } else if (chk == 9) {
                    // In mode 9 the nominee id is taken before the row is removed.
                    int nomId = Integer.valueOf(getMyProfileList.get(pos).getNominee_details_id());
                    removeMyGoal(pos);
                    // Creates the static request queue if it does not exist yet, before asking the
                    // profile screen for the update.
                    if (MyProfileMainAct.requestQueue == null) {
                        MyProfileMainAct.requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                    }
                    // The context passed to this dialog must be an Activity here because of the
                    // cast.
                    new MyProfileMainAct().updateMyProfile(6, (Activity) context, nomId);
                }
                dialog.cancel();
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();

    }

    /*cancel modify sip*/
    public void showCancelConfirmAlertBox(final Activity context, final String msg, final int pos, final int action) {

        // The context parameter hides the static field and is used only to build the dialog. The
        // actions themselves use the activity field.
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Action 1 cancels the pending investment for this row, 2 skips the SIP
                // (stopOrSkipMySip code 2) and 3 stops it (code 1).
                if (action == 1) {
                    CancelModifyMainAct cancelModifyMainAct = new CancelModifyMainAct();
                    String planTyp = getCancelModifyList.get(pos).getinvestment_plan();
                    String batchId = getCancelModifyList.get(pos).getBatch_id();
                    cancelModifyMainAct.cancelMyInvestment(planTyp, batchId, activity);

                } else if (action == 2) {
                    MySipsMainActivity mySipsMainActivity = new MySipsMainActivity();
                    String monthlyInvId = getMySipsList.get(pos).getMonthly_investment_id();
                    mySipsMainActivity.stopOrSkipMySip(activity, monthlyInvId, 2);

                } else if (action == 3) {
                    MySipsMainActivity mySipsMainActivity = new MySipsMainActivity();
                    String monthlyInvId = getMySipsList.get(pos).getMonthly_investment_id();
                    mySipsMainActivity.stopOrSkipMySip(activity, monthlyInvId, 1);

                }

                dialog.cancel();
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();

    }


    /*For Sending OTP to mob*/
    public void getOtpInfo(final String flag, final int getposition) {

        // The request body carries the user code from the session under "userId". activity must be
        // set, which only the Activity-taking constructors do.
        JSONObject jsonObject = new JSONObject();
        sessionManager = new SessionManager(activity);
        String userId = sessionManager.getUserCode();
        try {
            jsonObject.put("userId", userId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Server endpoint built from the base address in StaticValues plus a fixed path.
        final String url = StaticValues.SERVER_GLOBLE_IP + "/preferences/appSendOtpTOClient";
        // A new queue is created per request and stopped in either callback once the response or
        // error arrives.
        final RequestQueue requestQueue = Volley.newRequestQueue(activity);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject resposeJsonObj) {
                        requestQueue.stop();
                        String resMsg = "";
                        try {
                            // Only success "true" stores the code and opens the entry dialog.
                            // "false" shows a toast. A response without "success" does nothing
                            // further.
                            if (resposeJsonObj.has("success")) {
                                if (resposeJsonObj.getString("success").equals("true")) {
                                    otpResult = resposeJsonObj.getString("otp");

                                    utilitiesPrasenterImplement.dismissProgressDialog();
                                    // The entry dialog is recognised by this exact message text,
                                    // so the wording must match the check in
                                    // showOtpConfirmationAlertBox.
                                    showOtpConfirmationAlertBox(activity, "Enter OTP here", getposition, flag);
                                } else if (resposeJsonObj.getString("success").equals("false")) {
                                    utilitiesPrasenterImplement.dismissProgressDialog();
                                    utilitiesPrasenterImplement.makeMyToast(activity, "Unable to send OTP. Please try again.");
                                }

                            }

                        } catch (Exception e) {
                            // Any JSON or UI exception in the handler is logged after the progress
                            // dialog is dismissed.
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            Log.e("log_tag", "Error parsing data " + e.toString());
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                String resMsg = "Something went Wrong !!";
                utilitiesPrasenterImplement.dismissProgressDialog();
                // The error toast uses the static context, not the activity that sent the request.
                utilitiesPrasenterImplement.makeMyToast(context, resMsg);
            }
        }

        );
        // Caching is turned off so each tap asks the server for a new code.
        request.setShouldCache(false);

        // Each attempt waits 30000 ms, that is 30 seconds, with Volley's default retry count and
        // backoff.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        request.setRetryPolicy(policy);
        requestQueue.add(request);
    }

    /*Show Alert for OTP CONFIMATION*/
    public void showOtpConfirmationAlertBox(final Context context, final String msg, final int getposition, final String flag) {
        // A fresh helper is created on each call. getOtpInfo's callbacks depend on it, so this
        // dialog must run before any OTP request.
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        final View promptsView;

        // The message decides the mode. "Enter OTP here" adds the input field and makes the
        // negative button resend; any other message asks for permission to send a code.
        if (msg.equals("Enter OTP here")) {
            promptsView = LayoutInflater.from(context).inflate(R.layout.otp_take_input_dialog, null);
            alertDialogBuilder.setView(promptsView);
            etOtpInput = (EditText) promptsView.findViewById(R.id.et_otp_input);
        }

        alertDialogBuilder.setMessage(msg).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // In entry mode, Yes compares the typed text with the stored code by exact string
                // match, with no trimming.
                if (msg.equals("Enter OTP here")) {
                    String getOtpFromEt = etOtpInput.getText().toString();
                    if (getOtpFromEt.equals(otpResult)) {
                        // A match sets the static flag, then the flag argument chooses modify,
                        // skip (a further confirmation) or instant withdraw.
                        otp_flag = 1;
                        if (flag.equals("modify")) {
                            MySipsMainActivity mySipsMainActivity = new MySipsMainActivity();
                            // Modify reads the SIP row at the saved position, so the list must
                            // still hold that row when the code is entered.
                            String monthlyInvstId = getMySipsList.get(getposition).getMonthly_investment_id();
                            String next_date = getMySipsList.get(getposition).getNext_investment_date();
                            mySipsMainActivity.updateMySips(activity, monthlyInvstId, next_date);
                        } else if (flag.equals("skip")) {
                            showCancelConfirmAlertBox(activity, "Do you really want to Skip SIP ?", getposition, 2);
                        } else if (flag.equals("withdraw")) {
                            WithdrawMainActivity withdrawMainActivity = new WithdrawMainActivity();
                            withdrawMainActivity.gotoInstantWithdraw(activity);


                        }
                    } else {
                        // A wrong code only shows a toast. The dialog closes and the user must ask
                        // for a new one.
                        Toast.makeText(context, "Wrong OTP Entered !!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // In request mode Yes checks the network first. The context must be an
                    // Activity for the cast.
                    boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable((Activity) context);
                    if (netStatus) {
                        getOtpInfo(flag, getposition);
                    } else {
                        utilitiesPrasenterImplement.showMyAlertBox((Activity) context,
                                "Please Check Your Internet Connection");
                    }
                }

            }
        });
        if (msg.equals("Enter OTP here")) {
            // In entry mode the negative button resends the code; after a successful resend
            // getOtpInfo opens a new entry dialog.
            alertDialogBuilder.setNegativeButton(R.string.resend, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable((Activity) context);
                    if (netStatus) {
                        getOtpInfo(flag, getposition);
                    } else {
                        utilitiesPrasenterImplement.showMyAlertBox((Activity) context,
                                "Please Check Your Internet Connection");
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
        // Not cancelable, so back or an outside tap cannot dismiss it; only the buttons can.
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    /*Get Last pos*/
    public int getLastFriend() {
        // The row count of the nominee list. onBindViewHolder treats position i as the last row
        // when i + 1 equals this.
        return arrListForNomimee.size();
    }

}
