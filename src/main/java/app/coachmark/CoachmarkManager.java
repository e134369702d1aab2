/*
 * Queues coachmark requests, decides which one may show and hands it to a CoachmarkController,
 * recording when and where each was shown. showAd, fetchAd and requestAd wrap a type and page id
 * in a model and add it to a priority queue unless an equal model is already there. start then
 * polls the head, checks it with shouldShow, and either shows it, puts it back to wait, or lets it
 * replace the current one. Shown state lives in two places: a per-type boolean in SettingsStore
 * and a per-page timestamp in the CoachmarkStore preferences cache, both written by recordShown.
 * The COACH_MARK_HIDDEN setting and the isShowingDelayed delegate can each stop display; clearing
 * the delegate restarts the queue.
 */
package app.coachmark;

import android.content.Context;

import app.core.NdhUserChecker;
import app.delegates.PropertyDelegate;
import functional.Unit;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.PropertyReference;
import app.kotlin.internal.Reflection;
import app.prefs.PrefsCacheStore;
import app.prefs.PutLongRunnable;
import app.prefs.SharedPrefsCache;
import app.property.ConstCheckable;
import app.settings.SettingsStore;
import app.tracking.CoachmarkTracker;
import app.util.CommonExtensionsKt;
import coachmark.CoachmarkCallback;
import coachmark.CoachmarkHost;
import coachmark.CoachmarkVisibilityListener;
import coachmark2.AnimatedViewCoachmarkModel;
import coachmark2.CoachmarkAnchorModel;
import coachmark2.CoachmarkMetaDataModel;
import coachmark2.CoachmarkModel;
import coachmark2.CoachmarkType;
import coachmark2.DefaultCoachmarkModel;
import coachmark2.DeviceType;
import coachmark2.LazyPointCoachmarkModel;
import dalmedex.CoachmarkController;
import dalmedex.CoachmarkSettings;
import dalmedex.CoachmarkStore;
import playback.events.AccessPolicy;
import playback.events.AdController;
import playback.events.VisibilityListener;
import ui.sheet.ActiveStateSource;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;

public final class CoachmarkManager implements AdController {
    /**
     * Its isActive result both filters types in shouldShow and, in start, keeps an already showing
     * type from being shown again through showIfNeeded.
     */
    public final ActiveStateSource accessibilityService;
    public final CoachmarkSettings coachmarkStorage;
    public final AccessPolicy configuration;
    public final Set<CoachmarkVisibilityListener> listeners;
    public final ff0.c_2 presenter;
    /**
     * Ordered by CoachmarkPriorityComparator, so poll returns the model whose type has the
     * smallest priority value.
     */
    public final PriorityBlockingQueue<CoachmarkModel> queue;
    /**
     * Holds the isShowingDelayed flag; while it is true, start returns without polling anything.
     */
    public final PropertyDelegate isShowingDelayedDelegate;
    public final SettingsStore settingsPreferences;
    /**
     * Slot 0 holds the isShowingDelayed property reference passed to every getValue and setValue
     * call on the delegate.
     */
    public static final ConstCheckable<Object>[] PROPERTIES;

    static {
        ConstCheckable[] properties = new ConstCheckable[2];
        PropertyReference isShowingDelayed =
            new PropertyReference(Reflection.createClass(CoachmarkManager.class), "isShowingDelayed", "isShowingDelayed()Z");
        Objects.requireNonNull(Reflection.FACTORY);
        properties[0] = isShowingDelayed;
        PROPERTIES = properties;
    }

