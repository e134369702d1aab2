/*
 * Starts playback of a downloaded asset. playAsset fetches the asset's watch history and hands the
 * result to a DownloadSubscriber, which either launches the player or shows a not-playable dialog.
 * Those runnables later read the companion controller, dialog controller and settings store given
 * at construction, plus two values resolved from Koin.
 */
package downloads;

import app.companion.model.CompanionController;

import app.data.repository.ContentRepository;

import app.fragment.ops.HostActivity;

import app.settings.SettingsStore;

import app.util.CommonExtensionsKt;

import callbacks2.ResultListener;

import kotlin.Lazy;

import org.koin.core.scope.Scope;

import ui.dialog.DialogController;

public final class OfflinePlaybackController implements zg0.d_2 {
    public final CompanionController companionDeviceController;
    public final DialogController dialogFacade;
    public final SettingsStore settingsPreferences;
    /**
     * Resolves the AccountCapabilities that supply the playback video type; assetRepository
     * resolves the ContentRepository.
     */
    public final Lazy videoTypeSource;

    public final Lazy assetRepository;

    public OfflinePlaybackController(final CompanionController companionDeviceController, final DialogController dialogFacade,
                                     final SettingsStore settingsPreferences) {
        this.companionDeviceController = companionDeviceController;
        this.dialogFacade = dialogFacade;
        this.settingsPreferences = settingsPreferences;
        Scope koinScope = this.getKoin().I.scope;
        this.videoTypeSource = nc0.a.k1(new VideoTypeFactory(koinScope, null, null));
        Scope koinScope2 = this.getKoin().I.scope;
        this.assetRepository = nc0.a.k1(new AssetRepositoryFactory(koinScope2, null, null));
    }

    public final void playAsset(final HostActivity activity, final String assetId, final ResultListener<Boolean> callback) {
        // Nothing happens when the activity is not alive, and the callback is never called.
        if (CommonExtensionsKt.isActivityAlive(activity) && activity != null) {
            ((ContentRepository) this.assetRepository.getValue())
                    .getWatchHistory(assetId)
                    .start(new DownloadSubscriber(activity, callback, this, 1, 0L));
        }
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
