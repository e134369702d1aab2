// Stand-in for Google Play services' sign-in client (com.google.android.gms.signin.internal.SignInClientImpl) under the
// short name sa.c_2's sign-in APIs are keyed by. The sign-in service is a host that does not run here: connecting and
// signing in reach nothing, so the listener never hears back.
package ta;

public class a implements sa.f {
    @Override
    public void V() {
    }

    @Override
    public void I(f listener) {
    }
}
