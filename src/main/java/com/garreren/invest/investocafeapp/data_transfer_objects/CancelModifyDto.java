/*
 * Holds one display row with every value kept as the string passed in. The two constructors fill
 * different field sets and share only heading. The nine-argument one fills fund id and name,
 * folio, minimum and withdrawal amounts, NAV, redemption minimum units and unit count. The
 * six-argument one fills amount, request date, batch id, investment plan and scheme description.
 * Fields a constructor does not set stay null, so getters for the other set return null.
 */
package com.garreren.invest.investocafeapp.data_transfer_objects;

public class CancelModifyDto {
    public String heading;
    public String fund_id;
    public String fund_name;
    public String folio_number;
    public String min_amount;
    public String withdrawal_amount;
    public String amount;
    public String request_date;
    public String batch_id;
    public String investment_plan;
    public String scheme_description;
    public String nav;
    public String redemption_min_units;
    public String unit_count;

    /**
     * Parameter order runs nav, redemption_min_units, unit_count after withdrawal_amount. The
     * amount, request_date, batch_id, investment_plan and scheme_description fields are left null.
     */
    public CancelModifyDto(String heading, String fund_id, String fund_name, String folio_number, String min_amount, String withdrawal_amount,
                           String nav, String redemption_min_units, String unit_count) {
        this.heading = heading;
        this.fund_id = fund_id;
        this.fund_name = fund_name;
        this.folio_number = folio_number;
        this.min_amount = min_amount;
        this.withdrawal_amount = withdrawal_amount;
        this.nav = nav;
        this.redemption_min_units = redemption_min_units;
        this.unit_count = unit_count;
    }

    public String getFund_id() {
        return fund_id;
    }

    public String getFund_name() {
        return fund_name;
    }

    public String getFolio_number() {
        return folio_number;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public String getWithdrawal_amount() {
        return withdrawal_amount;
    }

    public String getNav() {
        return nav;
    }

    public String getRedemption_min_units() {
        return redemption_min_units;
    }

    public String getUnit_count() {
        return unit_count;
    }

    /**
     * investment_plan comes before batch_id in the parameters, unlike in the field list. Both are
     * strings, so swapping them at a call site still compiles. The fund-side fields are left null.
     */
    public CancelModifyDto(String heading, String amount, String request_date, String investment_plan, String batch_id, String scheme_description) {
        this.heading = heading;
        this.amount = amount;
        this.request_date = request_date;
        this.batch_id = batch_id;
        this.investment_plan = investment_plan;
        this.scheme_description = scheme_description;
    }

    public String getHeading() {
        return heading;
    }

    public String getAmount() {
        return amount;
    }

    public String getRequest_date() {
        return request_date;
    }

    public String getBatch_id() {
        return batch_id;
    }

    public String getinvestment_plan() {
        return investment_plan;
    }

    public String getScheme_description() {
        return scheme_description;
    }
}
