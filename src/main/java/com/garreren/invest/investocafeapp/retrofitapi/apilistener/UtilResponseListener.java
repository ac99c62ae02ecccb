package com.garreren.invest.investocafeapp.retrofitapi.apilistener;

/**
 * Callback for a request outcome: success with its element, or an untyped error object.
 */
public interface UtilResponseListener {

    /**
     *
     * This Callback return  whole Response String
     **/
    void onSuccessResult(String response, Object jsonResElement);

    /**
     *
     * This Callback return  whole Response Error Object
     **/
    void onFailure(Object errors);

}
