/*
 * Adds horizontal spacing between items and vertical spacing above and below each one, leaving no
 * side gap at the first and last items.
 */
package app.ui.spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Both sides of each inner item get the horizontal spacing, so neighbours end up 2 ×
 * horizontalSpacing apart.
 */
class SpacingItemDecoration(val horizontalSpacing: Int, val verticalSpacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutParam = view.layoutParams as RecyclerView.LayoutParams
        // The adapter position may be NO_POSITION (-1) for a removed view, which matches neither
        // edge test.
        val position = layoutParam.viewAdapterPosition
        val lastIndex = state.itemCount - 1

        outRect.run {
            right = horizontalSpacing
            left = horizontalSpacing

            // no horizontal spacing at the outer edges of the list
            if (position == 0) {
                left = 0
            }
            // With 3 items, item 0 gets left 0 and item 2 gets right 0. With a single item, both
            // sides are 0.
            if (position == lastIndex) {
                right = 0
            }
            // Vertical spacing applies to every item, including the ones at the edges.
            bottom = verticalSpacing
            top = verticalSpacing
        }
    }
}
