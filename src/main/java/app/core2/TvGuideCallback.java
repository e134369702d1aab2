/*
 * Handles the boolean result of the streamability check started by showDialog. It hides progress
 * on the UI thread. A true result pops the back stack, selects the station page through
 * PageListener and reports a TV / TV Guide tracking page. A false result or an error opens the
 * title card through Launcher.launch instead.
 */
package app.core2;

import app.util.CommonExtensionsKt;

import app.tracking3.TrackingPage;

import app.layout.PageListener;

import app.home.BaseMenuActivity;

import app.task.ActiveSubscriber;

import app.tracking.TrackingReporter;

import widget.listeners.MediaItem2;

public final class TvGuideCallback implements ActiveSubscriber {
    public final MediaItem2 activity;
    public final String stationId;
    public final SearchNavigator searchNavigator;

    public TvGuideCallback(final MediaItem2 activity, final String stationId, final SearchNavigator searchNavigator) {
        this.activity = activity;
        this.stationId = stationId;
        this.searchNavigator = searchNavigator;
    }

    @Override
    public boolean isActive() {
        return CommonExtensionsKt.isActivityAlive(this.activity);
    }

    @Override
    public void onError(final Throwable t) {
        BaseMenuActivity menuActivity = (BaseMenuActivity) this.activity;
        menuActivity.runOnUiThread(new ProgressHider(menuActivity));
        SearchNavigator.Launcher.launch(SearchNavigator.launcher, this.searchNavigator.appTracker, (BaseMenuActivity)activity, stationId);
    }

    @Override
    public void onResult(Object o) {
        // The result is unboxed, so a null result throws NullPointerException.
        boolean value = (Boolean) o;
        BaseMenuActivity menuActivity = (BaseMenuActivity) this.activity;
        menuActivity.runOnUiThread(new ProgressHider(menuActivity));
        if (value) {
            ((BaseMenuActivity)activity).getHostFragmentManager().popBackStack();
            ((PageListener)activity).onPageSelected(stationId);
            // This tracking runs only on success; the fallback reports Search/Titlecard instead.
            TrackingReporter tracker = this.searchNavigator.appTracker;
            final TrackingPage page = new TrackingPage();
            page.category1 = "TV";
            page.category2 = "TV Guide";
            tracker.reportSeek(page);
            tracker.reportPause(page);
        }
        else {
            SearchNavigator.Launcher.launch(SearchNavigator.launcher, this.searchNavigator.appTracker, (BaseMenuActivity)activity, stationId);
        }
    }
}
