/*
 * Opens the server's graph page in a WebView with JavaScript enabled and exposes a small Java
 * bridge named "app" to that page. The bridge answers the page's calls with the monthAmt that
 * Android3dPieChartActivity stored statically and with a fixed range type, so the graph reflects
 * the last pie-chart launch.
 */
package com.garreren.invest.investocafeapp.home;

import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garreren.invest.investocafeapp.R;

public class GraphByWebView extends AppCompatActivity {

    private WebView webView;
    WebView webviewPayment;
    /**
     * Server page loaded into the WebView in onCreate.
     */
    String urlNetBanking = StaticValues.SERVER_GLOBLE_IP + "/test/graphForMobile";
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_webview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Graph");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webviewPayment = (WebView) findViewById(R.id.webView1);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webviewPayment.setWebViewClient(new WebViewClient());
        // Javascript
        webviewPayment.getSettings().setJavaScriptEnabled(true);
        webviewPayment.getSettings().setDomStorageEnabled(true);
        webviewPayment.getSettings().setLoadWithOverviewMode(true);
        // Caching is off, so every visit fetches the page from the server.
        webviewPayment.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webviewPayment.getSettings().setSupportMultipleWindows(true);
        webviewPayment
                .getSettings()
                .setJavaScriptCanOpenWindowsAutomatically(true);
        //app is name of JS object for java
        webviewPayment.addJavascriptInterface(new ReturnJavaScriptInterface(), "app");
        webviewPayment.loadUrl(urlNetBanking);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private final class ReturnJavaScriptInterface {
        ReturnJavaScriptInterface() {
        }

        @JavascriptInterface
        public String appCalculateEquityRange(){
            // Returns null if the pie-chart screen never ran or its Intent had no monthAmt extra.
            String AmtType = Android3dPieChartActivity.monthAmt;
            return AmtType;
        }
        @JavascriptInterface
        public String appCalculateEquityRangeType(){
            // Returns "Moderate" on every call.
            return "Moderate";
        }

    }



}
