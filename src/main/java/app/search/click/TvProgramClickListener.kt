/*
 * Handles taps on a ReplayCatalogItem search result. It hides the keyboard and tracks a
 * Search/Titlecard event. It stores the title and episode title joined by "/" as the shared detail
 * and logs a learn event with the episode id and item id. Then it opens the search page for the
 * item and episode and saves a tvPrograms recent search.
 */
package app.search.click

import android.view.View
import app.query.util.StringUtils
import app.search2.SearchActionHandler
import app.search3.RecentSearchTracker
import app.shared.SharedHolder
import app.tracking.TrackingReporter
import app.util.hideKeyboardFromActivity
import com.ralrevex.orionandroid.model.belridor.SearchTypeV2
import learning.LearnEventSink
import replay.model.ReplayCatalogItem
import tracking.TrackingHelper

internal class TvProgramClickListener(
        private val tracker: TrackingReporter,
        private val learnEventSender: LearnEventSink,
        private val belriDorNavigator: SearchActionHandler) : View.OnClickListener {

    override fun onClick(view: View) {
        hideKeyboardFromActivity(view)
        val context = view.context
        val item = view.tag as ReplayCatalogItem
        val id = item.id
        TrackingHelper.trackCategories(tracker, "Search", "Titlecard")
        val episodeId = item.episodeId
        SharedHolder.sharedInstance.detail = StringUtils.joinNonEmpty("/", true, item.title, item.episodeTitle)
        learnEventSender.logEvent(episodeId, id, 12)
        // No MediaItem2 check guards this call; the view's context is passed as is.
        belriDorNavigator.openSearchPage(context, item.id, item.episodeId)
        RecentSearchTracker().saveRecentSearch(id, SearchTypeV2.tvPrograms.name)
    }
}
