package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.ui.fragment.NorvaRenVerificationFragment;
import com.ralrevex.orionandroid.xcore.impl.utils.LoginHelper;

/**
 * Login on the "password not available" dialog of the PIN screen: sign-in starts, and once it succeeds the password
 * check for the same screen and arguments starts again.
 */
public final class LoginPromptListener implements View.OnClickListener {
    private final NorvaRenVerificationFragment root;
    private final Class<? extends Fragment> fragmentClass;
    private final Bundle args;

    public LoginPromptListener(NorvaRenVerificationFragment root, Class<? extends Fragment> fragmentClass, Bundle args) {
        this.root = root;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }

    @Override
    public void onClick(View view) {
        if (root.getActivity() == null) {
            return;
        }
        LoginHelper.getInstance().startLoginActivity(root.getActivity(), false, new Runnable() {
            @Override
            public void run() {
                NorvaRenVerificationFragment.startPasswordVerification(root, fragmentClass, args);
            }
        });
    }
}
