/*
 * Runnable that opens the download tab by starting the intent built by the button's offline
 * manager for the captured context.
 */
package app.offline3;

import android.content.Context;

public final class StartActivityTask implements Runnable {
    public final DownloadButton task;
    public final Context context;

    @Override
    public final void run() {
        DownloadButton task = this.task;
        Context context = this.context;
        context.startActivity(task.offlineManager.getValue().createShowDownloadTabIntent(context));
    }

    public StartActivityTask(DownloadButton task, Context context) {
        this.task = task;
        this.context = context;
    }
}
