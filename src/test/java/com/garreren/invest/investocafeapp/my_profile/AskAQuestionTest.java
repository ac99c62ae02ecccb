/*
 * Drives the Ask A Question screen, opened from the home menu by a registered investor. A blank
 * query and a malformed email are each refused with an alert, and the bad email sends no request.
 * A valid question is stored on the investor and clears the query field. Sending the same question
 * again is refused and adds no second entry.
 */
package com.garreren.invest.investocafeapp.my_profile;

import android.widget.EditText;

import com.garreren.invest.investocafeapp.AppTestCase;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;

import org.junit.Test;

import java.util.Map;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AskAQuestionTest extends AppTestCase {

    /**
     * Sets all three fields before tapping send, so each call replaces any earlier input instead
     * of adding to it.
     */
    private void ask(AskAQuestion screen, String email, String name, String question) {
        ((EditText) screen.findViewById(R.id.et_ur_emailid_askq)).setText(email);
        ((EditText) screen.findViewById(R.id.et_ur_name_askq)).setText(name);
        ((EditText) screen.findViewById(R.id.et_ur_query_feedback)).setText(question);
        click(screen, R.id.btn_ask_ques);
    }

    @Test
    public void questionSentIsKeptAndAnEmptyOrRepeatedOneRefused() {
        State.Investor inv = registered("asha@example.com", "secret12");
        MainActivity main = home("asha@example.com", "secret12");
        shadowOf(main).clickMenuItem(R.id.menu_home_ask_question);
        AskAQuestion screen = follow(main);
        assertEquals("Ask A Question", screen.getSupportActionBar().getTitle());

        ask(screen, "asha@example.com", "Asha Rao", "  ");
        assertEquals("Enter Any Query or Feedback", alertMessage());
        // Counted after the blank-query attempt, so the check below shows that the bad-email
        // attempt sent nothing.
        int before = backend.requests().size();
        ask(screen, "asha@example", "Asha Rao", "When is the SIP date?");
        assertEquals(" Enter Valid Email", alertMessage());
        assertEquals(before, backend.requests().size());

        ask(screen, "asha@example.com", "Asha Rao", "When is the SIP date?");
        waitFor(() -> "Thank you!!! your query will be answered shortly".equals(toast()));
        assertEquals("", text(screen, R.id.et_ur_query_feedback));
        Map<String, Object> kept = inv.list("questions").get(0);
        // Name and question are joined only so both stored fields are compared in one assertion.
        assertEquals("Asha Rao: When is the SIP date?", kept.get("name") + ": " + kept.get("question"));

        ask(screen, "asha@example.com", "Asha Rao", "When is the SIP date?");
        waitFor(() -> "You have already asked this question; we will answer it shortly".equals(toast()));
        // The repeat is refused, so the list still holds just the first question.
        assertEquals(1, inv.list("questions").size());
    }
}
