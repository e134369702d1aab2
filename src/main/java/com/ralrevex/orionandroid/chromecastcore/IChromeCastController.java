package com.ralrevex.orionandroid.chromecastcore;

import androidx.annotation.NonNull;

import app.chromecast2.MediaRequest;
import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.chromecastcore.model.ChromeCastDevice;
import com.ralrevex.orionandroid.chromecastcore.model.ChromeCastMessage;
import com.ralrevex.orionandroid.chromecastcore.model.ChromeCastRemoteStatus;
import com.ralrevex.orionandroid.chromecastcore.model.error.CastError;
import com.ralrevex.orionandroid.chromecastcore.model.media.ChromeCastMedia;
import com.ralrevex.orionandroid.componentprovider.AppUtils;
import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;

import heartbeat2.SessionState;

/**
 * Cast session, player and message control; AppModule registers ChromeCastControllerImpl as an app
 * service under "xcore:chromecast_v3".
 */
public interface IChromeCastController extends IAppServiceKey {
    String APP_SERVICE_KEY = "xcore:chromecast_v3";

    void connect(@NonNull String routeId);

    void disconnect();

    @NonNull
    SessionState getSessionStatus();

    @NonNull
    ChromeCastRemoteStatus getPlayerStatus();

    void addSessionSubscriber(@NonNull IChromecastSessionListener listener);

    void removeSessionSubscriber(@NonNull IChromecastSessionListener listener);

    void addPlayerSubscriber(@NonNull IChromecastPlayerListener listener);

    void removePlayerSubscriber(@NonNull IChromecastPlayerListener listener);

    void addCommunicationSubscriber(@NonNull IChromecastCommunicationListener listener);

    void start(@NonNull MediaRequest media, long position);

    void restart(@NonNull MediaRequest media);

    void pause();

    void resume();

    void toggle();

    void stop();

    void stop(@NonNull ChromeCastMessage message);

    void scrub(long position);

    void shift(long offset);

    void sendMessage(@NonNull ChromeCastMessage message);

    void sendError(@NonNull CastError castError);

    ChromeCastMedia getActiveMedia();

    void sendMediaTracks(@NonNull long[] trackIds);

    void updateVolume(double volume);

    double getVolume();

    void refreshMediaStatus();

    ChromeCastDevice getConnectedDevice();

    final class Impl {
        private Impl() {
        }

        public static IChromeCastController get() {
            return (IChromeCastController) AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }
}
