package app.offline3;

import app.cookie.StorageInfo;
import app.task.ThrowingTask;
import com.briridor.virtuososdk.client.Virtuoso;
import kotlin.Lazy;

/** Device storage in bytes (free, used by downloads, total), from the download engine's storage figures. */
public final class StorageInfoTask extends ThrowingTask<StorageModel> {
    public final Lazy<VirtuosoDependencyProvider> providerRef = lh0.b_2.B(VirtuosoDependencyProvider.class, null, null, 6);

    @Override
    public StorageModel executeChecked() {
        StorageInfo storage = new Virtuoso(providerRef.getValue().context).V.contentStorage;
        storage.updateStorageInfo();
        return new StorageModel((long) storage.freeStorage, (long) storage.appStorage, (long) storage.totalStorage);
    }
}
