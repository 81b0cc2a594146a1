/*
 * Runs the app's main screen: onCreate inflates the layout, starts SetupService, shows a
 * MainFragment in R.id.container and wires the settings button. When the network is up and
 * AdConfig.isActive_adMob is set, two ad slots are configured from the first entry of
 * HDVdo_MyApplication.xnsvideo_data. In the banner slot, the mode picks a Facebook banner, an
 * AdMob native template or an Appnext banner. For the settings button, the mode picks a Facebook,
 * AdMob or Appnext interstitial. Tapping settings shows the configured interstitial if it has
 * loaded, and its close callback then opens SettingsActivity; otherwise SettingsActivity opens at
 * once.
 */
package com.velnodex.saxvdoplayer;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.velnodex.saxvdoplayer.app.SettingsActivity;
import com.velnodex.saxvdoplayer.fragment.MainFragment;
import com.velnodex.saxvdoplayer.service.SetupService;

import java.util.ArrayList;

public class HDVdo_MainActivity extends AppCompatActivity {

    /**
     * Request code matched in onActivityResult and onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    BannerView bannerView1;
    /**
     * Appnext interstitial for the settings button; null unless loadAppnextInterstitial ran, which
     * the click handler checks.
     */
    Interstitial interstitial_Ad;
    /**
     * Public and static, so every instance and any other class share this one adapter reference.
     */
    public static RecyclerView.Adapter videoAdapter;
    HDVdo_TemplateView template;
    ImageView setting;
    Fragment mainFragment = null;
    private View mDecorView;
    private static String INSTALL_PREF = "install_pref_infius";

    private Context mContext = this;
    private Context m_Context;
    private Activity activity;

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * AdMob interstitial for the settings button; null until setupAdmobInterstitial creates it.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd1;
    /**
     * Facebook interstitial for the settings button; null until loadFacebookInterstitial runs.
     */
    private InterstitialAd fbinterstitialAd;
    private ArrayList<Object> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    String result = "";

    /**
     * These static flags are shared across the app. onCreate reads AppSettings.is_SleepMode, so a
     * change takes effect the next time this activity is created.
     */
    public static volatile boolean isPortraitMode = false, isSleepMode = false;
    private boolean isExitFirst = true;
    private int currentPageId;
    int pos;
    private Handler mHandler = new Handler();

