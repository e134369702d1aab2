/*
 * Holds watch-TV state shared across one activity: sort type, selected timestamp, search query,
 * channel ids, and search and channel flags. It also owns one-shot signals plus one plain LiveData
 * for sorting. ProfileManager, ClockService and SettingsStore are obtained through provider
 * lambdas that resolve their class from a Koin scope. The setters persist to the settings store or
 * profile setting where needed, then post to the matching LiveData. resetState restores the
 * defaults and is also run at the end of construction.
 */
package app.watchtv2;

import app.livedata.SingleEventLiveData;
import app.playback.ProfileSettingsHelper;
import app.profiles2.ProfileManager;
import app.profiles2.TeltaRel2;
import app.session5.SessionState;
import app.settings.SettingsStore;
import time.ClockService;
import util2.DateUtils;

import java.util.Calendar;
import java.util.List;

import app.kotlin.internal.j;
import org.koin.core.qualifier.Qualifier;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import kotlin.jvm.functions.Function0;

public final class WatchTvViewModel2 extends ViewModel implements zg0.d_2 {
    public boolean isSearching;
    public boolean hasChannels;
    public List<String> channelIds;
    public final ff0.c_2 listingsManager;
    public final ff0.c_2 settingsManager;
    public final ff0.c_2 storageManager;
    public final SingleEventLiveData<Void> refreshSignal;
    public final SingleEventLiveData<Long> playbackSignal;
    public final SingleEventLiveData<Integer> errorSignal;
    public final SingleEventLiveData<Integer> retrySignal;
    public final SingleEventLiveData<Long> timestampSignal;
    public final SingleEventLiveData<Void> resetSignal;
    public final SingleEventLiveData<String> messageSignal;
    public MutableLiveData<String> sortingLiveData;
    public final SingleEventLiveData<Boolean> streamableLiveData;
    public final SingleEventLiveData<Boolean> enabledLiveData;
    public final SingleEventLiveData<String> sortLiveData;
    public String sortType;
    public long timestamp;
    public String searchQuery;

    public WatchTvViewModel2() {
        ih0.a profileScope = getKoin().I;
        // Each provider captures the scope and resolves its class only when invoked, through the
        // ff0.c_2 getters below.
        listingsManager = nc0.a.k1(new ProfileManagerProvider(profileScope, null, null));
        ih0.a clockScope = getKoin().I;
        settingsManager = nc0.a.k1(new ClockServiceProvider(clockScope, null, null));
        ih0.a settingsScope = getKoin().I;
        storageManager = nc0.a.k1(new SettingsStoreProvider(settingsScope, null, null));
        refreshSignal = new SingleEventLiveData<>();
        playbackSignal = new SingleEventLiveData<>();
        errorSignal = new SingleEventLiveData<>();
        retrySignal = new SingleEventLiveData<>();
        timestampSignal = new SingleEventLiveData<>();
        resetSignal = new SingleEventLiveData<>();
        messageSignal = new SingleEventLiveData<>();
        sortingLiveData = new MutableLiveData<>();
        streamableLiveData = new SingleEventLiveData<>();
        enabledLiveData = new SingleEventLiveData<>();
        sortLiveData = new SingleEventLiveData<>();
        sortType = "Default";
        // The timestamp starts from the clock's last sync time, moved into the evening window when
        // it is not today.
        timestamp = clampToWindow(getSettingsManager().getLastSyncTime());
        searchQuery = "";
        resetState();
    }

    public final ProfileManager getListingsManager() {
        return (ProfileManager) this.listingsManager.getValue();
    }

    // times outside the current day are moved to 20:00 of their day
    public final long clampToWindow(long time) {
        // Only the hour of day (Calendar field 11) changes; minutes, seconds and milliseconds
        // stay. For example, 09:15 on an earlier day becomes 20:15 that day. A time on the current
        // day is returned as is.
        if (!DateUtils.isSameDay(time, getSettingsManager())) {
            Calendar calendar = DateUtils.getServerCalendar(getSettingsManager());
            calendar.setTimeInMillis(time);
            calendar.set(11, 20);
            time = calendar.getTimeInMillis();
        }
        return time;
    }

