/*
 * Combines config flags, network state, customer and subscription data and the active profile into
 * yes/no answers about purchase, provisioning, playback, recording and downloads. The single
 * instance is looked up as a service on the application context, and subclasses supply
 * `isSignedIn`. The purchased flag is cached: `isPurchased` reloads it only while it is false, and
 * `setPurchased` overrides it. Most checks build on `isOnline` and `isPurchased`, so changes to
 * those two affect nearly every answer here.
 */
package app.session5;

import login.LoginResult;
import capabilities.DeviceFeatures;
import app.config.url.BuildConfigUrls;
import app.context.AppContextHolder;
import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import app.profiles2.ProfileManager;
import app.profiles2.ProfileSettings2;
import app.profiles2.TeltaRel2;
import app.query.util.StringUtils;
import app.coachmark.DeepLinkKt;
import app.session.Customer;
import app.session.ProvisioningMode;
import app.session.SessionProvider;
import app.sso.AuthorizationFlowHandler;
import app.sso.SsoFlowStore;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import com.ralrevex.orionandroid.model.cq5.JcrContent;
import com.ralrevex.orionandroid.model.dvr.BoxType;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import device.info.DeviceInfo;
import kotlin.Lazy;
import java.util.TimeZone;
import org.koin.java.KoinJavaComponent;

public abstract class SessionState {
    
    /**
     * Resolved eagerly at construction, unlike the lazy providers below.
     */
    public final DeviceFeatures network = KoinJavaComponent.get(DeviceFeatures.class);
    public final Lazy<ConfigProvider> sessionProvider = KoinJavaComponent.inject(ConfigProvider.class);
    public final Lazy<CQ5Store> contentProvider = KoinJavaComponent.inject(CQ5Store.class);
    public final Lazy<DeviceInfo> offlineProvider = KoinJavaComponent.inject(DeviceInfo.class);
    public final Lazy<Customer> purchaseProvider = KoinJavaComponent.inject(Customer.class);
    public final Lazy<SessionProvider> subscriptionProvider = KoinJavaComponent.inject(SessionProvider.class);
    public final Lazy<ProfileManager> profileProvider = KoinJavaComponent.inject(ProfileManager.class);

    public boolean purchased;
    public boolean initialized;
    public boolean pendingCheck;

    public SsoFlowStore stateHolder;
    public AuthorizationFlowHandler cache;

    public static SessionState getInstance() {
        // Fetches the instance registered on the application context under the
        // `OrionAppServiceKey` service key.
        return (SessionState) DeepLinkKt.getSystemServiceOrThrow(AppContextHolder.context, "OrionAppServiceKey");
    }

    public abstract boolean isSignedIn();

    /**
     * Null when offline. When purchased, it is HD only for an HZN3PLUS box and null for any other
     * box. Online without a purchase, it is HD.
     */
    public RecordingResolution getRecordingResolution() {
        if (!isOnline()) {
            return null;
        }
        if (isPurchased()) {
            return purchaseProvider.getValue().getBoxType() == BoxType.HZN3PLUS ? RecordingResolution.HD : null;
        }
        return RecordingResolution.HD;
    }

    @Deprecated
    public LoginResult getSubscription() {
        return subscriptionProvider.getValue().getSession();
    }

    /** The subscription's opt-in status as a setting to read and save. */
    public OptInSetting optInSetting() {
        return new OptInSetting(getSubscription());
    }

    /**
     * The signed-in user's content settings. Whether adult content is shown is read from the
     * session's adult flag (a guess: no other source names it); without a session it is not shown.
     */
    public UserSettings getUserSettings() {
        LoginResult session = getSubscription();
        // `Boolean.TRUE.equals` treats a null adult flag as false.
        return new UserSettings(session != null && Boolean.TRUE.equals(session.adult));
    }

    public static final class UserSettings {
        public final boolean showAdultContent;

        public UserSettings(boolean showAdultContent) {
            this.showAdultContent = showAdultContent;
        }
    }

    @Deprecated
    public boolean isOnline() {
        // Online means either the back-office config flag or zap support on the device.
        return sessionProvider.getValue().isBackOffice() || network.isZapEnabled();
    }

    @Deprecated
    public CQ5 getContent() {
        return contentProvider.getValue().get();
    }

    @Deprecated
    public boolean isPurchased() {
        // Only a false value triggers a reload. A true value stays cached until
        // `setPurchased(false)`, while a false value is rechecked on every call.
        if (!purchased) {
            loadPurchased();
        }
        return purchased;
    }

    /**
     * Whether the configuration offers offline viewing (downloads); callers also check the device's
     * own offline setting.
     */
    public boolean isOfflineAvailable() {
        return sessionProvider.getValue().isOfflineViewingEnabled();
    }

    public boolean isOnlineWithoutPurchase() {
        return !isPurchased() && isOnline();
    }

    public AuthorizationFlowHandler getCache() {
        // Created on first use and then reused.
        if (cache == null) {
            cache = new AuthorizationFlowHandler();
        }
        return cache;
    }

