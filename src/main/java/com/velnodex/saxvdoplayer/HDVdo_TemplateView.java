/*
 * A frame layout that builds one TextView in its constructor and fills it with a native ad's
 * headline each time setNativeAd is called.
 */
package com.velnodex.saxvdoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows a native ad's headline in the ad slot of the screens.
 */
public class HDVdo_TemplateView extends FrameLayout {
    private final TextView headline;
    private NativeTemplateStyle styles;

    public HDVdo_TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headline = new TextView(context);
        addView(headline);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // The ad must be non-null. The new headline replaces any earlier text, so after repeated
        // calls only the latest ad shows.
        headline.setText(nativeAd.getHeadline());
    }
}
