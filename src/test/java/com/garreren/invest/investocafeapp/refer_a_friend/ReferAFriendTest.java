/*
 * Drives the refer-a-friend screen against the test backend: it opens the screen from the home
 * menu, submits referrals, checks the points balance the backend keeps, and redeems offers. The
 * first test takes one investor through a refused mobile number, a referral worth 100 points, a
 * duplicate refusal, the share intent, and a redemption that brings the balance back to 0. The
 * second test seeds 300 points and checks that reopening the offer view puts the pager back on its
 * first offer, so the coupon redeems offer "1".
 */
package com.garreren.invest.investocafeapp.refer_a_friend;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ReferAFriendTest extends AppTestCase {
    MainActivity main;

    /**
     * Opens the screen from the home menu and waits for the points lookup before settling, so the
     * balance field is filled before any caller reads it.
     */
    private ReferAFriend open() {
        shadowOf(main).clickMenuItem(R.id.menu_home_refer_friend);
        ReferAFriend screen = follow(main);
        // Only the latest recorded request is compared, so the wait ends once the points call is
        // the most recent one, not merely one somewhere in the log.
        waitFor(() -> backend.requests().get(backend.requests().size() - 1).get("path").equals("/assets/new/refer/appGetPoint"));
        settle();
        return screen;
    }

    /**
     * Fills the three friend fields and submits. Callers check the outcome themselves, either a
     * field error or a toast.
     */
    private static void refer(ReferAFriend screen, String name, String email, String mobile) {
        ((EditText) screen.findViewById(R.id.et_friend_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_friend_emailid)).setText(email);
        ((EditText) screen.findViewById(R.id.et_friend_mob)).setText(mobile);
        click(screen, R.id.btn_ref_friend);
    }

    @Test
    public void referralEarnsPointsAndARedeemedOfferLowersThem() {
        State.Investor inv = registered("asha@example.com", "secret12");
        main = home("asha@example.com", "secret12");
        ReferAFriend screen = open();
        assertEquals("0", text(screen, R.id.tv_urpoint_value));

        refer(screen, "Kiran", "kiran@example.com", "98765");
        // "98765" has five digits, so the form stops on a field error and nothing is stored.
        assertEquals("Enter 10 digit mobile number", ((EditText) screen.findViewById(R.id.et_friend_mob)).getError().toString());
        refer(screen, "Kiran", "kiran@example.com", "9876543211");
        waitFor(() -> "Success".equals(toast()));
        // A successful referral clears the form, which the empty name field shows.
        assertEquals("", text(screen, R.id.et_friend_name));
        Map<String, Object> referral = inv.list("referrals").get(0);
        // Joining the stored friend fields with the investor's balance lets a single assertion
        // cover both the referral record and the 100 points it earned.
        assertEquals("Kiran kiran@example.com 9876543211 100", referral.get("friendName") + " " + referral.get("friendEmail") + " "
                + referral.get("friendPhone") + " " + inv.data.get("points"));
        // The same email a second time is refused with a message that names it.
        refer(screen, "Kiran", "kiran@example.com", "9876543211");
        waitFor(() -> "kiran@example.com has already been referred".equals(toast()));

        click(screen, R.id.btn_share_on_social);
        // The started activity carries the share intent under EXTRA_INTENT, as a chooser does, so
        // the text is read from that inner intent.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("This is the text for sharing.", share.getStringExtra(Intent.EXTRA_TEXT));

        screen.finish();
        // Reopening fetches the balance again, and it should now show the 100 earned above.
        screen = open();
        assertEquals("100", text(screen, R.id.tv_urpoint_value));
        click(screen, R.id.btn_getoffer);
        assertEquals("Get Coupan", screen.getSupportActionBar().getTitle());
        // The offer view replaces the form: the scroll view is hidden and the action bar title
        // changes.
        assertEquals(View.GONE, screen.findViewById(R.id.sv).getVisibility());
        ViewPager offers = (ViewPager) screen.findViewById(R.id.ref_friend_viewpager);
        assertEquals(2, offers.getAdapter().getCount());

        click(screen, R.id.get_btn_coupn);
        assertEquals("Are You Confirm to Get Coupan ?", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // screen is reassigned above, so the lambda needs this effectively final copy.
        ReferAFriend coupon = screen;
        // The confirmed redemption takes the balance from 100 to 0, and the wait lasts until the
        // screen shows that.
        waitFor(() -> "0".equals(text(coupon, R.id.tv_urpoint_value)));
        assertEquals("Success", toast());
        assertEquals(0L, inv.data.get("points"));
        assertEquals("1", inv.list("redemptions").get(0).get("offers_id"));

        // Moving right shows the second offer, and with a balance of 0 its coupon is refused.
        click(screen, R.id.right_nav);
        shadowOf(Looper.getMainLooper()).idle();
        click(screen, R.id.get_btn_coupn);
        assertEquals("You don't have enough point to get this deal", toast());
    }

    @Test
    public void theCouponRedeemsTheOfferShownAfterTheViewIsOpenedAgain() {
        State.Investor inv = registered("asha@example.com", "secret12");
        // Points are seeded straight into backend state before sign-in, so no referral is needed
        // to afford an offer.
        inv.data.put("points", 300L);
        main = home("asha@example.com", "secret12");
        ReferAFriend screen = open();
        click(screen, R.id.btn_getoffer);
        click(screen, R.id.right_nav);
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving the offer view while the pager is on item 1 must not carry that position over to
        // the next opening.
        screen.onBackPressed();
        click(screen, R.id.btn_getoffer);
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.ref_friend_viewpager)).getCurrentItem());

        click(screen, R.id.get_btn_coupn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Success".equals(toast()));
        assertEquals("1", inv.list("redemptions").get(0).get("offers_id"));
        // The first test shows offer "1" costing 100 (100 down to 0), so 300 minus 100 leaves 200.
        assertEquals("200", text(screen, R.id.tv_urpoint_value));
    }
}
