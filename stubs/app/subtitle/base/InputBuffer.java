// The app's copy of ExoPlayer's SubtitleInputBuffer base (DecoderInputBuffer): a sample's time and flags
// (4 end of stream, the sign bit decode only).
package app.subtitle.base;

import decoder.BitFlags;

public class InputBuffer extends BitFlags {
    public long timeUs;

    public final boolean isEndOfStream() {
        return hasFlagBit2();
    }

    public final boolean isDecodeOnly() {
        return hasFlagSignBit();
    }

    public void clear() {
        flags = 0;
        timeUs = 0;
    }
}
