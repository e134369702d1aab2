/*
 * Supplies the footer row of a paginated list. The adapter lazily creates one FooterController,
 * whose view holders show or hide the footerProgress view according to the PaginationState they
 * are bound with. A holder hides the progress view when it is created. Each bind sets the view's
 * visibility and then attaches a new AccessibilityDelegate to it.
 */
package app.accessibility2

import android.view.View
import android.view.ViewGroup
import app.fragment.AppUtilsKt
import com.ralrevex.orionandroid.R
import app.paging.PaginatedListAdapter
import app.paging.PaginationState

abstract class PaginationFooter(val footerType: Int) : PaginatedListAdapter() {

    /**
     * Public and mutable. getPaginationSection returns whatever is stored here and creates a
     * FooterController only while it is null, so later calls share one instance.
     */
    var footerController: PaginatedListAdapter.PaginationAdapter<*>? = null

    override fun getPaginationSection(): PaginatedListAdapter.PaginationAdapter<*> {
        if (footerController == null) {
            footerController = FooterController()
        }
        return footerController!!
    }

    inner class FooterController : PaginatedListAdapter.PaginationAdapter<FooterController.FooterViewHolder>() {

        override fun createPaginationViewHolder(parent: ViewGroup, paginationCallback: PaginatedListAdapter.PaginationCallback?): FooterViewHolder {
            return FooterViewHolder(parent)
        }

        /**
         * The inflated layout must contain R.id.footerProgress, because both init and bind look it
         * up on itemView and use it without a null check.
         */
        inner class FooterViewHolder(parent: ViewGroup) : PaginatedListAdapter.PaginationViewHolder(parent, footerType) {
            val footerView: View = itemView

            init {
                val footerProgress = footerView.findViewById<View>(R.id.footerProgress)
                if (footerProgress.visibility != View.GONE) {
                    footerProgress.visibility = View.GONE
                }
            }

            override fun bind(state: PaginationState) {
                // Matches on the ordinal rather than on named constants, so reordering
                // PaginationState entries changes which state shows the progress. Ordinals 0 and 2
                // hide it, 1 shows it, and any other ordinal leaves it as it was.
                when (state.ordinal) {
                    0 -> {
                        val footerProgress = footerView.findViewById<View>(R.id.footerProgress)
                        if (footerProgress.visibility != View.GONE) {
                            footerProgress.visibility = View.GONE
                        }
                    }
                    1 -> {
                        val footerProgress2 = footerView.findViewById<View>(R.id.footerProgress)
                        if (footerProgress2.visibility != View.VISIBLE) {
                            footerProgress2.visibility = View.VISIBLE
                        }
                    }
                    2 -> {
                        val footerProgress3 = footerView.findViewById<View>(R.id.footerProgress)
                        if (footerProgress3.visibility != View.GONE) {
                            footerProgress3.visibility = View.GONE
                        }
                    }
                }

                // Runs after every bind, whatever the state, with a fresh delegate each time.
                AppUtilsKt.applyAccessibilityDelegate(footerView.findViewById(R.id.footerProgress), AccessibilityDelegate())
            }
        }
    }
}
