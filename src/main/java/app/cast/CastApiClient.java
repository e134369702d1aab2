/*
 * Sets up one shared Cast API descriptor in a static initializer from a client key and a
 * CastClientFactory builder; every CastApiClient is constructed against it.
 */
package app.cast;

import android.content.Context;

public final class CastApiClient extends q9.b_2<q9.a.d_2.c_2> {
    public static final q9.a.g<PinChangeMode> CLIENT_KEY;
    public static final q9.a.a_2<PinChangeMode, q9.a.d_2.c_2> CLIENT_BUILDER;
    public static final q9.a<q9.a.d_2.c_2> API;

    public CastApiClient(Context context) {
        super(context, API, q9.a.d_2.I, q9.b_2.a.V);
    }

    static {
        CLIENT_KEY = new q9.a.g<>();
        CLIENT_BUILDER = new CastClientFactory();
        // API needs both CLIENT_BUILDER and CLIENT_KEY, so it is created after them.
        API = new q9.a<>("CastApi.API", CLIENT_BUILDER, CLIENT_KEY);
    }
}
