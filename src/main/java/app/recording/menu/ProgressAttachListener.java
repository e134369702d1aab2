package app.recording.menu;

import dvraction.SingleAction;
import popup2.KeyedCallback;

/**
 * Item click of the recording actions menu: closes the menu and runs the chosen action, with the
 * same flags the other menu-less paths of RecordingMenuPresenter pass (not keep-recording, source 2).
 */
public final class ProgressAttachListener implements KeyedCallback<SingleAction> {
    public final RecordingMenuPresenter owner;

    public ProgressAttachListener(RecordingMenuPresenter recordingMenuPresenter) {
        owner = recordingMenuPresenter;
    }

    @Override
    public void accept(SingleAction action, String label) {
        if (owner.popupDialog != null) {
            owner.popupDialog.dismiss();
        }
        owner.selectItem(action, false, 2);
    }
}
