/*
 * Hosts one fragment container. onCreate puts the profile card there, and each menu item either
 * swaps a fund fragment into it through showFragment or starts a separate activity. showFragment
 * uses the card's static invested-funds list as its gate: the fund fragments open only once that
 * list is non-null, and otherwise the card is put back instead. Signing out clears the session and
 * idForAccount before going to login.
 */
package com.garreren.invest.investocafeapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.garreren.invest.investocafeapp.SwipeTab.MainFragment;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.dashboard.FundTypeMainFragment;
import com.garreren.invest.investocafeapp.dashboard.Liquid;
import com.garreren.invest.investocafeapp.dashboard.MySipsMainActivity;
import com.garreren.invest.investocafeapp.dashboard.OtherFunds;
import com.garreren.invest.investocafeapp.dashboard.SIPinsureFragment;
import com.garreren.invest.investocafeapp.dashboard.SetGoalsNew;
import com.garreren.invest.investocafeapp.fund_transfer.StartFundTransfer;
import com.garreren.invest.investocafeapp.home.RiskProfileMainActivity;
import com.garreren.invest.investocafeapp.login.LogInActivity;
import com.garreren.invest.investocafeapp.my_profile.AboutUsMain;
import com.garreren.invest.investocafeapp.my_profile.AskAQuestion;
import com.garreren.invest.investocafeapp.my_profile.MyFrontProfile;
import com.garreren.invest.investocafeapp.refer_a_friend.ReferAFriend;

/**
 * The home: the profile card. The options menu opens the fund tabs and the other fund fragments in
 * its place (R.id.ll_indx, the container FundTypeMainFragment replaces into too), and the screens
 * nothing else starts. The fund fragments read the card's invested-funds list, so they open only
 * after the card has loaded it.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * 0 until the Account tab has loaded its fund lists once; Account sets it to 1.
     */
    public static int idForAccount;
    Toolbar toolbar;
    /**
     * Supplies the user details passed to the risk-profile screen, and the logout call.
     */
    SessionManager sessionManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        toolbar = (Toolbar) findViewById(R.id.toolbar_main_home);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        sessionManager = new SessionManager(this);
        // Only on first creation. After a recreation the fragment manager restores the fragment
        // already in the container, and replacing it again would reset it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_indx, new MyFrontProfile()).commit();
        }
    }

    /**
     * Replaces the toolbar title that onCreate set to the app name.
     */
    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Fragment items route through showFragment and its loaded-list check; the rest start
        // activities directly and don't need that list.
        switch (item.getItemId()) {
            case R.id.menu_home_fund_tabs:
                showFragment(new MainFragment());
                return true;
            case R.id.menu_home_fund_types:
                showFragment(new FundTypeMainFragment());
                return true;
            case R.id.menu_home_liquid:
                showFragment(new Liquid());
                return true;
            case R.id.menu_home_sip_insure:
                showFragment(new SIPinsureFragment());
                return true;
            case R.id.menu_home_other_funds:
                showFragment(new OtherFunds());
                return true;
            case R.id.menu_home_set_goals:
                startActivity(new Intent(this, SetGoalsNew.class));
                return true;
            case R.id.menu_home_stp:
                // The STP entry reuses StartFundTransfer, told apart by the string extra flag "1".
                startActivity(new Intent(this, StartFundTransfer.class).putExtra("flag", "1"));
                return true;
            case R.id.menu_home_my_sips:
                startActivity(new Intent(this, MySipsMainActivity.class));
                return true;
            case R.id.menu_home_risk_profile:
                Intent goToRiskProfile = new Intent(this, RiskProfileMainActivity.class);
                // id_from "fromHome" and the session's name, email and phone travel with the
                // launch.
                goToRiskProfile.putExtra("id_from", "fromHome");
                goToRiskProfile.putExtra("name", sessionManager.getUserName());
                goToRiskProfile.putExtra("email", sessionManager.getEmail());
                goToRiskProfile.putExtra("phoneno", sessionManager.getContact());
                startActivity(goToRiskProfile);
                return true;
            case R.id.menu_home_about_us:
                startActivity(new Intent(this, AboutUsMain.class));
                return true;
            case R.id.menu_home_ask_question:
                startActivity(new Intent(this, AskAQuestion.class));
                return true;
            case R.id.menu_home_refer_friend:
                startActivity(new Intent(this, ReferAFriend.class));
                return true;
            case R.id.menu_home_sign_out:
                // The session is cleared and idForAccount goes back to 0, its not-yet-loaded
                // state, so the Account tab loads again after the next login. finish() takes home
                // out of the back stack, so back from login does not return here.
                sessionManager.logoutUser();
                idForAccount = 0;
                finish();
                startActivity(new Intent(this, LogInActivity.class));
                return true;
        }
        // Unmatched ids fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    void showFragment(Fragment fragment) {
        if (MyFrontProfile.getFundInvDtoList == null) {
            // The card's load has not come back (or failed): show the card again, which loads it.
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_indx, new MyFrontProfile()).commit();
            return;
        }
        // Added to the back stack so back returns to the screen it replaced; the fallback replace
        // adds no entry.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_indx, fragment).addToBackStack(null).commit();
    }
}
