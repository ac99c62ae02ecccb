/*
 * Holds one sub-fund row: its name, its id and the amount string shown and edited in the sub-fund
 * list. It is Parcelable, so it can be carried in an Intent or Bundle. The parcel holds only the
 * three fields, written in the order name, id, amount, and the Parcel constructor reads them back
 * in that same order. It extends HashMap, but none of the shown code puts entries in the map.
 */
package com.garreren.invest.investocafeapp.STP;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class StpChildModel extends HashMap<String, String> implements Parcelable {
    private String child_fund_name;
    private String child_fund_id;
    private String min_amount;

    public StpChildModel(String child_fund_name, String child_fund_id, String min_amount) {
        this.child_fund_name = child_fund_name;
        this.child_fund_id = child_fund_id;
        this.min_amount = min_amount;
    }

    /**
     * Reads must follow writeToParcel's order exactly, or the fields come back swapped.
     */
    protected StpChildModel(Parcel in) {
        child_fund_name = in.readString();
        child_fund_id = in.readString();
        min_amount = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<StpChildModel> CREATOR = new Creator<StpChildModel>() {
        @Override
        public StpChildModel createFromParcel(Parcel in) {
            return new StpChildModel(in);
        }

        @Override
        public StpChildModel[] newArray(int size) {
            return new StpChildModel[size];
        }
    };

    public String getChild_fund_name() {
        return child_fund_name;
    }

    public void setChild_fund_name(String child_fund_name) {
        this.child_fund_name = child_fund_name;
    }

    public String getChild_fund_id() {
        return child_fund_id;
    }

    public void setChild_fund_id(String child_fund_id) {
        this.child_fund_id = child_fund_id;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(child_fund_name);
        dest.writeString(child_fund_id);
        dest.writeString(min_amount);
    }
}
