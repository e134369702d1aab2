/*
 * Coordinates casting to a Chromecast device. Activities report their lifecycle through onCreate,
 * onResume and onPause: these build one MediaRouter and a route selector for the receiver app id,
 * and start or stop active route scanning. Route buttons and activities are held through weak
 * references, and a button is shown only when routes exist and either a device is selected or the
 * visible content fragment reports cast content. Playback actions are queued by execute and run by
 * runPendingCallbacks once connectClient has a connected GoogleApiClient for the selected device.
 * apiClient creation and the callback queue are guarded by lock, and teardown and forceClose reset
 * the whole session.
 */
package com.ralrevex.orionandroid.chromecast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.XCoreHelper;
import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.utils.AppUtils;
import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.StringUtil;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.player.OrionPlayerFactory$Type;
import com.ralrevex.orionandroid.player.chromecast.ChromeCastPlayer;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.ApiConnectionCallbacks;
import unnamed.ApiConnectionFailedListener;
import unnamed.CastListener;
import unnamed.DataSourceReadyCallback;
import unnamed.LaunchResultCallback;
import unnamed.MediaRouterCallback;
import unnamed.MediaStatusResultCallback;

public class ChromeCastHelper implements XCoreHelper.IAppServiceKey {

    /**
     * Key under which get() looks up the single registered helper instance through AppUtils.
     */
    public static final String APP_SERVICE_KEY = "xcore:chromecast";
    /**
     * Preference key that stores the receiver app id; onCreate reads it and it overrides APP_ID.
     */
    public static final String CHROMECAST_APP_ID = "chromecast_app_id";
    /**
     * Default receiver app id, used when the preference holds no id.
     */
    public static final String APP_ID = "YOUR_CAST_APP_ID";

    public static final String VIDEO_TYPE = "====-VIDEO-====";

    private Context context;

    private MediaRouteSelector routeSelector;
    private MediaRouter mediaRouter;

    private GoogleApiClient apiClient;
    private Cast.Listener castListener;
    private String sessionId;
    private CastDevice selectedDevice;
    private ChromeCastPlayerImpl player;

    private boolean applicationLaunched = false;
    private Set<OnSelectedDeviceListener> listeners = new HashSet<>();

    private Set<WeakReference<Activity>> activities = new HashSet<>();
    private Set<WeakReference<View>> buttons = new HashSet<>();
    /**
     * Queue of playback actions waiting for a connected client. Every access in connectClient,
     * execute and runPendingCallbacks holds lock; teardown clears it.
     */
    private List<ChromeCastPlayerImpl$RemotePlayerSuccess> pendingCallbacks = new ArrayList<>();
    private MediaRouterCallback mediaRouterCallback;
    private boolean statusUpdatesSuspended = false;
    /**
     * Set by execute so that a second execute does not start another connect while one is under
     * way; connectClient and runPendingCallbacks set it back to false.
     */
    private boolean connecting;
    /**
     * Starts as STOP_APP_NOT_READY; setStatus accepts any value in any order, and
     * hasPendingStartAction reads it.
     */
    private State status = State.STOP_APP_NOT_READY;
    private Handler handler = new Handler();
    private ApiConnectionFailedListener connectionFailedListener = new ApiConnectionFailedListener(this, (byte) 0);
    private ApiConnectionCallbacks connectionCallbacks = new ApiConnectionCallbacks(this, (byte) 0);

    public interface OnSelectedDeviceListener {
        void onSelected();

        void onUnselected();

        void onStopPlayback();
    }

    public ChromeCastHelper(final Context context) {
        castListener = new CastListener(this);
        this.context = context;
    }

    public void resetReceiver() {
        NotificationHelper.get(ContextHolder.get()).hideNotification();
        if (player != null) {
            player.reset();
        }
    }

    public boolean hasMediaRoutes() {
        // Because && binds tighter than ||, this is true when a router exists and either it does
        // not have exactly one route, or its only route is not the default route. With one default
        // route it returns false, so the buttons are hidden.
        return mediaRouter != null && mediaRouter.getRoutes().size() != 1 || (mediaRouter != null && mediaRouter.getRoutes().size() == 1 && !mediaRouter.getRoutes().get(0).isDefault());
    }

    public void resetButtons() {
        if (!buttons.isEmpty()) {
            // Entries whose view has been collected are skipped here but left in the set;
            // removeButton is what prunes entries.
            for (WeakReference<View> viewWeakReference : buttons) {
                View button = viewWeakReference.get();
                if (button != null) {
                    updateButtonVisibility(button);
                }
            }
        }
    }

