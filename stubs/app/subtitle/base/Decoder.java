// The app's copy of ExoPlayer's SubtitleDecoder: a decoder of subtitle samples that is told the playback position.
package app.subtitle.base;

import com.google.android.exoplayer2.decoder.DecoderException;

public interface Decoder extends decoder.Decoder<Object, ProgressAttachListener, DecoderException> {
    void setPositionUs(long positionUs);
}
