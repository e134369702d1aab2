package com.ralrevex.orionandroid.ui.landing.generic.navigation;

import androidx.annotation.Nullable;

import app.layout.ContinueWatchingPredicate;
import app.layout.DownloadsLayoutProvider;

import com.ralrevex.orionandroid.xcore.gson.cq.CQUtil;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;

/** Matches the continue watching layout of the finder's CQ content, as ContinueWatchingPredicate does. */
class ContinueWatchingCondition implements CQUtil.ILayoutMatcher {
    private final LayoutFinder finder;

    ContinueWatchingCondition(LayoutFinder finder) {
        this.finder = finder;
    }

    @Override
    public boolean match(Page page, @Nullable Layout layout) {
        return new ContinueWatchingPredicate(new DownloadsLayoutProvider(finder.cq, null)).matchesLayout(page, layout);
    }
}
