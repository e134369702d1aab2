/*
 * Runnable for a DeepLinkCallback that attaches the activity's left menu when none exists;
 * otherwise it tells the existing left menu to show its error state.
 */
package app.home;

import app.companion4.PlayerBaseActivity;

public class RetryRunnable implements Runnable {
    public final MainActivity2.DeepLinkCallback listener;

    public RetryRunnable(MainActivity2.DeepLinkCallback callback) {
        this.listener = callback;
    }

    @Override
    public void run() {
        MainActivity2 activity = this.listener.activity;
        PlayerBaseActivity leftMenu = activity.leftMenu;
        if (leftMenu == null) {
            activity.attachLeftMenu();
        } else {
            leftMenu.showError();
        }
    }
}
