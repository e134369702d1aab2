/*
 * Click listener for the Chromecast controller dialog. It toggles playback through the dialog's
 * controller when the clicked view's id is the play/stop button's id, and clicks on other ids do
 * nothing. The enter and exit callback hooks wrap every click, with exit running in finally even
 * if toggle throws.
 */
package app.chromecast;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class PlayStopClickListener implements View.OnClickListener {
    public final ChromecastControllerDialog owner;

    public PlayStopClickListener(ChromecastControllerDialog pDialog) {
        owner = pDialog;
    }

    @Override
    public final void onClick(View view) {
        ChromecastControllerDialog owner = this.owner;
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(owner, "this$0");
            if (view.getId() == ChromecastControllerDialog.ControlButton.PLAY_STOP.getId()) {
                owner.getController().toggle();
            }
            return;
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
