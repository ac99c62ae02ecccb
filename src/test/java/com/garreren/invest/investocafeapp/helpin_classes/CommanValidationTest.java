/*
 * Checks the shared input rules in CommanValidationPresenterImplement against real widgets built
 * on the Robolectric application, covering blank input, e-mail form and spinner choice.
 */
package com.garreren.invest.investocafeapp.helpin_classes;

import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The input rules that the sign-up, profile and registration screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommanValidationTest {

    private final CommanValidationPresenterImplement rules = new CommanValidationPresenterImplement();

    /**
     * Builds a plain EditText holding the given text, so each rule is tested on a real widget.
     */
    private EditText field(String text) {
        EditText e = new EditText(RuntimeEnvironment.getApplication());
        e.setText(text);
        return e;
    }

    @Test
    public void emptyFieldsAreRefusedWhitespaceIncluded() {
        assertTrue(rules.isNotEmpty(field("Asha")));
        // Text made only of spaces or tabs counts as empty, for both the widget check and the
        // plain-text check.
        assertFalse(rules.isNotEmpty(field("   ")));
        AutoCompleteTextView city = new AutoCompleteTextView(RuntimeEnvironment.getApplication());
        assertFalse(rules.isNotEmpty(city));
        city.setText("Pune");
        assertTrue(rules.isNotEmpty(city));
        assertTrue(rules.isNotEmptytxt(" x "));
        assertFalse(rules.isNotEmptytxt(" \t"));
    }

    @Test
    public void emailMustBeWholeAndWellFormed() {
        // Spaces around an address are accepted, while a missing domain or an empty field is
        // refused.
        assertTrue(rules.isValidEmail(field(" asha@mail.example ")));
        assertFalse(rules.isValidEmail(field("asha@")));
        assertFalse(rules.isValidEmail(field("")));
        assertTrue(rules.isValidemail_txt("asha@mail.example"));
        assertFalse(rules.isValidemail_txt("asha mail.example"));
        // Words after a valid address make it invalid, so the whole text must be the address.
        assertFalse(rules.isValidemail_txt("asha@mail.example and more"));
    }

    @Test
    public void spinnerCountsAsChosenOnlyForTrue() {
        Spinner spinner = new Spinner(RuntimeEnvironment.getApplication());
        spinner.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, Arrays.asList("True", "no")));
        // isNotSelected returns true while the item "True" at position 0 is selected and false
        // once "no" is chosen.
        assertTrue(rules.isNotSelected(spinner));
        spinner.setSelection(1);
        assertFalse(rules.isNotSelected(spinner));
    }
}
