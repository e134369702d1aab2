package app.fragment.ops;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Activity that hosts the app's screens and dialogs. Callers reach the support fragment manager
 * under the name of the role they use it for (dialogs, screens, buttons, action-bar dialogs).
 * An AppCompatActivity, since the home activity chain above it uses the support action bar.
 */
public class HostActivity extends AppCompatActivity {

    public HostActivity() {
        super();
    }

    /** Sets the given layout as content in onCreate. */
    public HostActivity(int contentLayoutId) {
        super(contentLayoutId);
    }

    /** The obfuscated name subclasses use for getSupportFragmentManager(). */
    public FragmentManager K3() {
        return getSupportFragmentManager();
    }

    public FragmentManager getHostFragmentManager() {
        return getSupportFragmentManager();
    }

    public FragmentManager getDialogHost() {
        return getSupportFragmentManager();
    }

    public FragmentManager getDialogManager() {
        return getSupportFragmentManager();
    }

    public FragmentManager getScreenManager() {
        return getSupportFragmentManager();
    }

    public FragmentManager getScreenFragmentManager() {
        return getSupportFragmentManager();
    }

    public FragmentManager getButtonHost() {
        return getSupportFragmentManager();
    }

    public FragmentManager getActionBarFilter() {
        return getSupportFragmentManager();
    }
}
