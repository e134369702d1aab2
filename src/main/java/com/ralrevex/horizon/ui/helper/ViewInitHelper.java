/*
 * Static helpers that show or hide views depending on whether their content is empty, using GONE
 * for empty and VISIBLE otherwise.
 */
package com.ralrevex.horizon.ui.helper;

import android.view.View;
import android.widget.TextView;

import com.ralrevex.horizon.ui.HznBasicProgressBar;
import com.ralrevex.orionandroid.extensions.util.StringUtil;

@Deprecated
public final class ViewInitHelper {

    private ViewInitHelper() {
    }

    /**
     * Null or empty text hides the view with GONE and leaves its old text as it was; other text
     * shows the view and sets the text.
     */
    public static void initTextView(final CharSequence text, final TextView view) {
        final boolean isEmpty = StringUtil.isEmpty(text);
        setVisibility(isEmpty, view);
        if (!isEmpty) {
            view.setText(text);
        }
    }

    public static void initProgress(final Integer progress, final HznBasicProgressBar progressBar) {
        // The null check comes first so that the Integer is never unboxed when null. Both null and
        // 0 hide the bar; for example, 45 shows it with progress 45.
        final boolean isProgressEmpty = progress == null || progress == 0;
        setVisibility(isProgressEmpty, progressBar);
        if (!isProgressEmpty) {
            progressBar.setProgress(progress);
        }
    }

    public static void setVisibility(final boolean isEmpty, final View view) {
        view.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * A non-empty string gives VISIBLE; a null or empty string gives GONE.
     */
    public static int getVisibility(final String value) {
        return getVisibility(!StringUtil.isEmpty(value));
    }

    public static int getVisibility(final boolean isViewVisible) {
        return isViewVisible ? View.VISIBLE : View.GONE;
    }

}
