package com.lorsavia.android.AftercaptureMagazineApp.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.widget.ImageView;

import com.lorsavia.android.AftercaptureMagazineApp.service.LorsaviaService;
import com.lorsavia.webreader.view.data.DocumentDetails;

/**
 * Shows one document's cover. A plain grey placeholder shows until the cover, fetched in the
 * background through the {@link LorsaviaService}, arrives.
 */
public class IssueView extends ImageView {
    private static final String TAG = "IssueView";

    private final LorsaviaService lorsaviaService;

    private DocumentDetails document;

    /**
     * @param context the context the view runs in
     * @param lorsaviaService fetches the covers; null shows only the placeholder
     */
    public IssueView(Context context, LorsaviaService lorsaviaService) {
        super(context);
        this.lorsaviaService = lorsaviaService;
        setScaleType(ScaleType.FIT_CENTER);
        setImageDrawable(new ColorDrawable(Color.GRAY));
    }

    /**
     * Shows the given document: the placeholder first, then its cover once loaded. Binding the
     * document already shown changes nothing.
     *
     * @param document the document whose cover to show
     */
    public void bind(final DocumentDetails document) {
        if (document == this.document) {
            return;
        }
        this.document = document;
        setImageDrawable(new ColorDrawable(Color.GRAY));

        if (lorsaviaService == null || document == null || document.getImage() == null) {
            return;
        }
        lorsaviaService.loadImage(document.getImage(), new LorsaviaService.ImageCallback() {
            @Override
            public void onImage(Bitmap bitmap) {
                // the view may have been reused for another document meanwhile
                if (IssueView.this.document != document) {
                    return;
                }
                if (bitmap == null) {
                    Log.w(TAG, "no cover for " + document.getImage());
                } else {
                    setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * @return the document this view shows, or null before {@link #bind}
     */
    public DocumentDetails getDocument() {
        return document;
    }
}
