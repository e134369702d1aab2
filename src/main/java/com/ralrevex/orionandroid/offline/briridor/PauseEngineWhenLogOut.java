/*
 * An engine state recoverer whose single operation pauses downloads on the bound service.
 * BaseEngineStateRecoverer does the binding and unbinding around it.
 */
package com.ralrevex.orionandroid.offline.briridor;

import com.briridor.virtuososdk.client.IService;
import com.briridor.virtuososdk.client.ServiceException;

public class PauseEngineWhenLogOut extends BaseEngineStateRecoverer {
  public PauseEngineWhenLogOut(final IService service) {
    super(service);
  }

  @Override
  protected void executeOperation(final IService service) throws ServiceException {
    service.pauseDownloads();
  }
}
