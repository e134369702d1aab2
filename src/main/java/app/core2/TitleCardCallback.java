/*
 * Handles the boolean result of the streamability check started by showError. Both the result and
 * error paths first post a ProgressHider to the activity's UI thread. A true result pops the back
 * stack and starts playback of the station. A false result or an error opens the title card
 * through Launcher.launch instead. isActive ties delivery to whether isActivityAlive reports the
 * activity as alive.
 */
package app.core2;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;

import java.util.Objects;

import app.home.BaseMenuActivity;


import app.kotlin.internal.j;

import app.playback.PlaybackStarter;

import app.task.ActiveSubscriber;

import playback.PlayerParams;

import widget.listeners.MediaItem2;

public final class TitleCardCallback implements ActiveSubscriber {
    public final MediaItem2 activity;
    public final SearchNavigator searchNavigator;
    public final String stationId;

    public TitleCardCallback(final MediaItem2 activity, final SearchNavigator searchNavigator, final String stationId) {
        this.activity = activity;
        this.searchNavigator = searchNavigator;
        this.stationId = stationId;
    }

    @Override
    public boolean isActive() {
        return CommonExtensionsKt.isActivityAlive(this.activity);
    }

    @Override
    public void onError(final Throwable t) {
        // The unchecked cast relies on showError having confirmed that the activity is a
        // BaseMenuActivity.
        BaseMenuActivity menuActivity = (BaseMenuActivity) this.activity;
        menuActivity.runOnUiThread(new ProgressHider(menuActivity));
        SearchNavigator.Launcher.launch(SearchNavigator.launcher, searchNavigator.appTracker, (BaseMenuActivity)activity, stationId);
    }

    @Override
    public void onResult(Object o) {
        // The result is unboxed, so a null result throws NullPointerException here.
        boolean value = (Boolean) o;

        BaseMenuActivity menuActivity = (BaseMenuActivity) this.activity;
        menuActivity.runOnUiThread(new ProgressHider(menuActivity));

        if (value) {
            final androidx.fragment.app.FragmentManager fragmentManager = ((BaseMenuActivity) this.activity).getHostFragmentManager();
            final MediaItem2 activity = this.activity;
            final SearchNavigator searchNavigator = this.searchNavigator;
            final String stationId = this.stationId;
            // The back stack is popped before the id is tested, so with an empty stationId the
            // screen is popped and nothing plays.
            fragmentManager.popBackStack();

            j.B(fragmentManager, "this");
            Objects.requireNonNull(searchNavigator);
            j.C(fragmentManager, "fragmentManager");
            if (!(stationId == null || stationId.length() == 0)) {
                if (activity != null) {
                    // The playback asset type comes from appConfig and the station is wrapped in a
                    // StationDescription; the companion controller, dialog facade and settings are
                    // also taken from the navigator.
                    PlaybackStarter.Companion.startPlaybackWithFlags(PlaybackStarter.Companion, activity, new PlayerParams(searchNavigator.appConfig.getPlaybackAssetType(), false, new ItemDescription(new StationDescription(stationId)), 0, 0, 0, 0L, null, 242),
                            searchNavigator.companionDeviceController, searchNavigator.dialogFacade, false, false, searchNavigator.settingsPreferences, 48);
                }
            }
        } else {
            SearchNavigator.Launcher.launch(SearchNavigator.launcher, this.searchNavigator.appTracker, (BaseMenuActivity)this.activity, this.stationId);
        }
    }
}
