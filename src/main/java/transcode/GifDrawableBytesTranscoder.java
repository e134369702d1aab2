/*
 * Pulls the bytes behind a GIF drawable's buffer into a byte array resource. It reuses the
 * buffer's backing array when that array holds exactly the data, and otherwise copies it.
 */
package transcode;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import buffers.ByteArrayResource;

import gif.GifDrawable;

import util.ByteBufferUtil;

import load.ContentLocatorSqlType;

import engine.FilterRule;

public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    @Override
    public FilterRule<byte[]> transcode(
            FilterRule<GifDrawable> toTranscode, ContentLocatorSqlType options) {
        GifDrawable gifData = toTranscode.get();
        ByteBuffer byteBuffer = gifData.getBuffer();
        AtomicReference bufferReference = ByteBufferUtil.BUFFER_REFERENCE;

        byte[] data = null;
        ByteBufferUtil.ArrayRange arrayRange;
        // A range is built only for a writable buffer that exposes its array; read-only or direct
        // buffers get null and take the copy path.
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            arrayRange = new ByteBufferUtil.ArrayRange(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
        } else {
            arrayRange = null;
        }
        // Reuse needs offset 0 and a limit equal to the array length; for example, a 100-byte
        // array with limit 80 fails and is copied into 80 new bytes. A reused array is shared, so
        // later writes to the buffer show up in the result.
        if (arrayRange != null && arrayRange.offset == 0 && arrayRange.limit == arrayRange.array.length) {
            data = byteBuffer.array();
        } else {
            // The copy reads through a read-only view reset to position 0, so the original
            // buffer's position stays unchanged.
            ByteBuffer byteBufferForCopy = byteBuffer.asReadOnlyBuffer();
            data = new byte[byteBufferForCopy.limit()];
            ((Buffer) byteBufferForCopy).position(0);
            byteBufferForCopy.get(data);
        }

        return new ByteArrayResource(data);
    }
}
