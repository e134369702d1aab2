/*
 * When the screenlock stub inflates, stores the inflated view on the linear controls. It registers
 * the controls' own ScreenlockCallback first, then every listener queued before the view existed.
 */
package app.player.controls;

import android.view.View;
import android.view.ViewStub;

import com.ralrevex.horizon.ui.player.LinearPlayerControls;
import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView;

public class ScreenlockInflateListener implements ViewStub.OnInflateListener {
    public final LinearPlayerControls controls;

    public ScreenlockInflateListener(LinearPlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        controls.screenlockView = (ScreenlockView) inflated;
        controls.screenlockView.addListener(controls.new ScreenlockCallback(null));

        for (ScreenlockView.Listener listener : controls.pendingScreenlockListeners) {
            controls.screenlockView.addListener(listener);
        }

        // The queue is emptied once drained, so each queued listener is added only once.
        controls.pendingScreenlockListeners.clear();
    }
}
