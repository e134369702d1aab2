// Stands in for the xcore framework's StatusResultReceiver (by.eltafen.android.xcore.service) under its obfuscated name p4.g; no registry serves xcore.
package p4;

import android.os.Bundle;
import android.os.Handler;

import by.eltafen.android.xcore.service.StatusResultReceiver;

/** A = onStart, v = onDone, z = onError of the receiver it hands on to. */
public abstract class g extends StatusResultReceiver {

    public g(Handler handler) {
        super(handler);
    }

    @Override
    public void onStart(Bundle resultData) {
        A(resultData);
    }

    @Override
    public void onDone(Bundle resultData) {
        v(resultData);
    }

    @Override
    public void onError(Exception exception) {
        z(exception);
    }

    public abstract void A(Bundle resultData);

    public abstract void v(Bundle resultData);

    public abstract void z(Exception exception);
}
