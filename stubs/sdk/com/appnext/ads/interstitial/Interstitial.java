/* Stand-in for the Appnext SDK (stubs/, not the real SDK): no network; see README. */
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.AdLoad;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial extends AdLoad {
    private OnAdClicked onAdClicked;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;
    private OnAdLoaded onAdLoaded;

    public Interstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
        onAdClicked = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void loadAd() {
        // Success hangs only on whether the placement id is empty, with no network request, unlike
        // the Appnext SDK, which fetches an ad.
        load();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows a loaded ad, which the user closes at once. */
    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (onAdClosed != null) {
            onAdClosed.onAdClosed();
        }
    }

    @Override
    protected void onLoaded() {
        if (onAdLoaded != null) {
            onAdLoaded.adLoaded(placementId, AppnextAdCreativeType.STATIC);
        }
    }

    @Override
    protected void onFailed(String error) {
        if (onAdError != null) {
            onAdError.adError(error);
        }
    }
}
