package com.ralrevex.orionandroid;

/**
 * The application's build constants (what the Android build generates as BuildConfig). AppModule
 * reads DEBUG, VERSION_CODE and VERSION_NAME by reflection at start.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ralrevex.orionandroid";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final int BUILD_VERSION = VERSION_CODE;
    /** Configuration overlays of the in-app flow are off in this build. */
    public static final boolean USE_OVERLAPER = false;
    /** In-app registration flow per country; off in this build. */
    public static final boolean IS_IAF_CH_ENABLED = false;
    public static final boolean IS_IAF_DE_ENABLED = false;
}
