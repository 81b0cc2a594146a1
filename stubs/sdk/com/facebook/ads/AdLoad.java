/* Stand-in for the Audience Network SDK (stubs/, not the real SDK): no network; see README. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** How every stand-in ad loads: on the main looper, as the SDK's callbacks arrive. */
abstract class AdLoad implements Ad {
    final String placementId;
    boolean loaded;

    AdLoad(String placementId) {
        this.placementId = placementId;
    }

    /** Posts the load: a non-empty placement id loads, an empty one fails through onError. */
    @Override
    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(placementId);
                AdListener listener = listener();
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded(AdLoad.this);
                } else {
                    listener.onError(AdLoad.this, AdError.NO_FILL);
                }
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    abstract AdListener listener();

    public boolean isAdLoaded() {
        return loaded;
    }
}
