/*
 * A TimerTask that, when its timer fires, logs the user out through SessionManager and finishes
 * the given activity. Android3dPieChartActivity schedules it in onPause after IDLE_MILLIS and
 * cancels it in onResume.
 */
package com.garreren.invest.investocafeapp.home;

import android.app.Activity;
import android.content.Context;

import com.garreren.invest.investocafeapp.adapters.SessionManager;

import java.util.TimerTask;

public class LogOutTimerTask extends TimerTask {
	Context context;
	Activity act;
	/** How long a screen stays paused before the session ends. */
	public static long IDLE_MILLIS = 5 * 60 * 1000;
	
	public LogOutTimerTask(Context context,Activity act){
		this.context = context;
		this.act = act;
	}
	
	@Override
	public void run() {
		SessionManager sessionManager = new SessionManager(context);
		sessionManager.logoutUser();
		act.finish();
	}

}
