/*
 * Implements DiscoveryEvents by writing into the single shared TrackingPage in
 * SharedHolder.sharedInstance and, for title card openings, reporting through the injected
 * TrackingReporter. Because the page is global, each call changes state that every other user of
 * that instance sees. setParams records history with pushToHistory, and clear calls goBack.
 */
package tracking.discovery;

import app.shared.SharedHolder;
import app.tracking.TrackingReporter;
import app.tracking3.TrackingPage;
import app.tracking4.PromotionTrackingBundle;
import app.tracking6.FragmentOpeningTrackingParams;
import app.tracking6.TitleCardOpeningTrackingParams;

import kotlin.jvm.internal.Intrinsics;

public final class DiscoveryEventTracker implements DiscoveryEvents {
    public final TrackingReporter tracker;

    public DiscoveryEventTracker(TrackingReporter appTracker) {
        Intrinsics.checkNotNullParameter(appTracker, "appTracker");
        this.tracker = appTracker;
    }

    @Override
    public void setSorting(String sorting) {
        Intrinsics.checkNotNullParameter(sorting, "sorting");
        SharedHolder.sharedInstance.itemId = sorting;
    }

    @Override
    public void setParams(FragmentOpeningTrackingParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        TrackingPage sec = SharedHolder.sharedInstance;
        String fragmentName = params.category3;
        // A null or empty category3 keeps the page's current value, which the Feed check below
        // then uses.
        if (!((fragmentName == null) || (fragmentName.length()== 0))) {
            sec.category3 = fragmentName;
            sec.pushToHistory();
        }
        Object categoryTwoObject = "Discovery";
        // Checked after the update above, so params with category3 Feed on a page whose category2
        // is Discovery push history twice: once for the category, then with genre and sorting.
        if (Intrinsics.areEqual(sec.category2, categoryTwoObject) &&
                Intrinsics.areEqual(sec.category3, "Feed")) {
            sec.sectionId = params.genreTitle;
            sec.itemId = params.sorting;
            sec.pushToHistory();
        }
    }

    @Override
    public void setGenreTitle(String genre) {
        Intrinsics.checkNotNullParameter(genre, "genreTitle");
        SharedHolder.sharedInstance.sectionId = genre;
    }

    @Override
    public void sendEvent(TitleCardOpeningTrackingParams eventParams) {
        Intrinsics.checkNotNullParameter(eventParams, "params");
        SharedHolder.sharedInstance.detail = eventParams.assetTitle;
        // Only the section identifier, feed id, asset position and asset id are filled in; the
        // other slots are null.
        tracker.reportVideoQuality(new PromotionTrackingBundle(eventParams.sectionIdentifier,
                eventParams.feedId, eventParams.assetPosition,
                eventParams.assetId, null, null, null, null,
                null, null, null, 2032));
    }

    @Override
    public void clear() {
        TrackingPage sec = SharedHolder.sharedInstance;
        CharSequence category = sec.category3;
        // Skips goBack when category3 is null or empty.
        if (category == null || category.length() == 0)
            return;
        sec.goBack();
    }
}
