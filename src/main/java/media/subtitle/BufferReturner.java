/*
 * Returns a released subtitle output buffer to its decoder's free pool after resetting it, so
 * dequeueOutputBuffer can hand it out again.
 */
package media.subtitle;

import decoder.TimedSampleBuffer;

import java.util.Objects;

public final class BufferReturner implements TimedSampleBuffer.Listener {
    public final SubtitleDecoder decoder;

    public BufferReturner(SubtitleDecoder subtitleDecoder) {
        this.decoder = subtitleDecoder;
    }

    @Override
    public final void onChanged(TimedSampleBuffer buffer) {
        SubtitleDecoder subtitleDecoder = this.decoder;
        SubtitleDecoder.SubtitleOutputBuffer subtitleOutputBuffer = (SubtitleDecoder.SubtitleOutputBuffer) buffer;
        // Throws NullPointerException if the decoder reference is null, before the buffer is
        // changed.
        Objects.requireNonNull(subtitleDecoder);
        subtitleOutputBuffer.timeUs = 0;
        // Time and cues are reset so a reused buffer carries no content from its previous use.
        subtitleOutputBuffer.cues = null;
        subtitleDecoder.availableOutputBuffers.add(subtitleOutputBuffer);
    }
}
