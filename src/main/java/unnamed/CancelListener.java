package unnamed;

import com.ralrevex.orionandroid.ui.dialogs.AuthDialogHelper;
import com.ralrevex.orionandroid.ui.fragment.LoginFragment;

/** Cancel on a login error dialog of the G1 login screen: the progress goes and the form is shown again. */
public final class CancelListener implements AuthDialogHelper.OnCancelClickListener {
    private final LoginFragment fragment;

    public CancelListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(AuthDialogHelper.ErrorType type) {
        fragment.hideProgress();
        fragment.showView();
    }
}
