/*
 * Shows a string array in a spinner, building the closed view and each dropdown entry with the
 * same inflateRow helper but different layouts. Each row gets its text from the array item at that
 * position. It also gets a folder icon, but only when the pageType_dd value passed to the
 * constructor is 2.
 */
package com.velnodex.saxvdoplayer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnodex.saxvdoplayer.R;

public class PageSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * The closed spinner uses sLayout, which is also handed to the superclass, and the open list
     * uses sLayoutDropdown. Both layouts must contain R.id.text and R.id.img.
     */
    private static int sLayoutDropdown = R.layout.simple_spinner_dropdown_item;
    private static int sLayout = R.layout.simple_spinner_item;

    private Context activity;

    private PageType mPageType;
    private LayoutInflater inflater;
    /**
     * Only the value 2 changes anything, and only in inflateRow.
     */
    private final int pageType_dd;

    public PageSpinnerAdapter(Context context, String[] texts, PageType pageType, int pageType_dd) {
        super(context, sLayout, texts);
        this.activity = context;
        this.mPageType = pageType;
        this.pageType_dd = pageType_dd;
        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates a new row on every call and never reuses convertView. If the layout lacks
     * R.id.text, findViewById returns null and setText throws.
     */
    public View inflateRow(int resource, int position, View convertView, ViewGroup parent) {
        View rowView = inflater.inflate(resource, parent, false);
        TextView txt = rowView.findViewById(R.id.text);
        ImageView img = rowView.findViewById(R.id.img);
        txt.setText(this.getItem(position));

        // Any other value leaves the image the layout itself defines.
        if ( pageType_dd == 2 )
            img.setImageResource(R.drawable.icon_folder);

        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return inflateRow(sLayoutDropdown, position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return inflateRow(sLayout, position, convertView, parent);
    }

    public enum PageType {
        FAVORITE, FOLDERS, VIDEOS
    }
}
