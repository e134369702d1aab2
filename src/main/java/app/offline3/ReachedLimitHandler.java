/*
 * Turns limit events into dialogs. Reasons 28 and 29 each post a notifier Runnable to a Handler on
 * the main looper, so the dialog code runs on the main thread whatever thread calls onEvent. Other
 * reasons are ignored.
 */
package app.offline3;

import android.os.Handler;
import android.os.Looper;

import com.ralrevex.orionandroid.model.settings.OfflineViewingConfiguration;

import app.fragment.ops.HostActivity;
import ui.dialog.DialogController;

public class ReachedLimitHandler {

    public final DownloadPolicy configSource;
    public final HostActivity dialogs;
    public final DialogController dialogFacade;
    public final Handler handler;
    public OfflineDialogs notifier;

    public ReachedLimitHandler(HostActivity fragmentActivity, DownloadPolicy configSource, DialogController dialogFacade) {
        this.dialogs = fragmentActivity;
        this.dialogFacade = dialogFacade;
        this.handler = new Handler(Looper.getMainLooper());
        this.configSource = configSource;
    }

    // 28: download limit reached, 29: movie limit reached
    public void onEvent(int reason) {
        if (reason == 28) {
            // configSource must be an OfflineDownloadChecker. The limit is read at event time from
            // the SDK settings' R().
            long maxDownloads = ((OfflineDownloadChecker) configSource).virtuoso.V.sdkManager.settings.R();
            this.handler.post(new MaxDownloadsNotifier(this, maxDownloads));
        } else if (reason == 29) {
            OfflineViewingConfiguration configuration = ((OfflineDownloadChecker) configSource).configuration;

            // A missing configuration gives Integer.MAX_VALUE as the shown limit.
            int maxMovies = configuration == null ? Integer.MAX_VALUE
                    : configuration.getMaximumMoviesPerDevice();
            this.handler.post(new MaxMoviesNotifier(this, maxMovies));
        }
    }
}
