package com.ralrevex.orionandroid.externalStreaming.chromecast.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.view.View;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.preference.PreferenceHelper;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.externalStreaming.chromecast.ChromeCastCommunication;
import com.ralrevex.orionandroid.externalStreaming.chromecast.ChromeCastLog;
import com.ralrevex.orionandroid.externalStreaming.chromecast.ChromeCastPlayerImpl;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Cast session base of ChromeCastHelper: follows the media route, connects a Google API client to
 * the selected device and launches the receiver, and holds the remote player, its last reported
 * state, the cast buttons and the listeners told of changes.
 */
public abstract class BaseCastHelper {

    protected GoogleApiClient mApiClient;
    protected CastDevice mSelectedCastDevice;

    private final ChromeCastPlayerImpl chromeCastPlayer = new ChromeCastPlayerImpl();
    private final Collection<ChromeCastListenerImpl> castListeners = new CopyOnWriteArraySet<>();
    private final Collection<WeakReference<View>> buttons = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;

    /**
     * Tells one listener of an event; castListenerNotifier runs it for every listener.
     */
    public interface Notifier {
        void notifyListener(ChromeCastListenerImpl listener);
    }

    protected BaseCastHelper() {
        Context context = ContextHolder.get();
        if (context != null) {
            if (context instanceof Application) {
                ((Application) context).registerActivityLifecycleCallbacks(new ActivityTracker());
            }
            MediaRouteSelector selector = new MediaRouteSelector.Builder()
                    .addControlCategory(CastMediaControlIntent.categoryForCast(getReceiverApplicationId()))
                    .build();
            MediaRouter.getInstance(context).addCallback(selector, new RouteCallback(), MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
        }
    }

    /**
     * The receiver id as CastOptionsProvider reads it.
     */
    static String getReceiverApplicationId() {
        String receiverApplicationId = PreferenceHelper.getString("chromecast_app_id", null);
        return StringUtil.isEmpty(receiverApplicationId) ? "YOUR_CAST_APP_ID" : receiverApplicationId;
    }

    public abstract void onDisconnected();

    protected abstract void onDeviceUnselected();

    public ChromeCastPlayerImpl getChromeCastPlayerImpl() {
        return chromeCastPlayer;
    }

    public boolean isRemoteMediaPlayerAvailable() {
        return mApiClient != null && mApiClient.isConnected() && chromeCastPlayer.isRemoteMediaPlayerAvailable();
    }

    public CastDevice getSelectedDevice() {
        return mSelectedCastDevice;
    }

    public int getPlayerState() {
        return playerState;
    }

    public void setPlayerState(int playerState) {
        this.playerState = playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    public void resetIdleReason() {
        idleReason = MediaStatus.IDLE_REASON_NONE;
    }

    /**
     * The resumed activity, or null while none is in front.
     */
    public Activity getActivity() {
        return activity.get();
    }

    public void addChromeCastListener(ChromeCastListenerImpl listener) {
        castListeners.add(listener);
    }

    public void removeChromeCastListener(ChromeCastListenerImpl listener) {
        castListeners.remove(listener);
    }

    protected void castListenerNotifier(Notifier notifier) {
        for (ChromeCastListenerImpl listener : castListeners) {
            notifier.notifyListener(listener);
        }
    }

    /**
     * Reads the remote player's status into the player state and idle reason, then tells the
     * listeners. Without a status the last values stay.
     */
    public void onRemoteMediaPlayerStatusUpdated() {
        MediaStatus status = chromeCastPlayer.getRemoteMediaStatus();
        if (status != null) {
            playerState = status.getPlayerState();
            idleReason = status.getIdleReason();
        }
        castListenerNotifier(new StatusNotifier());
    }

    /**
     * Shows the kept cast buttons while a device is selected and hides them otherwise.
     */
    public void resumeButtons() {
        for (WeakReference<View> reference : buttons) {
            View button = reference.get();
            if (button == null) {
                buttons.remove(reference);
            } else {
                button.setVisibility(mSelectedCastDevice != null ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void removeButton(View button) {
        for (WeakReference<View> reference : buttons) {
            if (reference.get() == null || reference.get() == button) {
                buttons.remove(reference);
            }
        }
    }

    /**
     * Connects to the device and launches the receiver; a null device ends the session.
     */
    protected void setDevice(final CastDevice device) {
        ChromeCastLog.dumpMethod("device", device);
        mSelectedCastDevice = device;
        if (device == null) {
            disconnect();
            return;
        }
        Context context = ContextHolder.get();
        mApiClient = new GoogleApiClient.Builder(context)
                .addApi(Cast.API, Cast.CastOptions.builder(device, new SessionListener()).build())
                .addConnectionCallbacks(new ConnectionCallbacks())
                .addOnConnectionFailedListener(new ConnectionFailedListener())
                .build();
        mApiClient.connect();
    }

    /**
     * Ends the session with the selected device: the channels are detached, the route is left
     * and the listeners are told.
     */
    public void disconnect() {
        ChromeCastLog.dumpMethod();
        if (mApiClient != null) {
            onDeviceUnselected();
            if (mApiClient.isConnected()) {
                ChromeCastCommunication.stopApplication(mApiClient, null, null);
            }
            mApiClient.disconnect();
            mApiClient = null;
        }
        mSelectedCastDevice = null;
        Context context = ContextHolder.get();
        if (context != null) {
            MediaRouter.getInstance(context).unselect(MediaRouter.UNSELECT_REASON_STOPPED);
        }
        onDisconnected();
    }

    private final class StatusNotifier implements Notifier {
        @Override
        public void notifyListener(ChromeCastListenerImpl listener) {
            listener.onRemoteMediaPlayerStatusUpdated();
        }
    }

    private final class RouteCallback extends MediaRouter.Callback {
        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            setDevice(CastDevice.getFromBundle(route.getExtras()));
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
            if (mSelectedCastDevice != null) {
                disconnect();
            }
        }
    }

    private final class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
        @Override
        public void onConnected(Bundle connectionHint) {
            ChromeCastCommunication.launchApplication(mApiClient, getReceiverApplicationId(), null, new LaunchCallback());
        }

        @Override
        public void onConnectionSuspended(int cause) {
            ChromeCastLog.dumpMethod("cause", cause);
        }
    }

    private final class LaunchCallback implements com.google.android.gms.common.api.ResultCallback<Cast.ApplicationConnectionResult> {
        @Override
        public void onResult(Cast.ApplicationConnectionResult result) {
            if (result.getStatus().isSuccess() && mApiClient != null) {
                chromeCastPlayer.attachMediaChannel(mApiClient);
                chromeCastPlayer.requestStatus(mApiClient, null);
            } else {
                disconnect();
            }
        }
    }

    private final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
        @Override
        public void onConnectionFailed(com.google.android.gms.common.ConnectionResult result) {
            ChromeCastLog.e("onConnectionFailed", result);
            disconnect();
        }
    }

    private final class SessionListener extends Cast.Listener {
        @Override
        public void onApplicationDisconnected(int statusCode) {
            disconnect();
        }
    }

    private final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity resumed) {
            activity = new WeakReference<>(resumed);
        }

        @Override
        public void onActivityPaused(Activity paused) {
            if (activity.get() == paused) {
                activity = new WeakReference<>(null);
            }
        }

        @Override
        public void onActivityCreated(Activity created, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity started) {
        }

        @Override
        public void onActivityStopped(Activity stopped) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
        }
    }
}
