package app.player2;

/**
 * A byte array read from front to back: data holds the bytes, position is the next byte to read and
 * limit the end of the readable bytes.
 */
public final class FilterRule {
    public byte[] data;
    public int position;
    public int limit;

    public FilterRule() {
        this.data = new byte[0];
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    /** Moves the read position on by count bytes; it may not pass limit. */
    public void skipBytes(int count) {
        int newPosition = position + count;
        if (newPosition < 0 || newPosition > limit) {
            throw new IllegalArgumentException();
        }
        position = newPosition;
    }

    /** Reads four bytes as a big-endian int. */
    public int readInt() {
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }
}
