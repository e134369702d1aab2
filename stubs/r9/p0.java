// Stand-in for Google Play services' runnable (com.google.android.gms.common.api.internal.zacf) that
// hands a sign-in result to the coordinator on the coordinator's handler thread.
package r9;

import ta.l;

public final class p0 implements Runnable {
    public final o0 coordinator;
    public final l result;

    public p0(o0 coordinator, l result) {
        this.coordinator = coordinator;
        this.result = result;
    }

    @Override
    public void run() {
        coordinator.onSignInComplete(result);
    }
}
