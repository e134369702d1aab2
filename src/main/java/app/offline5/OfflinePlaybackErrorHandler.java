/*
 * Turns playback and license errors for offline downloads into local broadcasts and tracking
 * events, attributing each error to the asset at the head of the shared AssetQueue. PIN-related
 * and device-registration errors mark that asset with a fail reason and leave it queued. Every
 * other error is reported to the tracker, removes the asset from the queue and the id map, and
 * broadcasts a licence-error intent. An empty queue makes reportError do nothing.
 */
package app.offline5;

import android.content.Intent;

import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.offline2.DownloadPhase;
import app.offline2.EngineType;
import app.offline2.LicenseErrorCode;
import app.tracking.TrackingReporter;
import app.license.error.CastError;
import app.license.error.LicenseError;
import app.license.error.PlaybackError;
import app.license.error.PlayerError;
import app.norvaren.PinType;
import app.playback3.ParentalRating;
import app.drm.PlaybackErrorState;
import playback4.PlaybackErrorDetails;

import java.io.Serializable;

import app.kotlin.internal.NullChecks;

public final class OfflinePlaybackErrorHandler extends PlaybackErrorState {
   public final LocalBroadcastManager broadcastManager;
   public final AssetQueue cache;
   public final TrackingReporter tracker;

   public OfflinePlaybackErrorHandler(LocalBroadcastManager broadcastManager, AssetQueue cache, TrackingReporter tracker) {
      super();
      NullChecks.checkParameter(broadcastManager, "broadcastManager");
      NullChecks.checkParameter(cache, "cache");
      NullChecks.checkParameter(tracker, "tracker");
      this.broadcastManager = broadcastManager;
      this.cache = cache;
      this.tracker = tracker;
   }

