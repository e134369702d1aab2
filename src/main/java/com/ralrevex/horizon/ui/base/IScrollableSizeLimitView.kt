package com.ralrevex.horizon.ui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A scrolling view whose height a dialog limits; while its content scrolls it shows a divider at each edge that has a container. */
interface IScrollableSizeLimitView {
    fun setHasTopContainer()

    fun setHasBottomContainer()

    fun setAllowableHeight(minHeight: Int, maxHeight: Int)

    fun setScrollDivider(view: View, isLarge: Boolean, canScroll: Boolean, hasBottomContainer: Boolean, hasTopContainer: Boolean) {
        var indicators = 0
        if (canScroll && hasTopContainer) indicators = indicators or View.SCROLL_INDICATOR_TOP
        if (canScroll && hasBottomContainer) indicators = indicators or View.SCROLL_INDICATOR_BOTTOM
        view.scrollIndicators = indicators
    }

    fun canRecyclerViewScrollVertical(view: RecyclerView): Boolean =
        view.canScrollVertically(1) || view.canScrollVertically(-1)
}
