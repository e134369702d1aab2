/*
 * Wraps one RemoteMediaClient at a time, loads media onto the receiver, and turns the receiver's
 * status, progress and load results into PlaybackState events for a single PlaybackListener.
 * attachRemoteClient swaps the client and moves the status callback and the progress listener onto
 * it. The helper classes MediaProgressListener, LoadStatusCallback, MediaErrorCallback and
 * RetryLoadCallback read and write this controller's public fields directly. The cached
 * mediaStatus and lastPosition are the shared state that reloadMedia uses to load the same media
 * again at the last position. Most operations do nothing while no client is attached.
 */
package cast.remote;

import app.cast.error.CastError;
import app.cast.error.CastFlow;
import app.cast.error.ErrorLevel;
import app.chromecast2.ChromeCastMedia;
import app.crashlytics2.CrashReporter;
import app.playback2.PlaybackStateProvider;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import carousel.CastMappingKt;
import heartbeat2.PlaybackState;
import heartbeat2.PlaybackState.BufferingState;
import heartbeat2.PlaybackState.IdleState;
import heartbeat2.PlaybackState.IdleState.IdleReason;
import provider2.Provider2;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;

public final class CastMediaController {
   public final PlaybackStateProvider configuration;
   public final Provider2 gson;
   public final PlaybackListener listener;
   /**
    * Last status seen from the receiver, and it may be null; it is set on attach, on metadata
    * updates and after a successful load.
    */
   public MediaStatus mediaStatus;
   public final ResultCallback<RemoteMediaClient.MediaChannelResult> errorCallback;
   /**
    * Start position for reloads: set when media is pushed, advanced by progress ticks in player
    * state 2, and cleared to 0 on idle reason 1.
    */
   public long lastPosition;
   public final RemoteMediaClient.Callback clientCallback;
   public final ResultCallback<RemoteMediaClient.MediaChannelResult> loadCallback;
   public final RemoteMediaClient.ProgressListener progressListener;
   public RemoteMediaClient remoteMediaClient;
   /**
    * Number of reloads made for idle reason 4; it is cleared at the end of any status update that
    * does not return early.
    */
   public int retryCount;

   /**
    * Unregisters from the previous client first so its callbacks stop reaching this controller,
    * then takes the new client's current status. Passing null detaches the controller and clears
    * mediaStatus.
    */
   public final void attachRemoteClient(RemoteMediaClient client) {
      if (this.remoteMediaClient != null) {
         this.remoteMediaClient.unregisterCallback(this.clientCallback);
      }

      if (this.remoteMediaClient != null) {
         this.remoteMediaClient.removeProgressListener(this.progressListener);
      }

      this.remoteMediaClient = client;
      MediaStatus status;
      if (client == null) {
         status = null;
      } else {
         status = client.getMediaStatus();
      }

      this.mediaStatus = status;
      if (this.remoteMediaClient != null) {
         this.remoteMediaClient.registerCallback(this.clientCallback);
      }

      if (this.remoteMediaClient != null) {
         // Progress is reported about once every 1000 ms.
         this.remoteMediaClient.addProgressListener(this.progressListener, 1000L);
      }

   }

   public final void loadMedia(MediaInfo mediaInfo, long position) {
      if (mediaInfo != null) {
         // While the configuration reports paused, the load waits for the result of the client's
         // o() call, and RetryLoadCallback pushes the media then, whatever that result is. With no
         // client attached in that case, nothing is loaded.
         if (this.configuration.isPaused()) {
            if (this.remoteMediaClient != null) {
               this.remoteMediaClient.o().setResultCallback(new RetryLoadCallback(this, mediaInfo, position));
            }
         } else {
            this.pushToCastDevice(mediaInfo, position);
         }
      }

   }

   public final void pushToCastDevice(MediaInfo mediaInfo, long position) {
      try {
         // Serializing for the crash log can throw; the failure goes to AppUtils.failureResult, so
         // the load still runs.
         CrashReporter.log("push to CC " + this.gson.get().toJson(mediaInfo) + ")");
      } catch (Throwable e) {
         AppUtils.failureResult(e);
      }

      if (this.remoteMediaClient != null) {
         // Recorded before the load so a later reloadMedia resumes here even if no progress tick
         // arrives.
         this.lastPosition = position;
         MediaLoadOptions options = new MediaLoadOptions.Builder()
               .setAutoplay(true)
               .setPlayPosition(position)
               .build();
         PendingResult<RemoteMediaClient.MediaChannelResult> result = this.remoteMediaClient.load(mediaInfo, options);
         // Only the errorCallback watches this load, so failures become error events.
         result.setResultCallback(this.errorCallback);
      }

   }

   public final void reloadMedia() {
      // Reloads the cached media at lastPosition through loadMedia, so the paused rule applies.
      // Nothing happens with no cached status, and a status without MediaInfo is ignored by
      // loadMedia.
      MediaStatus status = this.mediaStatus;
      if (status != null) {
         MediaInfo info = status.getMediaInfo();
         this.loadMedia(info, this.lastPosition);
      }

   }

   public final void seek(long position) {
      if (this.remoteMediaClient != null) {
         this.remoteMediaClient.seek(new MediaSeekOptions.Builder().setPosition(position).build());
      }

   }

   /**
    * True only when a client reports player state 1 with idle reason 1, 2, 3 or 4; any other state
    * or reason gives false.
    */
   public final boolean isIdle() {
      boolean idle = false;
      if (this.remoteMediaClient != null && this.remoteMediaClient.getPlayerState() == 1) {
         int idleReason;
         if (this.remoteMediaClient == null) {
            idleReason = -1;
         } else {
            idleReason = this.remoteMediaClient.getIdleReason();
         }

         if (idleReason == 1 || idleReason == 4 || idleReason == 2 || idleReason == 3) {
            idle = true;
         }
      }

      return idle;
   }

