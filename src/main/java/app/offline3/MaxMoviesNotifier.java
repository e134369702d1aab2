/*
 * ReachedLimitHandler posts this for reason 29 to show a manage-downloads dialog whose body states
 * the movie limit.
 */
package app.offline3;

import com.ralrevex.orionandroid.R;

import app.fragment.ops.HostActivity;
import ui.dialog.DialogController;

import java.util.Arrays;
import java.util.Locale;

public final class MaxMoviesNotifier implements Runnable {
    public final ReachedLimitHandler context;
    public final int maxMovies;

    public MaxMoviesNotifier(ReachedLimitHandler context, int maxMovies) {
        this.context = context;
        this.maxMovies = maxMovies;
    }

    @Override
    public final void run() {
        ReachedLimitHandler reachedLimitHandler = this.context;
        int maxMoviesNumber = this.maxMovies;

        // Shares the lazily created OfflineDialogs on ReachedLimitHandler with
        // MaxDownloadsNotifier.
        if (reachedLimitHandler.notifier == null) {
            reachedLimitHandler.notifier = new OfflineDialogs();
        }
        OfflineDialogs offlineDialogs = reachedLimitHandler.notifier;
        HostActivity fragmentActivity = reachedLimitHandler.dialogs;
        DialogController dialogFacade = reachedLimitHandler.dialogFacade;
        final String string = fragmentActivity.getString(R.string.OV_MAX_MOVIES_DOWNLOADS_REACHED_ALERT_HEADER);
        String string2 = fragmentActivity.getString(R.string.OV_MAX_MOVIES_DOWNLOADS_REACHED_ALERT_BODY);
        // The int is boxed as a Long for the single format argument. With no configuration the
        // body shows Integer.MAX_VALUE, that is 2147483647.
        final String format = String.format(Locale.ENGLISH, string2, Arrays.copyOf(new Object[]{Long.valueOf(maxMoviesNumber)}, 1));
        // The tag differs from the downloads dialog's OV_MAX_DOWNLOADS_REACHED, so the two dialogs
        // stay distinct.
        offlineDialogs.showManageDownloadsDialog(fragmentActivity, dialogFacade, "OV_MAX_MOVIES_REACHED", string, format);
    }
}
