/*
 * MenuRefresher whose prepare step navigates the activity to the pending shortcut action. When a
 * presenter was given, it also clears that presenter's ads info and mutes it. A null presenter
 * skips only those two calls.
 */
package app.home;

import app.companion4.PlayerBaseActivity;
import menu.MenuRefresher;
import app.shortcuts.ShortcutAction;

public class LoadCompleteCallback implements MenuRefresher {
    public final MainActivity2 host;
    public final ShortcutAction request;
    public final PlayerBaseActivity presenter;

    public LoadCompleteCallback(final MainActivity2 activity, final ShortcutAction pendingNavigation, final PlayerBaseActivity presenter) {
        this.host = activity;
        this.request = pendingNavigation;
        this.presenter = presenter;
    }

    @Override
    public void prepare() {
        this.host.navigateToPendingPage(this.request);
        if (this.presenter != null) {
            this.presenter.showAdsInfo(null);
            this.presenter.setMuted(true);
        }
    }
}
