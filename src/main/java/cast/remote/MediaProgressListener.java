/*
 * Forwards each progress tick from the attached client to the controller's listener and keeps
 * lastPosition current for reloads.
 */
package cast.remote;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class MediaProgressListener implements RemoteMediaClient.ProgressListener {
   public final CastMediaController controller;

   @Override
   public final void onProgressUpdated(long position, long duration) {
      CastMediaController mediaController = this.controller;
      CastMediaController.PlaybackListener listener = mediaController.listener;
      // The listener hears every tick, whatever the player state.
      if (listener != null) {
         listener.onProgress(position, duration);
      }

      RemoteMediaClient client = mediaController.remoteMediaClient;
      // Only remember the position while the receiver is playing.
      if (client != null && client.getPlayerState() == 2) {
         // Because of this check, reloadMedia resumes from the last point reached in state 2.
         mediaController.lastPosition = position;
      }

   }

   public MediaProgressListener(CastMediaController controller) {
      this.controller = controller;
   }
}
