/*
 * Resource over a byte array: C reports byte[] as its class, V returns the array length, get
 * returns the same array that was passed in, and B does nothing.
 */
package buffers;

import java.util.Objects;

import s5.v;

public class ByteArrayResource implements v<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // A null array fails here with the message "Argument must not be null".
        Objects.requireNonNull(bytes, "Argument must not be null");
        this.bytes = bytes;
    }

    @Override
    public Class<byte[]> C() {
        return byte[].class;
    }

    @Override
    public int V() {
        return this.bytes.length;
    }

    @Override
    public byte[] get() {
        return this.bytes;
    }

    @Override
    public void B() {
    }
}
