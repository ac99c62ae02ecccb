/*
 * Renders one About page by loading a server-hosted HTML file into a WebView, with the page picked
 * by the integer passed to the constructor. For page 1 it also fetches the collaborator logo lists
 * from the server and stores them in static lists. A spinner then chooses which list feeds a
 * ViewPager, and the response handler selects the first category itself once parsing ends. Scripts
 * in the page-1 HTML can call back into the app through the object exposed as "app"; both of its
 * methods show a dialog that opens MainActivity.
 */
package com.garreren.invest.investocafeapp.my_profile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.MyPageAdapter;
import com.garreren.invest.investocafeapp.adapters.RVAdapter;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.data_transfer_objects.CollabratorImageUrlDto;
import com.garreren.invest.investocafeapp.data_transfer_objects.DisclosuresDto;
import com.garreren.invest.investocafeapp.data_transfer_objects.OfferDto;
import com.garreren.invest.investocafeapp.helper_picture.CustomSpinnerAdapter;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one About page in a WebView, and on page 1 the collaborators below it. Which page is chosen
 * only by _identity (1 to 5). Other values inflate nothing and return no view.
 */
public class AboutUsInnerFragment extends Fragment {

    View layoutView;
    WebView webView;
    SessionManager sessionManager;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    CommanValidationPresenterImplement commanValidationPresenterImplement;

    RVAdapter adapter;
    TextView tvPara;
    String urlForWebView;
    Spinner spinnerColabration;
    RecyclerView recyclerView;
    ViewPager viewPager1;
    Timer timer;
    MyPageAdapter myPageAdapter;


    /**
     * Static, so every instance shares one queue. The first onCreateView creates it on the
     * application context, and later views reuse it.
     */
    public static RequestQueue requestQueue;
    /**
     * Filled only by getCollabrationView, which replaces both with new lists each time it runs;
     * being static, a later page-1 fetch also replaces what an earlier instance's spinner reads.
     */
    public static List<CollabratorImageUrlDto> getUrlsDtoList, getAmcsUrlsDtoList;
    int count = 0;
    List<DisclosuresDto> getMyDisclosuresList;

    /**
     * Page selector read once in onCreateView: 1 About us, 2 Our team, 3 FAQ, 4 Disclosures, 5
     * Policy, matching the HTML file each branch loads.
     */
    int _identity = 0;
    /**
     * The framework re-creates fragments through this constructor, which leaves _identity at 0, so
     * a re-created instance builds no view; AboutUsMain re-shows the saved tab to cover that.
     */
    public AboutUsInnerFragment() {
    }

