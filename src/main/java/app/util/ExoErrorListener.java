/*
 * PlaybackErrorReporter subclass that converts an ExoPlayer exception into the app's error through
 * mapPlaybackError. It passes that error to the presenter with false as the second argument, and
 * does nothing when no presenter was given.
 */
package app.util;

import app.playback3.PlaybackItem;
import app.playback5.PlaybackPresenter;
import com.google.android.exoplayer2.ExoPlaybackException;
import kotlin.jvm.internal.Intrinsics;

public final class ExoErrorListener extends PlaybackErrorReporter {
    public final PlaybackPresenter listener2;

    @Override
    public void reportExoError(ExoPlaybackException exoPlaybackException) {
        Intrinsics.checkNotNullParameter(exoPlaybackException, "exception");

        PlaybackPresenter playbackPresenter2 = this.listener2;
        if (playbackPresenter2 != null) {
            playbackPresenter2.notifyError(CommonExtensionsKt.mapPlaybackError(exoPlaybackException), false);
        }
    }

    /**
     * The int acts as a mask for defaulted arguments: bit 4 replaces playbackItem with null and
     * bit 8 replaces z with false. For example, i = 12 discards both passed values, and i = 0
     * keeps them.
     */
    public ExoErrorListener(PlaybackPresenter playbackPresenter, Throwable throwable, PlaybackItem playbackItem, boolean z, int i) {
        super(
                playbackPresenter,
                throwable,
                (i & 4) != 0 ? null : playbackItem,
                (i & 8) != 0 ? false : z
        );
        Intrinsics.checkNotNullParameter(throwable, "throwable");

        this.listener2 = playbackPresenter;
    }
}
