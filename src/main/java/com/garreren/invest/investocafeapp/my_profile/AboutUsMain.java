/*
 * Hosts the About section: a toolbar with up navigation, five tab images, and a frame that holds
 * one AboutUsInnerFragment at a time. Each tab tap checks for a live network, then moves the
 * highlight, sets the title and replaces the frame's fragment with a new one for pages 1 to 5.
 * Without a network it shows a retry dialog instead. The last shown tab id is saved in the
 * instance state and replayed through onClick on re-creation, since the restored fragment cannot
 * rebuild its page.
 */
package com.garreren.invest.investocafeapp.my_profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

public class AboutUsMain extends AppCompatActivity implements View.OnClickListener{

    ImageView iv_aboutus,iv_ourteam,iv_faq,iv_disclousers,iv_colabration;
    private Toolbar toolbar;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    /**
     * Id of the tab whose page was last opened; it starts at About us because onCreate shows page
     * 1 without a tap, and it changes only on a tap that passed the network check.
     */
    private int selectedTab = R.id.iv_aboutus;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_home);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Drawing system bar backgrounds must be on and translucent status off for
            // setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        setSupportActionBar(toolbar);

        // Relies on setSupportActionBar above having installed the toolbar as the action bar;
        // moving these calls before it would leave no bar to configure.
        getSupportActionBar().setTitle("About us");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();

        // Must run before the listeners are attached, or the image fields would still be null.
        findingComponent();
        iv_aboutus.setOnClickListener(this);
        iv_ourteam.setOnClickListener(this);
        iv_faq.setOnClickListener(this);
        iv_disclousers.setOnClickListener(this);
        iv_colabration.setOnClickListener(this);


        // Fresh starts keep this highlight; on re-creation the onClick below replaces it if the
        // network is up.
        iv_aboutus.setBackgroundResource(R.drawable.editbox);
        // After re-creation the restored page fragment has lost its page id and shows nothing, so
        // the saved tab is tapped again: its highlight, title and page replace the restored ones.
        if (savedInstanceState != null) {
            // If the network is down at that moment, onClick only shows the retry dialog, so the
            // blank restored fragment stays and the About us highlight set above remains.
            onClick(findViewById(savedInstanceState.getInt("about_tab", R.id.iv_aboutus)));
        } else {
            // The first launch shows page 1 directly instead of going through onClick, so
            // selectedTab keeps its default.
            boolean netStatus = isNetworkAvailable(this);
            if (netStatus) {
                AboutUsInnerFragment fragmenttest = new AboutUsInnerFragment(1);
                FragmentTransaction fragmentTransactiontest = getSupportFragmentManager().beginTransaction();
                // replace removes whatever fragment the frame held. No transaction in this class
                // is added to the back stack, so Back leaves the activity instead of returning to
                // a previous tab.
                fragmentTransactiontest.replace(R.id.frame_about_home, fragmenttest);
                fragmentTransactiontest.commit();
            } else {
                showAlertBoxForThrdparty("No Internet Connection Available");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every case repeats one pattern with its own page number: About us 1, Our Team 2, FAQs 3,
        // Disclosure 4, and the iv_colabration tab 5 with the title "Policy". Ids matching no case
        // are ignored.
        switch (v.getId()) {
            case R.id.iv_aboutus: {
                boolean netStatus=isNetworkAvailable(this);
                if(netStatus){
                    iv_aboutus.setBackgroundResource(R.drawable.editbox);
                    iv_ourteam.setBackgroundResource(0);
                    iv_faq.setBackgroundResource(0);
                    iv_disclousers.setBackgroundResource(0);
                    iv_colabration.setBackgroundResource(0);
                    getSupportActionBar().setTitle("About us");
                    // Recorded only after the network check passes, so onSaveInstanceState stores
                    // the tab whose page was last opened.
                    selectedTab = v.getId();

                    AboutUsInnerFragment fragmenttest = new AboutUsInnerFragment(1);
                    FragmentTransaction fragmentTransactiontest = getSupportFragmentManager().beginTransaction();
                    fragmentTransactiontest.replace(R.id.frame_about_home, fragmenttest);
                    fragmentTransactiontest.commit();
                }else{
                    // An offline tap leaves the highlight, title, selectedTab and the current page
                    // unchanged.
                    showAlertBoxForThrdparty("No Internet Connection Available");
                }

                break;
            }

            case R.id.iv_ourteam: {
                boolean netStatus1=isNetworkAvailable(this);
                if(netStatus1){
                    iv_aboutus.setBackgroundResource(0);
                    iv_ourteam.setBackgroundResource(R.drawable.editbox);
                    iv_faq.setBackgroundResource(0);
                    iv_disclousers.setBackgroundResource(0);
                    iv_colabration.setBackgroundResource(0);
                    getSupportActionBar().setTitle("Our Team");
                    selectedTab = v.getId();

                    AboutUsInnerFragment fragmenttest = new AboutUsInnerFragment(2);
                    FragmentTransaction fragmentTransactiontest = getSupportFragmentManager().beginTransaction();
                    fragmentTransactiontest.replace(R.id.frame_about_home, fragmenttest);
                    fragmentTransactiontest.commit();
                }else{
                    showAlertBoxForThrdparty("No Internet Connection Available");
                }

                break;
            }

            case R.id.iv_faq: {
                boolean netStatus2=isNetworkAvailable(this);
                if(netStatus2){
                    iv_aboutus.setBackgroundResource(0);
                    iv_ourteam.setBackgroundResource(0);
                    iv_faq.setBackgroundResource(R.drawable.editbox);
                    iv_disclousers.setBackgroundResource(0);
                    iv_colabration.setBackgroundResource(0);
                    getSupportActionBar().setTitle("FAQs");
                    selectedTab = v.getId();

                    AboutUsInnerFragment fragmenttest = new AboutUsInnerFragment(3);
                    FragmentTransaction fragmentTransactiontest = getSupportFragmentManager().beginTransaction();
                    fragmentTransactiontest.replace(R.id.frame_about_home, fragmenttest);
                    fragmentTransactiontest.commit();
                }else{
                    showAlertBoxForThrdparty("No Internet Connection Available");
                }
                break;
            }

                case R.id.iv_disclousers: {

                boolean netStatus3=isNetworkAvailable(this);
                if(netStatus3){
                    iv_aboutus.setBackgroundResource(0);
                    iv_ourteam.setBackgroundResource(0);
                    iv_faq.setBackgroundResource(0);
                    iv_disclousers.setBackgroundResource(R.drawable.editbox);
                    iv_colabration.setBackgroundResource(0);
                    getSupportActionBar().setTitle("Disclosure");
                    selectedTab = v.getId();

                    AboutUsInnerFragment fragmenttest = new AboutUsInnerFragment(4);
                    FragmentTransaction fragmentTransactiontest = getSupportFragmentManager().beginTransaction();
                    fragmentTransactiontest.replace(R.id.frame_about_home, fragmenttest);
                    fragmentTransactiontest.commit();
                }else{
                    showAlertBoxForThrdparty("No Internet Connection Available");
                }

                break;
            }

            case R.id.iv_colabration: {
                boolean netStatus4=isNetworkAvailable(this);
                if(netStatus4){
                    iv_aboutus.setBackgroundResource(0);
                    iv_ourteam.setBackgroundResource(0);
                    iv_faq.setBackgroundResource(0);
                    iv_disclousers.setBackgroundResource(0);
                    iv_colabration.setBackgroundResource(R.drawable.editbox);
                    getSupportActionBar().setTitle("Policy");
                    selectedTab = v.getId();

                    AboutUsInnerFragment fragmenttest = new AboutUsInnerFragment(5);
                    FragmentTransaction fragmentTransactiontest = getSupportFragmentManager().beginTransaction();
                    fragmentTransactiontest.replace(R.id.frame_about_home, fragmenttest);
                    fragmentTransactiontest.commit();
                }else{
                    showAlertBoxForThrdparty("No Internet Connection Available");
                }
                break;
            }
        }
    }


    /**
     * Binds the five tab images; each id must exist in about_us_home, or the setOnClickListener
     * calls in onCreate fail on a null field.
     */
    public void findingComponent(){
        iv_aboutus = (ImageView)findViewById(R.id.iv_aboutus);
        iv_ourteam = (ImageView)findViewById(R.id.iv_ourteam);
        iv_faq = (ImageView)findViewById(R.id.iv_faq);
        iv_disclousers = (ImageView)findViewById(R.id.iv_disclousers);
        iv_colabration = (ImageView)findViewById(R.id.iv_colabration);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, with About us as the fallback when the key is missing.
        outState.putInt("about_tab", selectedTab);
    }

    @Override
    public void onBackPressed() {
        // With nothing on the fragment back stack, this finishes the activity.
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Action bar "up" button (android.R.id.home)
        int id = item.getItemId();
        // The int item id is widened to double for the comparison, which is exact for every int
        // value.
        double backId=16908332;
        if (id == backId) {
            onBackPressed();
        }
        // Super still runs after onBackPressed, so an up tap both starts finishing the activity
        // and reaches the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns false when there is no active network (null info) or it is not yet connected; only
     * getSystemService is used from the Activity argument.
     */
    public boolean isNetworkAvailable(Activity context) {
        ConnectivityManager connectivityManager = null;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void showAlertBoxForThrdparty(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Retry ?")
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry restarts the activity with its launching intent, so onCreate runs
                        // with no saved state and tries page 1 again, whichever tab was tapped.
                        Intent getIntnt = getIntent();
                        finish();
                        startActivity(getIntnt);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       // Cancel goes back, which leaves the activity because no fragment
                       // transaction sits on the back stack.
                       onBackPressed();
                    }
                })
                .show();
    }


}
