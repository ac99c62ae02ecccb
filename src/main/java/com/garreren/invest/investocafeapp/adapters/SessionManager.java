/*
 * Keeps the signed-in user's session, registration progress, document links and portfolio figures
 * in one private SharedPreferences file, so any screen can read them back after the app restarts.
 * The constructor opens that file and creates a single Editor that every setter reuses. Each
 * setter puts its value or values under a fixed key and calls commit() straight away, so the write
 * is synchronous and finished when the method returns. Getters read directly from the preferences:
 * most return null when a key was never written, but some return "no", "" or 0. logoutUser wipes
 * the whole file, not only the login keys.
 */
package com.garreren.invest.investocafeapp.adapters;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {


    /**
     * Read side of the store; every getter queries this object directly, so a value saved through
     * any setter is visible on the next read.
     */
    SharedPreferences pref;
    /**
     * One Editor shared by all setters. Each setter commits at once, so puts from one call are
     * never left pending to be flushed by a later, unrelated commit.
     */
    SharedPreferences.Editor editor;
    Context _context;

    /**
     * 0 is the value of Context.MODE_PRIVATE, so the file can only be read by this app.
     */
    int PRIVATE_MODE = 0;

    /**
     * Set to true only by toSuccessLogin; the flag goes away only when logoutUser clears the file,
     * and isLoggedIn then falls back to false.
     */
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String REG_LEVEL = "regLevel";
    /**
     * Name of the preferences file. Every instance opens the same file through this constant, so
     * changing it would leave earlier data unread and users would appear logged out.
     */
    public static final String MyPREFERENCES = "MyPrefss";


    //--------------------Login Time-----------------
    public static final String KEY_USERNAME = "userName";
    public static final String KEY_PASSWORD = "password";
    /**
     * The string values of these keys are what is actually stored on disk. Renaming a value makes
     * existing saved data unreachable, while renaming only the Java constant is harmless.
     */
    public static final String KEY_USER_CODE = "usercode";
    public static final String KEY_EMAIL_UN = "email";
    public static final String KEY_INVESTOR_ID = "invester_key";
    public static final String KEY_CONTACT_NO = "contact_no";
    public static final String KEY_DP_URL = "profilepic_url";
    //--------------------------Investor Details Comman---------------------------------
    public static final String KEY_IS_KYC_DONE = "is_kyc_done";
    public static final String KEY_IS_DO_NOT_REG_NOMINEE = "is_do_not_reg_nominee";
    public static final String KEY_IS_INV_REG = "is_investor_registered";
    public static final String KEY_IS_INCOMP_BANK_DETAILS = "is_incomplete_bank_detail";
    public static final String KEY_INCOMPLETEE_BANK_DETAILS = "incomplete_bank_detail";
    public static final String KEY_INV_FORM_COMP = "is_investor_form_complet";
    /**
     * The stored key "Investor_form_PDF" is separate from the literal "investorFormPDF" used by
     * investorFormPDFUrlSave, so the two PDF setters fill different slots and each has its own
     * getter.
     */
    public static final String Investor_Form_PDF = "Investor_form_PDF";


    //------------------FatCa---------------------
    public static final String KEY_IS_FATCA_OK = "KEY_IS_FATCA_OK";
    public static final String KEY_FATCA_DECLARATION = "KEY_FATCA_DECLARATION";

    //-----------------------Nominee-------------------
    public static final String KEY_NOM_COUNT = "KEY_NOM_COUNT";
    public static final String KEY_NOM_STATUS = "KEY_NOM_STATUS";
    /**
     * Stored as an int by saveNomineePercentage, independent of the string kept under "NOMPER" by
     * Nom_perSave. Reading this key with getString would throw ClassCastException.
     */
    public static final String KEY_NOM_PERCENTAGE = "KEY_NOM_PERCENTAGE";

    //-------------------------Cancel Cheque------------------------
    public static final String KEY_CANCEL_CHEQU_STATUS = "KEY_CANCEL_CHEQU_STATUS";

    //----------------------Sawipe Screen Tab Commen Infp--------------------------------
    public static final String KEY_EQUITY_AMT = "KEY_EQUITY_AMT";
    public static final String KEY_TAX_SAVING_AMT= "KEY_TAX_SAVING_AMT";
    public static final String KEY_MIP_LIQUIED_AMT= "KEY_MIP_LIQUIED_AMT";
    public static final String KEY_DEBT_AMT= "KEY_DEBT_AMT";
    public static final String KEY_LIQUID_AMT= "KEY_LIQUID_AMT";
    public static final String KEY_SIPInsure_AMT= "KEY_SIPInsure_AMT";
    public static final String KEY_Other_AMT= "KEY_Other_AMT";

    public static final String KEY_INVESTED_REQUESTED_FUND_TYPE= "KEY_INVESTED_REQUESTED_FUND_TYPE";
    public static final String KEY_INVESTED_FUND_TYPE= "KEY_INVESTED_FUND_TYPE";





    /**
     * Needs a non-null Context; a null one fails with NullPointerException on the
     * getSharedPreferences call.
     */
    public SessionManager(Context context) {
        this._context = context;

        pref = _context.getSharedPreferences(MyPREFERENCES, PRIVATE_MODE);
        // Created once and kept for the life of the object, so all setters on this instance write
        // through the same editor.
        editor = pref.edit();
    }


    /**
     * A fresh install or a cleared file has no flag, so the false default makes the user read as
     * logged out.
     */
    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }


    /**
     * clear() removes every key in the file, including the Firebase token, document URLs,
     * registration markers and portfolio amounts, not just the login fields.
     */
    public void logoutUser() {
        editor.clear();
        // Because commit is synchronous, an isLoggedIn call right after logout already sees false.
        editor.commit();

    }


    /**
     * All six values go into one commit, so they are saved together. Passing null for any string
     * removes that key, and its getter then returns null.
     */
    public void toSuccessLogin(String user_name, String user_code, String investo_id, String emailUserName, String contact_no) {
        // This is the only place that sets the login flag read by isLoggedIn.
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_USERNAME, user_name);
        editor.putString(KEY_USER_CODE, user_code);
        editor.putString(KEY_INVESTOR_ID, investo_id);
        editor.putString(KEY_EMAIL_UN, emailUserName);
        editor.putString(KEY_CONTACT_NO, contact_no);
        editor.commit();
    }


    /**
     * Uses a literal key instead of a constant; getBankName must use the same "bnkName" spelling
     * to read it back.
     */
    public void addBankName(String bnknme) {
        editor.putString("bnkName", bnknme);
        editor.commit();
    }
    /**
     * Stored exactly as given; no date parsing or format check happens here or in getUserRegDate.
     */
    public void addUserRegDate(String userRegDate) {
        editor.putString("userRegDate", userRegDate);
        editor.commit();
    }
    public String getUserRegDate() {
        String userRegDate = pref.getString("userRegDate", null);
        return userRegDate;
    }
    public void addAccNo(String accNo) {
        editor.putString("accNo", accNo);
        editor.commit();
    }
    public String getBankName() {
        String bnkName = pref.getString("bnkName", null);
        return bnkName;
    }

    public String getAccNO() {
        String accNo = pref.getString("accNo", null);
        return accNo;
    }
    public void addDateOfInv(String dateForInv) {
        editor.putString("dateForInv", dateForInv);
        editor.commit();
    }
    public String getDateOfInv() {
        String dateForInv = pref.getString("dateForInv", null);
        return dateForInv;
    }

    public void saveDpUrl(String profilePicUrl)
    {
        editor.putString(KEY_DP_URL, profilePicUrl);
        editor.commit();
    }
    public String getDpUrl()
    {
        String dpUrl = pref.getString(KEY_DP_URL, null);
        return dpUrl;
    }
    ///////////register lavel
    public void regLevel(String regNoOfLevel) {
        // Overwrites the previous level. getRegLevel reads this single value back under REG_LEVEL.
        editor.putString(REG_LEVEL, regNoOfLevel);
        editor.commit();
    }

    public String getRegLevel(String invId) {
        String level = pref.getString(REG_LEVEL, null);
        return level;
    }
    /////////////get investor id//////////
    public String geInvestoId() {

        // Reads "invester_key", which toSuccessLogin writes. This slot is separate from
        // "Investo_id", which SaveInvestoId writes and getInvestoId reads, so the two getters can
        // return different values.
        String investorId = pref.getString(KEY_INVESTOR_ID, null);
        return investorId;
    }
    public String getUserCode() {

        String UserCode = pref.getString(KEY_USER_CODE, null);
        return UserCode;
    }
    public String getUserName() {

        String UserCode = pref.getString(KEY_USERNAME, null);
        return UserCode;
    }
    /**
     * Replaces the name saved at login under the same KEY_USERNAME, so getUserName returns the
     * updated value from then on.
     */
    public void  putUserName(String updatedUserName) {

        editor.putString(KEY_USERNAME, updatedUserName);
        editor.commit();
    }

    public String getEmail() {

        String emailUn = pref.getString(KEY_EMAIL_UN, null);
        return emailUn;
    }

    public String getContact()
    {
        String contactUn = pref.getString(KEY_CONTACT_NO, null);
        return contactUn;
    }


    //////////////////////Investor Comman Details////////////////////////////////////////
    public void investorDetails(String incomplete_bank_detail, String is_do_not_reg_nominee, String is_kyc_done, String is_investor_registered, String is_investor_form_complet, String is_incomplete_bank_detail, String isFatcaOk) {

        // The parameters are not stored in the order of their keys. The first goes to
        // KEY_INCOMPLETEE_BANK_DETAILS and the sixth to KEY_IS_INCOMP_BANK_DETAILS, so callers
        // must keep the positional order exactly.
        editor.putString(KEY_INCOMPLETEE_BANK_DETAILS, incomplete_bank_detail);
        editor.putString(KEY_IS_DO_NOT_REG_NOMINEE, is_do_not_reg_nominee);
        editor.putString(KEY_IS_KYC_DONE, is_kyc_done);
        editor.putString(KEY_IS_INV_REG, is_investor_registered);
        editor.putString(KEY_INV_FORM_COMP, is_investor_form_complet);
        editor.putString(KEY_IS_INCOMP_BANK_DETAILS, is_incomplete_bank_detail);
        // KEY_IS_FATCA_OK is also written by fatcaDecDetails, so whichever of the two methods
        // commits last decides what getFatcaMsg returns.
        editor.putString(KEY_IS_FATCA_OK, isFatcaOk);



        // A single commit saves all seven flags at once.
        editor.commit();

    }

    /**
     * Returns the sixth argument of investorDetails. It is unrelated to "InCompleteBankDetail"
     * (inCompleteBankDetailsfo) and "BankPartData" (IncompleteBankDetails), which are separate
     * keys.
     */
    public String getBankDetail() {

        String bankD = pref.getString(KEY_IS_INCOMP_BANK_DETAILS, null);
        return bankD;
    }

    ////////////////////swipe screen Eq/Debt/Liquid ////////////////////////////////////////////////////////////

    public void saveSwipeTabCommanDetails( String equityAmt, String taxSavingAmt, String mipLiqAmt, String debtAmt, String liqCurVal, String sipInsurecurval, String othercurval) {

        // Amounts are kept as the strings passed in, with no numeric conversion. Each getter below
        // returns null until this method has run once.
        editor.putString(KEY_EQUITY_AMT, equityAmt);
        editor.putString(KEY_TAX_SAVING_AMT, taxSavingAmt);
        editor.putString(KEY_MIP_LIQUIED_AMT, mipLiqAmt);
        editor.putString(KEY_DEBT_AMT, debtAmt);
        editor.putString(KEY_LIQUID_AMT, liqCurVal);
        editor.putString(KEY_SIPInsure_AMT, sipInsurecurval);
        editor.putString(KEY_Other_AMT, othercurval);

        // One commit for all seven amounts, so a reader never sees a mix of old and new tab
        // values.
        editor.commit();

    }

    public String getEquityAmt() {

        String equityAmt = pref.getString(KEY_EQUITY_AMT, null);
        return equityAmt;
    }
    public String getTaxSavingAmt() {

        String taxSavingAmt = pref.getString(KEY_TAX_SAVING_AMT, null);
        return taxSavingAmt;
    }
    public String getMipLiquidAmt() {

        String mipLiqAmt = pref.getString(KEY_MIP_LIQUIED_AMT, null);
        return mipLiqAmt;
    }
    public String getDebtAtm() {

        String debtAmt = pref.getString(KEY_DEBT_AMT, null);
        return debtAmt;
    }
    public String getLiquidAtm() {

        String liqAmt = pref.getString(KEY_LIQUID_AMT, null);
        return liqAmt;
    }
    public String getSipInsureAtm() {

        String sipInsureAmt = pref.getString(KEY_SIPInsure_AMT, null);
        return sipInsureAmt;
    }
    public String getOtherAtm() {

        String OtherAmt = pref.getString(KEY_Other_AMT, null);
        return OtherAmt;
    }
    //////////////////////Fatca Details----------------
    public void fatcaDecDetails(String fatcaMsg) {

        // Overwrites the same key that investorDetails fills from its isFatcaOk argument.
        editor.putString(KEY_IS_FATCA_OK, fatcaMsg);


        editor.commit();

    }

    public String getFatcaMsg()
    {
        // Returns whichever FATCA value was saved last, or null if neither writer has run.
        String fatcaMessage = pref.getString(KEY_IS_FATCA_OK,null);
        return  fatcaMessage ;
    }

    /////////////////////// Saver Nominee Percentage
    public void saveNomineePercentage(int nomPER)
    {
        // Stored as an int; the value is not range-checked, so anything outside 0 to 100 is kept
        // as given.
        editor.putInt(KEY_NOM_PERCENTAGE, nomPER);
        editor.commit();
    }

    public int getNomTotalPercentage()
    {
        // Returns 0 when nothing has been saved, so a missing total looks the same as a saved
        // total of 0.
        int nomPER = pref.getInt(KEY_NOM_PERCENTAGE,0);
        return nomPER;
    }

    ///////////////////Save Cheque Data////////////////////////////
    public void saveCancelChequeStatus(String chkStatus)
    {

        editor.putString(KEY_CANCEL_CHEQU_STATUS, chkStatus);
        editor.commit();
    }

    public String isCancelChequeUploaded()
    {
        // Defaults to "no" instead of null, so the result is never null, even after logout or if
        // null was stored (which removes the key).
        String statusCancelChk = pref.getString(KEY_CANCEL_CHEQU_STATUS, "no");
        return statusCancelChk;
    }
    /////////////////Save the investor From PDF Url////////////////////////////////

    public void saveInvestor_form_PDF(String Investor_form_PDF)
    {

        editor.putString(Investor_Form_PDF, Investor_form_PDF);
        editor.commit();
    }

    public String getInvestor_form_PDF()
    {
        String Investor_form_PDF = pref.getString(Investor_Form_PDF, null);
        return Investor_form_PDF;
    }

    //--------------------RegModule-------------------------------
    public void FirstPartReg(String firstData) {
        // Registration progress markers are stored as plain strings and read back unchanged by the
        // matching is... getter. None of them is interpreted in this class.
        editor.putString("FirstPartData", firstData);
        editor.commit();
    }

    public String isFirstPartReg() {
        String firstData = pref.getString("FirstPartData", null);
        return firstData;
    }

    public void SecondPartReg(String firstData) {
        editor.putString("SecPartData", firstData);
        editor.commit();
    }

    public String isSecondPartReg() {
        String firstData = pref.getString("SecPartData", null);
        return firstData;
    }
    public void KycDoneInfo(String firstData) {
        // Writes the literal key "SecondPartData", which is not the "SecPartData" key used by
        // SecondPartReg, so the KYC marker and the second registration part are stored separately.
        editor.putString("SecondPartData", firstData);
        editor.commit();
    }

    /**
     * Reads the "SecondPartData" key written by KycDoneInfo, and returns null if it was never
     * saved.
     */
    public String isKycDone() {
        String firstData = pref.getString("SecondPartData", null);
        return firstData;
    }

    public void cancelChkUrlSave(String firstData) {
        // Stores the cancelled-cheque URL under its own key, apart from the status stored by
        // saveCancelChequeStatus.
        editor.putString("cancelChkUrlSave", firstData);
        editor.commit();
    }

    public String getCancelChkUrl() {
        String firstData = pref.getString("cancelChkUrlSave", null);
        return firstData;
    }

    //Pan Save
    public void panUrlSave(String firstData) {
        // Document URLs for the PAN, address proof, Aadhaar form and investor form each have their
        // own literal key, and each getter must repeat that exact spelling.
        editor.putString("panUrlSave", firstData);
        editor.commit();
    }

    public String getPanUrl() {
        String firstData = pref.getString("panUrlSave", null);
        return firstData;
    }

    /// address proof
    public void addressProofUrlSave(String firstData) {
        editor.putString("addressProofUrlSave", firstData);
        editor.commit();
    }

    public String getaddressProofUrl() {
        String firstData = pref.getString("addressProofUrlSave", null);
        return firstData;
    }

