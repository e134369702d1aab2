package com.ralrevex.orionandroid.ui.landing.generic.navigation;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.xcore.gson.cq.CQUtil;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;

/** Matches a layout whose type is the given name ("downloads", "recordings", "watchlist"). */
class NamedLayoutCondition implements CQUtil.ILayoutMatcher {
    private final LayoutFinder finder;
    private final String name;

    NamedLayoutCondition(LayoutFinder finder, String name) {
        this.finder = finder;
        this.name = name;
    }

    @Override
    public boolean match(Page page, @Nullable Layout layout) {
        return layout != null && name.equals(layout.getLayoutType());
    }
}
