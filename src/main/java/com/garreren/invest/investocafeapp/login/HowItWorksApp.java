package com.garreren.invest.investocafeapp.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;

/**
 * Shows the backend's terms page (extra idFrom "termsAndCond") or its how-it-works page (FAQs) in
 * a WebView.
 */
public class HowItWorksApp extends AppCompatActivity {

    Toolbar toolbar;
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_it_works);
        toolbar = (Toolbar) findViewById(R.id.toolbar_how_it_works);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = (WebView) findViewById(R.id.webview_how_it_works);
        webView.setWebViewClient(new WebViewClient());

        String idFrom = getIntent().getStringExtra("idFrom");
        if ("termsAndCond".equals(idFrom)) {
            getSupportActionBar().setTitle("Terms And Conditions");
            webView.loadUrl(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/policy.html");
        } else {
            getSupportActionBar().setTitle("How It Works");
            webView.loadUrl(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/faq.html");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
