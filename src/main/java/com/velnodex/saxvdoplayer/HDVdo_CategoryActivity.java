/*
 * Shows a category screen. onCreate loads the layout, may start one native ad, binds the Appnext
 * ad views, reads the MediaTrack from the launching intent, sets its title in the header and
 * places the fragment FragmentFactory builds for the track's category into R.id.main. The ad
 * source comes from the first entry of HDVdo_MyApplication.xnsvideo_data. An ad is requested only
 * when the network is up, AdConfig.isActive_adMob is set and categorynativeadflag is true. The
 * mode string then picks the Facebook, AdMob or Appnext loader, and each loader fills its own
 * views when its asynchronous callback arrives.
 */
package com.velnodex.saxvdoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.velnodex.saxvdoplayer.fragment.FragmentFactory;
import com.velnodex.saxvdoplayer.model.MediaTrack;

import java.util.ArrayList;
import java.util.List;

public class HDVdo_CategoryActivity extends AppSettings implements View.OnClickListener {
    private Intent intent;
    /**
     * Both are assigned by renderNativeAd when a Facebook ad has loaded.
     */
    private LinearLayout adView, nativeAdContainer;
    private MediaTrack track;
    /**
     * AdMob native template; loadAdmobNativeAd makes it visible only when an ad arrives.
     */
    HDVdo_TemplateView template;
    private TextView titleView;
    private ImageView titleImage;
    /**
     * This field and the view fields below make up the Appnext native unit: bindViews looks them
     * up and the Appnext listener fills them.
     */
    ProgressBar progressBar;
    /**
     * The Facebook ad currently being loaded; onAdLoaded compares the callback's ad against it.
     */
    private NativeAd nativeAd;
    ImageView imageView;
    NativeAdView nativeAdView;
    TextView textView, rating, description;
    MediaView mediaView;
    Button button;

