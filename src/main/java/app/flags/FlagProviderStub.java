/*
 * Turns a binder into a FlagProvider: null gives null, a local FlagProvider found under the
 * descriptor string is returned as is, and anything else is wrapped in a FlagProviderProxy. The
 * constructor hands FlagServiceStub that same descriptor string.
 */
package app.flags;

import android.os.IBinder;
import android.os.IInterface;

import flags.FlagServiceStub;

public abstract class FlagProviderStub extends FlagServiceStub implements FlagProvider {

    public static FlagProvider asInterface(IBinder binder) {
        if (binder == null)
            return null;
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
        if (iInterface instanceof FlagProvider) {
            return (FlagProvider) iInterface;
        }
        return new FlagProviderProxy(binder);
    }

    public FlagProviderStub() {
        super("com.google.android.gms.flags.IFlagProvider");
    }
}
