// Google Play services' IObjectWrapper under the name the flag provider uses; ca.a is the same wrapper.
package wrapper;

import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
}
