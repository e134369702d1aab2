/*
 * Failure path for offline playback, run on the UI thread. It reports false to the optional
 * callback, then shows a modal dialog built from the not-playable header, body and OK strings.
 */
package downloads;

import app.dialog.ModalDialog;

import app.dialog4.DialogContent;

import app.fragment.ops.HostActivity;

import callbacks2.ResultListener;

import com.ralrevex.orionandroid.R;

@SuppressWarnings("synthetic-access")
public final class AssetNotPlayableRunnable implements Runnable {

    public final ResultListener<Boolean> callback;
    public final OfflinePlaybackController controller;
    public final HostActivity activity;

    public AssetNotPlayableRunnable(final ResultListener<Boolean> callback, final OfflinePlaybackController controller, final HostActivity activity) {
        this.callback = callback;
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The callback is told before the dialog is built, so it learns of the failure even if
        // building or showing the dialog throws; a null callback is skipped.
        if (this.callback != null) {
            this.callback.onResult(Boolean.FALSE);
        }

        String text = this.activity.getString(R.string.ASSET_NOT_PLAYABLE_HEADER);
        String body = this.activity.getString(R.string.ASSET_NOT_PLAYABLE_BODY);
        String btnText = this.activity.getString(R.string.BUTTON_OK);
        DialogContent content = new DialogContent(text, body, btnText, null, null, "CANT_PLAY_DOWNLOADED_ITEM_DIALOG", 24);
        ModalDialog dialog = ModalDialog.newInstance(content);
        // The tag passed here is the same string given to DialogContent; change both together.
        // showIfNotShown also receives the host's fragment manager.
        this.controller.dialogFacade.showIfNotShown("CANT_PLAY_DOWNLOADED_ITEM_DIALOG", this.activity.getHostFragmentManager(), dialog);
    }
}
