/*
 * Forwards a view click to the static WatchButtonLauncher.onChannelDialogConfirmed, with the
 * forwarding call bracketed by Callback click instrumentation.
 */
package app.playback;

import android.content.Context;
import android.view.View;

import com.dynatrace.android.callback.Callback;
import playback.PlayerParams;
import ui.dialog.DialogController;

/**
 * Click handler that forwards to WatchButtonLauncher.onChannelDialogConfirmed with the params,
 * context, fragment host and dialog controller captured at construction.
 */
public final class PlayerDialogClickListener implements View.OnClickListener {
    public final WatchButtonLauncher presenter;

    public final PlayerParams playerParams;

    public final Context context;

    public final androidx.fragment.app.FragmentManager fragmentHost;

    public final DialogController dialogFacade;

    public PlayerDialogClickListener(WatchButtonLauncher playerPresenter, PlayerParams playerParams, Context context, androidx.fragment.app.FragmentManager fragmentManager, DialogController dialogController) {
        this.presenter = playerPresenter;
        this.playerParams = playerParams;
        this.context = context;
        this.fragmentHost = fragmentManager;
        this.dialogFacade = dialogController;
    }

    @Override
    public final void onClick(View view) {
        // Each ENTER is matched by an EXIT. EXIT runs on the normal path, and in the catch before
        // the throwable is rethrown, so a failing handler still closes the instrumented click.
        Callback.onClick_ENTER(view);
        try {
            // The launcher instance is passed as the first argument of the static method rather
            // than used as a receiver.
            WatchButtonLauncher.onChannelDialogConfirmed(this.presenter, this.playerParams, this.context, this.fragmentHost, this.dialogFacade);
            Callback.onClick_EXIT();
            return;
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}
