// Stand-in for ExoPlayer's ParsableByteArray (a final class) under the name the app's sample queue uses: a byte array of
// the given size it reads from.
package app.bytes;

public final class ParsingBuffer {
    public byte[] data;

    public ParsingBuffer(int limit) {
        this.data = new byte[limit];
    }
}
