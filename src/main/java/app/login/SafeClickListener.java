/*
 * This click handler runs the given action only when the network is connected; otherwise it asks
 * the presenter to show a no-internet dialog and hands it the same action.
 */
package app.login;

import android.view.View;

import app.fragment.ops.HostActivity;
import app.util.CommonExtensionsKt;

import com.dynatrace.android.callback.Callback;

public final class SafeClickListener implements View.OnClickListener {
    public final HostActivity hostActivity;
    public final Runnable runnable;
    public final LoginPresenter loginPresenter;

    public SafeClickListener(LoginPresenter loginPresenter, HostActivity hostActivity, Runnable runnable) {
        this.loginPresenter = loginPresenter;
        this.hostActivity = hostActivity;
        this.runnable = runnable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The Dynatrace ENTER/EXIT pair brackets the click, and the finally block keeps EXIT
        // paired with ENTER even if the action throws.
        Callback.onClick_ENTER(view);
        try {
            LoginPresenter loginPresenter = this.loginPresenter;
            HostActivity hostActivity = this.hostActivity;
            Runnable runnable = this.runnable;
            if (!CommonExtensionsKt.isNetworkConnected(hostActivity)) {
                loginPresenter.showNoInternetDialog(hostActivity, runnable);
            } else {
                runnable.run();
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
