/*
 * Declares the checks that forms run on their input: email format and non-blank text for an
 * EditText, an AutoCompleteTextView or a raw string, plus a spinner selection check.
 */
package com.garreren.invest.investocafeapp.helpin_classes;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

public interface CommanValidationPresenter {

    public boolean isValidEmail(EditText emailEditText);
    public boolean isNotSelected(Spinner spinner);
    public boolean isNotEmpty(EditText aEditText);
    public boolean isNotEmpty(AutoCompleteTextView aEditText);
    public boolean isValidemail_txt(String aEditText);
    public boolean isNotEmptytxt(String aEditText);
}
