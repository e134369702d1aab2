/*
 * Refresh listener bound to one TeltaRelSession. Each onRefresh hands a new RefreshTask for that
 * session to DeepLinkKt.executeAsync, and that task refreshes the session's profiles repository.
 */
package teltarel;

import app.coachmark.DeepLinkKt;

public final class ProfilesUpdateAction implements TeltaRelMqttController.RefreshListener {
    public final TeltaRelSession session;

    public ProfilesUpdateAction(TeltaRelSession session) {
        this.session = session;
    }

    @Override
    public final void onRefresh() {
        DeepLinkKt.executeAsync(new RefreshTask(this.session));
    }
}
