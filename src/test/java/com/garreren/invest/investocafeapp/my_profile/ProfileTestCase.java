package com.garreren.invest.investocafeapp.my_profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.registration.OnBoardingFrag3;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.State;

import static backend.Backend.map;
import static org.robolectric.Shadows.shadowOf;

/** A registered investor's profile, opened from the home card and unlocked by OTP, as the user does it. */
abstract class ProfileTestCase extends AppTestCase {
    State.Investor inv;
    MainActivity home;

    @Before
    public void freshApp() {
        OnBoardingFrag3.totalNomineePercent = 0;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** An investor as sign-up and registration steps 1 to 3 leave them in the stand-in. */
    void registered() {
        inv = investor("asha@example.in", "secret1", "finish");
        inv.map("personal").putAll(map("dob", "1985-4-12", "nationality", "86", "gender", "Female"));
        inv.map("address_kyc").putAll(map("pincode", "400001", "address", "1 Marine Drive", "address2", "Churchgate", "city", "1",
                "state", "1", "panNo", "ABCDE1234F", "name", "Ravi Rao", "occupation", "1", "status", "3", "address_proof", "1",
                "politicallyExposed", "0", "relatedPoliticallyExposed", "0"));
        inv.data.put("pan", "ABCDE1234F");
        inv.data.put("bank", map("account_name", "Asha Rao", "account_number", "123456789012", "account_type_id", "1",
                "account_type", "Savings", "ifsc_code", "SBIN0000001", "bank_name", "State Bank", "bank_master_id", "10",
                "branch_name", "Pune Main Branch", "branch_state", "Maharashtra", "branch_city", "Pune"));
        inv.list("nominees").add(map("nominee_details_id", "71", "name", "Arun Rao", "relation_with_investor", "Son",
                "date_of_birth", "2001-2-3", "percentage", "60", "address", "    ", "status", "1", "guardian_name", ""));
        inv.list("nominees").add(map("nominee_details_id", "72", "name", "Meena Rao", "relation_with_investor", "Daughter",
                "date_of_birth", "2003-5-6", "percentage", "40", "address", "    ", "status", "1", "guardian_name", ""));
    }

    /** What the home's Sign out does. */
    static void signOut() {
        new SessionManager(RuntimeEnvironment.getApplication()).logoutUser();
    }

    int count(String path) {
        return (int) backend.requests().stream().filter(r -> r.get("path").equals(path)).count();
    }

    /** Signs in, waits for the home card and opens the profile with its button. */
    MyProfileMainAct openProfile(String email, String password) {
        home = (MainActivity) signIn(launch(), email, password);
        waitFor(() -> count("/accountStatement/appGetFundsInvestedDetails3") == 1);
        int before = count("/myProfile/appMyProfileView");
        click(home, R.id.btn_myprofile);
        MyProfileMainAct p = follow(home);
        waitFor(() -> count("/myProfile/appMyProfileView") > before);
        settle();
        return p;
    }

    /** The edit menu: asks for an OTP (Yes), then types the given one (null: the one the stand-in sent). */
    void unlock(MyProfileMainAct p, String otp) {
        shadowOf(p).clickMenuItem(R.id.edit_profile_dialo);
        yes();
        waitFor(() -> "Enter OTP here".equals(alertMessage()));
        MyProfileMainAct.etOtpInput.setText(otp != null ? otp : (String) inv.data.get("otp"));
        yes();
    }

    static void yes() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of the edit chooser (rr_nameemail, rr_password, ...). */
    static void section(MyProfileMainAct p, int row) {
        p.dialog.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the terms, taps Submit and waits for the given update request to be answered. */
    void submit(Activity a, String path) {
        int before = count(path);
        ((android.widget.CheckBox) a.findViewById(R.id.checkbox_terms_cond)).setChecked(true);
        click(a, R.id.btn_editProfile_submit);
        waitFor(() -> count(path) > before);
        settle();
    }

    /** Item i of a list, laid out as the screen shows it. */
    static View row(Activity a, int list, int i) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 5000);
        return rv.getChildAt(i);
    }

    /** The visible texts of a view, one a line. */
    static String shown(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(shown(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
