package com.ralrevex.orionandroid.companion;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICompanionDeviceModel;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICompanionPlayerParams;
import com.ralrevex.orionandroid.viewmodel.player.IPlayerLanguage;

/**
 * Companion control of the connected EOS box or Chromecast; AppModule registers
 * CompanionDeviceControllerImpl as the app service "app:service:companion_controller".
 * Player actions: 0 resume, 1 pause, 2 start over, 3 back to live, 4 play the related item.
 */
public interface ICompanionDeviceController extends IAppServiceKey {
    String APP_SERVICE_KEY = "app:service:companion_controller";

    ICompanionDeviceModel getConnectedDevice();

    void connect(String id, String type);

    void disconnect();

    void suspend();

    boolean isConnected();

    boolean isConnecting();

    boolean isPlaying();

    void watchOnTv(ICompanionPlayerParams params);

    void watchOnDevice();

    void sendPlayerAction(int playerAction);

    void sendRemoteAction(int action);

    void sendKeyboardChar(int keyCode);

    void sendPlayerPosition(long position);

    void sendPlayerShift(long shift);

    void sendPlayerLanguages(IPlayerLanguage audio, IPlayerLanguage subtitles);

    void refreshActualPlayerMetadata();

    void requestActualPlayerStatus();

    void addPlayerSubscriber(ICompanionDevicePlayerListener listener);

    void removePlayerSubscriber(ICompanionDevicePlayerListener listener);

    void addSessionSubscriber(ICompanionDeviceSessionListener listener);

    void removeSessionListener(ICompanionDeviceSessionListener listener);

    final class Impl {
        private Impl() {
        }

        public static ICompanionDeviceController get() {
            return (ICompanionDeviceController) AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
