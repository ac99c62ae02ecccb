/*
 * Shows the signed-in investor's profile screen. It displays the name and picture from the
 * session, a list of invested funds fetched by a Volley POST, a server-rendered dashboard in a
 * WebView, and links to policy pages. Tapping the picture opens an editing screen with request
 * code 16; its result is saved and uploaded by a background task as a multipart request, and on
 * success the new bitmap replaces the shown picture. Many views and data sit in static fields, so
 * every instance shares them and the most recently built view overwrites them. The request queue
 * is made in onCreateView and stopped in onDestroy.
 */
package com.garreren.invest.investocafeapp.my_profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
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
import com.garreren.invest.investocafeapp.adapters.ListViewAdapter;
import com.garreren.invest.investocafeapp.adapters.SessionManager;
import com.garreren.invest.investocafeapp.data_transfer_objects.FundInvestedDto;
import com.garreren.invest.investocafeapp.helpin_classes.StaticValues;
import com.garreren.invest.investocafeapp.upload_pic_latest_test.UploadLatestPIcTest;
import com.garreren.invest.investocafeapp.utilities_mypack.MultipartUtility;
import com.garreren.invest.investocafeapp.utilities_mypack.UtilitiesPrasenterImplement;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks itself only for the profile picture; the other views get their own anonymous
 * listeners.
 */
public class MyFrontProfile extends Fragment implements View.OnClickListener {

