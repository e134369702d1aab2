package com.ralrevex.orionandroid.externalStreaming.companion.device;

import com.ralrevex.orionandroid.viewmodel.companiondevice.ICastPlayerInterruptionModel;

/**
 * One kind of external device (EOS box or Chromecast): its session, its player and the events it
 * reports to a single listener.
 */
public interface IExternalDeviceController {

    ExternalDevice getConnectedDevice();

    ExternalSessionStatus getSessionStatus();

    ExternalPlayerStatus getPlayerStatus();

    void connect(String deviceId);

    void disconnect();

    void initPlayback(ExternalPlayerParams params);

    void pausePlayback();

    void resumePlayback();

    void scrub(long position);

    void shift(long position);

    String getPlayerMetadataId();

    int getPlayerMetadataType();

    void refreshStatus();

    void setListener(IListener listener);

    interface IListener {

        void onSessionStatusUpdated(String deviceType, ExternalSessionStatus status);

        void onSessionStatusFailed(String deviceType, int code);

        void onDeviceStatusUpdated(String deviceType, ExternalDeviceStatus status);

        void onPlayerStatusUpdated(ExternalPlayerStatus status);

        void onPlayerVolumeUpdated();

        void onPlayerPaddingChanged(long startPadding, long endPadding);

        void onPlayerProgressUpdated(long progressPosition, long epcOffset, long duration);

        void onPlayerMetadataUpdated(String metadataId, int playerType);

        void onPlayerInputNeeded(int input);

        void onPlayerInterrupted(ICastPlayerInterruptionModel interruptionModel);

        void onPlayerWarning(String warningMessage);

        void onThirdAppActive();

        void onThirdAppInactive();
    }
}
