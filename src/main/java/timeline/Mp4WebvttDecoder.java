/*
 * Decodes one subtitle sample made of size-prefixed boxes into cues. Boxes of one top-level type
 * each become a single Cue, built from their settings and text child boxes, and every other
 * top-level box is skipped. Each header is eight bytes, a size that counts the header followed by
 * a type, and each size is checked against the remaining bytes before its payload is read. The
 * buffer field is reset at the start of every decode, so decode calls on one instance must not
 * overlap.
 */
package timeline;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

import app.player2.AnalyticsDefinition;
import app.player2.FilterRule;
import app.subtitle.BaseSubtitleDecoder;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;

public final class Mp4WebvttDecoder extends BaseSubtitleDecoder {
    public final FilterRule buffer = new FilterRule();

    public Mp4WebvttDecoder() {
        super("Mp4WebvttDecoder");
    }

    @Override
    public Subtitle decode(byte[] data, int length, boolean reset) throws SubtitleDecoderException {
        Cue cue;
        // Points the reused buffer at the first length bytes of data from position 0; bytes past
        // length are never read.
        FilterRule target = this.buffer;
        target.data = data;
        target.limit = length;
        target.position = 0;
        ArrayList<Cue> cues = new ArrayList<>();
        while (this.buffer.bytesLeft() > 0) {
            if (this.buffer.bytesLeft() >= 8) {
                // The size counts its own 8-byte header, so a declared 20 leaves 12 payload bytes,
                // and a declared size below 8 turns negative and is rejected.
                int boxSize = this.buffer.readInt() - 8;
                int boxType = this.buffer.readInt();
                if (boxSize < 0 || boxSize > this.buffer.bytesLeft()) {
                    throw new SubtitleDecoderException("Invalid Mp4Webvtt Top Level box size found.");
                }
                // Only this type yields a cue; its children are read from the same buffer until
                // its payload length is used up.
                if (boxType == 1987343459) {
                    FilterRule input = this.buffer;
                    Cue.Builder builder = null;
                    CharSequence charSequence = null;
                    while (boxSize > 0) {
                        if (boxSize >= 8) {
                            int cueBoxSize = input.readInt();
                            int cueBoxType = input.readInt();
                            // The child header counts against the parent's remaining payload
                            // before the child's own size is checked.
                            boxSize -= 8;
                            int payloadLength = cueBoxSize - 8;
                            // Example: a parent with 20 bytes left and a child declaring 16 gives
                            // payloadLength 8, which fits and leaves 4 bytes; a child declaring 24
                            // gives 16, which exceeds the 12 left and throws.
                            if (payloadLength < 0 || payloadLength > boxSize) {
                                throw new SubtitleDecoderException("Invalid vtt cue box size found.");
                            }
                            // The payload is decoded as UTF-8 in place and then skipped, so a
                            // child of any type moves the buffer past its whole payload.
                            String payload = AnalyticsDefinition.fromUtf8Bytes(input.data, input.position, payloadLength);
                            input.skipBytes(payloadLength);
                            boxSize -= payloadLength;
                            // A later child of the same type replaces an earlier one, so only the
                            // last settings box and the last text box count.
                            if (cueBoxType == 1937011815) {
                                CastSession.CueInfoBuilder cueInfoBuilder = new CastSession.CueInfoBuilder();
                                CastSession.parseCueSettingsList(payload, cueInfoBuilder);
                                builder = cueInfoBuilder.toCueBuilder();
                            } else if (cueBoxType == 1885436268) {
                                // The text is trimmed and then built with a null first argument
                                // and an empty list.
                                charSequence = CastSession.buildText(null, payload.trim(), Collections.emptyList());
                            }
                        } else {
                            throw new SubtitleDecoderException("Incomplete vtt cue box header found.");
                        }
                    }
                    // A cue box without a text child still produces a cue, with empty text.
                    if (charSequence == null) {
                        charSequence = "";
                    }
                    if (builder != null) {
                        builder.setText(charSequence);
                        cue = builder.build();
                    } else {
                        // Without a settings child the cue comes from a default CueInfoBuilder
                        // that carries only the text.
                        Pattern pattern = CastSession.VOICE_PATTERN;
                        CastSession.CueInfoBuilder cueInfoBuilder = new CastSession.CueInfoBuilder();
                        cueInfoBuilder.text = charSequence;
                        cue = cueInfoBuilder.toCueBuilder().build();
                    }
                    cues.add(cue);
                } else {
                    // Other top-level boxes are skipped whole, which is possible because their
                    // size was already checked.
                    this.buffer.skipBytes(boxSize);
                }
            } else {
                // Fewer than 8 trailing bytes cannot form a header, so for example 5 leftover
                // bytes end decoding here.
                throw new SubtitleDecoderException("Incomplete Mp4Webvtt Top Level box header found.");
            }
        }
        // With no cue boxes the list is empty; otherwise the subtitle shows every cue at any
        // non-negative time.
        return new WebvttSubtitle(cues);
    }
}
