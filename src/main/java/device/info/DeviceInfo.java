package device.info;

import app.regex.StringUtils;

/**
 * Read-only queries about the device. Every value comes from the implementation.
 */
public interface DeviceInfo {

    boolean isSupported();

    boolean isTablet();

    String getVersionName();

    int getScreenDensity();

    String getDeviceId();

    String getOsName();

    String getCountry();

    String getModel();

    boolean isTrusted();

    String getLanguage();

    boolean isMobile();

    boolean isRooted();

    boolean isCharging();

    boolean hasPermission();

    /** The register button replaces the terms and privacy links in the VTR build only. */
    default boolean isRegisterButtonEnabled() {
        return StringUtils.isEnabledFor("vtr", getCountry(), true);
    }
}
