package unnamed;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.fragment.SignOutFragment;

/**
 * End of the settings sign-out: the progress shown (and the UI lock taken) by signOut is released.
 * What the screen does next is not shown by any file; the session is gone either way.
 */
public final class LogoutCallback implements ISuccess<Boolean> {

    private final SignOutFragment fragment;

    public LogoutCallback(SignOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(Boolean data) {
        fragment.hideProgress();
    }
}