   @Override
   public void reportError(CastError playbackError, PlaybackErrorDetails details) {
      NullChecks.checkParameter(playbackError, "playbackError");
      // peek leaves the asset queued; only the tracked-error path below removes it.
      PreCachedAsset failedAsset = this.cache.queue.peek();
      if(failedAsset != null) {
         String assetTitle;
         String assetId;
         boolean isNorvaRenError;
         long additionalParam;
         Intent intent;
         // Paths that end at the return keep the asset queued. break failure jumps past that
         // return to the removal and the licence-error broadcast.
         failure: {
            isNorvaRenError = playbackError instanceof LicenseError.NorvaRenError;
            // Stays 0 unless details supplies a value on the device or tracked paths; the PIN
            // paths never read it.
            additionalParam = 0L;
            ParentalRating noDescription = null;
            if(isNorvaRenError) {
               // An asset left queued with reason 1, or with reason 2 below, can be submitted
               // again by a FailedAssetRetryTask created with that reason, which resets the reason
               // to 0.
               failedAsset.setFailReason(1);
               this.sendPinRequired(PinType.PARENTAL, details != null?details.parentalRatingDescription:noDescription);
            } else if(playbackError == PlaybackError.ADULT_CREDENTIAL_VERIFICATION) {
               failedAsset.setFailReason(1);
               this.sendPinRequired(PinType.ADULT, details != null?details.parentalRatingDescription:noDescription);
            } else {
               // The three DEVICE_UNREGISTRED variants skip this block and fall through to the
               // reason-2 device broadcast.
               if(playbackError != PlaybackError.DEVICE_UNREGISTRED && playbackError != PlaybackError.DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED && playbackError != PlaybackError.DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED) {
                  if(details != null) {
                     additionalParam = details.additionalParam;
                  }

                  // A manifest failure is tracked as a purchase at START with its numeric code,
                  // and geo and IP blocks as a program view. DRM errors become an EXO_PLAYER
                  // license purchase. Custom, concurrency, blackout or code -2030 errors become an
                  // OESP license purchase. Everything else becomes a content change with a mapped
                  // code.
                  if(playbackError == PlaybackError.MANIFEST_ACQUIRE_FAILED) {
                     this.tracker.reportPurchase(failedAsset, DownloadPhase.START, EngineType.BRIRIDOR_MANIFEST, String.valueOf(playbackError.getErrorCode()));
                  } else if(playbackError != PlaybackError.GEO_BLOCKED && playbackError != PlaybackError.IP_BLOCKED) {
                     if(playbackError instanceof LicenseError.DrmError) {
                        this.tracker.reportPurchase(failedAsset, DownloadPhase.LICENSE, EngineType.EXO_PLAYER, playbackError.getMessage());
                     } else if(playbackError == PlayerError.LICENSE_CUSTOM_ERROR || playbackError instanceof LicenseError.ConcurrencyError || playbackError == PlaybackError.BLACKOUT || playbackError.getErrorCode() == -2030) {
                        this.tracker.reportPurchase(failedAsset, DownloadPhase.LICENSE, EngineType.OESP, playbackError.getMessage());
                     } else {
                        String errorCode;
                        // For example, NETWORK_ERROR_TIMEOUT with details.additionalParam 30 maps
                        // to LICENSE_ACQUIRE_TIMEOUT and is reported as a content change. The
                        // asset is then removed, and the licence-error broadcast carries 30.
                        // LICENSE_ACQUIRE_LICENSE_INVALID and any error not listed both get
                        // EMPTY_ERROR_CODE.
                        if(playbackError == PlaybackError.LICENSE_ACQUIRE_PROHIBITED) {
                           errorCode = LicenseErrorCode.NOT_ENTITLED.getValue();
                        } else if(playbackError != PlaybackError.NETWORK_ERROR_OFFLINE && playbackError != PlaybackError.NETWORK_ERROR_TIMEOUT) {
                           if(playbackError instanceof LicenseError.UnknownEndpointError) {
                              errorCode = LicenseErrorCode.LICENCE_MALFORMED_BODY.getValue();
                           } else if(playbackError instanceof LicenseError.UnknownResponseError) {
                              errorCode = LicenseErrorCode.LICENCE_UNKNOWN_RESPONSE.getValue();
                           } else if(playbackError == PlaybackError.LICENSE_ACQUIRE_LICENSE_INVALID) {
                              errorCode = LicenseErrorCode.EMPTY_ERROR_CODE.getValue();
                           } else {
                              errorCode = LicenseErrorCode.EMPTY_ERROR_CODE.getValue();
                           }
                        } else {
                           errorCode = LicenseErrorCode.LICENSE_ACQUIRE_TIMEOUT.getValue();
                        }

                        this.tracker.reportContentChange(failedAsset, errorCode);
                     }
                  } else {
                     this.tracker.reportProgramView(failedAsset, "system", "Geo restriction.");
                  }
                  // Every tracked error reaches this break, so all of them end in removal and the
                  // licence-error broadcast.
                  break failure;
               }

               failedAsset.setFailReason(2);
               additionalParam = details != null?details.additionalParam:0L;
               // Carries the error and the time param but no asset id or title, and the asset
               // stays queued.
               this.broadcastManager.sendBroadcast((new Intent("com.ralrevex.orionandroid.offline.ACTION_ON_DEVICE_REGISTRATION_OFFLINE_LICENSE")).putExtra("LICENSE_ERROR_ADDITIONAL_TIME_PARAM", additionalParam).putExtra("LICENSE_PLAYBACK_ERROR", playbackError));
            }

            return;
         }

         // removeById drops the asset from the id map and the queue together.
         this.cache.removeById(failedAsset.getId());
         assetId = failedAsset.getId();
         NullChecks.checkExpression(assetId, "failedAsset.id");
         assetTitle = failedAsset.getTitle();
         NullChecks.checkExpression(assetTitle, "failedAsset.title");
         intent = (new Intent("com.ralrevex.orionandroid.offline.ACTION_ON_LICENCE_ERROR_OFFLINE_LICENSE")).putExtra("LICENSE_PLAYBACK_ERROR", playbackError).putExtra("LICENSE_ERROR_ADDITIONAL_TIME_PARAM", additionalParam).putExtra("ASSET_ID", assetId).putExtra("ASSET_TITLE", assetTitle);
         this.broadcastManager.sendBroadcast(intent);
      }

   }

   /**
    * Sends the same licence-error action as reportError but with only the id and title, without
    * error or time extras, and leaves the queue untouched.
    */
   public final void sendLicenceError(String assetId, String assetTitle) {
      NullChecks.checkParameter(assetId, "assetId");
      NullChecks.checkParameter(assetTitle, "assetTitle");
      LocalBroadcastManager manager = this.broadcastManager;
      Intent intent = (new Intent("com.ralrevex.orionandroid.offline.ACTION_ON_LICENCE_ERROR_OFFLINE_LICENSE")).putExtra("ASSET_ID", assetId).putExtra("ASSET_TITLE", assetTitle);
      manager.sendBroadcast(intent);
   }

   public final void sendPinRequired(Serializable pinType, ParentalRating _parentalRatingDescr) {
      LocalBroadcastManager manager = this.broadcastManager;
      // The description extra is the ParentalRating only when it is Serializable; otherwise, or
      // when it is null, the extra is null.
      Intent intent = (new Intent("com.ralrevex.orionandroid.offline.ACTION_ON_PIN_REQUIRE_OFFLINE_LICENSE")).putExtra("OFFLINE_PIN_PARENTAL_DESCRIPTION", _parentalRatingDescr instanceof Serializable?(Serializable)_parentalRatingDescr:null).putExtra("ERROR_PIN_TYPE", pinType);
      manager.sendBroadcast(intent);
   }
}
