/*
 * Turns offline download limit and failure events into dialogs or a notification on the given
 * activity. Each callback posts its work with runOnUiThread, so it can be called from any thread.
 * runOnUiThread runs the work at once when already on the UI thread and otherwise queues it.
 * Several events share one dialog: the complete and full errors use the lifetime-limit message,
 * and the partial and pending errors use the pending message.
 */
package com.ralrevex.orionandroid.offline;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.notifications.common.INotificationManagerSupport;
import com.ralrevex.orionandroid.offline.toast.DownloadErrorListenerNotificationsKt;
import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;

public class DownloadErrorListener implements IDownloadErrorListener {

    /**
     * Every dialog is shown on this activity, so the listener should not outlive it.
     */
    private final Activity activity;

    public DownloadErrorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMaxDownloadsPerAccountReached(final long maxDownloads) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showMaximumDownloadsPerAccountReachedDialog(activity, maxDownloads);
            }
        });
    }

    @Override
    public void onMaxDownloadsOfSingleAssetCompletelyReached() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onFullError shows this same dialog and message, so the two events look identical
                // to the user.
                DialogHelper.showMaximumDownloadsReachedDialog(activity, R.string.OV_ASSET_LIFITIME_LIMIT_REACHED_BODY);
            }
        });
    }

    @Override
    public void onMaxDownloadsOfSingleAssetPartiallyReached() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same dialog and message as onPendingError.
                DialogHelper.showMaximumDownloadsReachedDialog(activity, R.string.OV_MAD_PENDING_ERROR_MESSAGE);
            }
        });
    }

    @Override
    public void onMaxMoviesPerAccountReached(final int maxMoviesLimit) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showMaximumMoviesPerAccountReachedDialog(activity, maxMoviesLimit);
            }
        });
    }

    @Override
    public void onMaxOfActiveEpisodesPerAccountReached(final int maxActiveEpisodesLimit) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showMaxOfActiveEpisodesPerAccountReachedDialog(activity, maxActiveEpisodesLimit);
            }
        });
    }

    @Override
    public void onMaxDownloadsPerProviderOrStudioInAccountReached(final int allDownloads) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showMaxDownloadsPerProviderOrStudioInAccountDialog(activity, allDownloads);
            }
        });
    }

    @Override
    public void onMaxMoviesPerProviderReached(final int maxMovies) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showMaxMoviesPerProviderReachedDialog(activity, maxMovies);
            }
        });
    }

    @Override
    public void onMaxEpisodesPerProviderReached(final int maxEpisodes) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showMaxEpisodesPerProviderReachedDialog(activity, maxEpisodes);
            }
        });
    }

    @Override
    public void onMaxEpisodesOfSeriesPerProviderReached(final int maxEpisodesOfSeries) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showMaxEpisodesOfSeriesPerProviderReachedDialog(activity, maxEpisodesOfSeries);
            }
        });
    }

    /**
     * Nothing is shown unless the activity implements INotificationManagerSupport. The cast then
     * requires it to also be an AppCompatActivity.
     */
    @Override
    public void onDefaultErrorReached() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof INotificationManagerSupport) {
                    DownloadErrorListenerNotificationsKt.showDownloadErrorNotification((AppCompatActivity) activity);
                }
            }
        });
    }

    @Override
    public void onFullError() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showMaximumDownloadsReachedDialog(activity, R.string.OV_ASSET_LIFITIME_LIMIT_REACHED_BODY);
            }
        });
    }

    @Override
    public void onPendingError() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showMaximumDownloadsReachedDialog(activity, R.string.OV_MAD_PENDING_ERROR_MESSAGE);
            }
        });
    }
}
