/*
 * Runs the launch screen: it checks storage access, fetches a per-package ad configuration from
 * the server, preloads the splash interstitial of whichever ad network that configuration names,
 * and then hands off to HDVdo_Start_Activity. onCreate calls loadConfig and then startCountdown
 * once storage access is held, or routes through the permission prompt first. The countdown
 * reveals the start button after six seconds. loadConfig fills the shared xnsvideo_data list, and
 * the first entry decides both which interstitial loader runs and what a tap on the start button
 * does. Apart from a refused permission, which just finishes, every way out of this screen opens
 * HDVdo_Start_Activity without animation and finishes this activity.
 */
package com.velnodex.saxvdoplayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class HDVdo_SplashScreen extends AppCompatActivity {
    /**
     * Holds the reference HDVdo_MyApplication.xnsvideo_data had when this class was initialised,
     * so entries added here are seen through the application class too. Index 0 is read by the
     * click handler and by all three loaders, so the list must hold at least one entry before any
     * of them runs.
     */
    public static ArrayList<AdConfig2> xnsvideo_data = HDVdo_MyApplication.xnsvideo_data;
    ImageView start;
    AsyncHttpClient client_snaptube = new AsyncHttpClient();
    /**
     * Holds the last "success" value parsed in onSuccess; only 1 counts as a usable configuration,
     * and anything else goes through the onFailure fallback.
     */
    int success = 0;

    /**
     * Scratch copy of the current element's check_localad while onSuccess parses; each loop pass
     * overwrites it.
     */
    boolean check_localad;
    GifImageView gifImageView;
    /**
     * When non-null, cancelled and purged in onSuccess just before a splash loader is chosen.
     */
    private Timer tm;
    /**
     * Created and shown by the Facebook onAdLoaded callback, then dismissed by the worker thread
     * that shows the ad.
     */
    private ProgressDialog progressDialog;


    /**
     * Both activity and mContext are set to this in onCreate.
     */
    private Activity activity;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private Context mContext;


    /**
     * Only the interstitial matching splashmode is created by onSuccess; the other two fields stay
     * as they were, so the click handler guards each before use.
     */
    private Interstitial appnextinterstitial;

    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd1;

    //Ad mode
    String startonenativemode, starttwonativemode, categorynativeadmode, exitnativeadmode,
            startonebannermode, mainactbanneradmode, splashmode,
            tatostartmode, taptostarttwomode, taptostartbackmode,
            exityesmode, settingbtnmode, itemclickmode;

    //Ad Flag
    boolean startonenativeflag, starttwonativeflag, categorynativeadflag,
            exitnativeadflag, startonebannerflag,
            mainactbanneradflag, splashflag, tatostartflag,
            taptostarttwoflag, taptostartbackflag, exityesflag,
            settingbtnflag, itemclickflag;

    //Flag
    boolean isTimerStarted;

    /* Function to check permission for storage read and write */
    private boolean checkStoragePermissions() {
        // Reads mContext, so onCreate must assign it before this runs.
        int write = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int read = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        /* If either write or read permission is granted, it will return true otherwise it will return false */
        return write == PackageManager.PERMISSION_GRANTED || read == PackageManager.PERMISSION_GRANTED;
    }


    // Generate Auto CountDown.
    public void startCountdown() {
        // Runs for 6000 ms with 1000 ms ticks, so onTick fires at about 6, 5, 4, 3, 2 and 1
        // seconds left and onFinish after about six seconds. The start button stays hidden for
        // that whole span.
        CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {

            @Override
            @SuppressLint("WrongConstant")
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                if (seconds > 0) {
                    new StringBuilder().append("").append(seconds);
                }
                // Hiding on every tick keeps the start button gone for the full countdown, even if
                // the layout shows it at launch.
                start.setVisibility(View.GONE);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onFinish() {
                // Showing start and hiding the loading GIF together marks the point where the user
                // can move on by tapping.
                start.setVisibility(View.VISIBLE);
                gifImageView.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise Android rejects the
        // feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hd_activity_splash);
        gifImageView = findViewById(R.id.stylishProgress);
        // Set before the permission check below, because checkStoragePermissions and loadConfig
        // both read mContext.
        mContext = this;
        activity = this;
        start = findViewById(R.id.start);
        // Any exception from the permission check or from starting the request is swallowed, and
        // the screen stays up with its views as they are.
        try {
            // On API 22 and above the permission gate runs. On API 21 and below nothing in this
            // block runs, so no config request is made and the countdown does not start from here.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                if (checkStoragePermissions()) {
                    loadConfig();
                    startCountdown();
                } else {
                    // Once the prompt is answered, onRequestPermissionsResult resumes the same
                    // loadConfig then startCountdown sequence.
                    requestStoragePermissions();
                }
            }
        } catch (Exception e) {
        }
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection only a toast appears, and the user stays here and can tap
                // again.
                if (isNetworkAvailable()) {
                    Intent intent;
                    // Reads index 0, so xnsvideo_data must be non-empty by the time of the tap.
                    // The button only appears after the six-second countdown, which gives the
                    // config request that long to finish.
                    if (xnsvideo_data.get(0).splashflag) {
                        if (xnsvideo_data.get(0).splashmode.equals("admob")) {
                            // onSuccess sets ADMOB_FETCH_IDS to true after storing the first
                            // element's AdMob ids. When it is false the tap goes straight on with
                            // no ad.
                            if (AdConfig.ADMOB_FETCH_IDS) {
                                if (mInterstitialAd1.isLoaded()) {
                                    // Showing the ad does not navigate by itself. The onAdClosed
                                    // listener set in loadAdMobInterstitial opens
                                    // HDVdo_Start_Activity when the user closes the ad.
                                    mInterstitialAd1.show();

                                } else {
                                    intent = new Intent(HDVdo_SplashScreen.this, HDVdo_Start_Activity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                intent = new Intent(HDVdo_SplashScreen.this, HDVdo_Start_Activity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                                finish();
                            }

                        } else if (xnsvideo_data.get(0).splashmode.equals("fb")) {
                            // The null check covers the cases where loadFacebookInterstitial never
                            // ran or onInterstitialDismissed has already cleared the field.
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                intent = new Intent(HDVdo_SplashScreen.this, HDVdo_Start_Activity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                                finish();
                            }
                        } else if (xnsvideo_data.get(0).splashmode.equals("appnext")) {
                            // appnextinterstitial must already exist here. onSuccess creates it
                            // through loadAppnextInterstitial when splashmode is appnext and
                            // isTimerStarted is false.
                            if (appnextinterstitial.isAdLoaded()) {
                                // Navigation happens later, in the onAdClosed callback set in
                                // loadAppnextInterstitial.
                                appnextinterstitial.showAd();
                            } else {
                                intent = new Intent(HDVdo_SplashScreen.this, HDVdo_Start_Activity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Any other mode, including the empty string that onFailure writes,
                            // skips ads entirely.
                            intent = new Intent(HDVdo_SplashScreen.this, HDVdo_Start_Activity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // With splashflag false, the mode string is never looked at.
                        intent = new Intent(HDVdo_SplashScreen.this, HDVdo_Start_Activity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                        finish();
                    }


                } else {
                    Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /* Function to request permission for storage read and write */
    private void requestStoragePermissions() {
        // Asks for both permissions in one prompt under PERMISSION_REQUEST_CODE, which is the code
        // onRequestPermissionsResult matches on.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Index 0 is write and index 1 is read, in the order requestStoragePermissions
                // listed them, and either grant is enough. Index 1 is only read when index 0 was
                // not granted, because || short-circuits. If the results are empty (an interrupted
                // prompt) or both are refused, the activity finishes without opening anything.
                if (grantResults.length > 0
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    loadConfig();
                    startCountdown();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Sends this app's package name as the packagename query parameter to the config endpoint. The
     * handler either fills xnsvideo_data from the response or, on any failure, adds a default
     * entry and leaves at once.
     */
    private void loadConfig() {
        RequestParams params = new RequestParams();
        params.put("packagename", mContext.getPackageName());
        client_snaptube.get(AdConfig.serverUrl("/appconfig/config.php"), params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Fallback entry with check_localad true, every mode and id string empty, and the
                // listed flags true. Because the modes are empty, none of the three ad networks
                // matches, so no ad is loaded or shown.
                AdConfig2 adConfig = new AdConfig2();
                adConfig.setCheckLocalAd(true);
                adConfig.setExtraBannerMode("");
                adConfig.setStartOneNativeMode("");
                adConfig.setStartTwoNativeMode("");
                adConfig.setCategoryNativeAdMode("");
                adConfig.setMainActBannerAdMode("");
                adConfig.setExitNativeAdMode("");
                adConfig.setSplashMode("");
                adConfig.setTapToStartMode("");
                adConfig.setTapToStartTwoMode("");
                adConfig.setTapToStartBackMode("");
                adConfig.setExitYesMode("");
                adConfig.setExtraMode("");
                adConfig.setSettingBtnMode("");
                adConfig.setItemClickMode("");

                adConfig.setExtraBannerFlag(true);
                adConfig.setStartOneNativeFlag(true);
                adConfig.setStartTwoNativeFlag(true);
                adConfig.setCategoryNativeAdFlag(true);
                adConfig.setExitNativeAdFlag(true);
                adConfig.setMainActBannerAdFlag(true);
                adConfig.setSplashFlag(true);
                adConfig.setTapToStartFlag(true);
                adConfig.setTapToStartBackFlag(true);
                adConfig.setTapToStartTwoFlag(true);
                adConfig.setExitYesFlag(true);
                adConfig.setSettingBtnFlag(true);
                adConfig.setItemClickFlag(true);

                adConfig.setExtraBannerAd("");
                adConfig.setAdmobInterId("");
                adConfig.setAdmobAppId("");
                adConfig.setAdmobBannerId("");
                adConfig.setAdmobNativeId("");

                adConfig.setFbSettingBtnInter("");
                adConfig.setFbItemClickInter("");
                adConfig.setFbCategoryNativeAd("");
                adConfig.setFbMainActBannerAd("");

                adConfig.setFbStartOneNativeAd("");
                adConfig.setFbStartTwoNativeAd("");
                adConfig.setFbExitNativeAd("");

                adConfig.setFbSplashInter("");
                adConfig.setFbTapToStartInter("");
                adConfig.setFbTapToStartBackInter("");
                adConfig.setFbTapToStartTwoInter("");
                adConfig.setFbExitYesInter("");

                adConfig.setMoreApps("");
                adConfig.setPrivacyPolicy("");

                // Appended without clearing the list first, so if the list already held entries,
                // index 0 stays the earlier one.
                xnsvideo_data.add(adConfig);

                // Navigates right away rather than waiting for the start button, so a failed
                // request skips both the countdown and any ad.
                Intent intent = new Intent(HDVdo_SplashScreen.this, HDVdo_Start_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
                Log.e("Response : ", responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response : ", response.toString());
                try {
                    // getInt throws JSONException when "success" is missing, which reaches the
                    // catch below and falls back through onFailure.
                    success = response.getInt("success");
                    if (success == 1) {
                        // Cleared only after success is confirmed, so a rejected response does not
                        // wipe entries already in the list.
                        xnsvideo_data.clear();
                        JSONArray arr = response.getJSONArray("data");
                        // Each array element becomes one AdConfig2, in array order. Every key
                        // below is required, because getString and getBoolean throw on a missing
                        // key. One missing key ends the parse in the catch, which leaves the
                        // elements added so far plus the fallback entry that onFailure appends.
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject object = arr.getJSONObject(i);
                            Log.i("ARRAY : ", "" + object);

                            // The mode, flag and check_localad fields are shared across passes, so
                            // each pass overwrites them before copying them into its new
                            // AdConfig2. After the loop they hold the last element's values.
                            check_localad = object.getBoolean("check_localad");

                            //Admob
                            String admob_appid = object.getString("admob_appid");
                            String admob_interid = object.getString("admob_interid");
                            String admob_bannerid = object.getString("admob_bannerid");
                            String admob_nativeid = object.getString("admob_nativeid");

                            startonenativemode = object.getString("startonenativemode");
                            startonenativeflag = object.getBoolean("startonenativeflag");
                            String fb_startonenativead = object.getString("fb_startonenativead");

                            starttwonativemode = object.getString("starttwonativemode");
                            starttwonativeflag = object.getBoolean("starttwonativeflag");
                            String fb_starttwonativead = object.getString("fb_starttwonativead");

                            exitnativeadmode = object.getString("exitnativeadmode");
                            exitnativeadflag = object.getBoolean("exitnativeadflag");
                            String fb_exitnativead = object.getString("fb_exitnativead");

                            categorynativeadmode = object.getString("categorynativeadmode");
                            categorynativeadflag = object.getBoolean("categorynativeadflag");
                            String fb_categorynativead = object.getString("fb_categorynativead");

                            startonebannermode = object.getString("startonebannermode");
                            startonebannerflag = object.getBoolean("startonebannerflag");
                            String fb_startonebannerad = object.getString("fb_startonebannerad");

                            mainactbanneradmode = object.getString("mainactbanneradmode");
                            mainactbanneradflag = object.getBoolean("mainactbanneradflag");
                            String fb_mainactbannerad = object.getString("fb_mainactbannerad");

                            splashmode = object.getString("splashmode");
                            splashflag = object.getBoolean("splashflag");
                            // Stored through setFbSplashInter and later read as fb_splash_inter as
                            // the placement id by both the Facebook and the Appnext splash
                            // loaders.
                            String fb_splashinter = object.getString("fb_splash_inter");

                            tatostartmode = object.getString("tatostartmode");
                            tatostartflag = object.getBoolean("tatostartflag");
                            String fb_tatostartinter = object.getString("fb_tatostartinter");

                            taptostarttwomode = object.getString("taptostarttwomode");
                            taptostarttwoflag = object.getBoolean("taptostarttwoflag");
                            String fb_taptostarttwointer = object.getString("fb_taptostarttwointer");

                            taptostartbackmode = object.getString("taptostartbackmode");
                            taptostartbackflag = object.getBoolean("taptostartbackflag");
                            String fb_taptostartbackinter = object.getString("fb_taptostartbackinter");

                            settingbtnmode = object.getString("settingbtnmode");
                            settingbtnflag = object.getBoolean("settingbtnflag");
                            String fb_settingbtninter = object.getString("fb_settingbtninter");

                            itemclickmode = object.getString("itemclickmode");
                            itemclickflag = object.getBoolean("itemclickflag");
                            String fb_itemclickinter = object.getString("fb_itemclickinter");

                            exityesmode = object.getString("exityesmode");
                            exityesflag = object.getBoolean("exityesflag");
                            String fb_exityesinter = object.getString("fb_exityesinter");

                            String moreApps = object.getString("moreapps");
                            String privacypolicy = object.getString("privacypolicy");

                            // A fresh AdConfig2 per element, so list entries never share state
                            // even though the scratch fields do.
                            AdConfig2 adConfig = new AdConfig2();

                            adConfig.setCheckLocalAd(check_localad);

                            adConfig.setStartOneNativeMode(startonenativemode);
                            adConfig.setStartTwoNativeMode(starttwonativemode);
                            adConfig.setCategoryNativeAdMode(categorynativeadmode);
                            adConfig.setStartOneBannerMode(startonebannermode);
                            adConfig.setMainActBannerAdMode(mainactbanneradmode);
                            adConfig.setExitNativeAdMode(exitnativeadmode);
                            adConfig.setSplashMode(splashmode);
                            adConfig.setTapToStartMode(tatostartmode);
                            adConfig.setTapToStartTwoMode(taptostarttwomode);
                            adConfig.setTapToStartBackMode(taptostartbackmode);
                            adConfig.setExitYesMode(exityesmode);
                            adConfig.setSettingBtnMode(settingbtnmode);
                            adConfig.setItemClickMode(itemclickmode);

                            adConfig.setStartOneNativeFlag(startonenativeflag);
                            adConfig.setStartTwoNativeFlag(starttwonativeflag);
                            adConfig.setCategoryNativeAdFlag(categorynativeadflag);
                            adConfig.setExitNativeAdFlag(exitnativeadflag);
                            adConfig.setMainActBannerAdFlag(mainactbanneradflag);
                            adConfig.setStartOneBannerFlag(startonebannerflag);
                            adConfig.setSplashFlag(splashflag);
                            adConfig.setTapToStartFlag(tatostartflag);
                            adConfig.setTapToStartBackFlag(taptostartbackflag);
                            adConfig.setTapToStartTwoFlag(taptostarttwoflag);
                            adConfig.setExitYesFlag(exityesflag);
                            adConfig.setSettingBtnFlag(settingbtnflag);
                            adConfig.setItemClickFlag(itemclickflag);

                            //Admob
                            adConfig.setAdmobInterId(admob_interid);
                            adConfig.setAdmobAppId(admob_appid);
                            adConfig.setAdmobBannerId(admob_bannerid);
                            adConfig.setAdmobNativeId(admob_nativeid);

                            //fb
                            adConfig.setFbSettingBtnInter(fb_settingbtninter);
                            adConfig.setFbItemClickInter(fb_itemclickinter);
                            adConfig.setFbCategoryNativeAd(fb_categorynativead);

                            adConfig.setFbStartOneBannerAd(fb_startonebannerad);
                            adConfig.setFbMainActBannerAd(fb_mainactbannerad);
                            adConfig.setFbStartOneNativeAd(fb_startonenativead);
                            adConfig.setFbStartTwoNativeAd(fb_starttwonativead);
                            adConfig.setFbExitNativeAd(fb_exitnativead);
                            adConfig.setFbSplashInter(fb_splashinter);
                            adConfig.setFbTapToStartInter(fb_tatostartinter);
                            adConfig.setFbTapToStartBackInter(fb_taptostartbackinter);
                            adConfig.setFbTapToStartTwoInter(fb_taptostarttwointer);
                            adConfig.setFbExitYesInter(fb_exityesinter);

                            adConfig.setMoreApps(moreApps);
                            adConfig.setPrivacyPolicy(privacypolicy);

                            // Only the first element's ids go into the AdConfig statics used by
                            // the AdMob code, and later elements do not change them. Setting
                            // ADMOB_FETCH_IDS is what lets loadAdMobInterstitial and the start
                            // button use those ids.
                            if (i == 0) {

                                AdConfig.ADMOB_INTER_AD = admob_interid;
                                AdConfig.ADMOB_BANNER_AD = admob_bannerid;
                                AdConfig.ADMOB_NATIVE_AD = admob_nativeid;
                                AdConfig.ADMOB_APP_ID = admob_appid;
                                AdConfig.MOREAPPS = moreApps;
                                AdConfig.PRIVACY_POLICY = privacypolicy;
                                AdConfig.ADMOB_FETCH_IDS = true;
                            }

                            xnsvideo_data.add(adConfig);

                        }

                        // Which splash interstitial to preload depends on index 0 alone. If
                        // splashflag is false or the mode matches none of the three names, nothing
                        // is loaded and a tap simply moves on.
                        if (xnsvideo_data.get(0).splashflag) {
                            if (xnsvideo_data.get(0).splashmode.equals("fb")) {
                                // A pending tm is cancelled and its queue purged before the loader
                                // runs.
                                if (tm != null) {
                                    tm.cancel();
                                    tm.purge();
                                }
                                // isTimerStarted is reset to false in onResume, and the loader
                                // runs only while it is false.
                                if (!isTimerStarted) {
                                    loadFacebookInterstitial();
                                }

                            } else if (xnsvideo_data.get(0).splashmode.equals("admob")) {
                                if (tm != null) {
                                    tm.cancel();
                                    tm.purge();
                                }
                                if (!isTimerStarted) {
                                    loadAdMobInterstitial();
                                }

                            } else if (xnsvideo_data.get(0).splashmode.equals("appnext")) {
                                if (tm != null) {
                                    tm.cancel();
                                    tm.purge();
                                }
                                if (!isTimerStarted) {
                                    loadAppnextInterstitial();
                                }
                            }
                        }
                    } else {
                        // A success value other than 1 is handled like a network failure, with the
                        // JSON text passed along for the log line.
                        onFailure(statusCode, headers, response.toString(), null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure(statusCode, headers, response.toString(), e);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, including the first, so the check in onSuccess lets a loader run
        // once the screen is showing.
        isTimerStarted = false;
    }

    public void loadFacebookInterstitial() {

        // Takes the splash placement id from index 0. onSuccess calls this only after the parse
        // loop, so the list is already filled.
        interstitialAd = new InterstitialAd(getApplicationContext(), xnsvideo_data.get(0).fb_splash_inter);

        interstitialAd.loadAd();

        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    Intent intent;
                    // Both branches build the same intent, so check_localad does not change the
                    // destination. A load error moves on at once, without waiting for the start
                    // button.
                    if (xnsvideo_data.get(0).check_localad) {
                        intent = new Intent(HDVdo_SplashScreen.this, HDVdo_Start_Activity.class);
                    } else {
                        intent = new Intent(HDVdo_SplashScreen.this, HDVdo_Start_Activity.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // As soon as the ad is ready, a spinner that cannot be cancelled covers the
                    // screen. The ad then shows about two seconds after loading, with no tap on
                    // the start button needed.
                    progressDialog = new ProgressDialog(HDVdo_SplashScreen.this);
                    progressDialog.setMessage("Ad Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    // The two-second pause runs on a new thread so the main thread is not blocked.
                    // That thread then calls show() and dismisses the dialog. The dialog is
                    // dismissed even if show() throws, because the catch only logs.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                                interstitialAd.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Dismiss the progress dialog
                            progressDialog.dismiss();
                        }
                    }).start();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    // Closing the ad is the normal route out after a successful Facebook show, and
                    // it leads to the same activity as the other paths.
                    Intent intent;
                    if (xnsvideo_data.get(0).check_localad) {
                        intent = new Intent(HDVdo_SplashScreen.this, HDVdo_Start_Activity.class);
                    } else {
                        intent = new Intent(HDVdo_SplashScreen.this, HDVdo_Start_Activity.class);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                    // Clearing the field makes the start button's null check fall through to plain
                    // navigation if the button is tapped again.
                    interstitialAd = null;

                }
            });
        } catch (Exception e) {
            Log.d("Chack290", "Error Aave Che");
        }
    }

    public void loadAdMobInterstitial() {
        // The ad object is created even when AdMob is inactive, so mInterstitialAd1 is non-null
        // after this call, and the start button's isLoaded() check returns false until an ad
        // loads.
        mInterstitialAd1 = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.isActive_adMob) {
            try {
                // The unit id comes from AdConfig.ADMOB_INTER_AD, which onSuccess copies from the
                // first config element just before setting ADMOB_FETCH_IDS.
                if (AdConfig.ADMOB_FETCH_IDS) {
                    mInterstitialAd1.setAdUnitId(AdConfig.ADMOB_INTER_AD);
                    mInterstitialAd1.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            Intent intent;
                            if (xnsvideo_data.get(0).check_localad) {
                                intent = new Intent(HDVdo_SplashScreen.this, HDVdo_Start_Activity.class);
                            } else {
                                intent = new Intent(HDVdo_SplashScreen.this, HDVdo_Start_Activity.class);
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                            finish();
                            // After navigating, another ad is requested on the same object.
                            requestAdMobAd();
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    // The ad is only requested here, not shown. It appears when the start button
                    // is tapped and isLoaded() returns true.
                    requestAdMobAd();
                }
            } catch (Exception e) {
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void requestAdMobAd() {
        // Builds a request with one test-device entry and loads it into mInterstitialAd1, which
        // loadAdMobInterstitial must have created first.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAd1.loadAd(adRequest);
    }

    public void loadAppnextInterstitial() {
        // Uses the same fb_splash_inter value that the Facebook loader uses as its placement id.
        appnextinterstitial = new Interstitial(this, xnsvideo_data.get(0).fb_splash_inter);
        try {
            appnextinterstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {

                }
            });
            // Closing the ad opens HDVdo_Start_Activity, finishes this screen, and then starts
            // loading another ad on the same object.
            appnextinterstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(HDVdo_SplashScreen.this, HDVdo_Start_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                    appnextinterstitial.loadAd();
                }
            });
            // Errors are only logged. The screen stays, and a tap on the start button finds no
            // loaded ad and moves on without one.
            appnextinterstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String s) {
                    Log.e("chack183", "adError: " + s);
                }
            });
            appnextinterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                }
            });
            // Loaded here but shown only when the start button is tapped.
            appnextinterstitial.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when there is an active network that reports both available and connected.
     * A null network or any exception, such as a missing ConnectivityManager, yields false.
     */
    public boolean isNetworkAvailable() {
        boolean available = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected())
                available = true;
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return available;
    }
}
