/*
 * A request observer that passes the Virtuoso instance and success callback to BaseRequestObserver
 * and differs from it only by reporting request type 4.
 */
package com.ralrevex.orionandroid.offline.briridor;

import by.eltafen.android.xcore.callable.ISuccess;

import com.briridor.virtuososdk.client.Virtuoso;

public class OnUnRegisterObserver extends BaseRequestObserver {

  public OnUnRegisterObserver(final Virtuoso virtuoso, final ISuccess<Boolean> onSuccess) {
    super(virtuoso, onSuccess);
  }

  @Override
  protected int getRequestType() {
    return 4;
  }
}
