/*
 * Exercises the profile screens end to end for an investor built by registered(). It covers the
 * profile cards, OTP unlocking, email and password changes, address and bank changes with the PDF
 * forms they produce, the editor opened directly, pincode and IFSC lookup counts, and profile
 * picture uploads started from the home screen's image. Most tests open the profile through
 * openProfile. They then drive widgets and wait on backend request counts before asserting on
 * toasts, alerts, stored investor data, started intents and fetched or saved files.
 */
package com.garreren.invest.investocafeapp.my_profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.PDFView_Activity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.helpin_classes.PdfOnWebView;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.upload_pic_latest_test.UploadLatestPIcTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyProfileTest extends ProfileTestCase {

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Decodes the response as ISO-8859-1, which maps each byte to exactly one char, so binary PDF
     * bytes survive the startsWith("%PDF") and contains checks.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
    }

    @Test
    public void profileShowsWhatSignUpAndRegistrationStored() {
        registered();
        MyProfileMainAct p = openProfile("asha@example.in", "secret1");
        // The cards at positions 0 to 3 and 5 are joined into one text, so each expected value
        // only has to appear in one of them.
        String cards = shown(row(p, R.id.rv, 0)) + shown(row(p, R.id.rv, 1)) + shown(row(p, R.id.rv, 2))
                + shown(row(p, R.id.rv, 3)) + shown(row(p, R.id.rv, 5));
        for (String s : new String[]{"Asha Rao", "1985-4-12", "Individual", "Indian", "ABCDE1234F", "Ravi Rao", "Service",
                "Female", "Married", "123456789012", "State Bank / Pune Main Branch", "Arun Rao", "1 Marine Drive", "400001"})
            assertTrue(s + " in " + cards, cards.contains(s));
        assertEquals("Asha Rao", text(p, R.id.rl_tvusername));
    }

    @Test
    public void aWrongOtpKeepsEditingLocked() {
        registered();
        MyProfileMainAct p = openProfile("asha@example.in", "secret1");
        // The typed OTP differs from the one stored on the investor, so the unlock is refused.
        unlock(p, "000000x");
        assertEquals("Wrong OTP Entered !!", toast());
        // No section chooser was created, so choosing edit again brings back the send-OTP prompt
        // instead of the sections.
        assertNull(p.dialog);
        shadowOf(p).clickMenuItem(R.id.edit_profile_dialo);
        assertEquals("For edit your profile, Send OTP to your registered mob no.", alertMessage());
    }

    @Test
    public void aChangedEmailAndPasswordAreKept() {
        registered();
        MyProfileMainAct p = openProfile("asha@example.in", "secret1");
        unlock(p, null);
        // The bank section is opened first and the chooser is reopened from the menu, so the name
        // and email section is reached after another section has already been shown.
        section(p, R.id.rr_change_bank);
        shadowOf(p).clickMenuItem(R.id.edit_profile_dialo);
        section(p, R.id.rr_nameemail);
        assertEquals("asha@example.in", text(p, R.id.et_editprofile2));
        // The new email goes into both the second and third fields, and the current password into
        // the fourth.
        type(p, R.id.et_editprofile2, "asha.rao@example.in");
        type(p, R.id.et_editprofile3, "asha.rao@example.in");
        type(p, R.id.et_editprofile4, "secret1");
        submit(p, "/preferences/appUpdateCurrentUserInfo");
        assertEquals("Information Updated", toast());
        // The investor record now holds the new email, so the backend kept the change.
        assertEquals("asha.rao@example.in", inv.email);

        // Takes the activity that the update started, and settle lets its load finish before its
        // menu is used.
        p = follow(p);
        settle();
        shadowOf(p).clickMenuItem(R.id.edit_profile_dialo);
        section(p, R.id.rr_password);
        // A wrong current password is tried first and refused, then the same form is submitted
        // with the right one; each submit waits for its own request.
        type(p, R.id.et_editprofile1, "wrong1");
        type(p, R.id.et_editprofile2, "newpass9");
        type(p, R.id.et_editprofile3, "newpass9");
        submit(p, "/preferences/appUpdateCurrentUserLoginIdPassword");
        assertEquals("Current Password is wrong", toast());
        type(p, R.id.et_editprofile1, "secret1");
        submit(p, "/preferences/appUpdateCurrentUserLoginIdPassword");
        assertEquals("Information Updated", toast());
        // A successful password change starts the profile screen again.
        assertEquals(MyProfileMainAct.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());

        // Afterwards only the new email and password sign in; signIn gives null for the old
        // password.
        signOut();
        assertTrue(signIn(launch(), "asha.rao@example.in", "newpass9") instanceof MainActivity);
        signOut();
        assertNull(signIn(launch(), "asha.rao@example.in", "secret1"));
    }

    @Test
    public void theEditScreenSubmitsTheSectionPickedAndShowsTheProfileAgain() {
        registered();
        signIn(launch(), "asha@example.in", "secret1");
        MyProfileEdit e = Robolectric.buildActivity(MyProfileEdit.class).setup().get();
        ((Spinner) e.findViewById(R.id.spinner_editprofile)).setSelection(1);
        type(e, R.id.et_editprofile1, "Asha R Rao");
        type(e, R.id.et_editprofile2, "asha@example.in");
        type(e, R.id.et_editprofile3, "asha@example.in");
        type(e, R.id.et_editprofile4, "secret1");
        // Taken before Submit, so the wait below lasts until the profile is requested again after
        // the update.
        int before = count("/myProfile/appMyProfileView");
        click(e, R.id.btn_editProfile_submit);
        waitFor(() -> count("/myProfile/appMyProfileView") > before);
        settle();
        assertEquals("Asha R Rao", inv.name);
        // The edit screen itself shows the reloaded profile list.
        assertTrue(shown(row(e, R.id.rv, 0)).contains("Arun Rao"));
    }

    @Test
    public void aChangedAddressComesBackWithItsFormPdf() throws Exception {
        registered();
        MyProfileMainAct p = openProfile("asha@example.in", "secret1");
        unlock(p, null);
        section(p, R.id.rr_change_add);
        // Opening the address section looks up the stored pincode 400001 and fills its city.
        // Waiting for Mumbai makes sure that lookup is finished before the pincode is changed.
        waitFor(() -> "Mumbai".equals(text(p, R.id.auto_editprofile1)));
        type(p, R.id.et_editprofile3, "411001");
        // Typing a new pincode starts another lookup, which replaces the city.
        waitFor(() -> "Pune".equals(text(p, R.id.auto_editprofile1)));
        type(p, R.id.et_editprofile1, "5 FC Road");
        type(p, R.id.et_editprofile2, "Deccan");
        submit(p, "/preferences/appInsertCommunicationAddress");
        assertEquals("Do you want to Open pdf !! else you can also download from your email..", alertMessage());
        // Yes on the open-PDF alert starts the web PDF viewer with the form's URL.
        yes();
        Intent pdf = shadowOf(p).getNextStartedActivity();
        assertEquals(PdfOnWebView.class.getName(), pdf.getComponent().getClassName());
        String url = pdf.getStringExtra("PDF_URL");
        assertTrue(url.startsWith(StaticValues.PDF_PREFIX_EDIT_PROFILE));
        String form = fetch(url);
        assertTrue(form.startsWith("%PDF") && form.contains("5 FC Road") && form.contains("Pune"));

        // A fresh profile screen built from the same intent fetches the profile a second time.
        // Once two views are counted, row 5 shows the saved address.
        MyProfileMainAct again = Robolectric.buildActivity(MyProfileMainAct.class, p.getIntent()).setup().get();
        waitFor(() -> count("/myProfile/appMyProfileView") == 2);
        settle();
        String address = shown(row(again, R.id.rv, 5));
        assertTrue(address, address.contains("5 FC Road") && address.contains("Pune") && address.contains("411001"));
    }

    @Test
    public void aFailedPincodeLookupClosesItsProgress() {
        registered();
        MyProfileMainAct p = openProfile("asha@example.in", "secret1");
        unlock(p, null);
        section(p, R.id.rr_change_add);
        waitFor(() -> "Mumbai".equals(text(p, R.id.auto_editprofile1)));
        // The server address is redirected after the first lookup has succeeded, so only the
        // lookup for the typed pincode goes to the new address.
        StaticValues.SERVER_GLOBLE_IP = "http://127.0.0.1:1";
        type(p, R.id.et_editprofile3, "411001");
        waitFor(() -> "Something went Wrong !!".equals(toast()));
        // The failed lookup must dismiss its progress dialog as well as show the error toast.
        assertTrue(!p.progressDialog.isShowing());
    }

    @Test
    public void anEditorOpenedTwiceLooksEachPincodeAndIfscUpOnce() {
        registered();
        MyProfileMainAct p = openProfile("asha@example.in", "secret1");
        unlock(p, null);
        section(p, R.id.rr_change_add);
        waitFor(() -> "Mumbai".equals(text(p, R.id.auto_editprofile1)));
        shadowOf(p).clickMenuItem(R.id.edit_profile_dialo);
        section(p, R.id.rr_change_add);
        settle();
        // Each opening of the address section looks up the stored pincode, so opening it twice
        // gives two requests for 400001.
        assertEquals(2, count("/investorDetail/getPinCodeDetailApi/400001"));
        type(p, R.id.et_editprofile3, "411001");
        waitFor(() -> "Pune".equals(text(p, R.id.auto_editprofile1)));
        settle();
        // The typed pincode is looked up once, even though the section was opened twice.
        assertEquals(1, count("/investorDetail/getPinCodeDetailApi/411001"));

        shadowOf(p).clickMenuItem(R.id.edit_profile_dialo);
        section(p, R.id.rr_change_bank);
        shadowOf(p).clickMenuItem(R.id.edit_profile_dialo);
        section(p, R.id.rr_change_bank);
        settle();
        // Opening the bank section, even twice, sends no IFSC lookup; only typing a code does, and
        // only once.
        assertEquals(0, count("/AddBankAndNominiDatail/appGetDetailsByIfscCode"));
        type(p, R.id.et_editprofile3, "NCBK0000006");
        waitFor(() -> "Chennai Main Branch".equals(text(p, R.id.bnknme_editp)));
        settle();
        assertEquals(1, count("/AddBankAndNominiDatail/appGetDetailsByIfscCode"));
    }

    @Test
    public void aChangedBankAccountGivesItsTwoForms() throws Exception {
        registered();
        MyProfileMainAct p = openProfile("asha@example.in", "secret1");
        unlock(p, null);
        section(p, R.id.rr_change_bank);
        type(p, R.id.et_editprofile2, "998877665544");
        // Counted before typing, so the wait covers the lookup started by the typed IFSC code.
        int before = count("/AddBankAndNominiDatail/appGetDetailsByIfscCode");
        type(p, R.id.et_editprofile3, "NCBK0000006");
        waitFor(() -> count("/AddBankAndNominiDatail/appGetDetailsByIfscCode") > before);
        waitFor(() -> "Chennai Main Branch".equals(text(p, R.id.bnknme_editp)));
        // The lookup also selects the bank in the bank-name spinner.
        assertEquals("National Commerce Bank", ((Spinner) p.findViewById(R.id.spnbankName)).getSelectedItem());
        submit(p, "/preferences/appUpdateBankDetails");
        assertEquals("998877665544", inv.map("bank").get("account_number"));
        // The bank id stored after the update differs from the registered "10", so it came from
        // the looked-up bank.
        assertEquals("12", inv.map("bank").get("bank_master_id"));

        // After the update, a dialog offers two forms. Each button starts the PDF viewer and must
        // already have saved the named file under Profile Forms on external storage.
        android.app.Dialog forms = ShadowDialog.getLatestDialog();
        for (int form : new int[]{R.id.chenge_bank, R.id.mandate_bank}) {
            Intent view = starts(forms.findViewById(form)::performClick);
            assertEquals(PDFView_Activity.class.getName(), view.getComponent().getClassName());
            assertEquals("chengebank", view.getStringExtra("catogary"));
            String name = view.getStringExtra("PDF_TITLE");
            // The URL is the change-bank form base joined with the title, so the title is also the
            // saved file's name.
            assertEquals(StaticValues.change_bank_form + name, view.getStringExtra("PDF_URL"));
            String saved = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Profile Forms/" + name).toPath()),
                    StandardCharsets.ISO_8859_1);
            assertTrue(saved.startsWith("%PDF") && saved.contains("998877665544") && saved.contains("Chennai"));
        }
    }

    /** Taps the home's profile picture once its picture has loaded, and returns the picture screen it starts. */
    private static Intent pictureScreen(MainActivity main, ImageView circle) {
        // The first tap comes before the picture has loaded; the loop below then advances the
        // clock in 100 ms steps until the image holds Picasso's drawable. The intent returned is
        // read after the second tap.
        circle.performClick();
        // the picture library delivers its batches after a short delay on the (simulated) clock
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return circle.getDrawable() != null && circle.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        circle.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void aNewPictureIsUploadedAndShown() throws Exception {
        registered();
        MainActivity main = (MainActivity) signIn(launch(), "asha@example.in", "secret1");
        // Waits for the home card's request, so the home has finished loading before its picture
        // is used.
        waitFor(() -> count("/accountStatement/appGetFundsInvestedDetails3") == 1);
        ImageView circle = main.findViewById(R.id.profile_image);
        Intent toUpload = pictureScreen(main, circle);
        UploadLatestPIcTest upload = Robolectric.buildActivity(UploadLatestPIcTest.class, toUpload).setup().get();
        // Picks the camera option in the chooser dialog that the upload screen shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.image_CameraTv).performClick();
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Answers the camera intent with a 40x30 bitmap in the "data" extra.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", shot));
        waitFor(upload::isFinishing);

        // Passes the upload screen's result back to the home as the answer to the intent that
        // started it.
        shadowOf(main).receiveResult(toUpload, Activity.RESULT_OK, shadowOf(upload).getResultIntent());
        waitFor(() -> "Your profile pic updated...".equals(alertMessage()));
        // The home shows the very bitmap object that was taken.
        assertSame(shot, ((BitmapDrawable) circle.getDrawable()).getBitmap());
        String url = (String) inv.data.get("profile_pic_url");
        String sent = ((android.net.Uri) shadowOf(upload).getResultIntent().getParcelableExtra("FileName")).getLastPathSegment();
        // The cache file named by the returned FileName URI must match, byte for byte, what the
        // stored picture URL serves.
        assertEquals(new String(Files.readAllBytes(new File(main.getCacheDir(), sent).toPath()), StandardCharsets.ISO_8859_1), fetch(url));
        signOut();
        signIn(launch(), "asha@example.in", "secret1");
        // After signing in again, the session holds the same picture URL.
        assertEquals(url, new SessionManager(main).getDpUrl());
    }

    @Test
    public void aPictureTakenWhileThePickerWasRecreatedIsReturnedAsACameraPicture() {
        // Built from an empty intent, with no investor signed in.
        ActivityController<UploadLatestPIcTest> picker = Robolectric.buildActivity(UploadLatestPIcTest.class, new Intent()).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.image_CameraTv).performClick();
        // The activity is recreated after the camera was requested, then the result arrives with
        // request code 2. It must still come back marked forCameraOrGalary 2.
        UploadLatestPIcTest upload = picker.recreate().get();
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(upload).callOnActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        waitFor(upload::isFinishing);
        assertEquals(2, shadowOf(upload).getResultIntent().getIntExtra("forCameraOrGalary", 0));
    }

    @Test
    public void aGalleryPictureWithoutAFilePathIsUploaded() {
        registered();
        MainActivity main = (MainActivity) signIn(launch(), "asha@example.in", "secret1");
        waitFor(() -> count("/accountStatement/appGetFundsInvestedDetails3") == 1);
        ImageView circle = main.findViewById(R.id.profile_image);
        Intent toUpload = pictureScreen(main, circle);
        // what the picture screen returns for a gallery pick whose media store row gives no file path
        Bitmap picked = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(main).receiveResult(toUpload, Activity.RESULT_OK, new Intent().putExtra("forCameraOrGalary", 1)
                .putExtra("FileName", android.net.Uri.parse("content://media/external/images/media/42")).putExtra("BitmapImg", picked));
        waitFor(() -> "Your profile pic updated...".equals(alertMessage()));
        assertSame(picked, ((BitmapDrawable) circle.getDrawable()).getBitmap());
        // The upload still stores a picture URL, and the session's cancelled-cheque flag reads
        // "no".
        assertTrue(inv.data.get("profile_pic_url") != null);
        assertEquals("no", new SessionManager(main).isCancelChequeUploaded());
    }
}
