/*
 * Lays out a vertical list of sections, where adapter view type 0 is a section header and every
 * other type is an item, and keeps the current section's header pinned at the top edge. The
 * `sections` list mirrors each laid-out row with its adapter position and pixel bounds, top to
 * bottom. Item views occupy child indices below `visibleCount`, and header views are placed at or
 * after that index. `onLayoutChildren` rebuilds rows from an anchor, and `scrollVerticallyBy`
 * shifts rows and appends or prepends new ones. Both end in `updateStickyHeader`, which recycles
 * off-screen rows, positions the pinned header and records the anchor that layout and `SavedState`
 * reuse.
 */
package com.ralrevex.horizon.ui.base.recyclerview.layoutmanager

import android.content.Context
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import adapter.SectionedAdapter
import app.playback.ViewUtils
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Implements ScrollVectorProvider so the shared LinearSmoothScroller can ask which way to travel
 * toward a target that is not yet laid out.
 */
class StickyHeaderTabletLayoutManager(
    context: Context
) : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Pixel padding added below the last item of a section; its negative is also the cut-off that
     * decides whether a section still counts as visible.
     */
    private val sectionBottomSpacing = ViewUtils.dpToPixels(context, 24)
    /**
     * Pixel padding added above the first item of a section that has a header.
     */
    private val sectionTopSpacing = ViewUtils.dpToPixels(context, 50)

    /**
     * Where the first visible row sits: section index, item index inside that section, and its top
     * relative to paddingTop, which is zero or negative. It is written at the end of
     * updateStickyHeader and read by onLayoutChildren and onSaveInstanceState.
     */
    data class AnchorPosition(
            var section: Int = -1,
            var item: Int = 0,
            var offset: Int = 0
    )

    /**
     * A single instance is reused for every layoutItem call, so callers must copy its values
     * before the next call overwrites them.
     */
    data class FillResult(
            var adapterPosition: Int = 0,
            var height: Int = 0
    )

    /**
     * STICKY means the pinned header sits exactly at the top edge, PUSHED means the next header is
     * sliding it up, and NORMAL means nothing is pinned.
     */
    private enum class HeaderState {
        NORMAL, STICKY, PUSHED
    }

    /**
     * Bounds are in RecyclerView pixel coordinates and are shifted together with the views, so
     * they always match the views on screen. Only Header keeps its view; the view for a Default
     * row is found by its child index.
     */
    private sealed class Section(open val position: Int, open var top: Int, open var bottom: Int) {

        data class Header(var view: View?,
                          override val position: Int,
                          override var top: Int,
                          override var bottom: Int) : Section(position, top, bottom)

        data class Default(override val position: Int,
                           override var top: Int,
                           override var bottom: Int) : Section(position, top, bottom)
    }

    /**
     * Snaps the target to the start edge, so it ends up just below the pinned header rather than
     * underneath it.
     */
    private val smoothScroller = object : LinearSmoothScroller(context) {

        override fun getVerticalSnapPreference() = SNAP_TO_START

        override fun getHorizontalSnapPreference() = SNAP_TO_START

        // With SNAP_TO_START, calculateDtToFit returns headerOffset - top, which moves the view's
        // top to headerOffset. headerOffset is paddingTop plus the height of the target's header.
        // The result is 0 with no layout manager or no vertical scrolling.
        override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
            val layoutManager = layoutManager
            if (layoutManager == null || !layoutManager.canScrollVertically()) {
                return 0
            }
            val top = layoutManager.getDecoratedTop(view)
            val bottom = layoutManager.getDecoratedBottom(view)
            val end = layoutManager.height - layoutManager.paddingBottom
            val headerOffset = layoutManager.paddingTop + getHeaderScrollOffset(getPosition(view))
            return calculateDtToFit(top, bottom, headerOffset, end, snapPreference)
        }
    }

    /**
     * Ordered from the top row to the bottom row. It is empty only after resetState, and
     * getFirstSection and getLastSection assume it is not empty.
     */
    private val sections = mutableListOf<Section>()
    private var fillResult = FillResult()

    private var adapter: SectionedAdapter<*>? = null

    /**
     * Count of item (non-header) child views. They hold child indices 0 until visibleCount, so it
     * must be incremented or decremented each time one is added or removed.
     */
    private var visibleCount: Int = 0
    /**
     * Adapter position of the header view fetched separately for pinning, or -1 when there is
     * none.
     */
    private var stickyHeaderPosition: Int = 0
    /**
     * Shift applied to a laid-out header view to pin it. scrollVerticallyBy removes the shift
     * before moving rows, so the section's stored bounds stay the header's unpinned place.
     */
    private var stickyHeaderOffset: Int = 0
    /**
     * Height of the most recently measured header. Upward fills use it, and getHeaderScrollOffset
     * falls back to it when the header row is not laid out.
     */
    private var lastHeaderHeight: Int = 0
    private var stickyHeaderView: View? = null

    /**
     * Last pinned section index, view and state, written by setPinnedHeader and cleared by
     * resetState and updateStickyHeader.
     */
    private var pinnedView: View? = null
    private var pinnedState: HeaderState? = null
    private var pinnedPosition: Int = -1

    /**
     * Set by scrollToPosition and read once by the next onLayoutChildren, which then clears it.
     */
    @JvmField internal var pendingPosition: Int = -1
    @JvmField internal var pendingOffset: Int = 0
    /**
     * Restored state waiting for the first full layout; onLayoutCompleted drops it after that
     * layout.
     */
    @JvmField internal var pendingSavedState: SavedState? = null

    private val anchor = AnchorPosition()

    /**
     * Items span the full width, and their height comes from their content.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(context: Context, attrs: AttributeSet): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(context, attrs)
    }

    /**
     * In the first branch, the smart cast selects the MarginLayoutParams constructor, so existing
     * margins are copied; other params keep only width and height.
     */
    override fun generateLayoutParams(layoutParams: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        return if (layoutParams is ViewGroup.MarginLayoutParams)
            RecyclerView.LayoutParams(layoutParams)
        else
            RecyclerView.LayoutParams(layoutParams)
    }

    override fun onAttachedToWindow(recyclerView: RecyclerView) {
        // A non-null adapter that is not a SectionedAdapter throws ClassCastException; null is
        // accepted.
        adapter = runCatching { recyclerView.adapter as SectionedAdapter<*>? }.getOrThrow()
    }

    /**
     * Views and section bounds belong to the old adapter's positions, so everything is dropped
     * before the next layout.
     */
    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        adapter = runCatching { newAdapter as SectionedAdapter<*>? }.getOrThrow()
        removeAllViews()
        resetState()
    }

    /**
     * Range, offset and extent are all counted in adapter positions rather than pixels, so the
     * scrollbar moves one step per row; the range is the full item count.
     */
    override fun computeVerticalScrollRange(state: RecyclerView.State): Int {
        if (visibleCount == 0 || state.itemCount == 0) {
            return 0
        }

        val startChild = getChildAt(0)
        val endChild = getChildAt(visibleCount - 1)

        return if (startChild != null && endChild != null) state.itemCount else 0
    }

    /**
     * Picks an anchor position in this priority order: a pending scrollToPosition, restored saved
     * state, position 0 if it is fully visible, and finally the anchor recorded by the last
     * updateStickyHeader.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        val adapter = this.adapter

        if (adapter == null || state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            resetState()
            return
        }

        // Pre-layout passes keep the current views and offsets; every other pass rebuilds the
        // views from the pending position or the anchor.
        if (state.isPreLayout) {
            return
        }

        var anchorPosition: Int
        var scrollOffset: Int

        if (pendingPosition >= 0) {
            anchorPosition = pendingPosition
            scrollOffset = pendingOffset
        } else {
            val savedState = pendingSavedState

            // A section index outside the adapter gives -1, which later falls back to position 0.
            // An item index outside its section falls back to index 0 of that section. A valid
            // item is asked for one index higher, so anchorItem 2 requests
            // getPositionOfItem(section, 3).
            if (savedState != null && savedState.anchorSection >= 0) {
                val section = savedState.anchorSection
                val item = savedState.anchorItem

                anchorPosition = adapter.let {
                    when {
                        section < 0 || section >= it.getSeasonCount() -> -1
                        item < 0 || item >= it.getEpisodeCount(section) -> it.getPositionOfItem(section, 0)
                        else -> it.getPositionOfItem(section, item + 1)
                    }
                }

                scrollOffset = savedState.anchorOffset
                pendingSavedState = null
            } else {
                // When position 0 is already fully visible, layout starts from the very top, but
                // scrollOffset still takes anchor.offset below.
                if (findFirstVisibleItem(true) == 0) {
                    anchorPosition = 0
                } else {
                    anchor.apply {
                        // Inside apply, section, item and offset refer to the anchor's fields. An
                        // invalid item index keeps the section but starts at its first position
                        // with no offset; an invalid section clears the anchor completely.
                        anchorPosition = if (adapter.let { it != null && section >= 0 && section < adapter.getSeasonCount() }) {
                            val itemCount = adapter!!.getEpisodeCount(section)
                            if (item < 0 || item >= itemCount) {
                                offset = 0
                                adapter!!.getSectionStartPosition(section)
                            } else {
                                adapter!!.getPositionOfItem(section, item + 1)
                            }
                        } else {
                            section = -1
                            item = 0
                            offset = 0
                            -1
                        }
                    }
                }

                scrollOffset = anchor.offset
            }
        }

        // An anchor outside the current item count, such as after the data shrinks, restarts at
        // the top. Clearing pendingPosition here also skips the header correction at the end.
        if (anchorPosition < 0 || anchorPosition >= state.itemCount) {
            pendingPosition = -1
            anchorPosition = 0
            scrollOffset = 0
        }

        // Anchor offsets are recorded as min(top - paddingTop, 0), so a positive value cannot
        // place the first row correctly; clamping it keeps the first row from starting below
        // paddingTop.
        if (scrollOffset > 0) {
            scrollOffset = 0
        }

        // All views go to scrap and all bookkeeping is cleared, so the loop below rebuilds
        // sections and visibleCount from the anchor alone.
        detachAndScrapAttachedViews(recycler)
        resetState()

        val left = paddingLeft
        val right = width - paddingRight
        val bottom = height - paddingBottom
        var offset = scrollOffset + paddingTop

        for (i in anchorPosition until state.itemCount) {
            val viewType = this.adapter?.getItemViewType(i)
            val sectionBottom: Int

            // A header goes to the end of the child list, which keeps it after the item views that
            // layoutItem inserts at visibleCount.
            if (viewType != null && viewType == 0) {
                val view = recycler.getViewForPosition(i)

                addView(view, -1)

                measureChildWithMargins(view, 0, 0)

                val height = getDecoratedMeasuredHeight(view)
                sectionBottom = offset + height

                layoutDecoratedWithMargins(view, left, offset, right, sectionBottom)
                sections += Section.Header(view, i, offset, sectionBottom)

                // Headers overlap the following item, so the offset is not advanced here.
                lastHeaderHeight = height
            } else {
                val layoutResult = layoutItem(recycler, i, offset, false)
                sectionBottom = layoutResult.height + offset
                sections += Section.Default(layoutResult.adapterPosition, offset, sectionBottom)
                offset = sectionBottom
            }

            // Stops once a row reaches past the bottom edge plus a margin. For example, with the
            // bottom at 1000, no smooth-scroll target and a last header of 100, filling stops at
            // the first row ending at 1100 or below it.
            if (sectionBottom >= bottom + getExtraScrollSpace(state) + lastHeaderHeight) {
                break
            }
        }

        // If the rows end above the bottom edge, a negative scroll pulls them down and prepends
        // earlier rows, closing the gap. For example, a last bottom of 800 with the edge at 1000
        // gives dy of -200. That call updates the sticky header itself, so only the other branch
        // calls it directly.
        if (getLastSection().bottom < bottom) {
            scrollVerticallyBy(getLastSection().bottom - bottom, recycler, state)
        } else {
            updateStickyHeader(recycler, state, false)
        }

        // After scrollToPosition, content moves down by the height of the target's header so the
        // pinned header does not cover the target. A 120-pixel header gives
        // scrollVerticallyBy(-120).
        if (pendingPosition >= 0) {
            pendingPosition = -1

            val headerScrollOffset = getHeaderScrollOffset(anchorPosition)

            if (headerScrollOffset != 0) {
                scrollVerticallyBy(-headerScrollOffset, recycler, state)
            }
        }
    }

    /**
     * Saved state applies only to the first layout after a restore; later layouts use the live
     * anchor.
     */
    override fun onLayoutCompleted(state: RecyclerView.State) {
        pendingSavedState = null
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SavedState) {
            pendingSavedState = state
            requestLayout()
        }
    }

    /**
     * If a restore is still waiting for layout, the restored anchor is saved again unchanged. With
     * no children, anchorSection -1 makes the next layout ignore the saved state.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return pendingSavedState?.let {
            SavedState(it.anchorSection, it.anchorItem, it.anchorOffset)
        } ?: SavedState().apply {
            if (childCount > 0) {
                anchorSection = anchor.section
                anchorItem = anchor.item
                anchorOffset = anchor.offset
            } else {
                anchorSection = -1
            }
        }
    }

    /**
     * Only the sign of y matters for direction: it is positive when the target comes after the
     * first visible section and negative when it comes before it.
     */
    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (childCount == 0) {
            return null
        }

        val section = getFirstVisibleSection() ?: return null

        return PointF(0F, (targetPosition - section.position).toFloat())
    }

    override fun scrollToPosition(position: Int) {
        // A position equal to itemCount passes this check; onLayoutChildren then treats it as out
        // of range and lays out from position 0.
        if (position < 0 || position > itemCount) {
            throw IndexOutOfBoundsException("adapter position out of range")
        }

        pendingPosition = position
        pendingOffset = 0
        // Disables any restored anchor so it cannot override the requested position in the coming
        // layout.
        pendingSavedState?.anchorSection = -1
        requestLayout()
    }

    /**
     * Positive dy moves content up toward later positions. The return value can be smaller than dy
     * at either end of the data, which tells RecyclerView an edge was reached.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }

        val start = paddingTop
        val end = height - paddingBottom
        var consumed = 0
        val scrollingUp = dy >= 0
        val stickyIndex = findStickyHeaderSectionIndex()

        // Undoes the pin shift on the sticky header before rows move; updateStickyHeader reapplies
        // a fresh shift at the end.
        if (stickyIndex != -1) {
            val stickyHeader = sections[stickyIndex]

            if (stickyHeader is Section.Header) {
                stickyHeader.view?.offsetTopAndBottom(-stickyHeaderOffset)
            }
        }

        if (scrollingUp) {
            // Each pass moves rows by the smaller of the remaining dy and how far the last row
            // extends past the bottom edge, then appends the next position. For example, with dy
            // 300 and the last row 100 below the edge, it moves -100, consumed becomes 100, one
            // row is appended, and the loop runs again.
            while (consumed < dy) {
                val lastSection = getLastSection()
                val overScroll = max(lastSection.bottom - end, 0)
                val available = -min(overScroll, dy - consumed)

                offsetSections(available)

                consumed -= available

                val lastPosition = lastSection.position
                val nextPosition = lastPosition + 1

                if (consumed >= dy || nextPosition >= state.itemCount) {
                    break
                }

                val toAdd = adapter?.getItemViewType(nextPosition)

                // An item after a header starts at the header's top because headers overlap the
                // first item below them; otherwise it starts at the previous row's bottom.
                if (toAdd == null || toAdd != 0) {
                    val top =
                            if (lastSection is Section.Header) {
                                lastSection.top
                            } else {
                                lastSection.bottom
                            }
                    fillSection(recycler, false, nextPosition, top)
                } else {
                    // For a new header, the lowest header view on screen is found; the new header
                    // starts at the larger of that header's bottom and the last row's bottom.
                    val headerSection = findHeaderSection(findHeaderPositionInDirection(0))

                    if (headerSection === lastSection) {
                        fillSection(recycler, false, nextPosition, lastSection.top)
                    } else {
                        fillSection(recycler, false, nextPosition,
                                        if (headerSection == null || (headerSection.bottom <= lastSection
                                                                        .bottom)) lastSection.bottom else headerSection.bottom)
                        // When the previous row was itself a header, the rows after the new header
                        // are filled in the same pass, one for each index from 1 to the episode
                        // count of the previous header's section.
                        if (lastSection is Section.Header) {
                            val section = adapter?.getSectionIndex(lastSection.position) ?: 0
                            val count = adapter?.getEpisodeCount(section) ?: 0
                            var index = 1
                            while (index <= count) {
                                val offset = if (index == 1) {
                                    if (headerSection == null || (headerSection.bottom <= lastSection.bottom)) lastSection.bottom
                                    else
                                        headerSection.bottom
                                } else {
                                    lastSection.bottom
                                }
                                fillSection(recycler, false, nextPosition + index, offset)

                                if (index == count) {
                                    break
                                }

                                index++
                            }
                        }
                    }
                }
            }
        } else {
            // Mirrors the loop above: each pass moves rows down by the smaller of the remaining
            // distance and how far the first row starts above paddingTop, then prepends the
            // previous position. For example, with dy -250 and the first row 100 above the edge,
            // it moves 100, consumed becomes -100, and one row is prepended.
            while (consumed > dy) {
                val firstSection = getFirstSection()
                val distanceNeededToScroll = -firstSection.top + start
                val overScroll = max(distanceNeededToScroll, 0)
                val available = min(overScroll, consumed - dy)

                offsetSections(available)

                consumed -= available

                val firstPosition = firstSection.position
                val nextPosition = firstPosition - 1

                if (consumed <= dy || nextPosition >= state.itemCount || nextPosition < 0) {
                    break
                }

                val toAdd = adapter?.getItemViewType(nextPosition)

                if (toAdd == null || toAdd != 0) {
                    fillSection(recycler, true, nextPosition, firstSection.top)
                } else {
                    // A prepended header ends lastHeaderHeight below the first row's top, so it
                    // overlaps that row the same way headers do during forward layout.
                    fillSection(recycler, true, nextPosition, firstSection.top + lastHeaderHeight)
                }
            }
        }

        // The flag is true for a negative dy, which makes updateStickyHeader trim rows from the
        // bottom; otherwise it trims from the top.
        updateStickyHeader(recycler, state, !scrollingUp)

        return consumed
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    /**
     * Returns 0 while the first row starts at or below paddingTop. Otherwise it returns the
     * smaller adapter position of the first and last item children.
     */
    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (visibleCount == 0 || state.itemCount == 0) {
            return 0
        }

        val startChild = getChildAt(0)
        val stopChild = getChildAt(visibleCount - 1)

        if (startChild != null && stopChild != null) {
            val start = paddingTop
            val end = Math.max(-getFirstSection().top + start, 0)

            return if (end == 0) 0 else Math.max(0, min(getPosition(startChild), getPosition(stopChild)))
        }

        return 0
    }

    /**
     * Number of positions spanned by the first and last item children, inclusive: children at 10
     * and 17 give 8.
     */
    override fun computeVerticalScrollExtent(state: RecyclerView.State): Int {
        if (visibleCount == 0 || state.itemCount == 0) {
            return 0
        }

        val startChild = getChildAt(0)
        val stopChild = getChildAt(visibleCount - 1)

        if (startChild != null && stopChild != null) {
            return abs(getPosition(startChild) - getPosition(stopChild)) + 1
        }

        return 0
    }

    /**
     * A linear scan that returns null when that header row is not laid out at the moment.
     */
    private fun findHeaderSection(position: Int): Section? {
        return sections
                .asSequence()
                .filterIsInstance(Section.Header::class.java)
                .firstOrNull { it.position == position }
    }

    /**
     * Moves the stored bounds and every child view by the same amount, including a separately
     * fetched sticky header, which updateStickyHeader lays out again afterward.
     */
    private fun offsetSections(offset: Int) {
        for (section in sections) {
            section.top += offset
            section.bottom += offset
        }

        offsetChildrenVertical(offset)
    }

    private fun getFirstSection(): Section {
        return sections[0]
    }

    private fun getLastSection(): Section {
        return sections[sections.size - 1]
    }

    /**
     * Runs in three steps: trim rows that have left the screen from one end, pin the current
     * section's header, then record the anchor from the first visible row.
     */
    private fun updateStickyHeader(recycler: RecyclerView.Recycler, state: RecyclerView.State, scrollingUp: Boolean) {
        if (!sections.isEmpty()) {
            val start = paddingTop
            val end = height - paddingBottom

            if (scrollingUp) {
                var lastSection = getLastSection()

                // Header rows are removed from the end of the child list and item rows from the
                // last item slot, keeping the items-then-headers order and visibleCount correct.
                while (lastSection.bottom < start || lastSection.top > end + getExtraScrollSpace(state)) {
                    if (lastSection is Section.Header) {
                        removeAndRecycleViewAt(childCount - 1, recycler)
                    } else {
                        removeAndRecycleViewAt(visibleCount - 1, recycler)
                        visibleCount--
                    }

                    sections.removeAt(sections.size - 1)

                    lastSection = getLastSection()
                }
            } else {
                var firstSection = getFirstSection()

                // At the top, a header row is removed from the first header slot and an item from
                // child 0.
                while (firstSection.bottom < start - getExtraScrollSpace(state) || firstSection.top > end) {
                    if (firstSection is Section.Header) {
                        removeAndRecycleViewAt(visibleCount, recycler)
                    } else {
                        removeAndRecycleViewAt(0, recycler)
                        visibleCount--
                    }

                    sections.removeAt(0)

                    firstSection = getFirstSection()
                }
            }
        }

        if (childCount > 0) {
            val stickyIndex = findStickyHeaderSectionIndex()
            val top = paddingTop
            val left = paddingLeft
            val right = width - paddingRight

            // If a header row is laid out at or before the first visible row, that view is shifted
            // into place. Otherwise a separate view for the section's start position is fetched
            // and pinned.
            if (stickyIndex != -1) {
                recycleStickyHeader(recycler)

                val stickyHeader = sections[stickyIndex]
                val sectionIndex = adapter?.getSectionIndex(stickyHeader.position) ?: 0
                val nextHeader = sections.asSequence().drop(stickyIndex + 1).filterIsInstance(
                        Section.Header::class.java).firstOrNull()

                var translation = 0

                if (nextHeader != null) {
                    val height = stickyHeader.bottom - stickyHeader.top

                    // Measures how far the next header pushes the pinned one up, clamped between 0
                    // and the header height. With a height of 100 and top 0, a next header at 60
                    // gives 40, at 150 gives 0, and at -20 gives 100.
                    translation =
                            min(max(top - nextHeader.top, -height) + height, height)
                }

                // The shift needed to move the header's top to top minus translation: a header at
                // -300 with translation 40 is shifted by 260, which lands it at -40.
                stickyHeaderOffset = top - stickyHeader.top - translation

                if (stickyHeader is Section.Header) {
                    val view = stickyHeader.view

                    if (view != null) {
                        view.offsetTopAndBottom(stickyHeaderOffset)
                        setPinnedHeader(sectionIndex,
                                                    view,
                                                    if (translation == 0) HeaderState.STICKY else HeaderState.PUSHED,
                                                    translation)
                    }
                }
            } else {
                val visibleSection: Section? = getFirstVisibleSection()

                if (visibleSection != null) {
                    val sectionIndex = adapter?.getSectionIndex(visibleSection.position) ?: 0
                    val position = adapter?.getSectionStartPosition(sectionIndex) ?: 0

                    // The fetched view is reused while the section is unchanged. It is inserted at
                    // visibleCount, after all item views, so it is drawn above them.
                    if (stickyHeaderView == null || stickyHeaderPosition != position) {
                        recycleStickyHeader(recycler)

                        val view = recycler.getViewForPosition(position)
                        addView(view, visibleCount)

                        measureChildWithMargins(view, 0, 0)

                        stickyHeaderView = view
                        stickyHeaderPosition = position
                    }

                    val stickyHeaderView = stickyHeaderView

                    if (stickyHeaderView != null) {
                        val stickyHeaderHeight = getDecoratedMeasuredHeight(stickyHeaderView)
                        // Counts the header children. When there is more than one, the child at
                        // visibleCount + 1 is taken as the next header that can push this one up.
                        val nextView = childCount - visibleCount

                        var translation = 0

                        if (nextView > 1) {
                            val firstChild = getChildAt(visibleCount + 1)
                            val top2 = firstChild?.let { getDecoratedTop(it) } ?: 0
                            val height = max(0, stickyHeaderHeight)

                            // With a height of 100 and top 0, a next header at 30 gives a
                            // translation of 70, and one at 150 or lower gives 0.
                            translation = height + max(top - top2, -height)
                        }

                        layoutDecoratedWithMargins(stickyHeaderView,
                                                   left,
                                                   top - translation,
                                                   right,
                                                   top + stickyHeaderHeight - translation)
                        setPinnedHeader(sectionIndex,
                                                    stickyHeaderView,
                                                    if (translation == 0) HeaderState.STICKY else HeaderState.PUSHED,
                                                    translation)
                    }
                } else if (pinnedPosition != -1) {
                    pinnedPosition = -1
                    pinnedView = null
                    pinnedState = HeaderState.NORMAL
                }
            }
        }

        if (childCount == 0) {
            anchor.section = -1
            anchor.item = 0
            anchor.offset = 0
        }

        // Records the anchor for the next layout and for saved state. A first visible row starting
        // 40 pixels above paddingTop stores offset -40; a row starting below paddingTop stores 0.
        val visibleSection: Section? = getFirstVisibleSection()

        if (visibleSection != null && adapter != null) {
            anchor.section = adapter!!.getSectionIndex(visibleSection.position)
            anchor.item = adapter?.getItemIndexInSection(anchor.section, visibleSection.position) ?: -1
            anchor.offset = min(visibleSection.top - paddingTop, 0)
        }
    }

    /**
     * Sets the layout width to the RecyclerView's full width before measuring.
     */
    private fun letViewHoldWidth(view: View, section: Int) {
        val params = view.layoutParams

        params.width = width

        view.layoutParams = params
    }

    /**
     * Recycled views keep their previous padding, so every branch sets all four sides. A section
     * with only one item gets both the bottom spacing and, when it has a header, the top spacing.
     * Otherwise the last item gets the bottom spacing, the first item of a headed section gets the
     * top spacing, and any other item gets none.
     */
    private fun setViewProperPadding(view: View, section: Int, itemCount: Int, isLastItem: Boolean, isFirstItem: Boolean) {
        if (itemCount == 1) {
            if (adapter?.hasHeader(section) == true) {
                view.setPadding(0, (0 + sectionTopSpacing), 0, sectionBottomSpacing)
            } else {
                view.setPadding(0, 0, 0, sectionBottomSpacing)
            }
        } else {
            if (isLastItem) {
                view.setPadding(0, 0, 0, sectionBottomSpacing)
            } else {
                if (isFirstItem && adapter?.hasHeader(section) == true) {
                    view.setPadding(0, (0 + sectionTopSpacing), 0, 0)
                } else {
                    view.setPadding(0, 0, 0, 0)
                }
            }
        }
    }

    /**
     * With headerAtZero true, the item is inserted at child 0 and laid out so that it ends at top,
     * which is used when prepending. Otherwise it goes to the last item slot and starts at top.
     * The shared fillResult is returned.
     */
    private fun layoutItem(recycler: RecyclerView.Recycler, position: Int, top: Int, headerAtZero: Boolean): FillResult {
        val section = adapter?.getSectionIndex(position) ?: 0
        val item = adapter?.getItemIndexInSection(section, position) ?: -1
        val itemCount = adapter?.getEpisodeCount(section) ?: 0

        val view = recycler.getViewForPosition(position)

        val isLastItem = item == itemCount - 1
        val isFirstItem = item == 0

        setViewProperPadding(view, section, itemCount, isLastItem, isFirstItem)
        letViewHoldWidth(view, section)

        addView(view, if (headerAtZero) 0 else visibleCount)
        visibleCount++

        measureChildWithMargins(view, 0, 0)

        // RecyclerView.LayoutParams extends MarginLayoutParams, so the cast holds for the params
        // this manager creates.
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        val width = getDecoratedMeasuredWidth(view)
        val height = getDecoratedMeasuredHeight(view)

        val left = paddingLeft + layoutParams.leftMargin

        // For example, prepending at top 500 with a measured height of 120 occupies 380 to 500.
        layoutDecoratedWithMargins(view, left, if (headerAtZero) top - height else top, left + width, if (headerAtZero) top else top + height)

        fillResult.adapterPosition = position
        fillResult.height = height

        return fillResult
    }

    /**
     * Returns the height of the header that would cover the given item when pinned, or 0 when the
     * position does not map to an item in a section. The separately fetched sticky view is
     * preferred, then the laid-out header row, then lastHeaderHeight.
     */
    internal fun getHeaderScrollOffset(position: Int): Int {
        val adapter = adapter ?: return 0
        val section = adapter.getSectionIndex(position)

        if (section < 0 || adapter.getItemIndexInSection(section, position) < 0) {
            return 0
        }

        val stickyView = stickyHeaderView
        val sectionPosition = adapter.getSectionStartPosition(section)

        return if (stickyView != null && sectionPosition == stickyHeaderPosition) {
            max(0, getDecoratedMeasuredHeight(stickyView))
        } else {
            findHeaderSection(sectionPosition).let {
                it?.bottom?.minus(it.top) ?: lastHeaderHeight
            }
        }
    }

    // Direction 1 searches the item views, 0 the header views placed after them.
    internal fun findHeaderPositionInDirection(direction: Int): Int {
        // Because && binds tighter than ||, this returns NO_POSITION for direction 1 with no item
        // views, or for direction 0 with no header views.
        if (direction == 1 && visibleCount <= 0 || direction == 0 && visibleCount >= childCount) {
            return RecyclerView.NO_POSITION
        }

        // Scans its range from the highest child index down and returns the first child whose top
        // is above the bottom edge.
        var child = if (direction == 1) visibleCount - 1 else childCount - 1
        val stop = if (direction == 1) 0 else visibleCount
        val end = height - paddingBottom

        while (child >= stop) {
            val view = getChildAt(child--)

            if (view != null && getDecoratedTop(view) < end) {
                return getPosition(view)
            }
        }

        return RecyclerView.NO_POSITION
    }

    private fun setPinnedHeader(position: Int, view: View, state: HeaderState, offset: Int) {
        if (pinnedPosition != -1 && position != pinnedPosition && pinnedPosition != -1) {
            pinnedPosition = -1
            pinnedState = HeaderState.NORMAL
            pinnedView = null
        }

        if (pinnedPosition == position && pinnedState == state) {
            val childState = HeaderState.PUSHED
        }

        // Every call ends by overwriting the record with the given section, view and state.
        pinnedPosition = position
        pinnedView = view
        pinnedState = state
    }

    /**
     * Only the separately fetched header is handled here; position -1 forces the next
     * updateStickyHeader to fetch a new one.
     */
    private fun recycleStickyHeader(recycler: RecyclerView.Recycler) {
        val view = stickyHeaderView ?: return

        removeAndRecycleView(view, recycler)
        stickyHeaderView = null
        stickyHeaderPosition = -1
    }

    /**
     * Walks item children in child order, which is top-down. With fully set, a child counts only
     * if its top is at or below paddingTop plus its header height: with paddingTop 0 and a
     * 100-pixel header, a child at 80 is skipped and one at 120 is returned. Without it, the
     * bottom is compared instead. An out-of-range position stops the walk with -1.
     */
    fun findFirstVisibleItem(fully: Boolean): Int {
        val start = paddingTop

        if (visibleCount > 0) {
            var position = 0

            do {
                val child = getChildAt(position++)

                if (child != null) {
                    val adapterPosition = getPosition(child)

                    if (adapterPosition >= 0 && adapterPosition < itemCount) {
                        val offset = getHeaderScrollOffset(adapterPosition)
                        val top = getDecoratedTop(child)
                        val bottom = getDecoratedBottom(child)

                        if (fully) {
                            if (top >= start + offset) {
                                return adapterPosition
                            }
                        } else if (bottom >= start + offset) {
                            return adapterPosition
                        }
                    } else {
                        return -1
                    }
                }
            } while (position < visibleCount)
        }

        return -1
    }

    /**
     * Walks rows top-down, remembering the latest header, and returns that header's index at the
     * first row ending below -sectionBottomSpacing. It returns -1 when no header comes at or
     * before that row.
     */
    private fun findStickyHeaderSectionIndex(): Int {
        var stickyHeaderIndex = -1
        val start = -sectionBottomSpacing

        for ((index, section) in sections.withIndex()) {
            if (section is Section.Header) {
                stickyHeaderIndex = index
            }

            if (section.bottom > start) {
                return stickyHeaderIndex
            }
        }

        return -1
    }

    /**
     * Uses the same cut-off, so a row still counts as visible until its bottom passes more than
     * one section spacing above 0.
     */
    private fun getFirstVisibleSection(): Section? {
        return sections.firstOrNull { it.bottom > -sectionBottomSpacing }
    }

    /**
     * Appends a row that starts at top, or with headerAtZero prepends one that ends at top, and
     * keeps sections in order.
     */
    private fun fillSection(recycler: RecyclerView.Recycler, headerAtZero: Boolean, position: Int, top: Int) {
        if (adapter == null) {
            return
        }

        val left = paddingLeft
        val right = width - paddingRight

        // When the header row coming back on screen is the one shown as the separate sticky view,
        // that view is recycled first so the same position is not attached twice.
        if (headerAtZero && stickyHeaderView != null && position == stickyHeaderPosition) {
            recycleStickyHeader(recycler)
        }

        val toAdd = adapter?.getItemViewType(position)

        if (toAdd == null || toAdd != 0) {
            val layout = layoutItem(recycler, position, top, headerAtZero)

            if (headerAtZero) {
                sections.addAtTop(Section.Default(layout.adapterPosition, top - layout.height, top))
            } else {
                sections += Section.Default(layout.adapterPosition, top, top + layout.height)
            }
        } else {
            val headerView = recycler.getViewForPosition(position)

            if (headerAtZero) {
                // A prepended header goes to the first header slot and an appended one to the end,
                // so header views always stay after the item views.
                addView(headerView, visibleCount)
            } else {
                addView(headerView, -1)
            }

            measureChildWithMargins(headerView, 0, 0)

            val height = getDecoratedMeasuredHeight(headerView)

            if (headerAtZero) {
                layoutDecoratedWithMargins(headerView, left, top - height, right, top)
                sections.addAtTop(Section.Header(headerView, position, top - height, top))
            } else {
                layoutDecoratedWithMargins(headerView, left, top, right, top + height)
                sections += Section.Header(headerView, position, top, top + height)
            }

            lastHeaderHeight = height
        }
    }

    private fun MutableList<Section>.addAtTop(section: Section) {
        add(0, section)
    }

    /**
     * Clears only the bookkeeping; callers remove or scrap views first. The anchor and pending
     * fields are kept so the next layout can restore from them.
     */
    private fun resetState() {
        stickyHeaderPosition = -1
        stickyHeaderOffset = 0
        stickyHeaderView = null
        visibleCount = 0
        lastHeaderHeight = 0
        sections.clear()

        if (pinnedPosition != -1) {
            pinnedPosition = -1
            pinnedState = HeaderState.NORMAL
            pinnedView = null
        }
    }

    /**
     * While a smooth scroll has a target, an extra screen height of rows is laid out and kept so
     * the scroller can reach the target view.
     */
    private fun getExtraScrollSpace(state: RecyclerView.State): Int {
        return if (state.targetScrollPosition != -1) height else 0
    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)

        if (childCount > 0) {
            // Reports the first fully visible item and the last item child whose top is above the
            // bottom edge.
            event.fromIndex = findFirstVisibleItem(true)
            event.toIndex = findHeaderPositionInDirection(1)
        }
    }

    /**
     * Fields are written and read in the same order. anchorSection -1 means there is no anchor to
     * restore.
     */
    internal data class SavedState(
            @JvmField var anchorSection: Int = 0,
            var anchorItem: Int = 0,
            var anchorOffset: Int = 0
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(anchorSection)
            out.writeInt(anchorItem)
            out.writeInt(anchorOffset)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    // Kotlin evaluates arguments left to right, so the three reads match the order
                    // used in writeToParcel.
                    return SavedState(parcel.readInt(), parcel.readInt(), parcel.readInt())
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
