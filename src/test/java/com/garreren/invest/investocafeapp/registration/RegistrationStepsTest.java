/*
 * Walks onboarding up to the end of step two, signing in investors whose saved level picks the
 * screen that opens: a null or empty level opens step one, "first" opens step two, and "second"
 * opens step three. Step one covers the tax-residence dialog, the personal fields, the age rule
 * and saving. Step two covers the pincode lookup, the PAN checks and, for an investor of type "9",
 * promoters and a second address block. Each test checks both the screen and what the backend
 * stored, including the level moving from null to "first" to "second".
 */
package com.garreren.invest.investocafeapp.registration;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.login.LogInActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationStepsTest extends AppTestCase {

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Idling the main looper lets any selection listener posted to the main thread run before the
     * caller moves on, so fields that depend on the choice are updated.
     */
    private static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calendar months count from 0, so month 4 with day 15 means 15 May, yearsAgo years before the
     * current year. Later assertions only depend on the year.
     */
    private static void pickDate(Activity a, int id, int yearsAgo) {
        click(a, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - yearsAgo, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date-set handler's toast or button label is only seen after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sign-in may land on step one, two or three depending on the investor's level. Step two is
     * ready after three more backend requests. Any other screen is ready once its country spinner
     * holds 4 entries.
     */
    private Activity signInAs(State.Investor inv) {
        int before = backend.requests().size();
        Activity next = signIn(launch(), inv.email, "pass123");
        if (next instanceof OnBoardingFrag2) waitForRequests(before, 3);
        else waitFor(() -> ((Spinner) next.findViewById(R.id.auto_country)).getCount() == 4);
        return next;
    }

    /** Types the address of the given pincode (city and state come from the lookup) and opens the KYC panel. */
    private void addressThenKyc(OnBoardingFrag2 s2, String pin, String city) {
        type(s2, R.id.pincode, pin);
        // The city comes from the pincode lookup, so the wait is on the expected city text rather
        // than a fixed delay.
        waitFor(() -> city.equals(text(s2, R.id.et_city)));
        type(s2, R.id.et_address1, "12 MG Road");
        // Address proof position 2 is what a later test finds stored as "2".
        select(s2, R.id.auto_add_proof, 2);
    }

    @Test
    public void stepOneIsSavedAndLeavingResumesAtStepTwo() {
        State.Investor inv = investor("asha@example.com", "pass123", null);
        OnBoardingFrag1 s1 = (OnBoardingFrag1) signInAs(inv);
        click(s1, R.id.btn_add_country);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is a fragment found by its tag, and its views are reached through the dialog
        // window's decor view.
        View box = ((DialogFragment) s1.getSupportFragmentManager().findFragmentByTag("Add Country Info")).getDialog().getWindow().getDecorView();
        box.findViewById(R.id.btn_save_fd).performClick();
        // Saving with no residence rows added yet is refused.
        assertEquals("Please Add List First", alertMessage());
        ((EditText) box.findViewById(R.id.county_of_tax_residence_fd)).setText("united kingdom");
        ((EditText) box.findViewById(R.id.et_tax_idno_fd)).setText("UK-778");
        // This first add is refused: the country of residence is still empty and the tax country
        // is typed in lower case.
        box.findViewById(R.id.btn_addlist_fd).performClick();
        assertEquals(" Select TAX Residence from the list", alertMessage());
        ((EditText) box.findViewById(R.id.county_of_residence_fd)).setText("India");
        ((EditText) box.findViewById(R.id.county_of_tax_residence_fd)).setText("United Kingdom");
        ((EditText) box.findViewById(R.id.et_tax_idno_fd)).setText("UK-778");
        box.findViewById(R.id.btn_addlist_fd).performClick();
        View row = ((ListView) box.findViewById(R.id.list_view_fd)).getAdapter().getView(0, null, null);
        // The row's item field shows "190" rather than the typed country name, and the same value
        // appears in the saved residencies.
        assertEquals("190", ((TextView) row.findViewById(R.id.item)).getText().toString());
        box.findViewById(R.id.btn_save_fd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After a successful save the fragment is removed, so the tag no longer resolves.
        assertNull(s1.getSupportFragmentManager().findFragmentByTag("Add Country Info"));

        type(s1, R.id.et_place_birth, "Pune");
        type(s1, R.id.et_mothers_name, "Meera Rao");
        click(s1, R.id.femaleRadio);
        click(s1, R.id.checkbox_arm);
        type(s1, R.id.et_overseas_phno, "+44 7700 900123");
        pickDate(s1, R.id.btn_date, 30);
        // The save must start the next screen, and it also marks the investor's level as "first".
        starts(() -> click(s1, R.id.btn_next_first));
        assertEquals("Update address and KYC details.", toast());
        assertEquals("first", inv.level);
        Map<String, Object> p = inv.map("personal");
        assertEquals("Pune", p.get("placeOfBirth"));
        assertEquals("Female", p.get("gender"));
        assertEquals("1", p.get("armedForces"));
        assertEquals("+44 7700 900123", p.get("phoneOverseas"));
        // The stored birth date has the same text the date button shows.
        assertEquals(text(s1, R.id.btn_date), p.get("dob"));
        assertEquals("India", p.get("countryOfResidence"));
        // The saved residencies hold the tax number and "190" in either order, so the pattern
        // accepts both orders.
        assertTrue(p.get("allTaxResidencies").toString().matches("UK-778, 190|190, UK-778"));

        OnBoardingFrag2 s2 = follow(s1);
        // The first back press only warns. The second asks whether to log out.
        s2.onBackPressed();
        assertEquals("Please click BACK twice to exit", toast());
        s2.onBackPressed();
        assertEquals("Do you want to Logout ?", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog ends the session. Signing in again then resumes at step two,
        // because the level is now "first".
        assertFalse(new SessionManager(s2).isLoggedIn());
        LogInActivity login = follow(s2);
        assertTrue(signIn(login, "asha@example.com", "pass123") instanceof OnBoardingFrag2);
    }

    @Test
    public void stepOneChecksPlaceOfBirthAndAgeByInvestorType() {
        // An empty level opens step one, just as null does.
        OnBoardingFrag1 s1 = (OnBoardingFrag1) signInAs(investor("asha@example.com", "pass123", ""));
        click(s1, R.id.btn_next_first);
        assertEquals("Enter Place Of Birth", ((EditText) s1.findViewById(R.id.et_place_birth)).getError().toString());
        type(s1, R.id.et_place_birth, "Pune");
        type(s1, R.id.et_mothers_name, "Meera Rao");
        click(s1, R.id.btn_next_first);
        // A missing date is reported here with the adult age rule, because this investor type
        // needs an age of at least 18.
        assertEquals("Age Should be greater than or equal to 18 yrs.", toast());
        String label = text(s1, R.id.btn_date);
        pickDate(s1, R.id.btn_date, 10);
        // A date 10 years back is refused when picked, and the button keeps its previous label.
        assertEquals("Age Should be greater then or equal to 18 yrs.", toast());
        assertEquals(label, text(s1, R.id.btn_date));
        // No save request reached the backend while the checks failed.
        for (Map<String, Object> r : backend.requests()) assertFalse(r.get("path").toString().endsWith("appUpdateInvestorInfo"));
        pickDate(s1, R.id.btn_date, 30);
        // A refused pick after a valid one does not replace the valid date, so saving still
        // succeeds.
        pickDate(s1, R.id.btn_date, 10);
        starts(() -> click(s1, R.id.btn_next_first));

        // A type "7" investor still needs a date, but a date 10 years back is accepted and the
        // type is saved.
        State.Investor minor = backend.state.add("Kiran Rao", "kiran@example.com", "9876543211", "pass123", "7");
        // Logging out first keeps the next sign-in from reusing the current session.
        new SessionManager(RuntimeEnvironment.getApplication()).logoutUser();
        OnBoardingFrag1 m1 = (OnBoardingFrag1) signInAs(minor);
        type(m1, R.id.et_place_birth, "Pune");
        type(m1, R.id.et_mothers_name, "Meera Rao");
        click(m1, R.id.btn_next_first);
        assertEquals("Select Date Of Birth", toast());
        pickDate(m1, R.id.btn_date, 10);
        starts(() -> click(m1, R.id.btn_next_first));
        assertEquals("7", minor.map("personal").get("investor_type"));
    }

    @Test
    public void stepTwoForAnIndividualIsSavedAndSignInResumesAtStepThree() {
        State.Investor inv = investor("asha@example.com", "pass123", "first");
        OnBoardingFrag2 s2 = (OnBoardingFrag2) signInAs(inv);
        // On a fresh step two, Next starts disabled.
        assertFalse(s2.findViewById(R.id.btn_next_sec).isEnabled());
        addressThenKyc(s2, "411001", "Pune");
        assertEquals("MAHARASHTRA", text(s2, R.id.et_state));
        click(s2, R.id.btn_hide_show_kyc_details);
        assertTrue(s2.findViewById(R.id.investors_pan).isShown());
        type(s2, R.id.investors_pan, "abcde1234f");
        // The not-registered KYC result only shows a toast and does not block the step. The
        // remaining fields are filled next.
        waitFor(() -> String.valueOf(toast()).startsWith("Oops !! Your KYC is not registered."));
        select(s2, R.id.auto_family_status, 1);
        type(s2, R.id.et_father_spouse_name, "Raj Rao");
        select(s2, R.id.auto_occupation, 3);
        type(s2, R.id.et_income, "12");
        // Next must open step three, checked by the started component's class name.
        assertEquals(OnBoardingFrag3.class.getName(), starts(() -> click(s2, R.id.btn_next_sec)).getComponent().getClassName());
        assertEquals("second", inv.level);
        Map<String, Object> k = inv.map("address_kyc");
        // The PAN typed in lower case is stored in upper case.
        assertEquals("ABCDE1234F", k.get("panNo"));
        // City and state are stored as the codes "2" and "1", not as the names shown. Each spinner
        // position picked above is stored as the same number: address proof 2, occupation 3,
        // family status 1.
        assertEquals("2", k.get("city"));
        assertEquals("1", k.get("state"));
        assertEquals("2", k.get("address_proof"));
        assertEquals("3", k.get("occupation"));
        assertEquals("1", k.get("status"));

        new SessionManager(s2).logoutUser();
        // With the level now "second", signing in opens step three.
        assertTrue(signIn(launch(), "asha@example.com", "pass123") instanceof OnBoardingFrag3);
    }

    @Test
    public void aPanAlreadyRegisteredIsRefused() {
        // Another investor already holds this PAN in the backend.
        backend.state.add("Other", "other@example.com", "9000000000", "x1y2z3", "1").data.put("pan", "ABCDE1234F");
        State.Investor inv = investor("asha@example.com", "pass123", "first");
        OnBoardingFrag2 s2 = (OnBoardingFrag2) signInAs(inv);
        addressThenKyc(s2, "110001", "New Delhi");
        click(s2, R.id.btn_hide_show_kyc_details);
        type(s2, R.id.investors_pan, "ABCDE1234F");
        waitFor(() -> "PAN No. already registered".equals(alertMessage()));
        // Clearing the recorded dialog makes the next assertion depend on a fresh alert from Next,
        // not on the one shown while typing.
        ShadowAlertDialog.reset();
        click(s2, R.id.btn_next_sec);
        assertEquals("PAN No. already registered", alertMessage());
        // The refused step saves nothing, so the level stays "first".
        assertEquals("first", inv.level);
    }

    @Test
    public void aCompanyAddsItsPromoterThenSavesStepTwo() {
        // Type "9" brings up the company fields. The level is set directly so that sign-in opens
        // step two.
        State.Investor inv = backend.state.add("Rao Traders", "rao@example.com", "9876543212", "pass123", "9");
        inv.level = "first";
        OnBoardingFrag2 s2 = (OnBoardingFrag2) signInAs(inv);
        addressThenKyc(s2, "411001", "Pune");
        int before = backend.requests().size();
        // Ticking same-address copies the first address block into the second and causes exactly
        // one backend request.
        click(s2, R.id.checkbox_sameadd);
        waitForRequests(before, 1);
        assertEquals("Pune", text(s2, R.id.et_city_2));
        type(s2, R.id.pincode_2, "700001");
        waitFor(() -> "Kolkata".equals(text(s2, R.id.et_city_2)));
        assertEquals("WEST BENGAL", text(s2, R.id.et_state_2));
        // A new pincode in the second block changes only that block's city and state. The first
        // block keeps MAHARASHTRA.
        assertEquals("MAHARASHTRA", text(s2, R.id.et_state));
        click(s2, R.id.btn_hide_show_kyc_details);
        assertTrue(s2.findViewById(R.id.btn_add_promoters).isShown());

        click(s2, R.id.btn_add_promoters);
        AddPromoters ap = follow(s2);
        waitFor(() -> "Indian".equals(((Spinner) ap.findViewById(R.id.sp_nationality)).getSelectedItem()));
        // The first promoter's beneficial share starts at 100.0.
        assertEquals("100.0", text(ap, R.id.et_percentage_benificial));
        click(ap, R.id.btn_ok_add_pramotor);
        assertEquals("Enter Full Name", ((EditText) ap.findViewById(R.id.et_full_name)).getError().toString());
        type(ap, R.id.et_full_name, "Vijay Rao");
        type(ap, R.id.et_tax_number, "PQRST6789K");
        // As for the investor, the not-KYC-compliant toast does not stop the form.
        waitFor(() -> "You are not a KYC Compliant".equals(toast()));
        type(ap, R.id.et_father_name, "Mohan Rao");
        type(ap, R.id.et_place_birth, "Mysore");
        type(ap, R.id.et_mob_no, "9988776655");
        type(ap, R.id.et_adhaar_number, "123412341234");
        type(ap, R.id.pincode, "560001");
        waitFor(() -> "KARNATAKA".equals(text(ap, R.id.et_state)));
        type(ap, R.id.et_address1, "4 Brigade Road");
        select(ap, R.id.sp_occupation, 2);
        click(ap, R.id.btn_ok_add_pramotor);
        // A valid promoter is saved and the screen finishes itself, so the wait is on isFinishing.
        waitFor(ap::isFinishing);
        assertEquals("Update address and KYC details.", toast());
        // The static total on step two reads 100.0 after this single promoter at 100.0.
        assertEquals(100.0, OnBoardingFrag2.promotersTotalPercentage, 0);
        Map<String, Object> partner = inv.list("partners").get(0);
        // The promoter's city is the one the lookup gave for pincode 560001, not a typed value.
        assertEquals("Bengaluru", partner.get("partnerCity"));
        assertEquals("2", partner.get("partnerOccupation"));
        assertEquals("100.0", partner.get("partnerPercentOfBeneficial"));

        type(s2, R.id.investors_pan_2, "LMNOP123");
        click(s2, R.id.btn_next_sec);
        // "LMNOP123" has eight characters, so Next stops on a length error.
        assertEquals("PAN Length Should be 10", ((EditText) s2.findViewById(R.id.investors_pan_2)).getError().toString());
        type(s2, R.id.investors_pan_2, "LMNOP1234Q");
        waitFor(() -> String.valueOf(toast()).startsWith("Oops !! Your KYC is not registered."));
        type(s2, R.id.et_compnetworth, "5000000");
        pickDate(s2, R.id.btn_date_networth, 1);
        type(s2, R.id.et_income_2, "40");
        pickDate(s2, R.id.btn_doa_2, 12);
        starts(() -> click(s2, R.id.btn_next_sec));
        assertEquals("second", inv.level);
        // The company's own PAN is the one stored, not the promoter's.
        assertEquals("LMNOP1234Q", inv.map("address_kyc").get("panNo"));
        Map<String, Object> k = inv.map("address_kyc");
        // The registered address comes from the second block (Kolkata, state code "6"). The first
        // block's codes stay "2" and "1".
        assertEquals("Kolkata", k.get("Register_mainCity"));
        assertEquals("6", k.get("Register_state"));
        assertEquals("2", k.get("city"));
        assertEquals("1", k.get("state"));
    }
}

