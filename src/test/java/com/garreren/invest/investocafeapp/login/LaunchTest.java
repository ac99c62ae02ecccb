/*
 * Checks that opening the app first shows the sign-in form with its e-mail and password fields and
 * a "Sign In" button.
 */
package com.garreren.invest.investocafeapp.login;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestCase {

    @Test
    public void launcherOpensTheSignInForm() {
        LogInActivity login = launch();
        assertTrue(login.findViewById(R.id.et_email_log_in).isShown());
        assertTrue(login.findViewById(R.id.et_password_log_in).isShown());
        assertEquals("Sign In", text(login, R.id.btn_sign_in));
    }
}
