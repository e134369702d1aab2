package unnamed;

import com.ralrevex.orionandroid.ui.tablet.settings.VerificationFragment;
import com.ralrevex.orionandroid.xcore.impl.CredentialsHelper;

/**
 * VerificationFragment's credentials reload: once the new credential status is stored, the
 * fragment's incorrect status is worked out again; after a refused attempt (showStatus) the
 * fragment shows the dialog for it (a status of 0, OK, shows none).
 */
public final class CredentialsCallback implements CredentialsHelper.OnCredentialsLoadListener {

    public final VerificationFragment fragment;
    public final boolean showStatus;

    public CredentialsCallback(VerificationFragment fragment, boolean showStatus, byte unused) {
        this.fragment = fragment;
        this.showStatus = showStatus;
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onDone() {
        int status = VerificationFragment.refreshIncorrectStatus(fragment);
        if (showStatus) {
            fragment.showErrorDialog(status);
        }
    }
}
