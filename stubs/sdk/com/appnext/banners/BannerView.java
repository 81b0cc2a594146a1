/* Stand-in for the Appnext SDK (stubs/, not the real SDK): no network; see README. */
package com.appnext.banners;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.appnext.core.AppnextError;

/** A plain view: it fails through its listener when it has no placement id. */
public class BannerView extends View {
    private String placementId;
    private BannerListener listener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId) && listener != null) {
                    listener.onError(new AppnextError());
                }
            }
        });
    }
}
