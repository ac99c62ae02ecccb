/*
 * Tests the pending-order screens reached from the home's "My Funds" tabs: cancelling and
 * modifying scheduled orders, and placing, refusing and cancelling withdrawals. signInAndOpenTab
 * seeds the backend state and stores the investor and home screen in inv and main, which the other
 * helpers then read, so it must run first in each test. The seeded state is a 5000 holding in fund
 * 11, a one-time batch B1 of funds 11 and 12, and a monthly SIP batch B2. RecyclerView rows are
 * read after a forced measure and layout, and alerts are answered through yes(). Assertions check
 * both screen texts and the backend's stored orders, sips and holdings, with value() converting
 * units to money at the fund's NAV.
 */
package com.garreren.invest.investocafeapp.cancel_modify_funds;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.login.LogInActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.util.Map;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PendingOrdersTest extends AppTestCase {
    /**
     * Twelve days ahead, so every seeded order is still in the future; it is computed once when
     * the class loads and reused in the expected texts.
     */
    static final String DAY = LocalDate.now().plusDays(12).toString();
    State.Investor inv;
    MainActivity main;

    /** Signs in an investor holding two Equity funds, with a scheduled one-time batch of both and a monthly SIP; opens a tab. */
    private Fragment signInAndOpenTab(int position) {
        inv = registered("ravi@example.com", "secret12");
        // The prior holding makes fund 11 worth 5000 + 2000 = 7000 once B1 is bought, the figure
        // the withdrawal test expects.
        backend.state.invest(inv, "11", 5000);
        order("B1", "11", "2000", "One Time");
        order("B1", "12", "3000", "One Time");
        order("B2", "12", "1000", "SIP Monthly");
        // home waits until the profile card's invested funds have loaded, which the fund tabs
        // read.
        main = home("ravi@example.com", "secret12");
        shadowOf(main).clickMenuItem(R.id.menu_home_fund_tabs);
        return tab(position);
    }

    /** This tab of the home's fund tabs (menu "My Funds"). */
    private Fragment tab(int position) {
        // Idling first lets the menu click's fragment transaction finish before the pager is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Passing false switches tabs without the scroll animation, so no extra looper turns are
        // needed.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Asks the pager's adapter for the fragment at that position so the test can reach its
        // views.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /** A scheduled order as the invest flow keeps it; a one-time purchase is in the holdings at once. */
    private void order(String batch, String fund, String amount, String plan) {
        // A SIP order is keyed by monthly_investment_id with a matching "sips" entry; a one-time
        // order is keyed by purchased_units_id and bought into the holdings at once. The same new
        // id links the order row to its plan.
        boolean sip = plan.equals("SIP Monthly");
        String line = backend.state.newId();
        inv.list("orders").add(Backend.map("batch_id", batch, "fund_id", fund, "fund_name", backend.state.fund(fund).get("fund_name"),
                "fund_type_id", "1", "investment_plan_type", plan, "request_date", DAY + " 10:00:00", "amount", amount, "status", "scheduled",
                sip ? "monthly_investment_id" : "purchased_units_id", line, "no_of_months", "12"));
        if (sip) inv.list("sips").add(Backend.map("monthly_investment_id", line, "fund_id", fund, "amount", amount, "status", "active"));
        else backend.state.invest(inv, fund, Double.parseDouble(amount));
    }

    private CancelModifyMainAct openCancelModify() {
        Fragment equity = signInAndOpenTab(0);
        // The cancel/modify button being visible on the equity tab shows that the seeded pending
        // orders were loaded.
        assertEquals(View.VISIBLE, equity.getView().findViewById(R.id.btn_cncl_modify).getVisibility());
        equity.getView().findViewById(R.id.btn_cncl_modify).performClick();
        CancelModifyMainAct list = follow(main);
        assertEquals("Equity Investment Plan", list.getSupportActionBar().getTitle());
        // The list's adapter is set only when the pending orders reply arrives.
        waitFor(() -> rv(list).getAdapter() != null);
        return list;
    }

    private static RecyclerView rv(android.app.Activity a) {
        return (RecyclerView) a.findViewById(R.id.modify_cancel_rv);
    }

    private static View row(RecyclerView rv, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out, so a fixed
        // 1080x1920 pass is forced. Rows outside that area still have no holder, and the lookup
        // below would then fail.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String texts(View row, int... ids) {
        StringBuilder s = new StringBuilder();
        // Texts are joined with " | ". If the first text is empty the buffer is still empty, so
        // the next text also gets no separator.
        for (int id : ids) s.append(s.length() == 0 ? "" : " | ").append(((TextView) row.findViewById(id)).getText());
        return s.toString();
    }

    private static void yes() {
        // Always answers the most recent alert, then idles so its click handler and any follow-up
        // run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The current value of the investor's holding in this fund. */
    private double value(String fund) {
        // Units times the fund's current NAV. It returns -1 when the investor has no holding row
        // for the fund, which differs from 0 for a row emptied of units.
        for (Map<String, Object> h : inv.list("holdings")) if (fund.equals(h.get("fund_id"))) return (Double) h.get("units") * backend.state.nav(fund);
        return -1;
    }

    @Test
    public void cancelledOrdersAreGone() {
        CancelModifyMainAct list = openCancelModify();
        // B1's two lines show as one row of 2000 + 3000 = 5000; B2 is the second row at 1000.
        assertEquals(2, rv(list).getAdapter().getItemCount());
        int[] ids = {R.id.page_date, R.id.page_amt, R.id.page_type, R.id.page_status};
        assertEquals(DAY + " 10:00:00 | 5000 | One Time | scheduled", texts(row(rv(list), 0), ids));
        assertEquals(DAY + " 10:00:00 | 1000 | SIP Monthly | scheduled", texts(row(rv(list), 1), ids));

        row(rv(list), 0).findViewById(R.id.btn_page_cancel).performClick();
        assertEquals("Do you really want to Cancel ??", alertMessage());
        yes();
        // Waits for both the toast and the list shrinking to one row, since they arrive separately
        // after the cancel reply.
        waitFor(() -> "Your investment has been cancelled".equals(toast()) && rv(list).getAdapter().getItemCount() == 1);
        assertEquals("SIP Monthly", texts(row(rv(list), 0), R.id.page_type));
        // Cancelling B1 takes its purchases back out: fund 11 returns to the prior 5000, and fund
        // 12, bought only through B1, drops to 0.
        assertEquals(5000, value("11"), 0.01);
        assertEquals(0, value("12"), 0.01);

        row(rv(list), 0).findViewById(R.id.btn_page_cancel).performClick();
        yes();
        // Cancelling the last pending row empties the list, and the screen then shows its error
        // text instead.
        waitFor(() -> list.findViewById(R.id.tv_err_cancel_modify).getVisibility() == View.VISIBLE);
        assertEquals("No pending Investment !!", text(list, R.id.tv_err_cancel_modify));
        // Cancelling the SIP row stops the plan rather than deleting it, and every seeded order is
        // marked cancelled.
        assertEquals("stopped", inv.list("sips").get(0).get("status"));
        for (Map<String, Object> o : inv.list("orders")) assertEquals("cancelled", o.get("status"));
    }

    @Test
    public void modifiedAmountComesBack() {
        CancelModifyMainAct list = openCancelModify();
        row(rv(list), 0).findViewById(R.id.btn_page_modify).performClick();
        ModifyFundMainAct modify = follow(list);
        ListView table = (ListView) modify.findViewById(R.id.list_view_invest);
        waitFor(() -> table.getAdapter() != null && table.getAdapter().getCount() == 2);
        // Row 0's view is passed back in as the view to reuse, checking that the adapter rebinds
        // it with row 1's 3000 instead of keeping 2000.
        View reused = table.getAdapter().getView(1, table.getAdapter().getView(0, null, table), table);
        assertEquals("3000", ((TextView) reused.findViewById(R.id.amt_for_inv)).getText().toString());
        assertEquals(DAY, text(modify, R.id.btn_date_invest));
        // The starting total is B1's 2000 + 3000 = 5000.
        assertEquals("5000", text(modify, R.id.tv_total_invest));

        enterAmount(table, 1, "500");
        // 500 is below the fund's minimum, so a toast appears and the total stays unchanged.
        assertEquals("Minimum investment amount for this fund should be more than or equal to Rs.1000", toast());
        assertEquals("5000", text(modify, R.id.tv_total_invest));
        enterAmount(table, 1, "4500");
        // Replacing 3000 with 4500 gives 2000 + 4500 = 6500, shown as a double.
        assertEquals("6500.0", text(modify, R.id.tv_total_invest));

        starts(() -> click(modify, R.id.btn_submit));
        assertEquals("Your Modification hasbeen Successfull", toast());
        CancelModifyMainAct again = follow(modify);
        waitFor(() -> rv(again).getAdapter() != null && rv(again).getAdapter().getItemCount() == 2);
        assertEquals("6500 | One Time", texts(row(rv(again), 0), R.id.page_amt, R.id.page_type));
        // The saved modification rewrites fund 12's holding to the new 4500.
        assertEquals(4500, value("12"), 0.01);

        row(rv(again), 1).findViewById(R.id.btn_page_modify).performClick();
        ModifyFundMainAct sip = follow(again);
        ListView sipTable = (ListView) sip.findViewById(R.id.list_view_invest);
        waitFor(() -> sipTable.getAdapter() != null && sipTable.getAdapter().getCount() == 1);
        // The month field is filled from the SIP order's stored no_of_months.
        assertEquals("12", text(sip, R.id.et_month_invest));
        enterAmount(sipTable, 0, "1500");
        ((EditText) sip.findViewById(R.id.et_month_invest)).setText("24");
        starts(() -> click(sip, R.id.btn_submit));
        Map<String, Object> plan = inv.list("sips").get(0);
        // The stored plan keeps the new amount and month count, and its next date remains the
        // order's scheduled day.
        assertEquals("1500 24 " + DAY, plan.get("amount") + " " + plan.get("no_of_months") + " " + plan.get("next_investment_date"));
    }

    /** Taps a fund's amount in the modify table and types the amount in the dialog. */
    private static void enterAmount(ListView table, int position, String amount) {
        // This table's amount cell opens its dialog on a touch-down event, so a touch is
        // dispatched instead of a click.
        View cell = table.getAdapter().getView(position, null, table).findViewById(R.id.amt_for_inv);
        // obtain takes downTime, eventTime, action, x, y and metaState; only the ACTION_DOWN
        // action matters here.
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.editTextDialogUserInput)).setText(amount);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withdrawalWithinTheHoldingIsPlacedAndAboveItRefused() {
        Fragment equity = signInAndOpenTab(0);
        equity.getView().findViewById(R.id.btn_withdraw).performClick();
        // Withdrawing first asks for an OTP; confirming sends it and leads to the input dialog.
        assertEquals("Enter OTP sent on your registered mobile to continue", alertMessage());
        yes();
        waitFor(() -> "Enter OTP here".equals(alertMessage()));
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_otp_input)).setText((String) inv.data.get("otp"));
        yes();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment that continues to the withdrawal screen is found by its tag.
        DialogFragment before = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Sample Fragment");
        before.getView().findViewById(R.id.btn_contineiue_widraw_dialog).performClick();
        WithdrawMainActivity withdraw = follow(main);
        assertEquals("Equity Withdraw", withdraw.getSupportActionBar().getTitle());
        waitFor(() -> rv(withdraw).getAdapter() != null);
        click(withdraw, R.id.rb_debtmip_capitalgain);
        // Switching the radio reloads the list; waiting for the "Enter Amount" hint confirms the
        // new rows are bound.
        waitFor(() -> rv(withdraw).getAdapter() != null && "Enter Amount".equals(String.valueOf(
                ((EditText) row(rv(withdraw), 0).findViewById(R.id.btn_page_modify_wid)).getHint())));
        View fund = row(rv(withdraw), 0);
        // The fund's withdrawable value is the 7000 held in fund 11.
        assertEquals("Sample Bluechip Equity Fund | 7000.00", texts(fund, R.id.pr__page_heading_wid, R.id.page_date_wid));

        // The request count is recorded so the test can show that a refused amount sends nothing.
        int before1 = backend.requests().size();
        EditText amount = (EditText) fund.findViewById(R.id.btn_page_modify_wid);
        amount.setText("8000");
        fund.findViewById(R.id.btn_page_cancel_wid).performClick();
        // 8000 is above the 7000 held, so a toast appears, the field resets to the 1000 minimum,
        // and no request is made.
        assertEquals("Withdraw amount for this fund should be more than orequals to Rs.1000.0 and less than or equal to 7000.0", toast());
        assertEquals("1000.0", amount.getText().toString());
        assertEquals(before1, backend.requests().size());

        amount.setText("2500");
        fund.findViewById(R.id.btn_page_cancel_wid).performClick();
        waitFor(() -> alertMessage() != null && alertMessage().startsWith("Your withdrawal"));
        assertEquals("Your withdrawal request of Rs. 2500.00 from Sample Bluechip Equity Fund has been placed", alertMessage());
        yes();
        // Confirming the placed withdrawal returns to the home screen.
        assertTrue(follow(withdraw) instanceof MainActivity);
        // Placing the withdrawal reduces the holding at once: 7000 - 2500 = 4500.
        assertEquals(4500, value("11"), 0.01);
        // The withdrawal is the fourth stored order, after the three seeded ones, with plan type
        // "0".
        Map<String, Object> placed = inv.list("orders").get(3);
        assertEquals("0 | 2500.00 | scheduled", placed.get("investment_plan_type") + " | " + placed.get("amount") + " | " + placed.get("status"));

        // A holding in fund 31 is added, then the investor signs out and back in so the tabs
        // reload with it.
        backend.state.invest(inv, "31", 1000);
        shadowOf(main).clickMenuItem(R.id.menu_home_sign_out);
        assertEquals(LogInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main = home("ravi@example.com", "secret12");
        shadowOf(main).clickMenuItem(R.id.menu_home_fund_tabs);
        tab(1).getView().findViewById(R.id.btn_withdraw).performClick();
        // The withdraw button on tab 1 is refused with a toast, not an OTP prompt.
        assertEquals("Amounts can be withdraw aftrer 3 years from the date of investment !", toast());
        equity = tab(0);
        // The equity total now reads 7500, matching 4500 left in fund 11 plus 3000 in fund 12.
        assertEquals("Rs.7500.00", ((TextView) equity.getView().findViewById(R.id.tv_amt_swipe)).getText().toString());

        equity.getView().findViewById(R.id.btn_cncl_modify).performClick();
        CancelModifyMainAct list = follow(main);
        // The pending list now has B1, B2 and the withdrawal, which is the third row.
        waitFor(() -> rv(list).getAdapter() != null && rv(list).getAdapter().getItemCount() == 3);
        View pending = row(rv(list), 2);
        assertEquals("2500 | 0", texts(pending, R.id.page_amt, R.id.page_type));
        // A withdrawal row can only be cancelled; its modify button is hidden.
        assertEquals(View.GONE, pending.findViewById(R.id.btn_page_modify).getVisibility());
        pending.findViewById(R.id.btn_page_cancel).performClick();
        yes();
        waitFor(() -> "Your withdrawal request has been cancelled".equals(toast()));
        // Cancelling the withdrawal restores fund 11 to 7000.
        assertEquals(7000, value("11"), 0.01);
    }
}
