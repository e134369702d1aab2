package unnamed;

import com.ralrevex.orionandroid.xcore.impl.utils.LoginHelper;

/** Holds the one LoginHelper of the process (LoginHelper.getInstance); the class loader creates it on first use. */
public final class LoginHelperHolder {
    public static final LoginHelper INSTANCE = new LoginHelper();

    private LoginHelperHolder() {
    }
}
