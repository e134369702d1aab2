// Stand-in for ExoPlayer's Allocation (com.google.android.exoplayer2.upstream.Allocation, a final class) under the name the
// app's sample queue uses: a slice of a byte array starting at offset.
package app.alloc;

public final class Chunk {
    public final byte[] data;
    public final int offset;

    public Chunk(byte[] data, int offset) {
        this.data = data;
        this.offset = offset;
    }
}
