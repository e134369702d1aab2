package com.ralrevex.horizon.ui.companion;

/**
 * Receives the remote-control and player buttons of the mini companion bar (BaseActivity passes
 * them on to the companion device controller).
 */
public interface IBaseCompanionDeviceListener {
    void onRemoteAction(int action);

    void onPlayerAction(int action);
}
