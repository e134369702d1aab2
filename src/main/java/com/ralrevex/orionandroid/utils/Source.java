/*
 * Holds one entry for the storage tooltip: a fixed color and name, and a percentage that callers
 * set later. The second constructor resolves the name from a string resource through the
 * application context when the object is created.
 */
package com.ralrevex.orionandroid.utils;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.base.tooltip.IStorageTooltipView;

public class Source implements IStorageTooltipView.ISource {
    
    private final int color;
    private final String name;
    /**
     * Not final and not set by either constructor, so it reads 0 until setPercent is called.
     */
    private int percent;

    public Source(final @ColorInt int color, final String name) {
        this.color = color;
        this.name = name;
    }

    public Source(final @ColorInt int color, final @StringRes int res) {
        this.color = color;
        // Resolved once at construction, so a later change of locale is not reflected in the name.
        this.name = ContextHolder.get().getString(res);
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getPercent() {
        return percent;
    }

    public void setPercent(final int percent) {
        this.percent = percent;
    }
}
