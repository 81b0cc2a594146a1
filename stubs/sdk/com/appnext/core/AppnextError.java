/* Stand-in for the Appnext SDK (stubs/, not the real SDK): no network; see README. */
package com.appnext.core;

public class AppnextError {
    public static final String NO_ADS = "No Ads";
}
