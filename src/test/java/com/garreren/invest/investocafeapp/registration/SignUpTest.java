/*
 * Covers sign-up on the registration screen: the password hint colours, the privacy and terms
 * links, the refusals of a taken email, a missing terms tick, mismatched passwords and a password
 * with no digit, and a double tap that must register only once. openRegistration waits until the
 * investor-type spinner holds 4 entries and Registration.strInvType is "1", so the default type is
 * set before the form is filled. A good sign-up stores the investor with type "1", closes the
 * screen, and a later sign-in opens onboarding step one.
 */
package com.garreren.invest.investocafeapp.registration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.login.HowItWorksApp;
import com.garreren.invest.investocafeapp.login.LogInActivity;

import org.junit.Test;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AppTestCase {
    /**
     * These are the hint text colours: GREEN marks a password rule that is met and RED one that is
     * not.
     */
    static final int GREEN = Color.parseColor("#ff99cc00"), RED = Color.parseColor("#f5e21422");

    private Registration openRegistration() {
        LogInActivity login = launch();
        click(login, R.id.tv_register);
        Registration reg = follow(login);
        waitFor(() -> ((Spinner) reg.findViewById(R.id.auto_investor_type)).getCount() == 4 && "1".equals(Registration.strInvType));
        return reg;
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void fill(Registration reg, String email, String pass, String confirm) {
        type(reg, R.id.et_name_reg, "Ravi Kumar");
        type(reg, R.id.et_username_reg, email);
        type(reg, R.id.et_mob_reg, "9123456780");
        type(reg, R.id.et_pass, pass);
        type(reg, R.id.et_conf_pass, confirm);
    }

    private static int color(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void newInvestorSignsUpThenSignsIn() {
        Registration reg = openRegistration();
        fill(reg, "ravi@example.com", "abc", "abc");
        // With "abc" only the second hint turns green. "secret42" also turns the first and third
        // green.
        assertEquals(RED, color(reg, R.id.tvhint1));
        assertEquals(GREEN, color(reg, R.id.tvhint2));
        assertEquals(RED, color(reg, R.id.tvhint3));
        fill(reg, "ravi@example.com", "secret42", "secret42");
        assertEquals(GREEN, color(reg, R.id.tvhint1));
        assertEquals(GREEN, color(reg, R.id.tvhint3));
        click(reg, R.id.checkbox_terms_cond);
        starts(() -> click(reg, R.id.btn_ok_reg));
        assertEquals("Successfully registered !! Please verify your account by clicking on link sent in a verification email id.", toast());
        State.Investor inv = backend.state.byEmail("ravi@example.com");
        assertEquals("Ravi Kumar", inv.name);
        assertEquals("9123456780", inv.phone);
        assertEquals("1", inv.type);
        // After success the registration screen finishes, and sign-in continues from the screen it
        // started.
        assertTrue(reg.isFinishing());

        Activity next = signIn(follow(reg), "ravi@example.com", "secret42");
        assertTrue(next instanceof OnBoardingFrag1);
    }

    @Test
    public void aSecondTapBeforeTheEmailCheckAnswersRegistersOnce() {
        Registration reg = openRegistration();
        fill(reg, "ravi@example.com", "secret42", "secret42");
        click(reg, R.id.checkbox_terms_cond);
        // Both taps happen before the email check answers, and only one add request may reach the
        // backend.
        starts(() -> { click(reg, R.id.btn_ok_reg); click(reg, R.id.btn_ok_reg); });
        settle();
        assertEquals(1, backend.requests().stream().filter(r -> r.get("path").toString().endsWith("appAddInvestor")).count());
    }

    @Test
    public void refusesATakenEmailDifferentPasswordsAndNoTermsTick() {
        investor("taken@example.com", "pass123", "finish");
        Registration reg = openRegistration();
        EditText email = reg.findViewById(R.id.et_username_reg);
        fill(reg, "taken@example.com", "secret42", "secret42");
        // Moving focus off the email field starts the availability check, which sets the field
        // error.
        email.requestFocus();
        reg.findViewById(R.id.et_name_reg).requestFocus();
        waitFor(() -> email.getError() != null);
        assertEquals("Email Id Already Registered", email.getError().toString());

        // With the terms unticked, submit is refused before the email is checked again.
        click(reg, R.id.btn_ok_reg);
        waitFor(() -> "Please Agree Terms And Condition Before Register".equals(alertMessage()));
        click(reg, R.id.checkbox_terms_cond);
        click(reg, R.id.btn_ok_reg);
        // Even with the terms ticked, the taken email is refused when the form is submitted.
        waitFor(() -> "Email Id Already Registered".equals(toast()));

        fill(reg, "new@example.com", "secret42", "secret43");
        click(reg, R.id.btn_ok_reg);
        waitFor(() -> "Confirm Password Does Not Match".equals(alertMessage()));
        fill(reg, "new@example.com", "secretpw", "secretpw");
        click(reg, R.id.btn_ok_reg);
        // "secretpw" matches its confirmation but has no digit, so it is refused.
        waitFor(() -> "Password should contains atleast one numeric.".equals(toast()));
        assertEquals(null, backend.state.byEmail("new@example.com"));
        // None of these refusals stored an investor or sent an add request.
        for (java.util.Map<String, Object> r : backend.requests()) assertFalse(r.get("path").toString().endsWith("appAddInvestor"));
    }

    @Test
    public void termsOpenTheBackendsPagesAndStepOnesTermsScreen() {
        Registration reg = openRegistration();
        // The terms text carries link spans. 1000 is just an end past the text, and the first span
        // points at the backend's policy page.
        URLSpan[] link = ((Spanned) ((TextView) reg.findViewById(R.id.txtTerms)).getText()).getSpans(0, 1000, URLSpan.class);
        assertEquals(backend.url() + "/assets/mobileAbout/policy.html", link[0].getURL());
        click(reg, R.id.txtPrivacyPolicy);
        Intent page = shadowOf(reg).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(backend.url() + "/assets/mobileAbout/policy.html", page.getDataString());
        click(reg, R.id.txtTermsOfUse);
        assertEquals(backend.url() + "/assets/mobileAbout/terms-and-use.html", shadowOf(reg).getNextStartedActivity().getDataString());

        // A null level makes the next sign-in open step one.
        investor("asha@example.com", "pass123", null);
        OnBoardingFrag1 step1 = (OnBoardingFrag1) signIn(launch(), "asha@example.com", "pass123");
        // On step one, ticking the terms box both checks it and opens the terms screen.
        click(step1, R.id.checkbox_terms_cond);
        assertTrue(((android.widget.CheckBox) step1.findViewById(R.id.checkbox_terms_cond)).isChecked());
        HowItWorksApp terms = follow(step1);
        // The terms screen decides what to show from the idFrom extra and loads the same policy
        // page into its web view.
        assertEquals("termsAndCond", terms.getIntent().getStringExtra("idFrom"));
        assertEquals("Terms And Conditions", terms.getSupportActionBar().getTitle());
        assertEquals(backend.url() + "/assets/mobileAbout/policy.html",
                shadowOf((android.webkit.WebView) terms.findViewById(R.id.webview_how_it_works)).getLastLoadedUrl());
    }
}