    /**
     * Takes the page number directly instead of through arguments, which is why the
     * fragment-constructor lint check is suppressed; the value is lost when the framework
     * re-creates the fragment.
     */
    @SuppressLint("ValidFragment")
    public AboutUsInnerFragment(int _identity) {
        this._identity = _identity;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();
        sessionManager = new SessionManager(getActivity());
        // Built on the application context, so the shared queue does not keep this activity alive
        // after it is gone.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());


        if (_identity == 1) {
            layoutView = inflater.inflate(R.layout.aboutus_webview, container, false);
            urlForWebView = StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/aboutUs.html";
            webView = layoutView.findViewById(R.id.abtuswebview);

            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // URLs to a browser app.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(urlForWebView);
            // Page scripts reach the bridge as window.app.success(msg) and
            // window.app.failure(msg); only page 1 registers it.
            webView.addJavascriptInterface(new PayUJavaScriptInterface(), "app");
            // Below the page: the collaborators, one logo per pager page for the category picked in
            // the spinner.
            spinnerColabration = (Spinner) layoutView.findViewById(R.id.spinner_colabration);
            viewPager1 = (ViewPager) layoutView.findViewById(R.id.viewpager_colabration);
            spinnerColabration.setVisibility(View.VISIBLE);
            viewPager1.setVisibility(View.VISIBLE);
            spinnerColabration.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 (the placeholder) and positions 3 and 4 (RTA, NACH) match no
                    // branch, so they leave this list empty and the pager shows no pages. Each
                    // logo URL goes into the second OfferDto slot; every other field stays empty.
                    List<OfferDto> logos = new ArrayList<>();
                    if (position == 1) {
                        for (CollabratorImageUrlDto dto : getUrlsDtoList) {
                            logos.add(new OfferDto("", dto.getImg_url(), "", "", "", "", ""));
                        }
                    } else if (position == 2) {
                        for (CollabratorImageUrlDto dto : getAmcsUrlsDtoList) {
                            logos.add(new OfferDto("", dto.getAmcs_img_url(), "", "", "", "", ""));
                        }
                    }
                    // A fresh adapter is built on every selection, so switching categories
                    // replaces all pager pages at once.
                    myPageAdapter = new MyPageAdapter(getActivity(), getActivity(), 2, logos);
                    viewPager1.setAdapter(myPageAdapter);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // The spinner adapter is set before the request is queued, so the response's
            // setSelection(1) always finds the five entries in place.
            addItemsToSpinner();
            getCollabrationView();
        }

        else if (_identity == 2) {
            // Pages 2 to 5 differ only in the file loaded; they do not make the collaborator
            // spinner or pager visible and register no JavaScript bridge.
            layoutView = inflater.inflate(R.layout.aboutus_webview, container, false);
            urlForWebView = StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/ourTeam.html";
            webView = layoutView.findViewById(R.id.abtuswebview);

            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(urlForWebView);
        }

        else if (_identity == 3) {
            layoutView = inflater.inflate(R.layout.aboutus_webview, container, false);
            urlForWebView = StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/faq.html";
            webView = layoutView.findViewById(R.id.abtuswebview);

            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(urlForWebView);
        }

        // Starts a new if chain, but because _identity holds a single value, only one of the five
        // branches can run.
        if (_identity == 4) {
            layoutView = inflater.inflate(R.layout.aboutus_webview, container, false);
            urlForWebView = StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/Disclosures.html";
            webView = layoutView.findViewById(R.id.abtuswebview);

            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(urlForWebView);
        }

        else if (_identity == 5) {
            layoutView = inflater.inflate(R.layout.aboutus_webview, container, false);
            urlForWebView = StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/policy.html";
            webView = layoutView.findViewById(R.id.abtuswebview);

            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(urlForWebView);
        }

        return layoutView;

    }


    /**
     * The order of entries is what onItemSelected keys on: index 1 shows the bank list, index 2
     * the AMC list, and index 0 and the last two show nothing.
     */
    public void addItemsToSpinner() {

        ArrayList<String> list = new ArrayList<String>();
        list.add("Select-Colabrators");
        list.add("BANK ASSOCIATED");
        list.add("Amcs On Board");
        list.add("RTA");
        list.add("NACH TIE UP WITH");

        CustomSpinnerAdapter spinAdapter = new CustomSpinnerAdapter(getActivity().getApplicationContext(), list, 1);
        spinnerColabration.setAdapter(spinAdapter);

    }


    /**
     * These are fields, not loop locals. Each entry starts with them reset, so an entry without
     * image_name gets a null URL, which Picasso shows as no image ("" would throw).
     */
    String image_name = "", image_url = "", amcs_image_name = "", amcs_image_url = "";

