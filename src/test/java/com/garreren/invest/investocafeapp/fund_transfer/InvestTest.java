/*
 * Drives the app's investment flow from the home screen's Equity tab through the fund screen to
 * the success page or the payment page. Each test checks what the screens show and what was stored
 * for the investor. signIn fills the shared inv and main fields. begin, fundScreen, amount,
 * pickDate and submit are then called in that order, each picking up the screen the previous step
 * opened. The fund screen's list, adapter and list view are static fields of
 * FundTransferAfterStartActivity, so the helpers read them directly rather than through a screen
 * instance.
 */
package com.garreren.invest.investocafeapp.fund_transfer;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.dashboard.BeginInvestmentActivity;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.my_profile.MyFrontProfile;
import com.garreren.invest.investocafeapp.payment.PaymentByWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import backend.State;

import static com.garreren.invest.investocafeapp.dashboard.FundTabsTest.funds;
import static com.garreren.invest.investocafeapp.dashboard.FundTabsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InvestTest extends AppTestCase {
    /**
     * Set by signIn; the tests read back its data map and its "orders" and "sips" lists to see
     * what a purchase stored.
     */
    State.Investor inv;
    MainActivity main;

    /**
     * Putting "fatca" to "1" before signing in makes the investor count as declared, so the Begin
     * screen hides the declaration checkbox; pass false to test that checkbox.
     */
    private void signIn(boolean fatcaDone) {
        inv = registered("asha@example.com", "secret12");
        if (fatcaDone) inv.data.put("fatca", "1");
        main = home("asha@example.com", "secret12");
    }

    /** Taps Begin on the home's Equity tab. */
    private BeginInvestmentActivity begin() {
        // The fund tabs are opened first so that tab 0 exists before its Begin button is looked
        // up.
        shadowOf(main).clickMenuItem(R.id.menu_home_fund_tabs);
        tab(main, 0).getView().findViewById(R.id.btn_begin).performClick();
        return follow(main);
    }

    /** One-time or monthly, then auto-debit or net banking: the fund screen once its funds have come. */
    private FundTransferAfterStartActivity fundScreen(BeginInvestmentActivity begin, int kind, int mode) {
        click(begin, kind);
        StartFundTransfer start = follow(begin);
        click(start, mode);
        FundTransferAfterStartActivity screen = follow(start);
        // The funds load asynchronously; until the list view has an adapter, amount() would read a
        // null adapter.
        waitFor(() -> FundTransferAfterStartActivity.lvDetails.getAdapter() != null);
        return screen;
    }

    /** Touches a fund's amount and types it into the app's "Enter Amt Here" dialog. */
    private static void amount(int row, String amount) {
        // A fresh row view is built from the static adapter with no view to reuse, so the touch
        // reaches the listener bound to that row's fund.
        View r = FundTransferAfterStartActivity.adapter.getView(row, null, FundTransferAfterStartActivity.lvDetails);
        // A single ACTION_DOWN is enough to open the amount dialog, which is then fetched as the
        // latest alert dialog.
        r.findViewById(R.id.amt_for_inv).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.editTextDialogUserInput)).setText(amount);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the OK click, such as recomputing the
        // total or showing a refusal toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String pickDate(FundTransferAfterStartActivity screen, LocalDate d) {
        click(screen, R.id.btn_fta_date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // LocalDate numbers months 1 to 12 while the picker uses 0 to 11, so March (3) is set as
        // 2.
        dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date button shows the chosen day as dd-MM-yyyy; that text is returned so tests can
        // match it in the success message.
        assertEquals(d.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(screen, R.id.btn_fta_date));
        return text(screen, R.id.btn_fta_date);
    }

    private static SuccessPageForFundTransfer submit(FundTransferAfterStartActivity screen) {
        // Only a click that should open the next screen goes through starts; clicks expected to
        // stop on a validation alert are plain.
        starts(() -> click(screen, R.id.btn_fta_submit));
        return follow(screen);
    }

    @Test
    public void oneTimeInvestmentInTwoEquityFundsShowsInTheEquityTab() {
        signIn(false);
        BeginInvestmentActivity begin = begin();
        // This investor signed in without fatca, so the checkbox shows and the one-time button
        // stays disabled until the box is ticked.
        CheckBox fatca = (CheckBox) begin.findViewById(R.id.checkbox_fatka_declaration);
        assertTrue(fatca.isShown());
        assertFalse(begin.findViewById(R.id.btn_one_time_inv).isEnabled());
        fatca.performClick();
        waitFor(() -> fatca.getVisibility() == View.GONE);
        // Ticking the box stores "1", which is why the second begin() shows no checkbox and an
        // enabled button.
        assertEquals("1", inv.data.get("fatca"));
        begin.finish();
        begin = begin();
        assertEquals(View.GONE, begin.findViewById(R.id.checkbox_fatka_declaration).getVisibility());
        assertTrue(begin.findViewById(R.id.btn_one_time_inv).isEnabled());

        FundTransferAfterStartActivity screen = fundScreen(begin, R.id.btn_one_time_inv, R.id.btn_auto_transfer);
        assertEquals("Select Funds", screen.getSupportActionBar().getTitle());
        // Two Equity funds are listed; rows 0 and 1 get 5000 and 2000, which the total field sums
        // to 7000.
        assertEquals(2, FundTransferAfterStartActivity.adapter.getCount());
        amount(0, "5000");
        amount(1, "2000");
        assertEquals("7000", text(screen, R.id.et_fta_total));
        String day = pickDate(screen, LocalDate.now().plusDays(3));
        SuccessPageForFundTransfer done = submit(screen);
        assertEquals("Rs. 7000 invested in Equity funds effect from " + day, text(done, R.id.tvtitle_i));
        List<Map<String, Object>> orders = inv.list("orders");
        // One order is stored per fund given an amount: two funds, two orders.
        assertEquals(2, orders.size());
        assertEquals("One Time", orders.get(0).get("investment_plan_type"));
        assertEquals("scheduled", orders.get(1).get("status"));

        // Clearing the static list first lets the wait below tell a fresh dashboard load apart
        // from data left by an earlier one.
        MyFrontProfile.getFundInvDtoList = null;
        click(done, R.id.btn_dashboard_go);
        main = follow(done);
        waitFor(() -> MyFrontProfile.getFundInvDtoList != null);
        shadowOf(main).clickMenuItem(R.id.menu_home_fund_tabs);
        assertEquals(List.of("Sample Bluechip Equity Fund", "Sample Midcap Equity Fund"), funds(tab(main, 0)));
    }

    @Test
    public void monthlySipIsRecordedWithItsDateAndMonths() {
        signIn(true);
        BeginInvestmentActivity begin = begin();
        assertEquals(View.GONE, begin.findViewById(R.id.checkbox_fatka_declaration).getVisibility());
        FundTransferAfterStartActivity screen = fundScreen(begin, R.id.btn_monthly_sip, R.id.btn_auto_transfer);
        // Only row 1 gets an amount, so the single SIP is for that fund.
        amount(1, "1500");
        LocalDate day = LocalDate.now().plusDays(5);
        pickDate(screen, day);
        click(screen, R.id.btn_fta_submit);
        // With amount and date already set, the missing month count is the check that stops this
        // submit.
        assertEquals("Enter the number of months", alertMessage());
        ((EditText) screen.findViewById(R.id.et_fta_months)).setText("12");
        submit(screen);
        Map<String, Object> sip = inv.list("sips").get(0);
        assertEquals("Sample Midcap Equity Fund", sip.get("scheme_description"));
        assertEquals("1500", sip.get("amount"));
        assertEquals("12", sip.get("no_of_months"));
        // The stored date is ISO yyyy-MM-dd, from LocalDate.toString, unlike the dd-MM-yyyy shown
        // on the button.
        assertEquals(day.toString(), sip.get("next_investment_date"));
        assertEquals("SIP Monthly", inv.list("orders").get(0).get("investment_plan_type"));
    }

    @Test
    public void amountsAreCheckedAgainstTheFundsMinimums() {
        signIn(true);
        FundTransferAfterStartActivity screen = fundScreen(begin(), R.id.btn_one_time_inv, R.id.btn_auto_transfer);
        // The checks run in order: with nothing entered the date is reported first, and once a
        // date is set the missing amount is reported.
        click(screen, R.id.btn_fta_submit);
        assertEquals("Select Date", alertMessage());
        pickDate(screen, LocalDate.now().plusDays(2));
        click(screen, R.id.btn_fta_submit);
        assertEquals("Enter the amount to invest", alertMessage());
        // 500 is under this fund's 1000 minimum, so a toast refuses it and the total stays 0.
        amount(0, "500");
        assertEquals("Minimum investment amount for this fund should be more than or equal to Rs.1000", toast());
        assertEquals("0", text(screen, R.id.et_fta_total));
        // A very large amount is refused too; then 1000, exactly the minimum, is accepted.
        amount(0, "50000000000");
        assertEquals("0", text(screen, R.id.et_fta_total));
        amount(0, "1000");
        assertEquals("1000", text(screen, R.id.et_fta_total));
        // Each listed fund carries a details link built from the server address and the fund id,
        // 11 for row 0.
        assertEquals(backend.url() + "/purchase/fundDetails/11", FundTransferAfterStartActivity.list.get(0).get("fundDetailsLink"));

        // Opens the fund screen directly with the extras the start screen would pass, here with id
        // "3", whose funds take amounts only in steps of 500.
        Intent taxSaving = new Intent(main, FundTransferAfterStartActivity.class).putExtra("KEY_FOR_MUTUL_ID", "3")
                .putExtra("KEY_FOR_INV", "oneTimeInvestment").putExtra("KEY_FOR_CLICK", 1).putExtra("KEY_FOR_TRANSFER_MODE", "auto");
        screen = Robolectric.buildActivity(FundTransferAfterStartActivity.class, taxSaving).setup().get();
        waitFor(() -> FundTransferAfterStartActivity.lvDetails.getAdapter() != null && FundTransferAfterStartActivity.adapter.getCount() == 2);
        amount(0, "1200");
        // 1200 is not a multiple of 500 and is refused; 1500, three steps of 500, is accepted.
        assertEquals("Amount should be multiple of 500", toast());
        assertEquals("0", text(screen, R.id.et_fta_total));
        amount(0, "1500");
        assertEquals("1500", text(screen, R.id.et_fta_total));
    }

    @Test
    public void netBankingTakesTheDeclarationThenOpensThePaymentPage() {
        signIn(true);
        FundTransferAfterStartActivity screen = fundScreen(begin(), R.id.btn_one_time_inv, R.id.btn_netBanking);
        // With net banking the date button is disabled, so no date is picked before submitting.
        assertFalse(screen.findViewById(R.id.btn_fta_date).isEnabled());
        amount(0, "2500");
        click(screen, R.id.btn_fta_submit);
        ThirdPartyCheckForNetBanking confirm = follow(screen);
        assertEquals("2500", text(confirm, R.id.tv_amt_total_valueforsubmit));
        // The OK button stays disabled until the declaration checkbox is ticked.
        assertFalse(confirm.findViewById(R.id.btn_ok_thrdchk).isEnabled());
        click(confirm, R.id.checkbox_thrdparty);
        starts(() -> click(confirm, R.id.btn_ok_thrdchk));
        PaymentByWebView pay = follow(confirm);
        Map<String, Object> order = inv.list("orders").get(0);
        assertEquals("netBanking", order.get("transfer_mode"));
        // The payment page loads the server's net banking URL for the batch id the order was
        // stored with.
        assertEquals(backend.url() + "/payment/netBanking/" + order.get("batch_id"),
                shadowOf((WebView) pay.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void aNetBankingPurchaseThatFailsIsReported() {
        signIn(true);
        FundTransferAfterStartActivity screen = fundScreen(begin(), R.id.btn_one_time_inv, R.id.btn_netBanking);
        amount(0, "2500");
        click(screen, R.id.btn_fta_submit);
        ThirdPartyCheckForNetBanking confirm = follow(screen);
        click(confirm, R.id.checkbox_thrdparty);
        // Pointing the server address at a local port where nothing answers makes the purchase
        // request fail.
        StaticValues.SERVER_GLOBLE_IP = "http://127.0.0.1:1";
        click(confirm, R.id.btn_ok_thrdchk);
        // The progress dialog is captured right after the click, so the test can check that it is
        // dismissed once the failure shows.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> "Failed to Process".equals(alertMessage()));
        assertFalse(progress.isShowing());
        assertTrue(inv.list("orders").isEmpty());
    }

    @Test
    public void declinedFatcaDeclarationStopsThePurchase() {
        inv = registered("asha@example.com", "secret12");
        // A "nationality" of "2" in the personal data makes the declaration be refused when it is
        // ticked.
        inv.map("personal").put("nationality", "2");
        main = home("asha@example.com", "secret12");
        BeginInvestmentActivity begin = begin();
        CheckBox fatca = (CheckBox) begin.findViewById(R.id.checkbox_fatka_declaration);
        fatca.performClick();
        waitFor(begin::isFinishing);
        // On refusal the screen finishes, unticks the box, keeps both plan buttons disabled,
        // stores no fatca flag and starts no other screen.
        assertTrue(toast().startsWith("FATCA declaration not accepted"));
        assertFalse(fatca.isChecked());
        assertFalse(begin.findViewById(R.id.btn_monthly_sip).isEnabled());
        assertFalse(begin.findViewById(R.id.btn_one_time_inv).isEnabled());
        assertEquals(null, inv.data.get("fatca"));
        assertEquals(null, shadowOf(begin).getNextStartedActivity());
    }
}