///// adhr
    public void aadharFormPDFUrlSave(String firstData) {
        editor.putString("aadharFormPDFUrlSave", firstData);
        editor.commit();
    }

    public String getaadharFormPDFUrl() {
        String firstData = pref.getString("aadharFormPDFUrlSave", null);
        return firstData;
    }
    //// investor
    public void investorFormPDFUrlSave(String firstData) {
        editor.putString("investorFormPDF", firstData);
        editor.commit();
    }

    public String getinvestorFormPDF() {
        String firstData = pref.getString("investorFormPDF", null);
        return firstData;
    }
    //-----------------Incomplete bank Details -------------------------------
    public void inCompleteBankDetailsfo(String firstData) {
        // One of three separate incomplete-bank-detail slots in this class; only getBankDetail
        // reads the one filled by investorDetails.
        editor.putString("InCompleteBankDetail", firstData);
        editor.commit();
    }

    public String isinCompleteBankDetails() {
        String firstData = pref.getString("InCompleteBankDetail", null);
        return firstData;
    }
    //-----------------------Mandate------------------------------------
    public void mandateInfo(String firstData) {
        // Each status setter in this group writes one string key, and its getter returns null
        // until that setter is called.
        editor.putString("MandateInfo", firstData);
        editor.commit();
    }

    public String isMandateRecived() {
        String firstData = pref.getString("MandateInfo", null);
        return firstData;
    }

    //-----------------------NACh------------------------------------
    public void nachInfo(String firstData) {
        editor.putString("nachInfo", firstData);
        editor.commit();
    }

    public String isNachEnable() {
        String firstData = pref.getString("nachInfo", null);
        return firstData;
    }
     //---------------------wid Eligible-------------------------------
    public void widElegible(String firstData) {
        // The stored key is "elegible"; isWidElegible must keep the same spelling to read it back.
        editor.putString("elegible", firstData);
        editor.commit();
    }

    public String isWidElegible() {
        String firstData = pref.getString("elegible", null);
        return firstData;
    }

    //----------------Nominee---------------------------------------
    public void NomineeInfo(String firstData) {
        // Kept under "NomineePartData" and read back by is_donot_nom_reg. This slot is independent
        // of the nominee count, status and percentage keys.
        editor.putString("NomineePartData", firstData);
        editor.commit();
    }

    public String is_donot_nom_reg() {
        String firstData = pref.getString("NomineePartData", null);
        return firstData;
    }
    ////////////////////////Save BankDetail?///////////////////////
    public void IncompleteBankDetails(String firstData) {
        editor.putString("BankPartData", firstData);
        editor.commit();
    }

    public String is_IncompleteBankDetails() {
        String firstData = pref.getString("BankPartData", null);
        return firstData;
    }

    ///////////////Equity Cancel and Modify Enable/////////
    public void setEquityCancelModifyEnable(String firstData) {
        // The cancel/modify flags default to "" instead of null, so these getters never return
        // null; an unset flag reads as an empty string.
        editor.putString("setEquityCancelModifyEnable", firstData);
        editor.commit();
    }

    public String isEquityCancelModifyEnable() {
        // With "" as the default, a never-set flag and an explicitly saved empty string look the
        // same to callers.
        String firstData = pref.getString("setEquityCancelModifyEnable", "");
        return firstData;
    }
    /////////Debt Cancel and Modify Enable?//////////////
    public void setDebtCancelModifyEnable(String firstData) {
        editor.putString("setDebtCancelModifyEnable", firstData);
        editor.commit();
    }

    public String isDebtCancelModifyEnable() {
        String firstData = pref.getString("setDebtCancelModifyEnable", "");
        return firstData;
    }

    ///////Tax Cancel and Modify Enable?-------------
    public void setTaxCancelModifyEnable(String firstData) {
        editor.putString("setTaxCancelModifyEnable", firstData);
        editor.commit();
    }

    public String isTaxCancelModifyEnable() {
        String firstData = pref.getString("setTaxCancelModifyEnable", "");
        return firstData;
    }

    /////////MIP Cancel and Modify Enable?//////////
    public void setMipCancelModifyEnable(String firstData) {
        editor.putString("setMipCancelModifyEnable", firstData);
        editor.commit();
    }

    public String isMipCancelModifyEnable() {
        String firstData = pref.getString("setMipCancelModifyEnable", "");
        return firstData;
    }
    //////////////////Liquid Cancel/Modify Enable?/////////
    public void setLiquidCancelModifyEnable(String firstData) {
        editor.putString("setLiquidCancelModifyEnable", firstData);
        editor.commit();
    }

    public String isLiquidCancelModifyEnable() {
        String firstData = pref.getString("setLiquidCancelModifyEnable", "");
        return firstData;
    }
     //***********************sip*****************
    public void setSipCancelModifyEnable(String firstData) {
        editor.putString("setSipCancelModifyEnable", firstData);
        editor.commit();
    }

    public String isSipCancelModifyEnable() {
        String firstData = pref.getString("setSipCancelModifyEnable", "");
        return firstData;
    }
    //*************************Other***********************
    public void setOtherFundCancelModifyEnable(String firstData) {
        editor.putString("setOtherCancelModifyEnable", firstData);
        editor.commit();
    }

    public String isOtherFundCancelModifyEnable() {
        String firstData = pref.getString("setOtherCancelModifyEnable", "");
        return firstData;
    }


