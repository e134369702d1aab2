package app.cast.session;

import android.os.IInterface;

/**
 * The session-manager listener binder SessionManager.registerCallback hands to the Cast framework.
 */
public interface SessionManagerCallback extends IInterface {
}
