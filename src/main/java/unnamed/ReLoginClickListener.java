package unnamed;

import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.ralrevex.orionandroid.ui.MenuFragment;
import com.ralrevex.orionandroid.xcore.impl.SessionManager;

/** Sign out, confirmed in the menu's dialog: the session ends, then the menu shows the signed-out state. */
public final class ReLoginClickListener implements View.OnClickListener {
    private final MenuFragment fragment;
    private final FragmentActivity activity;

    public ReLoginClickListener(MenuFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SessionManager.instance.logout(activity, loggedOut -> {
            if (fragment.getActivity() != null) {
                fragment.resetLoginText();
                fragment.updateAdapter();
                fragment.updateRemoteButton();
            }
        });
    }
}
