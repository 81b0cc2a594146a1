/*
 * Builds a grid of external-storage videos from the media store, sorted by DATE_ADDED descending.
 * It hands the cursor to VideoCursorAdapter, which binds TITLE to the row's title view. The
 * category argument set by newInstance filters on BUCKET_DISPLAY_NAME; with no arguments or a null
 * category, every video is listed. AppSettings.sLayout is read only when the view is created, so a
 * settings change shows the next time the view is built.
 */
package com.velnodex.saxvdoplayer.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.velnodex.saxvdoplayer.AppSettings;
import com.velnodex.saxvdoplayer.R;
import com.velnodex.saxvdoplayer.adapters.VideoCursorAdapter;

/**
 * The media store's external videos, newest first, through VideoCursorAdapter. Given a category,
 * only the videos of that folder (bucket) are listed.
 */
public class MainFragment extends Fragment {
    private static final String ARG_CATEGORY = "category";
    private static final String[] PROJECTION = { MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME };

    public static MainFragment newInstance(String category) {
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hdvdo_fragment_main, container, false);
        GridView grid = view.findViewById(R.id.grid);
        // sLayout 0 gives one column (list rows); any other value, for example 1, gives two.
        grid.setNumColumns(AppSettings.sLayout == 0 ? 1 : 2);

        // A fragment made with the plain constructor instead of newInstance has no arguments and
        // lists all videos.
        String category = getArguments() == null ? null : getArguments().getString(ARG_CATEGORY);
        String selection = category == null ? null : MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
        String[] selectionArgs = category == null ? null : new String[] { category };
        // The query runs on the thread that creates the view. The cursor is handed to the adapter
        // and is not closed here.
        Cursor cursor = requireActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, selection, selectionArgs, MediaStore.Video.Media.DATE_ADDED + " DESC");
        grid.setAdapter(new VideoCursorAdapter(requireActivity(), R.layout.row_video, cursor,
                new String[] { MediaStore.Video.Media.TITLE }, new int[] { R.id.title }));
        return view;
    }
}
