/*
 * Keeps the app's current profile in memory and notifies registered listeners when it changes. A
 * subscription obtained from the metadata repository delivers ActiveProfileModel results to an
 * inner observer, which passes them to updateActiveProfile. That method classifies the change and
 * calls notifyListeners. While the deferred flag set by reset is on, listener delivery and
 * settings updates are skipped and the latest change type is stored; refreshProfiles clears the
 * flag and replays it. notifyListeners also applies the profile's settings to the country and
 * settings stores, may broadcast a language change, and tells a busy Chromecast session about a
 * profile switch.
 */
package app.profiles;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cast.language.LanguageCodeModel;
import app.coachmark.DeepLinkKt;
import app.companion.model.CompanionController;
import app.companion.player.CompanionDeviceModel;
import app.countries.CountryRepository;
import app.data.repository.MetadataRepository;
import app.data.repository.ContentRepository;
import app.playback.SupportedLanguages;
import app.profiles2.ProfileManager;
import app.profiles2.ProfileSettings2;
import app.profiles2.TeltaRel2;
import app.session5.SessionState;
import app.settings.SettingsStore;
import app.settings3.AppSettings2;
import app.task.BaseSubscriber;
import app.task.CancellableTask;
import app.task.Subscriber;
import app.theme2.CursorUtils;
import app.tracking.TrackingReporter;

import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;

