package com.garreren.invest.investocafeapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.login.LogInActivity;
import com.garreren.invest.investocafeapp.my_profile.MyFrontProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.State;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in on a free loopback port and points the app at it, as the start does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start(0);
        pointAppAt(backend.url());
        startProviders();
    }

    /** Robolectric does not start the manifest's content providers, as a device does: Picasso's gives it its context. */
    public static void startProviders() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /** Lets the replies still on their way arrive in this test, not in the next one. */
    @After
    public void stopBackend() {
        settle();
        backend.stop();
    }

    public static void pointAppAt(String url) {
        StaticValues.SERVER_GLOBLE_IP = url;
        StaticValues.PDF_PREFIX = url + "/assets/uploads/account_statement/";
        StaticValues.PDF_PREFIX_EDIT_PROFILE = url + "/assets/uploads/changeAddressForm/";
        StaticValues.PDF_PREFIX_EDIT_PROFILE_NOM = url + "/assets/uploads/changeNomineeForm/";
        StaticValues.PDF_PREFIX_COLABRATION_LOGO = url + "/assets/companyLogo/";
        StaticValues.change_bank_form = url + "/assets/uploads/changeBankForm/";
        StaticValues.PIN_CODE_API = url;
        StaticValues.CHART_API = url;
    }

    /** Runs the main looper until the condition holds (the replies of the stand-in arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out; last toast: " + toast() + ", alert: " + alertMessage());
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(15); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the stand-in has had this many requests more than before and the app has handled every reply. */
    protected void waitForRequests(int before, int more) {
        waitFor(() -> backend.requests().size() >= before + more);
        settle();
    }

    /** Runs the main looper until no Volley request is queued or on its way and the looper has nothing left to run. */
    protected static void settle() {
        waitFor(() -> volleyIdle() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static boolean volleyIdle() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) root = root.getParent();
        Thread[] threads = new Thread[root.activeCount() + 64];
        for (int i = root.enumerate(threads) - 1; i >= 0; i--) {
            Thread t = threads[i];
            String queue = t instanceof NetworkDispatcher ? "mQueue" : t instanceof CacheDispatcher ? "mCacheQueue" : null;
            if (queue != null && t.isAlive() && (t.getState() != Thread.State.WAITING
                    || !ReflectionHelpers.<java.util.Collection<?>>getField(t, queue).isEmpty())) return false;
        }
        return true;
    }

    /** Does the action and waits until it starts a screen; returns that screen's intent (which follow opens). */
    protected static Intent starts(Runnable action) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        action.run();
        waitFor(() -> app.peekNextStartedActivity() != null);
        return app.peekNextStartedActivity();
    }

    protected State.Investor investor(String email, String password, String level) {
        State.Investor i = backend.state.add("Asha Rao", email, "9876543210", password, "1");
        i.level = level;
        return i;
    }

    protected State.Investor registered(String email, String password) {
        return registered(backend, investor(email, password, "finish"));
    }

    /** Makes the investor one who has finished registering: PAN (KYC), bank account, nominees at 100%, cancelled cheque. */
    public static State.Investor registered(Backend backend, State.Investor i) {
        i.level = "finish";
        i.data.put("pan", "ABCPR1234K");
        i.data.put("bank", Backend.map("account_name", "Asha Rao", "account_number", "123456789012", "bank_name", "State Bank",
                "ifsc_code", "SBIN0000001", "branch_name", "Pune"));
        i.list("nominees").add(Backend.map("name", "Ravi Rao", "percentage", "100"));
        i.data.put("cancel_cheque_url", backend.url() + "/assets/images/default_profile.png");
        return i;
    }

    /** Signs in and waits until the home's profile card has loaded the invested funds (which the fund tabs read). */
    protected MainActivity home(String email, String password) {
        MyFrontProfile.getFundInvDtoList = null;
        MainActivity main = (MainActivity) signIn(launch(), email, password);
        waitFor(() -> MyFrontProfile.getFundInvDtoList != null);
        return main;
    }

    /** Opens the launcher screen as a user would: the manifest's MAIN/LAUNCHER intent. */
    public static LogInActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.garreren.invest.investocafeapp");
        android.content.pm.ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(main, 0);
        if (info == null) fail("no launcher activity");
        String name = info.activityInfo.name;
        try {
            return (LogInActivity) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the e-mail and password on the sign-in form and taps Sign in; returns the screen it opens, once its loads have arrived. */
    public static Activity signIn(LogInActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.et_email_log_in)).setText(email);
        ((EditText) login.findViewById(R.id.et_password_log_in)).setText(password);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.btn_sign_in).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                || ShadowAlertDialog.getLatestAlertDialog() != before && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        Activity next = shadowOf(login).peekNextStartedActivity() == null ? null : follow(login);
        settle();
        return next;
    }

    /** Opens the screen that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) fail("no screen was started from " + from.getClass().getSimpleName());
        try {
            Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return (T) Robolectric.buildActivity(c, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The message of the alert shown last, or null. */
    public static String alertMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d == null || !d.isShowing()) return null;
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }
}
