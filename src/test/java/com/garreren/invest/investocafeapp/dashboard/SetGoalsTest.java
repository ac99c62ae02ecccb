/*
 * Robolectric tests of the goal calculators reached from Set Goals: children's education,
 * retirement, a target amount, a monthly SIP and tax saving, plus saving, listing and deleting
 * goals in My Goals. signInToGoals opens the SetGoalsNew picker and keeps it and the main activity
 * in fields that later steps reuse; goal taps a picker button and follows to the SetGoals form.
 * Inputs go in through pick, which accepts only values the drop-down offers, or through type.
 * calculate then waits for the result dialog fragment under TAG and returns its view, which field
 * reads.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.option_clicked.MyGoalsCombined;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetGoalsTest extends AppTestCase {
    /**
     * Must match the tag the result dialog is added under; calculate and cancel look it up by this
     * tag.
     */
    static final String TAG = "Sample Fragment";
    MainActivity main;
    /**
     * Replaced by the picker followed after a save, so goal always taps the current one.
     */
    SetGoalsNew picker;

    private State.Investor signInToGoals() {
        State.Investor inv = investor("asha@example.com", "secret12", "finish");
        main = home("asha@example.com", "secret12");
        shadowOf(main).clickMenuItem(R.id.menu_home_set_goals);
        picker = follow(main);
        return inv;
    }

    /** Taps a goal on the picker and waits for its form. */
    private SetGoals goal(int button, int calculate) {
        click(picker, button);
        SetGoals goals = follow(picker);
        waitFor(() -> goals.findViewById(calculate) != null);
        return goals;
    }

    /** Picks a value the drop-down offers. */
    private static void pick(SetGoals goals, int id, String value) {
        MaterialBetterSpinner sp = (MaterialBetterSpinner) goals.findViewById(id);
        ListAdapter a = sp.getAdapter();
        boolean offered = false;
        // Checks every adapter item, so the test fails with the value as its message if the
        // drop-down does not offer it.
        for (int i = 0; i < a.getCount(); i++) offered |= value.equals(a.getItem(i));
        assertTrue(value, offered);
        // false sets the text without filtering, so no suggestion popup opens over the form.
        sp.setText(value, false);
    }

    private static void type(SetGoals goals, int id, String value) {
        ((EditText) goals.findViewById(id)).setText(value);
    }

    /** Taps calculate and returns the result dialog's view. */
    private static View calculate(SetGoals goals, int button) {
        // Taken before the click so the wait below can poll it.
        FragmentManager fm = goals.getSupportFragmentManager();
        click(goals, button);
        // The result fields can be read only once both the fragment and its view exist.
        waitFor(() -> fm.findFragmentByTag(TAG) != null && fm.findFragmentByTag(TAG).getView() != null);
        return fm.findFragmentByTag(TAG).getView();
    }

    private static void cancel(SetGoals goals, View dialog) {
        dialog.findViewById(R.id.btn_cancel_setgoal_dialog).performClick();
        // Cancel is complete once the fragment is gone, so the next calculate finds a new one.
        waitFor(() -> goals.getSupportFragmentManager().findFragmentByTag(TAG) == null);
    }

    private static String field(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View savingsResult(SetGoals goals, String cost, String years, String inflation, String ret) {
        pick(goals, R.id.sp_total_wedcost_today, cost);
        pick(goals, R.id.sp_year_reach_goal, years);
        pick(goals, R.id.sp_expected_inflation, inflation);
        pick(goals, R.id.sp_return_saving, ret);
        return calculate(goals, R.id.btn_calculate);
    }

    /** The titles of the goals My Goals shows, and the rows' views. */
    private static List<View> rows(MyGoalsCombined screen) {
        RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        // Row views are taken after the fixed layout, since view holders exist only after a layout
        // pass.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) rows.add(rv.findViewHolderForAdapterPosition(i).itemView);
        return rows;
    }

    @Test
    public void plannedGoalsAreSavedListedAndDeleted() {
        State.Investor inv = signInToGoals();
        SetGoals education = goal(R.id.btn_ch_edu, R.id.btn_calculate);
        View result = savingsResult(education, "5,00,000", "10", "6", "12");
        // 5,00,000 grown at 6% a year for 10 years: 500000 × 1.06^10 ≈ 895424.
        assertEquals("895424.00", field(result, R.id.et_total_wd_cost_after));
        assertEquals("3892.00", field(result, R.id.et_mon_invest_need));
        cancel(education, result);
        result = savingsResult(education, "10,00,000", "5", "8", "10");
        // 5 years show as 60 months; 1000000 × 1.08^5 ≈ 1469328.
        assertEquals("Total cost of course after 60 months (Rs.):", field(result, R.id.tv_total_wd_cost_after));
        assertEquals("1469328.00", field(result, R.id.et_total_wd_cost_after));
        assertEquals("18974.00", field(result, R.id.et_mon_invest_need));
        starts(result.findViewById(R.id.btn_save_goal_dialog)::performClick);
        assertEquals(" Your Goal Children Education is  Saved", toast());
        // Saving goes back to the picker, which replaces the stored one.
        picker = follow(education);

        SetGoals retirement = goal(R.id.btn_retirmnt, R.id.btn_calculate_retirment);
        pick(retirement, R.id.sp_cur_month_expens, "20,000");
        pick(retirement, R.id.sp_year_ret, "30");
        pick(retirement, R.id.sp_retirement_age, "60");
        pick(retirement, R.id.sp_return_saving, "85");
        type(retirement, R.id.et_goal_timeline, "100000");
        pick(retirement, R.id.sp_expect_inflation, "6");
        pick(retirement, R.id.sp_post_ret, "8");
        pick(retirement, R.id.sp_expct_return, "12");
        // Setting current age and retirement age both to 45 triggers the age check; the valid 30
        // and 60 are restored afterward.
        pick(retirement, R.id.sp_year_ret, "45");
        pick(retirement, R.id.sp_retirement_age, "45");
        click(retirement, R.id.btn_calculate_retirment);
        assertEquals("Retirement age should be greater than current age", alertMessage());
        pick(retirement, R.id.sp_year_ret, "30");
        pick(retirement, R.id.sp_retirement_age, "60");
        result = calculate(retirement, R.id.btn_calculate_retirment);
        assertEquals("7094", field(result, R.id.et_total_wd_cost_after));
        assertEquals("25", field(result, R.id.et_mon_invest_need));
        // Current expenses of 20000 grown at 6% over the 30 years from 30 to 60: 20000 × 1.06^30 ≈
        // 114870 a month.
        assertEquals("114870", field(result, R.id.et_mon_reqafter_retirment));
        assertEquals("2995992", field(result, R.id.et_future_value));
        assertEquals("30", field(result, R.id.et_period_retirement));
        // The corpus is read, not asserted; My Goals must show it with ".00" appended.
        String corpus = field(result, R.id.et_corpus);
        starts(result.findViewById(R.id.btn_save_goal_dialog)::performClick);
        assertEquals(2, inv.list("goals").size());
        // The 30 years to retirement are stored as 30 × 12 = 360 months.
        assertEquals("360", inv.list("goals").get(1).get("noOfMonth"));

        shadowOf(main).clickMenuItem(R.id.menu_home_fund_types);
        waitFor(() -> main.findViewById(R.id.btn_mygol) != null);
        click(main, R.id.btn_mygol);
        MyGoalsCombined myGoals = follow(main);
        List<View> rows = rows(myGoals);
        assertEquals(2, rows.size());
        assertEquals("Children Education", field(rows.get(0), R.id.pr_heading));
        // The list shows monthly need and total cost with two decimals, so the retirement result
        // 7094 appears as 7094.00.
        assertEquals("18974.00", field(rows.get(0), R.id.pr_nationaliyt));
        assertEquals("1469328.00", field(rows.get(0), R.id.pr_fatehe_spouse));
        assertEquals("Retirement", field(rows.get(1), R.id.pr_heading));
        assertEquals("7094.00", field(rows.get(1), R.id.pr_nationaliyt));
        assertEquals(corpus + ".00", field(rows.get(1), R.id.pr_fatehe_spouse));

        // Delete asks for confirmation; after Yes a new My Goals activity lists only the education
        // goal, and the backend keeps one goal.
        rows.get(1).findViewById(R.id.btn_delete_mygoal).performClick();
        assertEquals("Do you really want to delete this goal", alertMessage());
        starts(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)::performClick);
        assertEquals("Your Goal Retirement is Deleted", toast());
        rows = rows(follow(myGoals));
        assertEquals(1, rows.size());
        assertEquals("Children Education", field(rows.get(0), R.id.pr_heading));
        assertEquals(1, inv.list("goals").size());
    }

    @Test
    public void calculatorsRefuseEmptyOrZeroFiguresAndShowTheirResults() {
        signInToGoals();
        SetGoals education = goal(R.id.btn_ch_edu, R.id.btn_calculate);
        pick(education, R.id.sp_total_wedcost_today, "5,00,000");
        click(education, R.id.btn_calculate);
        // With the years field empty, the form marks it and no result dialog is added.
        assertEquals("Field Can't be empty", error(education, R.id.sp_year_reach_goal));
        assertNull(education.getSupportFragmentManager().findFragmentByTag(TAG));

        SetGoals target = goal(R.id.btn_mymonthinvest, R.id.btn_goal_calculate);
        // The unchanged request count shows that both refusals below are decided without a
        // request.
        int before = backend.requests().size();
        type(target, R.id.et_goal_timeline, "120");
        type(target, R.id.et_goal_monthly_amt, "12");
        click(target, R.id.btn_goal_calculate);
        assertEquals("Field Can't be empty", error(target, R.id.et_goal_amt));
        type(target, R.id.et_goal_amt, "0");
        click(target, R.id.btn_goal_calculate);
        // Zero gets a different message than an empty field.
        assertEquals("Please enter your target amount", error(target, R.id.et_goal_amt));
        assertEquals(before, backend.requests().size());
        type(target, R.id.et_goal_amt, "1000000");
        View result = calculate(target, R.id.btn_goal_calculate);
        assertEquals("Your Target", field(result, R.id.tv_total_wd_cost_after));
        // 1000000 over 120 months with 12 in et_goal_monthly_amt: at 1% a month, (1.01^120 − 1) /
        // 0.01 ≈ 230.04, and 1000000 / 230.04 ≈ 4347.09.
        assertEquals("4347.09", field(result, R.id.et_mon_invest_need));

        SetGoals sip = goal(R.id.btn_mymonthsip, R.id.btn_goal_calculate);
        type(sip, R.id.et_goal_amt, "5000");
        type(sip, R.id.et_goal_timeline, "120");
        type(sip, R.id.et_goal_monthly_amt, "12");
        // With the timeline set to 0 the calculation fails with a toast, and its progress dialog
        // must close.
        type(sip, R.id.et_goal_timeline, "0");
        click(sip, R.id.btn_goal_calculate);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> "Something went Wrong !!".equals(toast()));
        assertFalse(progress.isShowing());
        type(sip, R.id.et_goal_timeline, "120");
        result = calculate(sip, R.id.btn_goal_calculate);
        // 5000 a month for 120 months at 1% a month: 5000 × 230.04 ≈ 1150193.45.
        assertEquals("1150193.45", field(result, R.id.et_mon_invest_need));

        SetGoals tax = goal(R.id.btn_taxsving, R.id.btn_goal_calculate);
        int[] deductions = {R.id.et_goal_timeline, R.id.et_goal_monthly_amt, R.id.et4_extra_goal, R.id.et5_extra_goal,
                R.id.et6_extra_goal, R.id.et7_extra_goal, R.id.et8_extra_goal};
        // Every deduction field starts at 0, so only the values typed next count.
        for (int id : deductions) type(tax, id, "0");
        type(tax, R.id.et_goal_amt, "100000");
        type(tax, R.id.et_goal_timeline, "200000");
        click(tax, R.id.btn_goal_calculate);
        // Deductions of 200000 against an income of 100000 are refused; the idle lets any dialog
        // fragment appear before the check that none did.
        assertEquals("Income cannot be less than total investments", alertMessage());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tax.getSupportFragmentManager().findFragmentByTag(TAG));
        type(tax, R.id.et_goal_amt, "1000000");
        type(tax, R.id.et_goal_timeline, "50000");
        result = calculate(tax, R.id.btn_goal_calculate);
        // Taxable income is 1000000 − 50000 = 950000; the hint must also come through without its
        // <p markup.
        assertEquals("50000.0", field(result, R.id.et_total_wd_cost_after));
        assertEquals("950000.0", field(result, R.id.et_mon_invest_need));
        String hint = field(result, R.id.tv_taxsaving2);
        assertTrue(hint, hint.startsWith("You can save further Rs. 20600 by investing Rs. 100000.0 in ELSS Mutual funds."));
        assertFalse(hint, hint.contains("<p"));

        // Save, then Cancel before the reply: the goal posts this dialog's deductions, and the late reply is let be.
        CountDownLatch reply = new CountDownLatch(1);
        // The save reply blocks on the latch, so Cancel happens while the request is still open.
        backend.on("/sipCalculation/appApiForGoalSave", q -> { reply.await(); return Backend.ok(true); });
        int saves = backend.requests().size();
        result.findViewById(R.id.btn_save_goal_dialog).performClick();
        waitFor(() -> backend.requests().size() > saves);
        cancel(tax, result);
        // The reply is released only after the dialog is gone, then the recorded request body is
        // checked.
        reply.countDown();
        settle();
        Map<String, Object> body = Backend.cast(backend.requests().get(saves).get("body"));
        // The body carries this dialog's values: 0 monthly savings, 50000 as goal amount and 0
        // months.
        assertEquals("0 50000 0", body.get("monthlySavings") + " " + body.get("goalAmount") + " " + body.get("noOfMonth"));
    }

    private static String error(SetGoals goals, int id) {
        CharSequence e = ((TextView) goals.findViewById(id)).getError();
        // null when the field shows no error.
        return e == null ? null : e.toString();
    }
}
