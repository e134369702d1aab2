/*
 * Task that shows the delete-downloads error toast on the host activity, doing nothing if the
 * activity is no longer alive when the task runs.
 */
package app.settings2;

import app.fragment.ops.HostActivity;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;

public final class DeleteDownloadsErrorToast implements Runnable {
    public final HostActivity activity;

    public DeleteDownloadsErrorToast(HostActivity hostActivity) {
        this.activity = hostActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HostActivity hostActivity = activity;
        if (CommonExtensionsKt.isActivityAlive(hostActivity)) {
            CommonExtensionsKt.showToastResource(hostActivity, R.string.OV_SETTINGS_DELETE_DOWNLOADS_TOAST_MESSAGE_ERROR);
        }
    }
}
