/*
 * Resets a forgotten password from the sign-in screen. An e-mail dialog asks the server for an
 * OTP, and an OTP dialog checks the code and the new password pair. Afterwards only the new
 * password signs in.
 */
package com.garreren.invest.investocafeapp.login;

import android.app.Dialog;
import android.widget.EditText;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.registration.OnBoardingFrag3;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ForgotPasswordTest extends AppTestCase {

    private static void type(Dialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }

    @Test
    public void resetsThePasswordWithTheMailedOtp() {
        // Level "second" sends a successful sign-in to OnBoardingFrag3, which the last assertion
        // relies on.
        State.Investor inv = investor("asha@example.com", "oldpass1", "second");
        LogInActivity login = launch();
        click(login, R.id.tv_forgot_password);
        // The dialog fragment is shown asynchronously, so the test waits for it by its tag before
        // taking its dialog.
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("Forgate Password") != null);
        Dialog ask = ((ForgatePasswordDialog) login.getSupportFragmentManager().findFragmentByTag("Forgate Password")).getDialog();

        type(ask, R.id.et_email_fp, "nobody@example.com");
        ask.findViewById(R.id.btn_ok).performClick();
        // An address with no account gets an alert and leaves the dialog open for another try.
        waitFor(() -> "UserName Does Not Exist".equals(alertMessage()));
        type(ask, R.id.et_email_fp, "asha@example.com");
        ask.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.otp) != null);
        assertEquals("Sending OTP....", toast());
        assertFalse(ask.isShowing());

        Dialog otp = ShadowDialog.getLatestDialog();
        // The mailed code is kept in the investor's data, so the test reads it from there.
        String code = (String) inv.data.get("otp");
        // A leading "x" makes the code wrong while keeping the right digits after it.
        type(otp, R.id.otp, "x" + code);
        type(otp, R.id.password, "newpass2");
        type(otp, R.id.con_password, "newpass2");
        otp.findViewById(R.id.btn_send_forgatdialog).performClick();
        assertEquals("Invalid OTP", toast());
        type(otp, R.id.otp, code);
        type(otp, R.id.con_password, "newpass3");
        otp.findViewById(R.id.btn_send_forgatdialog).performClick();
        // With the right code, a confirmation that differs from the password is refused next.
        assertEquals("Confirm Password Does Not Match", toast());
        type(otp, R.id.con_password, "newpass2");
        otp.findViewById(R.id.btn_send_forgatdialog).performClick();
        waitFor(() -> "Password Changed Successfully!!".equals(toast()));
        assertFalse(otp.isShowing());
        // Success closes the OTP dialog and stores the new password for the investor.
        assertEquals("newpass2", inv.password);

        assertNull(signIn(login, "asha@example.com", "oldpass1"));
        assertEquals("Invalid Email Id or Password", alertMessage());
        assertTrue(signIn(login, "asha@example.com", "newpass2") instanceof OnBoardingFrag3);
    }
}
