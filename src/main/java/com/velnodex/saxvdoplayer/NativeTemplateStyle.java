package com.velnodex.saxvdoplayer;

/**
 * The look of HDVdo_TemplateView; the default style is the only one in use.
 */
public class NativeTemplateStyle {

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
