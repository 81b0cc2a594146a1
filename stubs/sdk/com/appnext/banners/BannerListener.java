/* Stand-in for the Appnext SDK (stubs/, not the real SDK): no network; see README. */
package com.appnext.banners;

import com.appnext.core.AppnextError;

public abstract class BannerListener {
    public void onError(AppnextError error) {
    }
}
