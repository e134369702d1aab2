/*
 * Watch options presenter that plays inside an existing player presenter. launchWatch routes on
 * the params' playback mode: mode 5 switches the presenter to the new params, and mode 6 starts
 * cast playback through a handler built from the activity and dialog controller. Any other mode
 * does nothing. getMenuStyle always returns 1.
 */
package app.actions;

import android.app.Activity;

import java.util.Map;

import app.actions4.WatchAction;
import app.playback.PlaybackStarter;
import player.PlaybackPresenter2;
import player.PlayerViewWithOverlay;
import playback.PlayerParams;
import playback.WatchOptionParams;
import ui.PlayerScreen;
import ui.dialog.DialogController;

public final class WatchButtonPresenter extends WatchOptionsView {

	public final PlayerViewWithOverlay<PlayerScreen> playerPresenter;

	public WatchButtonPresenter(PlayerViewWithOverlay<PlayerScreen> playerPresenter, androidx.fragment.app.FragmentActivity hostActivity, WatchOptionParams watchButtonDetailParams, Map<Integer, WatchAction> watchActionMap) {
		super(hostActivity, watchButtonDetailParams, watchActionMap);
		rf0.Intrinsics.C(playerPresenter, "playerPresenter");
		rf0.Intrinsics.C(hostActivity, "activity");
		rf0.Intrinsics.C(watchButtonDetailParams, "watchButtonDetailParams");
		rf0.Intrinsics.C(watchActionMap, "watchActionMap");
		this.playerPresenter = playerPresenter;
	}

	@Override
	public void launchWatch(Activity activity, PlayerParams playerParams, DialogController dialogController) {
		rf0.Intrinsics.C(activity, "activity");
		rf0.Intrinsics.C(playerParams, "playerParams");
		rf0.Intrinsics.C(dialogController, "dialogFacade");
		PlayerViewWithOverlay<PlayerScreen> presenter = this.playerPresenter;
		rf0.Intrinsics.C(activity, "context");
		rf0.Intrinsics.C(presenter, "playerPresenter");
		rf0.Intrinsics.C(playerParams, "playerParams");
		rf0.Intrinsics.C(dialogController, "dialogFacade");
		int playbackMode = playerParams.playbackMode;
		// Example: mode 6 fails this test and matches the next, so the cast handler plays. Mode 5
		// goes to the else branch, which needs the presenter to be a PlaybackPresenter2, or the
		// cast there throws.
		if (playbackMode != 5) {
			if (playbackMode == 6) {
				new PlaybackStarter.CastPlaybackHandler(activity, dialogController).playWithPresenter(presenter, playerParams, false, true);
			}
		} else {
			((PlaybackPresenter2) presenter).switchPresenter(playerParams);
		}
	}

	@Override
	public int getMenuStyle() {
		return 1;
	}
}
