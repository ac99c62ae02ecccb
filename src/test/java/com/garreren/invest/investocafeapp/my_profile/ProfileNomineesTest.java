/*
 * Tests nominee management from the profile's nominee section. It covers editing a nominee within
 * the share limits and the PDF form saved afterwards, deleting one and adding another through the
 * last row's add button, that button surviving a rebind, and a delete that the backend cannot
 * match. The helpers build the investor with nominees at 60 and 40, open and unlock the profile,
 * and drive the EditAddNominee screen. They wait on backend request counts before reading alerts
 * or toasts.
 */
package com.garreren.invest.investocafeapp.my_profile;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.PDFView_Activity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.registration.EditAddNominee;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nominees managed from the profile: the list, a row's Edit and Delete, and Add on the last row. */
public class ProfileNomineesTest extends ProfileTestCase {

    /**
     * Leaves the profile's nominee list on screen with both registered nominees.
     */
    private MyProfileMainAct nomineeList() {
        registered();
        MyProfileMainAct p = openProfile("asha@example.in", "secret1");
        unlock(p, null);
        section(p, R.id.rr_change_nominee);
        return p;
    }

    /** The list with only the first nominee, at 60%. */
    private MyProfileMainAct oneNominee() {
        registered();
        // Index 1 is the 40% nominee, so only the 60% one remains when the profile loads.
        inv.list("nominees").remove(1);
        MyProfileMainAct p = openProfile("asha@example.in", "secret1");
        unlock(p, null);
        section(p, R.id.rr_change_nominee);
        return p;
    }

    /** Fills the nominee screen, ticks the terms and saves; returns the alert's message. */
    private String save(EditAddNominee e, String name, String relation, String percentage, String path) {
        ((EditText) e.findViewById(R.id.nominee_name)).setText(name);
        ((EditText) e.findViewById(R.id.nominee_relationship)).setText(relation);
        ((EditText) e.findViewById(R.id.percentage)).setText(percentage);
        ((CheckBox) e.findViewById(R.id.checkbox_terms_cond)).setChecked(true);
        // Counting before the tap lets the wait tell this save's request apart from earlier ones
        // on the same path.
        int before = count(path);
        click(e, R.id.btn_add_nom_list);
        waitFor(() -> count(path) > before);
        // The alert only appears after the answer is handled, so the wait for a non-empty message
        // follows the request wait.
        waitFor(() -> alertMessage() != null && !alertMessage().isEmpty());
        return alertMessage();
    }

    /** Types a share on the nominee screen and saves; returns the toast shown, once nothing more is on its way. */
    private String refused(EditAddNominee e, String percentage) {
        ((EditText) e.findViewById(R.id.percentage)).setText(percentage);
        ((CheckBox) e.findViewById(R.id.checkbox_terms_cond)).setChecked(true);
        click(e, R.id.btn_add_nom_list);
        // No request wait here, since a refused share should send nothing; the caller checks the
        // request count.
        settle();
        return toast();
    }