   public CastMediaController(PlaybackStateProvider configuration, Provider2 gson, PlaybackListener listener) {
      this.configuration = configuration;
      this.gson = gson;
      this.listener = listener;
      // Status callbacks from the attached client; the empty overrides ignore queue, request, ad
      // break and preload notices.
      this.clientCallback = new RemoteMediaClient.Callback() {
         @Override
         public void onQueueStatusUpdated() {
         }

         @Override
         public void onSendingRemoteMediaRequest() {
         }

         @Override
         public void onAdBreakStatusUpdated() {
         }

         @Override
         public void onPreloadStatusUpdated() {
         }

         @Override
         public void onMetadataUpdated() {
            // The listener only hears a non-null status, but the cache takes whatever the client
            // returns, null included.
            MediaStatus mediaStatus;
            if (CastMediaController.this.remoteMediaClient == null) {
               mediaStatus = null;
            } else {
               mediaStatus = CastMediaController.this.remoteMediaClient.getMediaStatus();
            }

            PlaybackListener playbackListener = CastMediaController.this.listener;
            if (playbackListener != null && mediaStatus != null) {
               playbackListener.onMediaStatusUpdated(mediaStatus);
            }

            CastMediaController.this.mediaStatus = mediaStatus;
         }

         @Override
         public void onStatusUpdated() {
            CastMediaController controller = CastMediaController.this;
            PlaybackListener l = controller.listener;
            if (l != null) {
               ChromeCastMedia media;
               MediaStatus status;
               if (controller.remoteMediaClient != null && (status = controller.remoteMediaClient.getMediaStatus()) != null) {
                  // The media model is only used as the payload of the fatal error event for idle
                  // reason 4.
                  media = CastMappingKt.toMediaModel(status);
               } else {
                  media = null;
               }

               StringBuilder builder = StringHelper.newBuilder("playerState: ");
               StringBuilder stateText = builder.append(controller.remoteMediaClient == null ? null : controller.remoteMediaClient.getPlayerState()).append(" \n idleReason: ");
               RemoteMediaClient client = controller.remoteMediaClient;
               stateText.append(client == null ? null : client.getIdleReason()).toString();
               Integer playerState = controller.remoteMediaClient == null ? null : controller.remoteMediaClient.getPlayerState();
               // Each known player state first ends buffering, except 4, which starts it, and then
               // reports its own event. For example, state 3 emits buffering ENDED followed by
               // PlaybackStoppedState. Other states emit nothing.
               if (playerState != null && playerState == 4) {
                  l.onPlayerEvent(new BufferingState(BufferingState.BufferingPhase.STARTED));
               } else if (playerState != null && playerState == 2) {
                  l.onPlayerEvent(new BufferingState(BufferingState.BufferingPhase.ENDED));
                  l.onPlayerEvent(PlaybackState.PlaybackFinishedState.INSTANCE);
               } else if (playerState != null && playerState == 3) {
                  l.onPlayerEvent(new BufferingState(BufferingState.BufferingPhase.ENDED));
                  l.onPlayerEvent(PlaybackState.PlaybackStoppedState.INSTANCE);
               } else if (playerState != null && playerState == 1) {
                  l.onPlayerEvent(new BufferingState(BufferingState.BufferingPhase.ENDED));
                  Integer idleReason = controller.remoteMediaClient == null ? null : controller.remoteMediaClient.getIdleReason();
                  if (idleReason != null && idleReason == 1) {
                     // Cleared so a later reloadMedia starts from 0.
                     controller.lastPosition = 0L;
                     l.onPlayerEvent(new IdleState(IdleReason.CancelledReason.INSTANCE));
                  } else if (idleReason != null && idleReason == 4) {
                     // While the configuration reports playing, idle reason 4 is ignored and the
                     // retry count is left unchanged.
                     if (controller.configuration.isPlaying()) {
                        return;
                     }

                     // Retry loading the media before reporting the error.
                     if (controller.retryCount < controller.configuration.getPosition()) {
                        controller.retryCount++;
                        controller.reloadMedia();
                        return;
                     }

                     l.onPlayerEvent(new IdleState(new IdleReason.ErrorReason(new CastError.CastDomainError(media, idleReason, ErrorLevel.FATAL, CastFlow.MEDIA_STATE))));
                  } else if (idleReason != null && idleReason == 2) {
                     l.onPlayerEvent(new IdleState(IdleReason.DismissedReason.INSTANCE));
                  } else if (idleReason != null && idleReason == 3) {
                     l.onPlayerEvent(new IdleState(IdleReason.InterruptedReason.INSTANCE));
                  } else {
                     // Any other idle reason, including none, counts as completed.
                     l.onPlayerEvent(new IdleState(IdleReason.CompletedReason.INSTANCE));
                  }
               } else if (playerState != null && playerState == 0) {
                  l.onPlayerEvent(new BufferingState(BufferingState.BufferingPhase.ENDED));
                  l.onPlayerEvent(new IdleState(IdleReason.CompletedReason.INSTANCE));
               }
            }

            controller.retryCount = 0;
         }
      };
      this.progressListener = new MediaProgressListener(this);
      this.loadCallback = new LoadStatusCallback(this);
      this.errorCallback = new MediaErrorCallback(this);
   }

   /**
    * Receives this controller's output; the field may be null, and every caller checks it before
    * use.
    */
   public interface PlaybackListener {
      void onProgress(long position, long duration);

      void onMediaLoaded();

      void onMediaStatusUpdated(MediaStatus status);

      void onPlayerEvent(PlaybackState playbackState);
   }
}
