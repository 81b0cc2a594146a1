/* Stand-in for the Appnext SDK (stubs/, not the real SDK): no network; see README. */
package com.appnext.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AdLoad;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

/** A native ad whose texts are plain: its title is its placement id, it has no image. */
public class NativeAd extends AdLoad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void setPrivacyPolicyColor(int color) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        load();
    }

    public String getAdTitle() {
        return placementId;
    }

    public String getAdDescription() {
        return "";
    }

    public String getStoreRating() {
        return "";
    }

    public String getIconURL() {
        return "";
    }

    public void downloadAndDisplayImage(ImageView imageView, String url) {
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void registerClickableViews(View view) {
    }

    public void setNativeAdView(NativeAdView view) {
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onAdLoaded(this, AppnextAdCreativeType.STATIC);
        }
    }

    @Override
    protected void onFailed(String error) {
        if (listener != null) {
            listener.onError(this, new AppnextError());
        }
    }
}