//---Nbominee-----------
public void Nom_perSave(String firstData) {
    // The nominee percentage saved here as a string is independent of the int that
    // saveNomineePercentage stores under KEY_NOM_PERCENTAGE.
    editor.putString("NOMPER", firstData);
    editor.commit();
}

    public String getNom_per() {
        String firstData = pref.getString("NOMPER", null);
        return firstData;
    }
    ///-----pdf nOMINEE add-------------
    public void NomAdd_pdf(String firstData) {
        // The add and edit nominee PDFs use the separate keys "PDF_URL" and "PDF_URL_EDIT", so
        // saving one never overwrites the other.
        editor.putString("PDF_URL", firstData);
        editor.commit();
    }

    public String getNomAdd_pdf() {
        String firstData = pref.getString("PDF_URL", null);
        return firstData;
    }

//nom edit pdf
    public void NomEdit_pdf(String firstData) {
        editor.putString("PDF_URL_EDIT", firstData);
        editor.commit();
    }

    public String getNomEdit_pdf() {
        String firstData = pref.getString("PDF_URL_EDIT", null);
        return firstData;
    }
    // get Address
    public void UserAddress(String firstData) {
        // The address is stored as one string, with no splitting into fields.
        editor.putString("user_address", firstData);
        editor.commit();
    }

    public String getUser_address() {
        String firstData = pref.getString("user_address", null);
        return firstData;
    }

    // get investo id
    public void SaveInvestoId(String firstData) {
        // Writes "Investo_id", not the "invester_key" slot that toSuccessLogin fills and
        // geInvestoId reads.
        editor.putString("Investo_id", firstData);
        editor.commit();
    }

    public String getInvestoId() {
        String firstData = pref.getString("Investo_id", null);
        return firstData;
    }


     //-----------------------fiebase token------------------------------------
     public void SaveFirebaseId(String firebseId) {
        // The Firebase token lives in the same file, so logoutUser's clear() also removes it until
        // this setter is called again.
        editor.putString("FirebseId", firebseId);
        editor.commit();
    }

    public String getFirebaseId() {
        // Returns null if no token has been saved since install or the last logout.
        String firebseId = pref.getString("FirebseId", null);
        return firebseId;
    }
}