    /**
     * Ignores a null list, and any list while the session cannot watch TV. Otherwise it stores the
     * ids and applies the profile setting, which is true only when a saved selection exists and
     * the list is non-empty. Then it fires resetSignal. An empty list therefore applies false.
     */
    public final void setChannels(List<String> list) {
        if (list != null && canWatchTv()) {
            j.C(list, "<set-?>");
            this.channelIds = list;
            this.hasChannels = !list.isEmpty();
            boolean z = hasSavedSelection() && this.hasChannels;
            ProfileSettingsHelper.applyProfileSetting(getListingsManager(), z, getStorageManager());
            this.resetSignal.setValue(null);
        }
    }

    public final SettingsStore getStorageManager() {
        return (SettingsStore) this.storageManager.getValue();
    }

    /**
     * A new sortingLiveData is created here, so observers attached to the old instance stop
     * receiving values. This must run before observers are attached, as WatchTvFragment2.onCreate
     * does.
     */
    public final void resetState() {
        this.sortType = "Default";
        this.timestamp = clampToWindow(getSettingsManager().getLastSyncTime());
        this.searchQuery = "";
        this.sortingLiveData = new MutableLiveData<>();
        this.isSearching = false;
        this.hasChannels = false;
    }

    public final ClockService getSettingsManager() {
        return (ClockService) this.settingsManager.getValue();
    }

    /**
     * True only when an active profile exists and it is a shared profile; no profile gives false.
     */
    public final boolean isChannelSelected() {
        TeltaRel2 profile = getListingsManager().getActiveProfile();
        boolean z = false;
        if (profile != null) {
            TeltaRel2 profile2 = getListingsManager().getActiveProfile();
            if (profile2 == null ? false : profile2.isSharedProfile) {
                z = true;
            }
        }
        return z;
    }

    public final boolean isStreamable() {
        // The session's pending provisioning flag is passed as the second argument to the stored
        // value lookup under "channel_streamable_state".
        return getStorageManager().getValue("channel_streamable_state", SessionState.getInstance().isPendingOboProvisioning()).booleanValue();
    }

    public final boolean hasSavedSelection() {
        return ProfileSettingsHelper.isProfileSettingEnabled(getListingsManager(), getStorageManager());
    }

    public final boolean canWatchTv() {
        SessionState sessionState = SessionState.getInstance();
        // All three must hold: purchased, active, and not restricted.
        return sessionState.isPurchased() && sessionState.isRalriTecActive() && !sessionState.isAccountRestricted();
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        // postValue lets callers on any thread update the timestamp; the field changes at once,
        // but observers get it on the main thread.
        this.timestampSignal.postValue(Long.valueOf(timestamp));
    }

    public final void setStreamable(boolean z) {
        // The value is stored before it is posted, so an observer that calls isStreamable reads
        // the new state.
        getStorageManager().putValue("channel_streamable_state", z);
        this.streamableLiveData.postValue(Boolean.valueOf(z));
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    public final void setEnabledState(boolean z) {
        // The profile setting is applied before posting, so observers of enabledLiveData see the
        // stored setting already changed.
        ProfileSettingsHelper.applyProfileSetting(getListingsManager(), z, getStorageManager());
        this.enabledLiveData.postValue(Boolean.valueOf(z));
    }

    /**
     * Resolves ProfileManager from the captured scope through its Kotlin class; the qualifier and
     * parameters passed to the constructor are not stored.
     */
    public static final class ProfileManagerProvider extends rf0.Lambda implements Function0 {
        public final ih0.a scope;

        @Override
        public final Object invoke() {
            return scope.Z(rf0.Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null);
        }

        public ProfileManagerProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }
    }

    /**
     * Same resolution pattern as ProfileManagerProvider, for ClockService.
     */
    public static final class ClockServiceProvider extends rf0.Lambda implements Function0 {
        public final ih0.a scope;

        @Override
        public final Object invoke() {
            return scope.Z(rf0.Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
        }

        public ClockServiceProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }
    }

    /**
     * Same resolution pattern as ProfileManagerProvider, for SettingsStore.
     */
    public static final class SettingsStoreProvider extends rf0.Lambda implements Function0 {
        public final ih0.a scope;

        @Override
        public final Object invoke() {
            return scope.Z(rf0.Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null);
        }

        public SettingsStoreProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }
    }
}
