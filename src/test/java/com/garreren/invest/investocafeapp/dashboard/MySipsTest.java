/*
 * Robolectric tests of the My SIPs screen: listing an investor's SIPs, stopping one, skipping a
 * month after an OTP check and modifying the amount or date. They also cover the refusals of a
 * wrong OTP, a lower amount and a weekend date. openMySips seeds two SIP maps into the backend
 * state, signs in and opens the screen, and the tests keep those same maps to check what the
 * backend changed. Each action that succeeds starts a new My SIPs activity, so the tests follow it
 * and run loaded before reading rows. The otp, yes and pick helpers drive the alert dialogs in the
 * order the app shows them.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MySipsTest extends AppTestCase {
    /**
     * Ten days ahead, so the next-investment dates are in the future whatever day the test runs.
     */
    static final LocalDate NEXT = LocalDate.now().plusDays(10);
    State.Investor inv;
    /**
     * The seeded SIP records; the backend edits these same maps, which is how the tests check
     * status, amount and next date.
     */
    Map<String, Object> equity, debt;

    /** Signs in an investor with two SIPs and opens My SIPs from the home menu. */
    private MySipsMainActivity openMySips() {
        inv = investor("ravi@example.com", "secret12", "finish");
        // A row shows description, next date, amount and invested/total months, so this record
        // renders as "... | 1500 | 3/24".
        equity = Backend.map("monthly_investment_id", "901", "batch_id", "77", "fund_id", "11", "fund_type_id", "1",
                "scheme_description", "Sample Bluechip Equity Fund - Growth", "amount", "1500", "no_of_months", "24",
                "no_of_invested_months", "3", "next_investment_date", NEXT.toString());
        debt = Backend.map("monthly_investment_id", "902", "batch_id", "78", "fund_id", "21", "fund_type_id", "2",
                "scheme_description", "Sample Short Term Debt Fund - Growth", "amount", "2000", "no_of_months", "12",
                "no_of_invested_months", "1", "next_investment_date", NEXT.plusDays(2).toString());
        // Added in this order, so equity is row 0 and debt row 1 until one is stopped.
        inv.list("sips").add(equity);
        inv.list("sips").add(debt);
        MainActivity main = (MainActivity) signIn(launch(), "ravi@example.com", "secret12");
        shadowOf(main).clickMenuItem(R.id.menu_home_my_sips);
        return loaded(follow(main));
    }

    private static MySipsMainActivity loaded(MySipsMainActivity sips) {
        RecyclerView rv = (RecyclerView) sips.findViewById(R.id.mysip_rv);
        // The adapter appears only once the list has loaded, so rows are not read from an empty
        // view.
        waitFor(() -> rv.getAdapter() != null);
        // A fixed 1080 by 1920 measure and layout makes the RecyclerView bind its view holders;
        // before a layout pass findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return sips;
    }

    private static View row(MySipsMainActivity sips, int pos) {
        return ((RecyclerView) sips.findViewById(R.id.mysip_rv)).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String rowText(MySipsMainActivity sips, int pos) {
        StringBuilder s = new StringBuilder();
        // Joins the four fields with " | ", leaving out the separator before the first.
        for (int id : new int[]{R.id.mysip_fundname, R.id.mysip_nextsipdate, R.id.mysip_amt, R.id.mysip_sipmonth})
            s.append(s.length() == 0 ? "" : " | ").append(((TextView) row(sips, pos).findViewById(id)).getText());
        return s.toString();
    }

    /** Waits for the alert with this message and taps Yes. */
    private static AlertDialog yes(String message) {
        // Waiting for this exact message means a dialog from an earlier step is never the one
        // pressed.
        waitFor(() -> message.equals(alertMessage()));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for dismissal keeps the next step from reading this dialog as the latest one.
        waitFor(() -> !d.isShowing());
        return d;
    }

    /** Taps the row's button, asks for the OTP and types the code (the one the stand-in sent, or a wrong one). */
    private void otp(MySipsMainActivity sips, int pos, int button, boolean right) {
        row(sips, pos).findViewById(button).performClick();
        // Skip and modify first ask whether to send an OTP; Yes sends it and then the entry dialog
        // appears.
        yes("For edit your profile, Send OTP to your registered mob no.");
        waitFor(() -> "Enter OTP here".equals(alertMessage()));
        // The code is the one the backend stored for the investor; prefixing "x" gives a code that
        // cannot match.
        String code = (String) inv.data.get("otp");
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_otp_input)).setText(right ? code : "x" + code);
        yes("Enter OTP here");
    }

    /** Opens the date dialog of the modify screen, sets the day and taps Choose. */
    private static void pick(ModifyMySips modify, LocalDate day) {
        click(modify, R.id.btn_date_updatemysip);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) d.findViewById(R.id.dialog_datepicker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !d.isShowing());
    }

    @Test
    public void stopOneSipSkipAMonthOfTheOtherAndRaiseItsAmount() {
        MySipsMainActivity sips = openMySips();
        assertEquals(2, ((RecyclerView) sips.findViewById(R.id.mysip_rv)).getAdapter().getItemCount());
        assertEquals("Sample Bluechip Equity Fund - Growth | " + NEXT + " | 1500 | 3/24", rowText(sips, 0));

        row(sips, 0).findViewById(R.id.btn_mysip_stop).performClick();
        // Confirming the stop starts a new My SIPs activity listing only the debt SIP, and the
        // equity record is marked stopped.
        starts(() -> yes("Do you really want to Stop SIP ?"));
        MySipsMainActivity after = loaded(follow(sips));
        assertEquals(1, ((RecyclerView) after.findViewById(R.id.mysip_rv)).getAdapter().getItemCount());
        assertTrue(rowText(after, 0).startsWith("Sample Short Term Debt Fund"));
        assertEquals("stopped", equity.get("status"));

        // After OTP and confirmation the debt SIP's next date moves one month, NEXT + 2 days + 1
        // month, while 2000 and 1/12 stay the same.
        otp(after, 0, R.id.btn_mysip_skip, true);
        starts(() -> yes("Do you really want to Skip SIP ?"));
        MySipsMainActivity skipped = loaded(follow(after));
        assertEquals("Sample Short Term Debt Fund - Growth | " + NEXT.plusDays(2).plusMonths(1) + " | 2000 | 1/12", rowText(skipped, 0));

        otp(skipped, 0, R.id.btn_mysip_modify, true);
        ModifyMySips modify = follow(skipped);
        // The form fills in the current amount, so the test waits for 2000 before raising it to
        // 2500.
        waitFor(() -> "2000".equals(text(modify, R.id.et_amt_mysipupdate)));
        ((EditText) modify.findViewById(R.id.et_amt_mysipupdate)).setText("2500");
        starts(() -> click(modify, R.id.btn_ok_modifymysip));
        assertEquals("Your SIP is successfully modified.", toast());
        MySipsMainActivity modified = loaded(follow(modify));
        assertTrue(rowText(modified, 0).contains(" | 2500 | 1/12"));
        assertEquals("2500", debt.get("amount"));
    }

    @Test
    public void aSipIsStoppedFromMySipsAfterALaterMySipsScreenIsClosed() {
        MySipsMainActivity sips = openMySips();
        // A second My SIPs screen is built, loaded and destroyed; a stop on the first screen must
        // still reach the backend afterward.
        ActivityController<MySipsMainActivity> later = Robolectric.buildActivity(MySipsMainActivity.class).setup();
        loaded(later.get());
        later.pause().stop().destroy();
        row(sips, 0).findViewById(R.id.btn_mysip_stop).performClick();
        starts(() -> yes("Do you really want to Stop SIP ?"));
        assertEquals("stopped", equity.get("status"));
    }

    @Test
    public void wrongOtpAndALowerAmountAreRefused() {
        MySipsMainActivity sips = openMySips();
        // Counting from here lets the check below see only requests sent after the wrong OTP.
        int before = backend.requests().size();
        otp(sips, 1, R.id.btn_mysip_skip, false);
        assertEquals("Wrong OTP Entered !!", toast());
        assertEquals(NEXT.plusDays(2).toString(), debt.get("next_investment_date"));
        // A wrong OTP leaves the next date unchanged and sends no skip request.
        assertFalse(backend.requests().subList(before, backend.requests().size()).toString().contains("appSkeepThisMonth"));

        otp(sips, 0, R.id.btn_mysip_modify, true);
        ModifyMySips modify = follow(sips);
        waitFor(() -> "1500".equals(text(modify, R.id.et_amt_mysipupdate)));
        ((EditText) modify.findViewById(R.id.et_amt_mysipupdate)).setText("1000");
        // 1000 is below the current 1500, so the form refuses it with an alert.
        click(modify, R.id.btn_ok_modifymysip);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("SIP Amount can't be reduce. You can opt to Increase the Amount of SIP through modify option",
                ((TextView) alert.findViewById(R.id.msg)).getText().toString());

        // The first Saturday at least two days ahead is refused: the button keeps "Select Date",
        // OK then alerts for a date, and after settling the amount is still 1500.
        pick(modify, LocalDate.now().plusDays(2).with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY)));
        assertEquals("Select Date", text(modify, R.id.btn_date_updatemysip));
        ((EditText) modify.findViewById(R.id.et_amt_mysipupdate)).setText("2000");
        click(modify, R.id.btn_ok_modifymysip);
        assertEquals("Select Date", alertMessage());
        settle();
        assertEquals("1500", equity.get("amount"));
    }

    @Test
    public void modifyOpenedWithoutNetworkTakesMonthsAndADate() {
        MySipsMainActivity sips = openMySips();
        otp(sips, 0, R.id.btn_mysip_modify, true);
        // With no active network, opening modify shows the connection alert, yet the months field
        // and date dialog still work.
        shadowOf((ConnectivityManager) sips.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ModifyMySips modify = follow(sips);
        assertEquals("Please Check Your Internet Connection", alertMessage());
        ((EditText) modify.findViewById(R.id.no_of_month_youwant)).setText("36");
        LocalDate day = LocalDate.now().plusDays(2);
        while (day.getDayOfWeek().getValue() > 5 || day.getDayOfMonth() > 28) day = day.plusDays(1);
        pick(modify, day);
        // An accepted date appears on the button as dd-MM-yyyy.
        assertEquals(day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(modify, R.id.btn_date_updatemysip));
    }

    @Test
    public void modifyWhoseSipDataComesBackEmptyIsNotLeftBehindItsProgress() {
        MySipsMainActivity sips = openMySips();
        otp(sips, 0, R.id.btn_mysip_modify, true);
        // From here the appDataForSIP request returns an empty fund list.
        backend.on("/ConfigSIP/appDataForSIP", q -> Backend.ok(true, "data", Backend.map("investFunds", List.of())));
        int before = backend.requests().size();
        follow(sips);
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        // Two requests follow the form opening; the second must be the holidays request, and the
        // progress dialog must be gone even with empty SIP data.
        waitForRequests(before, 2);
        assertEquals("/purchase/appHollidays", backend.requests().get(before + 1).get("path"));
        assertFalse(progress.isShowing());
    }
}
