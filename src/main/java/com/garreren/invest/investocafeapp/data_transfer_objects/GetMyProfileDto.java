/*
 * Holds one section of an investor profile (investor details, address, nominee, bank account or
 * goal) in a single flat class with a public string field for every section. Each of the seven
 * constructors sets heading and its own section's fields and leaves the rest null, so a getter
 * from another section returns null. The constructors have 5, 7, 8, 10, 13, 16 and 17 parameters,
 * so the argument count alone selects which section gets filled. Values are stored as given, with
 * no parsing or checks.
 */
package com.garreren.invest.investocafeapp.data_transfer_objects;

public class GetMyProfileDto {

    public String heading;
    /**
     * Nominee fields, filled only by the 13-argument constructor.
     */
    public String nominee_details_id;
    public String name;
    public String relation_with_investor;
    public String date_of_birth;
    public String guardian_name;
    public String signedNominee_url;
    public String nomineeAddress_url;
    public String address;
    public String investor_id;
    public String status;
    public String percentage;
    public String timeDate;
    /**
     * Bank fields, filled only by the 16-argument constructor. bInvestor_id and bTimeDate are
     * separate from the nominee's investor_id and timeDate.
     */
    public String bank_details_id;
    public String bName;
    public String account_holder_name;
    public String account_number;
    public String account_type_id;
    public String ifsc_code;
    public String branch_city;
    public String branch_state;
    public String branch_name;
    public String bank_master_id;
    public String bInvestor_id;
    public String bTimeDate;
    public String account_type;
    public String bank_name;
    public String atom_code;
    /**
     * Investor detail and address fields, filled in overlapping subsets by the 17-, 5-, 8- and
     * 10-argument constructors.
     */
    public String inv_name;
    public String inv_date_of_birth;
    public String investor_type;
    public String nationality;
    public String pan;
    public String father_spouse_name;
    public String occupation;
    public String gender;
    public String investor_family_status_id;
    public String politically_exposed;
    public String related_politically_exposed;
    public String pincode;
    public String inv_address;
    public String address_2;
    public String location_name;
    public String state_name;
    public String country_name;
    public String phone;
    public String address_proof;
    public String overseas_no;
    /**
     * Goal fields, filled only by the constructor whose last parameter is an int.
     */
    public String myGoalId;
    public String myGoaltitle;
    public String myGoalAmt;
    public String myGoalDate;
    public String myMonthlyAmt;
    /**
     * Set from the goal constructor's trailing int; no getter returns it.
     */
    public int useless;

    /**
     * Goal getters return null unless the goal constructor built this object.
     */
    public String getMyGoalId() {
        return myGoalId;
    }

    public String getMyGoaltitle() {
        return myGoaltitle;
    }

    public String getMyGoalAmt() {
        return myGoalAmt;
    }

    public String getMyGoalDate() {
        return myGoalDate;
    }



    /**
     * Fills investor name, birth date, type, nationality, PAN, father or spouse name, occupation,
     * gender, family status, both politically-exposed values, both address lines, location, state
     * and country in one object. Unlike the 10-argument address constructor, it leaves pincode,
     * phone, address_proof and overseas_no null.
     */
    public GetMyProfileDto(String heading, String inv_name, String inv_date_of_birth, String investor_type, String nationality, String pan, String father_spouse_name, String occupation, String gender, String investor_family_status_id, String politically_exposed, String related_politically_exposed, String inv_address, String address_2, String location_name, String state_name, String country_name) {
        this.heading = heading;
        this.inv_name = inv_name;
        this.inv_date_of_birth = inv_date_of_birth;
        this.investor_type = investor_type;
        this.nationality = nationality;
        this.pan = pan;
        this.father_spouse_name = father_spouse_name;
        this.occupation = occupation;
        this.gender = gender;
        this.investor_family_status_id = investor_family_status_id;
        this.politically_exposed = politically_exposed;
        this.related_politically_exposed = related_politically_exposed;
        this.inv_address = inv_address;
        this.address_2 = address_2;
        this.location_name = location_name;
        this.state_name = state_name;
        this.country_name = country_name;
    }

    public String getHeading() {
        return heading;
    }

    public String getNominee_details_id() {
        return nominee_details_id;
    }

    public String getName() {
        return name;
    }

