package com.ralrevex.horizon.ui.base.tooltip.impl;

import android.view.View;

import com.ralrevex.horizon.ui.base.tooltip.Tooltip;

/**
 * Settings of a horizon tooltip: its id, the view it points at and on which side of it it stands;
 * fit-to-screen and the fade duration are kept as given (the app's tooltip, which shows it, has no
 * setting for them).
 */
public class TooltipBuilder {
    public final String id;
    public View anchorView;
    public Tooltip.Gravity gravity = Tooltip.Gravity.TOP;
    public boolean fitToScreen;
    public long fadeDuration;

    public TooltipBuilder(String id) {
        this.id = id;
    }

    public TooltipBuilder anchor(View view, Tooltip.Gravity gravity) {
        this.anchorView = view;
        this.gravity = gravity;
        return this;
    }

    public TooltipBuilder fitToScreen(boolean fitToScreen) {
        this.fitToScreen = fitToScreen;
        return this;
    }

    public TooltipBuilder fadeDuration(long fadeDuration) {
        this.fadeDuration = fadeDuration;
        return this;
    }

    public TooltipBuilder build() {
        return this;
    }

    /**
     * The app's tooltip settings for this one: the same id, anchor and side.
     */
    public tooltip.TooltipBuilder toTooltipBuilder() {
        return new tooltip.TooltipBuilder(id)
                .setAnchor(anchorView, tooltip.Tooltip.Position.valueOf(gravity.name()))
                .build();
    }
}
