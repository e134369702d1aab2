/*
 * Connects a player to broadcast-driven automation. mReceiver is a PlayerPositionBroadcastReceiver
 * bound to this object, and it listens for the single action returned by getIntentFilter.
 * startAutomationTask runs a PlayerAutomationTask on its own thread, but only when an
 * IPlayerAutomation was supplied. IPlayerAutomation provides the player and the current playback
 * content, and getListingDuration reads the listing times from that content.
 */
package com.ralrevex.orionandroid.automation;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.player.model.PlaybackContent;

public class PlayerAutomationTesting {

    public static final String PLAYER_POSITION_JSON = "player_position.json";
    public static final String BROADCAST_CURRENT_PLAYER_POSITION_TO_LOGCAT =
            "broadcast_current_player_position_to_logcat";

    /**
     * This field is initialized before the constructor body runs, so the receiver holds this
     * object before automation is assigned.
     */
    public BroadcastReceiver mReceiver = new PlayerPositionBroadcastReceiver(this);
    final IPlayerAutomation automation;

    // Runs the automation task on a low-priority background thread.
    static void startAutomationTask(PlayerAutomationTesting testing) {
        if (testing.automation != null) {
            Thread thread = new Thread(new PlayerAutomationTask(testing));
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        }
    }

    public PlayerAutomationTesting(IPlayerAutomation automation) {
        this.automation = automation;
    }

    public IntentFilter getIntentFilter() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(BROADCAST_CURRENT_PLAYER_POSITION_TO_LOGCAT);
        return intent;
    }

    /**
     * Returns end minus start in whatever units the listing times use. For example, start 1000 and
     * end 4600 give 3600. It returns 0 when automation is null or when either time is missing.
     */
    public long getListingDuration() {
        if (automation != null) {
            // Assumes getPlaybackContent returns non-null whenever automation exists.
            PlaybackContent playbackContent = automation.getPlaybackContent();
            Long startTime = playbackContent.getListingStartTime();
            Long endTime = playbackContent.getListingEndTime();
            if (startTime != null && endTime != null) {
                return endTime - startTime;
            }
        }
        return 0L;
    }

    /**
     * Gives automation code access to the running player and the content it is playing.
     */
    public interface IPlayerAutomation {
        OrionPlayer getOrionPlayer();

        PlaybackContent getPlaybackContent();
    }

}
