/*
 * Defines the configuration service that IConfiguration$Impl fetches by APP_SERVICE_KEY. It
 * declares flavor name constants, feature switches queried as booleans, and a few string settings
 * such as endpoint and verification values. It extends IAppServiceKey so that an implementation
 * can be registered as an app service, and it declares the isProduction, isPreProduction,
 * isUniversal and isTestLab checks alongside the four flavor constants.
 */
package com.ralrevex.orionandroid.settings.dev;

import by.eltafen.android.xcore.XCoreHelper.IAppServiceKey;

import com.ralrevex.orionandroid.xcore.gson.cq5.M4W;

public interface IConfiguration extends IAppServiceKey {
    String APP_SERVICE_KEY = "configuration:key";
    String PRODUCTION_FLAVOR = "Production";
    String UNIVERSAL_FLAVOR = "universal";
    String PRE_PRODUCTION_FLAVOR = "PreProduction";
    String TEST_LAB_FLAVOR = "TestLab";

    M4W getOverridedM4WConfig();

    boolean isM4WForceEnabled();

    boolean isStartupTime();

    boolean isStartupTimeSended();

    boolean isTestMediaBoxesEnabled();

    boolean isOfflineViewingEnabled();

    boolean isConvivaProdKeyUsed();

    boolean isOfflineViewingForceEnabled();

    boolean isCQ5VerificationEnabled();

    boolean isNetworkRecordingsEnabled();

    String getCQ5VerificationKey();

    String getOutageEndpointBaseUrl();

    boolean isUniversal();

    boolean isProduction();

    boolean isConvivaTouchstoneEnabled();

    boolean isPreProduction();

    String getSuffixCQ5();

    boolean isPopupFocusableEnabled();

    boolean isTestLab();

    String getBuildConfigUrl();
}
