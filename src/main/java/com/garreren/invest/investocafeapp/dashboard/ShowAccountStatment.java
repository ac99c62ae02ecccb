/*
 * Shows one of two account statements, chosen by the "IdForRv" extra. "fund_invested" fills a
 * ListView from Account.getFundInvDtoList, and "investment_history" fills a RecyclerView from
 * Account.getInvHistoryDtoList and adds a menu whose item opens Account.pdfUrl in PdfOnWebView.
 * Both lists are read from static fields on Account, so they must already be filled before this
 * screen starts. While the screen is paused a LogOutTimerTask waits on a Timer, and resuming
 * cancels it.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.ListViewAdapter;
import com.garreren.invest.investocafeapp.adapters.RVAdapter;
import com.garreren.invest.investocafeapp.helpin_classes.PdfOnWebView;
import com.garreren.invest.investocafeapp.home.LogOutTimerTask;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.util.Timer;

// THIS CLASS FOR SHOWING THE INVESTED_FUNDS AND INVESTMENT_HISTORY
public class ShowAccountStatment extends AppCompatActivity {
    /**
     * Holds the "IdForRv" extra; onCreate and onCreateOptionsMenu both branch on comparisons
     * against "fund_invested" and "investment_history".
     */
    String intentId = "";
    final Context context = this;
    String dest_file_path = "";
    TextView tv_loading, tvError;
    private Timer timer;
    int totalsize;
    int downloadedSize = 0;
    float per = 0.0F;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    RVAdapter adapter;

    /**
     * Static, so the list and its adapter are shared across instances and replaced each time
     * onCreate takes the funds branch.
     */
    public static ListView lv;
    public static ListViewAdapter listAdapter;

    RecyclerView recyclerView;
    private Toolbar toolbar;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, since equals is called on it directly.
        intentId = getIntent().getStringExtra("IdForRv");
        if (intentId.equals("fund_invested"))
            setContentView(R.layout.fund_investment_layout);
        else if (intentId.equals("investment_history"))
            setContentView(R.layout.rv_item_details);
        // calling the toolbar using reference and setting it to supportActionBar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // show the up icon in the toolbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //checking operating system version
        int currentapiVersion = Build.VERSION.SDK_INT;
        // instance of utilitySubject's implements;
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        //changing the status bar color
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // status bar color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // Same id test as above, now choosing which view to fill; the layout chosen earlier must
        // contain the view id looked up in each branch.
        if (intentId.equals("fund_invested")) {
            // setting title in Header
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Funds Invested");
            lv = findViewById(R.id.list_view_fund_inv);
            // a "No Data" entry gets its own list layout
            if (Account.getFundInvDtoList.get(0).fund_type_id.equals("No Data")) {
                listAdapter = new ListViewAdapter(this, Account.getFundInvDtoList, 111, 6);
                lv.setAdapter(listAdapter);
            } else {
                listAdapter = new ListViewAdapter(this, Account.getFundInvDtoList, 111, 5);
                lv.setAdapter(listAdapter);
            }
        } else if (intentId.equals("investment_history")) {
            getSupportActionBar().setTitle("Investment History");
            recyclerView = findViewById(R.id.rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new RVAdapter(Account.getInvHistoryDtoList, 3, context, 1);
            recyclerView.setAdapter(adapter);
        }
    }

    //  handling the option menu selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.pdf_show) {
            Intent intent_PdfWebView = new Intent(this, PdfOnWebView.class);
            intent_PdfWebView.putExtra("PDF_URL", Account.pdfUrl);
            startActivity(intent_PdfWebView);
        }
        // The item id is widened to a double, which is exact for any int, so this is a plain
        // equality test against the fixed number; a match calls onBackPressed and still falls
        // through to the superclass handler.
        double backId = 16908332;
        if (id == backId) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the history screen inflates a menu, so the pdf_show branch in onOptionsItemSelected
        // can fire only there; returning true shows whatever was inflated, which may be nothing.
        if (!intentId.equals("fund_invested")) {
            // this menu item calling only for Investment History
            getMenuInflater().inflate(R.menu.menu_main2, menu);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A finishing activity gets no logout timer, so leaving this screen normally schedules
        // nothing.
        if (isFinishing()) return;
        // A new Timer is made on each pause, and onResume cancels and drops it, so the task runs
        // only if the screen stays paused for LogOutTimerTask.IDLE_MILLIS.
        timer = new Timer();
        LogOutTimerTask logoutTimerTask = new LogOutTimerTask(this, this);
        timer.schedule(logoutTimerTask, LogOutTimerTask.IDLE_MILLIS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
