/*
 * Covers signing in from the launcher. A fully registered investor reaches the home screen and the
 * session stores the investor id. Bad credentials raise alerts and store nothing. A signed-in
 * launch goes straight home until sign-out, and an unfinished registration routes to its
 * on-boarding step.
 */
package com.garreren.invest.investocafeapp.login;

import android.app.Activity;
import android.content.Intent;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.registration.OnBoardingFrag1;
import com.garreren.invest.investocafeapp.registration.OnBoardingFrag2;
import com.garreren.invest.investocafeapp.registration.OnBoardingFrag3;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestCase {

    @Test
    public void registeredInvestorSignsInAndSeesHomeCard() {
        investor("asha@mail.example", "secret1", "finish");
        Activity home = signIn(launch(), "asha@mail.example", "secret1");
        assertTrue(home instanceof MainActivity);
        waitFor(() -> "Asha Rao".equals(text(home, R.id.profile_name)));
        assertEquals("1001", new SessionManager(home).geInvestoId());
    }

    @Test
    public void wrongPasswordAndEmptyEmailAreRefused() {
        investor("asha@mail.example", "secret1", "finish");
        LogInActivity login = launch();
        assertNull(signIn(login, "asha@mail.example", "secret2"));
        assertEquals("Invalid Email Id or Password", alertMessage());
        // A failed sign-in leaves no investor id in the session.
        assertNull(new SessionManager(login).geInvestoId());

        LogInActivity again = launch();
        assertNull(signIn(again, "", "secret1"));
        // The empty-email message starts with a space, so the text is compared exactly as shown.
        assertEquals(" Enter Email", alertMessage());
    }

    @Test
    public void signedInUserGoesStraightOnUntilSignOut() {
        investor("asha@mail.example", "secret1", "finish");
        MainActivity home = (MainActivity) signIn(launch(), "asha@mail.example", "secret1");
        // While signed in, launching again starts MainActivity at once instead of showing the
        // form.
        assertEquals(MainActivity.class.getName(), shadowOf(launch()).getNextStartedActivity().getComponent().getClassName());

        shadowOf(home).clickMenuItem(R.id.menu_home_sign_out);
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), back.getComponent().getClassName());
        LogInActivity form = launch();
        // After sign-out, a new launch starts nothing and shows the form.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(form.findViewById(R.id.btn_sign_in).isShown());
    }

    @Test
    public void registrationLevelRoutesToItsStep() {
        // Each pair maps a registration level to the on-boarding screen it leads to; the empty
        // level is passed as null.
        String[][] routes = {{"", OnBoardingFrag1.class.getName()}, {"first", OnBoardingFrag2.class.getName()},
                {"second", OnBoardingFrag3.class.getName()}};
        for (String[] route : routes) {
            // The level goes into the address, so each pass registers a distinct investor.
            String email = "step" + route[0] + "@mail.example";
            investor(email, "secret1", route[0].isEmpty() ? null : route[0]);
            LogInActivity login = launch();
            ((android.widget.EditText) login.findViewById(R.id.et_email_log_in)).setText(email);
            ((android.widget.EditText) login.findViewById(R.id.et_password_log_in)).setText("secret1");
            assertEquals(route[1], starts(() -> click(login, R.id.btn_sign_in)).getComponent().getClassName());
            // Logging out between passes keeps the next launch from going straight past the form.
            new SessionManager(login).logoutUser();
        }
    }
}
