/*
 * Keeps recording state in step from two sources. Changes under NdvrRecordingState.URI are fanned
 * out to registered StateListeners on the main thread, while events from
 * mqttControllers.deviceHandler become cache update requests sent to
 * ContentRepository.getMediaItem. A single recording or a single channel gets a targeted request;
 * whole refreshes go through scheduleRefresh, which keeps at most one pending task on a
 * single-thread scheduler and may delay it by a random number of seconds. The pending task clears
 * refreshTask under the object's lock before sending FullRefreshRequest, so refreshTask is the
 * shared state that coalesces refresh requests.
 */
package recording.state;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.mqtt2.MqttEventSubscriber;

import app.data.repository.ContentRepository;

import app.dvr.CacheUpdateRequest;
import app.dvr.DvrByRecordingIdCacheUpdateRequest;
import app.dvr.DvrByStationServiceIdRequest;
import app.dvr.FullRefreshRequest;

import app.functional2.a;

import app.kotlin.internal.j;
import app.kotlin.internal.k;

import app.settings.SettingsStore;
import app.cq5.ConfigProvider;
import app.task.DefaultActiveSubscriber;
import mqtt.subscription.MqttComponents;
import time.ClockService;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;
import kotlin.Unit;
import kotlin.ranges.RangesKt;

final public class RecordingStateSync implements RecordingStateController, zg0.d_2 {
    final public Context context;
    final public MqttComponents mqttControllers;
    final public ClockService serverTime;
    final public SettingsStore settings;
    final public ConfigProvider countryConfig;
    final public ff0.c_2 serviceLazy;
    final public ScheduledExecutorService scheduler;
    /**
     * Backed by a ConcurrentHashMap, so listeners can be added or removed from any thread while
     * the observer iterates. A listener added twice is stored once, and the map rejects a null
     * listener.
     */
    final public Set<RecordingStateController.StateListener> dvrStateListeners;
    final public RecordingObserver contentObserver;
    final public a<Unit> rescheduleAction;
    /**
     * Non-null from the moment a refresh is scheduled until that task starts running; it is read
     * and written only while holding this object's monitor, in scheduleRefresh and in the
     * reschedule action.
     */
    public ScheduledFuture<?> refreshTask;
    final public RecordingCallbacks callbacks;

    /**
     * Fetches the repository from serviceLazy on every call and subscribes with a
     * DefaultActiveSubscriber; nothing from the request is returned to the caller.
     */
    public static final void postEvent(RecordingStateSync sync, CacheUpdateRequest request) {
        ContentRepository repository = (ContentRepository) sync.serviceLazy.getValue();
        repository.getMediaItem(request).subscribe(new DefaultActiveSubscriber<>());
    }

    // Bit 0 of the mask selects the default value (true) for randomizeDelay
    public static void scheduleRefresh$default(RecordingStateSync sync, boolean randomizeDelay, int defaultsMask) {
        // Example: callers that pass randomizeDelay=false with mask 1 get (1 & 1) != 0, so the
        // refresh is still randomized; only a mask with bit 0 clear passes the given value
        // through.
        sync.scheduleRefresh((defaultsMask & 1) != 0 ? true : randomizeDelay);
    }

    @Override
    final public void addListener(RecordingStateController.StateListener listener) {
        j.C(listener, "listener");
        Collection dvrStateListeners = this.dvrStateListeners;
        j.B(dvrStateListeners, "onDvrStateChangeListeners");
        dvrStateListeners.add(listener);
    }

    @Override
    final public RecordingStateSync.RecordingCallbacks getCallbacks() {
        return this.callbacks;
    }

    final public synchronized void scheduleRefresh(boolean randomizeDelay) {
        // A second call while a task is pending does nothing, so a burst of events collapses into
        // one refresh; the task resets refreshTask before sending, which lets later calls schedule
        // again.
        if (this.refreshTask == null) {
            int delaySeconds = 0;
            if (randomizeDelay) {
                int maxDelaySeconds = this.countryConfig.getRecordingStatesCache().getRandomizedCallTimeInSeconds();
                // RangesKt.random picks uniformly from the inclusive range, so a configured
                // maximum of 30 gives a delay of 0 to 30 seconds. A negative maximum makes the
                // range empty, and the resulting IllegalArgumentException is rethrown as
                // NoSuchElementException.
                kotlin.ranges.IntRange range = new kotlin.ranges.IntRange(0, maxDelaySeconds);
                kotlin.random.Random.Default random = kotlin.random.Random.Default;
                j.C(range, "$this$random");
                j.C(random, "random");

                try {
                    delaySeconds = RangesKt.random(range, random);
                } catch (IllegalArgumentException e) {
                    throw new NoSuchElementException(e.getMessage());
                }
            }

            ScheduledExecutorService scheduler = this.scheduler;
            a<Unit> action = this.rescheduleAction;
            // Without randomization the delay is 0 seconds, so the task runs as soon as the
            // scheduler thread is free.
            this.refreshTask = scheduler.schedule(new InvokeRunnable(action), (long) delaySeconds, TimeUnit.SECONDS);
        }

    }

