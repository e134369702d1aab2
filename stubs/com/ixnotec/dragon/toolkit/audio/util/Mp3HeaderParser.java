// Stand-in for the voice toolkit's MP3 frame reader: skips an ID3v2 tag and reads MPEG-1 Layer III frames one by one
// (frame size from the header: 144 * bit rate / sample rate, plus padding).
package com.ixnotec.dragon.toolkit.audio.util;

import java.io.IOException;
import java.io.InputStream;

public class Mp3HeaderParser {
    private static final int[] BIT_RATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000, 0};

    private final InputStream inputStream;
    private final byte[] header = new byte[4];
    private boolean headerRead;

    public Mp3HeaderParser(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /** Skips a leading ID3v2 tag; without one, its first bytes are kept as the next frame header. */
    public void stripID3v2Tag() {
        byte[] tag = new byte[10];
        if (readFully(tag, 0, 10) < 10) {
            return;
        }
        if (tag[0] == 'I' && tag[1] == 'D' && tag[2] == '3') {
            int size = ((tag[6] & 0x7f) << 21) | ((tag[7] & 0x7f) << 14) | ((tag[8] & 0x7f) << 7) | (tag[9] & 0x7f);
            try {
                long left = size;
                while (left > 0) {
                    long skipped = this.inputStream.skip(left);
                    if (skipped <= 0) {
                        break;
                    }
                    left -= skipped;
                }
            } catch (IOException e) {
                return;
            }
        } else {
            System.arraycopy(tag, 0, this.header, 0, 4);
            this.headerRead = true;
        }
    }

    /** The size of the next frame, header included; 0 when no frame follows. */
    public int getNextBufferSize() {
        if (!this.headerRead) {
            if (readFully(this.header, 0, 4) < 4) {
                return 0;
            }
            this.headerRead = true;
        }
        if ((this.header[0] & 0xff) != 0xff || (this.header[1] & 0xe0) != 0xe0) {
            return 0;
        }
        int bitRate = BIT_RATES[(this.header[2] >> 4) & 0x0f];
        int sampleRate = SAMPLE_RATES[(this.header[2] >> 2) & 0x03];
        int padding = (this.header[2] >> 1) & 0x01;
        if (bitRate == 0 || sampleRate == 0) {
            return 0;
        }
        return 144 * bitRate * 1000 / sampleRate + padding;
    }

    /** Fills the buffer with the next frame; the number of bytes read, or -1 at the end. */
    public int fillBuffer(byte[] buffer) {
        if (!this.headerRead) {
            return -1;
        }
        System.arraycopy(this.header, 0, buffer, 0, Math.min(4, buffer.length));
        this.headerRead = false;
        int read = readFully(buffer, 4, buffer.length - 4);
        return read < 0 ? 4 : read + 4;
    }

    private int readFully(byte[] buffer, int offset, int length) {
        int total = 0;
        try {
            while (total < length) {
                int read = this.inputStream.read(buffer, offset + total, length - total);
                if (read < 0) {
                    break;
                }
                total += read;
            }
        } catch (IOException e) {
            return total;
        }
        return total;
    }
}
