/*
 * Walks the three-page risk profile questionnaire opened from the home menu. It checks the pie
 * chart and investor type the answers produce, the field checks that hold the pager on a page, and
 * what each step sends to the backend. openRiskProfile signs in and opens the questionnaire, and
 * answer then fills the pages in order and returns the chart screen. The pager and the Next button
 * are static fields of RiskProfileMainActivity, so waits poll them directly. Failures come from
 * pointing StaticValues.SERVER_GLOBLE_IP at an unreachable address and restoring it to
 * backend.url().
 */
package com.garreren.invest.investocafeapp.home;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.option_clicked.MyGoalsCombined;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RiskProfileTest extends AppTestCase {
    MainActivity main;

    /** Signs in and opens the risk profile from the home menu. */
    private RiskProfileMainActivity openRiskProfile() {
        // The level "finish" gives a fully registered investor, so signing in reaches the home
        // screen.
        investor("asha@example.com", "secret12", "finish");
        main = home("asha@example.com", "secret12");
        shadowOf(main).clickMenuItem(R.id.menu_home_risk_profile);
        return follow(main);
    }

    private static void type(RiskProfileMainActivity risk, String age, String save, String dependents) {
        ((EditText) risk.findViewById(R.id.et_age_old)).setText(age);
        ((EditText) risk.findViewById(R.id.et_ucansave)).setText(save);
        ((EditText) risk.findViewById(R.id.et_urdependents)).setText(dependents);
    }

    /** Answers the three pages as given and returns the chart that opens. */
    private Android3dPieChartActivity answer(RiskProfileMainActivity risk, String age, String dependents, int horizon, int downside) {
        click(risk, R.id.btn_next);
        waitFor(() -> RiskProfileMainActivity.pager.getCurrentItem() == 1);
        // The savings amount is always 5000; only age and dependents vary between tests.
        type(risk, age, "5000", dependents);
        click(risk, R.id.btn_next);
        waitFor(() -> RiskProfileMainActivity.pager.getCurrentItem() == 2);
        // On page 2, Next stays disabled until both radio answers are given.
        assertFalse(RiskProfileMainActivity.btnNext.isEnabled());
        click(risk, horizon);
        click(risk, downside);
        // Answers are saved behind a progress dialog, so Next is clicked only once it is enabled
        // and that dialog has closed.
        waitFor(() -> RiskProfileMainActivity.btnNext.isEnabled() && !ShadowDialog.getLatestDialog().isShowing());
        starts(() -> click(risk, R.id.btn_next));
        return follow(risk);
    }

    @Test
    public void answeredQuestionnaireShowsTheChartAndTheInvestorType() {
        RiskProfileMainActivity risk = openRiskProfile();
        assertEquals("asha@example.com", ((EditText) risk.findViewById(R.id.et_ur_emailid)).getText().toString());
        // Age 30, one dependent, a horizon over three years and staying invested give 72 equity
        // and 27 debt, an Aggressive investor.
        Android3dPieChartActivity chart = answer(risk, "30", "1", R.id.rb_morethan3year, R.id.rb_remain_inv);
        assertEquals("Equity fund/ELSS : 72.0", text(chart, R.id.tv_second));
        // The debt line has two spaces after the colon, so the text must match exactly as written.
        assertEquals("Debt fund/MIP :  27.0", text(chart, R.id.tv_first));
        assertEquals("you are a Aggressive risk taking investor", text(chart, R.id.btn_txt));
        assertEquals(View.VISIBLE, chart.findViewById(R.id.btn_graph).getVisibility());
        // The chart image request sends debt then equity in its chd value, "t:27.0,72.0" for this
        // set of answers.
        waitFor(() -> backend.requests().stream().anyMatch(r -> "/chart".equals(r.get("path"))
                && "t:27.0,72.0".equals(((Map<?, ?>) r.get("query")).get("chd"))));

        shadowOf(main).clickMenuItem(R.id.menu_home_risk_profile);
        risk = follow(main);
        // Age 70, three dependents, a short horizon and redeeming completely flip the split to 27
        // equity, a Conservative investor.
        chart = answer(risk, "70", "3", R.id.rb_lessthan3year, R.id.rb_redeem_completely);
        assertEquals("Equity fund/ELSS : 27.0", text(chart, R.id.tv_second));
        assertEquals("you are a Conservative risk taking investor", text(chart, R.id.btn_txt));
        click(chart, R.id.tv_gotodetails_riskprofile);
        ShowRiskProfileUserType type = follow(chart);
        assertEquals("A Conservative investor is ", text(type, R.id.btn_usertype));
        // The fourth line is hidden for the Conservative type.
        assertEquals(View.GONE, type.findViewById(R.id.fourth_line).getVisibility());

        // The stand-in keeps the last result: My Goals opens it as the chart too.
        shadowOf(main).clickMenuItem(R.id.menu_home_fund_types);
        waitFor(() -> main.findViewById(R.id.btn_mygol) != null);
        click(main, R.id.btn_mygol);
        MyGoalsCombined goals = follow(main);
        starts(() -> click(goals, R.id.btn_risk_profile_chart));
        chart = follow(goals);
        assertEquals("Equity fund/ELSS : 27.0", text(chart, R.id.tv_second));
        assertEquals("Debt fund/MIP :  72.0", text(chart, R.id.tv_first));
        // Opened from My Goals, the chart hides the graph button that the questionnaire's chart
        // shows.
        assertEquals(View.GONE, chart.findViewById(R.id.btn_graph).getVisibility());
    }

    @Test
    public void emptyFieldsAndFailedSavesKeepTheStep() {
        RiskProfileMainActivity risk = openRiskProfile();
        ((EditText) risk.findViewById(R.id.et_ur_name)).setText("");
        click(risk, R.id.btn_next);
        // The name is checked first; while it is empty the pager stays on page 0 and the field
        // shows the error.
        assertEquals("Enter Your Name", ((EditText) risk.findViewById(R.id.et_ur_name)).getError().toString());
        ((EditText) risk.findViewById(R.id.et_ur_name)).setText("Asha Rao");
        click(risk, R.id.btn_next);
        waitFor(() -> RiskProfileMainActivity.pager.getCurrentItem() == 1);

        int before = backend.requests().size();
        type(risk, "", "5000", "1");
        click(risk, R.id.btn_next);
        assertEquals("Enter your age", ((EditText) risk.findViewById(R.id.et_age_old)).getError().toString());
        type(risk, "16", "5000", "1");
        click(risk, R.id.btn_next);
        assertEquals("You should be 18yrs or older", ((EditText) risk.findViewById(R.id.et_age_old)).getError().toString());
        // Neither a missing age nor an age of 16, under the 18 minimum, reaches the server: the
        // request count is unchanged.
        assertEquals(before, backend.requests().size());

        // With the server unreachable the step-two save fails, and Next comes back enabled while
        // the pager stays on page 1.
        StaticValues.SERVER_GLOBLE_IP = "http://127.0.0.1:1";
        type(risk, "30", "5000", "1");
        click(risk, R.id.btn_next);
        waitFor(() -> RiskProfileMainActivity.btnNext.isEnabled());
        assertEquals(1, RiskProfileMainActivity.pager.getCurrentItem());
        // Restoring the real address lets the same click go through to page 2.
        StaticValues.SERVER_GLOBLE_IP = backend.url();
        click(risk, R.id.btn_next);
        waitFor(() -> RiskProfileMainActivity.pager.getCurrentItem() == 2);

        StaticValues.SERVER_GLOBLE_IP = "http://127.0.0.1:1";
        click(risk, R.id.rb_morethan3year);
        // Grabbed right after the answer click so the test can check that the failure dismisses
        // it.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> "Something went Wrong !!".equals(toast()));
        assertFalse(progress.isShowing());
    }

    @Test
    public void editedContactIsWhatStepOneSends() {
        RiskProfileMainActivity risk = openRiskProfile();
        ((EditText) risk.findViewById(R.id.et_ur_phno)).setText("9123456780");
        click(risk, R.id.btn_next);
        waitFor(() -> RiskProfileMainActivity.pager.getCurrentItem() == 1);
        // Takes the body of the last step-one save, so an earlier save of the same kind cannot
        // satisfy the check.
        Map<?, ?> sent = (Map<?, ?>) backend.requests().stream().filter(r -> "/home/aapSaveStepOneData".equals(r.get("path")))
                .reduce((a, b) -> b).get().get("body");
        assertEquals("9123456780", sent.get("phone"));
    }

    @Test
    public void chartOpensTheGraphPageAndAPausedChartSignsOut() {
        RiskProfileMainActivity risk = openRiskProfile();
        Android3dPieChartActivity chart = answer(risk, "40", "0", R.id.rb_morethan3year, R.id.rb_invest_more);
        click(chart, R.id.btn_txt);
        GraphByWebView graph = follow(chart);
        WebView web = (WebView) graph.findViewById(R.id.webView1);
        // The graph page loads the server's graph URL and exposes a JavaScript interface named
        // "app".
        assertEquals(backend.url() + "/test/graphForMobile", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("app") != null);

        // A short idle time lets a paused chart's sign-out timer fire within the test; the finally
        // block restores five minutes so later tests keep the normal timeout.
        LogOutTimerTask.IDLE_MILLIS = 100;
        try {
            ActivityController<Android3dPieChartActivity> paused =
                    Robolectric.buildActivity(Android3dPieChartActivity.class, chart.getIntent()).setup().pause();
            waitFor(() -> paused.get().isFinishing());
            // Signing out clears the stored investor id.
            assertNull(new SessionManager(main).geInvestoId());
        } finally {
            LogOutTimerTask.IDLE_MILLIS = 5 * 60 * 1000;
        }
    }
}
