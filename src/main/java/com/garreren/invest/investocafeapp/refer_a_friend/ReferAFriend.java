/*
 * Runs a screen with two modes, a referral form in a scroll view and a coupon pager of offers, and
 * switches between them by toggling visibility. On start it posts the investor id from
 * SessionManager to fetch the point balance and the offer list into points and alForOffers. The
 * referral button validates the friend's name, email and 10-digit mobile, then posts them. The
 * offers button hides the form and fills the pager. Page changes keep offerIdStr and
 * reedimPointStr on the visible offer, and the coupon button compares the balance with that cost,
 * confirms in a dialog, then posts the redemption and shows the new balance.
 */
package com.garreren.invest.investocafeapp.refer_a_friend;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.garreren.invest.investocafeapp.R;
import com.garreren.invest.investocafeapp.adapters.MyPageAdapter;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.data_transfer_objects.OfferDto;
import com.garreren.invest.investocafeapp.helpin_classes.CommanValidationPresenterImplement;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the single click listener for its buttons, arrows and points label, dispatching on
 * view id in onClick; every network call goes through one Volley queue owned by the activity.
 */
public class ReferAFriend extends AppCompatActivity implements View.OnClickListener{

    public static int randomNO=0;
    public ImageView ivRandomImg;
    AppCompatButton btn_ref_friend, btn_share_on_social, get_btn_coupn, btn_getoffer;
    EditText etFriendEmail, etFriendName, etFriendMob;
    TextView tv_urpoint_value;
    /**
     * Id and point cost of the offer on the current pager page, set when offers load, when the
     * pager opens and on each page change; while either is empty the coupon button does nothing.
     */
    String offerIdStr = "";
    String reedimPointStr = "";
    ScrollView scrollView;
    LinearLayout ll_get_coup;
    /**
     * Null until the first points response arrives; each response replaces it with a fresh list,
     * which onPageSelected indexes by page position.
     */
    List<OfferDto> alForOffers;
    /**
     * jsonObjForOfferAndPoints is reassigned as the body of both the points fetch and the
     * redemption; JsonObjectRequest turns the body into a string when it is built, so a later
     * reassignment does not alter a queued request.
     */
    JSONObject jsonObjectOuterForSave, jsonObjForOfferAndPoints;

    RequestQueue requestQueue;
    UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    CommanValidationPresenterImplement commanValidationPresenterImplement;
    public static String generatedInvestorId = "";
    ImageView ivLeftIndicator,ivRightIndicator;
    String link_para = "";
    /**
     * Point balance as text from the server; empty until loaded, and parsed with Double.valueOf
     * only when the coupon button is pressed.
     */
    String points = "";
    private Toolbar toolbar;
    ViewPager ref_friend_viewpager;
    /**
     * Index of the current pager page, used by the arrow buttons to step one page; being static it
     * is shared by every instance of this activity, and it is reset to 0 whenever the pager is
     * opened.
     */
    public static int count = 0;
    MyPageAdapter myPageAdapter;

