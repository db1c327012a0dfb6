package com.lorsavia.android.AftercaptureMagazineApp.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * The portrait library's gallery of covers. A single tap on the selected cover goes to the
 * {@link GalleryListener} when one is set; a tap on another cover selects it.
 */
public class ImageGallery extends Gallery {
    private static final String TAG = "ImageGallery";

    /**
     * Told of single taps on the selected cover.
     */
    public interface GalleryListener {
        /**
         * Called on a single tap.
         *
         * @param event the tap
         * @return true when the tap was handled
         */
        boolean resetSelection(MotionEvent event);
    }

    private GalleryListener galleryListener;

    /**
     * Used when inflating from a layout.
     *
     * @param context the context the view runs in
     * @param attrs the layout attributes
     */
    public ImageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param galleryListener told of single taps on the selected cover; null restores the
     *            gallery's own handling
     */
    public void setGalleryListener(GalleryListener galleryListener) {
        this.galleryListener = galleryListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        final int position = pointToPosition((int) event.getX(), (int) event.getY());
        if (galleryListener != null && position != INVALID_POSITION
                && position == getSelectedItemPosition()) {
            Log.d(TAG, "single tap");
            return galleryListener.resetSelection(event);
        }
        return super.onSingleTapUp(event);
    }
}
