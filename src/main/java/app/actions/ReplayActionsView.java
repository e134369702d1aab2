/*
 * Button controller for activating replay. It owns a ReplayOptInDialog built from the host
 * activity, plus holders for a TrackingReporter and a DialogController. All of them are read by
 * the ActivateReplayClickListener, which each getClickListener call creates anew.
 */
package app.actions;

import android.view.View;

import app.tracking.TrackingReporter;
import ui.button.AbstractButtonController;
import ui.button.ButtonView;
import ui.dialog.DialogController;

public class ReplayActionsView extends AbstractButtonController {

    public final ReplayOptInDialog replayController;

    public final ff0.c_2<TrackingReporter> trackerPlaceholder = lh0.b_2.B(TrackingReporter.class, null, null, 6);

    public final ff0.c_2<DialogController> companionController = lh0.b_2.B(DialogController.class, null, null, 6);

    public ReplayActionsView(androidx.fragment.app.FragmentActivity hostActivity) {
		this.replayController = new ReplayOptInDialog(hostActivity);
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new ActivateReplayClickListener(this);
    }

    @Override
    public void setView(ButtonView buttonView) {
        // Assigns the view field directly and does nothing else.
        view = buttonView;
    }
}
