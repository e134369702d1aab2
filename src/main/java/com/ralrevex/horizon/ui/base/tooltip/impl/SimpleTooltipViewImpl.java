package com.ralrevex.horizon.ui.base.tooltip.impl;

import android.content.Context;

import app.storage.tooltip.BaseTooltipView;

/**
 * A horizon text tooltip: the app's simple tooltip view (message on the simple tooltip layout,
 * shown and hidden with its animation) for the horizon builder's settings.
 */
public class SimpleTooltipViewImpl extends BaseTooltipView {
    public SimpleTooltipViewImpl(Context context, TooltipBuilder builder) {
        super(context, builder.toTooltipBuilder());
    }
}
