/*
 * Sends a list of items to the player. They go straight into the current activity when it is a
 * player, into a live player activity found in the task otherwise, and into the playback queue
 * when no live player exists. Returns Unit in every case.
 */
package app.companion4;

import com.ralrevex.orionandroid.ui.activity.PlayerActivity;

import app.playback.ActivityTaskUtils;
import app.functional2.a;

import java.util.List;
import kotlin.Unit;

public final class PlayerListAction implements a {
    public final CompanionBaseActivity activity;
    public final List list;

    @Override
    public final Object invoke() {
        CompanionBaseActivity companionBaseActivity = activity;
        List items = list;
        PlayerActivity playerActivity = ActivityTaskUtils.findActivityOfType(companionBaseActivity, PlayerActivity.class);
        if (companionBaseActivity instanceof PlayerActivity) {
            companionBaseActivity.playInPlayer(items, (PlayerActivity) companionBaseActivity);
        } else if (playerActivity != null && !playerActivity.isDestroyed()) {
            companionBaseActivity.playInPlayer(items, playerActivity);
        } else {
            // The items are added through a queue edit that is committed right away.
            companionBaseActivity.playbackQueue.getValue().edit().addAll(items).commit();
        }
        return Unit.INSTANCE;
    }

    public PlayerListAction(CompanionBaseActivity companionBaseActivity, List list) {
        this.activity = companionBaseActivity;
        this.list = list;
    }
}
