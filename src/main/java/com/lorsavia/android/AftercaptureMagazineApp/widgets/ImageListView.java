package com.lorsavia.android.AftercaptureMagazineApp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The landscape library's list of covers.
 */
public class ImageListView extends ListView {
    /**
     * Used when inflating from a layout.
     *
     * @param context the context the view runs in
     * @param attrs the layout attributes
     */
    public ImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Brings the item at the position into view and selects it.
     *
     * @param position the adapter position
     */
    public void scrollToPosition(int position) {
        setSelection(position);
    }

    /**
     * Redraws the items from the adapter's current data.
     */
    public void refresh() {
        final ListAdapter adapter = getAdapter();
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        } else {
            invalidateViews();
        }
    }
}
