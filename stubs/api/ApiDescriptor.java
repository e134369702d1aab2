// Stand-in for Google Play services' Api (com.google.android.gms.common.api.Api) under the name the app's internal
// API copies use: the API descriptor, keyed by its options, and the client kinds it binds.
package api;

public final class ApiDescriptor<O extends ApiDescriptor.Options> {

    public interface Options {
    }

    public interface BaseClient {
    }

    public interface Client extends BaseClient {
        boolean requiresSignIn();

        void disconnect(String reason);
    }
}
