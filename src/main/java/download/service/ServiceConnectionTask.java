/*
 * Base for one-shot service operations. connect registers this task as the connection observer and
 * binds; the connected callback then runs execute once and unbinds in a finally block.
 */
package download.service;

import com.briridor.virtuososdk.client.IService;
import com.briridor.virtuososdk.client.ServiceException;

public abstract class ServiceConnectionTask implements IService.IConnectionObserver {

    public final IService service;

    public ServiceConnectionTask(IService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected() {
        try {
            execute(service);
        } catch (ServiceException e) {
            // ignored, the service is unbound below in any case
        } finally {
            service.unbind();
        }
    }

    @Override
    public void onServiceDisconnected() {
    }

    public abstract void execute(IService service) throws ServiceException;

    /**
     * The observer is set before bind so that the connected callback reaches this task.
     */
    public void connect() {
        service.setConnectionObserver(this);
        service.bind();
    }
}
