/*
 * Builds the accessibility settings model from the active profile and the ConfigProvider flags,
 * and sends toggle requests for the two options. refreshView reads the active profile's settings
 * and pushes a model to the attached view. updateToggleState sends the requested change with the
 * active profile id. It subscribes a ToggleRequestCallback that reports back and reloads the
 * profile manager, and logs one analytics event per requested option. The profile listener calls
 * refreshView on any profile add, remove or change.
 */
package accessibility.settings;

import app.cq5.ConfigProvider;
import app.data.repository.MetadataRepository;
import app.presenter.BasePresenter;
import app.presenter.Presenter;
import app.profiles.EmptyProfileListener;
import app.profiles2.ProfileManager;
import app.profiles2.ProfileSettings2;
import app.profiles2.TeltaRel2;
import app.tracking.TrackingReporter;
import app.util2.AppUtils;
import callbacks2.ResultListener;
import kotlin.Lazy;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;

public final class AccessibilitySettingsPresenter extends BasePresenter<AccessibilityView> implements Presenter<AccessibilityView>, KoinComponent {
    /**
     * Each collaborator is a lazy Koin lookup in the root scope, resolved on its first getValue
     * and reused after that.
     */
    public final Lazy settingsProvider;
    public final Lazy accessibilityRepository;
    public final Lazy toggleUseCase;
    public final Lazy analyticsTracker;
    /**
     * Registered by the fragment in onStart and removed in onStop; every profile event leads to a
     * full refresh.
     */
    public final ProfileManager.ProfileListener settingsChangeListener;

    public AccessibilitySettingsPresenter() {
        Scope settingsScope = getKoin().getRootScope();
        this.settingsProvider = AppUtils.lazyValue(new SettingsProviderFactory(settingsScope, null, null));
        Scope repositoryScope = getKoin().getRootScope();
        this.accessibilityRepository = AppUtils.lazyValue(new AccessibilityRepositoryFactory(repositoryScope, null, null));
        Scope toggleScope = getKoin().getRootScope();
        this.toggleUseCase = AppUtils.lazyValue(new ToggleUseCaseFactory(toggleScope, null, null));
        Scope trackerScope = getKoin().getRootScope();
        this.analyticsTracker = AppUtils.lazyValue(new AnalyticsTrackerFactory(trackerScope, null, null));
        this.settingsChangeListener = new EmptyProfileListener() {
            @Override
            public void onProfileAdded(TeltaRel2 profile) {
                AccessibilitySettingsPresenter.this.refreshView();
            }

            @Override
            public void onProfileRemoved(TeltaRel2 profile) {
                AccessibilitySettingsPresenter.this.refreshView();
            }

            @Override
            public void onProfileChanged(TeltaRel2 profile) {
                AccessibilitySettingsPresenter.this.refreshView();
            }
        };
    }

    // Bit 1 of flags drops the audio value, bit 2 drops the sign language value
    public static void updateToggleState(AccessibilitySettingsPresenter presenter, Boolean audio, Boolean signLanguage, ResultListener resultListener, int flags) {
        // A null value means that option is not part of this request. For example, a sign language
        // toggle passes audio null with flags 1, leaving only signLanguage set.
        if ((flags & 1) != 0) {
            audio = null;
        }
        if ((flags & 2) != 0) {
            signLanguage = null;
        }
        ((MetadataRepository) presenter.toggleUseCase.getValue()).isEligible(audio, signLanguage, presenter.getRepository().getActiveProfileId()).subscribe(new ToggleRequestCallback(presenter, resultListener));
        // The events are sent right after subscribing and do not depend on the result, so they log
        // the requested state whether or not the change is later confirmed.
        String s = "On";
        // Only options present in the request are logged; for example, audio true reports "On" for
        // the audio description toggle.
        if (audio != null) {
            boolean booleanValue = audio;
            ((TrackingReporter) presenter.analyticsTracker.getValue())
                    .reportAppEvent("Audio description toggle", "Audio description toggle state changed",
                    booleanValue ? "On" : "Off");
        }
        if (signLanguage != null) {
            boolean booleanValue = signLanguage;
            ((TrackingReporter) presenter.analyticsTracker.getValue())
                    .reportAppEvent("Sign language toggle", "Sign language toggle state changed", !booleanValue ? "Off" : s);
        }
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public final ConfigProvider getSettings() {
        return (ConfigProvider) this.settingsProvider.getValue();
    }

    public final ProfileManager getRepository() {
        return (ProfileManager) this.accessibilityRepository.getValue();
    }

    public final void refreshView() {
        // A missing active profile or missing profile settings ends the refresh with no render,
        // leaving the view as it was.
        TeltaRel2 activeProfile = getRepository().getActiveProfile();
        ProfileSettings2 profileSettings;
        if (activeProfile == null) {
            profileSettings = null;
        } else {
            profileSettings = activeProfile.profileSettings;
        }
        if (profileSettings == null) {
            return;
        }
        // These flags decide whether each option appears at all; a false flag yields a null option
        // and a hidden block.
        boolean audioEnabled = getSettings().isEnableAudioDescriptionHighlight();
        boolean signEnabled = getSettings().isEnableSignLanguageHighlight();
        // With no attached view, for example after onDestroyView, the model is not built at all.
        AccessibilityView accessibilityView = view;
        if (accessibilityView != null) {
            accessibilityView.renderOptions(new AccessibilitySettingsModel(
                    audioEnabled ? new AccessibilitySettingsModel.OptionModel(getSettings().getAudioDescriptionTextAbbreviation(), profileSettings.isDefault()) : null,
                    signEnabled ? new AccessibilitySettingsModel.OptionModel(getSettings().getSignLanguageTextAbbreviation(), profileSettings.isKids()) : null));
        }
    }
}
