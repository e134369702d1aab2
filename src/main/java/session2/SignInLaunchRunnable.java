/*
 * Clears SessionState's purchased flag, then passes the stored PlayerLauncher and context to
 * DeepLinkKt.launchIntentDefaults with two true flags and fixed trailing arguments.
 */
package session2;

import android.content.Context;

import app.coachmark.DeepLinkKt;
import app.launch.PlayerLauncher;
import app.session5.SessionState;

public final class SignInLaunchRunnable implements Runnable {
    public final Context context;
    public final PlayerLauncher signInActivityLauncher;

    public SignInLaunchRunnable(Context context2, PlayerLauncher playerLauncher) {
        this.context = context2;
        this.signInActivityLauncher = playerLauncher;
    }

    @Override
    public void run() {
        SessionState.getInstance().setPurchased(false);
        DeepLinkKt.launchIntentDefaults(this.signInActivityLauncher, this.context, true, true, null, 8, null);
    }
}
