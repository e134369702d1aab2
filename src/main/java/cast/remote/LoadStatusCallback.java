/*
 * Handles the result of a load request on a CastMediaController. On success, it refreshes the
 * controller's cached status from the attached client and tells the listener that media is loaded.
 */
package cast.remote;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public final class LoadStatusCallback implements ResultCallback {
   public final CastMediaController controller;

   @Override
   public final void onResult(Result result) {
      CastMediaController mediaController = this.controller;
      RemoteMediaClient.MediaChannelResult sessionResult = (RemoteMediaClient.MediaChannelResult)result;
      // Failed results are ignored here. onMediaLoaded fires only when the client is still
      // attached and returns a status; otherwise the cache is set to null without notice.
      if (sessionResult.getStatus().isSuccess()) {
         RemoteMediaClient client = mediaController.remoteMediaClient;
         MediaStatus status;
         if (client == null) {
            status = null;
         } else {
            status = client.getMediaStatus();
         }

         mediaController.mediaStatus = status;
         if (status != null) {
            CastMediaController.PlaybackListener listener = mediaController.listener;
            if (listener != null) {
               listener.onMediaLoaded();
            }
         }
      }

   }

   public LoadStatusCallback(CastMediaController controller) {
      this.controller = controller;
   }
}
