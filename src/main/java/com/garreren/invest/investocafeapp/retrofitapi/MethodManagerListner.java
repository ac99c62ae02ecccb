/*
 * Callback for a request outcome: success text, or error text with an optional code.
 */
package com.garreren.invest.investocafeapp.retrofitapi;

public interface MethodManagerListner {

    public void onSuccess(String response);

    public void onError(int errorCode, String errorMsg);

    public void onError(String errorMsg);


}