    public CoachmarkManager(AccessPolicy configuration, SettingsStore settingsPreferences, ActiveStateSource accessibilityService) {
        Intrinsics.checkParameter(configuration, "configuration");
        Intrinsics.checkParameter(settingsPreferences, "settingsPreferences");
        Intrinsics.checkParameter(accessibilityService, "accessibilityService");
        this.configuration = configuration;
        this.settingsPreferences = settingsPreferences;
        this.accessibilityService = accessibilityService;
        Boolean initialValue = Boolean.FALSE;
        // Starts false so the queue runs at once; ShowingStateObserver calls start again whenever
        // the flag drops from true to false.
        this.isShowingDelayedDelegate = new ShowingStateObserver(initialValue, initialValue, this);
        // Built from PresenterFactory, whose invoke creates a CoachmarkController; getPresenter
        // casts this holder's value to that type.
        this.presenter = nc0.a.k1(PresenterFactory.INSTANCE);
        // configuration must also be an NdhUserChecker or this cast throws ClassCastException; its
        // configurationFlag decides whether CoachmarkSettings uses the minute-based repeat window
        // in shouldShow.
        this.coachmarkStorage = new CoachmarkSettings(((NdhUserChecker)configuration).configurationFlag, settingsPreferences);
        this.listeners = CommonExtensionsKt.newConcurrentSet();

        CoachmarkType.values();
        this.queue = new PriorityBlockingQueue<>(18, CoachmarkPriorityComparator.INSTANCE);
    }

    @Override
    public void loadAd(Context context, CoachmarkType type, String pageId, CoachmarkAnchorModel anchorModel) {
        Intrinsics.checkParameter(context, "context");
        Intrinsics.checkParameter(type, "coachmarkType");
        Intrinsics.checkParameter(pageId, "pageId");
        Intrinsics.checkParameter(anchorModel, "anchorModel");
        // Queues a DefaultCoachmarkModel and immediately tries to show the queue head, which may
        // be a different, higher-priority model.
        showAd(context, type, pageId, anchorModel);
        start();
    }

    @Override
    public void preloadAd(final Context context, final CoachmarkType type, final String pageId, final CoachmarkHost callback) {
        Intrinsics.checkParameter(context, "context");
        Intrinsics.checkParameter(type, "coachmarkType");
        Intrinsics.checkParameter(pageId, "pageId");
        Intrinsics.checkParameter(callback, "callback");
        // Same as loadAd but through fetchAd, so the host gets the presenter and a
        // LazyPointCoachmarkModel is queued.
        fetchAd(context, type, pageId, callback);
        start();
    }

    @Override
    public void requestAd(final Context context, final CoachmarkType type, final String pageId, final ff0.c_2<? extends VisibilityListener> coachmarkView) {
        Intrinsics.checkParameter(context, "context");
        Intrinsics.checkParameter(type, "coachmarkType");
        Intrinsics.checkParameter(pageId, "pageId");
        Intrinsics.checkParameter(coachmarkView, "coachmarkView");
        // Only queues the model; nothing is shown until start runs from another call.
        AnimatedViewCoachmarkModel coachmarkModel = new AnimatedViewCoachmarkModel(new CoachmarkMetaDataModel(type, pageId), context, coachmarkView);
        // A model equal to one already waiting is not added again, so repeated requests for the
        // same type and page queue once.
        if (!queue.contains(coachmarkModel)) {
            queue.add(coachmarkModel);
        }
    }

    @Override
    public void setListener(final CoachmarkVisibilityListener listener) {
        Intrinsics.checkParameter(listener, "listener");
        listeners.remove(listener);
    }

    @Override
    public void setEnabled(final boolean value) {
        // Setting true holds the queue; setting false lets ShowingStateObserver resume it.
        isShowingDelayedDelegate.setValue(this, PROPERTIES[0], value);
    }

    @Override
    public void release() {
        // Drops waiting models only; shown flags, page timestamps and the presenter's current
        // model are left as they are.
        queue.clear();
    }

    @Override
    public void pause() {
        // Empties the queue, clears the shown flag of every coachmark type and clears the stored
        // settings, so every type can qualify again in shouldShow.
        queue.clear();
        for (final CoachmarkType coachmarkType : CoachmarkType.values()) {
            resetCoachmark(coachmarkType);
        }
        coachmarkStorage.clear();
    }

    @Override
    public void showAd(final Context context, final CoachmarkType type, final String pageId, final CoachmarkAnchorModel anchorModel) {
        Intrinsics.checkParameter(context, "context");
        Intrinsics.checkParameter(type, "coachmarkType");
        Intrinsics.checkParameter(pageId, "pageId");
        Intrinsics.checkParameter(anchorModel, "anchorModel");
        DefaultCoachmarkModel coachmarkModel = new DefaultCoachmarkModel(new CoachmarkMetaDataModel(type, pageId), context, anchorModel);
        if (!queue.contains(coachmarkModel)) {
            queue.add(coachmarkModel);
        }
    }

