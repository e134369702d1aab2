// Play services' GoogleApiClient under the short name the sign-in client builders (sa.e, sa.b_2) take its listeners by:
// a is ConnectionCallbacks, b_2 OnConnectionFailedListener (the GoogleApiClient stand-in's types).
package q9;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class c_2 extends GoogleApiClient {
    public interface a extends GoogleApiClient.ConnectionCallbacks {
    }

    public interface b_2 extends GoogleApiClient.OnConnectionFailedListener {
    }
}