    public String getRelation_with_investor() {
        return relation_with_investor;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public String getGuardian_name() {
        return guardian_name;
    }

    public String getSignedNominee_url() {
        return signedNominee_url;
    }

    public String getNomineeAddress_url() {
        return nomineeAddress_url;
    }

    public String getAddress() {
        return address;
    }

    public String getInvestor_id() {
        return investor_id;
    }

    public String getStatus() {
        return status;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getTimeDate() {
        return timeDate;
    }

    public String getBank_details_id() {
        return bank_details_id;
    }

    public String getbName() {
        return bName;
    }

    public String getAccount_holder_name() {
        return account_holder_name;
    }

    public String getAccount_number() {
        return account_number;
    }

    public String getAccount_type_id() {
        return account_type_id;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public String getBranch_city() {
        return branch_city;
    }

    public String getBranch_state() {
        return branch_state;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public String getBank_master_id() {
        return bank_master_id;
    }

    public String getbInvestor_id() {
        return bInvestor_id;
    }

    public String getbTimeDate() {
        return bTimeDate;
    }

    public String getAccount_type() {
        return account_type;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getAtom_code() {
        return atom_code;
    }

    public String getInv_name() {
        return inv_name;
    }

    public String getInv_date_of_birth() {
        return inv_date_of_birth;
    }

    public String getInvestor_type() {
        return investor_type;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPan() {
        return pan;
    }

    public String getFather_spouse_name() {
        return father_spouse_name;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getGender() {
        return gender;
    }

    public String getInvestor_family_status_id() {
        return investor_family_status_id;
    }

    public String getPolitically_exposed() {
        return politically_exposed;
    }

    public String getRelated_politically_exposed() {
        return related_politically_exposed;
    }

    public String getPincode() {
        return pincode;
    }

    public String getInv_address() {
        return inv_address;
    }

    public String getAddress_2() {
        return address_2;
    }

    public String getLocation_name() {
        return location_name;
    }

    public String getState_name() {
        return state_name;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress_proof() {
        return address_proof;
    }

    public String getOverseas_no() {
        return overseas_no;
    }

    public String getMyMonthlyAmt() {
        return myMonthlyAmt;
    }

    /** Investor details section: name, date of birth, investor type and nationality. */
    public GetMyProfileDto(String heading, String inv_name, String inv_date_of_birth, String investor_type, String nationality) {
        this.heading = heading;
        this.inv_name = inv_name;
        this.inv_date_of_birth = inv_date_of_birth;
        this.investor_type = investor_type;
        this.nationality = nationality;
    }

    /**
     * Fills PAN, father or spouse name, occupation, gender, family status and the two
     * politically-exposed values. With 8 arguments it cannot resolve to the 5-argument investor
     * constructor, even though both begin with heading and a string.
     */
    public GetMyProfileDto(String heading, String pan, String father_spouse_name, String occupation, String gender, String investor_family_status_id, String politically_exposed, String related_politically_exposed) {
        this.heading = heading;
        this.pan = pan;
        this.father_spouse_name = father_spouse_name;
        this.occupation = occupation;
        this.gender = gender;
        this.investor_family_status_id = investor_family_status_id;
        this.politically_exposed = politically_exposed;
        this.related_politically_exposed = related_politically_exposed;
        this.heading = heading;
    }

    /**
     * Arguments run inv_address, pincode, address_2, location, state, country, phone,
     * address_proof, overseas_no. pincode sits second, unlike its field position, and since every
     * argument is a string, swapping it with address_2 still compiles.
     */
    public GetMyProfileDto(String heading, String inv_address, String pincode, String address_2, String location_name, String state_name, String country_name, String phone, String address_proof, String overseas_no) {
        this.heading = heading;
        this.inv_address = inv_address;
        this.pincode = pincode;
        this.address_2 = address_2;
        this.location_name = location_name;
        this.state_name = state_name;
        this.country_name = country_name;
        this.phone = phone;
        this.address_proof = address_proof;
        this.overseas_no = overseas_no;
    }

    /**
     * myGoal_amt, myGoal_date and myMonthly_amt feed myGoalAmt, myGoalDate and myMonthlyAmt. The
     * trailing int is stored in useless, and this is the only constructor whose parameter list
     * includes a non-string.
     */
    public GetMyProfileDto(String heading, String myGoalId, String myGoaltitle, String myGoal_amt, String myGoal_date, String myMonthly_amt,int useless ) {
        this.heading = heading;
        this.myGoalId = myGoalId;
        this.myGoaltitle = myGoaltitle;
        this.myGoalAmt = myGoal_amt;
        this.myGoalDate = myGoal_date;
        this.myMonthlyAmt = myMonthly_amt;
        this.useless=useless;

    }



    /**
     * Fills the nominee fields in declaration order, from nominee_details_id through timeDate.
     * investor_id and timeDate here belong to the nominee row, not to the bank row.
     */
    public GetMyProfileDto(String heading, String nominee_details_id, String name, String relation_with_investor, String date_of_birth, String guardian_name, String signedNominee_url, String nomineeAddress_url, String address, String investor_id, String status, String percentage, String timeDate) {
        this.heading = heading;
        this.nominee_details_id = nominee_details_id;
        this.name = name;
        this.relation_with_investor = relation_with_investor;
        this.date_of_birth = date_of_birth;
        this.guardian_name = guardian_name;
        this.signedNominee_url = signedNominee_url;
        this.nomineeAddress_url = nomineeAddress_url;
        this.address = address;
        this.investor_id = investor_id;
        this.status = status;
        this.percentage = percentage;
        this.timeDate = timeDate;
    }

    /**
     * Fills the bank fields in declaration order. bName and bank_name are distinct fields, each
     * taken from its own argument.
     */
    public GetMyProfileDto(String heading, String bank_details_id, String bName, String account_holder_name, String account_number, String account_type_id, String ifsc_code, String branch_city, String branch_state, String branch_name, String bank_master_id, String bInvestor_id, String bTimeDate, String account_type, String bank_name, String atom_code) {
        this.heading = heading;
        this.bank_details_id = bank_details_id;
        this.bName = bName;
        this.account_holder_name = account_holder_name;
        this.account_number = account_number;
        this.account_type_id = account_type_id;
        this.ifsc_code = ifsc_code;
        this.branch_city = branch_city;
        this.branch_state = branch_state;
        this.branch_name = branch_name;
        this.bank_master_id = bank_master_id;
        this.bInvestor_id = bInvestor_id;
        this.bTimeDate = bTimeDate;
        this.account_type = account_type;
        this.bank_name = bank_name;
        this.atom_code = atom_code;
    }
}
