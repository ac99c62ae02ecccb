/*
 * Carries one SIP entry: scheme description, batch id, next investment date, amount, monthly
 * investment id and two month counts. All are strings set once by the constructor. Unlike most
 * classes here, it has no heading field.
 */
package com.garreren.invest.investocafeapp.data_transfer_objects;

public class MySipsDto {

    public String scheme_description;
    public String batch_id;
    public String next_investment_date;
    public String amount;
    public String monthly_investment_id;
    /**
     * Both month counts are strings, so any arithmetic needs parsing first. Integer.parseInt("12")
     * gives 12, while null or non-numeric text throws NumberFormatException.
     */
    public String no_of_months;
    public String no_of_invested_months;

    public MySipsDto(String scheme_description, String batch_id, String next_investment_date, String amount, String monthly_investment_id, String no_of_months, String no_of_invested_months) {
        this.scheme_description = scheme_description;
        this.batch_id = batch_id;
        this.next_investment_date = next_investment_date;
        this.amount = amount;
        this.monthly_investment_id = monthly_investment_id;
        this.no_of_months = no_of_months;
        this.no_of_invested_months = no_of_invested_months;
    }

    public String getScheme_description() {
        return scheme_description;
    }

    public String getBatch_id() {
        return batch_id;
    }

    public String getNext_investment_date() {
        return next_investment_date;
    }

    public String getAmount() {
        return amount;
    }

    public String getMonthly_investment_id() {
        return monthly_investment_id;
    }

    public String getNo_of_months() {
        return no_of_months;
    }

    public String getNo_of_invested_months() {
        return no_of_invested_months;
    }
}
