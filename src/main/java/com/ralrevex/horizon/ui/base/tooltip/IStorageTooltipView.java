package com.ralrevex.horizon.ui.base.tooltip;

/**
 * Storage tooltip: each source is a coloured share of the storage with its name.
 */
public interface IStorageTooltipView {

    interface ISource {
        int getColor();

        String getName();

        int getPercent();
    }
}
