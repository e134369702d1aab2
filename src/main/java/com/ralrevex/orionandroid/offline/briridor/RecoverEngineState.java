/*
 * An engine state recoverer that may resume downloads on the bound service once it is connected.
 */
package com.ralrevex.orionandroid.offline.briridor;

import com.ralrevex.orionandroid.offline.preferences.OfflinePreferences;
import com.briridor.virtuososdk.client.IService;
import com.briridor.virtuososdk.client.ServiceException;

public class RecoverEngineState extends BaseEngineStateRecoverer {
  public RecoverEngineState(final IService service) {
    super(service);
  }

  @Override
  protected void executeOperation(final IService service) throws ServiceException {
    // Downloads the user paused stay paused, because the flag in OfflinePreferences takes
    // precedence over recovery.
    if (!OfflinePreferences.isPausedByUser()) {
      service.resumeDownloads();
    }
  }
}
