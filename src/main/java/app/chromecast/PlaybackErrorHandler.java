/*
 * Turns playback, license and casting errors into CastGeneralError values and passes them to a
 * listener. onPlaybackError walks an ordered if-else chain in which the first matching case sets
 * the error type, whether it is recoverable, and an optional message. Details, when present,
 * supply the title card type, item description and a numeric parameter used in formatted messages.
 * Bad-connection errors are dropped, and every reported error carries FATAL level.
 */
package app.chromecast;

import android.content.Context;

import app.cast.error.CastError;
import app.cast.error.CastErrorType;
import app.cast.error.ErrorLevel;
import app.format.DateTimeFormatting;
import app.license.error.CastingErrorCode;
import app.license.error.PlaybackError;
import app.license.error.PlayerError;
import app.license.error.LicenseError;
import playback4.PlaybackErrorDetails;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.base.ItemDescription;

public class PlaybackErrorHandler implements app.playback5.PlaybackErrorListener {
   public final ff0.c_2<DateTimeFormatting> formatterLazy;
   public final Context context;
   public final app.chromecast.PlaybackErrorHandler.PlaybackErrorListener listener;

   @Override
   public void onPlaybackError(app.license.error.CastError error, PlaybackErrorDetails details) {
      // Defaults kept when no branch changes them: GENERAL type, not recoverable, no message,
      // title card type -1 and no item description, which is also what a null details gives.
      boolean recoverable = false;
      Integer titleCardType = -1;
      CastErrorType castError = CastErrorType.GENERAL;
      String message = null;
      ItemDescription itemDescription = null;
      if(details != null) {
         titleCardType = details.titleCardType;
         itemDescription = details.itemDescription;
      }

      // Branches are tested in order and the first match wins; recoverable is set only for the PIN
      // and device-registration cases, not for concurrency or channel and video errors.
      if(PlaybackError.ADULT_CREDENTIAL_VERIFICATION.equals(error)) {
         castError = CastErrorType.ADULT_PIN;
         recoverable = true;
      } else if(error instanceof LicenseError.NorvaRenError) {
         castError = CastErrorType.PARENTAL_PIN;
         recoverable = true;
      } else if(error instanceof LicenseError.ConcurrencyError) {
         castError = CastErrorType.CONCURRENCY;
      } else if(PlaybackError.DEVICE_UNREGISTRED.equals(error)) {
         castError = CastErrorType.DEVICE_UNREGISTERED;
         recoverable = true;
      } else if(PlaybackError.DEVICE_UNREGISTRED_DEVICE_LIMIT_REACHED.equals(error)) {
         castError = CastErrorType.DEVICE_LIMIT_REACHED;
         recoverable = true;
      } else if(PlaybackError.DEVICE_UNREGISTRED_ACTION_LIMIT_REACHED.equals(error)) {
         castError = CastErrorType.DEVICE_ACTION_LIMIT_REACHED;
         if(details != null) {
            // Formats details.additionalParam as a date with the pattern from the
            // DATEFORMAT_MY_DEVICE string; with null details the message stays null.
            message = this.formatterLazy.getValue().createFormat(this.context.getString(R.string.DATEFORMAT_MY_DEVICE)).format(details.additionalParam);
         }

         recoverable = true;
      } else if(CastingErrorCode.CASTING_CHANNEL_NOT_AVAILABLE.equals(error)) {
         castError = CastErrorType.CHANNEL_NOT_AVAILABLE;
         message = this.context.getString(R.string.CHROMECAST_NOT_ALLOWED_CHANNEL);
      } else if(CastingErrorCode.CASTING_IN_POST_PADDING.equals(error)) {
         if(details != null) {
            // The post-padding case keeps the GENERAL type and only sets a message,
            // additionalParam passed through formatHms.
            message = this.formatterLazy.getValue().formatHms(details.additionalParam);
         }
      } else if(CastingErrorCode.CASTING_VIDEO_NOT_AVAILABLE.equals(error)) {
         castError = CastErrorType.VIDEO_NOT_AVAILABLE;
         message = this.context.getString(R.string.CHROMECAST_NOT_ALLOWED_VIDEO);
      } else if(!PlayerError.NO_CONNECTION.equals(error) && !PlaybackError.SERVER_ERROR.equals(error) && !PlayerError.VIPER_STATE_IS_NOT_HEALTHY.equals(error) && !PlaybackError.LICENSE_HB_CONTENT_ID.equals(error) && !PlaybackError.LICENSE_HB_TOKEN.equals(error) && !PlaybackError.LICENSE_HB_TOKEN_EXPIRED.equals(error) && !(error instanceof LicenseError.UnknownResponseError) && !PlaybackError.OUTAGE.equals(error) && !PlaybackError.BLACKOUT.equals(error) && !PlaybackError.IP_BLOCKED.equals(error) && !PlaybackError.GEO_BLOCKED.equals(error) && !PlayerError.OFFLINE_GEO_BLOCKED.equals(error) && !PlayerError.OFFLINE_NO_LICENSE.equals(error) && !PlayerError.OFFLINE_OUT_OF_NETWORK.equals(error) && !PlaybackError.PARENTAL_PIN_INVALID.equals(error) && !PlaybackError.PARENTAL_PIN_LOCKED.equals(error) && !PlaybackError.WIFI_ONLY.equals(error) && !PlaybackError.STB_ONLY_ASSET.equals(error) && !PlaybackError.STB_CONCURRENCY_ERROR.equals(error) && !PlayerError.THIRD_PARTY_CHANNEL.equals(error) && (PlayerError.BAD_CONNECTION_LIMIT.equals(error) || PlayerError.BAD_CONNECTION.equals(error))) {
         // bad-connection errors are not reported to the listener
         return;
      }

      // Reached by every error except BAD_CONNECTION_LIMIT or BAD_CONNECTION, which return early
      // unless they also match one of the excluded errors in the long condition; unmatched errors
      // arrive as GENERAL, and error must be non-null because its code is read here.
      this.listener.onError(new CastError.CastGeneralError(castError, ErrorLevel.FATAL, message, error.getErrorCode(), recoverable, itemDescription, titleCardType));
   }

   public PlaybackErrorHandler(Context originalContext, app.chromecast.PlaybackErrorHandler.PlaybackErrorListener errorListener) {
      this.context = originalContext;
      this.listener = errorListener;
      // Only the action-limit and post-padding branches call getValue on this holder.
      this.formatterLazy = lh0.b_2.B(DateTimeFormatting.class, null, null, 6);
   }

   /**
    * Receives each error that onPlaybackError does not drop.
    */
   public interface PlaybackErrorListener {
      void onError(CastError.CastGeneralError error);
   }
}
