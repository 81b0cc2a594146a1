/*
 * Binds MediaStore video cursor rows to list or grid rows with title, duration, size, date and
 * thumbnail. On a play click it builds a Video list from the clicked row to the cursor's end and
 * starts VideoViewActivity with it under "EXTRA_VIDEOS". If a network is up and
 * AdConfig.isActive_adMob is set, the constructor preloads one interstitial, picked by
 * itemclickmode in the first entry of HDVdo_MyApplication.xnsvideo_data. A play click shows that
 * ad when it is loaded, and the ad's close callback then starts playback by reading clickedView,
 * which onClick sets first. A menu click packs the row into a Track and opens HDVdo_MenuActivity.
 */
package com.velnodex.saxvdoplayer.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.velnodex.saxvdoplayer.AdConfig;
import com.velnodex.saxvdoplayer.HDVdo_MenuActivity;
import com.velnodex.saxvdoplayer.HDVdo_MyApplication;
import com.velnodex.saxvdoplayer.R;
import com.velnodex.saxvdoplayer.AppSettings;
import com.velnodex.saxvdoplayer.entity.Track;
import com.velnodex.saxvdoplayer.model.Video;
import com.velnodex.saxvdoplayer.player_video.VideoViewActivity;
import com.velnodex.saxvdoplayer.util.AppUtil;
import com.velnodex.saxvdoplayer.util.ImageCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The adapter is the click listener for every row's menu and play buttons, so one onClick serves
 * all rows by reading each button's position tag.
 */
