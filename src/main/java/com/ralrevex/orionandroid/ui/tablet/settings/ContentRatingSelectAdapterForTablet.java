/*
 * Supplies the content-rating selection list with its own row view, while selection, data handling
 * and listener callbacks all stay in the parent adapter.
 */
package com.ralrevex.orionandroid.ui.tablet.settings;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import com.ralrevex.orionandroid.ui.settings.ContentRatingSelectAdapter;
import com.ralrevex.orionandroid.ui.settings.ContentRatingSelectAdapter.ContentRatingSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class ContentRatingSelectAdapterForTablet extends ContentRatingSelectAdapter {

    /**
     * Passes every argument straight to the parent adapter, so the listener and both rating lists
     * behave as they do in the base class.
     */
    public ContentRatingSelectAdapterForTablet(Context context, ContentRatingSelectedListener listener, List<String> contentRatings, ArrayList<ContentValues> contentRatingCodes) {
        super(context, listener, contentRatings, contentRatingCodes);
    }

    @Override
    protected View createView() {
        // Inflating with a null root returns a view not yet attached to any parent, so the adapter
        // controls where it is placed.
        return View.inflate(getContext(), 2130903209, null);
    }
}
