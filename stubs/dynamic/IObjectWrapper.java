// Play services' IObjectWrapper under the names ConnectionParams uses: ca.a is the wrapper, its stub reads a binder.
package dynamic;

import android.os.IBinder;

public interface IObjectWrapper extends ca.a {
    final class IObjectWrapperStub {
        private IObjectWrapperStub() {
        }

        public static ca.a asInterface(IBinder binder) {
            return ca.a.a_2.F(binder);
        }
    }
}
