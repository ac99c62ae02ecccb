package com.garreren.invest.investocafeapp.helper_picture;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.R;

import java.util.ArrayList;

/**
 * Spinner of the given texts. Both callers put a heading at index 0, so that entry is drawn grey
 * and can't be picked. The mode (1 about-us collaborators, 2 profile editors) changes nothing.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    public CustomSpinnerAdapter(Context context, ArrayList<String> list, int mode) {
        super(context, R.layout.spinner_item, list);
        setDropDownViewResource(R.layout.spinner_item);
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
        tv.setTextColor(position == 0 ? Color.GRAY : Color.BLACK);
        return tv;
    }
}
