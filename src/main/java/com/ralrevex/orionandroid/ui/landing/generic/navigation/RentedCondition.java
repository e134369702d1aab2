package com.ralrevex.orionandroid.ui.landing.generic.navigation;

import androidx.annotation.Nullable;

import app.layout.RentedPredicate;
import app.layout.DownloadsLayoutProvider;

import com.ralrevex.orionandroid.xcore.gson.cq.CQUtil;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;

/** Matches the rented layout of the finder's CQ content, as RentedPredicate does. */
class RentedCondition implements CQUtil.ILayoutMatcher {
    private final LayoutFinder finder;

    RentedCondition(LayoutFinder finder) {
        this.finder = finder;
    }

    @Override
    public boolean match(Page page, @Nullable Layout layout) {
        return new RentedPredicate(new DownloadsLayoutProvider(finder.cq, null)).matchesLayout(page, layout);
    }
}
