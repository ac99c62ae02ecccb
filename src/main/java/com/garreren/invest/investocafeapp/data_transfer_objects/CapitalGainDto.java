/*
 * Carries one heading plus a fund's id, name, and total, long and short unit counts, all as
 * unparsed strings set once by the single constructor.
 */
package com.garreren.invest.investocafeapp.data_transfer_objects;

public class CapitalGainDto {

    public String heading;
    public String fundId;
    public String fundName;
    public String total_units;
    public String long_units;
    public String short_units;

    /**
     * Nothing is parsed or checked, so unit counts reach callers exactly as given, including null
     * or non-numeric text.
     */
    public CapitalGainDto(String heading, String fundId, String fundName, String total_units, String long_units, String short_units) {
        this.heading = heading;
        this.fundId = fundId;
        this.fundName = fundName;
        this.total_units = total_units;
        this.long_units = long_units;
        this.short_units = short_units;
    }

    public String getHeading() {
        return heading;
    }

    public String getFundId() {
        return fundId;
    }

    public String getFundName() {
        return fundName;
    }

    public String getTotal_units() {
        return total_units;
    }

    public String getLong_units() {
        return long_units;
    }

    public String getShort_units() {
        return short_units;
    }
}
