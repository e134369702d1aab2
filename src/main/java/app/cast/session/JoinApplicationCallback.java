/*
 * Completion callback for a join request. When the task result arrives, it passes the result to
 * the controller's session under the label joinApplication.
 */
package app.cast.session;

import va.c_2;
import va.g;

public final class JoinApplicationCallback implements c_2 {

    public final ConnectionController controller;

    public JoinApplicationCallback(ConnectionController controller) {
        this.controller = controller;
    }

    @Override
    public final void V(g result) {
        CastApplicationSession.handleApplicationResult(controller.delegate, "joinApplication", result);
    }

}
