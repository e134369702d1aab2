package unnamed;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.utils.ConvertUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.gson.cq5.JcrContent;

/**
 * The menu screens' update check, run off the UI thread from onResume: when the config's latest available version
 * is above the installed version code, the update dialog is shown on the UI thread. (Guess: the check reads the
 * same config value as UpdateDialogHelper's soft update; no file shows it.)
 */
public final class UpdateCheckRunnable implements Runnable {
    private final BaseMenuActivity activity;

    public UpdateCheckRunnable(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final JcrContent content = HorizonConfig.getInstance().getCq5().getJcrContent();
        if (content == null || ConvertUtils.parseInt(content.getApplicationLatestAvailableVersion(), 0) <= VersionUtils.getCurrentVersionCode(activity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    BaseMenuActivity.showUpdateDialog(activity, activity.getSupportFragmentManager(), "update");
                }
            }
        });
    }
}
