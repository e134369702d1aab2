/*
 * Box-sync callback that makes LdvrRemoteManager re-read its current box whenever clear() is
 * called; isEnabled always returns false.
 */
package app.recordings2;

import app.box.BoxSyncCallback;

public final class BoxRefreshListener implements BoxSyncCallback {
    public final LdvrRemoteManager manager;

    public BoxRefreshListener(LdvrRemoteManager ldvrRemoteManager) {
        this.manager = ldvrRemoteManager;
    }

    @Override // app.box.BoxSyncCallback
    public boolean isEnabled() {
        return false;
    }

    @Override // app.box.BoxSyncCallback
    public void clear() {
        this.manager.updateCurrentBox();
    }
}