    /**
     * Sets up the toolbar, the Volley queue and the views, then fetches points and offers only if
     * a network is available; otherwise the points label shows the text that onClick treats as a
     * retry request.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refer_friend);


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("REFER A FRIEND");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Owned by this activity and stopped in onDestroy; every request below is added to it.
        requestQueue = Volley.newRequestQueue(this);
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        commanValidationPresenterImplement = new CommanValidationPresenterImplement();

        // Has to run before the listeners are attached, since the view fields are null until it
        // binds them.
        findingComponent();

        btn_ref_friend.setOnClickListener(this);
        btn_getoffer.setOnClickListener(this);
        btn_share_on_social.setOnClickListener(this);
        tv_urpoint_value.setOnClickListener(this);

         boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(this);
        if (netStatus == true) {

            getPointsAndOffers();

        } else {
            Toast.makeText(this, "Internet Connection Not Available !!", Toast.LENGTH_LONG).show();
            // onClick compares the label against this exact text to decide whether a tap retries
            // the fetch, so both strings must match.
            tv_urpoint_value.setText("Click to Refresh");
        }

        ref_friend_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the page so the arrow buttons step from it, and keeps offerIdStr and
                // reedimPointStr on the visible offer so the coupon check and the redemption use
                // that offer.
                count=position;
                offerIdStr = alForOffers.get(position).getOffers_id();
                reedimPointStr = alForOffers.get(position).getReedemPoint();

                // Hides the arrow that has no page beyond it. With 3 offers, position 2 hides the
                // right arrow, 0 hides the left, and 1 shows both. With one offer, position 0 also
                // equals size-1, so the first branch wins and only the left arrow shows.
                if(position==(alForOffers.size()-1)){
                    ivRightIndicator.setVisibility(View.GONE);
                    ivLeftIndicator.setVisibility(View.VISIBLE);
                }
                else if (position==0){
                    ivRightIndicator.setVisibility(View.VISIBLE);
                    ivLeftIndicator.setVisibility(View.GONE);
                }
                else {
                    ivRightIndicator.setVisibility(View.VISIBLE);
                    ivLeftIndicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Dispatches every registered view by id; the coupon button and the arrows get this listener
     * in findingComponent, and the other buttons and the points label get it in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getoffer:
                displayOffers();
                break;
            case R.id.btn_ref_friend:
                boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(ReferAFriend.this);
                if (netStatus == true)
                    validateAndOperate();
                else
                    utilitiesPrasenterImplement.showMyAlertBox(this,"Please Check Your Internet Connection");
                break;
            case R.id.btn_share_on_social:
                shareMyData();
                break;
            case R.id.get_btn_coupn:
                // Both values must be loaded, or the tap is ignored without a message. They are
                // compared as numbers: points "120" and cost "100" give 120.0 >= 100.0 and open
                // the confirmation, while points "80" shows the not-enough-points toast.
                if(!points.equals("")&& !reedimPointStr.equals("")){
                    if (Double.valueOf(points)>=Double.valueOf(reedimPointStr)){
                        showMyLoginAlertDialog("Are You Confirm to Get Coupan ?");
                    }
                    else
                        Toast.makeText(this,"You don't have enough point to get this deal", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.left_nav:
                // ViewPager clamps an out-of-range item, so stepping below page 0 or past the last
                // page stays put; a real page change then updates count through onPageSelected.
                ref_friend_viewpager.setCurrentItem(count - 1);
                break;
            case R.id.right_nav:
                ref_friend_viewpager.setCurrentItem(count + 1);
                break;
            case R.id.tv_urpoint_value:
                // Only retries while the label still shows the retry text; once a balance is
                // displayed, tapping it does nothing.
                if(tv_urpoint_value.getText().toString().equals("Click to Refresh")) {
                    boolean netStatus1 = utilitiesPrasenterImplement.isNetworkAvailable(this);
                    if (netStatus1 == true)
                        getPointsAndOffers();
                    else {
                        Toast.makeText(this, "Internet Connection Not Available !!", Toast.LENGTH_LONG).show();
                        tv_urpoint_value.setText("Click to Refresh");
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Binds the view fields from the refer_friend layout and registers this activity as click
     * listener for the coupon button and both arrows.
     */
    public void findingComponent() {

        etFriendEmail = (EditText) findViewById(R.id.et_friend_emailid);
        etFriendName = (EditText) findViewById(R.id.et_friend_name);
        etFriendMob = (EditText) findViewById(R.id.et_friend_mob);
        btn_ref_friend = (AppCompatButton) findViewById(R.id.btn_ref_friend);
        btn_share_on_social = (AppCompatButton) findViewById(R.id.btn_share_on_social);
        get_btn_coupn = (AppCompatButton) findViewById(R.id.get_btn_coupn);
        get_btn_coupn.setOnClickListener(this);
        tv_urpoint_value = (TextView) findViewById(R.id.tv_urpoint_value);
        btn_getoffer = (AppCompatButton) findViewById(R.id.btn_getoffer);
        ll_get_coup = (LinearLayout) findViewById(R.id.ll_get_coup);

        ref_friend_viewpager=(ViewPager)findViewById(R.id.ref_friend_viewpager);
        scrollView=(ScrollView)findViewById(R.id.sv);
        ivLeftIndicator=(ImageView)findViewById(R.id.left_nav);
        ivRightIndicator=(ImageView)findViewById(R.id.right_nav);
        ivLeftIndicator.setOnClickListener(this);
        ivRightIndicator.setOnClickListener(this);
    }

