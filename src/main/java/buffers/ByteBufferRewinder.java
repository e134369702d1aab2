/*
 * Glide data rewinder for ByteBuffer data, with a factory that wraps each buffer it is given.
 * Rewinding moves the buffer's position back to 0 and returns the same buffer, so the next reader
 * starts at the first byte. cleanup has nothing to release.
 */
package buffers;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import com.bumptech.glide.load.data.DataRewinder;

public class ByteBufferRewinder implements DataRewinder {

    public static class Factory implements DataRewinder.Factory {

        @Override
        public DataRewinder build(Object o) {
            // Any object that is not a ByteBuffer throws ClassCastException here.
            ByteBuffer byteBuffer = (ByteBuffer) o;
            return new ByteBufferRewinder(byteBuffer);
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }

    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public void cleanup() {
    }

    @Override
    public Object rewindAndGet() throws IOException {
        ((Buffer) this.buffer).position(0);
        return this.buffer;
    }
}
