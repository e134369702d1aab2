package unnamed;

import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.utils.Intents;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.ui.dialogs.UpdateDialogHelper;
import com.ralrevex.orionandroid.xcore.impl.AuthHelper;

/**
 * The forced update dialog the server asks for at login ("invalid application"): update opens the store link; without
 * the update the app cannot sign in, so ignoring closes the screen, as the G1 login screen does on close.
 */
public final class ForceUpdateListener implements UpdateDialogHelper.OnUpdateDialog {
    private final AuthHelper helper;
    private final FragmentActivity activity;

    public ForceUpdateListener(AuthHelper helper, FragmentActivity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onIgnore() {
        activity.finish();
    }

    @Override
    public void onRemind() {
    }

    @Override
    public void onUpdate(String url) {
        if (!StringUtil.isEmpty(url)) {
            Intents.openBrowser(activity, url);
        }
    }
}
