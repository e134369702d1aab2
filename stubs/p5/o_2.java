// Glide's ResourceDecoder (com.bumptech.glide.load.ResourceDecoder) under the short names the app's decoders implement:
// I decodes a source into a resource, V tells whether the decoder handles the source.
package p5;

import java.io.IOException;

import s5.v;

public interface o_2<T, Z> {
    v<Z> I(T source, int width, int height, m options) throws IOException;

    boolean V(T source, m options) throws IOException;
}
