/*
 * Declares the callbacks a video renderer reports: decoder setup, release and format changes,
 * dropped frames, size changes, first rendered frame and frame processing offsets. EventDispatcher
 * pairs an optional listener with a Handler. It delivers size changes by posting a
 * VideoSizeChangedTask, built from itself and the event values, to that handler.
 */
package playback.events2;

import android.os.Handler;
import android.view.Surface;

import java.util.Objects;

import com.google.android.exoplayer2.Format;
import decoder.DecoderCounters;
import decoder.MediaTrackKey;

/**
 * Listener of video renderer events.
 */
public interface VideoRendererEventListener {

    void onDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onDecoderInputFormatChanged(DecoderCounters format);

    void onDroppedFrameCount(long droppedFrameCount, int elapsedMs);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onRenderedFirstFrame(Surface surface);

    void onVideoInputFormatChanged(Format format, MediaTrackKey trackKey);

    void onDecoderOutputFormatChanged(DecoderCounters outputFormat);

    void onVideoFrameProcessingOffset(int count, long totalOffsetUs);

    void onDecoderReleased(String name);

    final class EventDispatcher {
        public final Handler handler;
        public final VideoRendererEventListener listener;

        public EventDispatcher(Handler handler, VideoRendererEventListener eventListener) {
            // A handler is required only when a listener is supplied, and a null handler then
            // throws. Without a listener the handler is stored as null, so
            // dispatchVideoSizeChanged posts nothing.
            this.handler = eventListener != null ? Objects.requireNonNull(handler) : null;
            listener = eventListener;
        }

        public void dispatchVideoSizeChanged(final int width, final int height, final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
            if (handler != null) {
                handler.post(new VideoSizeChangedTask(this, width, height, unappliedRotationDegrees, pixelWidthHeightRatio));
            }
        }
    }
}
