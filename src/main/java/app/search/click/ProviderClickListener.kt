/*
 * Handles taps on a provider search result whose ContentItem sits in the view's tag. After hiding
 * the keyboard, it acts only when the view's context is a MediaItem2. Linear content changes the
 * query to the item id and is tracked under TV Guide. Anything else is opened as a providers-type
 * SearchItem. Either way, the id is saved as a recent search.
 */
package app.search.click

import android.view.View
import app.search2.SearchActionHandler
import app.search3.RecentSearchTracker
import app.tracking.TrackingReporter
import app.util.hideKeyboardFromActivity
import com.ralrevex.orionandroid.model.belridor.SearchItem
import com.ralrevex.orionandroid.model.belridor.SearchTypeV2
import com.ralrevex.orionandroid.model.model.ContentType
import replay.model.ContentItem
import tracking.TrackingHelper
import widget.listeners.MediaItem2

internal class ProviderClickListener(
        private val tracker: TrackingReporter,
        private val belriDorNavigator: SearchActionHandler) : View.OnClickListener {

    override fun onClick(view: View) {
        hideKeyboardFromActivity(view)
        // A tag that is not a ContentItem makes this cast throw.
        val item = view.tag as ContentItem
        val id = item.id
        val context = view.context

        if (context is MediaItem2) {
            if (ContentType.LINEAR.value() == item.type) {
                belriDorNavigator.onQueryChanged(context, item.id)
                TrackingHelper.trackCategories(tracker, "TV", "TV Guide")
            } else {
                belriDorNavigator.onResultSelected(context, SearchItem(item.id, item.title, SearchTypeV2.providers.name,
                        "", item.type, item.stationLogoUrl, item.providerTitlecardUrl))
            }
            RecentSearchTracker().saveRecentSearch(id, SearchTypeV2.providers.name)
        }
    }
}
