// Stand-in for Google Play services' sign-in callbacks binder interface
// (com.google.android.gms.signin.internal.zae, ISignInCallbacks). The sign-in service is a host.
package ta;

import android.os.IInterface;

public interface e extends IInterface {
}