    @Override
    public void init(Context context) {
        Intrinsics.checkParameter(context, "context");
        // Does nothing unless the presenter currently holds a model with metadata and a type.
        CoachmarkModel coachmarkModel = getPresenter().model;
        if (coachmarkModel == null) {
            return;
        }
        CoachmarkMetaDataModel coachmarkMetaDataModel = coachmarkModel.getMetadata();
        if (coachmarkMetaDataModel == null) {
            return;
        }
        CoachmarkType coachmarkType = coachmarkMetaDataModel.type;
        if (coachmarkType == null) {
            return;
        }
        // Tracks the current type, then clears its shown flag and the stored settings so it may be
        // shown again later.
        attach(context, coachmarkType);
        resetCoachmark(coachmarkType);
        coachmarkStorage.clear();
    }

    @Override
    public void prepare(Context context) {
        Intrinsics.checkParameter(context, "context");
        CoachmarkModel coachmarkModel = getPresenter().model;
        if (coachmarkModel == null) {
            return;
        }
        CoachmarkMetaDataModel coachmarkMetaDataModel = coachmarkModel.getMetadata();
        if (coachmarkMetaDataModel == null) {
            return;
        }
        // Tracks the current model's type and records it as shown now on its page, which blocks it
        // in shouldShow from then on.
        attach(context, coachmarkMetaDataModel.type);
        recordShown(coachmarkMetaDataModel.type, coachmarkMetaDataModel.pageId);
    }

    @Override
    public void warmUp(Context context) {
        Intrinsics.checkParameter(context, "context");
        final CoachmarkController presenter = getPresenter();
        java.util.Objects.requireNonNull(presenter);
        Intrinsics.checkParameter(context, "context");
        // Only prepares CoachmarkTracker for the context; the presenter is fetched and
        // null-checked but not otherwise used.
        CoachmarkTracker.prepare(context);
    }

    @Override
    public void reset() {
        // Sets the hidden flag, after which isReady is true and shouldShow rejects every model.
        settingsPreferences.putValue("COACH_MARK_HIDDEN", true);
    }

    @Override
    public void fetchAd(final Context context, final CoachmarkType type, final String pageId, final CoachmarkHost callback) {
        Intrinsics.checkParameter(context, "context");
        Intrinsics.checkParameter(type, "coachmarkType");
        Intrinsics.checkParameter(pageId, "pageId");
        Intrinsics.checkParameter(callback, "callback");
        // The host receives the presenter before its model is queued, so it already has the
        // controller when the model is shown.
        callback.coachmarkController = getPresenter();
        LazyPointCoachmarkModel coachmarkModel = new LazyPointCoachmarkModel(new CoachmarkMetaDataModel(type, pageId), context, callback);
        if (!queue.contains(coachmarkModel)) {
            queue.add(coachmarkModel);
        }
    }

    @Override
    public void stop() {
        // Clears the hidden flag, so shouldShow falls back to its per-type and per-page checks.
        settingsPreferences.putValue("COACH_MARK_HIDDEN", false);
    }

    /** Hides the tooltips still attached, each reporting to its listener as on a user dismissal. */
    @Override
    public void hide() {
        for (java.lang.ref.WeakReference<app.storage.tooltip.CoachmarkTooltipView> ref : getPresenter().attachedViews.values()) {
            if (ref.get() != null) {
                ref.get().dismissTooltip();
            }
        }
    }

    @Override
    public void attach(final Context context, final CoachmarkType type) {
        Intrinsics.checkParameter(context, "context");
        Intrinsics.checkParameter(type, "coachmarkType");
        final CoachmarkController presenter = getPresenter();
        java.util.Objects.requireNonNull(presenter);
        Intrinsics.checkParameter(context, "context");
        Intrinsics.checkParameter(type, "coachmarkType");
        // Reports the type's key to CoachmarkTracker; the same key names the type's shown flag in
        // SettingsStore.
        CoachmarkTracker.track(context, type.getKey());
    }

