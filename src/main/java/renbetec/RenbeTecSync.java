/*
 * Registers this device with the server by building a CreateDeviceWithPinDisabledModel with device
 * code "android" and uploading it through RenbeTecUpload. In offline mode the name and client id
 * are sent as null. Otherwise both come from DeviceInfo, with the client id obtained using the
 * SettingsStore.
 */
package renbetec;

import functional.Lazy;
import functional.Unit;
import app.parentalcontrol2.CreateDeviceWithPinDisabledModel;
import app.playback.DeviceInfo;
import app.settings.SettingsStore;
import app.task.ThrowingTask;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import org.jetbrains.annotations.NotNull;

public final class RenbeTecSync extends ThrowingTask implements KoinComponent {

    /**
     * Resolves the SettingsStore lazily, and it is read only in the online branch.
     */
    public final Lazy<SettingsStore> settingsPreferencesLazy = AppUtils.lazyValue(new SettingsPreferencesProvider(getKoin().rootScope, null, null));

    public final boolean offline;

    public RenbeTecSync(boolean offline) {
        this.offline = offline;
    }

    @Override
    public Object executeChecked() throws Exception {
        CreateDeviceWithPinDisabledModel body;
        if (offline) {
            body = new CreateDeviceWithPinDisabledModel("android", null, null);
        } else {
            DeviceInfo deviceInfo = new DeviceInfo();
            String deviceName = deviceInfo.getDeviceName();
            String clientId = deviceInfo.obtainClientId(settingsPreferencesLazy.getValue());
            body = new CreateDeviceWithPinDisabledModel("android", deviceName, clientId);
        }
        // The upload's result is ignored, and the task returns Unit.
        new RenbeTecUpload(body).runIfEnabled();
        return Unit.INSTANCE;
    }

    @NotNull
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
