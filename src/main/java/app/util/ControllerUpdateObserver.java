/*
 * On every notification from an Observable it is registered with, such as PlaybackStateHolder's
 * token updates, asks the held PlayerController to schedule a live refresh. The observable and the
 * argument are ignored.
 */
package app.util;

import java.util.Observable;
import java.util.Observer;

public final class ControllerUpdateObserver implements Observer {
    public final PlayerController controller;

    @Override
    public final void update(Observable o, Object arg) {
        PlayerController this$0 = controller;
        rf0.Intrinsics.C(this$0, "this$0");
        this$0.scheduleLiveRefresh();
    }

    public ControllerUpdateObserver(PlayerController controller) {
        this.controller = controller;
    }
}
