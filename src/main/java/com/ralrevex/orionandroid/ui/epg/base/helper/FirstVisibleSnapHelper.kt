/*
 * Snaps a RecyclerView so that, under a LinearLayoutManager, the first visible item, or the next
 * one when it is mostly off screen, lines up with the list's start padding. findSnapView chooses
 * the target view. calculateDistanceToFinalSnap then measures from that view's decorated start to
 * the start after padding. Both methods share lazily created orientation helpers. Other layout
 * managers fall back to LinearSnapHelper's choice of view.
 */
package com.ralrevex.orionandroid.ui.epg.base.helper

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A class that allows snapping to the first visible view.
 *
 * A [FirstVisibleSnapHelper] works almost exactly like a [LinearSnapHelper], the only difference being the
 * view it returns as the snap view, which the [findSnapView] method computes
 */
class FirstVisibleSnapHelper : LinearSnapHelper() {

    /**
     * Each helper is created on first use from the manager passed then, and is reused for every
     * later call whichever manager is passed.
     */
    private lateinit var verticalHelper: OrientationHelper
    private lateinit var horizontalHelper: OrientationHelper

    /**
     * An axis the manager can't scroll stays 0. An item whose decorated start is 40 px past the
     * start padding gives 40, and one already partly cut off at the start gives a negative value.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            val helper = getHorizontalHelper(layoutManager)
            out[0] = distanceToPaddingStart(targetView, helper)
        }
        if (layoutManager.canScrollVertically()) {
            val helper = getVerticalHelper(layoutManager)
            out[1] = distanceToPaddingStart(targetView, helper)
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager is LinearLayoutManager) {
            // A manager that scrolls horizontally is measured horizontally. Every other one uses
            // the vertical helper.
            return if (layoutManager.canScrollHorizontally()) {
                findFirstVisibleView(layoutManager, getHorizontalHelper(layoutManager))
            } else {
                findFirstVisibleView(layoutManager, getVerticalHelper(layoutManager))
            }
        } else {
            return super.findSnapView(layoutManager)
        }
    }

    private fun getVerticalHelper(manager: RecyclerView.LayoutManager): OrientationHelper {
        if (!::verticalHelper.isInitialized) {
            verticalHelper = OrientationHelper.createVerticalHelper(manager)
        }
        return verticalHelper
    }

    private fun getHorizontalHelper(manager: RecyclerView.LayoutManager): OrientationHelper {
        if (!::horizontalHelper.isInitialized) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(manager)
        }
        return horizontalHelper
    }

    private companion object {
        private fun findFirstVisibleView(manager: LinearLayoutManager, helper: OrientationHelper): View? {
            val firstItemPosition = manager.findFirstVisibleItemPosition()
            val lastVisibleItem = manager.findLastCompletelyVisibleItemPosition()
            val lastItemPosition = manager.itemCount - 1
            // No snap happens when nothing is visible or when the last item is completely visible,
            // so a list scrolled to its end is left where it is.
            return if (firstItemPosition == RecyclerView.NO_POSITION || lastVisibleItem == lastItemPosition) {
                null
            } else {
                val itemView = manager.findViewByPosition(firstItemPosition)
                // The first item is kept when at least half its decorated size is still on screen.
                // For example, an item 200 px tall that ends at 120 px stays, while one ending at
                // 80 px gives way to the item after it.
                if ((helper.getDecoratedEnd(itemView) >= helper.getDecoratedMeasurement(itemView) / 2)
                        && helper.getDecoratedEnd(itemView) > 0) {
                    itemView
                } else {
                    manager.findViewByPosition(firstItemPosition + 1)
                }
            }
        }

        private fun distanceToPaddingStart(view: View, helper: OrientationHelper): Int {
            return helper.getDecoratedStart(view) - helper.startAfterPadding
        }
    }
}
