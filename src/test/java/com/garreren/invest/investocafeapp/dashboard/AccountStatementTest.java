/*
 * Tests the Account screen reached from the home's fund types: date-range statements served as
 * PDFs, the funds-invested list, capital gains, and a funds-invested reply that arrives after the
 * screen is recreated. openAccount seeds an investor with three completed orders (200, 100 and 500
 * days old) and holdings in funds 11 and 21, signs in, and taps Account. It then waits for
 * MainActivity.idForAccount to become 1. pickDate drives each date picker dialog, and go waits for
 * the PDF viewer's intent, whose URL is fetched over HTTP so the PDF's text can be checked.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.helpin_classes.PdfOnWebView;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.CountDownLatch;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountStatementTest extends AppTestCase {
    /**
     * Fixed when the class loads; every seeded and picked date is an offset from it.
     */
    static final LocalDate TODAY = LocalDate.now();
    MainActivity main;

    /** Signs in an investor with three orders and two holdings and opens the Account from the fund types. */
    private void openAccount() {
        State.Investor inv = investor("asha@example.com", "secret12", "finish");
        inv.data.put("reg_date", TODAY.minusYears(3) + " 10:00:00");
        inv.data.put("bank", Backend.map("bank_name", "State Bank", "account_number", "1234567"));
        inv.list("nominees").add(Backend.map("percentage", "100"));
        // Each entry gives a fund id, an amount and how many days ago the order was made.
        String[][] orders = {{"11", "5000", "200"}, {"12", "3000", "100"}, {"31", "2000", "500"}};
        for (String[] o : orders) inv.list("orders").add(Backend.map("fund_id", o[0], "amount", o[1], "status", "completed",
                "request_date", TODAY.minusDays(Long.parseLong(o[2])) + " 11:00:00", "batch_id", backend.state.newId()));
        // invest returns the holding's map, and "since" dates fund 11's holding two years back for
        // the capital-gains split.
        backend.state.invest(inv, "11", 5000).put("since", TODAY.minusYears(2).toString());
        backend.state.invest(inv, "21", 3000);
        // The static value outlives earlier tests, so it is reset before signing in; openAccount
        // then waits for it to become 1.
        MainActivity.idForAccount = 0;
        main = (MainActivity) signIn(launch(), "asha@example.com", "secret12");
        shadowOf(main).clickMenuItem(R.id.menu_home_fund_types);
        // The fund types view is added after the menu click, so its Account button may not exist
        // at once.
        waitFor(() -> main.findViewById(R.id.btn_acnt) != null);
        click(main, R.id.btn_acnt);
        waitFor(() -> MainActivity.idForAccount == 1);
    }

    private void pickDate(int buttonId, LocalDate d) {
        click(main, buttonId);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, hence the minus one.
        dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button shows the picked date as d-M-yyyy, with no zero padding.
        assertEquals(d.format(DateTimeFormatter.ofPattern("d-M-yyyy")), text(main, buttonId));
    }

    /** Taps Go and returns the PDF viewer's intent. */
    private Intent go(int goId) {
        return starts(() -> click(main, goId));
    }

    private static String fetch(String url) throws Exception {
        // ISO-8859-1 maps every byte to one character, so binary PDF content decodes without error
        // and plain-text names can still be searched.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void statementOfADateRangeIsAPdfOfItsOrders() throws Exception {
        openAccount();
        click(main, R.id.ll_inv_his);
        click(main, R.id.btn_go);
        // Tapping Go before any dates are picked shows an alert and opens nothing.
        assertEquals("Select Date !!", alertMessage());

        // A 300-day range covers the orders from 200 and 100 days ago but not the one from 500
        // days ago.
        pickDate(R.id.btn_from_date, TODAY.minusDays(300));
        pickDate(R.id.btn_to_date, TODAY);
        Intent viewer = go(R.id.btn_go);
        String url = viewer.getStringExtra("PDF_URL");
        assertTrue(url.startsWith(StaticValues.PDF_PREFIX));
        String pdf = fetch(url);
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("Sample Bluechip Equity Fund") && pdf.contains("Sample Midcap Equity Fund"));
        assertFalse(pdf.contains("Sample Tax Saver Fund"));
        PdfOnWebView screen = follow(main);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The viewer shows a loading dialog; waiting for it to close lets the screen finish
        // loading before the test moves on.
        waitFor(() -> !loading.isShowing());
        assertEquals("Investment History", screen.getSupportActionBar().getTitle());

        // This 30-day window two years back holds none of the orders, so a toast appears instead
        // of a PDF.
        pickDate(R.id.btn_from_date, TODAY.minusYears(2));
        pickDate(R.id.btn_to_date, TODAY.minusYears(2).plusDays(30));
        click(main, R.id.btn_go);
        waitFor(() -> "No pending statements".equals(toast()));

        click(main, R.id.ll_tax_saving_statement);
        // 600 days covers all three orders, yet the tax-saving statement lists only the tax-saving
        // fund.
        pickDate(R.id.btn_from_date_txsave, TODAY.minusDays(600));
        pickDate(R.id.btn_to_date_txsave, TODAY);
        viewer = go(R.id.btn_go_txsave);
        assertEquals("Tax Saving Statment", viewer.getStringExtra("PDF_TITLE"));
        pdf = fetch(viewer.getStringExtra("PDF_URL"));
        assertTrue(pdf.contains("Sample Tax Saver Fund") && !pdf.contains("Sample Bluechip Equity Fund"));

        // The tax-saving fund picker, turned with the screen, still lists and fills the tax-saving funds.
        click(main, R.id.auto_selsect_fund_txsave);
        // Recreating while the picker is open checks that the new screen's picker still holds the
        // list and fills its own field.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ListView picker = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_for_showfund);
        picker.performItemClick(null, 1, 1);
        assertEquals("Sample Tax Saver Fund", Account.autoFundTaxSaving.getText().toString());
    }

    @Test
    public void fundsInvestedAndCapitalGainsShowTheInvestorsHoldings() {
        openAccount();
        click(main, R.id.ll_fund_invested);
        // Confirming the alert starts the list screen; starts waits until it has been started.
        starts(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)::performClick);
        ShowAccountStatment funds = follow(main);
        ListView list = (ListView) funds.findViewById(R.id.list_view_fund_inv);
        // One row for each of the two holdings.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Sample Short Term Debt Fund", ((TextView) row.findViewById(R.id.listtv_title_amtinv)).getText().toString());
        assertEquals("3000.00", ((TextView) row.findViewById(R.id.listtv_invamt)).getText().toString());

        click(main, R.id.ll_capital_gain);
        starts(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)::performClick);
        AccountCapitalGain gains = follow(main);
        RecyclerView rv = (RecyclerView) gains.findViewById(R.id.modify_cancel_rv);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Columns are total, long-term and short-term units; all of fund 11's units count as
        // long-term, matching its holding dated two years back.
        assertEquals("Sample Bluechip Equity Fund 95.420 95.420 0.000", row(rv));

        click(gains, R.id.rb_debtmip_capitalgain);
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && row(rv).startsWith("Sample Short"));
        // The debt radio switches to fund 21, bought just now, so all its units are short-term.
        assertEquals("Sample Short Term Debt Fund 120.968 0.000 120.968", row(rv));
    }

    @Test
    public void fundsInvestedArrivingAfterTheScreenIsTurnedAreLetBe() {
        openAccount();
        CountDownLatch reply = new CountDownLatch(1);
        // The handler blocks on the latch, so the reply is held back until the screen has been
        // recreated.
        backend.on("/accountStatement/appGetFundsInvestedDetails3", q -> { reply.await(); return Backend.ok(true); });
        int before = backend.requests().size();
        click(main, R.id.ll_fund_invested);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the request has reached the backend, so the reply is certain to be in flight
        // across the recreate.
        waitFor(() -> backend.requests().size() > before);
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing the latch lets the held reply go out to the recreated screen.
        reply.countDown();
        settle();
        // The late reply must start no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The first row's fund name, total, long-term and short-term units. */
    private static String row(RecyclerView rv) {
        // Forces the same measure and layout pass so row 0 has a view holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View v = rv.findViewHolderForAdapterPosition(0).itemView;
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.fnd_name, R.id.total_avail_unit, R.id.long_term, R.id.short_term})
            s.append(s.length() == 0 ? "" : " ").append(((TextView) v.findViewById(id)).getText());
        return s.toString();
    }
}
