/*
 * Carries one investment-history row: heading, date, fund name, invested amount, folio number,
 * fund type and status. All are strings, set once by the constructor and read back through the
 * matching get_ getters.
 */
package com.garreren.invest.investocafeapp.data_transfer_objects;

public class InvestmentHistoryDto {
  public String heading;
  public String _Date;
  public String _FundName;
  public String _InvestedAmount;
  public String _FolioNumber;
  public String _FundType;
  public String _Status;

    /**
     * Parameters share the fields' underscore names, so every assignment needs this. Without it,
     * each line would assign a parameter to itself and leave the field null.
     */
    public InvestmentHistoryDto(String heading, String _Date, String _FundName, String _InvestedAmount, String _FolioNumber, String _FundType, String _Status) {
        this.heading = heading;
        this._Date = _Date;
        this._FundName = _FundName;
        this._InvestedAmount = _InvestedAmount;
        this._FolioNumber = _FolioNumber;
        this._FundType = _FundType;
        this._Status = _Status;
    }

    public String getHeading() {
        return heading;
    }

    public String get_Date() {
        return _Date;
    }

    public String get_FundName() {
        return _FundName;
    }

    public String get_InvestedAmount() {
        return _InvestedAmount;
    }

    public String get_FolioNumber() {
        return _FolioNumber;
    }

    public String get_FundType() {
        return _FundType;
    }

    public String get_Status() {
        return _Status;
    }
}
