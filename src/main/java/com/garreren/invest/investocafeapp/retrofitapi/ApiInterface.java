/*
 * Declares Retrofit calls that each POST one multipart file plus an investorId text part to a path
 * from the constants class, and read the reply body as a String.
 */
package com.garreren.invest.investocafeapp.retrofitapi;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {

    /**
     * Each method returns an unexecuted Call that the caller must enqueue or execute, and a String
     * body needs a String-capable converter on the Retrofit instance.
     */
    @Multipart
    @POST(APIsUtils.ImageURL)
    Call<String> doUpload(@Part MultipartBody.Part file, @Part("investorId")RequestBody fullname);

    @Multipart
    @POST(APIsUtils.ImageURL_appUploadPan)
    Call<String> doUpload_appUploadPan(@Part MultipartBody.Part file, @Part("investorId")RequestBody fullname);

    @Multipart
    @POST(APIsUtils.ImageURL_appUploadAadharCard)
    Call<String> doUpload_appUploadAadharCard(@Part MultipartBody.Part file, @Part("investorId")RequestBody fullname);

    @Multipart
    @POST(APIsUtils.ImageURL_appUploadAddressProof)
    Call<String> doUpload_appUploadAddressProof(@Part MultipartBody.Part file, @Part("investorId")RequestBody fullname);

    @Multipart
    @POST(APIsUtils.ImageURL_appUploadInvestorPDF)
    Call<String> doUpload_appUploadInvestorPDF(@Part MultipartBody.Part file, @Part("investorId")RequestBody fullname);

}