    @Override
    final public void refreshIfExpired() {
        // Validity is configured in seconds but compared in milliseconds. With 300 seconds, a gap
        // of 400000 ms between getLastSyncTime() and getWatchTime() reaches 300000 and requests a
        // randomized refresh, while a gap of 200000 does not; a watch time of Long.MIN_VALUE
        // always requests one.
        int validityMillis = this.countryConfig.getRecordingStatesCache().getValidityPeriodInSeconds() * 1000;
        if (((long) validityMillis) <= this.serverTime.getLastSyncTime() - this.settings.getWatchTime() || this.settings.getWatchTime() == Long.MIN_VALUE) {
            this.scheduleRefresh(true);
        }

    }

    @Override
    final public void startObserving(boolean refreshNow) {
        ContentResolver resolver = this.context.getContentResolver();
        Uri uri = NdvrRecordingState.URI;
        ContentObserver observer = (ContentObserver) this.contentObserver;
        // notifyForDescendants is true, so changes to any URI below NdvrRecordingState.URI also
        // reach contentObserver.
        resolver.registerContentObserver(uri, true, observer);
        MqttEventSubscriber deviceHandler = this.mqttControllers.deviceHandler;
        // The same callbacks object serves as both the event listener and the last-action
        // listener; stop removes both registrations with the same casts.
        MqttEventSubscriber.EventListener eventListener = (MqttEventSubscriber.EventListener) this.callbacks;
        deviceHandler.addEventListener(eventListener);
        MqttEventSubscriber.LastActionListener lastActionListener = (MqttEventSubscriber.LastActionListener) this.callbacks;
        deviceHandler.addLastActionListener(lastActionListener);
        // refreshNow schedules an unrandomized refresh, whereas the expiry check and the sync-all
        // and last-action events randomize the delay.
        if (refreshNow) {
            this.scheduleRefresh(false);
        }

    }

    @Override
    final public void removeListener(RecordingStateController.StateListener listener) {
        j.C(listener, "listener");
        Collection dvrStateListeners = this.dvrStateListeners;
        j.B(dvrStateListeners, "onDvrStateChangeListeners");
        dvrStateListeners.remove(listener);
    }

    @Override
    final public zg0.a getKoin() {
        return nc0.a.E0();
    }

    @Override
    final public void stop() {
        this.context.getContentResolver().unregisterContentObserver((ContentObserver) this.contentObserver);
        MqttEventSubscriber deviceHandler = this.mqttControllers.deviceHandler;
        MqttEventSubscriber.EventListener eventListener = (MqttEventSubscriber.EventListener) this.callbacks;
        deviceHandler.removeEventListener(eventListener);
        MqttEventSubscriber.LastActionListener lastActionListener = (MqttEventSubscriber.LastActionListener) this.callbacks;
        deviceHandler.removeLastActionListener(lastActionListener);
    }

