/*
 * Fetches the parental settings model, makes sure a client id exists, and looks up this device's
 * entry in the model's device list to build a WatershedNorvaRenModel. The fetch runs first through
 * ParentalCacheVersionFetch.runIfEnabled. A null result leaves the model null and ends in
 * IllegalStateException. When the skippable device codes contain "android", the entry is matched
 * by device code "android"; otherwise it is matched by a client-generated id equal to the client
 * id.
 */
package renbetec;

import functional.Lazy;
import app.kotlin.internal.Intrinsics;
import app.parentalcontrol2.DevicesWithNorvaRenDisabled;
import app.parentalcontrol2.RenbeTecSettingsModel;
import app.parentalcontrol2.WatershedNorvaRenModel;
import app.settings.SettingsStore;
import app.task.ThrowingTask;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Iterator;
import java.util.UUID;

public final class ClientIdResolver extends ThrowingTask implements KoinComponent {

    /**
     * Resolved from the Koin root scope through ClientSettingsProvider, only on the first getValue
     * call.
     */
    public final Lazy<SettingsStore> settingsPreferencesLazy = AppUtils.lazyValue(new ClientSettingsProvider(getKoin().rootScope, null, null));

    @Nullable
    @Override
    public Object executeChecked() throws Exception {
        WatershedNorvaRenModel model = null;
        RenbeTecSettingsModel responseModel = (RenbeTecSettingsModel) new ParentalCacheVersionFetch().runIfEnabled();

        if (responseModel != null) {
            // Decides which matching rule is used below, and is also passed to the model as its
            // last argument.
            boolean isAndroidDisabled = responseModel.getSkippableByDeviceCode().contains("android");
            SettingsStore settingsPreferences = settingsPreferencesLazy.getValue();
            Intrinsics.checkNotNullParameter(settingsPreferences, "settingsPreferences");
            String clientId = settingsPreferences.getClientId();
            // An empty stored id counts as missing, and only then is a new one made.
            boolean isClientIdNotExist = clientId.length() == 0;

            // First use: generate a client id and store it
            if (isClientIdNotExist) {
                clientId = UUID.randomUUID().toString();
                Intrinsics.checkNotNullExpressionValue(
                        clientId,
                        "randomUUID().toString()");
                // The new id is handed to setCurrentDeviceId and is also the id used for matching
                // and in the model, so a single call stays consistent.
                settingsPreferences.setCurrentDeviceId(clientId);
            }

            DevicesWithNorvaRenDisabled matchingUuidObject;
            // Both searches return the first matching entry in list order, or null when none
            // match. For example, with entries [code "ios", code "android"] the second one is
            // chosen.
            if (isAndroidDisabled) {
                Iterator<DevicesWithNorvaRenDisabled> iterator = responseModel.getDevicesWithNorvaRenDisabled().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        matchingUuidObject = null;
                        break;
                    }
                    Object element = iterator.next();
                    if (Intrinsics.areEqual(((DevicesWithNorvaRenDisabled) element).getDeviceCode(), "android")) {
                        matchingUuidObject = (DevicesWithNorvaRenDisabled) element;
                        break;
                    }
                }
            } else {
                Iterator<DevicesWithNorvaRenDisabled> iterator = responseModel.getDevicesWithNorvaRenDisabled().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        matchingUuidObject = null;
                        break;
                    }

                    Object element = iterator.next();
                    if (Intrinsics.areEqual(((DevicesWithNorvaRenDisabled) element).getClientGeneratedDeviceId(), clientId)) {
                        matchingUuidObject = (DevicesWithNorvaRenDisabled) element;
                        break;
                    }
                }
            }

            String matchingUuid = null;
            if (matchingUuidObject != null) {
                matchingUuid = matchingUuidObject.getUuid();
            }
            // The third argument is true exactly when an entry matched, and in that case the first
            // argument carries that entry's uuid.
            model = new WatershedNorvaRenModel(
                    matchingUuid,
                    clientId,
                    matchingUuidObject != null,
                    isAndroidDisabled
            );
        }

        if (model != null) {
            return model;
        } else {
            throw new IllegalStateException("unexpected response");
        }
    }

    @NotNull
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

}
