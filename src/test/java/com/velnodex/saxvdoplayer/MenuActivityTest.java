/*
 * Exercises the per-video menu screen: its info dialog, delete with confirmation, sharing, and
 * opening the video's folder. menuFor builds the menu from a Track carrying a chosen media id and
 * path, while menuFromRow (inherited) opens it from a home row. Effects are checked on the file
 * system, through media store row counts, toasts, and the activity started next.
 */
package com.velnodex.saxvdoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velnodex.saxvdoplayer.entity.Track;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MenuActivityTest extends AppTestBase {

    /**
     * Only id, title, path and folder name are filled; the menu receives the track as the
     * EXTRA_TRACK extra.
     */
    private HDVdo_MenuActivity menuFor(String id, String path) {
        Track track = new Track();
        track.setId(id);
        track.setTitle("Video");
        track.setPath(path);
        track.setBucketName("Movies");
        return Robolectric.buildActivity(HDVdo_MenuActivity.class,
                new Intent(app, HDVdo_MenuActivity.class).putExtra("EXTRA_TRACK", track)).setup().get();
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void infoShowsTheFileAttributes() {
        HDVdo_MenuActivity menu = menuFromRow();
        assertEquals("Movies", ((TextView) menu.findViewById(R.id.menuCategory)).getText().toString());
        menu.findViewById(R.id.menuInfo).performClick();
        String message = dialogMessage();
        // The whole message is passed as the failure text, so a failing check shows what the
        // dialog actually said.
        assertTrue(message, message.contains("Size: 36 B"));
        assertTrue(message, message.contains("Read: Yes"));
        assertTrue(message, message.contains("Path: " + new File(movies, "Long trip.mp4").getPath()));
    }

    @Test
    public void deleteAfterConfirmRemovesFileAndMediaRow() {
        File video = new File(movies, "Short.mp4");
        // The id is read from the media store by file path, so the delete is checked against the
        // real row for this file.
        String id = String.valueOf(idOf(video));
        HDVdo_MenuActivity menu = menuFor(id, video.getPath());
        menu.findViewById(R.id.menuDelete).performClick();
        // Delete acts only after the dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        assertFalse(video.exists());
        assertEquals(0, count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id = ?", id));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void failedDeleteSaysSoAndKeepsTheMenu() throws Exception {
        // A folder that still holds a file cannot be removed by File.delete, so this path makes
        // the delete fail. The media row with id 1 must then survive and the menu must stay open.
        File folder = tmp.newFolder("NotAFile");
        new File(folder, "inside").createNewFile();
        HDVdo_MenuActivity menu = menuFor("1", folder.getPath());
        menu.findViewById(R.id.menuDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        assertEquals("Cannot delete the file", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id = ?", "1"));
        assertFalse(menu.isFinishing());
    }

    @Test
    public void shareWithNoAppSaysSoAndCloses() {
        // No app is registered to take a shared video, so the menu shows a toast and closes
        // instead of opening a chooser.
        HDVdo_MenuActivity menu = menuFor("1", new File(clips, "Clip.mp4").getPath());
        menu.findViewById(R.id.menuShareLink).performClick();
        assertEquals("Cannot share the file", ShadowToast.getTextOfLatestToast());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void shareOffersTheAppsThatTakeVideos() throws Exception {
        ComponentName sharer = new ComponentName("org.example.share", "org.example.share.Send");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sharer,
                new IntentFilter(Intent.ACTION_SEND, "video/*"));
        HDVdo_MenuActivity menu = menuFor("1", new File(clips, "Clip.mp4").getPath());
        menu.findViewById(R.id.menuShareLink).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("video/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void categoryRowOpensTheFolderWithItsNativeAd() {
        HDVdo_MenuActivity menu = menuFromRow();
        menu.findViewById(R.id.menuCategory).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        HDVdo_CategoryActivity category = Robolectric.buildActivity(HDVdo_CategoryActivity.class, intent).setup().get();
        // The native ad loads asynchronously; the wait ends when its view becomes visible.
        idleUntil(() -> category.findViewById(R.id.na_view).getVisibility() == View.VISIBLE);

        assertEquals("Movies", ((TextView) category.findViewById(R.id.title)).getText().toString());
        Fragment fragment = category.getSupportFragmentManager().findFragmentById(R.id.main);
        // Two of the prepared videos lie in the Movies folder.
        assertEquals(2, ((GridView) fragment.getView().findViewById(R.id.grid)).getAdapter().getCount());
        assertEquals("appnext-category-native", ((TextView) category.findViewById(R.id.na_title)).getText().toString());
        // Tapping the title image closes the folder screen.
        category.findViewById(R.id.titleImage).performClick();
        assertTrue(category.isFinishing());
    }

    /**
     * Looks up a video's media id by matching the DATA column to the file's path. The file must
     * have a media row; if the cursor is empty, reading the id throws.
     */
    private long idOf(File video) {
        try (android.database.Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Video.Media.DATA + " = ?", new String[] { video.getPath() }, null)) {
            c.moveToFirst();
            return c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
        }
    }
}
