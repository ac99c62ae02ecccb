/*
 * Drives the STP flow end to end: a registered investor signs in, opens STP from the home menu,
 * picks net banking, selects the first source fund, then types amounts for the two target funds.
 * The helpers read rows built fresh from each ListView adapter rather than on-screen rows. The
 * test checks the refusals (submitting with no amount, amounts the dialog rejects), the summed
 * total, and the success page's text. It then checks what the backend stored under the investor's
 * "stps" list.
 */
package com.garreren.invest.investocafeapp.STP;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.fund_transfer.StartFundTransfer;
import com.garreren.invest.investocafeapp.fund_transfer.SuccessPageForFundTransfer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StpTest extends AppTestCase {

    /**
     * Passes no view to reuse, so the row is built from the adapter's current data and needs no
     * layout pass.
     */
    private static String row(ListView lv, int position, int id) {
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    /** Taps a target fund's amount and types the amount in the dialog. */
    private static void enterAmount(ListView lv, int position, String amount) {
        // Clicking the amount cell opens the input dialog, which is then taken to be the latest
        // alert dialog.
        lv.getAdapter().getView(position, null, lv).findViewById(R.id.txtFundAmount).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.editTextDialogUserInput)).setText(amount);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's handler and the list refresh it posts before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stpFromOneFundIntoTwoIsRecorded() {
        State.Investor inv = registered("meera@example.com", "secret12");
        MainActivity main = home("meera@example.com", "secret12");
        // The path is menu item, then StartFundTransfer, then its net banking button, then
        // STPActivity.
        shadowOf(main).clickMenuItem(R.id.menu_home_stp);
        StartFundTransfer start = follow(main);
        click(start, R.id.btn_netBanking);
        STPActivity stp = follow(start);
        ListView sources = (ListView) stp.findViewById(R.id.lvSTP);
        // The source list gets its adapter only once the backend's reply has arrived on the main
        // looper.
        waitFor(() -> sources.getAdapter() != null);
        assertEquals("Sample Liquid Fund", row(sources, 0, R.id.txtheader));
        // Selecting position 0 starts the child screen for that source, which follow opens next.
        sources.performItemClick(sources.getAdapter().getView(0, null, sources), 0, 0);

        STPChildActivity child = follow(stp);
        ListView targets = (ListView) child.findViewById(R.id.lv_stp_child);
        waitFor(() -> targets.getAdapter() != null);
        assertEquals(2, targets.getAdapter().getCount());
        assertEquals("Sample Midcap Equity Fund", row(targets, 1, R.id.txtFundName));
        // Submitting before any amount is entered raises an alert instead of a request; the
        // positive button below dismisses it.
        click(child, R.id.btn_stp_submit);
        assertEquals("Enter the amount to transfer", alertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // An amount of 500 is refused: the dialog stays showing and the cell keeps "0".
        enterAmount(targets, 0, "500");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", row(targets, 0, R.id.txtFundAmount));
        enterAmount(targets, 0, "1500");
        // A far too large amount is refused the same way and leaves the cell at "0".
        enterAmount(targets, 1, "50000000000");
        assertEquals("0", row(targets, 1, R.id.txtFundAmount));
        enterAmount(targets, 1, "2000");
        // The total is 1500 + 2000 = 3500, shown as a double, hence "3500.0".
        assertEquals("3500.0", text(child, R.id.txt_stp_total));

        starts(() -> click(child, R.id.btn_stp_submit));
        SuccessPageForFundTransfer done = follow(child);
        // The expected title embeds today's date as dd-MM-yyyy, so it is built at run time.
        assertEquals("Rs. 3500 invested in STP funds effect from " + LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")),
                text(done, R.id.tvtitle_i));
        // The first stored STP carries the source fund, the mode of the button tapped and the
        // summed amount.
        Map<String, Object> saved = inv.list("stps").get(0);
        assertEquals("91 netBanking 3500", saved.get("fund_id") + " " + saved.get("transfer_mode") + " " + saved.get("amount"));
        // Targets are stored in list order: 1500 for the first row, 2000 for the second.
        List<Map<String, Object>> into = Backend.cast(saved.get("targets"));
        assertEquals("11:1500 12:2000", into.get(0).get("fund_id") + ":" + into.get(0).get("amount") + " "
                + into.get(1).get("fund_id") + ":" + into.get(1).get("amount"));
    }
}
