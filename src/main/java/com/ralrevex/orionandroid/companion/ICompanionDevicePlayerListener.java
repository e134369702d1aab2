package com.ralrevex.orionandroid.companion;

import com.ralrevex.orionandroid.viewmodel.companiondevice.CompanionPlayerMetadata;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICastPlayerAppsStateModel;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICastPlayerInterruptionModel;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICompanionDeviceModel;

/**
 * Player events of the external device. Status codes: 0 paused, 1 resumed, 2 stopped, 3 finished.
 */
public interface ICompanionDevicePlayerListener {

    void onPlayerInitialized();

    void onPlayerDetailsUpdated(CompanionPlayerMetadata metadata);

    void onPlayerDetailsUpdated(ICompanionDeviceModel deviceModel);

    void onPlayerActionsUpdated(ICompanionActionsDetails actions);

    void onPlayerPositionChanged(long position, long epcOffset, long duration, long offset);

    void onPlayerPaddingChanged(long paddingStart, long paddingEnd);

    void onPlayerBufferingStarted();

    void onPlayerBufferingEnded();

    void onPlayerStatusUpdated(int status);

    void onUserInputNeeded(int keyboardType);

    void onPlayerAppActive(ICastPlayerAppsStateModel details);

    void onPlayerAppInactive();

    void onPlayerInterrupted(ICastPlayerInterruptionModel interruptionModel);

    void onPlayerVolumeUpdated();

    void onPlayerWarning(String message);
}
