/*
 * Receives the integer result of a check on a saved item and chooses the next step: a wiped-assets
 * dialog on the host's UI thread, or loading that item's details through the saved line.
 */
package app.titlecard.actions;

import app.fragment.ops.HostActivity;
import app.util.CommonExtensionsKt;

import callbacks2.ResultListener;

import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;

public final class RemoveResultCallback implements ResultListener {
    public final SavedLineAdapter adapter;
    public final ISavedModel.ISavedItem savedItem;
    public final HostActivity hostActivity;

    @Override
    public final void onResult(Object obj) {
        SavedLineAdapter savedLineAdapter = this.adapter;
        ISavedModel.ISavedItem iSavedItem = this.savedItem;
        HostActivity hostActivity = this.hostActivity;
        // A null result takes the same path as zero; for example, null or 0 loads details, while 1
        // or -1 shows the dialog.
        Integer result = (Integer) obj;
        // A non-zero result reports wiped assets; otherwise the item's details are loaded
        if (result != null && result.intValue() != 0) {
            // The dialog is posted only while the activity is alive, so a result arriving after
            // the screen has gone shows nothing and loads nothing.
            if (CommonExtensionsKt.isActivityAlive(hostActivity)) {
                hostActivity.runOnUiThread(new AssetsWipedRunnable(savedLineAdapter, hostActivity));
            }
        } else {
            savedLineAdapter.loadDetails(iSavedItem);
        }
    }

    public RemoveResultCallback(SavedLineAdapter savedLineAdapter, ISavedModel.ISavedItem iSavedItem, HostActivity hostActivity) {
        this.adapter = savedLineAdapter;
        this.savedItem = iSavedItem;
        this.hostActivity = hostActivity;
    }
}
