/*
 * Covers onboarding step three: bank details with an IFSC lookup, document uploads through the
 * system picker, and nominees whose shares must total 100 before finish saves the step and opens
 * home. stepThree signs in an investor at level "second" and waits for the bank spinner to hold 4
 * entries. bank, upload and addNominee each wait on a backend request, a progress dialog or an
 * alert before returning. Tests check the screen, the static nominee list and total on
 * OnBoardingFrag3, the URLs kept in the session, and the records the backend stored.
 */
package com.garreren.invest.investocafeapp.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Map;

import backend.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StepThreeTest extends AppTestCase {
    /**
     * Set by stepThree so each test can read what the backend stored for this investor.
     */
    State.Investor inv;

    private OnBoardingFrag3 stepThree() {
        inv = investor("ravi@example.in", "pass123", "second");
        OnBoardingFrag3 s3 = (OnBoardingFrag3) signIn(launch(), inv.email, "pass123");
        waitFor(() -> ((Spinner) s3.findViewById(R.id.sp_bank_name_step3)).getCount() == 4);
        return s3;
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Typing the IFSC sends exactly one lookup request, and the wait ends when it has been sent.
     */
    private void bank(OnBoardingFrag3 s3, String ifsc) {
        type(s3, R.id.et_acc_name_step3, "Ravi Kumar");
        type(s3, R.id.et_acc_no_step3, "123456789012");
        int before = backend.requests().size();
        type(s3, R.id.et_ifsc_step3, ifsc);
        waitForRequests(before, 1);
    }

    /** Picks a file in the system's picker for the given upload button and waits for the upload. */
    private void upload(OnBoardingFrag3 s3, int button, String content) {
        click(s3, button);
        // The button id makes the URI different for each upload button, so each upload reads its
        // own stream.
        Uri picked = Uri.parse("content://media/external/images/media/" + button);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
        // The picker result is returned as the started activity's result, carrying the picked URI,
        // just as a real pick would.
        shadowOf(s3).receiveResult(shadowOf(s3).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        // The latest dialog after the result is the upload progress dialog. Waiting until it hides
        // marks the end of the upload.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    /** Adds one nominee in the step's nominee dialog (which stays open for the next one). */
    private View addNominee(OnBoardingFrag3 s3, String name, String percentage) {
        // The dialog stays open between adds, so an existing one is reused and the button is
        // clicked only the first time.
        DialogFragment f = (DialogFragment) s3.getSupportFragmentManager().findFragmentByTag("Add Nominee");
        if (f == null) {
            click(s3, R.id.btn_add_nominee_step3);
            shadowOf(Looper.getMainLooper()).idle();
            f = (DialogFragment) s3.getSupportFragmentManager().findFragmentByTag("Add Nominee");
        }
        View box = f.getDialog().getWindow().getDecorView();
        ((EditText) box.findViewById(R.id.nominee_name)).setText(name);
        ((EditText) box.findViewById(R.id.nominee_relationship)).setText("Son");
        ((EditText) box.findViewById(R.id.percentage)).setText(percentage);
        box.findViewById(R.id.btn_nominee_dob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The nominee is born on 5 March (month index 2), 20 years back.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - 20, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int before = backend.requests().size();
        box.findViewById(R.id.btn_add_nom_list).performClick();
        // The wait ends on either a new request (nominee added) or an alert (add refused, such as
        // a total above 100), so both outcomes return.
        waitFor(() -> backend.requests().size() > before || alertMessage() != null);
        settle();
        return box;
    }

    @Test
    public void stepThreeWithBankChequeAndTwoNomineesReachesHome() {
        OnBoardingFrag3 s3 = stepThree();
        bank(s3, "SBIN0000003");
        // The lookup fills the branch name and selects the matching bank in the spinner.
        assertEquals("New Delhi Main Branch", text(s3, R.id.et_branch_name_step3));
        assertEquals("State Bank", ((Spinner) s3.findViewById(R.id.sp_bank_name_step3)).getSelectedItem());
        upload(s3, R.id.btn_upload_cheque_step3, "cheque-picture");
        assertEquals("Cancelled cheque uploaded", text(s3, R.id.tv_cheque_status_step3));
        addNominee(s3, "Arun Kumar", "60");
        assertEquals("Nominee Added Sucessfully", toast());
        addNominee(s3, "Meena Kumar", "40").findViewById(R.id.btn_cancel_nom_list).performClick();
        // The static list fills after the dialog closes, and two adds give two entries.
        waitFor(() -> OnBoardingFrag3.getMyProfileList.size() == 2);
        click(s3, R.id.btn_show_nominee_step3);
        shadowOf(Looper.getMainLooper()).idle();
        View list = ((DialogFragment) s3.getSupportFragmentManager().findFragmentByTag("Nominee List")).getDialog().findViewById(R.id.rv_show_nom);
        assertEquals(2, ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount());

        click(s3, R.id.btn_finish_step3);
        // The shares 60 and 40 total 100 and a cheque is uploaded, so finish reaches the closing
        // alert. Confirming it opens home.
        waitFor(() -> String.valueOf(alertMessage()).startsWith("Dear Investor, you are requested  to take print"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(follow(s3) instanceof MainActivity);

        assertEquals("finish", inv.level);
        Map<String, Object> bank = inv.map("bank");
        assertEquals("123456789012", bank.get("account_number"));
        assertEquals("10", bank.get("bank_master_id"));
        assertEquals("Arun Kumar", inv.list("nominees").get(0).get("name"));
        assertEquals("40", inv.list("nominees").get(1).get("percentage"));
        // The session keeps the same cheque URL the backend stored.
        assertEquals(inv.data.get("cancel_cheque_url"), new SessionManager(s3).getCancelChkUrl());
    }

    @Test
    public void aNomineeDeletedFromTheListIsGoneAndItsShareIsFreeAgain() {
        OnBoardingFrag3 s3 = stepThree();
        addNominee(s3, "Arun Kumar", "60").findViewById(R.id.btn_cancel_nom_list).performClick();
        waitFor(() -> OnBoardingFrag3.getMyProfileList.size() == 1);
        click(s3, R.id.btn_show_nominee_step3);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((DialogFragment) s3.getSupportFragmentManager().findFragmentByTag("Nominee List")).getDialog().findViewById(R.id.rv_show_nom);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete_mygoal).performClick();
        // Deleting asks for confirmation, and only the positive button removes the nominee.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, inv.list("nominees").size());
        follow(s3);
        settle();
        // After the reload the static list is empty and the share total is back to 0, so 100 is
        // free again.
        assertEquals(0, OnBoardingFrag3.getMyProfileList.size());
        assertEquals(0, OnBoardingFrag3.totalNomineePercent);
    }

    @Test
    public void aBranchCodeWithLettersTypedInLowerCaseIsAccepted() {
        OnBoardingFrag3 s3 = stepThree();
        // A lower-case code with a letter in its branch part still resolves to the same bank.
        bank(s3, "sbin0a00003");
        assertEquals("State Bank", ((Spinner) s3.findViewById(R.id.sp_bank_name_step3)).getSelectedItem());
        click(s3, R.id.btn_finish_step3);
        assertEquals("Upload Cancel Cheque", alertMessage());
        // Finish gets past the IFSC check to the cheque rule, and the IFSC field has no error.
        assertNull(((EditText) s3.findViewById(R.id.et_ifsc_step3)).getError());
    }

    @Test
    public void refusalsAndTheOtherUploads() throws Exception {
        OnBoardingFrag3 s3 = stepThree();
        bank(s3, "ABCD0000001");
        // An unknown IFSC is refused with an alert, and the test then retries with a known code.
        assertEquals("Please Check Your IFSC Code", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        bank(s3, "SBIN0000002");

        click(s3, R.id.btn_finish_step3);
        assertEquals("Upload Cancel Cheque", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        upload(s3, R.id.btn_upload_cheque_step3, "cheque-picture");

        addNominee(s3, "Arun Kumar", "60");
        View box = addNominee(s3, "Meena Kumar", "50");
        // 60 plus 50 is 110, over 100, so the second nominee is refused.
        assertEquals(" Percentage should be less than or equal to 100%", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        box.findViewById(R.id.btn_cancel_nom_list).performClick();
        click(s3, R.id.btn_finish_step3);
        // Only 60 of 100 is assigned, so finish is refused and no bank record is saved.
        assertEquals("Please Check Your Nominee !! Nominee total percentage should be 100", alertMessage());
        assertEquals(1, inv.list("nominees").size());
        assertNull(inv.data.get("bank"));

        upload(s3, R.id.btn_upload_pan_step3, "pan-picture");
        // The PAN upload's URL is both kept in the session and stored by the backend, and fetching
        // it returns exactly the uploaded bytes.
        String panUrl = new SessionManager(s3).getPanUrl();
        assertEquals(panUrl, inv.map("documents").get("pan"));
        try (java.io.InputStream in = new URL(panUrl).openStream()) {
            assertArrayEquals("pan-picture".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }
    }
}
