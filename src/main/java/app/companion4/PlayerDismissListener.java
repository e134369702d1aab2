/*
 * When a player dialog is dismissed, restores the player activity's system UI and then reapplies
 * the layout that currentLayout returns.
 */
package app.companion4;

import android.content.DialogInterface;

import com.ralrevex.orionandroid.ui.activity.PlayerActivity;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final PlayerActivity.DialogCallback callback;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PlayerActivity.DialogCallback dialogCallback = this.callback;
        // Restoring comes first and the layout is applied after it, both on the activity reached
        // through the dialog callback.
        dialogCallback.this$0.systemUiController.restore();
        PlayerActivity playerActivity = dialogCallback.this$0;
        playerActivity.applyLayout(playerActivity.currentLayout());
    }

    public PlayerDismissListener(PlayerActivity.DialogCallback dialogCallback) {
        this.callback = dialogCallback;
    }
}
