/* Stand-in for the Appnext SDK (stubs/, not the real SDK): no network; see README. */
package com.appnext.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** How every stand-in ad loads: on the main looper, as the SDK's callbacks arrive. */
public abstract class AdLoad {
    protected final String placementId;
    protected boolean loaded;

    protected AdLoad(String placementId) {
        this.placementId = placementId;
    }

    /** Posts the load: a non-empty placement id loads, an empty one fails. */
    protected void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(placementId);
                if (loaded) {
                    onLoaded();
                } else {
                    onFailed(AppnextError.NO_ADS);
                }
            }
        });
    }

    protected abstract void onLoaded();

    protected abstract void onFailed(String error);
}
