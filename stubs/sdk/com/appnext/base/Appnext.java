/* Stand-in for the Appnext SDK (stubs/, not the real SDK): no network; see README. */
package com.appnext.base;

import android.content.Context;

public class Appnext {
    public static void init(Context context) {
    }
}