    @Override
    public boolean isReady() {
        // Returns true when dalmedex are hidden. Until the key is first written, the value comes
        // from configuration.isAllowed().
        return settingsPreferences.getValue("COACH_MARK_HIDDEN", configuration.isAllowed()).booleanValue();
    }

    @Override
    public synchronized void start() {
        PriorityBlockingQueue<CoachmarkModel> priorityBlockingQueue = queue;
        // While the delay flag is set, the queue reference is nulled and the method returns below
        // without polling.
        boolean isShowingDelayed = (Boolean) isShowingDelayedDelegate.getValue(this, PROPERTIES[0]);
        CoachmarkType currentCoachmarkType = null;
        Object unit = null;
        if (isShowingDelayed) {
            priorityBlockingQueue = null;
        }
        if (priorityBlockingQueue == null) {
            return;
        }
        // Removes the head; a model rejected by shouldShow is dropped for good, not put back.
        CoachmarkModel coachmarkModel = priorityBlockingQueue.poll();
        if (coachmarkModel != null) {
            if (!shouldShow(coachmarkModel)) {
                coachmarkModel = null;
            }
            if (coachmarkModel != null) {
                CoachmarkType nextCoachmarkType = coachmarkModel.getMetadata().type;
                // The presenter's current model, if any, decides whether the polled model shows
                // now, waits or replaces it.
                CoachmarkModel coachmarkModel2 = getPresenter().model;
                if (coachmarkModel2 != null) {
                    CoachmarkMetaDataModel metaDataModel = coachmarkModel2.getMetadata();
                    if (metaDataModel != null) {
                        currentCoachmarkType = metaDataModel.type;
                        unit = currentCoachmarkType;
                    }
                }
                // Same type as the one already on screen: showIfNeeded is used unless
                // accessibility is active, in which case the branches below apply.
                if (unit == nextCoachmarkType && !accessibilityService.isActive()) {
                    getPresenter().showIfNeeded(coachmarkModel);
                } else if (nextCoachmarkType == CoachmarkType.CHROMECAST && unit != null) {
                    // the chromecast coachmark replaces the one currently shown
                    resetCoachmark(currentCoachmarkType);
                    final CoachmarkController controller = getPresenter();
                    Context context = coachmarkModel.getContext();
                    java.util.Objects.requireNonNull(controller);
                    Intrinsics.checkParameter(context, "context");
                    Intrinsics.checkParameter(unit, "coachmarkType");
                    // The replaced type's key is tracked, not the Chromecast one, right after its
                    // shown flag was cleared.
                    CoachmarkTracker.track(context, currentCoachmarkType.getKey());

                    getPresenter().show(coachmarkModel, new CoachmarkListener());
                } else if (coachmarkModel2 != null) {
                    if (!queue.contains(coachmarkModel)) {
                        queue.add(coachmarkModel);
                    }
                } else {
                    // Nothing is current, so the model is shown with a fresh CoachmarkListener
                    // that reports back to this manager.
                    getPresenter().show(coachmarkModel, new CoachmarkListener());
                }
                // Marks that a model was handled, which stops the retry below.
                unit = Unit.INSTANCE;
            }
        }
        // Recurses only when the poll found nothing or the head was rejected, for example a
        // rejected head with two more waiting makes start try the next one at once.
        if (unit == null && !queue.isEmpty()) {
            start();
        }
    }

    @Override
    public void addListener(final CoachmarkVisibilityListener listener) {
        Intrinsics.checkParameter(listener, "listener");
        listeners.add(listener);
    }

    public final CoachmarkController getPresenter() {
        // Every use of the presenter in this class goes through this cast of the holder's value.
        return (CoachmarkController)presenter.getValue();
    }

