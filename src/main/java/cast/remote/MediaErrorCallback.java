/*
 * Turns a failed load result into an idle error event for the controller's listener, carrying the
 * status code and a media model built from the cached status.
 */
package cast.remote;

import app.cast.error.CastError;
import app.cast.error.CastFlow;
import app.cast.error.ErrorLevel;
import app.chromecast2.ChromeCastMedia;
import carousel.CastMappingKt;
import heartbeat2.PlaybackState.IdleState;
import heartbeat2.PlaybackState.IdleState.IdleReason;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class MediaErrorCallback implements ResultCallback {
   public final CastMediaController controller;

   @Override
   public final void onResult(Result result) {
      CastMediaController mediaController = this.controller;
      RemoteMediaClient.MediaChannelResult sessionResult = (RemoteMediaClient.MediaChannelResult)result;
      Status status = sessionResult.getStatus();
      int statusCode = status.getStatusCode();
      // Failures with status codes 2103 and 2100 are not reported.
      if (!status.isSuccess() && statusCode != 2103 && statusCode != 2100) {
         CastMediaController.PlaybackListener listener = mediaController.listener;
         if (listener != null) {
            // The cached status may be null, in which case the error carries no media.
            MediaStatus mediaStatus = mediaController.mediaStatus;
            ChromeCastMedia media;
            if (mediaStatus != null) {
               media = CastMappingKt.toMediaModel(mediaStatus);
            } else {
               media = null;
            }

            // Load failures are WARNING level in the START_CALL_BACK flow, unlike the FATAL
            // MEDIA_STATE error raised from status updates for idle reason 4.
            CastError.CastDomainError castError = new CastError.CastDomainError(media, statusCode, ErrorLevel.WARNING, CastFlow.START_CALL_BACK);
            IdleReason.ErrorReason errorReason = new IdleReason.ErrorReason(castError);
            listener.onPlayerEvent(new IdleState(errorReason));
         }
      }

   }

   public MediaErrorCallback(CastMediaController controller) {
      this.controller = controller;
   }
}
