/*
 * Immutable pair: both strings are set once in the constructor and only read back through the two
 * getters.
 */
package com.garreren.invest.investocafeapp.STP;

/**
 * One STP source fund: its id and name.
 */
public class StpModel {
    private String fund_id;
    private String fund_name;

    public StpModel(String fund_id, String fund_name) {
        this.fund_id = fund_id;
        this.fund_name = fund_name;
    }

    public String getFund_id() {
        return fund_id;
    }

    public String getFund_name() {
        return fund_name;
    }
}