import concurrency.ExecutorProvider;
import kotlin.Lazy;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ActiveProfileManager implements ProfileManager {

    /**
     * Feeds every loaded model into updateActiveProfile.
     */
    public final Subscriber<ActiveProfileModel> observer = new ProfileChangeObserver();
    /**
     * A set, so registering the same listener twice has no extra effect; notifyListeners iterates
     * over a copy.
     */
    public final Collection<ProfileManager.ProfileListener> listeners = Collections.synchronizedSet(new HashSet<ProfileManager.ProfileListener>());
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each dependency is resolved on first getValue; the declared type, not the field name, tells
     * what each one resolves to.
     */
    public final Lazy<ExecutorProvider> languageService = lh0.b_2.B(ExecutorProvider.class, null, null, 6);
    public final Lazy<TrackingReporter> epgService = lh0.b_2.B(TrackingReporter.class, null, null, 6);
    public final Lazy<AppSettings2> offlineVideoService = lh0.b_2.B(AppSettings2.class, null, null, 6);
    public final Lazy<SettingsStore> geoblockService = lh0.b_2.B(SettingsStore.class, null, null, 6);
    public final Lazy<ContentRepository> playbackManager = lh0.b_2.B(ContentRepository.class, null, null, 6);
    public final Lazy<MetadataRepository> channelService = lh0.b_2.B(MetadataRepository.class, null, null, 6);
    public final Lazy<CountryRepository> downloadedRecordingConfig = lh0.b_2.B(CountryRepository.class, null, null, 6);
    public final Lazy<CompanionController> companionDeviceService = lh0.b_2.B(CompanionController.class, null, null, 6);
    /**
     * Null until subscribe runs; load does nothing before then.
     */
    public CancellableTask<ActiveProfileModel> profileSubscription;
    /**
     * Set when a profile replaces an empty one and cleared after the next delivered notification;
     * it affects the cast notice and the language broadcast.
     */
    public boolean initialLoad;
    public TeltaRel2 activeProfile;
    /**
     * Holds only the latest deferred change; UPDATED is never stored.
     */
    public ChangeType pendingChange = ChangeType.NONE;
    /**
     * Makes refreshProfiles post the sync runnable once per instance.
     */
    public boolean languageChecked = false;
    public boolean deferred;

    @Override
    public void reset() {
        // Only sets the flag; the current profile and any pending change are kept.
        this.deferred = true;
    }

    @Override
    public synchronized void removeListener(ProfileManager.ProfileListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }
    }

    @Override
    public synchronized void addListener(ProfileManager.ProfileListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void selectProfile(String profileId) {
        // Clearing the cached profile makes getActiveProfileId fall back to the settings store
        // until the next update arrives.
        this.activeProfile = null;
        this.geoblockService.getValue().setLocale(profileId);
    }

    @Override
    public void load() {
        CancellableTask<ActiveProfileModel> task = this.profileSubscription;
        if (task != null) {
            task.restart();
        }
    }

    @Override
    public TeltaRel2 getActiveProfile() {
        return this.activeProfile;
    }

    @Override
    public void refreshProfiles() {
        // Posts the sync runnable on the main executor the first time only.
        if (!this.languageChecked) {
            this.languageChecked = true;
            this.languageService.getValue().getMainExecutor().execute(new ProfileSyncRunnable());
        }
        this.deferred = false;
        ChangeType changeType = this.pendingChange;
        if (changeType != ChangeType.NONE) {
            // Replays only the last stored type, against whatever profile is current now.
            notifyListeners(this.activeProfile, changeType);
        }
        this.pendingChange = ChangeType.NONE;
    }

    @Override
    public String getActiveProfileId() {
        TeltaRel2 teltaRel = this.activeProfile;
        return teltaRel == null ? this.geoblockService.getValue().getPreferredQuality() : teltaRel.profileId;
    }

    @Override
    public void clear() {
        // Resubscribes only while the session reports the feature active.
        if (SessionState.getInstance().isRalriTecActive()) {
            subscribe();
        }
    }

    @Override
    public void save() {
        this.activeProfile = null;
        this.geoblockService.getValue().setLocale("");
    }

    @Override
    public void updateProfile(TeltaRel2 profile) {
        // The profile must not be null, since its id is read after the update.
        updateActiveProfile(profile, false, false);
        this.epgService.getValue().reportSectionView(profile.profileId);
    }

    public final void subscribe() {
        // The observer is detached from the old task first so that results are not delivered
        // twice.
        CancellableTask<ActiveProfileModel> cancellableTask = this.profileSubscription;
        if (cancellableTask != null) {
            cancellableTask.unsubscribe(this.observer);
        }
        this.profileSubscription = this.channelService.getValue().getConsentState(this);
        this.profileSubscription.subscribe(this.observer);
    }

    public final void updateActiveProfile(TeltaRel2 profile2, boolean isProfileRemovedOnAnotherDevice, boolean isProfileDeletedByUser) {
        ChangeType type;
        // Null results and results equal to the current profile are ignored, so a null never
        // clears the profile.
        if (profile2 != null && !profile2.equals(this.activeProfile)) {
            TeltaRel2 teltaRel = this.activeProfile;
            // Same id with other changed fields counts as UPDATED, a new id as CHANGED.
            boolean isDifferentProfile = teltaRel == null || !profile2.profileId.equals(teltaRel.profileId);
            // Precedence is removed elsewhere, then deleted by user, then changed; a new id with
            // the removed flag set is classified DELETED_ON_ANOTHER_DEVICE.
            if (isProfileRemovedOnAnotherDevice) {
                type = ChangeType.DELETED_ON_ANOTHER_DEVICE;
                if (this.deferred) {
                    this.pendingChange = type;
                }
            } else if (isProfileDeletedByUser) {
                type = ChangeType.DELETED_BY_USER;
                if (this.deferred) {
                    this.pendingChange = type;
                }
            } else if (isDifferentProfile) {
                type = ChangeType.CHANGED;
                if (this.deferred) {
                    this.pendingChange = type;
                }
            } else {
                type = ChangeType.UPDATED;
            }
            if (this.activeProfile == null) {
                this.initialLoad = true;
            }
            this.activeProfile = profile2;
            // Called even while deferred; notifyListeners then performs only the cast step.
            notifyListeners(this.activeProfile, type);
        }
    }

    public final void notifyListeners(TeltaRel2 profile2, ChangeType changeType) {
        // && binds before ||, so CHANGED qualifies only after the first load, while both deletion
        // types always qualify.
        if (!this.initialLoad && changeType == ChangeType.CHANGED || changeType == ChangeType.DELETED_ON_ANOTHER_DEVICE || changeType == ChangeType.DELETED_BY_USER) {
            CompanionController companionDeviceService = this.companionDeviceService.getValue();
            CompanionDeviceModel state = companionDeviceService.getPlaybackState();
            if (companionDeviceService.isBusy() && state != null && state.deviceType == CompanionDeviceType.CHROMECAST) {
                // Posted to the main thread, and only when the controller is busy with a
                // Chromecast device.
                this.mainHandler.post(new ProfileChangeNotifier(companionDeviceService));
            }
        }
        // While deferred, or with no profile, settings and listeners are left untouched.
        if (!this.deferred && profile2 != null) {
            boolean isCurrentProfile = false;
            ProfileSettings2 profileSettings2 = profile2.profileSettings;
            boolean shouldShowPopup = false;
            if (profileSettings2 != null) {
                String language = profileSettings2.getLanguage();
                boolean languageChanged = !this.offlineVideoService.getValue().getSessionId().equalsIgnoreCase(language);
                boolean isMoreLanguageVisible = SupportedLanguages.getSupportedLanguages(CursorUtils.getAppContext(), this.offlineVideoService.getValue().getLanguage2()).contains(language);
                // The popup applies on the first load or on any non-UPDATED change when the
                // language differs; an UPDATED change after the first load never shows it.
                boolean shouldShowPopup2 = (this.initialLoad && languageChanged) || (changeType != ChangeType.UPDATED && languageChanged);
                CountryRepository downloadedRecordingConfig2 = this.downloadedRecordingConfig.getValue();
                SettingsStore epg = this.geoblockService.getValue();
                // A locked profile maps its avatar url to a country code, or to an empty code when
                // no country matches.
                if (profileSettings2.isLocked()) {
                    LanguageCodeModel country = downloadedRecordingConfig2.findCountry(profileSettings2.getAvatarUrl(), false);
                    epg.setProfileId(country != null ? country.getAlpha2() : "");
                } else {
                    epg.setProfileId("");
                }
                if (profileSettings2.isDefault()) {
                    downloadedRecordingConfig2.setSelectedCountry(downloadedRecordingConfig2.findCountry("GOS", false));
                } else {
                    downloadedRecordingConfig2.setSelectedCountry(downloadedRecordingConfig2.findCountry(profileSettings2.getId(), false));
                }
                String profileId = profile2.profileId;
                this.geoblockService.getValue().setLocale(profileId);
                // The broadcast needs the language to be in the supported list, and
                // shouldShowPopup follows whether it was sent.
                if (shouldShowPopup2 && isMoreLanguageVisible) {
                    isCurrentProfile = true;
                    Context context = CursorUtils.getAppContext();
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_LANGUAGE_CHANGED").putExtra("EXTRA_NEW_LANGUAGE_CODE", language));
                }
                shouldShowPopup = isCurrentProfile;
            }
            // Cleared here so only the first delivered notification counts as the initial load.
            this.initialLoad = false;
            this.playbackManager.getValue().clearCache();
            Set<ProfileManager.ProfileListener> listeners2;
            // Copying under the set's lock lets listeners add or remove themselves during the
            // callbacks below.
            synchronized (this.listeners) {
                listeners2 = Collections.synchronizedSet(new HashSet<>(this.listeners));
            }
            for (ProfileManager.ProfileListener listener : listeners2) {
                // UPDATED calls onProfileChanged, CHANGED and DELETED_BY_USER call onProfileAdded,
                // DELETED_ON_ANOTHER_DEVICE calls onProfileRemoved; NONE calls nothing.
                switch (changeType) {
                    case UPDATED:
                        listener.onProfileChanged(DeepLinkKt.copyWithFlag(profile2, shouldShowPopup));
                        break;
                    case CHANGED:
                    case DELETED_BY_USER:
                        listener.onProfileAdded(DeepLinkKt.copyWithFlag(profile2, shouldShowPopup));
                        break;
                    case DELETED_ON_ANOTHER_DEVICE:
                        listener.onProfileRemoved(DeepLinkKt.copyWithFlag(profile2, shouldShowPopup));
                        break;
                }
            }
        }
    }

    /**
     * Runs once from refreshProfiles and, while the session is active, re-creates the subscription
     * and restarts it so a fresh result loads.
     */
    public class ProfileSyncRunnable implements Runnable {
        @Override
        public void run() {
            if (SessionState.getInstance().isRalriTecActive()) {
                ActiveProfileManager.this.subscribe();
                ActiveProfileManager.this.profileSubscription.restart();
            }
        }
    }

    public class ProfileChangeObserver extends BaseSubscriber<ActiveProfileModel> {
        public ProfileChangeObserver() {
        }

        @Override
        public void onResult(ActiveProfileModel model) {
            // A null model reaches updateActiveProfile as null, which leaves the state unchanged.
            if (model == null) {
                updateActiveProfile(null, false, false);
            } else {
                updateActiveProfile(model.activeProfile, model.isProfileRemovedOnAnotherDevice, model.isProfileDeletedByUser);
            }
        }
    }

    /**
     * NONE only marks that no deferred change is waiting.
     */
    public enum ChangeType {
        NONE,
        DELETED_ON_ANOTHER_DEVICE,
        DELETED_BY_USER,
        UPDATED,
        CHANGED
    }
}