    /*Operation on button click start here*/
    void validateAndOperate() {
                // Each else binds to the nearest unmatched if, so the checks run in this order:
                // name, email present, email format, mobile present, and a mobile of exactly 10
                // characters. The first check that fails focuses its field and sets its error, and
                // the body is built and sent only when every check passes. Example: a valid name
                // and email with mobile "98765" (length 5) falls to the else that asks for a 10
                // digit number.
                if (commanValidationPresenterImplement.isNotEmpty(etFriendName) == true)
                    if (commanValidationPresenterImplement.isNotEmpty(etFriendEmail) == true)
                        if (commanValidationPresenterImplement.isValidEmail(etFriendEmail) == true)
                            if (commanValidationPresenterImplement.isNotEmpty(etFriendMob) == true)
                                if ((etFriendMob.getText().toString().length()==10))
                                    buildMyJsonString();
                    else {
                            etFriendMob.requestFocus();
                            etFriendMob.setError("Enter 10 digit mobile number");
                        }
                                else {
                                    etFriendMob.requestFocus();
                                    etFriendMob.setError("Enter Mobile number");
                                }
                            else {
                                etFriendEmail.requestFocus();
                                etFriendEmail.setError("Enter Valid Email");
                            }
                        else {
                            etFriendEmail.requestFocus();
                            etFriendEmail.setError("Enter Email");
                        }
                    else {
                        etFriendName.requestFocus();
                        etFriendName.setError("Enter Name");
                    }
    }

