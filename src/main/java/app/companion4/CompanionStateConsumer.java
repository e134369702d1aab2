/*
 * Handles integer results from a device or PIN flow for a CompanionActivity by issuing
 * player-controller commands.
 */
package app.companion4;

import com.ralrevex.orionandroid.ui.activity.CompanionActivity;

import app.companion.player.PlaybackChangeReason;
import app.kotlin.internal.Intrinsics;
import callbacks2.ResultListener;

public final class CompanionStateConsumer implements ResultListener {
    public final CompanionActivity activity;

    public CompanionStateConsumer(CompanionActivity companionActivity) {
        this.activity = companionActivity;
    }

    @Override
    public final void onResult(Object obj) {
        CompanionActivity companionActivity = this.activity;
        Integer num = (Integer) obj;
        Intrinsics.checkNotNullParameter(companionActivity, "this$0");
        // A null result is ignored. Results 1 and 4 both set the session with
        // INPUT_CANCELLED_BY_USER and then close the player; 3 only calls setSubtitleIndex(2); any
        // other value, for example 2, does nothing.
        if (num != null) {
            int result = num;
            if (result != 1) {
                if (result == 3) {
                    companionActivity.getPlayerController().setSubtitleIndex(2);
                    return;
                }
                if (result != 4) {
                    return;
                }
            }
            companionActivity.getPlayerController().setSession(PlaybackChangeReason.INPUT_CANCELLED_BY_USER);
            companionActivity.closePlayer();
        }
    }
}
