/*
 * Handles an edit-mode intent by cancelling or finishing the download named in its EXTRA_ASSET_ID
 * extra, through the OfflineAssetManager held by the offline downloads manager. The manager comes
 * lazily from the Koin root scope via OfflineManagerLazy.
 */
package app.offline.notifications;

import android.content.Intent;
import app.offline3.OfflineDownloadsManager;
import app.util2.AppUtils;
import app.di.scope.KoinScope;
import koin.scope.DependencyComponent;
import koin.scope.KoinScopeManager;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import offline.OfflineAssetManager;
import offline.OfflineManager;

public final class EditModeRunnable implements Runnable, DependencyComponent {
    public final Intent intent;
    public final Lazy<OfflineDownloadsManager> editModeManager;
    
    public EditModeRunnable(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.intent = intent;
        KoinScope koinScope = getKoin().rootScope;
        this.editModeManager = AppUtils.lazyValue(new OfflineManagerLazy(koinScope, null, null));
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public void run() {
        // Without the asset id extra nothing happens; if the manager's offline settings are null,
        // the request is also dropped without any error.
        String assetId = this.intent.getStringExtra("EXTRA_ASSET_ID");
        if (assetId != null) {
            OfflineAssetManager offlineAssetManager = (OfflineAssetManager) this.editModeManager.getValue().getOfflineSettings();
            if (offlineAssetManager != null) {
                offlineAssetManager.cancelOrFinishDownload(assetId, true, "edit mode");
            }
        }
    }
}
