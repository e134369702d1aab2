// Stands in for Google Play services' IObjectWrapper under its obfuscated name (ca.a): a binder that carries an object between the app and a module.
package ca;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface a extends wrapper.ObjectWrapper {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    /** IObjectWrapper.Stub: F gives the wrapper of a binder. */
    abstract class a_2 extends Binder implements a {
        public a_2() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static a F(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a) {
                return (a) local;
            }
            return new a() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
