/*
 * Drives a three-page registration pager with a Next button and resumes at the page matching the
 * stored registration level. onCreate creates a shared static Volley queue and a session manager
 * and picks the start page. Next calls btnClick(1), which, when the network is up, makes a new
 * fragment object for the current page and calls its validateAndAdd(this) between showing and
 * dismissing a progress dialog. The last page also needs a cancel-cheque upload flag and a nominee
 * total of exactly 100. Two back presses within 2000 ms offer a logout that clears the session and
 * opens the login screen.
 */
package com.garreren.invest.investocafeapp.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.MainActivity;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.login.LogInActivity;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import org.json.JSONObject;

public class OnBoardingActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * Public and static, so other classes can move the pager without a reference to this activity.
     */
    public static ViewPager pager;
    private Button btnPrevious,btnNext;
    /**
     * Built only once, from the application context, and shared by every instance of this
     * activity.
     */
    public static RequestQueue requestQueue;
    public static SessionManager sessionManager;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    public static TextView tvStep;
    public static TextView actionText;
    Toolbar toolbar;
    FragmentManager fm;
    public static String successId="";

    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;

    JSONObject jsonObjectOuterForSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_act_main);

        if (requestQueue==null) requestQueue= Volley.newRequestQueue(getApplicationContext());
        toolbar=(Toolbar) findViewById(R.id.tool_bar);

        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText("Registration");


        utilitiesPrasenterImplement= new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement= new CommanValidationPresenterImplement();

        pager =(ViewPager) findViewById(R.id.pager);
        sessionManager = new SessionManager(this);


        btnPrevious=(Button) findViewById(R.id.btn_previous);
        btnNext=(Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);

        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 2 each get a new fragment; getCount caps the pager at three, so
                // the default case is not reached through normal paging.
                switch (position){
                    case 0:
                        return new AddNomineeDialog();
                    case 1:
                        return new AddNomineeDialog();
                    case 2:
                        return new AddNomineeDialog();
                    default:
                        return null;
                }
            }

            @Override
            public int getCount() {
                return 3;
            }

            // Empty body with no super call, so pages leaving the pager are never removed and
            // their fragments stay attached.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };

        pager.setAdapter(adapter);

        // Setting the view as per user's Level of Registration

        String levelOfReg=sessionManager.getRegLevel(sessionManager.geInvestoId());

        if (levelOfReg!=null){

           if (levelOfReg.equals("first")){
               pager.setCurrentItem(1);
           } else if (levelOfReg.equals("second")){
               pager.setCurrentItem(2);
           }

        }
    }


    /**
     * Marks the level "finish" and swaps the given activity for MainActivity; finish only
     * schedules the close, so startActivity after it still runs.
     */
    public void finishOnboarding(Activity actThis){
        sessionManager.regLevel("finish");
        Intent main =new Intent(actThis,MainActivity.class);
        actThis.finish();
        actThis.startActivity(main);

    }

    @Override
    public void onClick(View v) {
        int id= v.getId();
        switch (id){
            case R.id.btn_next:
                btnClick(1);
                break;
        }
    }

    // onclick implementation of Next Button

    public void btnClick(int idForClickedButton) {

       // Read once before branching; modes 2 and 3 use it to move one page ahead, for example from
       // 1 to 2.
       int pcount= pager.getCurrentItem();

       try{
           if (idForClickedButton==1){

               int pg = pager.getCurrentItem();
               // Separate ifs, not else-if, but pg is read once, so only one page branch runs per
               // click.
               if (pg == 0) {
                   boolean netStatus= utilitiesPrasenterImplement.isNetworkAvailable(this);
                   if (netStatus){
                       // Made with new and never added to a FragmentManager, so it is not the page
                       // on screen; validateAndAdd gets this activity instead.
                       OnBoardingFrag1 obf1 = new OnBoardingFrag1();
                       utilitiesPrasenterImplement.showProgressDialog(this);
                       obf1.validateAndAdd(this);
                       // Skipped if validateAndAdd throws; control then goes to the catch, which
                       // shows the generic alert.
                       utilitiesPrasenterImplement.dismissProgressDialog();
                   }else {
                       utilitiesPrasenterImplement.showMyAlertBox(this,"Please Check Your Internet Connection");
                   }
               }
               if (pg==1){
                   boolean netStatus= utilitiesPrasenterImplement.isNetworkAvailable(this);
                  if (netStatus){
                      OnBoardingFrag2 obf2 = new OnBoardingFrag2();
                      utilitiesPrasenterImplement.showProgressDialog(this);
                      obf2.validateAndAdd(this);
                      utilitiesPrasenterImplement.dismissProgressDialog();
                  }else {
                      utilitiesPrasenterImplement.showMyAlertBox(this,"Please Check Your Internet Connection");
                  }
               }
               if (pg==2){
                   boolean netStatus= utilitiesPrasenterImplement.isNetworkAvailable(this);
                    if (netStatus){
                        // for checking the cancel cheque
                        String sessionCheckStatus= sessionManager.isCancelChequeUploaded().toString();
                        if (sessionCheckStatus.equals("no")){
                            utilitiesPrasenterImplement.showMyAlertBox(this,"Upload Cancel Cheque");
                        }else {
                            // Needs exactly 100; a total of 90 or 110 is rejected and nothing is
                            // submitted.
                            if (OnBoardingFrag3.totalNomineePercent!=100){
                                utilitiesPrasenterImplement.showMyAlertBox(this,"Please Check Your Nominee !! Nominee total percentage should be 100");
                            }else {
                                OnBoardingFrag3 obf3 = new OnBoardingFrag3();
                                utilitiesPrasenterImplement.showProgressDialog(this);
                                utilitiesPrasenterImplement.makeMyToast(this,"Please Wait For a moment");
                                obf3.validateAndAdd(this);
                                utilitiesPrasenterImplement.dismissProgressDialog();
                            }

                        }

                    }else {
                        utilitiesPrasenterImplement.showMyAlertBox(this,"Please Check Your Internet Connection");
                    }



               }
           }

           if (idForClickedButton==2){
               pager.setCurrentItem(pcount + 1,true);
           }

           if (idForClickedButton==3){
               pager.setCurrentItem(pcount + 1,true);

           }
       }catch (Exception e){
           // Any exception from a step is printed. The pager stays on its page and the user
           // is shown a message.
           e.printStackTrace();
           utilitiesPrasenterImplement.showMyAlertBox(this,"Something went wrong, please try again");
       }
    }

    @Override
    public void onBackPressed() {
            // A second press inside the 2000 ms window asks about logout; super.onBackPressed is
            // never called, so Back never closes the screen directly.
            if (doubleBackToExitPressedOnce) {
                showLogOutAlertBox("Do you want to Logout ?");
            }else {
                doubleBackToExitPressedOnce = true;
                utilitiesPrasenterImplement.makeMyToast(this, "Please click BACK twice to exit");
                // Reset is posted on a Handler built on the calling thread, so it runs 2000 ms
                // later on that same looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce=false;
                    }
                }, 2000);
            }
    }

    /**
     * Yes logs out, finishes this activity and opens the login screen; Cancel only closes the
     * dialog.
     */
    private void showLogOutAlertBox(String msg){
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sessionManager.logoutUser();
                        Intent goTolog= new Intent(OnBoardingActivity.this,LogInActivity.class);
                        finish();
                        startActivity(goTolog);
                        dialog.cancel();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
