/*
 * Observer of an Integer display mode. It sets the shared tracking page name to "List View" for 1
 * and "Grid View" for any other value, including null, and reports it. It then asks the fragment
 * to show content according to whether the activity helper can open the view's context.
 */
package app.tvguide;

import android.content.Context;
import android.view.View;

import app.activity.ActivityAccess;
import app.shared.SharedHolder;
import app.tracking.TrackingReporter;
import app.tracking3.TrackingPage;
import androidx.lifecycle.Observer;

public final class GridStyleListener implements Observer {
    public final TvGuideFragment owner;
    public final View view;

    @Override
    public final void onChanged(Object obj) {
        TvGuideFragment tvGuideFragment = owner;
        View view = this.view;
        Integer num = (Integer) obj;
        // The shared page object is changed in place, so other readers of SharedHolder see the new
        // itemName.
        TrackingPage trackingPage = SharedHolder.sharedInstance;
        trackingPage.itemName = (num != null && num.intValue() == 1) ? "List View" : "Grid View";
        ((TrackingReporter) tvGuideFragment.cacheLazy$delegate.getValue()).reportPlaybackProgress(trackingPage);
        ActivityAccess tabletModeHelper = tvGuideFragment.getTabletModeHelper();
        Context context = view.getContext();
        tvGuideFragment.showContent(tabletModeHelper.canOpen(context), false);
    }

    public GridStyleListener(TvGuideFragment tvGuideFragment, View view) {
        this.owner = tvGuideFragment;
        this.view = view;
    }
}