    /**
     * Fetches both collaborator lists in one GET, fills the static lists, then selects spinner
     * position 1 to show the bank logos. The progress dialog opened here is closed in the response
     * or error listener.
     */
    public void getCollabrationView() {

        JSONObject jsonObject = new JSONObject();

        // Replaced before the request is sent, so a spinner pick made while the fetch is in flight
        // reads empty lists, not the previous fetch's entries.
        getUrlsDtoList = new ArrayList<>();
        getAmcsUrlsDtoList = new ArrayList<>();

        utilitiesPrasenterImplement.showProgressDialog(getActivity());

        String url = StaticValues.SERVER_GLOBLE_IP + "/aboutUs/appColl";

        JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.GET, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jobj) {
                final JSONObject outerJobj = jobj;
                final JSONArray getBankArr = new JSONArray();

                // Each array has its own try, so a bad entry stops only that array's loop: entries
                // parsed before it stay in the list, and the other array is still read.
                try {

                    //Bank-Arr
                    if (outerJobj.has("bankAssociated")) {
                        try {
                            final JSONArray getBankAssociatedArr = outerJobj.getJSONArray("bankAssociated");
                            for (int i = 0; i < getBankAssociatedArr.length(); i++){
                                // Example: an entry with image_name "a.png" yields
                                // PDF_PREFIX_COLABRATION_LOGO + "a.png". An entry without
                                // image_name still adds a DTO holding a null URL, so the list
                                // keeps one item per array entry.
                                image_name = ""; image_url = null;
                                if (getBankAssociatedArr.getJSONObject(i).has("id")) {
                                    // The id is read but not kept; only image_name shapes the DTO.
                                    getBankAssociatedArr.getJSONObject(i).getString("id");
                                }

                                if (getBankAssociatedArr.getJSONObject(i).has("image_name")) {
                                    image_name = getBankAssociatedArr.getJSONObject(i).getString("image_name");
                                    image_url = StaticValues.PDF_PREFIX_COLABRATION_LOGO + image_name;
                                }

                                getUrlsDtoList.add(new CollabratorImageUrlDto(image_url));
                            }

                        } catch (JSONException e) {
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            e.printStackTrace();
                        }
                    }


                    //AMC's-ON-BOARD
                    if (outerJobj.has("amcsOnBoard")) {
                        try {

                            final JSONArray getAmcsOnBoardArr = outerJobj.getJSONArray("amcsOnBoard");
                            for (int i = 0; i < getAmcsOnBoardArr.length(); i++){
                                amcs_image_name = ""; amcs_image_url = null;
                                if (getAmcsOnBoardArr.getJSONObject(i).has("id")) {
                                    getAmcsOnBoardArr.getJSONObject(i).getString("id");
                                }

                                if (getAmcsOnBoardArr.getJSONObject(i).has("image_name")) {
                                    amcs_image_name = getAmcsOnBoardArr.getJSONObject(i).getString("image_name");
                                    amcs_image_url = StaticValues.PDF_PREFIX_COLABRATION_LOGO + amcs_image_name;
                                }

                                // AMC entries use the two-argument DTO constructor and are read
                                // back with getAmcs_img_url in onItemSelected, whereas bank
                                // entries are read with getImg_url.
                                getAmcsUrlsDtoList.add(new CollabratorImageUrlDto("amcs_url",amcs_image_url));
                            }

                        } catch (JSONException e) {
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            e.printStackTrace();
                        }
                    }

                    // Fires onItemSelected with position 1 when the spinner is elsewhere, so the
                    // bank logos appear without a user pick. If position 1 is already selected,
                    // the listener is not called again, and the pager keeps the adapter built at
                    // that earlier pick.
                    spinnerColabration.setSelection(1);
                }
                catch (Exception e) {
                    utilitiesPrasenterImplement.dismissProgressDialog();
                    e.printStackTrace();
                }
                // Runs after the try on every path, including after a catch has already dismissed
                // the dialog.
                utilitiesPrasenterImplement.dismissProgressDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure or timeout, the lists stay empty and no spinner position is chosen by
                // code.
                utilitiesPrasenterImplement.dismissProgressDialog();
                utilitiesPrasenterImplement.makeMyToast(getActivity(), "Something went Wrong");
            }
        });
        // Uncached, so every page-1 view fetches fresh lists from the server.
        request_json.setShouldCache(false);
        // 30 s timeout, one retry, multiplier 1: Volley grows the timeout by timeout times
        // multiplier on retry, so the retry waits 60 s and an unresponsive server takes about 90 s
        // to reach the error listener.
        request_json.setRetryPolicy(new DefaultRetryPolicy(30000,
                1, 1f));
        requestQueue.add(request_json);
    }


    private final class PayUJavaScriptInterface {

        PayUJavaScriptInterface() {

        }

        @JavascriptInterface
        public void success(final String msg) {
            // WebView calls bridge methods on a background thread, so the dialog is posted to the
            // UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    showMyAlertBox(msg);

                }
            });

        }

        @JavascriptInterface
        public void failure(final String errmsg) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    showMyAlertBox(errmsg);

                }
            });

        }
    }

    /**
     * Shows msg with one button. Tapping it opens MainActivity with FLAG_ACTIVITY_NO_HISTORY, so
     * MainActivity keeps no back-stack entry once the user leaves it. The current activity is not
     * finished.
     */
    public void showMyAlertBox(String msg){
        AlertDialog.Builder alert_obj = new AlertDialog.Builder(getActivity());
        alert_obj.setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        // OR keeps any flags already on the intent; a new Intent has none, so the
                        // result is the no-history flag alone.
                        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        dialog.cancel();
                    }
                }).show();
    }

}
