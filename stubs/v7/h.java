// ExoPlayer's SimpleMetadataDecoder under its short name: I decodes the metadata in a buffer of the input.
package v7;

import java.nio.ByteBuffer;

public abstract class h {
    public abstract a I(e inputBuffer, ByteBuffer buffer);
}
