/*
 * Implements the form checks by reading each widget's text, trimming it and testing it. The two
 * email checks first reuse the matching blank check and only then match the trimmed text against
 * Android's Patterns.EMAIL_ADDRESS, so blank input is rejected before any pattern work.
 */
package com.garreren.invest.investocafeapp.helpin_classes;

import android.util.Patterns;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.regex.Matcher;

public class CommanValidationPresenterImplement implements CommanValidationPresenter {


    @Override
    public boolean isNotEmpty(EditText aEditText) {

        boolean returnValue = false;
        // Trimming first means whitespace-only input such as "   " counts as empty and returns
        // false.
        if (!aEditText.getText().toString().trim().isEmpty()) {
            // it is not empty
            returnValue = true;
        }
        return returnValue;
    }

    @Override
    public boolean isNotSelected(Spinner spinner) {

        // Returns true only when the selected item's text parses as "true" (case-insensitive), and
        // false for any other text or no selection. A selected item that is not a String throws
        // ClassCastException here.
        boolean aIsNotEmpty = Boolean.parseBoolean((String) spinner.getSelectedItem());

        return aIsNotEmpty;
    }

    @Override
    public boolean isNotEmpty(AutoCompleteTextView aEditText) {

        boolean returnValue = false;
        if (!aEditText.getText().toString().trim().isEmpty()) {
            // it is not empty
            returnValue = true;
        }
        return returnValue;
    }

    @Override
    public boolean isNotEmptytxt(String aEditText) {

        boolean returnValue = false;
        // A null string throws NullPointerException at trim() rather than returning false.
        if (!aEditText.trim().isEmpty()) {
            // it is not empty
            returnValue = true;
        }
        return returnValue;
    }


    @Override
    public boolean isValidemail_txt(String aEditText) {

        boolean returnValue = false;

        if (isNotEmptytxt(aEditText)) {
            // aEditText is not empty. We must validate it
            String email = aEditText.trim();

            Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(email);
            returnValue = matcher.matches();
        }
        return returnValue;
    }

    @Override
    public boolean isValidEmail(EditText aEditText) {

        boolean returnValue = false;

        // Same flow as isValidemail_txt, but it reads the text from the widget first.
        if (isNotEmpty(aEditText)) {
            // aEditText is not empty. We must validate it
            String email = aEditText.getText().toString().trim();

            Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(email);
            returnValue = matcher.matches();
        }
        return returnValue;
    }

}
