/*
 * Holds the base URLs that the app builds its server, upload-folder and third-party requests from.
 * The fields are public static and not final, so any code can reassign them at runtime.
 */
package com.garreren.invest.investocafeapp.helpin_classes;

public class StaticValues {

    /**
     * Each prefix below repeats this host as a literal rather than building on this field, so
     * changing the host means editing every line.
     */
    public static String SERVER_GLOBLE_IP = "https://www.fundportal.example";
    public static String PDF_PREFIX = "https://www.fundportal.example/assets/uploads/account_statement/";
    public static String PDF_PREFIX_EDIT_PROFILE = "https://www.fundportal.example/assets/uploads/changeAddressForm/";
    public static String PDF_PREFIX_EDIT_PROFILE_NOM = "https://www.fundportal.example/assets/uploads/changeNomineeForm/";
    /**
     * Each upload prefix ends in "/" so that a file name can be appended directly.
     */
    public static String PDF_PREFIX_COLABRATION_LOGO = "https://www.fundportal.example/assets/companyLogo/";
    public static String change_bank_form = "https://www.fundportal.example/assets/uploads/changeBankForm/";
    /** The third-party services' hosts: the Indian pincode lookup and the chart service. */
    public static String PIN_CODE_API = "https://www.whizapi.com";
    public static String CHART_API = "http://chart.apis.google.com";

}
