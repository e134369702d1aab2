// Stands in for ExoPlayer's ParsingLoadable under its obfuscated name (v8.v): v.a is its Parser, whose parse is V here;
// hands on to exoplayer-core's type.
package v8;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;

public final class v {
    private v() {
    }

    public interface a<T> extends ParsingLoadable.Parser<T> {
        T V(Uri uri, InputStream inputStream) throws IOException;

        @Override
        default T parse(Uri uri, InputStream inputStream) throws IOException {
            return V(uri, inputStream);
        }
    }
}