    View v;
    SessionManager sessionManager;
    RequestQueue requestQueue;
    TextView txtPrivacyPolicy;
    TextView txtTermsOfUse;
    WebView webView;
    public static TextView tvProfileName;
    public static String name = "";
    TextView errmsg, tvTitle, tvSubDesc, tvCancelModify, tvAmt, tvWithdraw;
    public static TextView tvCurrentInv, tvAmtInvested, tvAmtWithdra,tvPrasentValue;
    /**
     * Replaced with a new list on each fund-details response rather than cleared, so a holder of
     * the old reference keeps the earlier entries.
     */
    public static List<FundInvestedDto> getFundInvDtoList;
    public static UtilitiesPrasenterImplement utilitiesPrasenterImplement;
    public static ListView lv;
    public static ListViewAdapter listAdapter;
    NestedScrollView nestedScrollView;
    //camera
    private MultipartUtility multipart;
    private String charset = "UTF-8";
    private File imagesFolder;
    /**
     * Last picture returned by the editing screen; the upload task and the profile button read it
     * later, and it stays null until a picture comes back.
     */
    public static Bitmap bitmap;
    String imageFileName;
    AppCompatButton fabForProfile, btnBeginInv;
    public static CircleImageView circleImageView;
    /**
     * URL of the stored profile picture, read from the session and used to download the picture
     * again when the refresh placeholder is showing.
     */
    public static String dpUrl = "";
    private Uri mCropImageUri;
    private int TakePicture = 1;
    private int SELECT_FILE = 2;
    /**
     * Matches Activity.RESULT_OK, which is -1, so results from the editing screen compare
     * correctly.
     */
    private int RESULT_OK = -1;
    String urlForDashboardView = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_profile, container, false);
        utilitiesPrasenterImplement = new UtilitiesPrasenterImplement();
        nestedScrollView = (NestedScrollView) v.findViewById(R.id.inc_cont_prof);
        // Guarded so a re-created view of the same fragment reuses the existing queue instead of
        // building a second one.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        sessionManager = new SessionManager(getActivity());

        circleImageView = (CircleImageView) v.findViewById(R.id.profile_image);
        tvProfileName = (TextView) v.findViewById(R.id.profile_name);
        name = sessionManager.getUserName();
        // A null name leaves the layout's own text in the view.
        if (name != null) {
            tvProfileName.setText(name);
        }
        fabForProfile = (AppCompatButton) v.findViewById(R.id.btn_myprofile);

        tvPrasentValue = (TextView) nestedScrollView.findViewById(R.id.tv_pv_amt);
        tvAmtInvested = (TextView) nestedScrollView.findViewById(R.id.tv_ai_amt);
        tvAmtWithdra = (TextView) nestedScrollView.findViewById(R.id.tv_aw_amt);
        circleImageView.setOnClickListener(this);

        sessionManager = new SessionManager(getActivity());
        dpUrl = sessionManager.getDpUrl();
        lv = (ListView) v.findViewById(R.id.list_view_fund_front);
        MyProfileMainAct.otp_flag = 0;
        // Needs sessionManager, utilitiesPrasenterImplement and requestQueue, all set above, so it
        // has to stay after them.
        getFundsInvestedDetails();

        fabForProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goToReg = new Intent(getActivity(), MyProfileMainAct.class);
                // bitmap is static and is null until an edited picture has been returned, so the
                // extra may carry null.
                goToReg.putExtra("ProfilePic", bitmap);
                // Finishes the host activity before starting the main profile activity, so Back
                // does not return to it.
                getActivity().finish();
                startActivity(goToReg);
            }
        });

        webView = (WebView) v.findViewById(R.id.webview_dashboard);

        webView.setWebViewClient(new WebViewClient());

        String invId =sessionManager.geInvestoId();
        String userId = sessionManager.getUserCode();
        // Example: with investor id 7 and user code 12, the path ends in
        // /dashboard/appHtmlDashboardView/7/12.
        urlForDashboardView  = StaticValues.SERVER_GLOBLE_IP+ "/dashboard/appHtmlDashboardView/" + invId + "/" + userId;

        // Without a network the page is not requested; the dialog instead offers to restart the
        // host activity.
        if (isNetworkAvailable()) {
            webView.loadUrl(urlForDashboardView);
        } else {
            showAlertBoxForThrdparty("No Internet Connection Available");
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // With caching off, each load asks the server for the page again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportMultipleWindows(true);

        // This client replaces the plain one set above. After a load error it offers a retry,
        // with a message that says whether a network is up.
        webView.setWebViewClient(new WebViewClient() {

            // Each load failure builds a new dialog, so several failures in one load stack several
            // dialogs.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                // Ask the user to retry, whether or not the network is up
                if (isNetworkAvailable()) {
                    showAlertBoxForThrdparty("Unable to load the dashboard");
                } else {
                    showAlertBoxForThrdparty("No Internet Connection Available");
                }

            }
        });

        txtPrivacyPolicy = (TextView) v.findViewById(R.id.txtPrivacyPolicy);
        // The movement method lets links inside the text be followed, and the click listener below
        // also opens the page.
        txtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ACTION_VIEW intent opens the server's policy page in whatever browser handles
                // the URL.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/policy.html"));
                startActivity(browserIntent);
            }
        });

        txtTermsOfUse = (TextView) v.findViewById(R.id.txtTermsOfUse);
        txtTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());

        txtTermsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.SERVER_GLOBLE_IP + "/assets/mobileAbout/terms-and-use.html"));
                startActivity(browserIntent);
            }
        });

        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.profile_image) {
            // Constant states are compared because Picasso shows the refresh icon after a failed
            // load; when it is showing, the tap retries the download instead of opening the
            // editor.
            if (circleImageView.getDrawable() != null && circleImageView.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.ic_navigation_refresh).getConstantState()) {
                randomImgWithPicasa(dpUrl);
            } else if (circleImageView.getDrawable() != null) {

                // The cast throws if the drawable is not a BitmapDrawable.
                Bitmap bitmp = ((BitmapDrawable) circleImageView.getDrawable()).getBitmap();
                Intent intentForCrop = new Intent(getActivity(), UploadLatestPIcTest.class);
                intentForCrop.putExtra("BitmapImage", bitmp);
                // Request code 16 is the one onActivityResult matches.
                startActivityForResult(intentForCrop, 16);
            } else {
                Toast.makeText(getActivity(), "Please Refresh...", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Resizes to 250 by 200 pixels and shows the refresh icon on failure, which onClick detects to
     * offer another try.
     */
    void randomImgWithPicasa(String url) {
        Picasso.get()
                .load(url)
                .error(R.drawable.ic_navigation_refresh)
                .resize(250, 200) // Values in Pixels
                .into(circleImageView);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            // 16: result of the picture editing screen
            if (requestCode == 16) {
                // Values 1 and 2 select the two paths below; any other value, including the
                // default 0, does nothing.
                int forCameraOrGalaryFront = data.getIntExtra("forCameraOrGalary", 0);
                Uri imgUri = data.getParcelableExtra("FileName");
                // Stored in the static field that the upload task reads on its background thread.
                bitmap = data.getParcelableExtra("BitmapImg");


                if (forCameraOrGalaryFront == 1) {
                    // Tries to resolve a file path through the media store; when that yields null,
                    // the Uri text is used.
                    imageFileName = getPath(imgUri);
                    if (imageFileName == null) {
                        imageFileName = String.valueOf(imgUri);
                    }
                    imageFileName = imageFileName.substring(imageFileName.lastIndexOf("/") + 1);

                    SendProfileImage sendProfileImage = new SendProfileImage(getActivity());

                    boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(getActivity());
                    if (netStatus) {
                        // The task runs after this method returns and uses imageFileName and
                        // bitmap as they are at that moment.
                        sendProfileImage.execute();
                    } else {
                        utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Please Check Your Internet Connection");
                    }
                } else if (forCameraOrGalaryFront == 2) {

                    imageFileName = String.valueOf(imgUri);
                    imageFileName = imageFileName.substring(imageFileName.lastIndexOf("/") + 1);

                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    /* Create the folder for the profile picture */
                    imagesFolder = new File(Environment.getExternalStorageDirectory(), "GarreRen/profile_pic_update");
                    // If the folder cannot be made, opening the file below throws an IOException,
                    // which is caught and shown as a toast.
                    if (!imagesFolder.exists()) {
                        imagesFolder.mkdirs();
                    }

                    try {
                            File file1 = new File(imagesFolder, imageFileName);
                            FileOutputStream out = new FileOutputStream(file1);
                            // The saved copy is a PNG; the quality value of 90 has no effect for
                            // PNG.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);

                        SendProfileImage sendProfileImage = new SendProfileImage(getActivity());

                        boolean netStatus = utilitiesPrasenterImplement.isNetworkAvailable(getActivity());
                        if (netStatus) {
                            // The upload does not read this saved file; it writes its own PNG into
                            // the cache directory from the same bitmap.
                            sendProfileImage.execute();
                        } else {
                            utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Please Check Your Internet Connection");
                        }

                        out.flush();
                        out.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        Toast.makeText(getActivity(), " Fail to Upload", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Returns null when the resolver gives no cursor or the cursor has no row;
     * getColumnIndexOrThrow throws if the provider lacks the DATA column.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return null;
        int column_index =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        String s = cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return s;
    }

    /**
     * Runs on the background thread of SendProfileImage and blocks until the server replies. It
     * returns the reply lines joined with no separator. On any exception it returns a fallback
     * JSON text whose only key is status, which the caller counts as failure because it has no
     * success key.
     */
    private String uploadImageMultipart() {
        try {
            String inId = sessionManager.geInvestoId();
            String userId = sessionManager.getUserCode();

            multipart = new MultipartUtility(StaticValues.SERVER_GLOBLE_IP + "/dashboard/appAddUploadImage", charset);

            // The investor id goes both as a header here and as a form field below.
            multipart.addHeaderField("investorId", inId);

            // With no bitmap, the request is sent with only the header and no parts or fields.
            if (bitmap != null) {
                // Named after the chosen image, so a later upload with the same name overwrites
                // this cache file.
                File file = new File(getActivity().getCacheDir(), imageFileName);
                //Convert bitmap to byte array
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, bos);
                byte[] bitmapdata = bos.toByteArray();
                //write the bytes in file
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(bitmapdata);
                fos.flush();
                fos.close();

                multipart.addFilePart("myfile0", file);
                multipart.addFormField("userId", userId);
                multipart.addFormField("investorId", inId);
            }

            // finish sends the request and collects the reply as lines.
            List<String> response = multipart.finish();

            StringBuffer br = new StringBuffer();
            for (String line : response) {
                br.append(line);
            }
            String brString = String.valueOf(br);
            return brString;
        } catch (Exception ex) {
            System.err.println(ex);
        }

        String dataa = "{" + "status:" + "\"failed\"" + "}";
        return dataa;
    }

    /**
     * Sends {"investorId": id} as a JSON POST and rebuilds getFundInvDtoList from the reply. A
     * progress dialog is shown before the request is queued, and both the success and the error
     * listener dismiss it.
     */
    public void getFundsInvestedDetails() {

        JSONObject jsonObject = new JSONObject();
        String invId = sessionManager.geInvestoId();
        try {
            jsonObject.put("investorId", invId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        utilitiesPrasenterImplement.showProgressDialog(getActivity());

        String url= StaticValues.SERVER_GLOBLE_IP+ "/accountStatement/appGetFundsInvestedDetails3";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    String resMsg="";
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject outerJobj = response;
                        JSONArray jsonArray = new JSONArray();
                        // A new list is made for every response, even one that later fails to
                        // parse.
                        getFundInvDtoList = new ArrayList<FundInvestedDto>();
                        try {
                            // Dismissed first, so a JSON error further down still closes the
                            // dialog.
                            utilitiesPrasenterImplement.dismissProgressDialog();
                            if (outerJobj.has("success")) {
                                if (outerJobj.getString("success").equals("true") && outerJobj.has("data")) {
                                    // Declared outside the loop, so a key missing from one element
                                    // keeps the previous element's value, or the empty string for
                                    // the first element.
                                    String fund_id = "";
                                    String fund_name = "";
                                    String presentInvestedAmount = "";
                                    String amount = "";
                                    String fund_type_id = "";
                                    String unitCount = "";
                                    jsonArray = outerJobj.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        if (jsonArray.getJSONObject(i).has("fund_type_id")) {
                                            fund_type_id = jsonArray.getJSONObject(i).getString("fund_type_id");
                                    }
						if (jsonArray.getJSONObject(i).has("fund_id")) {
				fund_id = jsonArray.getJSONObject(i).getString("fund_id");
					}
		if (jsonArray.getJSONObject(i).has("fund_name")) {
			fund_name = jsonArray.getJSONObject(i).getString("fund_name");
					}
		if (jsonArray.getJSONObject(i).has("presentInvestedAmount")) {
			presentInvestedAmount = jsonArray.getJSONObject(i).getString("presentInvestedAmount");
					}
		if (jsonArray.getJSONObject(i).has("amount")) {
			amount = jsonArray.getJSONObject(i).getString("amount");
					}
			if (jsonArray.getJSONObject(i).has("unitCount")) {
			unitCount = jsonArray.getJSONObject(i).getString("unitCount");
					}

						// Each array element becomes one entry, in array order, with every value
						// kept as a string.
						FundInvestedDto dto = new FundInvestedDto("InvestedFund", fund_type_id, fund_id, fund_name, presentInvestedAmount, amount,
								unitCount);
						getFundInvDtoList.add(dto);
					}
				}
				// Response is read only when success is "false"; if that key is then absent,
				// getString throws and the catch below takes it.
				if (outerJobj.getString("success").equals("false") && outerJobj.getString("response").equals("No Data")) {
						// A single placeholder with every field set to No Data stands for an
						// account with nothing invested.
						getFundInvDtoList.add(new FundInvestedDto("InvestedFund", "No Data", "No Data", "No Data", "No Data", "No Data", "No Data"));
				}
			}


		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				utilitiesPrasenterImplement.dismissProgressDialog();
				utilitiesPrasenterImplement.makeMyToast(getActivity(), "Something went Wrong !!");
			}
		});

		request.setShouldCache(false);
		// Allows 30 seconds per attempt, with Volley's default retry count and backoff multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		requestQueue.add(request);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (requestQueue != null) {
			// Stops the queue's dispatch threads when the fragment is destroyed.
			requestQueue.stop();
		}
		super.onDestroy();
	}

	/**
	 * True only when an active network exists and reports itself connected; an absent or
	 * still-connecting network gives false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager =
				(ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * OK starts the host activity again with the intent that launched it, which reloads this
	 * screen; the dialog has no other button.
	 */
	public void showAlertBoxForThrdparty(String msg) {
		new AlertDialog.Builder(getActivity())
				.setTitle("Retry ?")
				.setMessage(msg)

				// Specifying a listener allows you to take an action before dismissing the dialog.
				// The dialog is automatically dismissed when a dialog button is clicked.
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent getIntnt = getActivity().getIntent();
						startActivity(getIntnt);

					}
				})
				.show();
	}

	/**
	 * Uploads the current bitmap off the main thread and hands 1 for success or 0 for failure back
	 * to the main thread.
	 */
	private class SendProfileImage extends AsyncTask<Void, Integer, Integer> {
		private static final int MEGABYTE = 1024 * 1024;
		private final Context context;

		public SendProfileImage(Context c) {
			this.context = c;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int l = 0;

			try {
				String jsonString = uploadImageMultipart();
				JSONObject re1 = new JSONObject(jsonString);

				// Success needs the value under success to equal the string "true"; a missing key
				// throws and counts as failure.
				if (re1.get("success").equals("true")) {
					l = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				l = 0;
			}
			return l;
		}

			@Override
			protected void onProgressUpdate(Integer... percent) {
			}

			@Override
			protected void onPostExecute(Integer result) {
				// On success, the shared picture view shows the bitmap that was uploaded.
				if (result == 1) {
					circleImageView.setImageBitmap(bitmap);
					utilitiesPrasenterImplement.showMyAlertBox(getActivity(), "Your profile pic updated...");
				} else {
					Toast.makeText(getActivity()," Fail to Upload", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
