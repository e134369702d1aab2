/*
 * Immutable holder that passes locale settings, device info and a device config provider around
 * together as one value. Each field is set once in the constructor and is annotated non-null.
 */
package request.cache;

import org.jetbrains.annotations.NotNull;

import app.device.DeviceConfigProvider;
import app.settings3.AppSettings2;
import device.info.DeviceInfo;

public final class RequestConfig {
    @NotNull
    public final AppSettings2 localeConfig;
    @NotNull
    public final DeviceInfo orionBuildConfig;
    @NotNull
    public final DeviceConfigProvider resourcesLanguage;

    public RequestConfig(@NotNull AppSettings2 localeConfig, @NotNull DeviceInfo orionBuildConfig, @NotNull DeviceConfigProvider resourcesLanguage) {
        this.localeConfig = localeConfig;
        this.orionBuildConfig = orionBuildConfig;
        this.resourcesLanguage = resourcesLanguage;
    }
}
