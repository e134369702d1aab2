/*
 * Wraps an inflated header layout. The constructor finds the search, menu and back views once and,
 * when casting is enabled, sets up the cast button with the context from ContextHolder. Setters
 * return the builder so calls can be chained, and the listener setters ignore null, leaving any
 * earlier listener in place.
 */
package com.ralrevex.orionandroid.ui.tablet;

import android.view.View;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.ui.tablet.view.TabletHeaderView;
import com.ralrevex.orionandroid.utils.VersionUtils;

public class TabletHeaderViewBuilder {

    private View btnSearch;
    private View btnMenu;
    private View btnBack;
    private View rootView;

    /**
     * root must contain btnSearch, rlMenu and rlBack for the setters to work; the cast view is
     * looked up only when casting is enabled.
     */
    public TabletHeaderViewBuilder(View root) {
        rootView = root;
        btnSearch = rootView.findViewById(R.id.btnSearch);
        btnMenu = rootView.findViewById(R.id.rlMenu);
        btnBack = rootView.findViewById(R.id.rlBack);
        if (VersionUtils.isChromecastEnabled()) {
            View cast = rootView.findViewById(R.id.cast);
            ChromeCastHelper.get(ContextHolder.get()).initButton(cast, null);
        }
    }

    public View getBtnSearch() {
        return btnSearch;
    }

    public View getmBtnMenu() {
        return btnMenu;
    }

    public View getmBtnBack() {
        return btnBack;
    }

    /**
     * The title view is looked up on every call rather than cached, and it must be a
     * TabletHeaderView.
     */
    public TabletHeaderViewBuilder setTitle(String title) {
        ((TabletHeaderView)rootView.findViewById(R.id.vHeaderTitle)).setText(title);
        return this;
    }

    public TabletHeaderViewBuilder setMenuBtn(View.OnClickListener finalOnClickListener) {
        if(finalOnClickListener != null)
            btnMenu.setOnClickListener(finalOnClickListener);
        return this;
    }

    public TabletHeaderViewBuilder setSearchBtn(View.OnClickListener onclickListener) {
        if(onclickListener != null)
            btnSearch.setOnClickListener(onclickListener);
        return this;
    }

    public TabletHeaderViewBuilder setBackBtn(View.OnClickListener listener) {
        if(listener != null)
            btnBack.setOnClickListener(listener);
        return this;
    }

    /**
     * Takes a View visibility constant such as View.GONE or View.VISIBLE.
     */
    public TabletHeaderViewBuilder setVisibilityBtnSearch(int visibility) {
        btnSearch.setVisibility(visibility);
        return this;
    }

    public TabletHeaderViewBuilder setVisibilityBtnMenu(int visibility) {
        btnMenu.setVisibility(visibility);
        return this;
    }

    public TabletHeaderViewBuilder setVisibilityBtnBack(int visibility) {
        btnBack.setVisibility(visibility);
        return this;
    }
}
