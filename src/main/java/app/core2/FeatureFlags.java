/*
 * Answers DeviceInfo queries from fixed data. The flag fields are computed once in the
 * constructor, each by asking StringUtils.isEnabledFor about a name together with "all_c". The
 * remaining getters return literals, so no answer changes after construction.
 */
package app.core2;

import com.ralrevex.orionandroid.BuildConfig;
import app.kotlin.internal.Intrinsics;
import app.regex.StringUtils;
import device.info.DeviceInfo;

public final class FeatureFlags implements DeviceInfo {
    public final boolean flavorEnabled;
    public final boolean supported;
    public final boolean trusted;
    public final boolean charging;
    public final boolean rooted;
    public final boolean permissionGranted;

    public FeatureFlags() {
        int versionCode = BuildConfig.VERSION_CODE;
        Intrinsics.checkNotNullExpressionValue(Boolean.FALSE, "IS_VOICE_SEARCH_ENABLED");
        this.flavorEnabled = StringUtils.isEnabledFor("lpr", "all_c", true);
        // supported is true when either of the two names passes the check.
        this.supported = StringUtils.isEnabledFor("telenet", "all_c", true) || StringUtils.isEnabledFor("telenet_nl", "all_c", true);
        this.trusted = StringUtils.isEnabledFor("tmobile", "all_c", true);
        this.permissionGranted = StringUtils.isEnabledFor("virgin_uk", "all_c", true);
        if (!StringUtils.isEnabledFor("ziggo", "all_c", true)) {
            StringUtils.isEnabledFor("ziggo_obo", "all_c", true);
        }
        this.charging = StringUtils.isEnabledFor("upc_ch", "all_c", true);
        this.rooted = StringUtils.isEnabledFor("upc_pl", "all_c", true);
    }

    @Override // device.info.DeviceInfo
    public String getCountry() {
        // Same value that every isEnabledFor check in the constructor passes as its second
        // argument.
        return "all_c";
    }

    @Override // device.info.DeviceInfo
    public String getDeviceId() {
        return "4.34.0 Prod (4.34.23.104)";
    }

    @Override // device.info.DeviceInfo
    public String getLanguage() {
        return "2.13.2";
    }

    @Override // device.info.DeviceInfo
    public boolean hasPermission() {
        // Returns the flag from the constructor's isEnabledFor check, not the state of an Android
        // runtime permission.
        return this.permissionGranted;
    }

    @Override // device.info.DeviceInfo
    public boolean isRooted() {
        return this.rooted;
    }

    @Override // device.info.DeviceInfo
    public boolean isTrusted() {
        return this.trusted;
    }

    @Override // device.info.DeviceInfo
    public boolean isMobile() {
        // Always false here, as is isTablet further down, whatever the device.
        return false;
    }

    @Override // device.info.DeviceInfo
    public boolean isCharging() {
        return this.charging;
    }

    @Override // device.info.DeviceInfo
    public boolean isSupported() {
        return this.supported;
    }

    @Override // device.info.DeviceInfo
    public boolean isTablet() {
        return false;
    }

    @Override // device.info.DeviceInfo
    public String getOsName() {
        return "";
    }

    @Override // device.info.DeviceInfo
    public String getVersionName() {
        return "4.34.0";
    }

    @Override // device.info.DeviceInfo
    public String getModel() {
        return "com.ralrevex.orionandroid";
    }

    @Override // device.info.DeviceInfo
    public int getScreenDensity() {
        return 43423104;
    }
}
