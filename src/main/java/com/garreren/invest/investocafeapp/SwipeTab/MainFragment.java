/*
 * Hosts the dashboard's swipeable tabs. When its view is created, it inflates the layout, attaches
 * a SwipePagerAdapter built on the child fragment manager to the ViewPager, and moves to the page
 * index given to the constructor. It also creates a Volley request queue, which is stopped when
 * the view is destroyed, and fills two static presenter fields that other code reaches through the
 * class.
 */
package com.garreren.invest.investocafeapp.SwipeTab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

public class MainFragment extends Fragment {
    SessionManager sessionManager;
    RequestQueue requestQueue;
    public static TabLayout tabLayout;
    public PagerTabStrip pagerTitleStrip;
    View rootView;
    /**
     * Index of the page shown first. It stays 0, the Equity page in SwipePagerAdapter, unless the
     * two-argument constructor sets it.
     */
    int valueForSetDefaultIndex=0;
    SwipePagerAdapter adapter;
    /**
     * Static, so every instance shares it and each onCreateView call replaces it.
     */
    public static CommanValidationPresenterImplement commanValidationPresenterImplement;
    public static UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    Context mycontext;
    ViewPager mViewPager;

    public MainFragment() {
    }

    @SuppressLint("ValidFragment")
    public MainFragment(Context mycontext) {
        this.mycontext = mycontext;
    }
    @SuppressLint("ValidFragment")
    public MainFragment(Context mycontext,int valueForSetDefaultIndex) {
        this.mycontext = mycontext;
        this.valueForSetDefaultIndex=valueForSetDefaultIndex;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // The child fragment manager makes the page fragments children of this fragment, so they
        // follow its lifecycle. mycontext is still null if the no-argument constructor was used.
        adapter = new SwipePagerAdapter(getChildFragmentManager(),mycontext);
        sessionManager=new SessionManager(getActivity());
        requestQueue= Volley.newRequestQueue(getActivity());
        utilitiesPrasenterImplement=new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement=new CommanValidationPresenterImplement();
        mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
        pagerTitleStrip=(PagerTabStrip) rootView.findViewById(R.id.pager_tab_strip);
        mViewPager.setAdapter(adapter);
        // Must run after setAdapter, since the pager has no pages before then. For example, a
        // value of 3 opens the Debt page.
        mViewPager.setCurrentItem(valueForSetDefaultIndex);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // The queue exists only once onCreateView has run, hence the null check.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroyView();
    }




}
