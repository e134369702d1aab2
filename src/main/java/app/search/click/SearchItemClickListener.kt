/*
 * Routes taps on a SearchItem taken from the view's tag by its type name. solroLin items are
 * previewed, and tvPrograms open the search page with the episode match id. Providers either
 * change the query, for linear items tracked under TV Guide, or are selected. Routing needs a
 * MediaItem2 context.
 */
package app.search.click

import android.view.View
import app.search2.SearchActionHandler
import app.search3.RecentSearchTracker
import app.tracking.TrackingReporter
import com.ralrevex.orionandroid.model.belridor.SearchItem
import com.ralrevex.orionandroid.model.belridor.SearchTypeV2
import tracking.TrackingHelper
import widget.listeners.MediaItem2

internal class SearchItemClickListener(
        private val tracker: TrackingReporter,
        private val belriDorNavigator: SearchActionHandler) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = view.context
        val item = view.tag as SearchItem
        val id = item.id
        val type = item.type

        if (context is MediaItem2) {
            // A type matching none of the three names does nothing here, but the search is still
            // recorded below.
            when (type) {
                SearchTypeV2.solroLin.name -> belriDorNavigator.onResultPreviewed(context, item)
                SearchTypeV2.tvPrograms.name -> belriDorNavigator.openSearchPage(context, item.id, item.episodeMatchId)
                SearchTypeV2.providers.name -> if (item.isLinear) {
                    // A linear provider without an id is neither navigated to nor tracked.
                    if (id != null) {
                        belriDorNavigator.onQueryChanged(context, id)
                        TrackingHelper.trackCategories(tracker, "TV", "TV Guide")
                    }
                } else {
                    belriDorNavigator.onResultSelected(context, item)
                }
            }
        }

        // Runs even when the context is not a MediaItem2, so the id, which may be null, is saved
        // regardless.
        RecentSearchTracker().saveRecentSearch(id, type)
    }

}