    public void notifyRouteUnselected() {
        for (OnSelectedDeviceListener listener : listeners) {
            listener.onUnselected();
        }
    }

    public void notifyPlayerReset() {
        for (OnSelectedDeviceListener listener : listeners) {
            // Every listener receives onSelected, so after a content change they react as if a
            // device had just been selected.
            listener.onSelected();
        }
    }

    /**
     * Stops playback on the connected Chromecast device when it is playing, restarts it otherwise.
     */
    public void playPause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            } else {
                player.restart();
            }
        }
    }

    public enum State {
        /**
         * Listed in the order of a cast session, from app not ready through app launch to playback
         * started; nothing here enforces the order.
         */
        STOP_APP_NOT_READY, START_LAUNCH_APP, APP_READY, START_PLAYBACK, PLAYBACK_STARTED;
    }


    public void setStatus(State status) {
        this.status = status;
    }

    public State getStatus() {
        return status;
    }

    public boolean hasPendingStartAction() {
        // True only in START_PLAYBACK, meaning a start was requested but playback has not yet been
        // confirmed as started.
        return status == State.START_PLAYBACK;
    }

    public void setNewPlaybackContent(PlaybackContent content) {
        // Without a player this does nothing, and the content is not stored for later use.
        if (player != null) {
            ChromeCastPlayer horizonPlayerInstance = player.getHorizonPlayerInstance();
            // content is dereferenced here, so it must not be null once a player exists.
            Log.xd(this, "setNewPlaybackContent " + content.getProtectionKey());
            // If the content is unchanged, it is restarted with force restart only when nothing is
            // playing; if it is already playing, it is left untouched.
            if (player.checkIsOldContent(content)) {
                if (!isPlaying()) {
                    player.setForceRestart(true);
                    player.getHorizonPlayerInstance().startPlayback();
                }
                Log.xd(this, "setNewPlaybackContent already set");
            } else {
                // New content: pause the current stream, load the new data source, and call back
                // into the player instance captured before the switch once it is ready.
                pause();
                player.setDataSource(content, new DataSourceReadyCallback(this, horizonPlayerInstance));
                notifyPlayerReset();
            }
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Pause playback on the connected Chromecast device.
     */
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Stop playback on the connected Chromecast device.
     */
    public void stop() {
        stop(true);
    }

    /**
     * Stop playback on the connected Chromecast device.
     *
     * @param notify notify playback listeners registered via {@link #registerListener}
     */
    public void stop(boolean notify) {
        if (player != null) {
            player.stop();
        } else {
            Log.xe(this, "player is null");
        }
        // The notification is hidden even when there is no player, so stop can also clear a
        // leftover notification.
        NotificationHelper.get(ContextHolder.get()).hideNotification();
        if (notify) {
            for (OnSelectedDeviceListener listener : listeners) {
                listener.onStopPlayback();
            }
        }
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void updateNotification(boolean state) {
        if (player != null) {
            PlaybackContent playbackContent = player.getPlaybackContent();
            // A notification is shown only when a player exists and it holds content; otherwise
            // the call is ignored.
            if (playbackContent != null) {
                NotificationHelper notificationHelper = NotificationHelper.get(ContextHolder.get());
                notificationHelper.showNotification(playbackContent, state);
            }
        }
    }

    public String getChromeCastAppId() {
        // Before onCreate or setChromeCastAppId has set appId, this falls back to APP_ID.
        return StringUtil.isEmpty(appId) ? APP_ID : appId;
    }

    public String getChromeCastDeviceId() {
        // Returns an empty string rather than null when no device is selected; getChromeCastName
        // does the same.
        return selectedDevice == null ? "" : selectedDevice.getDeviceId();
    }

    public String getChromeCastName() {
        return selectedDevice == null ? "" : selectedDevice.getFriendlyName();
    }

    public ChromeCastPlayerImpl getChromeCastPlayer() {
        // Created lazily. teardown nulls the field, so the next call after a teardown makes a
        // fresh player.
        if (player == null) {
            player = new ChromeCastPlayerImpl();
        }
        return player;
    }

    private String appId;

    /**
     * Rebuilds the router and selector around a new app id. The id is saved to preferences first,
     * because onCreate reads the id back from there. mediaRouter is nulled so onCreate builds a
     * new selector, and if scanning was running it is restarted with that new selector.
     */
    public void setChromeCastAppId(Activity activity, String appId) {
        this.appId = appId;
        PreferenceHelper.set(CHROMECAST_APP_ID, appId);
        onPause(activity);
        boolean scanning = mediaRouterCallback != null;
        if (scanning) {
            mediaRouter.removeCallback(mediaRouterCallback);
            mediaRouterCallback = null;
        }
        mediaRouter = null;
        onCreate(activity);
        if (scanning) {
            mediaRouterCallback = new MediaRouterCallback(this, (byte) 0);
            mediaRouter.addCallback(routeSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
        }
        onPause(activity);
    }


    public void registerListener(OnSelectedDeviceListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(OnSelectedDeviceListener listener) {
        listeners.remove(listener);
    }

    /**
     * Guards apiClient creation in connectClient and every access to pendingCallbacks.
     */
    private final Object lock = new Object();

    /**
     * Returns true only when a connect was started, either on a new client or on a disconnected
     * one. It returns false when no device is selected, and also when the client is already
     * connected; in that case the queued callbacks run at once. The nested runPendingCallbacks
     * call locks again, which is allowed because Java monitors are reentrant.
     */
    private boolean connectClient() {
        boolean connected = false;
        synchronized (lock) {
            if (apiClient == null) {
                if (selectedDevice == null) {
                    connecting = false;
                    return false;
                }
                // The client is tied to the device selected at this moment and reports through
                // castListener; a later device change needs teardown so a new client is built.
                Cast.CastOptions.Builder apiOptionsBuilder = Cast.CastOptions.builder(selectedDevice, castListener);
                apiClient = new GoogleApiClient.Builder(context)
                        .addApi(Cast.API, apiOptionsBuilder.build())
                        .addConnectionCallbacks(connectionCallbacks)
                        .addOnConnectionFailedListener(connectionFailedListener)
                        .build();
                apiClient.connect();
                connecting = false;
                connected = true;
            } else if (!apiClient.isConnected()) {
                connecting = false;
                apiClient.connect();
                connected = true;
            } else {
                runPendingCallbacks(apiClient);
            }
            return connected;
        }
    }

    @Override
    public String getAppServiceKey() {
        return APP_SERVICE_KEY;
    }

    public void launchApplicationIfNeeded() {
        // GoogleApiClient.connect() returns before the connection completes, so a client created
        // here is normally not connected yet, and the launch happens on a later call.
        if (apiClient == null) {
            connectClient();
        }
        final GoogleApiClient apiClient = this.apiClient;
        if (apiClient != null && apiClient.isConnected()) {
            String applicationStatus = Cast.CastApi.getApplicationStatus(apiClient);
            Log.xd(this, "get status off app: " + applicationStatus);
            // The app is launched only when the device reports no application status;
            // relaunchIfRunning is set on the launch options.
            if (StringUtil.isEmpty(applicationStatus)) {
                LaunchOptions.Builder builder = new LaunchOptions.Builder();
                builder.setRelaunchIfRunning(true);
                Cast.CastApi.launchApplication(apiClient, appId, builder.build()).setResultCallback(new LaunchResultCallback(this));
            }
        }
    }


    public static void showConnectionError(final ConnectionResult connectionResult) {
        // Only SERVICE_VERSION_UPDATE_REQUIRED produces a toast; every other error code is
        // silently ignored.
        if (connectionResult.getErrorCode() == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            Toast.makeText(ContextHolder.get(), R.string.chromecast_update_needed, Toast.LENGTH_SHORT).show();
        }
    }

    public void runPendingCallbacks(GoogleApiClient apiClient) {
        // While status updates are suspended, the queue is left untouched and the connecting flag
        // is not reset.
        if (statusUpdatesSuspended) {
            return;
        }
        RemoteMediaPlayer remoteMediaPlayer;
        synchronized (lock) {
            if (pendingCallbacks.isEmpty()) {
                connecting = false;
                Log.xd(this, "runnables empty");
                return;
            }
            // The status request at the end uses the remote media player of the first queued
            // callback.
            remoteMediaPlayer = pendingCallbacks.get(0).getRemoteMediaPlayer();
        }
        // With no remote player, the method returns without running anything, and the queue stays
        // filled for a later call.
        if (remoteMediaPlayer == null) {
            connecting = false;
            Log.xd(this, "remoteMediaPlayer == null");
            return;
        }
        connecting = false;
        synchronized (lock) {
            Log.xd(this, "onResult start mRunnables " + (pendingCallbacks != null) + " / " + (pendingCallbacks != null ? pendingCallbacks.size() : 0));
            // All queued actions run in insertion order with the same client while lock is held,
            // and the queue is then cleared, so each action runs once.
            for (ISuccess runnable : pendingCallbacks) {
                Log.xd(this, "do Runnable");
                runnable.success(apiClient);
            }
            Log.xd(this, "onResult clear runnables");
            pendingCallbacks.clear();
        }
        // The status request is made outside the lock, after the queue has been drained.
        remoteMediaPlayer.requestStatus(apiClient).setResultCallback(new MediaStatusResultCallback(this));
    }

    public static ChromeCastHelper get(Context context) {
        return AppUtils.get(context, APP_SERVICE_KEY);
    }

    public static ChromeCastHelper get() {
        return AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
    }

    public CastDevice getSelectedDevice() {
        return selectedDevice;
    }

    public void setSelectedDevice(CastDevice selectedDevice) {
        this.selectedDevice = selectedDevice;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setApplicationLaunched(boolean applicationLaunched) {
        this.applicationLaunched = applicationLaunched;
    }


    public void initMenu(MenuItem item) {
        // The selector is built in onCreate; calling this earlier passes a null selector to the
        // provider.
        MediaRouteActionProvider mediaRouteActionProvider = (MediaRouteActionProvider) MenuItemCompat.getActionProvider(item);
        if (mediaRouteActionProvider != null) {
            mediaRouteActionProvider.setRouteSelector(routeSelector);
        }
    }

    public boolean initButton(View button, View.OnClickListener listener) {
        boolean visible = false;
        if (buttons != null && button != null) {
            buttons.add(new WeakReference<>(button));
            // The given view must contain a MediaRouteButton with id media_route_button, which
            // gets the same selector and click listener.
            final MediaRouteButton mediaRouteButton = (MediaRouteButton) button.findViewById(R.id.media_route_button);
            mediaRouteButton.setRouteSelector(routeSelector);
            mediaRouteButton.setOnClickListener(listener);
            visible = updateButtonVisibility(button);
        }
        return visible;
    }

    public void removeButton(View button) {
        if (buttons != null && button != null) {
            // buttons are held by weak references, so compare the referenced views
            Iterator<WeakReference<View>> iterator = buttons.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().get() == button) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Visibility rules: with no media routes the button is GONE. With routes and a selected device
     * it is VISIBLE. With routes but no device, it is shown only if an open BaseMenuActivity's
     * full_content_layout fragment implements IChromeCastContent and reports content. The return
     * value tells whether the button was made visible.
     */
    private boolean updateButtonVisibility(View button) {
        boolean hasMediaRoutes = hasMediaRoutes();
        boolean result = false;
        if (hasMediaRoutes) {
            if (selectedDevice != null) {
                button.setVisibility(View.VISIBLE);
                result = true;
            } else {
                boolean isAllowed = false;
                if (activities != null && activities.size() != 0) {
                    // the first fragment that can hold cast content decides
                    for (WeakReference<Activity> activityWeakReference : activities) {
                        Activity activity = activityWeakReference.get();
                        if (activity != null && activity instanceof BaseMenuActivity) {
                            BaseMenuActivity baseMenuActivity = (BaseMenuActivity) activity;
                            Fragment fragment = baseMenuActivity.getSupportFragmentManager().findFragmentById(R.id.full_content_layout);
                            if (fragment != null && (fragment instanceof IChromeCastContent)) {
                                IChromeCastContent chromecastFragment = (IChromeCastContent) fragment;
                                isAllowed = chromecastFragment.hasChromeCastContent();
                                break;
                            }
                        }
                    }

                }

                if (isAllowed) {
                    button.setVisibility(View.VISIBLE);
                    result = true;
                } else {
                    button.setVisibility(View.GONE);
                }
            }
        } else {
            button.setVisibility(View.GONE);
        }
        return result;
    }

    public void disableButton() {
    }

    public void enableButton() {
    }

    /**
     * The router, app id and selector are built only on the first call, while mediaRouter is null.
     * Every call records the activity, and it must run before onResume or initButton use the
     * router and selector.
     */
    public void onCreate(Activity activity) {
        Log.xd(this, "chromecasthelper oncreate");
        this.activities.add(new WeakReference<>(activity));
        if (mediaRouter == null) {
            mediaRouter = MediaRouter.getInstance(context);
            appId = APP_ID;
            // A non-empty id stored in preferences replaces APP_ID.
            final String appIdFromPreferences = PreferenceHelper.getString(CHROMECAST_APP_ID, null);
            if (!StringUtil.isEmpty(appIdFromPreferences)) {
                appId = appIdFromPreferences;
            }
            routeSelector = new MediaRouteSelector.Builder().addControlCategory(CastMediaControlIntent.categoryForCast(appId)).build();
        }
    }

    public void onResume(Activity activity) {
        Log.xd(this, "chromecasthelper onResume");
        activities.add(new WeakReference<>(activity));
        resetButtons();

        // Active scanning is started once for all activities; later resumes only refresh the
        // buttons.
        if (mediaRouterCallback == null) {
            Log.xd(this, "add callback");
            mediaRouterCallback = new MediaRouterCallback(this, (byte) 0);
            mediaRouter.addCallback(routeSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
        }
    }

    public void onPause(Activity activity) {
        Log.xd(this, "chromecasthelper onPause");
        // Only a finishing activity is removed; references that were already collected are pruned
        // in the same pass.
        if (activity.isFinishing()) {
            // activities are held by weak references, so compare the referenced activities
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity referenced = iterator.next().get();
                if (referenced == null || referenced == activity) {
                    iterator.remove();
                }
            }
            // Scanning stops only after the last tracked activity has gone.
            if (activities.isEmpty() && mediaRouterCallback != null) {
                mediaRouter.removeCallback(mediaRouterCallback);
                mediaRouterCallback = null;
            }
        }
    }

    public boolean hasActivity() {
        return !activities.isEmpty();
    }

    public void teardown() {
        Log.xd(this, "teardown");
        // The player is disconnected and its updater removed before the receiver app is stopped
        // and the client disconnected. apiClient is dropped even if it never connected, so the
        // next connect builds a new client.
        if (apiClient != null) {
            if (apiClient.isConnected()) {
                if (player != null) {
                    player.disconnect(apiClient);
                    player.removeUpdater();
                }

                Cast.CastApi.stopApplication(apiClient, sessionId);
                apiClient.disconnect();
            }
            apiClient = null;
        }
        if (mediaRouter != null) {
            // Selecting the default route moves media output back to the phone.
            mediaRouter.selectRoute(mediaRouter.getDefaultRoute());
        }
        if (pendingCallbacks != null) {
            pendingCallbacks.clear();
        }
        player = null;
        applicationLaunched = false;
        selectedDevice = null;
        sessionId = null;

        NotificationHelper notificationHelper = NotificationHelper.get(ContextHolder.get());
        notificationHelper.hideNotification();
    }


    /**
     * Ignored when no device is selected, so nothing is queued for later.
     */
    public void play(ChromeCastPlayerImpl$RemotePlayerSuccess playerSuccess) {
        if (selectedDevice != null) {
            execute(playerSuccess);
        }
    }

    public void execute(ChromeCastPlayerImpl$RemotePlayerSuccess playerSuccess) {
        synchronized (lock) {
            pendingCallbacks.add(playerSuccess);
        }
        // The connecting check runs outside lock; only the queue insert is synchronized.
        if (!connecting) {
            connecting = true;
            connectClient();
        }
    }

    public void forceClose() {
        // teardown nulls the player field, so a local copy is kept to reset and release the player
        // afterwards.
        ChromeCastPlayerImpl player = this.player;
        teardown();
        selectedDevice = null;
        resetButtons();

        if (player != null) {
            player.reset();
            player.release();
        }

        for (OnSelectedDeviceListener listener : listeners) {
            listener.onUnselected();
        }
    }

    public interface IChromeCastContent {
        boolean hasChromeCastContent();
    }


    public static boolean isChromeCastActive() {
        // Cast counts as active when the default player type of the player factory is CHROMECAST.
        return OrionPlayerFactory.getDefaultPlayer() == OrionPlayerFactory$Type.CHROMECAST;
    }

    public static boolean isChromecastEntitled() {
        // Casting is allowed only for a VIP session.
        return HorizonConfig.getInstance().getSession().isVip();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public static float convertSystemVolumeToChromeCastVolume(float value, float max) {
        // Maps a system volume to the 0 to 1 cast range, for example 7 of max 15 gives about
        // 0.4667. A max of 0 gives Infinity or NaN rather than an exception.
        return 1f * value / max;
    }

    public static int convertChromeCastVolumeToSystemVolume(float value, float max) {
        // The cast volume is multiplied by max and truncated toward zero, for example 0.5 with max
        // 15 gives 7.5, which becomes 7.
        return (int) (value * max);
    }

}
