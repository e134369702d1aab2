/*
 * p4.g subclass given a Handler. Both the v(Bundle) and the z(Exception) override call the
 * listener with null, so the caller cannot tell which one ran; A(Bundle) does nothing, and the
 * listener must be non-null.
 */
package session2;

import android.os.Bundle;
import android.os.Handler;

import callbacks2.ResultListener;

import p4.g;

public final class SuccessHandlerCallback extends g {
    public final ResultListener<Void> successListener;

    public SuccessHandlerCallback(Handler handler, ResultListener<Void> resultListener) {
        super(handler);
        this.successListener = resultListener;
    }

    @Override
    public void v(Bundle bundle) {
        this.successListener.onResult(null);
    }

    @Override
    public void z(Exception exc) {
        this.successListener.onResult(null);
    }

    @Override
    public void A(Bundle bundle) {
    }
}
