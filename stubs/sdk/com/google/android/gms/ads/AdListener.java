/* Stand-in for the Google Mobile Ads SDK (stubs/, not the real SDK): no network; see README. */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** J: the ad was closed. */
    public void J() {
    }

    /** M: the ad loaded. */
    public void M() {
    }
}
