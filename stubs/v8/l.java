// ExoPlayer's DataSpec under its short name (v8.l): holds the served spec; V is its uri, I the uri
// position offset, Z the http method, B the body, C the request headers, S the position, F the
// length, D the key, L the flags, a the custom data.
package v8;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.util.Map;

public final class l {
    public final DataSpec spec;
    public final Uri V;
    public final long I;
    public final int Z;
    public final byte[] B;
    public final Map<String, String> C;
    public final long S;
    public final long F;
    public final String D;
    public final int L;
    public final Object a;

    public l(DataSpec spec) {
        this.spec = spec;
        V = spec.uri;
        I = spec.uriPositionOffset;
        Z = spec.httpMethod;
        B = spec.httpBody;
        C = spec.httpRequestHeaders;
        S = spec.position;
        F = spec.length;
        D = spec.key;
        L = spec.flags;
        a = spec.customData;
    }

    public l(Uri uri, long uriPositionOffset, int httpMethod, byte[] httpBody, Map<String, String> headers, long position,
             long length, String key, int flags, Object customData) {
        this(new DataSpec.Builder().setUri(uri).setUriPositionOffset(uriPositionOffset).setHttpMethod(httpMethod)
                .setHttpBody(httpBody).setHttpRequestHeaders(headers).setPosition(position).setLength(length).setKey(key)
                .setFlags(flags).setCustomData(customData).build());
    }
}
