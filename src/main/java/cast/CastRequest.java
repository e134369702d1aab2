package cast;

import android.os.IInterface;

/**
 * The binder a session hands to the Cast service with a request, which the service answers on.
 */
public interface CastRequest extends IInterface {
}
