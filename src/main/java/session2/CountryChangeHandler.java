/*
 * Handles an activity result. If the result intent carries IS_CHANGE_COUNTRY set to true, the
 * player is reopened through PlayerLauncher. Otherwise, including when the intent is null, any
 * stored pendingAction runs once and is then cleared. CountryChangeHolder holds one shared
 * instance.
 */
package session2;

import android.app.Activity;
import android.content.Intent;

import app.cq5.ConfigProvider;
import kotlin.Lazy;
import app.launch.PlayerLauncher;

public class CountryChangeHandler {
    public final Lazy<ConfigProvider> configProvider = lh0.b_2.B(ConfigProvider.class, null, null, 6);
    public final Lazy<PlayerLauncher> playerLauncher = lh0.b_2.B(PlayerLauncher.class, null, null, 6);
    public Runnable pendingAction;

    public void onActivityResult(Activity activity, Intent intent) {
        if (intent == null || !intent.getBooleanExtra("IS_CHANGE_COUNTRY", false)) {
            Runnable runnable = this.pendingAction;
            if (runnable != null) {
                runnable.run();
                // Cleared only after run returns, so a throwing action stays stored; the
                // country-change path leaves it in place.
                this.pendingAction = null;
                return;
            }
            return;
        }
        this.playerLauncher.getValue().openPlayer(activity, false);
    }

    public interface CountryChangeHolder {
        public static final CountryChangeHandler instance = new CountryChangeHandler();
    }
}
