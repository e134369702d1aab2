/*
 * Observes request completions from the Virtuoso SDK for registration. A completion with request
 * type 3 and result 1 posts a success to the handler. A request type 2 completion notifies
 * observers, attaches a backplane observer, enables downloads and starts a backplane sync.
 */
package com.ralrevex.orionandroid.offline.briridor;

import android.util.Log;

import by.eltafen.android.xcore.callable.ISuccess;

import com.briridor.virtuososdk.client.BackplaneException;
import com.briridor.virtuososdk.client.IBackplane;
import com.briridor.virtuososdk.client.Virtuoso;

public class OnRegisterObserver extends BaseRequestObserver {

  public OnRegisterObserver(final Virtuoso virtuoso, final ISuccess<Boolean> onSuccess) {
    super(virtuoso, onSuccess);
  }

  @Override
  public void requestComplete(final int requestType, final int result) {
    if (requestType == 3 && result == 1) {
      mHandler.post(new SuccessPoster(this, mHandler));
    } else if (requestType == 2) {
      // The notification is posted before the backplane calls, so it still goes out if
      // changeDownloadEnablement or sync throws.
      mHandler.post(new ObserverNotifier(this, result, mHandler));
      final Virtuoso virtuoso = mVirtuoso;
      virtuoso.addObserver(new BackplaneObserver(this, virtuoso));
      try {
        final IBackplane backplane = virtuoso.getBackplane();
        backplane.changeDownloadEnablement(true);
        backplane.sync();
      } catch (BackplaneException e) {
        Log.e("OnRegisterObserver", "OnRegister error. Unable to change backplane settings: ", e);
      }
    }
  }

  @Override
  protected int getRequestType() {
    return 2;
  }
}
