/*
 * Shows each StpModel's fund name as one row of the fund list, in list order. The adapter keeps
 * the caller's list by reference, so a row's position, its item and its item id (the position
 * itself) all match the index the activity uses for clicks.
 */
package com.garreren.invest.investocafeapp.STP;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.R;

import java.util.ArrayList;

public class STPAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<StpModel> stpList;

    public STPAdapter(Activity activity, ArrayList<StpModel> stpList) {
        this.activity = activity;
        this.stpList = stpList;
    }

    @Override
    public int getCount() {
        return stpList.size();
    }

    @Override
    public Object getItem(int position) {
        return stpList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated only when no recycled view is offered. A recycled row is reused
        // as it is, with only its text reset.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_stp, null);
        }
        TextView heading = (TextView) convertView.findViewById(R.id.txtheader);
        heading.setText(stpList.get(position).getFund_name());


        return convertView;
    }
}
