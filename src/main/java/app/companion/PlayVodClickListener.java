/*
 * Click listener behind PullFromTvAction: it reports the action's tracking event, then asks the
 * companion controller to load the action's item id as VOD playback.
 */
package app.companion;

import android.view.View;

import app.companion.player.CompanionPlayerParams;

import com.dynatrace.android.callback.Callback;

public final class PlayVodClickListener implements View.OnClickListener {

    public final CompanionActionBinder.PullFromTvAction action;

    public PlayVodClickListener(CompanionActionBinder.PullFromTvAction pullFromTvAction) {
        this.action = pullFromTvAction;
    }

    @Override
    public final void onClick(View view) {
        CompanionActionBinder.PullFromTvAction pullFromTvAction = this.action;
        Callback.onClick_ENTER(view);
        try {
            // Tracking runs before load, so the event is recorded even if load throws.
            pullFromTvAction.trackEvent();
            pullFromTvAction.companionController.load(new CompanionPlayerParams(CompanionPlayerParams.CompanionPlaybackType.VOD, false, null, null, null, null, pullFromTvAction.itemId, null, null, 0L, null, null, null, null, 15360));
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