    public boolean isPelveZoAvailable() {
        JcrContent jcrContent = getContent().getJcrContent();

        // Sports purchases need all four conditions: JCR content with the sports flag, a staff
        // customer, and the feature switch.
        return jcrContent != null
                && jcrContent.isSportsPurchasesAvailable()
                && purchaseProvider.getValue().isStaff()
                && FeatureSwitcher.isPelveZoEnabled();
    }

    @Deprecated
    public boolean isOboProvisioned() {
        // The provisioning mode depends on the online state passed in.
        return purchaseProvider.getValue().getProvisioningMode(isOnline()) == ProvisioningMode.OBO_PROVISIONED;
    }

    @Deprecated
    public boolean isDownloadPossible() {
        return !offlineProvider.getValue().isCharging() || isOnline();
    }

    public boolean isPendingOboProvisioning() {
        // True for a purchase that is online but not yet OBO provisioned.
        return isPurchased() && isOnline() && !isOboProvisioned();
    }

    public boolean hasSubscription() {
        SessionProvider subscriptionSession = subscriptionProvider.getValue();
        // `isPurchased` runs first and may reload the purchased flag before the session and
        // customer checks.
        return isPurchased()
                && subscriptionSession.getSession() != null
                && purchaseProvider.getValue().hasCustomer();
    }

    public boolean isPlaybackAllowed() {
        boolean featureEnabled = sessionProvider.getValue().isEnableAudioDescriptionHighlight();
        // Both the inactive or restricted checks come before the profile lookup. Playback then
        // needs an active profile whose settings exist and are the default profile, plus the audio
        // description highlight flag.
        if (!isRalriTecActive() || isAccountRestricted()) {
            return false;
        }
        TeltaRel2 activeProfile = profileProvider.getValue().getActiveProfile();
        if (activeProfile == null) {
            return false;
        }
        ProfileSettings2 profileSettings = activeProfile.profileSettings;
        return profileSettings != null
                && featureEnabled
                && profileSettings.isDefault();
    }

    public boolean isAccountRestricted() {
        // True whenever the personalization service does not enable virtual profiles. Both playback
        // and recording are refused while this is true.
        return !sessionProvider.getValue().getServiceUrls().isRalriTecEnabled();
    }

    public boolean isRecordingAllowed() {
        boolean recordingSupported = sessionProvider.getValue().isEnableSignLanguageHighlight();
        // Same gates as playback, but recording needs a kids profile and the sign language
        // highlight flag.
        if (!isRalriTecActive() || isAccountRestricted()) {
            return false;
        }
        TeltaRel2 activeProfile = profileProvider.getValue().getActiveProfile();
        if (activeProfile == null) {
            return false;
        }
        ProfileSettings2 profileSettings = activeProfile.profileSettings;
        return profileSettings != null
                && recordingSupported
                && profileSettings.isKids();
    }

    /** Reloads the virtual profiles of the account. */
    public void refreshRalriTec() {
        profileProvider.getValue().refreshProfiles();
    }

    @Deprecated
    public boolean isRalriTecActive() {
        // All four are required: the feature switch, being online, OBO provisioning (itself
        // computed from the online state), and a non-empty personalization service URL.
        return FeatureSwitcher.isRalriTecEnabled()
                && isOnline() && isOboProvisioned() &&
                StringUtils.hasLength(sessionProvider.getValue().getServiceUrls().getPersonalizationServiceUrl());
    }

    public void setPurchased(boolean isPurchased) {
        purchased = isPurchased;
    }

    public void setSubscription(LoginResult subscription) {
        subscriptionProvider.getValue().setSession(subscription);
    }

    /**
     * The in-app registration flow (FlowDialogPresenter, the offline sync on a locked start) is on
     * when the config enables in-app registration.
     */
    public boolean isFlowEnabled() {
        return sessionProvider.getValue().isEnableInAppRegistration();
    }

    /**
     * A customer who already has a purchase is not offered the registration flow dialog.
     */
    public boolean isFlowSuppressed() {
        return isPurchased();
    }

    /**
     * Recordings are counted only when the config names a recording service.
     */
    public boolean isRecordingEnabled() {
        return StringUtils.hasLength(sessionProvider.getValue().getServiceUrls().getRecordingServiceUrl());
    }

    /**
     * The OESP time endpoint for this device's time zone; the main screen corrects its clock from it.
     */
    public TimeServer getTimeServer() {
        // Resolved on each call; the URL is built from the default time zone ID, for example
        // `Europe/Berlin`.
        BuildConfigUrls urls = KoinJavaComponent.get(BuildConfigUrls.class);
        return new TimeServer(urls.getTimeUrl(TimeZone.getDefault().getID()));
    }

    public static final class TimeServer {
        public final String url;

        public TimeServer(String url) {
            this.url = url;
        }
    }

    public boolean loadPurchased() {
        // Without a session, the cached flag is returned unchanged. With one, the flag becomes
        // whether a customer exists, so a session with no customer sets it to false.
        if (subscriptionProvider.getValue().getSession() != null) {
            purchased = purchaseProvider.getValue().hasCustomer();
        }
        return purchased;
    }
}
