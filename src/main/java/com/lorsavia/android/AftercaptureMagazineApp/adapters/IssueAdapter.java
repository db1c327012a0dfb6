package com.lorsavia.android.AftercaptureMagazineApp.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.lorsavia.android.AftercaptureMagazineApp.service.LorsaviaService;
import com.lorsavia.android.AftercaptureMagazineApp.widgets.IssueView;
import com.lorsavia.webreader.view.data.DocumentDetails;

import java.util.List;

/**
 * Lists a collection's documents as {@link IssueView} covers, for the library's gallery
 * (portrait) or list (landscape).
 */
public class IssueAdapter extends BaseAdapter {
    /**
     * Cover size in density-independent pixels.
     */
    private static final int COVER_WIDTH_DP = 120;
    private static final int COVER_HEIGHT_DP = 160;

    private final List<DocumentDetails> documents;
    private final Context context;
    private final LorsaviaService lorsaviaService;

    /**
     * @param documents the documents to show; null shows none
     * @param context the context the views are built in
     * @param lorsaviaService fetches the covers; may be null
     */
    public IssueAdapter(List<DocumentDetails> documents, Context context,
            LorsaviaService lorsaviaService) {
        this.documents = documents;
        this.context = context;
        this.lorsaviaService = lorsaviaService;
    }

    /**
     * @return the number of documents
     */
    @Override
    public int getCount() {
        return documents == null ? 0 : documents.size();
    }

    /**
     * @return the {@link DocumentDetails} at the position
     */
    @Override
    public Object getItem(int position) {
        return documents.get(position);
    }

    /**
     * @return the position itself
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @return an {@link IssueView} (the convert view when it is one) bound to the document
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final IssueView view;
        if (convertView instanceof IssueView) {
            view = (IssueView) convertView;
        } else {
            view = new IssueView(context, lorsaviaService);
            final float density = context.getResources().getDisplayMetrics().density;
            final int width = (int) (COVER_WIDTH_DP * density);
            final int height = (int) (COVER_HEIGHT_DP * density);
            // Gallery and ListView each expect their own layout params
            if (parent instanceof Gallery) {
                view.setLayoutParams(new Gallery.LayoutParams(width, height));
            } else {
                view.setLayoutParams(new AbsListView.LayoutParams(width, height));
            }
        }
        view.bind(documents.get(position));
        return view;
    }
}
