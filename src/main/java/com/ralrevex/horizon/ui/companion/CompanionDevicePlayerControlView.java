/*
 * Holds a ViewSwitcher containing the companion player controls and the player app view, both
 * found in onCreateView. It forwards listeners and the conditional actions view to them. bindState
 * fills the poster area of a CompanionDevicePlayerView from an ImageSource: a live still, a poster
 * that may be blurred, an intent image, or a fallback image. controlState and controlEvents are
 * kept for callers.
 */
package com.ralrevex.horizon.ui.companion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewSwitcher;

import app.companion.player.CompanionPlayerControlsModel;
import app.companion.player.ImageSource;
import app.companion.player.PlayerState;
import app.playback.ViewUtils;
import app.util.CommonExtensionsKt;

import com.ralrevex.horizon.ui.action.ActionButtonsView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

public class CompanionDevicePlayerControlView extends InflateFrameLayout {
    public CompanionDeviceAppView appView;
    public PlayerState controlState;
    public CompanionPlayerControlsModel controlEvents;
    public CompanionDevicePlayerView playerView;
    public ViewSwitcher viewSwitcher;

    public CompanionDevicePlayerControlView(Context context) {
        super(context);
    }

    public CompanionDevicePlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void bindState(final CompanionDevicePlayerView view, final ImageSource source) {
        // Each ImageSource subtype takes its own branch, and a subtype not listed here leaves the
        // view untouched.
        if (source instanceof ImageSource.LiveImage) {
            final String url = ((ImageSource.LiveImage) source).url;
            final int fallback = source.getFallbackImageId();
            // Live stills are bound only while the poster's activity is alive; otherwise nothing
            // changes.
            if (CommonExtensionsKt.isActivityAlive(view.livePoster.getContext())) {
                // 0 is VISIBLE and 8 is GONE, so the live poster is shown and the fallback and
                // static poster are hidden.
                ViewUtils.setVisibilityAll(0, view.livePoster);
                ViewUtils.setVisibilityAll(8, view.posterFallback, view.poster);
                // The callback carries the fallback image id, and the refresh period comes from
                // the view's config provider.
                view.livePoster.bind(url, null, view.new PosterFallbackCallback(fallback), view.configProvider.getValue().getLiveStillsUpdatePeriodMs());
            }
        } else if (source instanceof ImageSource.PosterImage) {
            view.loadPoster(((ImageSource.PosterImage) source).url, source.getFallbackImageId(), ((ImageSource.PosterImage) source).isBlurred);
        } else if (source instanceof ImageSource.IntentImage) {
            // Intent images are always loaded unblurred.
            view.loadPoster(((ImageSource.IntentImage) source).url, source.getFallbackImageId(), false);
        } else if (source instanceof ImageSource.FallbackImage) {
            view.setFallbackImage(source.getFallbackImageId());
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_companion_device_player_control;
    }

    @Override
    public void onCreateView(Context context, AttributeSet attrs) {
        viewSwitcher = findViewById(R.id.view_companion_device_player_control_switcher);
        playerView = findViewById(R.id.view_companion_device_player_controls_view);
        appView = findViewById(R.id.view_companion_device_player_app_view);
    }

    public ActionButtonsView getConditionalActionsView() {
        // Delegates to playerView, so onCreateView must have run first.
        return playerView.getConditionalActionsView();
    }

    public void setAppListener(final CompanionDeviceAppView.AppListener listener) {
        appView.setListener(listener);
    }

    public void setPlayerListener(final CompanionDevicePlayerView.CompanionPlayerListener listener) {
        playerView.setListener(listener);
    }
}
