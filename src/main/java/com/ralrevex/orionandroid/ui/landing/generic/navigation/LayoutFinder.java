/*
 * Looks up layout wrappers in the held CQ by wrapping each lookup rule in a condition object and
 * passing it to CQUtil.findLayoutByCondition. Downloads, recordings and watchlist match a fixed
 * name, while continue-watching and rented use their own condition classes, each built with this
 * finder.
 */
package com.ralrevex.orionandroid.ui.landing.generic.navigation;

import android.support.annotation.Nullable;

import com.google.common.internal.annotations.Nonnull;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.CQUtil;
import com.ralrevex.orionandroid.xcore.gson.cq.LayoutWrapper;

public class LayoutFinder {
    final CQ cq;

    public LayoutFinder(CQ cq) {
        this.cq = cq;
    }

    @Nullable
    public LayoutWrapper findContinueWatching() {
        return CQUtil.findLayoutByCondition(cq, new ContinueWatchingCondition(this));
    }

    public LayoutWrapper findDownloads() {
        return findLayoutByName("downloads");
    }

    public LayoutWrapper findRecordings() {
        return findLayoutByName("recordings");
    }

    public LayoutWrapper findWatchlist() {
        return findLayoutByName("watchlist");
    }

    public LayoutWrapper findRented() {
        return CQUtil.findLayoutByCondition(cq, new RentedCondition(this));
    }

    /**
     * Shared by the three name-based lookups, so each of them may also yield null when no layout
     * matches.
     */
    @Nullable
    private LayoutWrapper findLayoutByName(@Nonnull String name) {
        return CQUtil.findLayoutByCondition(cq, new NamedLayoutCondition(this, name));
    }
}
