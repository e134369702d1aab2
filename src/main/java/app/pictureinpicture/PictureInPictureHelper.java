/*
 * Puts an activity into picture-in-picture sized to a video view, then follows playback through a
 * media controller callback. Call enterPictureInPicture first, because it is the only place that
 * registers the callback. While the callback is registered, playing requests audio focus and
 * paused or stopped abandons it. An error while still in picture-in-picture relaunches the
 * activity to the front with the error extras and unregisters the callback.
 */
package app.pictureinpicture;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Rational;
import android.view.View;

import app.fragment.AppUtilsKt;

public class PictureInPictureHelper {

    public final Activity activity;
    public final MediaControllerCompat mediaController;
    public final AudioManager audioManager;
    public final AudioFocusRequest audioFocusRequest;

    public PictureInPictureHelper(final Activity activity, final MediaControllerCompat controller) {
        this.activity = activity;
        this.mediaController = controller;
        this.audioManager = AppUtilsKt.getAudioManager(activity);
        // One request object is kept for the helper's lifetime, so the abandon call in the
        // callback passes the same request that was used to gain focus.
        this.audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).build();
    }

    public void restartActivityWithState(final Bundle extras) {
        Intent intent = new Intent(activity, activity.getClass());
        // REORDER_TO_FRONT brings an existing instance of this activity forward instead of
        // stacking a second one. The error extras are nested under ERROR_STATE only when they are
        // non-null.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (extras != null) {
            intent.putExtra("ERROR_STATE", extras);
        }
        activity.startActivity(intent);
    }

    public final MediaControllerCompat.Callback playbackCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(final PlaybackStateCompat state) {
            switch (state.getState()) {
                case PlaybackStateCompat.STATE_ERROR:
                    // Bring the full-screen activity back to show the error
                    if (activity.isInPictureInPictureMode()) {
                        restartActivityWithState(state.getExtras());
                        // Unregistering stops later error states from relaunching again. The
                        // callback comes back only on the next enterPictureInPicture.
                        mediaController.unregisterCallback(this);
                    }
                    break;
                case PlaybackStateCompat.STATE_PAUSED:
                case PlaybackStateCompat.STATE_STOPPED:
                    // Paused and stopped both release focus. Other states, such as buffering,
                    // leave focus as it is.
                    audioManager.abandonAudioFocusRequest(audioFocusRequest);
                    break;
                case PlaybackStateCompat.STATE_PLAYING:
                    audioManager.requestAudioFocus(audioFocusRequest);
                    break;
            }
        }
    };

    public void enterPictureInPicture(final View videoView) {
        final Rect videoViewRect = new Rect();
        final PictureInPictureParams.Builder pictureInPictureParams = new PictureInPictureParams.Builder();
        // The ratio comes from the view's visible on-screen rect. For example, a 1280x720 rect
        // gives 1280:720, which is 16:9. The same rect is the source hint for the transition
        // animation.
        videoView.getGlobalVisibleRect(videoViewRect);
        pictureInPictureParams
                .setAspectRatio(new Rational(videoViewRect.width(), videoViewRect.height()))
                .setSourceRectHint(videoViewRect);
        activity.enterPictureInPictureMode(pictureInPictureParams.build());
        // The callback is registered only after the mode request, so state changes from before
        // picture-in-picture are not handled here.
        mediaController.registerCallback(playbackCallback);
    }
}
