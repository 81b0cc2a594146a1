/* Stand-in for the Audience Network SDK (stubs/, not the real SDK): no network; see README. */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
