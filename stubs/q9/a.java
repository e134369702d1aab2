// Stand-in for Play services' Api (com.google.android.gms.common.api.Api) under the short name the app's API clients
// use: a named API with its client builder and key; d_2 is ApiOptions (c_2 its NoOptions, I the instance), g the
// ClientKey, a_2 the client builder (V builds the client), f the client.
package q9;

public final class a<O extends a.d_2> {
    private final String name;
    private final a_2<?, O> clientBuilder;
    private final g<?> clientKey;

    public <C> a(String name, a_2<C, O> clientBuilder, g<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public interface d_2 {
        c_2 I = new c_2();

        final class c_2 implements d_2 {
        }
    }

    public static final class g<C> {
    }

    public abstract static class a_2<T, O> {
        /** buildClient: a builder that builds no client throws, as the served base does. */
        public T V(android.content.Context context, android.os.Looper looper, t9.c_2 clientSettings, O apiOptions,
                c_2.a connectionCallbacks, c_2.b_2 connectionFailedListener) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }

    public interface f {
    }
}