    /**
     * true only if dalmedex are not hidden, the audience and device match (or the type allows
     * ALL), accessibility permits it, the type was never shown, and the page is outside its repeat
     * window.
     */
    public final boolean shouldShow(CoachmarkModel model) {
        CoachmarkMetaDataModel coachmarkMetaData = model.getMetadata();
        // Once COACH_MARK_HIDDEN is true, or absent while configuration.isAllowed() is true, no
        // model passes.
        boolean visibilityTrue = isReady();
        if (visibilityTrue) {
            return false;
        }
        CoachmarkType coachmarkType = coachmarkMetaData.type;
        // isPremium selects the tablet device type, otherwise phone.
        DeviceType deviceType = configuration.isPremium() ? DeviceType.TABLET : DeviceType.PHONE;
        CoachmarkType.Companion companion = CoachmarkType.Companion;
        AccessPolicy.Audience userType = configuration.getAudience();
        AccessPolicy.Audience coachmarkUserType = coachmarkType.getUserType();
        Objects.requireNonNull(companion);
        Intrinsics.checkParameter(userType, "userType");
        Intrinsics.checkParameter(coachmarkUserType, "coachmarkUserType");
        // A type aimed at ALL passes for any audience; otherwise the user's audience must equal
        // the type's. Device type is matched the same way below.
        boolean isUserTypeEnabled = coachmarkUserType == AccessPolicy.Audience.ALL || userType == coachmarkUserType;
        DeviceType coachmarkDeviceType = coachmarkType.getDeviceType();
        Intrinsics.checkParameter(deviceType, "deviceType");
        Intrinsics.checkParameter(coachmarkDeviceType, "coachmarkDeviceType");
        boolean isDeviceEnabled = coachmarkDeviceType == DeviceType.ALL || deviceType == coachmarkDeviceType;
        // With accessibility active only types enabled for accessibility pass; otherwise this
        // check always passes.
        boolean accessibilityValid = accessibilityService.isActive() ? coachmarkType.isEnabledForAccessibility() : true;
        boolean isObligatoryConditionForShowValid = isUserTypeEnabled && isDeviceEnabled && accessibilityValid;

        if (isObligatoryConditionForShowValid) {
            CoachmarkType secondIndCoachmarkType = coachmarkMetaData.type;
            // The per-type flag set by recordShown; once true the type is rejected on every page
            // until resetCoachmark or pause clears it.
            boolean wasCoachmarkShowedEarly = settingsPreferences.getValue(secondIndCoachmarkType.getKey(), Boolean.FALSE).booleanValue();
            if (wasCoachmarkShowedEarly) {
                return false;
            }
            CoachmarkSettings coachmarkSettings = coachmarkStorage;
            String pageId = coachmarkMetaData.pageId;
            Objects.requireNonNull(coachmarkSettings);
            Intrinsics.checkParameter(pageId, "pageId");

            Objects.requireNonNull(coachmarkSettings.store);
            Intrinsics.checkParameter(pageId, "pageId");
            PrefsCacheStore prefsCacheStore = CoachmarkStore.preferences;
            // Same key recordShown writes, for example page "home" gives "Coachmark shown at page:
            // home".
            String key = Intrinsics.concat("Coachmark shown at page: ", pageId);
            Number number = 0L;
            SharedPrefsCache prefsCache = (SharedPrefsCache) prefsCacheStore;
            prefsCache.ensureLoaded();
            // The cached value may be a Long or a numeric String; a String that is not a number
            // makes parseLong throw NumberFormatException. No entry leaves the time at 0.
            Object storedValue = prefsCache.cache.get(key);
            if (storedValue != null) {
                if (storedValue instanceof Long) {
                    number = (Long) storedValue;
                } else {
                    number = Long.parseLong((String) storedValue);
                }
            }
            Intrinsics.checkExpression(number, "preferences.getLong(getKey(pageId), 0L)");
            long lastShownTime = number.longValue();
            boolean wasCoachmarkShowed;
            // Minute-based window: with getLanguageIndex() at 5 the window is 300000 ms, so a page
            // shown two minutes ago counts as shown and one shown six minutes ago does not.
            if (coachmarkSettings.enabled && coachmarkSettings.settingsPreferences.isRooted()) {
                wasCoachmarkShowed = System.currentTimeMillis() - lastShownTime
                        < coachmarkSettings.settingsPreferences.getLanguageIndex() * 60000L;
            } else if (lastShownTime == 0L) {
                wasCoachmarkShowed = false;
            } else {
                // the current day is counted from 06:00
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar field 11 is HOUR_OF_DAY and field 6 DAY_OF_YEAR: at 03:00 the day start
                // moves to 06:00 of the previous day, so a page shown at 08:00 yesterday still
                // counts as shown today.
                if (calendar.get(11) < 6) {
                    calendar.add(6, -1);
                }

                calendar.set(11, 6);
                calendar.set(12, 0);
                calendar.set(13, 0);
                calendar.set(14, 0);
                Date dayStart = calendar.getTime();
                calendar.setTimeInMillis(lastShownTime);
                // Shown means the recorded time is after the day start; a time exactly at 06:00
                // does not count.
                wasCoachmarkShowed = calendar.getTime().after(dayStart);
            }

            if (!wasCoachmarkShowed) {
                return true;
            }
        }

        return false;
    }

