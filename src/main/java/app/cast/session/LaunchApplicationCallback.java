/*
 * Completion callback for a launch request, matching JoinApplicationCallback. It passes the task
 * result to the controller's session under the label launchApplication.
 */
package app.cast.session;

import va.c_2;
import va.g;

public final class LaunchApplicationCallback implements c_2 {

    public final ConnectionController controller;

    public LaunchApplicationCallback(ConnectionController controller) {
        this.controller = controller;
    }

    @Override
    public final void V(g result) {
        CastApplicationSession.handleApplicationResult(controller.delegate, "launchApplication", result);
    }

}
