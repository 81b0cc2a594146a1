/* Stand-in for the Audience Network SDK (stubs/, not the real SDK): no network; see README. */
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50
}
