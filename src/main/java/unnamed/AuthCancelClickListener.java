package unnamed;

import com.ralrevex.orionandroid.ui.dialogs.AuthDialogHelper;
import com.ralrevex.orionandroid.xcore.impl.AuthHelper;

/**
 * AuthHelper's own cancel when its caller gave none: the dialog just closes and the login stays failed (the receiver
 * has told the listener already).
 */
public final class AuthCancelClickListener implements AuthDialogHelper.OnCancelClickListener {
    private final AuthHelper helper;

    public AuthCancelClickListener(AuthHelper helper) {
        this.helper = helper;
    }

    @Override
    public void success(AuthDialogHelper.ErrorType type) {
    }
}
