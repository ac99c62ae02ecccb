/*
 * Relative endpoint paths for multipart uploads; each constant is used as an annotation value in
 * the upload interface, so each must stay a compile-time constant String.
 */
package com.garreren.invest.investocafeapp.retrofitapi;

public class APIsUtils {

    public static final String ImageURL = "AddBankAndNominiDatail/appUploadCancelChequeImage";
    public static final String ImageURL_appUploadPan = "AddBankAndNominiDatail/appUploadPan";
    public static final String ImageURL_appUploadAadharCard = "AddBankAndNominiDatail/appUploadAadharCard";
    public static final String ImageURL_appUploadAddressProof = "AddBankAndNominiDatail/appUploadAddressProof";
    public static final String ImageURL_appUploadInvestorPDF = "AddBankAndNominiDatail/appUploadInvestorPDF";
}
