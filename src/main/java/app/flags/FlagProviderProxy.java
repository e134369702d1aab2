/*
 * Adapts an IBinder to FlagProvider when FlagProviderStub.asInterface finds no local FlagProvider
 * behind the binder. Only asBinder does work, returning the wrapped binder; init and every getter
 * throw UnsupportedOperationException, so such a proxy can be handed on as a binder handle but
 * cannot read flags.
 */
package app.flags;

import android.os.IBinder;
import android.os.IInterface;

import wrapper.ObjectWrapper;

public final class FlagProviderProxy implements FlagProvider, IInterface {

    public final IBinder binder;

    public FlagProviderProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    // Flag calls are not implemented by this proxy.
    @Override
    public void init(ObjectWrapper objectWrapper) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getIntFlagValue(String key, int defaultValue, int flagType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getLongFlagValue(String key, long defaultValue, int flagType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getStringFlagValue(String key, String defaultValue, int flagType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean getBooleanFlagValue(String key, boolean defaultValue, int flagType) {
        throw new UnsupportedOperationException();
    }
}
