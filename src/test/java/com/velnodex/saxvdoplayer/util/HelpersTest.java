/*
 * Checks small helpers: duration, size and date formatting, the toasts AppUtil.openFile shows for
 * bad paths, int preferences written with PreferenceUtil and read back by both it and AppUtil,
 * ImageCache skipping covers marked as failed, and the icons PageSpinnerAdapter puts in its rows.
 * Robolectric shadows expose the toasts and the resources the drawables came from.
 */
package com.velnodex.saxvdoplayer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnodex.saxvdoplayer.AppTestBase;
import com.velnodex.saxvdoplayer.HDVdo_MyApplication;
import com.velnodex.saxvdoplayer.R;
import com.velnodex.saxvdoplayer.adapters.PageSpinnerAdapter;
import com.velnodex.saxvdoplayer.pref.PrefEntry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class HelpersTest extends AppTestBase {

    @Test
    public void formatting() {
        // 3725 s is 1 h 2 min 5 s, giving unpadded hours; 253 s is 4 min 13 s, and under an hour
        // the minutes are zero-padded.
        assertEquals("1:02:05", AppUtil.formatDuration(3725));
        assertEquals("04:13", AppUtil.formatDuration(253));
        assertEquals("1023 B", AppUtil.formatFileSize(1023));
        // 1536 / 1024 = 1.5, while 1023 stays in bytes; 2L << 30 is 2 × 1073741824, shown as 2.0
        // GB.
        assertEquals("1.5 KB", AppUtil.formatFileSize(1536));
        assertEquals("2.0 GB", AppUtil.formatFileSize(2L << 30));
        // The argument is in seconds since the epoch, not milliseconds.
        assertEquals("2020-01-02", AppUtil.formatDate(1577923200L));
    }

    @Test
    public void openingAMissingFileSaysSo() {
        AppUtil.openFile(app, new File(movies, "gone.mp4").getPath());
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
        // An empty path shows a toast too: two in all across both calls.
        AppUtil.openFile(app, "");
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void intPreferencesRoundTrip() {
        // A key never written reads as 0.
        assertEquals(0, PreferenceUtil.getPrefInt(app, "sort"));
        PreferenceUtil.putPref(app, new PrefEntry("sort", 3));
        assertEquals(3, PreferenceUtil.getPrefInt(app, "sort"));
        // AppUtil.getPrefInt reads the same storage, so its default of 0 is not used.
        assertEquals(3, AppUtil.getPrefInt(app, "sort", 0));
    }

    @Test
    public void aFailedCoverIsNotShown() throws Exception {
        ImageCache cache = HDVdo_MyApplication.getInstance().getImageUtil();
        String key = ImageCache.getCacheFileName("/videos/a.mp4");
        // The cover file exists on disk, yet the failed mark wins: the view is left with no
        // drawable.
        cache.getCacheFile(key).createNewFile();
        cache.getFailedImages().put(key, new Object());
        ImageView view = new ImageView(app);
        cache.displayVideoCover("/videos/a.mp4", view);
        assertNull(view.getDrawable());
    }

    @Test
    public void spinnerRowsShowTheFolderIconForFolders() {
        FrameLayout parent = new FrameLayout(app);
        View folders = new PageSpinnerAdapter(app, new String[] { "Movies" }, PageSpinnerAdapter.PageType.FOLDERS, 2)
                .getDropDownView(0, null, parent);
        assertEquals("Movies", ((TextView) folders.findViewById(R.id.text)).getText().toString());
        assertEquals(R.drawable.icon_folder,
                shadowOf(((ImageView) folders.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        View videos = new PageSpinnerAdapter(app, new String[] { "All" }, PageSpinnerAdapter.PageType.VIDEOS, 0)
                .getView(0, null, parent);
        // A VIDEOS row built through getView leaves its image empty.
        assertNull(((ImageView) videos.findViewById(R.id.img)).getDrawable());
    }
}
