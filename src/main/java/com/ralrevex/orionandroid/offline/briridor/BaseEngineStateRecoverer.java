/*
 * Runs one operation against the download service once a connection exists. execute registers this
 * object as the connection observer and binds; connected then runs the subclass's executeOperation
 * and unbinds whether or not it threw. Subclasses supply only executeOperation.
 */
package com.ralrevex.orionandroid.offline.briridor;

import android.util.Log;

import com.briridor.virtuososdk.client.IService;
import com.briridor.virtuososdk.client.ServiceException;

public abstract class BaseEngineStateRecoverer implements IService.IConnectionObserver {

  private final IService mService;

  BaseEngineStateRecoverer(final IService service) {
    mService = service;
  }

  /**
   * Binds to the service; the operation runs once the connection is established.
   */
  public void execute() {
    // The observer is set before bind, so a connection that bind reports reaches this object.
    mService.setConnectionObserver(this);
    mService.bind();
  }

  @Override
  public void connected() {
   try {
      executeOperation(mService);
    } catch (ServiceException e) {
      Log.e("EngineStateRecoverer", "connected: ", e);
    } finally {
      mService.unbind();
    }

  }

  @Override
  public void disconnected() {

  }

  protected abstract void executeOperation(final IService service) throws ServiceException;
}