    /**
     * Marks a type as shown on a page now: the page timestamp read by shouldShow and the type's
     * shown flag.
     */
    public final void recordShown(CoachmarkType coachmarkType, String pageId) {
        CoachmarkSettings coachmarkSettings = coachmarkStorage;
        Objects.requireNonNull(coachmarkSettings);
        Intrinsics.checkParameter(pageId, "pageId");

        CoachmarkStore coachmarkStore = coachmarkSettings.store;
        long currentTime = System.currentTimeMillis();
        Objects.requireNonNull(coachmarkStore);
        Intrinsics.checkParameter(pageId, "pageId");
        PrefsCacheStore prefsCacheStore = CoachmarkStore.preferences;
        String key = Intrinsics.concat("Coachmark shown at page: ", pageId);
        Long shownAt = currentTime;

        ((SharedPrefsCache) prefsCacheStore).ensureLoaded();
        // The cache is updated here, before the write is handed to the store's executor below, so
        // a following shouldShow already reads the new time.
        if (shownAt == null) {
            ((SharedPrefsCache) prefsCacheStore).cache.remove(key);
        } else {
            ((SharedPrefsCache) prefsCacheStore).cache.put(key, shownAt);
        }

        ((SharedPrefsCache) prefsCacheStore).executor.execute(new PutLongRunnable(((SharedPrefsCache) prefsCacheStore), key, shownAt));

        // After this the type fails shouldShow on every page until resetCoachmark clears the flag.
        settingsPreferences.putValue(coachmarkType.getKey(), true);
    }

    public void resetCoachmark(CoachmarkType type) {
        Intrinsics.checkParameter(type, "coachmarkType");
        // Clears only the per-type flag; page timestamps stay, so the repeat window in shouldShow
        // still applies.
        settingsPreferences.putValue(type.getKey(), false);
    }

    /**
     * Callback passed to the presenter's show; it records shown coachmarks and forwards events to
     * the registered listeners.
     */
    public final class CoachmarkListener implements CoachmarkCallback {
        @Override
        public void onCoachmarkSkipped(CoachmarkMetaDataModel coachmarkMeta) {
            // Listeners are read from the concurrent set built in the constructor, so addListener
            // can run while they are being notified.
            for (final CoachmarkVisibilityListener listener : listeners) {
                listener.onCoachmarkHidden(coachmarkMeta.type);
            }
        }

        @Override
        public void onVisibilityChanged(boolean isVisible) {
            if (!isVisible) {
                // A hide sets COACH_MARK_HIDDEN, which blocks all later dalmedex.
                settingsPreferences.putValue("COACH_MARK_HIDDEN", true);
            }
        }

        @Override
        public void onCoachmarkShown(CoachmarkMetaDataModel coachmarkMeta) {
            // Records the page time and the type flag before listeners hear of the display.
            recordShown(coachmarkMeta.type, coachmarkMeta.pageId);
            for (final CoachmarkVisibilityListener listener : listeners) {
                listener.onCoachmarkShown(coachmarkMeta.type);
            }
        }

        @Override
        public void onCoachmarkClicked(CoachmarkMetaDataModel coachmarkMeta) {
            for (final CoachmarkVisibilityListener listener : listeners) {
                listener.onCoachmarkShown(coachmarkMeta.type);
            }
        }
    }
}
