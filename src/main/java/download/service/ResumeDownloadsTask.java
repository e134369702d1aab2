/*
 * Connection task that resumes downloads once the service binds. If the user paused downloading it
 * does nothing, and the base class still unbinds.
 */
package download.service;

import app.notifications.support.DownloadSettingsUtils;

import com.briridor.virtuososdk.client.IService;
import com.briridor.virtuososdk.client.ServiceException;

public class ResumeDownloadsTask extends ServiceConnectionTask {

    public ResumeDownloadsTask(IService service) {
        super(service);
    }

    @Override
    public void execute(IService service) throws ServiceException {
        if (!DownloadSettingsUtils.isDownloadingPausedByUser()) {
            service.resumeDownloads();
        }
    }
}
