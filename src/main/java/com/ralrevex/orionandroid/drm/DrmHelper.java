package com.ralrevex.orionandroid.drm;

import android.content.Context;
import android.media.MediaDrm;

import com.ralrevex.orionandroid.componentprovider.drm.IDrmHelper;

import java.util.UUID;

/**
 * Answers whether the device can play Widevine-protected streams.
 */
public class DrmHelper implements IDrmHelper {

    private static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    public DrmHelper(Context context) {
    }

    @Override
    public boolean isDeviceSupportWideVine() {
        return MediaDrm.isCryptoSchemeSupported(WIDEVINE_UUID);
    }

    @Override
    public String getAppServiceKey() {
        return APP_SERVICE_KEY;
    }
}
