/*
 * Collects tooltip settings by writing them straight into a Tooltip made in the constructor, and
 * that constructor already reads the anchor's bounds and adds a layout listener. Each setter
 * returns the builder so calls can be chained. create() then builds the overlay from the fields
 * set so far and returns the same instance. A value set after create() changes the field but not
 * the built overlay until buildOverlay runs again.
 */
package com.ralrevex.orionandroid.ui.view.tooltip;

import android.view.View;

public class Tooltip$Builder {
    private Tooltip tooltip;

    public Tooltip$Builder(View anchorView, View contentView) {
        // The byte argument only reaches the package-private constructor and is ignored.
        this.tooltip = new Tooltip(anchorView, (byte) 0);
        tooltip.contentView = contentView;
    }

    public View getContentView() {
        return tooltip.contentView;
    }

    public Tooltip$Builder setPosition(Tooltip$Position position) {
        tooltip.position = position;
        return this;
    }

    /**
     * A drawable or color resource id passed to setBackgroundResource on the content wrapper.
     */
    public Tooltip$Builder setBackground(int backgroundRes) {
        tooltip.backgroundRes = backgroundRes;
        return this;
    }

    /**
     * A dimension resource id, not pixels. buildOverlay resolves it with dimenToPx, and 0 gives a
     * 0 px wide wrapper.
     */
    public Tooltip$Builder setWidth(int width) {
        tooltip.width = width;
        return this;
    }

    public Tooltip$Builder setHeight(int height) {
        tooltip.height = height;
        return this;
    }

    /**
     * Top and left margins are also dimension resource ids, and 0 adds nothing.
     */
    public Tooltip$Builder setTopMargin(int topMargin) {
        tooltip.topMargin = topMargin;
        return this;
    }

    public Tooltip$Builder setLeftMargin(int leftMargin) {
        tooltip.leftMargin = leftMargin;
        return this;
    }

    public Tooltip$Builder setHeightDp(int heightDp) {
        tooltip.heightDp = heightDp;
        return this;
    }

    public Tooltip$Builder setBottomPadding(int bottomPadding) {
        tooltip.bottomPadding = bottomPadding;
        return this;
    }

    public Tooltip$Builder setOnShowHideChangedListener(Tooltip$OnHideShowListener showHideListener) {
        tooltip.showHideListener = showHideListener;
        return this;
    }

    public Tooltip$Builder setOnContentVisibilityChangedListener(Tooltip$OnContentVisibilityChangedListener contentVisibilityListener) {
        tooltip.contentVisibilityListener = contentVisibilityListener;
        return this;
    }

    public Tooltip create() {
        this.tooltip.buildOverlay();
        return this.tooltip;
    }

    /**
     * Returns the tooltip before its overlay has been built.
     */
    public Tooltip getNotCreatedTooltip() {
        // TooltipFragmentHelper uses this to hand the tooltip to its back-stack listener before
        // create() runs.
        return tooltip;
    }

}
