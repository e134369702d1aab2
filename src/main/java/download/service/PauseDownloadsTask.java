/*
 * Connection task that pauses downloads once the service binds; the base class unbinds afterwards.
 */
package download.service;

import com.briridor.virtuososdk.client.IService;
import com.briridor.virtuososdk.client.ServiceException;

public class PauseDownloadsTask extends ServiceConnectionTask {

    public PauseDownloadsTask(IService service) {
        super(service);
    }

    @Override
    public void execute(IService service) throws ServiceException {
        service.pauseDownloads();
    }
}
