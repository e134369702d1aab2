/*
 * Handles taps on a ProgramItem search result. It hides the keyboard and tracks a Search/Titlecard
 * event. It stores the title and secondary title joined by "/" as the shared detail. It sends a
 * learn event stamped with the server clock's current time. Only with a MediaItem2 context is the
 * item previewed as a solroLin SearchItem carrying its episode id and box art; the recent search
 * is saved either way.
 */
package app.search.click

import android.view.View
import app.query.util.StringUtils
import app.search2.SearchActionHandler
import app.search3.RecentSearchTracker
import app.shared.SharedHolder
import app.tracking.TrackingReporter
import app.util.hideKeyboardFromActivity
import com.ralrevex.orionandroid.model.learnevent.LearnEventModel
import com.ralrevex.orionandroid.model.belridor.SearchItem
import com.ralrevex.orionandroid.model.belridor.SearchTypeV2
import learning.LearnEventSink
import replay.model.ProgramItem
import time.ClockService
import tracking.TrackingHelper
import widget.listeners.MediaItem2

internal class SolroLinClickListener(
        private val tracker: TrackingReporter,
        private val learnEventSender: LearnEventSink,
        private val serverTime: ClockService,
        private val belriDorNavigator: SearchActionHandler) : View.OnClickListener {

    override fun onClick(view: View) {
        hideKeyboardFromActivity(view)
        val context = view.context
        val programItem = view.tag as ProgramItem
        val id = programItem.getId()
        TrackingHelper.trackCategories(tracker, "Search", "Titlecard")
        SharedHolder.sharedInstance.detail = StringUtils.joinNonEmpty("/", true, programItem.title, programItem.secondaryTitle)
        val time = serverTime.currentTime
        // Apart from the item id and the current time, the arguments are the same on every tap.
        learnEventSender.onLearnEvent(LearnEventModel(12, "2", time, id, 3))

        if (context is MediaItem2) {
            belriDorNavigator.onResultPreviewed(context, SearchItem(programItem.getId(), programItem.getTitle(), SearchTypeV2.solroLin.name, programItem.getEpisodeId(),
                    programItem.getType(), programItem.getBoxArtUrl(), null))
        }

        RecentSearchTracker().saveRecentSearch(id, SearchTypeV2.solroLin.name)
    }

}
