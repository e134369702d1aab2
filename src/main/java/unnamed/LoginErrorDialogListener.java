package unnamed;

import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.ui.dialogs.AuthDialogHelper;
import com.ralrevex.orionandroid.xcore.impl.AuthHelper$LoginResultReceiver;

/** Try again on the login error dialog: the same login is sent again, to the same listener. */
public final class LoginErrorDialogListener implements ISuccess<AuthDialogHelper.ErrorType> {
    private final AuthHelper$LoginResultReceiver receiver;

    public LoginErrorDialogListener(AuthHelper$LoginResultReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void success(AuthDialogHelper.ErrorType type) {
        receiver.helper.login(receiver.helper.mListener);
    }
}
