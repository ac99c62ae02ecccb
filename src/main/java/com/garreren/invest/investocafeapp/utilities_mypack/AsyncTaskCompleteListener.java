/*
 * Callback taking a result string and an integer service code.
 */
package com.garreren.invest.investocafeapp.utilities_mypack;

public interface AsyncTaskCompleteListener {
    void onTaskCompleted(String  result, int serviceCode);
}