    public RecordingStateSync(Context context, MqttComponents mqttControllersProvider, ClockService serverTime, SettingsStore settingsPreferences, ConfigProvider countryConfig) {
        j.C(context, "context");
        j.C(mqttControllersProvider, "mqttControllersProvider");
        j.C(serverTime, "serverTime");
        j.C(settingsPreferences, "settingsPreferences");
        j.C(countryConfig, "countryConfig");
        this.context = context;
        this.mqttControllers = mqttControllersProvider;
        this.serverTime = serverTime;
        this.settings = settingsPreferences;
        this.countryConfig = countryConfig;
        zg0.a koin = nc0.a.E0();
        ih0.a rootScope = koin.I;
        // ServiceLookup.invoke resolves ContentRepository from this root scope, which is the type
        // postEvent casts serviceLazy.getValue() to.
        ServiceLookup lookup = new ServiceLookup(rootScope, null, null);
        this.serviceLazy = nc0.a.k1(lookup);
        // A single scheduler thread runs each reschedule action, so two scheduled refreshes never
        // execute at the same time.
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        Set<RecordingStateController.StateListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
        this.dvrStateListeners = listeners;
        // Because this handler is on the main looper, the ContentObserver delivers onChange, and
        // with it every onDvrStateChanged call, on the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        RecordingObserver observer = new RecordingObserver(mainHandler);
        this.contentObserver = observer;
        // Runs on the scheduler thread. It nulls refreshTask inside synchronized(sync) first, so a
        // scheduleRefresh arriving while the request is being sent can queue the next refresh, and
        // only then sends a FullRefreshRequest.
        final class RescheduleAction extends k implements a {
            @Override
            final public Object invoke() {
                RecordingStateSync sync = RecordingStateSync.this;
                synchronized (sync) {
                    sync.refreshTask = null;
                }
                FullRefreshRequest request = FullRefreshRequest.INSTANCE;
                RecordingStateSync.postEvent(sync, request);
                return Unit.INSTANCE;
            }

            RescheduleAction() {
                super(0);
            }
        }

        RescheduleAction rescheduleAction = new RescheduleAction();
        this.rescheduleAction = rescheduleAction;
        // Created last; the methods it calls through RecordingStateSync.this read settings and
        // serviceLazy, which are already set by this point.
        this.callbacks = new RecordingStateSync.RecordingCallbacks();
    }

    /**
     * Turns device events into cache work. One recording or one channel gets a targeted request
     * sent at once, while sync-all and a newer last action go through scheduleRefresh with a
     * randomized delay.
     */
    final public class RecordingCallbacks implements MqttEventSubscriber.EventListener, MqttEventSubscriber.LastActionListener {
        @Override
        final public void onScheduleEvent(String recordingId) {
            j.C(recordingId, "recordingId");
            RecordingStateSync sync = RecordingStateSync.this;
            // Schedule events and delete events send the same request type, so both ask for an
            // update of that one recording id only.
            RecordingStateSync.postEvent(sync, new DvrByRecordingIdCacheUpdateRequest(recordingId));
        }

        @Override
        final public void onDeleteEvent(String recordingId) {
            j.C(recordingId, "recordingId");
            RecordingStateSync sync = RecordingStateSync.this;
            RecordingStateSync.postEvent(sync, new DvrByRecordingIdCacheUpdateRequest(recordingId));
        }

        @Override
        final public void onLastAction(long lastActionTime) {
            // Only a last action strictly newer than the stored watch time requests a refresh; an
            // equal time is ignored.
            if (lastActionTime > RecordingStateSync.this.settings.getWatchTime()) {
                RecordingStateSync.scheduleRefresh$default(RecordingStateSync.this, false, 1);
            }

        }

        @Override
        final public void onSyncChannel(String stationServiceId) {
            j.C(stationServiceId, "stationServiceId");
            RecordingStateSync sync = RecordingStateSync.this;
            RecordingStateSync.postEvent(sync, new DvrByStationServiceIdRequest(stationServiceId));
        }

        @Override
        final public void onSyncAll() {
            RecordingStateSync.scheduleRefresh$default(RecordingStateSync.this, false, 1);
        }

        public RecordingCallbacks() {
            j.C(RecordingStateSync.this, "this$0");
        }
    }

    final public class RecordingObserver extends ContentObserver {
        @Override
        final public void onChange(boolean selfChange) {
            // The single-argument form delegates with a null Uri. The Uri is never read, so every
            // change notifies every listener in the same way.
            this.onChange(selfChange, null);
        }

        @Override
        final public void onChange(boolean selfChange, Uri uri) {
            Set<RecordingStateController.StateListener> listeners = RecordingStateSync.this.dvrStateListeners;
            j.B(listeners, "onDvrStateChangeListeners");
            // The loop walks the concurrent set, so a listener added or removed during a pass may
            // or may not be called in that pass, and no ConcurrentModificationException is thrown.
            Iterator<RecordingStateController.StateListener> iterator = listeners.iterator();

            while (iterator.hasNext()) {
                iterator.next().onDvrStateChanged();
            }

        }

        public RecordingObserver(Handler handler) {
            super(handler);
            j.C(RecordingStateSync.this, "this$0");
            j.C(handler, "handler");
        }
    }
}