    private void renderNativeAd(NativeAd nativeAd) {
        // Detaches the ad from any views it was registered with before, so
        // registerViewForInteraction below binds it to the new layout only.
        nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(HDVdo_CategoryActivity.this);
        // Inflated without attaching and then added on the next line; the lookups below go through
        // the activity's findViewById, which only finds the ad views once this layout is in the
        // window's hierarchy.
        adView = (LinearLayout) inflater.inflate(R.layout.hdvdo_unitad_fb, nativeAdContainer, false);
        nativeAdContainer.addView(adView);
        // This is the same container as nativeAdContainer; index 0 puts the AdChoices view ahead
        // of the inflated ad layout.
        LinearLayout adChoicesContainer = findViewById(R.id.native_ad_container);
        AdChoicesView adChoicesView = new AdChoicesView(HDVdo_CategoryActivity.this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action respond to taps; the media and icon views are
        // passed separately for the SDK to fill.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Creates the Facebook native ad with the category placement id from the first configuration
     * entry and starts loading it; rendering happens in onAdLoaded, while errors, clicks and
     * impressions are ignored.
     */
    private void loadFacebookNativeAd() {
        nativeAd = new NativeAd(HDVdo_CategoryActivity.this, HDVdo_MyApplication.xnsvideo_data.get(0).fb_categorynativead);
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }


            @Override
            public void onAdLoaded(Ad ad) {
                // Drops callbacks for any ad that is no longer the one held in nativeAd, for
                // example when this method ran again and replaced the field before an earlier ad
                // loaded.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                renderNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        };
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }

    /**
     * Looks up the Appnext native views; the Appnext onAdLoaded and onError callbacks read these
     * fields.
     */
    private void bindViews() {
        nativeAdView = findViewById(R.id.na_view);
        progressBar = findViewById(R.id.progressBar);
        imageView = findViewById(R.id.na_icon);
        textView = findViewById(R.id.na_title);
        mediaView = findViewById(R.id.na_media);
        button = findViewById(R.id.install);
        rating = findViewById(R.id.rating);
        description = findViewById(R.id.description);
    }

    /**
     * Replaces whatever is in R.id.main with the given fragment; a null fragment leaves the
     * container unchanged.
     */
    protected void showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.main, fragment);
            ft.commit();


        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the title image is handled, and it finishes this activity.
        if (id == R.id.titleImage) {

            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hdvdo_new_window);
        template = findViewById(R.id.my_template);
        Appnext.init(this);
        // When offline only a toast is shown; the rest of onCreate still runs.
        if (isNetworkAvailable()) {
            // isActive_adMob gates every provider here, not only AdMob. A mode other than fb,
            // admob or appnext loads nothing, and xnsvideo_data needs at least one entry or get(0)
            // throws.
            if (AdConfig.isActive_adMob) {
                if (HDVdo_MyApplication.xnsvideo_data.get(0).categorynativeadflag) {
                    if (HDVdo_MyApplication.xnsvideo_data.get(0).categorynativeadmode.equals("fb")) {
                        loadFacebookNativeAd();
                    } else if (HDVdo_MyApplication.xnsvideo_data.get(0).categorynativeadmode.equals("admob")) {
                        loadAdmobNativeAd();
                    } else if (HDVdo_MyApplication.xnsvideo_data.get(0).categorynativeadmode.equals("appnext")) {
                        loadAppnextNativeAd();
                    }
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Connect Internet", Toast.LENGTH_LONG).show();
        }
        // Bound after the loaders start; the Appnext result arrives through a callback that uses
        // these fields.
        bindViews();

        intent = getIntent();
        // Callers must put a MediaTrack under EXTRA_TRACK. Without it track is null and
        // getTitle throws.
        track = intent.getParcelableExtra("EXTRA_TRACK");
        titleView = findViewById(R.id.title);
        titleImage = findViewById(R.id.titleImage);
        titleImage.setOnClickListener(this);
        titleView.setText(track.getTitle());

        showFragment(FragmentFactory.create(track.getCategory()));
    }

    /**
     * Returns true only when an active network exists and is both available and connected. No
     * active network gives null and therefore false, and any exception, such as a missing
     * connectivity service, is logged and yields false.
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

    /**
     * Initializes Mobile Ads with the app id and requests one unified native ad for
     * AdConfig.ADMOB_NATIVE_AD; on success the template is shown, given a default
     * NativeTemplateStyle and bound to the ad, while a failed load leaves the template as it was.
     */
    public void loadAdmobNativeAd() {
        MobileAds.initialize(HDVdo_CategoryActivity.this, AdConfig.ADMOB_APP_ID);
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

    public void loadAppnextNativeAd() {

        // The Appnext placement id is read from the same fb_categorynativead field that the
        // Facebook loader uses.
        com.appnext.nativeads.NativeAd nativead_myappnext_native_category = new com.appnext.nativeads.NativeAd(this, HDVdo_MyApplication.xnsvideo_data.get(0).fb_categorynativead);
        nativead_myappnext_native_category.setPrivacyPolicyColor(0);
        nativead_myappnext_native_category.setAdListener(new com.appnext.nativeads.NativeAdListener() {

            @Override
            public void adImpression(com.appnext.nativeads.NativeAd ad) {
                super.adImpression(ad);
            }

            @Override
            public void onAdClicked(com.appnext.nativeads.NativeAd ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onAdLoaded(com.appnext.nativeads.NativeAd ad, AppnextAdCreativeType type) {
                super.onAdLoaded(ad, type);
                // Reveals the ad unit and hides the progress bar, then fills the icon, title,
                // media, rating and description; the whole nativeAdView is registered as clickable
                // and set as the ad's container.
                nativeAdView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                ad.downloadAndDisplayImage(imageView, ad.getIconURL());
                textView.setText(ad.getAdTitle());
                ad.setMediaView(mediaView);
                rating.setText(ad.getStoreRating());
                description.setText(ad.getAdDescription());
                ad.registerClickableViews(nativeAdView);
                ad.setNativeAdView(nativeAdView);
            }


            @android.annotation.SuppressLint("WrongConstant")
            @Override
            public void onError(com.appnext.nativeads.NativeAd ad, AppnextError error) {
                super.onError(ad, error);
                // Hides the progress bar so a failed load does not leave it spinning; the ad view
                // stays hidden.
                progressBar.setVisibility(View.GONE);

            }
        });

        // Requests only statically cached creatives of any type, with short, low-quality video.
        nativead_myappnext_native_category.loadAd(new NativeAdRequest().setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY).setCreativeType(NativeAdRequest.CreativeType.ALL).setVideoLength(NativeAdRequest.VideoLength.SHORT).setVideoQuality(NativeAdRequest.VideoQuality.LOW));


    }


}
