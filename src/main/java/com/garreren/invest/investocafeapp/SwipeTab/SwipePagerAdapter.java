/*
 * Supplies the six dashboard pages to a ViewPager. getItem builds a new fragment for each
 * position, getCount fixes the page count at 6, and getPageTitle gives the label the tab strip
 * shows for the same position. Because it extends FragmentStatePagerAdapter, pages away from the
 * current one may be destroyed and later rebuilt through getItem, with their saved state restored.
 */
package com.garreren.invest.investocafeapp.SwipeTab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.garreren.invest.investocafeapp.dashboard.Account;
import com.garreren.invest.investocafeapp.dashboard.Debt;
import com.garreren.invest.investocafeapp.dashboard.Equity;
import com.garreren.invest.investocafeapp.dashboard.MipLiquid;
import com.garreren.invest.investocafeapp.dashboard.SetGoalsCommanFragment;
import com.garreren.invest.investocafeapp.dashboard.TaxSaving;

public class SwipePagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
    ActionBar actionBar;
    int forSellBookId=0;
    Context valueOfCtx;

    public SwipePagerAdapter(FragmentManager fm) {
        super(fm);
        forSellBookId=0;

    }
    public SwipePagerAdapter(FragmentManager fm, Context valueOfCtx) {
        super(fm);
        forSellBookId=forSellBookId;
        this.valueOfCtx=valueOfCtx;

    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 5 match the titles in getPageTitle. Reordering one switch without the
        // other would make the tab labels name the wrong pages.
        switch (position) {
            case 0:
                Equity equity = new Equity();
                return equity;
            case 1:
                TaxSaving taxSaving= new TaxSaving();
                return taxSaving;
            case 2:
                MipLiquid mipLiquid = new MipLiquid();
                return mipLiquid;
            case 3:
                Debt debt = new Debt();
                return debt;
            case 4:
                // The goal fragment is configured only through its arguments: goalType 1 with the
                // title "Children Education". The arguments are set before the fragment is
                // returned, so they are kept when the fragment is recreated.
                SetGoalsCommanFragment setGoals = new SetGoalsCommanFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("goalType", 1);
                bundle.putString("titleName", "Children Education");
                setGoals.setArguments(bundle);
                return setGoals;
            case 5:
                Account account=new Account();
                return account;
        }

        // The pager never reaches this line, because getCount keeps positions within 0 to 5.
        return null;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem and getPageTitle.
        return 6;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Equity";

            case 1:
                return "Tax Saving";
            case 2:
                return "Mip/Liquid";
            case 3:
                return "Debt";
            case 4:
                return "Set Goals";
            case 5:
                return "Account";
        }
        return null;
    }
}
