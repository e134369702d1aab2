/*
 * When run, it calls onFailure on the owning presenter's connection listener, not on the companion
 * listener.
 */
package app.chromecast;

public final class DeviceDisconnectRunnable implements Runnable {
    public final ChromeCastPlayerPresenter owner;

    @Override
    public final void run() {
        ChromeCastPlayerPresenter presenter = owner;
        rf0.Intrinsics.C(presenter, "this$0");
        presenter.connectionListener.onFailure();
    }

    public DeviceDisconnectRunnable(ChromeCastPlayerPresenter presenter) {
        owner = presenter;
    }
}
