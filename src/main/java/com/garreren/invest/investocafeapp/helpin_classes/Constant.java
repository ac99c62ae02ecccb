/*
 * Holds fixed string constants shared across the app: column labels, two parallel sets of NOM_
 * keys, the nominee_details_id pair, and keys for state, city, proof and family values. Every
 * value except the five column constants is identical to its constant's own name, so it can be
 * looked up by that name.
 */
package com.garreren.invest.investocafeapp.helpin_classes;

public class Constant {

    /**
     * The column constants' values differ from their names, for example THIRED_COLUMN holds
     * "Thired" and OTHER_COLUMN holds "fundDetailsLink". Any code that compares strings must use
     * these exact values, including their casing.
     */
    public static final String FIRST_COLUMN = "First";
    public static final String SECOND_COLUMN = "Second";
    public static final String THIRED_COLUMN = "Thired";
    public static final String FOURTH_COLUMN = "fourth";
    public static final String OTHER_COLUMN = "fundDetailsLink";

    /**
     * First set of NOM_ keys, each value equal to its name.
     */
    public static final String NOM_TOTAL_COUNT = "NOM_TOTAL_COUNT";
    public static final String NOM_TOTAL_PERCENTAGE = "NOM_TOTAL_PERCENTAGE";
    public static final String NOM_NAME_KEY = "NOM_NAME_KEY";
    public static final String NOM_RELATION_KEY = "NOM_RELATION_KEY";
    public static final String NOM_DOB_KEY = "NOM_DOB_KEY";
    public static final String NOM_Gardian_KEY = "NOM_Gardian_KEY";
    public static final String NOM_ADD1_KEY = "NOM_ADD1_KEY";
    public static final String NOM_ADD2_KEY = "NOM_ADD2_KEY";
    public static final String NOM_STATE_KEY = "NOM_STATE_KEY";
    public static final String NOM_CITY_KEY = "NOM_CITY_KEY";

    public static final String NOM_STATUS_KEY = "NOM_STATUS_KEY";
    public static final String NOM_PERCENTAGE_KEY = "NOM_PERCENTAGE_KEY";

    /**
     * Second set that mirrors the first with a trailing "1" on each value, so entries from the two
     * sets never share a string.
     */
    public static final String NOM_TOTAL_COUNT1 = "NOM_TOTAL_COUNT1";
    public static final String NOM_TOTAL_PERCENTAGE1 = "NOM_TOTAL_PERCENTAGE1";
    public static final String NOM_NAME_KEY1 = "NOM_NAME_KEY1";
    public static final String NOM_RELATION_KEY1 = "NOM_RELATION_KEY1";
    public static final String NOM_DOB_KEY1 = "NOM_DOB_KEY1";
    public static final String NOM_Gardian_KEY1 = "NOM_Gardian_KEY1";
    public static final String NOM_ADD1_KEY1 = "NOM_ADD1_KEY1";
    public static final String NOM_ADD2_KEY1 = "NOM_ADD2_KEY1";
    public static final String NOM_STATE_KEY1 = "NOM_STATE_KEY1";
    public static final String NOM_CITY_KEY1 = "NOM_CITY_KEY1";
    public static final String NOM_STATUS_KEY1 = "NOM_STATUS_KEY1";
    public static final String NOM_PERCENTAGE_KEY1 = "NOM_PERCENTAGE_KEY1";


    /**
     * Same pairing as above: the second id differs only by its "1" suffix.
     */
    public static final String nominee_details_id = "nominee_details_id";
    public static final String nominee_details_id1 = "nominee_details_id1";

    /**
     * Keys that carry the NOM_ prefix but have no "1" counterpart.
     */
    public static final String NOM_investor_id = "NOM_investor_id";
    public static final String NOM_nomineeAddress_url = "NOM_nomineeAddress_url";
    public static final String NOM_signedNominee_url = "NOM_signedNominee_url";
    public static final String NOM_timeDate = "NOM_timeDate";

    /**
     * Keys in id/name pairs for state, city, address proof, family occupation and family status.
     */
    public static final String STATE_ID_KEY = "STATE_ID_KEY";
    public static final String STATE_NAME_KEY = "STATE_NAME_KEY";
    public static final String CITY_ID_KEY = "CITY_ID_KEY";
    public static final String CITY_NAME_KEY = "CITY_NAME_KEY";

    public static final String ADD_PROOFID_KEY = "ADD_PROOFID_KEY";
    public static final String ADD_PROOFNAME_KEY = "ADD_PROOFNAME_KEY";
    public static final String FAMILY_OCCUPATIONID_KEY = "FAMILY_OCCUPATIONID_KEY";
    public static final String FAMILY_OCCUPATIONNAME_KEY = "FAMILY_OCCUPATIONNAME_KEY";
    public static final String FAMILY_STATUSID_KEY = "FAMILY_STATUSID_KEY";
    public static final String FAMILY_STATUSNAME_KEY = "FAMILY_STATUSNAME_KEY";

}
