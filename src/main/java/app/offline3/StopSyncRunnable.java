/*
 * Runnable that resumes downloading: it sets the resume flag through DownloadSettingsUtils, then
 * runs a ResumeTask on the owner's status source. A null owner fails at requireNonNull, and a
 * status source that is not a VirtuosoServiceManager throws at the cast.
 */
package app.offline3;

import app.notifications.support.DownloadSettingsUtils;

import java.util.Objects;

public final class StopSyncRunnable implements Runnable {

    public final DownloadButton owner;

    public final void run() {
        DownloadButton button = owner;
        Objects.requireNonNull(button);
        DownloadSettingsUtils.resumeDownloading();

        VirtuosoServiceManager manager = (VirtuosoServiceManager) button.statusSource;
        manager.execute(manager.new ResumeTask(), null);
    }



    public StopSyncRunnable(DownloadButton owner) {
        this.owner = owner;
    }
}
