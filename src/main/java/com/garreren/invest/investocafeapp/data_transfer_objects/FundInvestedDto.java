/*
 * Carries a heading and one fund's type id, id, name, present invested amount, amt and unit code
 * as strings. It also holds a private list of InvestmentHistoryDto rows, readable only through
 * getGetMyOrdList. The no-argument constructor leaves every field null. The seven-argument one
 * sets the string fields but not the list.
 */
package com.garreren.invest.investocafeapp.data_transfer_objects;

import java.util.List;

public class FundInvestedDto {
    public String heading;
    public String fund_type_id;
    public String fundId;
    public String fundName;
    public String presentInvestedAmount;
    public String amt;
    public String unitCode;
    private List<InvestmentHistoryDto> getMyOrdList;


    public FundInvestedDto() {
    }

    /**
     * Arguments map to fields in declaration order, heading first, with no parsing of the amount
     * strings.
     */
    public FundInvestedDto(String heading,String fund_type_id, String fundId, String fundName, String presentInvestedAmount, String amt, String unitCode) {
        this.heading = heading;
        this.fund_type_id = fund_type_id;
        this.fundId = fundId;
        this.fundName = fundName;
        this.presentInvestedAmount = presentInvestedAmount;
        this.amt = amt;
        this.unitCode = unitCode;
    }

    public String getFund_type_id() {
        return fund_type_id;
    }

    public String getFundId() {
        return fundId;
    }

    public String getFundName() {
        return fundName;
    }

    public String getPresentInvestedAmount() {
        return presentInvestedAmount;
    }

    public String getAmt() {
        return amt;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public List<InvestmentHistoryDto> getGetMyOrdList() {
        return getMyOrdList;
    }

    public String getHeading() {
        return heading;
    }
}
