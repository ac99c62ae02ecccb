/*
 * Shows the confirmation after an investment is placed and offers two ways out. onCreate builds
 * the message from the fundAmt, strFundType and strDob extras, so 500 and "Equity" give "Rs. 500
 * invested in Equity funds effect from " followed by the date text. The OK button returns to
 * MainActivity. The modify/cancel link opens CancelModifyMainAct only when transferByClick is
 * non-zero.
 */
package com.garreren.invest.investocafeapp.fund_transfer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.cancel_modify_funds.CancelModifyMainAct;

public class SuccessPageForFundTransfer extends AppCompatActivity {
    AppCompatButton btnOk;
    TextView tvMsg, tvGoToModifyCancel;
    String fundAmt ="", strFundType="",strDob="";
    int transferByClick=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_page_fund);

        Intent intent=getIntent();
         fundAmt=intent.getStringExtra("fundAmt");
         strFundType=intent.getStringExtra("strFundType");
         strDob=intent.getStringExtra("strDob");
         // transferByClick falls back to 0 when the extra is absent, and that value later blocks
         // the modify/cancel link.
         transferByClick=intent.getIntExtra("transferByClick",0);
        tvMsg=(TextView)findViewById(R.id.tvtitle_i);
        tvGoToModifyCancel=(TextView)findViewById(R.id.tv_gotomodify);
        tvMsg.setText("Rs. "+fundAmt+" invested in " + strFundType + " funds effect from "+strDob);
        btnOk = (AppCompatButton)findViewById(R.id.btn_dashboard_go);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inForDash = new Intent(SuccessPageForFundTransfer.this, MainActivity.class);
                // finish() comes before starting MainActivity so this page leaves the back stack
                // and Back from the dashboard does not return here.
                finish();
                startActivity(inForDash);
            }
        });
        tvGoToModifyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inForEquity= new Intent(SuccessPageForFundTransfer.this, CancelModifyMainAct.class);
                if(transferByClick != 0) {
                    // The fund id is read from a static field of FundTransferAfterStartActivity,
                    // not from this screen's extras. Integer.valueOf throws NumberFormatException
                    // if that string is not numeric.
                    inForEquity.putExtra("fundId", Integer.valueOf(FundTransferAfterStartActivity.mutulFundId));
                    inForEquity.putExtra("cancelModifyIntentFrom", 2);
                    startActivity(inForEquity);
                }else {
                    Toast.makeText(SuccessPageForFundTransfer.this, "Please Go Back and try after some time", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
