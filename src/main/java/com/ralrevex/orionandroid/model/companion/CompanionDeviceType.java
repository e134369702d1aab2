package com.ralrevex.orionandroid.model.companion;

/**
 * Kind of second-screen device the app can play to.
 */
public enum CompanionDeviceType {
    MEDIABOX,
    CHROMECAST
}