    @Test
    public void aNomineeEditedFromTheProfileComesBackChangedWithItsForm() throws Exception {
        MyProfileMainAct p = nomineeList();
        assertEquals("Arun Rao", ((TextView) row(p, R.id.rv, 0).findViewById(R.id.tv_name_show_nom)).getText().toString());
        row(p, R.id.rv, 0).findViewById(R.id.btn_edit_nominee).performClick();
        EditAddNominee e = follow(p);
        assertEquals("60", text(e, R.id.percentage));
        int sent = count("/preferences/appUpdateNomineeDetails");
        assertEquals("Percentage should be more then 0", refused(e, "0"));
        // With the other nominee at 40, a share of 61 would bring the total to 101, so it is
        // refused with the 100% message.
        assertEquals("Percentage should be less than or equal to 100%", refused(e, "61"));
        // Neither refusal sent an update request.
        assertEquals(sent, count("/preferences/appUpdateNomineeDetails"));
        assertEquals("Your nominee details has been changed successfully. Request you to kindly sign and send the downloaded file to us.",
                save(e, "Arun K Rao", "Son", "60", "/preferences/appUpdateNomineeDetails"));
        assertEquals("Arun K Rao", inv.list("nominees").get(0).get("name"));

        // Yes on the success alert starts the PDF viewer.
        Intent view = starts(ProfileTestCase::yes);
        assertEquals(PDFView_Activity.class.getName(), view.getComponent().getClassName());
        assertEquals("Change Nominee", view.getStringExtra("PDF_TITLE"));
        String url = view.getStringExtra("PDF_URL");
        assertTrue(url.startsWith(StaticValues.PDF_PREFIX_EDIT_PROFILE_NOM));
        // The saved file is named after the URL's last path segment and kept under Acmevest Forms
        // on external storage.
        File form = new File(Environment.getExternalStorageDirectory(), "Acmevest Forms/" + url.substring(url.lastIndexOf('/') + 1));
        String pdf = new String(Files.readAllBytes(form.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Nominee Changed: Arun K Rao"));

        // A fresh profile screen with extra chk 101 loads the current user info again; two such
        // requests mean the reload happened.
        MyProfileMainAct again = Robolectric.buildActivity(MyProfileMainAct.class, new Intent(e, MyProfileMainAct.class).putExtra("chk", 101)).setup().get();
        waitFor(() -> count("/preferences/appGetCurrentLoggedInUserInfo") == 2);
        settle();
        assertEquals("Arun K Rao", ((TextView) row(again, R.id.rv, 0).findViewById(R.id.tv_name_show_nom)).getText().toString());
    }

    @Test
    public void aNomineeDeletedIsGoneAndAnotherAddedInItsPlace() {
        MyProfileMainAct p = nomineeList();
        // Row 1 is the 40% nominee.
        row(p, R.id.rv, 1).findViewById(R.id.btn_delete).performClick();
        assertEquals("Do you really want to delete this Nominee", alertMessage());
        int before = count("/preferences/appDeleteNomineeDetails");
        yes();
        waitFor(() -> count("/preferences/appDeleteNomineeDetails") > before);
        waitFor(() -> "Nominee Deleted Successfully".equals(toast()));
        assertEquals(1, inv.list("nominees").size());
        // After the delete, the profile screen restarts with its chooser dialog already showing,
        // and the nominee section is reopened once the profile has been fetched again.
        MyProfileMainAct p2 = follow(p);
        assertTrue(p2.dialog.isShowing());
        waitFor(() -> count("/myProfile/appMyProfileView") == 2);
        settle();
        section(p2, R.id.rr_change_nominee);

        // With one nominee left, row 0 is the last row and carries the add button.
        View last = row(p2, R.id.rv, 0).findViewById(R.id.btn_add_new_nominee);
        assertEquals(View.VISIBLE, last.getVisibility());
        last.performClick();
        EditAddNominee add = follow(p2);
        // The add screen offers the 40% share left beside the 60% nominee.
        assertEquals("40", text(add, R.id.percentage));
        click(add, R.id.btn_nominee_dob);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 6 is July, and the date is stored as
        // "1995-7-9".
        picker.updateDate(1995, 6, 9);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Your nominee added successfully. Request you to kindly sign and send the downloaded file to us.",
                save(add, "Kavya Rao", "Daughter", "40", "/preferences/appInsertNomineeDetails"));
        assertEquals("Kavya Rao", inv.list("nominees").get(1).get("name"));
        assertEquals("1995-7-9", inv.list("nominees").get(1).get("date_of_birth"));
    }

    @Test
    public void theLastRowKeepsItsAddButtonWhenTheListIsBoundAgain() {
        MyProfileMainAct p = oneNominee();
        assertEquals(View.VISIBLE, row(p, R.id.rv, 0).findViewById(R.id.btn_add_new_nominee).getVisibility());
        ((RecyclerView) p.findViewById(R.id.rv)).getAdapter().notifyItemChanged(0);
        assertEquals(View.VISIBLE, row(p, R.id.rv, 0).findViewById(R.id.btn_add_new_nominee).getVisibility());
    }

    @Test
    public void aDeleteTheStandInRefusesShowsItsMessage() {
        MyProfileMainAct p = nomineeList();
        // The nominee is removed from the backend while its row is still on screen, so the delete
        // finds no match; the toast says so and the profile stays open.
        inv.list("nominees").remove(1);
        row(p, R.id.rv, 1).findViewById(R.id.btn_delete).performClick();
        int before = count("/preferences/appDeleteNomineeDetails");
        yes();
        waitFor(() -> count("/preferences/appDeleteNomineeDetails") > before);
        waitFor(() -> "Nominee not found".equals(toast()));
        assertTrue(!p.isFinishing());
    }
}
