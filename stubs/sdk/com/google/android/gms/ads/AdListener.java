/* Stand-in for the Google Mobile Ads SDK (stubs/, not the real SDK): no network; see README. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
