/*
 * Tests the playlist flow: adding a track to a new or existing playlist, refusing duplicates, and
 * moving a track between playlists. open() taps a menu row, checks that it started the expected
 * screen for result with request code 20, and builds that screen from the same intent. Robolectric
 * does not return results between activities on its own, so the tests hand them back with
 * receiveResult. State is checked through row counts on the provider's playlist and favorite URIs.
 */
package com.velnodex.saxvdoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velnodex.saxvdoplayer.db.MyProvider;
import com.velnodex.saxvdoplayer.db.PlaylistManager;
import com.velnodex.saxvdoplayer.entity.Track;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PlaylistTest extends AppTestBase {

    /**
     * Track id 7 is the key the favorite rows are later counted by.
     */
    private Track track() {
        Track track = new Track();
        track.setId("7");
        track.setTitle("Long trip");
        track.setPath("/videos/Long trip.mp4");
        track.setSource("studiovideo");
        return track;
    }

    private HDVdo_MenuActivity menu() {
        return Robolectric.buildActivity(HDVdo_MenuActivity.class, new Intent(app, HDVdo_MenuActivity.class)
                .putExtra("EXTRA_TRACK", track())).setup().get();
    }

    /**
     * Intent behind the most recent open() call; it is kept so a result can be returned to the
     * screen that started it.
     */
    private Intent opened;

    private <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        from.findViewById(row).performClick();
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(20, next.requestCode);
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        opened = next.intent;
        return Robolectric.buildActivity(screen, next.intent).setup().get();
    }

    private static void tap(ListView list, int position) {
        // A null view is enough here; the list's click listener gets the position and the
        // adapter's row id.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    private static String name(ListView list, int position) {
        // The adapter's items are Cursors already moved to the row, so the name is read straight
        // from the playlist_name column.
        android.database.Cursor c = (android.database.Cursor) list.getAdapter().getItem(position);
        return c.getString(c.getColumnIndexOrThrow("playlist_name"));
    }

    @Test
    public void addToANewPlaylist() {
        HDVdo_MenuActivity menu = menu();
        HDVdo_MoveToPlaylistActivity chooser = open(menu, R.id.menuAddToPlaylist, HDVdo_MoveToPlaylistActivity.class);
        ListView list = chooser.findViewById(R.id.grid);

        chooser.findViewById(R.id.newButton).performClick();
        // The new button starts the name-entry screen for result; that screen is built from the
        // same intent.
        ShadowActivity.IntentForResult make = shadowOf(chooser).getNextStartedActivityForResult();
        HDVdo_MakePlaylistActivity maker = Robolectric.buildActivity(HDVdo_MakePlaylistActivity.class, make.intent)
                .setup().get();
        ((EditText) maker.findViewById(R.id.playlist)).setText("Road trip");
        maker.findViewById(R.id.create).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(maker).getResultCode());
        // The maker's result is passed to the chooser by hand, which makes the chooser reload its
        // list.
        shadowOf(chooser).receiveResult(make.intent, Activity.RESULT_OK, shadowOf(maker).getResultIntent());
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("Road trip", name(list, 0));

        // Tapping the new playlist adds track 7 to it and ends the chooser with RESULT_OK.
        tap(list, 0);
        idleUntil(chooser::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(1, count(MyProvider.FAVORITE_URI, "track_id = ? AND playlist_name = ?", "7", "Road trip"));

        // Returning RESULT_OK to the menu must broadcast the favorite update and close the menu.
        shadowOf(menu).receiveResult(opened, Activity.RESULT_OK, null);
        assertEquals("ACTION_UPDATE_MAIN_FAVORITE", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void addingATrackTwiceIsRefused() {
        // The track is added before the chooser opens, so the chooser's own add is a duplicate. It
        // must show a toast and end with RESULT_CANCELED.
        assertTrue(PlaylistManager.addTrackToPlaylist(app, track(), ""));
        HDVdo_MoveToPlaylistActivity chooser = open(menu(), R.id.menuAddToPlaylist,
                HDVdo_MoveToPlaylistActivity.class);
        chooser.findViewById(R.id.ok).performClick();
        idleUntil(chooser::isFinishing);
        assertEquals("Long trip could not be added to the playlist", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(chooser).getResultCode());
    }

    @Test
    public void aPlaylistNameIsTakenOnce() {
        assertTrue(PlaylistManager.createPlaylist(app, "Road trip"));
        assertFalse(PlaylistManager.createPlaylist(app, "Road trip"));
        // The second create with the same name must leave only one playlist row.
        assertEquals(1, count(MyProvider.PLAYLIST_URI, null));
    }

    @Test
    public void aTrackAddedFromTheHomeListMovesToAnotherPlaylist() {
        PlaylistManager.createPlaylist(app, "Road trip");
        PlaylistManager.createPlaylist(app, "Holiday");
        HDVdo_MoveToPlaylistActivity chooser = open(menuFromRow(), R.id.menuAddToPlaylist,
                HDVdo_MoveToPlaylistActivity.class);
        ListView added = chooser.findViewById(R.id.grid);
        idleUntil(() -> added.getAdapter().getCount() == 2);
        // Rows are found by name, since the test does not rely on the order in which the two
        // playlists are listed.
        tap(added, name(added, 0).equals("Road trip") ? 0 : 1);
        idleUntil(chooser::isFinishing);
        assertEquals(1, count(MyProvider.FAVORITE_URI, "playlist_name = ?", "Road trip"));

        HDVdo_MenuActivity menu = menuFromRow();
        // The move option shows because this track is now in a playlist.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.menuMovePlaylist).getVisibility());
        HDVdo_MoveToOtherPlaylistActivity mover = open(menu, R.id.menuMovePlaylist,
                HDVdo_MoveToOtherPlaylistActivity.class);
        ListView list = mover.findViewById(R.id.grid);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        tap(list, name(list, 0).equals("Holiday") ? 0 : 1);
        idleUntil(mover::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(mover).getResultCode());
        assertEquals("Long trip was moved to playlist Holiday", ShadowToast.getTextOfLatestToast());
        // A move removes the favorite row from the old playlist and adds one to the new one, so
        // the counts go from 1/0 to 0/1.
        assertEquals(0, count(MyProvider.FAVORITE_URI, "playlist_name = ?", "Road trip"));
        assertEquals(1, count(MyProvider.FAVORITE_URI, "playlist_name = ?", "Holiday"));
    }

    @Test
    public void movingATrackInNoPlaylistFails() {
        // Track 7 was never added to any playlist, so moving it to "Holiday" must end with
        // RESULT_CANCELED.
        PlaylistManager.createPlaylist(app, "Holiday");
        HDVdo_MoveToOtherPlaylistActivity mover = open(menu(), R.id.menuMovePlaylist,
                HDVdo_MoveToOtherPlaylistActivity.class);
        ListView list = mover.findViewById(R.id.grid);
        idleUntil(() -> list.getAdapter().getCount() == 1);
        tap(list, 0);
        idleUntil(mover::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(mover).getResultCode());
    }

    @Test
    public void anEmptyPlaylistNameIsRefused() {
        // Built with no intent; tapping create with the name field empty must show a toast and
        // keep the screen open.
        HDVdo_MakePlaylistActivity maker = Robolectric.buildActivity(HDVdo_MakePlaylistActivity.class).setup().get();
        maker.findViewById(R.id.create).performClick();
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertFalse(maker.isFinishing());
    }
}
