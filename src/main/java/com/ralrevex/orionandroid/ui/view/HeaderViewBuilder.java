/*
 * Fluent helper that finds the back, menu and search buttons and the title in a given header view.
 * Callers can then set listeners, visibility and the title, and each call returns the builder.
 * Views missing from the header stay null: the listener and title setters skip them, while the
 * visibility setters assume they exist.
 */
package com.ralrevex.orionandroid.ui.view;

import android.view.View;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.utils.VersionUtils;

public class HeaderViewBuilder {

    private View backButton;
    private View menuButton;
    private View searchButton;
    private View titleView;

    public HeaderViewBuilder(View view) {
        backButton = view.findViewById(R.id.displayBackBtn);
        menuButton = view.findViewById(R.id.displayLeftMenuBtn);
        searchButton = view.findViewById(R.id.searchBtn);
        titleView = view.findViewById(R.id.displayPgTitle);
        // When Chromecast is enabled, the chromecast view is handed to ChromeCastHelper, which is
        // obtained with the context from ContextHolder rather than the header's own.
        if (VersionUtils.isChromecastEnabled()) {
            View btnMediaRouter = view.findViewById(R.id.chromecast);
            ChromeCastHelper.get(ContextHolder.get()).initButton(btnMediaRouter, null);
        }
    }

    public HeaderViewBuilder setTitle(String title) {
        // The UnderlineTextView check comes first, and a title view of any other type is left
        // unchanged.
        if (titleView != null && titleView instanceof UnderlineTextView) {
            ((UnderlineTextView)titleView).setText(title);
        } else if (titleView != null && titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
        return this;
    }

    public HeaderViewBuilder setSearchBtn(View.OnClickListener listener) {

        // A null listener leaves any existing listener in place instead of clearing it.
        if (searchButton != null && listener != null) {
            searchButton.setOnClickListener(listener);
        }

        return this;

    }

    public HeaderViewBuilder setVisibilitySearchBtn(int state) {
        searchButton.setVisibility(state);
        return this;
    }

    public HeaderViewBuilder setBackBtn(View.OnClickListener listener) {
        if (backButton != null && listener != null) {
            backButton.setOnClickListener(listener);
        }
        return this;
    }

    public HeaderViewBuilder setMenuBtn(View.OnClickListener listener) {
        if (menuButton != null && listener != null) {
            menuButton.setOnClickListener(listener);
        }
        return this;
    }

    public HeaderViewBuilder setVisibilityMenuBtn(int state) {
        menuButton.setVisibility(state);
        return this;
    }

    public HeaderViewBuilder setVisibilityBackBtn(int state) {
        backButton.setVisibility(state);
        return this;
    }

    public View getBtnBack() {
        return backButton;
    }
}
