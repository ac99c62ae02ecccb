/*
 * Robolectric tests of the home screen's fund tabs and fund-category pages, driven through the
 * signed-in MainActivity. Each test first calls signIn, which seeds the backend state with
 * investments and one order before signing in, so every total and list the tabs show comes from
 * that seed. The static helpers tab and funds take an activity or fragment and read a pager page
 * and its fund names. Each read drains the main looper first, because menu clicks, page changes
 * and back-stack pops post their fragment work instead of running it at once.
 * MyFrontProfile.getFundInvDtoList is static state that the tests read and one test clears.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.SwipeTab.MainFragment;
import com.garreren.invest.investocafeapp.my_profile.MyFrontProfile;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FundTabsTest extends AppTestCase {
    /**
     * Set by signIn; every test calls signIn before using it.
     */
    MainActivity main;
    State.Investor inv;

    /** Signs in an investor holding two Equity funds, one Tax Saving and one Debt fund, with a Debt order scheduled. */
    private void signIn(boolean profileDone) {
        // profileDone chooses between a registered investor and one whose profile is unfinished;
        // the last test needs the unfinished case to get the profile and KYC refusals.
        inv = profileDone ? registered("asha@example.com", "secret12") : investor("asha@example.com", "secret12", "finish");
        // The four investments give the expected figures: 5000 and 3000 sum to the Equity tab's
        // Rs.8000.00, 1500 shows under Tax Saving and 6000 under Debt.
        backend.state.invest(inv, "11", 5000);
        backend.state.invest(inv, "12", 3000);
        backend.state.invest(inv, "31", 1500);
        backend.state.invest(inv, "21", 6000);
        // The scheduled order adds nothing to any tab total or to the loaded fund list, which
        // stays at four entries; the Debt tab's cancel-or-modify button is shown with it.
        inv.list("orders").add(Backend.map("fund_id", "22", "fund_type_id", "2", "status", "scheduled", "amount", "5000"));
        main = home("asha@example.com", "secret12");
    }

    private Fragment shown() {
        // Idling lets pending fragment transactions from a click or back-stack pop run before the
        // ll_indx container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.ll_indx);
    }

    /** The tab at this position of the home's fund tabs (menu "My Funds"). */
    public static Fragment tab(MainActivity main, int position) {
        // Drains the work posted by the menu click so the pager and its adapter exist before they
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // false switches pages without smooth scrolling, so no animation is left pending; the
        // second idle then lets the page's fragment get its view.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is read through the adapter only after the pager has settled on the page,
        // because callers go straight to its view.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    public static List<String> funds(Fragment tab) {
        ListView lv = (ListView) tab.getView().findViewById(R.id.list_view_fund_front);
        ListAdapter a = lv.getAdapter();
        List<String> names = new ArrayList<>();
        // A list view without an adapter yields an empty list instead of failing; each row is
        // built through the adapter and its title read, so no layout pass is needed.
        for (int i = 0; a != null && i < a.getCount(); i++)
            names.add(((TextView) a.getView(i, null, lv).findViewById(R.id.listtv_title_amtinv)).getText().toString());
        return names;
    }

    @Test
    public void homeShowsTheCardAndEachTabOnlyItsOwnFunds() {
        signIn(true);
        assertEquals("Asha Rao", main.<TextView>findViewById(R.id.profile_name).getText().toString());
        // The dashboard web view must load a URL built from the backend's address, the investor's
        // id and the user code.
        assertEquals(backend.url() + "/dashboard/appHtmlDashboardView/" + inv.id + "/" + inv.userCode,
                shadowOf(main.<WebView>findViewById(R.id.webview_dashboard)).getLastLoadedUrl());
        // Four invest calls give four loaded entries; the scheduled order is not counted.
        assertEquals(4, MyFrontProfile.getFundInvDtoList.size());

        shadowOf(main).clickMenuItem(R.id.menu_home_fund_tabs);
        assertTrue(shown() instanceof MainFragment);
        Fragment equity = tab(main, 0);
        assertEquals("Equity", text(equity, R.id.tv_title_swipe));
        assertEquals("Rs.8000.00", text(equity, R.id.tv_amt_swipe));
        assertEquals(List.of("Sample Bluechip Equity Fund", "Sample Midcap Equity Fund"), funds(equity));
        assertEquals("Invest More", text(equity, R.id.btn_begin));
        assertEquals(View.VISIBLE, equity.getView().findViewById(R.id.btn_withdraw).getVisibility());
        // Equity has no scheduled order, so withdrawal is offered and the cancel-or-modify button
        // stays hidden.
        assertEquals(View.GONE, equity.getView().findViewById(R.id.btn_cncl_modify).getVisibility());

        Fragment tax = tab(main, 1);
        assertEquals("Rs.1500.00", text(tax, R.id.tv_amt_swipe));
        assertEquals(List.of("Sample Tax Saver Fund"), funds(tax));

        Fragment mip = tab(main, 2);
        // Nothing was invested in MIP, so the total is Rs.0.00, the list is empty, the empty-list
        // message shows and withdrawal is hidden.
        assertEquals("Rs.0.00", text(mip, R.id.tv_amt_swipe));
        assertTrue(funds(mip).isEmpty());
        assertEquals(View.VISIBLE, mip.getView().findViewById(R.id.adapter_errtv2).getVisibility());
        assertEquals(View.GONE, mip.getView().findViewById(R.id.btn_withdraw).getVisibility());

        Fragment debt = tab(main, 3);
        assertEquals("Rs.6000.00", text(debt, R.id.tv_amt_swipe));
        assertEquals(List.of("Sample Short Term Debt Fund"), funds(debt));
        // Debt is the only tab with a scheduled order, and the only one expected to show
        // cancel-or-modify.
        assertEquals(View.VISIBLE, debt.getView().findViewById(R.id.btn_cncl_modify).getVisibility());

        // Positions 4 and 5 are not fund tabs: they hold the goals calculator and the Account
        // page.
        Fragment goals = tab(main, 4);
        assertTrue(goals instanceof SetGoalsCommanFragment);
        assertTrue(goals.getView().findViewById(R.id.btn_calculate).isShown());
        assertTrue(tab(main, 5) instanceof Account);
    }

    @Test
    public void equityTabStillWorksAfterAConfigurationChangeTheHomeHandles() {
        signIn(true);
        shadowOf(main).clickMenuItem(R.id.menu_home_fund_tabs);
        tab(main, 0);
        Configuration turned = new Configuration(main.getResources().getConfiguration());
        // Flips to whichever orientation is not current, so the new configuration always differs
        // from the old one.
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        // Called directly on the live activity, so it is not recreated; the Equity tab must still
        // show its total and its button must still start BeginInvestmentActivity.
        main.onConfigurationChanged(turned);
        Fragment equity = tab(main, 0);
        assertEquals("Rs.8000.00", text(equity, R.id.tv_amt_swipe));
        equity.getView().findViewById(R.id.btn_begin).performClick();
        assertEquals(BeginInvestmentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyCategoryOpensWithItsInformationPage() {
        signIn(true);
        shadowOf(main).clickMenuItem(R.id.menu_home_fund_types);
        // buttons and titles are paired by index: the k-th button must open the page titled
        // titles[k].
        int[] buttons = {R.id.btn_eqt, R.id.btn_taxsv, R.id.btn_mipliq, R.id.btn_debt};
        String[] titles = {"Equity", "Tax Saving", "MIP (Monthly Income Plan)", "Debt"};
        for (int k = 0; k < buttons.length; k++) {
            shown().getView().findViewById(buttons[k]).performClick();
            assertEquals(titles[k], text(shown(), R.id.tv_title_swipe));
            // Popping the back stack must return to the category page so the next button can be
            // found on it.
            main.getSupportFragmentManager().popBackStack();
            assertTrue(shown() instanceof FundTypeMainFragment);
        }
        // These menu entries open their pages directly; the seed holds no funds for them, so each
        // list must be empty.
        int[] items = {R.id.menu_home_liquid, R.id.menu_home_sip_insure, R.id.menu_home_other_funds};
        String[] more = {"Liquid", "SIP Insure", "Other Funds"};
        for (int k = 0; k < items.length; k++) {
            shadowOf(main).clickMenuItem(items[k]);
            assertEquals(more[k], text(shown(), R.id.tv_title_swipe));
            assertTrue(funds(shown()).isEmpty());
        }

        shadowOf(main).clickMenuItem(R.id.menu_home_fund_tabs);
        // The information icon on the Equity tab must open DetailsOfFundsI with the equity title
        // and the equity_i picture.
        tab(main, 0).getView().findViewById(R.id.iv_information).performClick();
        DetailsOfFundsI info = follow(main);
        assertEquals("Equity Funds", text(info, R.id.tvtitle_i));
        ImageView picture = (ImageView) info.findViewById(R.id.imageView2);
        assertEquals(R.drawable.equity_i, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void incompleteProfileOrUnloadedFundsKeepTheTabsClosed() {
        // With an unfinished profile, the category buttons and Invest More both refuse, each with
        // its own toast.
        signIn(false);
        shadowOf(main).clickMenuItem(R.id.menu_home_fund_types);
        shown().getView().findViewById(R.id.btn_eqt).performClick();
        assertEquals("Please Complete your profile first !!", toast());
        assertTrue(shown() instanceof FundTypeMainFragment);

        shadowOf(main).clickMenuItem(R.id.menu_home_fund_tabs);
        tab(main, 0).getView().findViewById(R.id.btn_begin).performClick();
        assertEquals("Warning!   You are not a KYC compliant customer.", toast());
        // The KYC warning must not be followed by any started activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // With the static list cleared, the Liquid menu shows the profile page, which loads the
        // list again; once it is non-null the same menu item opens Liquid.
        MyFrontProfile.getFundInvDtoList = null;
        shadowOf(main).clickMenuItem(R.id.menu_home_liquid);
        assertTrue(shown() instanceof MyFrontProfile);
        waitFor(() -> MyFrontProfile.getFundInvDtoList != null);
        shadowOf(main).clickMenuItem(R.id.menu_home_liquid);
        assertTrue(shown() instanceof Liquid);
    }
}
