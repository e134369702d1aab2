/*
 * Defers pushing media to the receiver until a pending result arrives, holding the media and start
 * position until then.
 */
package cast.remote;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public final class RetryLoadCallback implements ResultCallback {
   public final CastMediaController controller;
   public final MediaInfo mediaInfo;
   public final long position;

   /**
    * The result is not inspected: on success or failure, the same media is pushed at the same
    * position.
    */
   @Override
   public final void onResult(Result result) {
      CastMediaController mediaController = this.controller;
      MediaInfo info = this.mediaInfo;
      long startPosition = this.position;
      mediaController.pushToCastDevice(info, startPosition);
   }

   public RetryLoadCallback(CastMediaController controller, MediaInfo mediaInfo, long position) {
      this.controller = controller;
      this.mediaInfo = mediaInfo;
      this.position = position;
   }
}
