/*
 * Runs once per pending startup task. Only the call that brings the activity's pendingCount to
 * zero or below moves on to SignInActivity. It forwards the launch extras and, when a deep link is
 * pending, the launch intent data, then finishes LaunchActivity without a transition.
 */
package app.login;

import android.content.Intent;
import android.os.Bundle;

import app.deeplink2.DeepLinkRouter;
import app.settings.SettingsStore;

import com.ralrevex.orionandroid.ui.startup.LaunchActivity;
import com.ralrevex.orionandroid.ui.startup.SignInActivity;

public final class LaunchNavigationRunnable implements Runnable {
    public final LaunchActivity launchActivity;

    public LaunchNavigationRunnable(LaunchActivity launchActivity) {
        this.launchActivity = launchActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LaunchActivity launchActivity = this.launchActivity;
        int i = LaunchActivity.STABLE;
        // The counter is atomic, so concurrent finishers each see a distinct value. For example,
        // with pendingCount 2 the first run leaves 1 and returns, and the second reaches 0 and
        // navigates.
        if (launchActivity.pendingCount.decrementAndGet() <= 0) {
            Intent intent = new Intent(launchActivity, SignInActivity.class);
            Bundle extras = launchActivity.getIntent().getExtras();
            if (extras != null) {
                intent.putExtras(extras);
            }
            // Intent data is copied only when SettingsStore holds a non-empty pending deep link.
            if (((SettingsStore) launchActivity.smService.getValue()).getPendingDeepLink().length() > 0) {
                DeepLinkRouter value = (DeepLinkRouter) launchActivity.gnService.getValue();
                Intent intent2 = launchActivity.getIntent();
                value.copyIntentData(intent, intent2);
            }
            String dataString = intent.getDataString();
            // The new intent is built without data, so data can come only from copyIntentData
            // above; when it is present, the activity starts with NEW_TASK and CLEAR_TOP.
            if (((dataString == null || dataString.length() <= 0) ? 0 : 1) != 0) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            launchActivity.startActivity(intent);
            // Passing zero for both animations makes the switch to sign-in appear without a
            // transition.
            launchActivity.overridePendingTransition(0, 0);
            launchActivity.finish();
        }
    }
}
