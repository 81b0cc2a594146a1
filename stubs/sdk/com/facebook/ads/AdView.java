/* Stand-in for the Audience Network SDK (stubs/, not the real SDK): no network; see README. */
package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/** A banner that shows its placement id once it has loaded. */
public class AdView extends TextView {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void loadAd() {
        AdLoad.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(placementId)) {
                    setText(placementId);
                }
            }
        });
    }
}
