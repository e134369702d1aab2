/*
 * Heartbeat listener for Chromecast playback that keeps Wi-Fi and the CPU awake while the
 * heartbeat timer runs, and forwards errors to the player error handler and the license error
 * listener. The interval comes from the preference written when the signing key was stored; it is
 * read each time initHeartbeatListener runs, and the base class starts the timer only if it is
 * positive. Each scheduled run executes a HeartbeatTask, which receives this listener and the base
 * class's handler. The heartbeat position comes from the injected offset handler, or is 0 without
 * one.
 */
package com.ralrevex.orionandroid.player.impl.listeners;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.PowerManager;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.ralrevex.orionandroid.externalStreaming.chromecast.ChromeCastLog;
import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastUtils;
import com.ralrevex.orionandroid.player.LicenseProvider;
import com.ralrevex.orionandroid.player.OrionPlayer;
import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.player.impl.HeartbeatTask;
import com.ralrevex.orionandroid.player.model.PlayerErrorMetadata;
import com.ralrevex.orionandroid.ui.playernew.PlayerError;
import com.ralrevex.orionandroid.ui.playernew.PlayerErrorHandler;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlaybackItem;

public class ChromecastHeartbeatEventListener extends HeartbeatPlayerEventListener {

    private final PlayerErrorHandler errorHandler;
    private final LicenseProvider.IOnLicenseAcquireErrorListener licenseErrorListener;
    private final IHeartbeatOffsetHandler offsetHandler;
    private Long heartBeatInterval = 0L;
    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;

    /**
     * errorHandler is used without a null check in onVideoError and onPlaybackException, so it
     * must be non-null. The license listener and the offset handler may be null.
     */
    public ChromecastHeartbeatEventListener(PlayerErrorHandler errorHandler, LicenseProvider.IOnLicenseAcquireErrorListener onLicenseAcquireErrorListener, IHeartbeatOffsetHandler offsetHandler) {
        this.errorHandler = errorHandler;
        this.licenseErrorListener = onLicenseAcquireErrorListener;
        this.offsetHandler = offsetHandler;
    }

    @Override
    public Runnable createHeartBeatTask(IPlaybackItem playbackItem, HeartbeatPlayerEventListener heartbeatPlayerEventListener, Handler heartbeatHandler) {
        return new HeartbeatTask(playbackItem, heartbeatPlayerEventListener, heartbeatHandler);
    }

    /**
     * A full Wi-Fi lock and a partial wake lock are taken after the base timer is scheduled, so
     * the network and CPU stay on while the screen is off. stopTimer releases them.
     */
    @Override
    protected void startTimer(Runnable heartbeatTask) {
        super.startTimer(heartbeatTask);
        WifiManager wifiManager = (WifiManager) ContextHolder.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "HorizonGo.Chromecast.Lock");
        wifiLock.acquire();

        PowerManager powerManager = (PowerManager) ContextHolder.get().getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HorizonGo.Chromecast.Lock");
        wakeLock.acquire();
    }

    @Override
    protected void stopTimer() {
        super.stopTimer();
        // isHeld guards each release so that a lock never acquired, or already released, is not
        // released again.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void initHeartbeatListener() {
        // Re-read on every initialisation, so an interval stored by a later signing-key sync takes
        // effect on the next media start. Falls back to 30000 ms when none has been stored.
        heartBeatInterval = PreferenceHelper.getLong("PREFERENCES_HEARTBEAT_INTERVAL", 30000L);
        super.initHeartbeatListener();
    }

    @Override
    public Long getHeartBeatInterval() {
        return heartBeatInterval;
    }

    @Override
    public long getHeartbeatPosition() {
        return null == offsetHandler ? 0 : offsetHandler.getHeartbeatOffset();
    }

    public interface IHeartbeatOffsetHandler {

        long getHeartbeatOffset();
    }


    @Override
    public void onVideoError(int errorCode) {
        ChromeCastLog.dumpMethod(ChromeCastLog.ERROR_CODE_LOG, errorCode);
        // Video errors reach the error handler only while a Chromecast session is active;
        // otherwise they are only logged.
        if (ChromeCastUtils.isChromeCastActive()) {
            PlayerError playerErrorModel = PlayerError.builder().setCode(errorCode).build();
            errorHandler.proceedPlaybackErrorModel(playerErrorModel);
        }
    }

    @Override
    public void processHeartbeatError(PlayerErrorMetadata metadata) {
        ChromeCastLog.dumpMethod(ChromeCastLog.METADATA_LOG, metadata);
        // The metadata is stored before handleError so the listener maps this heartbeat error and
        // not an earlier one.
        if (licenseErrorListener != null) {
            licenseErrorListener.setError(metadata);
            licenseErrorListener.handleError();
        }
    }

    @Override
    public void onPlaybackException(PlaybackException e, IPlaybackItem iPlaybackItem, OrionPlayer orionPlayer) {
        ChromeCastLog.dumpMethod(ChromeCastLog.ERROR_LOG, e);
        PlayerError playerErrorModel = PlayerError.builder().setCode(e.getCode()).build();
        errorHandler.proceedPlaybackErrorModel(playerErrorModel);
    }

    @Override
    public void onLicenseUpdateFailed(long l, IPlaybackItem item, OrionPlayer player) {
        ChromeCastLog.dumpMethod(ChromeCastLog.CODE_LOG, l);
        // super stops the heartbeat before the license listener handles whatever error metadata it
        // currently holds.
        super.onLicenseUpdateFailed(l, item, player);
        if (licenseErrorListener != null) {
            licenseErrorListener.handleError();
        }
    }

    @Override
    public void onHttpSendRequestError(long l, IPlaybackItem item, OrionPlayer player) {
        ChromeCastLog.dumpMethod(ChromeCastLog.CODE_LOG, l);
        super.onHttpSendRequestError(l, item, player);
        if (licenseErrorListener != null) {
            licenseErrorListener.handleError();
        }
    }

    /**
     * With the interval at 0, the base class's startHeartbeat returns early, for example on
     * resume, until initHeartbeatListener reads the preference again.
     */
    public void clearHeartbeatInterval() {
        heartBeatInterval = 0L;
    }
}
