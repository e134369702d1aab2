package com.ralrevex.orionandroid.companion;

import com.ralrevex.orionandroid.viewmodel.companiondevice.ICompanionDeviceModel;

/**
 * Session events of the external device the companion controller talks to.
 */
public interface ICompanionDeviceSessionListener {

    void onConnecting(ICompanionDeviceModel deviceModel);

    void onConnected(ICompanionDeviceModel deviceModel);

    void onDisconnected(ICompanionDeviceModel deviceModel);

    void onConnectionFailed(ICompanionDeviceModel deviceModel, int errorCode);
}