public class VideoCursorAdapter extends
        SimpleCursorAdapter implements View.OnClickListener {
    /**
     * Set only by showFacebookInterstitial. It stays null when the constructor skipped ads, and
     * onClick's null check relies on that.
     */
    private InterstitialAd fbinterstitialAd;
    /**
     * Appnext interstitial, set only by showAppnextInterstitial under the same constructor
     * conditions.
     */
    Interstitial interstitial_Ad;
    /**
     * The button last clicked, shared with the three ad close callbacks. They read its position
     * tag after the ad closes, so it must be assigned before any ad is shown.
     */
    View clickedView;
    /**
     * AdMob interstitial. It is null until showAdmobInterstitial runs and, once set up, is
     * reloaded after each close.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd1;
    private boolean isGrid;
    /**
     * Used both to start activities and as the context for all three ad SDKs.
     */
    private FragmentActivity ctx;
    protected LayoutInflater mInflater;
    /**
     * Shared image cache from the application object, used in bindView to draw each row's cover
     * from the file path.
     */
    private ImageCache mMyImageUtil;

    /**
     * Layout id that newView inflates: either the constructor's layout argument or
     * R.layout.row_video_grid in grid mode.
     */
    private int row;

    /**
     * In this class only the constructor calls the show*Interstitial methods, so the ad type is
     * fixed for the adapter's life.
     */
    public VideoCursorAdapter(FragmentActivity context, int layout, Cursor c,
                              String[] from, int[] to) {
        super(context, layout, c, from, to, 0);

        row = layout;
        // Any non-zero AppSettings.sLayout means grid and replaces the layout argument. The value
        // is read once, so changing the setting needs a new adapter.
        isGrid = AppSettings.sLayout != 0;
        if (isGrid) {
            row = R.layout.row_video_grid;
        }

        ctx = context;
        mInflater = LayoutInflater.from(context);
        mMyImageUtil = HDVdo_MyApplication.getInstance().getImageUtil();

        // With no connection, no ad object is created and a toast is shown. Play clicks then find
        // the ad fields null and start playback directly.
        if (isNetworkAvailable()) {
            if (AdConfig.isActive_adMob) {
                // xnsvideo_data must hold at least one entry, and itemclickmode must be non-null
                // there, because get(0) and equals run unguarded. A mode other than fb, admob or
                // appnext preloads nothing.
                if (HDVdo_MyApplication.xnsvideo_data.get(0).itemclickflag) {
                    if (HDVdo_MyApplication.xnsvideo_data.get(0).itemclickmode.equals("fb")) {
                        showFacebookInterstitial();
                    } else if (HDVdo_MyApplication.xnsvideo_data.get(0).itemclickmode.equals("admob")) {
                        showAdmobInterstitial();
                    } else if (HDVdo_MyApplication.xnsvideo_data.get(0).itemclickmode.equals("appnext")) {
                        showAppnextInterstitial();
                    }
                }
            }
        } else {
            Toast.makeText(ctx, "Connect Internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Needs mInterstitialAd1 already created with a unit id and listener. Every request built here
     * carries the same test-device string.
     */
    private void loadAdRequest() {
        AdRequest adRequest1 = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        // Loading happens in the background, and isLoaded in onClick reports whether it has
        // finished.
        mInterstitialAd1.loadAd(adRequest1);
    }

    /**
     * Runs for each row that is shown. After super.bindView fills the views mapped by from/to, it
     * sets the remaining text, the thumbnail and both buttons' position tags.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);

        // 初始化控件
        ImageView menuButton = view.findViewById(R.id.menuButton);
        ImageButton playbu = view.findViewById(R.id.playbu);
        TextView title = view.findViewById(R.id.title);
        // This view is only in some row layouts, so it can be null.
        TextView title_p = view.findViewById(R.id.titlePublishedAt);
        TextView duration = view.findViewById(R.id.time);
        TextView size = view.findViewById(R.id.size);

        // 读取视频标题
        String tit = cursor.getString(
                cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
        // 读取视频路径
        int pathColumnIndex = cursor
                .getColumnIndex(MediaStore.Video.Media.DATA);
        // DATA must be non-null for every row, or new File(path) below throws
        // NullPointerException.
        String path = cursor.getString(pathColumnIndex);

        // DURATION is in milliseconds and is cut to whole seconds for formatDuration by integer
        // division: 125500 becomes 125.
        Long videoTime = cursor.getLong(cursor
                .getColumnIndex(MediaStore.Video.Media.DURATION));
        // DATE_ADDED is stored by MediaStore in seconds since the epoch and goes to formatDate
        // unchanged.
        long videoAddDate = cursor.getLong(cursor
                .getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

        // 设置视频标题
        title.setText(tit);
        // 设置菜单点击事件
        menuButton.setTag(Integer.valueOf(cursor.getPosition()));
        // The tag is the cursor position at bind time. onClick and the ad callbacks move the
        // cursor back to it, so it refers to rows of the cursor that was current when the row was
        // bound.
        menuButton.setOnClickListener(this);
        // 设置播放按钮点击事件
        playbu.setTag(Integer.valueOf(cursor.getPosition()));
        playbu.setOnClickListener(this);

        // Size comes from the file on disk, not a cursor column. File.length() returns 0 when the
        // file does not exist, so a missing file shows as zero size.
        File file = new File(path);
        // 设置视频时长
        duration.setText(""
                + AppUtil.formatDuration((videoTime / 1000)));
        // 设置视频大小
        size.setText("" + AppUtil.formatFileSize(file.length()));

        // 设置视频发布日期
        if (title_p != null)
            title_p.setText("" + AppUtil.formatDate(videoAddDate));

        // 为视频绘制封面（缩略图）
        ImageView thumbnail = view.findViewById(R.id.thumbnail);
        mMyImageUtil.displayVideoCover(path, thumbnail);
    }

    /**
     * Builds a new AdMob interstitial on each call, replacing any earlier one. Only when
     * ADMOB_FETCH_IDS is set does it get a unit id and listener and start its first load.
     * Exceptions during this setup are caught and dropped.
     */
    public void showAdmobInterstitial() {
        mInterstitialAd1 = new com.google.android.gms.ads.InterstitialAd(ctx);
        if (AdConfig.isActive_adMob) {
            try {
                // With ADMOB_FETCH_IDS off the ad is never loaded, and onClick bypasses it and
                // plays directly.
                if (AdConfig.ADMOB_FETCH_IDS) {
                    mInterstitialAd1.setAdUnitId(AdConfig.ADMOB_INTER_AD);
                    mInterstitialAd1.setAdListener(new AdListener() {
                        // Runs after the user dismisses the ad that onClick showed. It rebuilds
                        // the playlist from the clicked row to the end, starts the player, then
                        // loads the next ad.
                        @Override
                        public void onAdClosed() {
                            // Both values of check_localad lead to the same list building and the
                            // same launch.
                            if (HDVdo_MyApplication.xnsvideo_data.get(0).check_localad) {
                                ArrayList<Video> videos = new ArrayList<>();
                                // onClick set clickedView before calling show(), so this tag is
                                // the play button's row position.
                                Integer index = (Integer) clickedView.getTag();
                                Cursor cursor = getCursor();

                                // 确保是有效的cursor
                                if (cursor != null && cursor.moveToPosition(index)) {
                                    // The do/while takes the clicked row first and then every row
                                    // after it, leaving earlier rows out. For example, position 3
                                    // in a 10-row cursor gives 7 videos.
                                    do {
                                        String path = cursor.getString(cursor
                                                .getColumnIndex(MediaStore.Video.Media.DATA));
                                        String id = cursor.getString(cursor
                                                .getColumnIndex(MediaStore.Video.Media._ID));
                                        String title = cursor.getString(cursor
                                                .getColumnIndex(MediaStore.Video.Media.TITLE));
                                        String folderId = cursor.getString(cursor
                                                .getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                                        String folder = cursor
                                                .getString(cursor
                                                        .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                                        // Raw DURATION milliseconds go into Video here, without
                                        // the /1000 that bindView applies.
                                        int duration = cursor.getInt(cursor
                                                .getColumnIndex(MediaStore.Video.Media.DURATION));
                                        long dateAdded = cursor.getLong(cursor
                                                .getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

                                        // 新建视频实体
                                        Video video = new Video();

                                        video.setDuration(duration);
                                        video.setTitle(title);
                                        video.setPath(path);

                                        videos.add(video);
                                    } while (cursor.moveToNext());
                                }

                                // If the cursor is null or the position no longer exists, the
                                // player still starts, with an empty list.
                                ctx.startActivity(new Intent(ctx, VideoViewActivity.class)
                                        .putExtra("EXTRA_VIDEOS", videos));
                            } else {
                                ArrayList<Video> videos = new ArrayList<Video>();
                                Integer index = (Integer) clickedView.getTag();
                                Cursor cursor = getCursor();

                                // 确保是有效的cursor
                                if (cursor != null && cursor.moveToPosition(index)) {
                                    // CursorAdapter moves the cursor to each position before
                                    // binding, so leaving it on the last row after this loop does
                                    // not affect later rows.
                                    do {
                                        String path = cursor.getString(cursor
                                                .getColumnIndex(MediaStore.Video.Media.DATA));
                                        String id = cursor.getString(cursor
                                                .getColumnIndex(MediaStore.Video.Media._ID));
                                        String title = cursor.getString(cursor
                                                .getColumnIndex(MediaStore.Video.Media.TITLE));
                                        String folderId = cursor.getString(cursor
                                                .getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                                        String folder = cursor
                                                .getString(cursor
                                                        .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                                        int duration = cursor.getInt(cursor
                                                .getColumnIndex(MediaStore.Video.Media.DURATION));
                                        long dateAdded = cursor.getLong(cursor
                                                .getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

                                        // 新建视频实体
                                        Video video = new Video();

                                        video.setDuration(duration);
                                        video.setTitle(title);
                                        video.setPath(path);

                                        videos.add(video);
                                    } while (cursor.moveToNext());
                                }

                                // The Video list goes into the Intent as a single "EXTRA_VIDEOS"
                                // extra, which VideoViewActivity reads.
                                ctx.startActivity(new Intent(ctx, VideoViewActivity.class)
                                        .putExtra("EXTRA_VIDEOS", videos));
                            }
                            // Queues the next ad so a later play click can show one. Until it
                            // loads, onClick's isLoaded check sends clicks straight to playback.
                            loadAdRequest();
                        }

                        @Override
                        public void onAdLoaded() {
                        }
                    });
                    // First load. Until it completes, isLoaded is false and play clicks skip the
                    // ad.
                    loadAdRequest();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Uses fb_itemclickinter from the settings entry as the Appnext placement id, starts loading
     * at once, and registers the callbacks after that.
     */
    public void showAppnextInterstitial() {
        interstitial_Ad = new Interstitial(ctx, HDVdo_MyApplication.xnsvideo_data.get(0).fb_itemclickinter);
        interstitial_Ad.loadAd();
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // Same playlist build as the AdMob close handler. Unlike the AdMob and Facebook
                // handlers, it asks for no new load after the close.
                ArrayList<Video> videos = new ArrayList<Video>();
                Integer index = (Integer) clickedView.getTag();
                Cursor cursor = getCursor();

                // 确保是有效的cursor
                if (cursor != null && cursor.moveToPosition(index)) {
                    // The cursor projection must include all seven columns read here.
                    // getColumnIndex returns -1 for a missing column, and reading that index
                    // fails.
                    do {
                        String path = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.DATA));
                        String id = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media._ID));
                        String title = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.TITLE));
                        String folderId = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                        String folder = cursor
                                .getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        int duration = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.Video.Media.DURATION));
                        long dateAdded = cursor.getLong(cursor
                                .getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

                        // 新建视频实体
                        Video video = new Video();

                        video.setDuration(duration);
                        video.setTitle(title);
                        video.setPath(path);

                        videos.add(video);
                    } while (cursor.moveToNext());
                }

                // The clicked video is element 0 of the list passed to the player.
                ctx.startActivity(new Intent(ctx, VideoViewActivity.class)
                        .putExtra("EXTRA_VIDEOS", videos));
            }
        });

        // Load errors are dropped. Whether an ad shows is decided later only by onClick's
        // isAdLoaded check.
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @SuppressLint("WrongConstant")
            @Override
            public void adError(String error) {
            }
        });
    }

    /**
     * Returns true only when an active network exists and is both available and connected. Any
     * exception, such as a null ConnectivityManager, is logged and yields false.
     */
    public boolean isNetworkAvailable() {
        boolean isNetworkAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo, meaning no active network, short-circuits to false before either
            // method is called.
            isNetworkAvailable = networkinfo != null && networkinfo.isAvailable() && networkinfo.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
        }
        return isNetworkAvailable;
    }

    /**
     * Creates the Facebook interstitial with fb_itemclickinter as its placement id, attaches the
     * listener and loads it. Only this setup is inside the try, because the dismiss callback runs
     * later, outside it.
     */
    public void showFacebookInterstitial() {
        fbinterstitialAd = new InterstitialAd(ctx, HDVdo_MyApplication.xnsvideo_data.get(0).fb_itemclickinter);
        try {
            fbinterstitialAd.setAdListener(new InterstitialAdListener() {
                // Errors and the other events are ignored. onClick falls back to direct playback
                // whenever isAdLoaded is false.
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                // Called when the shown ad is closed. It builds the list from clickedView's row
                // onward, starts the player, then loads another ad.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (HDVdo_MyApplication.xnsvideo_data.get(0).check_localad) {
                        ArrayList<Video> videos = new ArrayList<>();
                        Integer index = (Integer) clickedView.getTag();
                        Cursor cursor = getCursor();

                        // 确保是有效的cursor
                        if (cursor != null && cursor.moveToPosition(index)) {
                            // The loop ends after the last row because moveToNext returns false
                            // there.
                            do {
                                String path = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.DATA));
                                String id = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media._ID));
                                String title = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.TITLE));
                                String folderId = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                                String folder = cursor
                                        .getString(cursor
                                                .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                                int duration = cursor.getInt(cursor
                                        .getColumnIndex(MediaStore.Video.Media.DURATION));
                                long dateAdded = cursor.getLong(cursor
                                        .getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

                                // 新建视频实体
                                Video video = new Video();

                                video.setDuration(duration);
                                video.setTitle(title);
                                video.setPath(path);

                                videos.add(video);
                            } while (cursor.moveToNext());
                        }

                        ctx.startActivity(new Intent(ctx, VideoViewActivity.class)
                                .putExtra("EXTRA_VIDEOS", videos));
                    } else {
                        ArrayList<Video> videos = new ArrayList<Video>();
                        Integer index = (Integer) clickedView.getTag();
                        Cursor cursor = getCursor();

                        // 确保是有效的cursor
                        if (cursor != null && cursor.moveToPosition(index)) {
                            // The cursor is the adapter's own, so this loop moves the position
                            // that later binds also use.
                            do {
                                String path = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.DATA));
                                String id = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media._ID));
                                String title = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.TITLE));
                                String folderId = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                                String folder = cursor
                                        .getString(cursor
                                                .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                                int duration = cursor.getInt(cursor
                                        .getColumnIndex(MediaStore.Video.Media.DURATION));
                                long dateAdded = cursor.getLong(cursor
                                        .getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

                                // 新建视频实体
                                Video video = new Video();

                                video.setDuration(duration);
                                video.setTitle(title);
                                video.setPath(path);

                                videos.add(video);
                            } while (cursor.moveToNext());
                        }

                        ctx.startActivity(new Intent(ctx, VideoViewActivity.class)
                                .putExtra("EXTRA_VIDEOS", videos));
                    }
                    // Reloads for the next play click. This runs inside the callback, outside the
                    // try in showFacebookInterstitial, so an exception here is not caught there.
                    fbinterstitialAd.loadAd();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // First load. Until it finishes, isAdLoaded is false and play clicks go straight to
            // the player.
            fbinterstitialAd.loadAd();
        } catch (Exception ignored) {
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates with no parent, so the root layout's own layout params are not applied.
        // bindView then fills the row.
        return mInflater.inflate(row, null);
    }

    /**
     * Handles both buttons of every row. The menu button opens the track menu. The play button
     * shows a loaded interstitial or starts playback at once.
     */
    @Override
    public void onClick(View v) {
    	// Stored before any branch because the ad close callbacks read the tag from this view
    	// later.
    	clickedView = v;
    	if (v.getId() == R.id.menuButton) {
    		// Reads the tagged row's columns into a Track for the menu screen.
    		Integer index = (Integer) v.getTag();
            Cursor cursor = getCursor();
            cursor.moveToPosition(index);

            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
            String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
            String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));

            Track track = new Track();
            track.setId(id);
            track.setBucketName(bucketName);
            track.setBucketId(bucketId);
            // Duration is stored already formatted, in seconds: 3723000 ms becomes 3723 before
            // formatDuration.
            track.setDuration(AppUtil.formatDuration((duration / 1000)));
            track.setPath(path);
            // Tracks built here always carry the literal source "studiovideo".
            track.setSource("studiovideo");
            track.setDate(AppUtil.formatDate(date));
            track.setTitle(title);

            // Track goes as a Parcelable extra, and the favorite flag is always false from this
            // list.
            ctx.startActivity(new Intent(ctx, HDVdo_MenuActivity.class)
            .putExtra("EXTRA_TRACK", (Parcelable) track)
            .putExtra("EXTRA_IS_FAVORITE", false));
    	}
        // This is a separate if rather than else-if. A view has one id, so at most one of the two
        // branches runs.
        if (v.getId() == R.id.playbu) {
            // With itemclickflag off, or a mode that names none of the three ad providers, a play
            // click starts the player directly.
            if (HDVdo_MyApplication.xnsvideo_data.get(0).itemclickflag && Arrays.asList("admob", "fb", "appnext")
                    .contains(HDVdo_MyApplication.xnsvideo_data.get(0).itemclickmode)) {

                // In admob mode, the ad is shown only when ADMOB_FETCH_IDS is set and an ad has
                // loaded; every other case plays directly.
                if (HDVdo_MyApplication.xnsvideo_data.get(0).itemclickmode.equals("admob")) {
                    if (AdConfig.ADMOB_FETCH_IDS) {
                        // When mInterstitialAd1 exists and is loaded, it is shown and this
                        // branch does not start the player itself. On this path the playback code
                        // sits in onAdClosed().
                        if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded()) {
                            mInterstitialAd1.show();
                        } else {
                            // Reached when the ad has not loaded yet, or was never created because
                            // the constructor found no network. Playback starts with no ad.
                            ArrayList<Video> videos = new ArrayList<Video>();
                            Integer index = (Integer) clickedView.getTag();
                            Cursor cursor = getCursor();

                            // 确保是有效的cursor
                            if (cursor != null && cursor.moveToPosition(index)) {
                                do {
                                    String path = cursor.getString(cursor
                                            .getColumnIndex(MediaStore.Video.Media.DATA));
                                    String id = cursor.getString(cursor
                                            .getColumnIndex(MediaStore.Video.Media._ID));
                                    String title = cursor.getString(cursor
                                            .getColumnIndex(MediaStore.Video.Media.TITLE));
                                    String folderId = cursor.getString(cursor
                                            .getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                                    String folder = cursor
                                            .getString(cursor
                                                    .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                                    int duration = cursor.getInt(cursor
                                            .getColumnIndex(MediaStore.Video.Media.DURATION));
                                    long dateAdded = cursor.getLong(cursor
                                            .getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

                                    // 新建视频实体
                                    Video video = new Video();

                                    video.setDuration(duration);
                                    video.setTitle(title);
                                    video.setPath(path);

                                    videos.add(video);
                                } while (cursor.moveToNext());
                            }

                            ctx.startActivity(new Intent(ctx, VideoViewActivity.class)
                                    .putExtra("EXTRA_VIDEOS", videos));
                        }
                    } else {
                        // With ADMOB_FETCH_IDS off, no ad was ever loaded, so playback starts
                        // immediately.
                        ArrayList<Video> videos = new ArrayList<Video>();
                        Integer index = (Integer) clickedView.getTag();
                        Cursor cursor = getCursor();

                        // 确保是有效的cursor
                        if (cursor != null && cursor.moveToPosition(index)) {
                            do {
                                String path = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.DATA));
                                String id = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media._ID));
                                String title = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.TITLE));
                                String folderId = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                                String folder = cursor
                                        .getString(cursor
                                                .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                                int duration = cursor.getInt(cursor
                                        .getColumnIndex(MediaStore.Video.Media.DURATION));
                                long dateAdded = cursor.getLong(cursor
                                        .getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

                                // 新建视频实体
                                Video video = new Video();

                                video.setDuration(duration);
                                video.setTitle(title);
                                video.setPath(path);

                                videos.add(video);
                            } while (cursor.moveToNext());
                        }

                        ctx.startActivity(new Intent(ctx, VideoViewActivity.class)
                                .putExtra("EXTRA_VIDEOS", videos));
                    }
                } else if (HDVdo_MyApplication.xnsvideo_data.get(0).itemclickmode.equals("fb")) {
                    // In fb mode, a loaded ad is shown and onInterstitialDismissed then starts
                    // playback; otherwise playback starts at once.
                    if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
                        fbinterstitialAd.show();
                    } else {
                        ArrayList<Video> videos = new ArrayList<Video>();
                        Integer index = (Integer) clickedView.getTag();
                        Cursor cursor = getCursor();

                        // 确保是有效的cursor
                        if (cursor != null && cursor.moveToPosition(index)) {
                            do {
                                String path = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.DATA));
                                String id = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media._ID));
                                String title = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.TITLE));
                                String folderId = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                                String folder = cursor
                                        .getString(cursor
                                                .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                                int duration = cursor.getInt(cursor
                                        .getColumnIndex(MediaStore.Video.Media.DURATION));
                                long dateAdded = cursor.getLong(cursor
                                        .getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

                                // 新建视频实体
                                Video video = new Video();

                                video.setDuration(duration);
                                video.setTitle(title);
                                video.setPath(path);

                                videos.add(video);
                            } while (cursor.moveToNext());
                        }

                        ctx.startActivity(new Intent(ctx, VideoViewActivity.class)
                                .putExtra("EXTRA_VIDEOS", videos));
                    }
                } else if (HDVdo_MyApplication.xnsvideo_data.get(0).itemclickmode.equals("appnext")) {
                    // In appnext mode, a loaded ad is shown and its OnAdClosed callback starts
                    // playback; otherwise playback starts at once.
                    if (interstitial_Ad != null && interstitial_Ad.isAdLoaded()) {
                        interstitial_Ad.showAd();
                    } else {
                        ArrayList<Video> videos = new ArrayList<Video>();
                        Integer index = (Integer) clickedView.getTag();
                        Cursor cursor = getCursor();

                        // 确保是有效的cursor
                        if (cursor != null && cursor.moveToPosition(index)) {
                            do {
                                String path = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.DATA));
                                String id = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media._ID));
                                String title = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.TITLE));
                                String folderId = cursor.getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                                String folder = cursor
                                        .getString(cursor
                                                .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                                int duration = cursor.getInt(cursor
                                        .getColumnIndex(MediaStore.Video.Media.DURATION));
                                long dateAdded = cursor.getLong(cursor
                                        .getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

                                // 新建视频实体
                                Video video = new Video();

                                video.setDuration(duration);
                                video.setTitle(title);
                                video.setPath(path);

                                videos.add(video);
                            } while (cursor.moveToNext());
                        }

                        ctx.startActivity(new Intent(ctx, VideoViewActivity.class)
                                .putExtra("EXTRA_VIDEOS", videos));
                    }
                }
            } else {
                // Ad-free path, reached when itemclickflag is off or the mode names no known
                // provider. It builds the same list, from the clicked row through the last row.
                ArrayList<Video> videos = new ArrayList<Video>();
                Integer index = (Integer) clickedView.getTag();
                Cursor cursor = getCursor();

                // 确保是有效的cursor
                if (cursor != null && cursor.moveToPosition(index)) {
                    do {
                        String path = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.DATA));
                        String id = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media._ID));
                        String title = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.TITLE));
                        String folderId = cursor.getString(cursor
                                .getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                        String folder = cursor
                                .getString(cursor
                                        .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        int duration = cursor.getInt(cursor
                                .getColumnIndex(MediaStore.Video.Media.DURATION));
                        long dateAdded = cursor.getLong(cursor
                                .getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

                        // 新建视频实体
                        Video video = new Video();

                        video.setDuration(duration);
                        video.setTitle(title);
                        video.setPath(path);

                        videos.add(video);
                    } while (cursor.moveToNext());
                }

                // An empty list still opens the player when the cursor is null or the tagged
                // position is gone.
                ctx.startActivity(new Intent(ctx, VideoViewActivity.class)
                        .putExtra("EXTRA_VIDEOS", videos));
            }
        }
    }
}
