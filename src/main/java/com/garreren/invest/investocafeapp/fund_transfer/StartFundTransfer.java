/*
 * Lets the user choose how to pay for an investment, either by automatic debit against a bank
 * mandate or by net banking, and passes that choice to the next screen. onCreate reads the launch
 * extras and the bank details held by SessionManager, fills the two explanation texts, and enables
 * the automatic option only when a mandate is recorded. onClick then builds the next Intent: with
 * flag "2" it opens FundTransferAfterStartActivity with the fund id and investment type, and
 * otherwise it opens STPActivity. Both routes pass KEY_FOR_CLICK (1 for automatic, 2 for net
 * banking) and a matching KEY_FOR_TRANSFER_MODE string.
 */
package com.garreren.invest.investocafeapp.fund_transfer;

import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.STP.STPActivity;
import com.garreren.invest.investocafeapp.adapters.SessionManager;

import java.util.Timer;

public class StartFundTransfer extends AppCompatActivity implements View.OnClickListener{
    Toolbar toolbar;
    AppCompatButton btnAutoInvestment, btnNetBankingInvestment;
    /**
     * Each string starts empty so later concatenation and equals calls have a value before
     * onCreate fills them; mutulFundId and investmentType stay "" unless flag is "2".
     */
    String investmentType ="", mutulFundId ="", flag="", isMandateRecive="", strBankName ="", strAccNO="", dateForInv="";
    private Timer timer;
    SessionManager sessionManager;
    TextView tvAutomatedDetails, tvNetBankingDetails;
TextView txtPrivacyPolicy,txtTermsOfUse;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_fund_type);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Investment Type");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The status bar colour calls need API 21, so older devices keep the theme's default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        findingComponent();
        Intent intent=getIntent();
        // flag decides both which extras are read here and which activity onClick opens; only the
        // exact string "2" selects the mutual-fund path.
        flag=intent.getStringExtra("flag");
        if(flag.equals("2")) {
            mutulFundId = intent.getStringExtra("KEY_FOR_MUTUL_ID");
            investmentType = intent.getStringExtra("KEY_FOR_INV");
        }

        btnAutoInvestment.setOnClickListener(this);
        btnNetBankingInvestment.setOnClickListener(this);
        sessionManager =new SessionManager(this);
        // isMandateRecive is compared with "0" below, so the session is expected to hold a value
        // for it when this screen opens.
        isMandateRecive=sessionManager.isMandateRecived();//Mandate recieved or not
        strBankName=sessionManager.getBankName();
        strAccNO=sessionManager.getAccNO();
        dateForInv=sessionManager.getDateOfInv();

        // Missing session values become empty strings so the text below never shows the word null;
        // for example, a null bank name, account 1234 and a null date give "(Bank - , Account
        // Number 1234 )" and a sentence that ends after "invest is ".
        if (strAccNO==null){
            strAccNO="";
        }
        if (strBankName==null){
            strBankName="";
        }
        if (dateForInv==null){
            dateForInv="";
        }

        tvAutomatedDetails.setText("Schedule your investments on a date of your choice. Your linked Bank Account (Bank - "+strBankName+", Account Number "+strAccNO+" )" +
                " will be debited automatically on the scheduled date.The earliest day on which you can invest is "+dateForInv);
        tvNetBankingDetails.setText("If your linked account is enabled for Net Banking, you can invest today. you will need to authorised the fund transfer" +
                            "by logging in to your Bank's website");
        strBankName=sessionManager.getBankDetail();
        // Only the exact value "0" disables automatic investment; any other value, such as "1" or
        // an empty string, leaves the button enabled.
        if(isMandateRecive.equals("0")){
            btnAutoInvestment.setEnabled(false);
        }else{
            btnAutoInvestment.setEnabled(true);
        }

        txtPrivacyPolicy = (TextView) findViewById(R.id.txtPrivacyPolicy);
        txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // Both links open a static page in an external app through ACTION_VIEW, using the shared
        // base address in StaticValues plus a fixed path.
        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/policy.html"));
                startActivity(browserIntent);
            }

        });

        txtTermsOfUse=(TextView) findViewById(R.id.txtTermsOfUse);
        txtTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermsOfUse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/terms-and-use.html"));
                startActivity(browserIntent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only this item id triggers the back action, and the call still falls through to the
        // superclass so its default handling runs as well.
        if (id == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    void findingComponent(){
        btnAutoInvestment=(AppCompatButton)findViewById(R.id.btn_auto_transfer);
        btnNetBankingInvestment=(AppCompatButton)findViewById(R.id.btn_netBanking);
        tvAutomatedDetails=(TextView)findViewById(R.id.tv_automated_details);
        tvNetBankingDetails=(TextView)findViewById(R.id.tv_netbanking_details);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_auto_transfer:
                // The mutual-fund path forwards the fund id and investment type read in onCreate;
                // the STP path sends only the click code and the mode.
                if(flag.equals("2")) {
                    Intent intent_autoTransfer       = new Intent(this, FundTransferAfterStartActivity.class);
                    intent_autoTransfer.putExtra("KEY_FOR_MUTUL_ID",   mutulFundId);
                    intent_autoTransfer.putExtra("KEY_FOR_INV",        investmentType);
                    intent_autoTransfer.putExtra("KEY_FOR_CLICK",         1);
                    intent_autoTransfer.putExtra("KEY_FOR_TRANSFER_MODE", "auto");
                    startActivity(intent_autoTransfer);
                }else {
                    Intent intent_stp = new Intent(this, STPActivity.class);
                    intent_stp.putExtra("KEY_FOR_CLICK", 1);
                    intent_stp.putExtra("KEY_FOR_TRANSFER_MODE", "auto");
                    startActivity(intent_stp);
                }
                break;
            // Mirrors the automatic case with click code 2 and mode "netBanking", so the receiving
            // screens can tell the two buttons apart by either extra.
            case R.id.btn_netBanking:
                if(flag.equals("2")) {
                    Intent intent_netBankTransfer = new Intent(this, FundTransferAfterStartActivity.class);
                    intent_netBankTransfer.putExtra("KEY_FOR_MUTUL_ID", mutulFundId);
                    intent_netBankTransfer.putExtra("KEY_FOR_INV", investmentType);
                    intent_netBankTransfer.putExtra("KEY_FOR_CLICK", 2);
                    intent_netBankTransfer.putExtra("KEY_FOR_TRANSFER_MODE", "netBanking");
                    startActivity(intent_netBankTransfer);
                }else {
                    Intent intent_stp = new Intent(this, STPActivity.class);
                    intent_stp.putExtra("KEY_FOR_CLICK",         2);
                    intent_stp.putExtra("KEY_FOR_TRANSFER_MODE", "netBanking");
                    startActivity(intent_stp);
                }
                break;
        }
    }
}
