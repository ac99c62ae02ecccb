/*
 * Shows a menu of nine goal buttons. Each button opens SetGoals with an indexId from 1 to 9 and a
 * title, and passes on the idFromHome value this activity received in its intent. That same value
 * decides back navigation: 1 keeps the normal back stack, and any other value finishes this screen
 * and opens MainActivity. findingComponent must run before the click listeners are attached.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;

public class SetGoalsNew extends AppCompatActivity implements View.OnClickListener {

    Button btnChEdu, btnChMrg, btnRetirment, btnHouse, btnMyMonthInvst, btnMySip, btnCar, btnForeignTour, btnTaxSaving;
    Toolbar toolbar;
    /**
     * Only the value 1 is tested, in onBackPressed; otherwise it is passed unchanged to SetGoals.
     */
    int idFromHome = 0;
    Intent intentForGo;
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_goal_new);

        // enabling toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Set Goals");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist from Lollipop on, and
        // clearing the translucent flag lets the chosen colour show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // An absent extra reads as 0, as when SetGoalsFinalDialog starts this screen with a bare
        // intent after a save; back then leads to MainActivity.
        idFromHome = getIntent().getIntExtra("idFromHome", 0);
        // This must run before the listeners below, which would otherwise be set on null fields.
        findingComponent();

        btnChEdu.setOnClickListener(this);
        btnChMrg.setOnClickListener(this);
        btnRetirment.setOnClickListener(this);
        btnHouse.setOnClickListener(this);
        btnMyMonthInvst.setOnClickListener(this);
        btnMySip.setOnClickListener(this);
        btnCar.setOnClickListener(this);
        btnForeignTour.setOnClickListener(this);
        btnTaxSaving.setOnClickListener(this);
    }

    public void findingComponent() {
        btnChEdu = (Button) findViewById(R.id.btn_ch_edu);
        btnChMrg = (Button) findViewById(R.id.btn_ch_marrige);
        btnRetirment = (Button) findViewById(R.id.btn_retirmnt);
        btnHouse = (Button) findViewById(R.id.btn_house);
        btnMyMonthInvst = (Button) findViewById(R.id.btn_mymonthinvest);
        btnMySip = (Button) findViewById(R.id.btn_mymonthsip);
        btnCar = (Button) findViewById(R.id.btn_car);
        btnForeignTour = (Button) findViewById(R.id.btn_foreigntour);
        btnTaxSaving = (Button) findViewById(R.id.btn_taxsving);
    }

    @Override
    public void onBackPressed() {
        if (idFromHome == 1) super.onBackPressed();
        else {
            // finish() removes this screen and a new MainActivity is started on top of the task,
            // instead of returning to whatever screen opened this one.
            Intent backintent = new Intent(this, MainActivity.class);
            finish();
            startActivity(backintent);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The one id tested here goes through onBackPressed, so it follows the idFromHome rule;
        // the super call still runs afterwards and its result is returned.
        if (id == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The indexId values 1 to 9 are the same numbers SetGoalsFinalDialog switches on, but the
        // buttons are not in that order: car is 7, tax saving 6, monthly investment 8 and SIP 9.
        switch (v.getId()) {
            case R.id.btn_ch_edu:
                // Each case builds a fresh intent into the shared intentForGo field before
                // starting SetGoals.
                intentForGo = new Intent(this, SetGoals.class);
                intentForGo.putExtra("idFromHome", idFromHome);
                intentForGo.putExtra("indexId", 1);
                intentForGo.putExtra("titleName", "Children Education");
                startActivity(intentForGo);
                break;

            case R.id.btn_ch_marrige:

                intentForGo = new Intent(this, SetGoals.class);
                intentForGo.putExtra("idFromHome", idFromHome);
                intentForGo.putExtra("indexId", 2);
                intentForGo.putExtra("titleName", "Children Marriage");
                startActivity(intentForGo);
                break;

            case R.id.btn_retirmnt:

                intentForGo = new Intent(this, SetGoals.class);
                intentForGo.putExtra("idFromHome", idFromHome);
                intentForGo.putExtra("indexId", 3);
                intentForGo.putExtra("titleName", "Retirement");
                startActivity(intentForGo);
                break;

            case R.id.btn_house:
                intentForGo = new Intent(this, SetGoals.class);
                intentForGo.putExtra("idFromHome", idFromHome);
                intentForGo.putExtra("indexId", 4);
                intentForGo.putExtra("titleName", "House");
                startActivity(intentForGo);
                break;

            case R.id.btn_foreigntour:
                intentForGo = new Intent(this, SetGoals.class);
                intentForGo.putExtra("idFromHome", idFromHome);
                intentForGo.putExtra("indexId", 5);
                intentForGo.putExtra("titleName", "Foreign Tour");
                startActivity(intentForGo);
                break;

            case R.id.btn_mymonthinvest:

                intentForGo = new Intent(this, SetGoals.class);
                intentForGo.putExtra("idFromHome", idFromHome);
                intentForGo.putExtra("indexId", 8);
                intentForGo.putExtra("titleName", "Monthly Investment");
                startActivity(intentForGo);

                break;

            case R.id.btn_mymonthsip:

                intentForGo = new Intent(this, SetGoals.class);
                intentForGo.putExtra("idFromHome", idFromHome);
                intentForGo.putExtra("indexId", 9);
                intentForGo.putExtra("titleName", "My SIP");
                startActivity(intentForGo);

                break;

            case R.id.btn_car:
                intentForGo = new Intent(this, SetGoals.class);
                intentForGo.putExtra("idFromHome", idFromHome);
                intentForGo.putExtra("indexId", 7);
                intentForGo.putExtra("titleName", "Car");
                startActivity(intentForGo);
                break;

            case R.id.btn_taxsving:
                intentForGo = new Intent(this, SetGoals.class);
                intentForGo.putExtra("idFromHome", idFromHome);
                intentForGo.putExtra("indexId", 6);
                intentForGo.putExtra("titleName", "Tax Saving");
                startActivity(intentForGo);
                break;
        }
    }
}
