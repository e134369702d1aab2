/*
 * Fetches the current asset model on the executor and hands it to the download bar as an ON_RESULT
 * event, so the bar's state can advance from the latest download list. The presenter builds one
 * task per progress or asset update, fixing the action code, deleted-asset list, removal flag and
 * expired asset at that moment. In the presenter, handleEvent then runs the current state's
 * nextState on this event.
 */
package app.download5;

import com.ralrevex.orionandroid.offline.model.IAssetModel;

import java.util.ArrayList;
import java.util.List;

import app.offline2.DownloadItem;
import app.offline3.AssetRepository;
import app.task.ThrowingTask;

public class AssetResultTask implements Runnable {
    public final DownloadBarContract listener;
    public final int action;
    public final AssetRepository<IAssetModel> assetProvider;
    public final List<String> deletedAssets;
    public final boolean removedByUser;
    public final DownloadItem asset;

    @Override
    public void run() {
        try {
            // Casts the repository to ThrowingTask and runs it synchronously; any exception from
            // the cast or the fetch lands in the catch and resets the bar to idle.
            IAssetModel model = (IAssetModel) ((ThrowingTask) assetProvider).execute();
            // A null model sends no event and leaves the state as it was.
            if (model != null) {
                List<String> internalDeletedAssets = deletedAssets;
                DownloadItem internalAsset = asset;
                boolean internalRemovedByUser = removedByUser;
                int internalAction = action;
                DownloadBarEvent event = new DownloadBarEvent();
                event.assetInfo = null;
                event.type = "ON_RESULT";
                event.model = model;
                event.action = internalAction;
                event.removedByUser = internalRemovedByUser;
                event.hasAssets = internalDeletedAssets != null && !internalDeletedAssets.isEmpty();
                event.asset = internalAsset;
                listener.handleEvent(event);
            }
        } catch (Exception e) {
            listener.resetState();
        }
    }

    public AssetResultTask(DownloadBarContract listener, int type, AssetRepository<IAssetModel> assetProvider,
                    List<String> deletedAssets, boolean removedByUser, DownloadItem item) {
        this.listener = listener;
        action = type;
        this.assetProvider = assetProvider;
        this.removedByUser = removedByUser;
        asset = item;
        // Copies the list so later changes by the caller do not reach the task; null becomes an
        // empty list, which makes hasAssets false.
        if (deletedAssets == null) {
            this.deletedAssets = new ArrayList<>();
        } else {
            this.deletedAssets = new ArrayList<>(deletedAssets);
        }
    }
}
