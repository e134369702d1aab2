package app.cast.session;

import android.os.IInterface;

/**
 * Binder interface of the Cast framework's session-manager listener; PlayerPresenter receives its
 * calls.
 */
public interface ISessionManagerListener extends IInterface {
}
