/*
 * Adjusts accessibility events for the episodes list. When an episode gains accessibility focus,
 * the list scrolls to it. Events it initializes carry no item count or index range.
 */
package app.episodes2

import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accessibility3.RecyclerAccessibilityDelegate

/**
 * A delegate that changes the way focused items are notified:
 *  - the focused episode is scrolled into view
 *  - the item index is not announced
 */
class EpisodesAccessibilityDelegate(
    private val episodes: ProviderSpecificCytaDexDialog,
    view: RecyclerView
) : RecyclerAccessibilityDelegate(view) {

    override fun onRequestSendAccessibilityEvent(
        host: ViewGroup?,
        child: View?,
        event: AccessibilityEvent?
    ): Boolean {
        if (event != null && event.eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            // A null child falls back to position 0.
            val position = if (child == null) 0 else episodes.episodesRecycler.getChildAdapterPosition(child)
            // The offset is the child's own height, so a 120px row is placed 120px below the
            // list's top edge.
            val offset = child?.measuredHeight ?: 0
            (episodes.episodesRecycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, offset)
        }
        return super.onRequestSendAccessibilityEvent(host, child, event)
    }

    override fun onInitializeAccessibilityEvent(host: View?, event: AccessibilityEvent?) {
        super.onInitializeAccessibilityEvent(host, event)
        // Zeroing after super overwrites the values super set, so no position within the list is
        // reported.
        event?.itemCount = 0
        event?.fromIndex = 0
        event?.toIndex = 0
    }
}
