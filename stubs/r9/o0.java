// Stand-in for Google Play services' sign-in coordinator (com.google.android.gms.common.api.internal.zace),
// which receives the sign-in service's callbacks (a host) and handles them on its handler's thread.
// It keeps the last sign-in result it was handed.
package r9;

import android.os.Handler;
import android.os.IBinder;

import ta.e;
import ta.l;

public class o0 implements e {
    public final Handler Z;
    public volatile l lastResult;

    public o0(Handler handler) {
        this.Z = handler;
    }

    public void onSignInComplete(l result) {
        this.lastResult = result;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
