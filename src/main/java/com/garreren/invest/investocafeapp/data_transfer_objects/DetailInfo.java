/*
 * Holds one mutable name that starts as an empty string, so getHeadName returns "" rather than
 * null until it is set.
 */
package com.garreren.invest.investocafeapp.data_transfer_objects;

public class DetailInfo {
    private String headName="";

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }
}
