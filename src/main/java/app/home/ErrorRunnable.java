/*
 * Runnable built from a DeepLinkCallback and an error; it attaches the callback's activity's left
 * menu only when that activity has none attached yet.
 */
package app.home;

public class ErrorRunnable implements Runnable {
    public final MainActivity2.DeepLinkCallback listener;
    public final Throwable error;

    public ErrorRunnable(MainActivity2.DeepLinkCallback callback, Throwable throwable) {
        this.listener = callback;
        this.error = throwable;
    }

    @Override
    public void run() {
        MainActivity2 activity = this.listener.activity;
        if (activity.leftMenu == null) {
            activity.attachLeftMenu();
        }

        String tag = MainActivity2.TAG;
        String logTag = MainActivity2.TAG;
        this.error.getMessage();
    }
}
