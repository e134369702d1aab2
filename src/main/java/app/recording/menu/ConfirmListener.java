/*
 * Popup callback that, on accept, selects the chosen SingleAction on the owning presenter and then
 * closes the presenter's popup dialog if one is open.
 */
package app.recording.menu;

import callbacks2.Dismissable;

import dvraction.SingleAction;

import popup2.KeyedCallback;

public final class ConfirmListener implements KeyedCallback {
    public final RecordingMenuPresenter owner;

    public ConfirmListener(RecordingMenuPresenter recordingMenuPresenter) {
        owner = recordingMenuPresenter;
    }

    @Override
    public final void accept(Object listener, String text) {
        RecordingMenuPresenter recordingMenuPresenter = owner;
        // The cast assumes the popup passes SingleAction keys; any other type throws
        // ClassCastException. The text argument is not used.
        SingleAction singleAction = (SingleAction)listener;
        recordingMenuPresenter.selectItem(singleAction, true, 2);
        Dismissable dismissable = recordingMenuPresenter.popupDialog;
        if (dismissable != null) {
            dismissable.dismiss();
        }
    }
}
