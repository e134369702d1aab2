/*
 * Reads, skips and peeks bytes of a stream while tracking the absolute position, and keeps peeked
 * bytes in a buffer so that later reads hand them out again. readFully and skipFully first take
 * from the front of the peek buffer and shift the rest down, then pull the remainder through
 * readFromSource. ensureBuffered and peekFully append to the buffer at peekOffset without moving
 * position. readFromSource requires the data source to be a KeyFetcher.HttpDataSource and reads
 * its input stream directly.
 */
package app.extractor;

import com.briridor.virtuososdk.drm.KeyFetcher;

import app.media2.Loadable;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public final class DefaultExtractorInput implements ExtractorInput {

    /**
     * Scratch target for skipped bytes; its contents are never used, so one static array serves
     * every instance.
     */
    public static final byte[] discardBuffer = new byte[4096];

    public final Loadable dataSource;
    public final long streamLength;

    public long position;
    /**
     * peekBuffer[0, peekedBytes) holds bytes already taken from the source but not yet consumed,
     * and peekOffset is how far the current peek has advanced into them.
     */
    public byte[] peekBuffer;
    public int peekOffset;
    public int peekedBytes;

    public DefaultExtractorInput(Loadable dataSource, long position, long streamLength) {
        this.dataSource = dataSource;
        this.position = position;
        this.streamLength = streamLength;
        peekBuffer = new byte[8192];
    }

    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws IOException, InterruptedException {
        // Example: with 10 peeked bytes and length 4, the first 4 are copied out, the other 6 move
        // to the buffer's start, peekOffset resets to 0 and 4 counts as already read.
        int remaining = peekedBytes;
        if (remaining == 0) {
            remaining = 0;
        } else {
            int bytesPeeked = Math.min(remaining, length);
            System.arraycopy(peekBuffer, 0, target, offset, bytesPeeked);
            remaining = peekedBytes -= bytesPeeked;
            peekOffset = 0;
            System.arraycopy(peekBuffer, bytesPeeked, peekBuffer, 0, remaining);
            remaining = bytesPeeked;
        }

        // readFromSource returns the running total, or -1 at an allowed end of input, so the loop
        // ends once length bytes are in target.
        while (remaining < length && remaining != -1) {
            remaining = readFromSource(target, offset, length, remaining, allowEndOfInput);
        }

        // -1 means nothing was read, because readFromSource returns it only when bytesAlreadyRead
        // is 0, so position stays unchanged.
        if (remaining != -1) {
            position += remaining;
        }

        return remaining != -1;
    }

    public void skipFully(int length) throws IOException, InterruptedException {
        int bytesSkipped  = 0;

        int remaining = peekedBytes;
        if (remaining == 0) {
            bytesSkipped = 0;
            peekOffset = 0;
        } else {
            int bytesPeeked = Math.min(remaining, length);
            remaining = peekedBytes -= bytesPeeked;
            peekOffset = 0;
            System.arraycopy(peekBuffer, bytesPeeked, peekBuffer, 0, remaining);
            bytesSkipped = bytesPeeked;
        }

        while (bytesSkipped < length && bytesSkipped != -1) {
            // The offset -bytesSkipped cancels the bytesSkipped that readFromSource adds, so each
            // chunk of at most 4096 bytes lands at index 0. With allowEndOfInput false, end of
            // stream throws EOFException instead of returning -1.
            bytesSkipped = readFromSource(discardBuffer, -bytesSkipped,
                    Math.min(length, bytesSkipped + discardBuffer.length), bytesSkipped, false);
        }

        if (bytesSkipped != -1) {
            position += bytesSkipped;
        }
    }

    public boolean ensureBuffered(int length, boolean allowEndOfInput)
            throws IOException, InterruptedException {
        // Grows the buffer to at least double its size when peekOffset + length exceeds it, e.g.
        // an 8192-byte buffer needing 9000 becomes 16384.
        int remaining = peekOffset + length;
        if (remaining > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(peekBuffer.length * 2, remaining));
        }

        // Bytes already peeked beyond peekOffset are reused, so only the shortfall is read from
        // the source.
        int bytesPeeked = Math.min(peekedBytes - peekOffset, length);
        while (bytesPeeked < length) {
            bytesPeeked = readFromSource(peekBuffer, peekOffset, length, bytesPeeked, allowEndOfInput);
            // -1 is returned only when nothing was read, so peekOffset and peekedBytes stay
            // unchanged on false.
            if (bytesPeeked == -1) {
                return false;
            }
        }

        // peekedBytes grows only when this peek went past what was already buffered.
        peekOffset += length;
        peekedBytes = Math.max(peekedBytes, peekOffset);

        return true;
    }

    public final int readFromSource(byte[] target, int offset, int length, int bytesAlreadyRead, boolean allowEndOfInput)
            throws InterruptedException, IOException {
        // Thread.interrupted clears the flag, so the interrupt is reported once as this exception.
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }

        // Reads straight from the key fetcher's stream and counts the bytes read so far.
        KeyFetcher.HttpDataSource source = (KeyFetcher.HttpDataSource) dataSource;
        int readOffset = offset + bytesAlreadyRead;
        int readLength = length - bytesAlreadyRead;
        int remaining;
        try {
            source.skipBytes();
            if (readLength == 0) {
                remaining = 0;
            } else {
                remaining = source.inputStream.read(target, readOffset, readLength);
                if (remaining == -1) {
                    long expected = source.bytesRemaining;
                    // A -1 from the stream is an error when bytesRemaining is known and differs
                    // from the count read so far; that EOFException is an IOException and so is
                    // wrapped in HttpDataSourceException below.
                    if (expected != -1L && expected != source.bytesSkipped) {
                        throw new EOFException();
                    }
                    remaining = -1;
                } else {
                    source.bytesSkipped += remaining;
                }
            }
        } catch (IOException e) {
            throw new KeyFetcher.HttpDataSource.HttpDataSourceException(e);
        }
        if (remaining == -1) {
            // End of stream becomes -1 only when nothing had been read yet in this request and the
            // caller allows it; a partial read throws EOFException.
            if (bytesAlreadyRead == 0 && allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        }
        return bytesAlreadyRead + remaining;
    }

    public void peekFully(byte[] target, int offset, int length)
            throws IOException, InterruptedException {
        if (ensureBuffered(length, false)) {
            // ensureBuffered with false either succeeds or throws, and it leaves peekOffset just
            // past the new bytes, so they start length bytes before it.
            System.arraycopy(peekBuffer, peekOffset - length, target, offset, length);
        }
    }
}
