package launcher;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.ralrevex.orionandroid.ui.startup.LoginFragment;

/**
 * Opens sign-in (LoginFragment) over the given container, on the back stack so Back returns to
 * the screen that opened it. Settings, the profile popup and parental control use it.
 */
public final class DialogLauncher {

    /**
     * A null container means the whole window (android.R.id.content); null arguments mean the
     * default login arguments, and tag names the back-stack entry.
     */
    public void show(Context context, FragmentManager fragmentManager, Integer containerId, Bundle args, String tag) {
        if (context == null || fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        int container = containerId == null ? android.R.id.content : containerId;
        fragmentManager.beginTransaction()
                .replace(container, LoginFragment.newInstance(args == null ? new Bundle() : args), tag)
                .addToBackStack(tag)
                .commit();
    }
}
