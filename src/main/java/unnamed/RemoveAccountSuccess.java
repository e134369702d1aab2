package unnamed;

import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.xcore.impl.SessionManager;

/** The stored account is removed on logout: the logout caller's callback, if any, gets the result. */
public final class RemoveAccountSuccess implements ISuccess<Boolean> {
    private final SessionManager manager;
    private final by.eltafen.android.xcore.callable.ISuccess<Boolean> success;

    public RemoveAccountSuccess(SessionManager manager, by.eltafen.android.xcore.callable.ISuccess<Boolean> success) {
        this.manager = manager;
        this.success = success;
    }

    @Override
    public void success(Boolean removed) {
        if (success != null) {
            success.success(removed);
        }
    }
}