    /**
     * Loads an AdMob interstitial into mInterstitialAd1; called once during setup and again after
     * each close, so a later settings tap can show an ad.
     */
    private void requestAdmobInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd1.loadAd(adRequest);
    }

    /**
     * Adds a 320x50 Facebook banner with the main-activity placement id to adViewContainer and
     * loads it; any exception is swallowed, so a banner failure cannot stop onCreate.
     */
    public void loadFacebookBanner() {
        try {
            RelativeLayout adContainer = findViewById(R.id.adViewContainer);
            AdView adView = new AdView(HDVdo_MainActivity.this, HDVdo_MyApplication.xnsvideo_data.get(0).fb_mainactbannerad, AdSize.BANNER_320_50);
            adContainer.addView(adView);
            adView.loadAd();
        } catch (Exception e) {

        }

    }

    /**
     * Creates the Facebook interstitial for the settings button with the fb_settingbtninter
     * placement and starts loading it; the click handler shows it only once isAdLoaded is true.
     */
    public void loadFacebookInterstitial() {
        fbinterstitialAd = new InterstitialAd(this, HDVdo_MyApplication.xnsvideo_data.get(0).fb_settingbtninter);
        try {
            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {


                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent intent;
                    // Either value of check_localad leads to SettingsActivity.
                    if (HDVdo_MyApplication.xnsvideo_data.get(0).check_localad == true) {
                        intent = new Intent(HDVdo_MainActivity.this, SettingsActivity.class);
                    } else {
                        intent = new Intent(HDVdo_MainActivity.this, SettingsActivity.class);
                    }
                    startActivity(intent);

                    // Loads a fresh ad so a later settings tap can show another one.
                    fbinterstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {


                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            fbinterstitialAd.setAdListener(listener);
            fbinterstitialAd.loadAd();
        } catch (Exception e) {

        }

    }

    /**
     * Serves the banner slot when its mode is admob: instead of a banner, one unified native ad
     * fills the template view, which becomes visible only when the ad arrives.
     */
    public void loadAdmobNativeAd() {

        MobileAds.initialize(this, AdConfig.ADMOB_APP_ID);
        AdLoader adLoader = new AdLoader.Builder(this, AdConfig.ADMOB_NATIVE_AD).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                // Show the ad.
                template.setVisibility(View.VISIBLE);
                NativeTemplateStyle styles =
                        new NativeTemplateStyle.Builder().build();

                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);


            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Replaces the content of R.id.container; a null fragment is ignored.
     */
    protected void showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.container, fragment);
            ft.commit();


        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is handled, and Settings.canDrawOverlays is called only on
        // Android M and later, where it exists.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Settings.canDrawOverlays(HDVdo_MainActivity.this);
            }

        }

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.hdvdo_activity_main_topdrawer);
        Appnext.init(this);
        template = findViewById(R.id.my_template);
        mContext = HDVdo_MainActivity.this;
        // When offline, no ads are set up and only a toast is shown, but the rest of onCreate
        // still runs.
        if (isNetworkAvailable()) {
            // isActive_adMob gates all three providers. Each slot's mode string must be exactly
            // fb, admob or appnext, and any other value loads nothing for that slot.
            if (AdConfig.isActive_adMob) {
                if (HDVdo_MyApplication.xnsvideo_data.get(0).mainactbanneradflag) {
                    if (HDVdo_MyApplication.xnsvideo_data.get(0).mainactbanneradmode.equals("fb")) {
                        loadFacebookBanner();
                    } else if (HDVdo_MyApplication.xnsvideo_data.get(0).mainactbanneradmode.equals("admob")) {
                        loadAdmobNativeAd();
                    } else if (HDVdo_MyApplication.xnsvideo_data.get(0).mainactbanneradmode.equals("appnext")) {
                        loadAppnextBanner();
                    }
                }
                // Preloads the settings interstitial now, so it may be ready by the time the
                // button is tapped.
                if (HDVdo_MyApplication.xnsvideo_data.get(0).settingbtnflag) {
                    if (HDVdo_MyApplication.xnsvideo_data.get(0).settingbtnmode.equals("fb")) {
                        loadFacebookInterstitial();
                    } else if (HDVdo_MyApplication.xnsvideo_data.get(0).settingbtnmode.equals("admob")) {
                        setupAdmobInterstitial();
                    } else if (HDVdo_MyApplication.xnsvideo_data.get(0).settingbtnmode.equals("appnext")) {
                        loadAppnextInterstitial();
                    }

                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }

        m_Context = this;
        activity = this;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        settings.getBoolean("MyPrefs", true);


        mDecorView = getWindow().getDecorView();
        // SetupService is started each time this activity is created.
        Intent serviceIntent = new Intent(this, SetupService.class);
        startService(serviceIntent);


        currentPageId = 0;
        // The only fragment this activity places in R.id.container.
        mainFragment = new MainFragment();
        showFragment(mainFragment);

        setting = findViewById(R.id.setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Each path either shows a loaded interstitial, whose close callback then opens
                // SettingsActivity, or opens SettingsActivity straight away.
                if (HDVdo_MyApplication.xnsvideo_data.get(0).settingbtnflag) {
                    if (HDVdo_MyApplication.xnsvideo_data.get(0).settingbtnmode.equals("admob")) {

                        // Same flag that setupAdmobInterstitial checks before giving the ad a unit
                        // id and loading it; if that setup never ran, mInterstitialAd1 is null and
                        // the null check falls through to settings.
                        if (AdConfig.ADMOB_FETCH_IDS) {

                            if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
                                mInterstitialAd1.show();
                            } else {
                                intent = new Intent(HDVdo_MainActivity.this, SettingsActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            intent = new Intent(HDVdo_MainActivity.this, SettingsActivity.class);
                            startActivity(intent);
                        }
                    } else if (HDVdo_MyApplication.xnsvideo_data.get(0).settingbtnmode.equals("fb")) {
                        if ((fbinterstitialAd != null) && (fbinterstitialAd.isAdLoaded())) {
                            fbinterstitialAd.show();
                        } else {
                            intent = new Intent(HDVdo_MainActivity.this, SettingsActivity.class);
                            startActivity(intent);
                        }

                    } else if (HDVdo_SplashScreen.xnsvideo_data.get(0).settingbtnmode.equals("appnext")) {
                        if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
                            interstitial_Ad.showAd();
                        } else {
                            intent = new Intent(HDVdo_MainActivity.this, SettingsActivity.class);
                            startActivity(intent);
                        }

                    } else {
                        intent = new Intent(HDVdo_MainActivity.this, SettingsActivity.class);
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(HDVdo_MainActivity.this, SettingsActivity.class);
                    startActivity(intent);
                }


            }
        });
        // The window resizes instead of panning when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The screen stays on when the sleep_mode_off setting (AppSettings.is_SleepMode) is set.
        if (AppSettings.is_SleepMode) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Hides the platform action bar when getActionBar returns one.
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Check Permissions Granted or not
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    int address2 = grantResults[1];
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Always creates mInterstitialAd1. It gets a unit id, listener and load request only when both
     * isActive_adMob and ADMOB_FETCH_IDS are true, and any exception during setup is swallowed.
     */
    public void setupAdmobInterstitial() {


        mInterstitialAd1 = new com.google.android.gms.ads.InterstitialAd(this);
        if (AdConfig.isActive_adMob) {
            try {
                if (AdConfig.ADMOB_FETCH_IDS) {
                    mInterstitialAd1.setAdUnitId(AdConfig.ADMOB_INTER_AD);
                    mInterstitialAd1.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent;
                            if (HDVdo_MyApplication.xnsvideo_data.get(0).check_localad == true) {
                                intent = new Intent(HDVdo_MainActivity.this, SettingsActivity.class);
                            } else {
                                intent = new Intent(HDVdo_MainActivity.this, SettingsActivity.class);
                            }
                            startActivity(intent);
                            // An AdMob interstitial is shown once, so the next one is requested
                            // right after this one closes.
                            requestAdmobInterstitial();

                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    requestAdmobInterstitial();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Uses the fb_settingbtninter value as the Appnext placement id. Loading starts before the
     * callbacks are attached; closing the ad opens SettingsActivity and errors are ignored.
     */
    public void loadAppnextInterstitial() {

        interstitial_Ad = new Interstitial(this, HDVdo_MyApplication.xnsvideo_data.get(0).fb_settingbtninter);
        interstitial_Ad.loadAd();
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {

                Intent intent = new Intent(HDVdo_MainActivity.this, SettingsActivity.class);
                startActivity(intent);


            }
        });
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @android.annotation.SuppressLint("WrongConstant")
            @Override
            public void adError(String error) {
            }
        });


    }

    /**
     * Sets banner1's placement from fb_mainactbannerad, starts a load and makes the banner visible
     * before any result; exceptions, such as a null view, are swallowed.
     */
    public void loadAppnextBanner() {
        try {
            bannerView1 = findViewById(R.id.banner1);
            // Configure the banner
            bannerView1.setPlacementId(HDVdo_MyApplication.xnsvideo_data.get(0).fb_mainactbannerad);

            // Load an ad
            bannerView1.loadAd(new BannerAdRequest());
            bannerView1.setVisibility(View.VISIBLE);
            bannerView1.setBannerListener(new BannerListener() {
                @Override
                public final void onError(AppnextError error) {


                    super.onError(error);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Returns true only when an active network exists and is both available and connected; a
     * missing network gives false, and any exception is logged and also yields false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();

        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());

            return false;

        }
    }

}
