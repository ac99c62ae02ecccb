package com.garreren.invest.investocafeapp.STP;

/**
 * The amount chosen for one STP target fund. StpChildAdapter passes "" as the third value, which is not kept.
 */
public class STPChildPreferenceModel {
    private String amount;
    private String child_fund_id;

    public STPChildPreferenceModel(String amount, String child_fund_id, String other) {
        this.amount = amount;
        this.child_fund_id = child_fund_id;
    }

    public String getAmount() {
        return amount;
    }

    public String getChild_fund_id() {
        return child_fund_id;
    }
}
