package com.velnodex.saxvdoplayer.fragment;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

/**
 * The fragment of a category screen.
 */
public class FragmentFactory {

    /** The video list of the category's folder; null for an empty category. */
    public static Fragment create(String category) {
        if (TextUtils.isEmpty(category)) {
            return null;
        }
        return MainFragment.newInstance(category);
    }
}
