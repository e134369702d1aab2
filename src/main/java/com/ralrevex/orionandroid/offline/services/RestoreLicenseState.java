package com.ralrevex.orionandroid.offline.services;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.norvaren.PinType;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.offline.license.OfflineLicenseHelper;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.impl.listeners.OnLicenseAcquireErrorListener;

/**
 * The licence restore's error listener: the failed licence keeps its error code, and where the
 * user has to act first (PIN, device registration) the screen is told by a sync broadcast and the
 * restore stops.
 */
final class RestoreLicenseState extends OnLicenseAcquireErrorListener {

    /** The asset whose licence is being restored. */
    String id;
    boolean isStop;

    @Override
    public void sendError(int errorCode, long licenseServerCode, PlaybackException playbackException) {
        OfflineLicenseHelper.updateWipedLicenseErrorType(id, errorCode);
        Intent intent;
        switch (errorCode) {
            case -2006:
            case -2007:
                intent = new Intent("com.ralrevex.orionandroid.offline.SYNC_ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE")
                        .putExtra("ERROR_PIN_TYPE", errorCode == -2006 ? PinType.ADULT : PinType.PARENTAL);
                break;
            case -2016:
            case -2017:
            case -2018:
                intent = new Intent("com.ralrevex.orionandroid.offline.SYNC_ACTION_ON_DEVICE_UNREGISTER_OFFLINE_LICENSE")
                        .putExtra("com.ralrevex.orionandroid.offline.EXTRA_ERROR_TYPE", errorCode)
                        .putExtra("com.ralrevex.orionandroid.offline.EXTRA_ADDITIONAL_TIME_PARAM", licenseServerCode);
                break;
            default:
                return;
        }
        isStop = true;
        LocalBroadcastManager.getInstance(CursorUtils.getContext()).sendBroadcast(intent);
    }
}
