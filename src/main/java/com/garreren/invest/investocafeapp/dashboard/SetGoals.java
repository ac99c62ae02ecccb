/*
 * Reads the launching intent once. titleName becomes the toolbar title, and on first creation the
 * three extras are copied into the fragment's argument bundle before the fragment replaces the
 * contents of fl_set_goals.
 */
package com.garreren.invest.investocafeapp.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.garreren.invest.investocafeapp.R;

/**
 * Hosts SetGoalsCommanFragment for the goal picked in SetGoalsNew (extras idFromHome, indexId,
 * titleName), passing them as the fragment's goalType, idFromHome and titleName arguments.
 */
public class SetGoals extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_goals);
        Intent intent = getIntent();
        toolbar = (Toolbar) findViewById(R.id.toolbar_set_goals);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(intent.getStringExtra("titleName"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After a recreation the fragment manager restores the fragment with its arguments, so it
        // is built only when there is no saved state.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            // indexId is passed on under the name goalType; a missing int extra becomes 0.
            bundle.putInt("goalType", intent.getIntExtra("indexId", 0));
            bundle.putInt("idFromHome", intent.getIntExtra("idFromHome", 0));
            bundle.putString("titleName", intent.getStringExtra("titleName"));
            SetGoalsCommanFragment setGoalsCommanFragment = new SetGoalsCommanFragment();
            setGoalsCommanFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_set_goals, setGoalsCommanFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
