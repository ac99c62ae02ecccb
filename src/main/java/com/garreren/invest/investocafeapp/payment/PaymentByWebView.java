package com.garreren.invest.investocafeapp.payment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;

/**
 * Shows the payment page whose address the purchase reply gave (extra NET_BANKING_URL); a path
 * without a host is taken from the backend.
 */
public class PaymentByWebView extends AppCompatActivity {

    WebView webviewPayment;
    String urlNetBanking = "";
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_webview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Net Banking");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        urlNetBanking = getIntent().getStringExtra("NET_BANKING_URL");
        if (urlNetBanking.startsWith("/")) {
            urlNetBanking = StaticValues.SERVER_GLOBLE_IP + urlNetBanking;
        }
        webviewPayment = (WebView) findViewById(R.id.webView1);
        webviewPayment.setWebViewClient(new WebViewClient());
        webviewPayment.getSettings().setJavaScriptEnabled(true);
        webviewPayment.getSettings().setDomStorageEnabled(true);
        webviewPayment.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webviewPayment.loadUrl(urlNetBanking);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