    /**
     * Posts jsonObjectOuterForSave to the referNow endpoint, so buildMyJsonString must set that
     * field first. The progress dialog shown here is dismissed on every path: success, a false
     * reply, a JSON error and a network error.
     */
    public void saveFeedBack() {
        utilitiesPrasenterImplement.showProgressDialog(ReferAFriend.this);
        String url = StaticValues.SERVER_GLOBLE_IP + "/assets/new/refer/referNow";
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                url,
                jsonObjectOuterForSave,
                new Response.Listener<JSONObject>() {
                    String result = "";

                    @Override
                    public void onResponse(JSONObject response) {

                        JSONObject resposeJsonObj = response;
                        try {
                            // getString converts a non-string value to its text, so both a JSON
                            // boolean true and the string "true" match here.
                            if (resposeJsonObj.getString("success").equals("true")) {
                                result = resposeJsonObj.getString("msg").toString();
                                // The form is cleared only on success, so after a failure the
                                // entries stay for another try.
                                etFriendMob.getText().clear();
                                etFriendEmail.getText().clear();
                                etFriendName.getText().clear();
                                utilitiesPrasenterImplement.dismissProgressDialog();
                                Toast.makeText(ReferAFriend.this, "Success", Toast.LENGTH_LONG).show();

                            }
                            if (resposeJsonObj.getString("success").equals("false")) {
                                utilitiesPrasenterImplement.dismissProgressDialog();
                                Toast.makeText(ReferAFriend.this, resposeJsonObj.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            e.printStackTrace();
                        }
                        // Closes the dialog even when success is neither "true" nor "false", a
                        // case the branches above leave alone.
                        utilitiesPrasenterImplement.dismissProgressDialog();
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        utilitiesPrasenterImplement.makeMyToast(ReferAFriend.this, "Something went Wrong !!");
                    }
                }
        );

        request.setShouldCache(false);
        // Sets a 30 s initial timeout with one retry; with a backoff multiplier of 1.0 Volley
        // doubles the timeout for the retry, so the second attempt waits up to 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);
    }

    void buildMyJsonString() {

        // Reads the investor id from the session on each call, and trims the three inputs before
        // sending them.
        SessionManager sessionManager = new SessionManager(ReferAFriend.this);
        String prefInvestorId = sessionManager.geInvestoId();

        String  strEmail = etFriendEmail.getText().toString().trim();
        String strName = etFriendName.getText().toString().trim();
        String friendPhone = etFriendMob.getText().toString().trim();

        jsonObjectOuterForSave = new JSONObject();

        try {
            jsonObjectOuterForSave.put("friendName", strName);
            jsonObjectOuterForSave.put("friendPhone", friendPhone );
            jsonObjectOuterForSave.put("friendEmail", strEmail);
            jsonObjectOuterForSave.put("investor_id", prefInvestorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the body is filled, because saveFeedBack sends whatever
        // jsonObjectOuterForSave holds.
        saveFeedBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Sends this item through onBackPressed, so it first leaves the coupon view for the form,
        // as the system back key does.
        if (id == 16908332) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A hidden form means the coupon view is open, so back restores the form, hides the
        // coupons and resets the title instead of leaving; back finishes the activity only from
        // the form.
        if (scrollView.getVisibility () == View.GONE) {
            scrollView.setVisibility (View.VISIBLE);
            ll_get_coup.setVisibility (View.GONE);
            getSupportActionBar ().setTitle ("REFER A FRIEND");
        }
        else {
            super.onBackPressed ();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the queue created in onCreate so its dispatchers don't outlive the activity.
        requestQueue.stop();
        super.onDestroy();
    }


    /**
     * Posts the investor id to appGetPoint and parses the reply into points, link_para and
     * alForOffers. Example:
     * {"success":"true","point":"150","offers":[{"offers_id":"7","ext":"100"}]} sets the label to
     * 150, builds one OfferDto with empty text fields and a null image, and sets offerIdStr to "7"
     * and reedimPointStr to "100".
     */
    public void getPointsAndOffers() {

        jsonObjForOfferAndPoints = new JSONObject();
        SessionManager sessionManager = new SessionManager(ReferAFriend.this);
        String invId = sessionManager.geInvestoId();

        try {
            jsonObjForOfferAndPoints.put("investor_id", invId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = StaticValues.SERVER_GLOBLE_IP + "/assets/new/refer/appGetPoint";
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                url,
                jsonObjForOfferAndPoints,
                new Response.Listener<JSONObject>() {
                    String resMsg = "";

                    @Override
                    public void onResponse(JSONObject response) {
                        // The list is created before parsing, so it is non-null after any reply.
                        // It stays empty when success is not true, and a JSON error in the middle
                        // of the loop keeps the offers parsed so far.
                        alForOffers = new ArrayList<>();

                        // These holders are declared outside the loop and reset for each offer, so
                        // a key missing from one offer is left empty (the image null, which Picasso
                        // shows as no image, where "" would throw).
                        String offers_id = "";
                        String offers_img = "";
                        String offers_title = "";
                        String offers_subtitle = "";
                        String offer_description = "";
                        String offer_status = "";
                        String reedemPoint = "";

                        JSONObject resposeJsonObj = response;
                        JSONArray jsonArrayInner = new JSONArray();
                        JSONObject innerJsonObj = new JSONObject();

                        try {
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            // A reply without success changes nothing; a success other than "true"
                            // sets the balance label to 0.0 but leaves points as it was.
                            if (resposeJsonObj.has("success")) {

                                if (resposeJsonObj.getString("success").equals("true")) {

                                    if (resposeJsonObj.has("point")) {
                                        points = resposeJsonObj.getString("point").toString();
                                        tv_urpoint_value.setText(points);
                                    }
                                    if (resposeJsonObj.has("link_para")) {
                                        link_para = resposeJsonObj.getString("link_para").toString();
                                    }
                                    if (resposeJsonObj.has("offers")) {
                                        jsonArrayInner = resposeJsonObj.getJSONArray("offers");

                                        for (int i = 0; i < jsonArrayInner.length(); i++) {
                                            innerJsonObj = jsonArrayInner.getJSONObject(i);
                                            offers_id = ""; offers_img = null; offers_title = ""; offers_subtitle = ""; offer_description = ""; offer_status = ""; reedemPoint = "";

                                            if (innerJsonObj.has("offers_id")) {
                                                offers_id = innerJsonObj.getString("offers_id");
                                            }
                                            if (innerJsonObj.has("offers_img")) {
                                                offers_img = innerJsonObj.getString("offers_img");
                                            }
                                            if (innerJsonObj.has("offers_title")) {
                                                offers_title = innerJsonObj.getString("offers_title");
                                            }
                                            if (innerJsonObj.has("offers_subtitle")) {
                                                offers_subtitle = innerJsonObj.getString("offers_subtitle");
                                            }
                                            if (innerJsonObj.has("offer_description")) {
                                                offer_description = innerJsonObj.getString("offer_description");
                                            }
                                            if (innerJsonObj.has("offer_status")) {
                                                offer_status = innerJsonObj.getString("offer_status");
                                            }
                                            // The ext key holds the offer's point cost. The first
                                            // offer's id and cost are seeded only when that offer
                                            // has ext; without it, offerIdStr and reedimPointStr
                                            // keep their previous values.
                                            if (innerJsonObj.has("ext")) {
                                                reedemPoint = innerJsonObj.getString("ext");
                                                // onPageSelected does not fire for the initial page,
                                                // so the first offer's id and cost are seeded here
                                                // for the coupon button.
                                                if (i == 0) {
                                                    offerIdStr = offers_id;
                                                    reedimPointStr = reedemPoint;
                                                }
                                            }

                                            // Every array element yields an OfferDto, even one
                                            // with no keys, so list positions follow the array
                                            // order.
                                            alForOffers.add(new OfferDto(offers_id, offers_img, offers_title, offers_subtitle, offer_description, offer_status, reedemPoint));


                                        }
                                    }

                                } else
                                    tv_urpoint_value.setText("0.0");

                            }
                        } catch (JSONException e) {
                            // A parse error stops the loop, and fields set before it stay in
                            // place.
                            e.printStackTrace();
                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only reports the failure; the points label and alForOffers keep their
                        // previous values.
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        utilitiesPrasenterImplement.makeMyToast(ReferAFriend.this, "Something went Wrong !!");
                    }
                }
        );

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);
    }


    /**
     * Offers a fixed plain-text message through the system share chooser; nothing from the form or
     * the server is included.
     */
    private void shareMyData() {
        String txt = "This is the text for sharing.";
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, txt);
        startActivity(Intent.createChooser(share, "Select any one to share your data"));
    }

    /**
     * Acts only while the form is visible, so a second tap from the coupon view does nothing. A
     * new adapter is built over the current alForOffers each time, and count and the selected
     * offer are reset to page 0, where the new adapter starts.
     */
    void displayOffers(){

        if (scrollView.getVisibility () == View.VISIBLE) {

            scrollView.setVisibility (View.GONE);
            ll_get_coup.setVisibility (View.VISIBLE);
            getSupportActionBar ().setTitle ("Get Coupan");
            myPageAdapter=new MyPageAdapter(ReferAFriend.this,ReferAFriend.this,1,alForOffers);
            ref_friend_viewpager.setAdapter(myPageAdapter);
            count = 0;
            // With no offers loaded, the previous selection is kept.
            if (alForOffers != null && !alForOffers.isEmpty()) {
                offerIdStr = alForOffers.get(0).getOffers_id();
                reedimPointStr = alForOffers.get(0).getReedemPoint();
            }



        }
    }

    /**
     * Posts the investor id with the selected offer's id and cost to appReddemOffer. On success it
     * reads the balance from the key points, not point as the fetch does. If that key is missing,
     * the JSON error comes after the Success toast and the label keeps its old value.
     */
    public void redeemPoints() {

        jsonObjForOfferAndPoints = new JSONObject();
        SessionManager sessionManager = new SessionManager(ReferAFriend.this);
        String invId = sessionManager.geInvestoId();

        try {
            jsonObjForOfferAndPoints.put("investor_id", invId);
            jsonObjForOfferAndPoints.put("offerId", offerIdStr);
            jsonObjForOfferAndPoints.put("redeemPoint", reedimPointStr);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = StaticValues.SERVER_GLOBLE_IP + "/assets/new/refer/appReddemOffer";
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                url,
                jsonObjForOfferAndPoints,
                new Response.Listener<JSONObject>() {
                    String resMsg = "";

                    @Override
                    public void onResponse(JSONObject response) {

                        JSONObject resposeJsonObj = response;
                        try {


                            if (resposeJsonObj.has("success")) {

                                if (resposeJsonObj.getString("success").equals("true")) {

                                    Toast.makeText(ReferAFriend.this, "Success", Toast.LENGTH_LONG).show();
                                    points = resposeJsonObj.getString("points").toString();
                                    tv_urpoint_value.setText(points);

                                } else{
                                    // Any success value other than "true" counts as failure, and a
                                    // reply without success shows nothing.
                                    Toast.makeText(ReferAFriend.this, "Failed", Toast.LENGTH_LONG).show();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        utilitiesPrasenterImplement.dismissProgressDialog();
                        utilitiesPrasenterImplement.makeMyToast(ReferAFriend.this, "Something went Wrong !!");
                    }
                }
        );

        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(request);
    }

    /**
     * Shows a confirmation titled T&C. Yes starts redeemPoints, which reads offerIdStr and
     * reedimPointStr at that moment, and No only closes the dialog.
     */
    private void showMyLoginAlertDialog(String msg) {
        new AlertDialog.Builder(ReferAFriend.this)
                .setMessage(msg)
                .setTitle("T&C")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        redeemPoints();

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
