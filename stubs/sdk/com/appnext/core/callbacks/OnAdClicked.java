/* Stand-in for the Appnext SDK (stubs/, not the real SDK): no network; see README. */
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
