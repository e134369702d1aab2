/*
 * Runs the offline license sync by asking the asset controller for licensed asset ids and passing
 * the results to a listener built with this task. Its error handler turns license and playback
 * errors into local broadcasts: IP and geo blocks are dropped, while pin and device registration
 * errors are broadcast with their details and then stop the caller by throwing PinNeededException.
 */
package app.offline4;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.drm.PlaybackErrorState;
import app.license.error.CastError;
import app.license.error.LicenseError;
import app.license.error.PlaybackError;
import app.offline3.OfflineDownloadsManager;
import app.offline5.OfflineAssetController;
import app.norvaren.PinType;
import app.playback3.ParentalRating;
import app.theme2.CursorUtils;
import playback4.PlaybackErrorDetails;

import java.io.Serializable;

public class OfflineSyncTask extends LockedSyncTask {

    public final ff0.c_2<OfflineDownloadsManager> sessionProvider = lh0.b_2.B(OfflineDownloadsManager.class, null, null, 6);
    public final ff0.c_2<OfflineAssetController> offlineProvider = lh0.b_2.B(OfflineAssetController.class, null, null, 6);

    /**
     * Thrown after every broadcast, for pin and device registration cases alike, so the failing
     * operation does not continue.
     */
    public static class PinNeededException extends RuntimeException {
        public PinNeededException(String detailMessage) {
            super(detailMessage);
        }
    }

    public static class OfflineErrorHandler extends PlaybackErrorState {

        /**
         * Obtained once per handler from the context returned by CursorUtils.
         */
        public final LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(CursorUtils.getContext());

        @Override
        public void reportError(CastError error, PlaybackErrorDetails details) {
            // IP and geo blocks are ignored here; they neither broadcast nor throw.
            if (!PlaybackError.IP_BLOCKED.equals(error) && !PlaybackError.GEO_BLOCKED.equals(error)) {
                if (details != null) {
                    throwForError(error, details.additionalParam, details.parentalRatingDescription);
                } else {
                    // Without details the time parameter is 0 and no rating description is sent.
                    throwForError(error, 0, null);
                }
            }
        }

        /**
         * Errors matching none of these branches return normally without a broadcast.
         */
        public final void throwForError(CastError error, long param, ParentalRating description) {
            if (error instanceof LicenseError.NorvaRenError) {
                broadcastPinRequired(PinType.PARENTAL, description);
            } else if (PlaybackError.ADULT_CREDENTIAL_VERIFICATION.equals(error)) {
                broadcastPinRequired(PinType.ADULT, description);
            } else if (PlaybackError.DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED.equals(error)) {
                broadcastDeviceUnregistered(PlaybackError.DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED, param);
            } else if (PlaybackError.DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED.equals(error)) {
                broadcastDeviceUnregistered(PlaybackError.DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED, param);
            } else if (PlaybackError.DEVICE_UNREGISTRED.equals(error)) {
                broadcastDeviceUnregistered(PlaybackError.DEVICE_UNREGISTRED, param);
            }
        }

        /**
         * Never returns normally: the intent carries the pin type and the rating description,
         * which may be null, and the throw follows the send.
         */
        public final void broadcastPinRequired(Serializable pinType, Serializable description) {
            Intent intent = new Intent("com.ralrevex.orionandroid.offline.SYNC_ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE");
            intent.putExtra("ERROR_PIN_TYPE", pinType);
            intent.putExtra("OFFLINE_PIN_PARENTAL_DESCRIPTION", description);
            broadcaster.sendBroadcast(intent);
            throw new PinNeededException("Pin needed");
        }

        /**
         * Sends the error and its time parameter, then throws with a device registration message,
         * ending the caller as the pin case does.
         */
        public final void broadcastDeviceUnregistered(CastError error, long param) {
            Intent intent = new Intent("com.ralrevex.orionandroid.offline.SYNC_ACTION_ON_DEVICE_UNREGISTER_OFFLINE_LICENSE");
            intent.putExtra("com.ralrevex.orionandroid.offline.EXTRA_ERROR_TYPE", error);
            intent.putExtra("com.ralrevex.orionandroid.offline.EXTRA_ADDITIONAL_TIME_PARAM", param);
            broadcaster.sendBroadcast(intent);
            throw new PinNeededException("Device registration needed");
        }
    }

    @Override
    public void doSync() {
        offlineProvider.getValue().fetchLicensedAssetIds(new PreCachedAssetListener(this));
    }
}
