/*
 * Rebuilds the permission tag set in one pass. updatePermissions resets the PermissionChecker,
 * then passes string tags to setLanguage (UserPermissions adds them to its set) based on customer,
 * config, box, replay, download, network and feature-flag state, and withdraws one through
 * setCountryCode. Three collaborators come through the constructor; the others come from
 * DependencyResolver.inject and are read with getValue() at each use. Later steps read tags
 * written by earlier ones, so the block order matters, and a change in the "anonymous" tag across
 * the call triggers one analytics call.
 */
package app.permission3;

import app.permission.PermissionChecker;
import app.cq5.ConfigProvider;
import capabilities.DeviceFeatures;
import app.offline.OfflineViewingSettings;
import app.session.Customer;
import app.session.SessionProvider;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.playback4.ProgressSource;
import app.remote3.TvPushCallback;
import app.settings.SettingsStore;
import login.LoginResult;
import app.query.util.StringUtils;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import di.inject.DependencyResolver;

import com.ralrevex.orionandroid.model.dvr.BoxType;

import functional.c_2;

import java.util.List;

public class PermissionsRefresher {
    public final c_2<AccountCapabilities> customerInfo = DependencyResolver.inject(AccountCapabilities.class, null, null, 6);
    public final c_2<ConfigProvider> productInfo = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    public final c_2<ProgressSource> replaySettings = DependencyResolver.inject(ProgressSource.class, null, null, 6);
    public final PermissionChecker permissionSet;
    public final DeviceFeatures featureFlags;
    public final OfflineViewingSettings downloadSettings;
    public final c_2<TvPushCallback> analytics = DependencyResolver.inject(TvPushCallback.class, null, null, 6);
    public final c_2<SettingsStore> config = DependencyResolver.inject(SettingsStore.class, null, null, 6);
    public final c_2<Customer> boxInfo = DependencyResolver.inject(Customer.class, null, null, 6);
    public final c_2<SessionProvider> rentalPolicy = DependencyResolver.inject(SessionProvider.class, null, null, 6);

    public PermissionsRefresher(PermissionChecker permissionSet, DeviceFeatures featureFlags, OfflineViewingSettings downloadSettings) {
        this.permissionSet = permissionSet;
        this.featureFlags = featureFlags;
        this.downloadSettings = downloadSettings;
    }

    public void updatePermissions() {
        // Captured before refreshPermissions resets the set, because
        // UserPermissions.isAdultContent reports the "anonymous" tag. The comparison at the end
        // uses it to detect whether this refresh flipped that tag.
        boolean isAnonymousPrevious = permissionSet.isAdultContent();
        permissionSet.refreshPermissions();
        // Customers whose isParentalLocked() is false are tagged "anonymous" and also get the
        // config's forced anonymous permissions. A null list adds nothing beyond "anonymous".
        if (!customerInfo.getValue().isParentalLocked()) {
            permissionSet.setLanguage("anonymous");
            List<String> permissions = productInfo.getValue().getForcedAnonymousUserPermissions();
            if (permissions != null) {
                for (String permission : permissions) {
                    // Most entries are added verbatim. "replay" also adds "replayOptedIn" when
                    // replay settings are active, and "downloads" is added only while
                    // isNotificationEnabled() is true.
                    switch (permission) {
                        case "replay":
                            permissionSet.setLanguage("replay");
                            if (replaySettings.getValue().isActive()) {
                                permissionSet.setLanguage("replayOptedIn");
                            }
                            break;
                        case "downloads":
                            boolean isDownloadEnabled = downloadSettings.isNotificationEnabled();
                            if (isDownloadEnabled) {
                                permissionSet.setLanguage(permission);
                            }
                            break;
                        default:
                            permissionSet.setLanguage(permission);
                            break;
                    }
                }
            }
        }
        ConfigProvider productInfoNow = productInfo.getValue();
        Customer boxInfoNow = boxInfo.getValue();
        List<String> boxPermissions = productInfoNow.getPermissions();
        if (boxPermissions != null) {
            for (String permission : boxPermissions) {
                // Only "replay", "vod" and "reng" have any effect; other strings are ignored
                // because there is no default branch. Example: ["vod", "reng"] adds "vod" and
                // "rengCountry", plus "reng" if preview is available and the session is entitled
                // or eligible.
                switch (permission) {
                    case "replay":
                        // Replay from the box list needs both onboarding and an active trial,
                        // unlike the anonymous path above.
                        boolean onboarded = boxInfoNow.isOnboarded();
                        if (onboarded && boxInfoNow.isTrialActive()) {
                            permissionSet.setLanguage("replay");
                            if (replaySettings.getValue().isActive()) {
                                permissionSet.setLanguage("replayOptedIn");
                            }
                        }
                        break;
                    case "vod":
                        permissionSet.setLanguage("vod");
                        break;
                    case "reng":
                        permissionSet.setLanguage("rengCountry");
                        boolean previewAvailable = customerInfo.getValue().isPreviewAvailable();
                        if (previewAvailable) {
                            LoginResult session = rentalPolicy.getValue().getSession();
                            boolean isTrial = session.isEntitled(true) || session.isEligible(true);
                            if (isTrial) {
                                permissionSet.setLanguage("reng");
                            }
                        }
                        break;
                }
            }
        }
        BoxType boxType = boxInfoNow.getBoxType();
        // UNKNOWN gets only "customerWithoutBox". Any other type gets "customerWithBox" plus a
        // model tag from the switch, where ordinals 0, 2 and 4 also add "legacyBoxCustomer". An
        // ordinal with no case, such as 3, adds nothing more.
        if (boxType == BoxType.UNKNOWN) {
            permissionSet.setLanguage("customerWithoutBox");
        } else {
            permissionSet.setLanguage("customerWithBox");
            // BoxType ordinals: 0 Horizon, 1 Selene, 2 D4A, 4 Dawn, 5 EOS
            switch (boxType.ordinal()) {
                case 0:
                    permissionSet.setLanguage("horizonBoxCustomer");
                    permissionSet.setLanguage("legacyBoxCustomer");
                    break;
                case 2:
                    permissionSet.setLanguage("d4aBoxCustomer");
                    permissionSet.setLanguage("legacyBoxCustomer");
                    break;
                case 1:
                    permissionSet.setLanguage("seleneBoxCustomer");
                    break;
                case 4:
                    permissionSet.setLanguage("dawnBoxCustomer");
                    permissionSet.setLanguage("legacyBoxCustomer");
                    break;
                case 5:
                    permissionSet.setLanguage("eos");
            }
        }
        boolean isTrailer = customerInfo.getValue().isTrailer();
        boolean isPlayable = customerInfo.getValue().isPlayable();
        boolean isSubscribed = customerInfo.getValue().isSubscribed();
        // "rented" needs the rented section enabled, isTrailer true and isPlayable false. For
        // example, trailer=true and playable=true skips it but still earns "tv20-customer" below.
        if (productInfoNow.isDisplayRentedSection() && isTrailer && !isPlayable) {
            permissionSet.setLanguage("rented");
        }
        if (productInfoNow.isSportsPurchasesAvailable()) {
            permissionSet.setLanguage("pelvezo");
        }
        if (productInfo.getValue().isBackOffice()) {
            permissionSet.setLanguage("obo");
            if (isTrailer) {
                permissionSet.setLanguage("obo-customer");
            }
        }
        if (isPlayable) {
            permissionSet.setLanguage("tv20-customer");
        }
        if (isSubscribed) {
            permissionSet.setLanguage("skLight-customer");
        }
        if (boxInfo.getValue().isNdhCustomer()) {
            permissionSet.setLanguage("ndh");
        }
        // "ldvr" and "ndvr" exclude each other. A business account whose recording service URL
        // passes StringUtils.hasLength gets "ldvr"; otherwise upgrade eligibility gets "ndvr".
        if (boxInfoNow.isBusinessAccount() && StringUtils.hasLength(productInfoNow.getServiceUrls().getRecordingServiceUrl())) {
            permissionSet.setLanguage("ldvr");
        } else if (boxInfoNow.isEligibleForUpgrade()) {
            permissionSet.setLanguage("ndvr");
        }
        // Must run after the DVR step: in UserPermissions these two checks read the "ndvr" and
        // "ldvr" tags just set, so "recordings" follows from either one.
        if (permissionSet.isSubscribed() || permissionSet.isDeviceAllowed()) {
            permissionSet.setLanguage("recordings");
        }
        // Independent of the anonymous branch, so "downloads" can come from either place.
        if (downloadSettings.isNotificationEnabled() && SessionState.getInstance().isPurchased()) {
            permissionSet.setLanguage("downloads");
        }
        // Exactly one of "online" or "offline" is set, from connectivity at refresh time.
        if (CommonExtensionsKt.isNetworkConnected(CursorUtils.getAppContext())) {
            permissionSet.setLanguage("online");
        } else {
            permissionSet.setLanguage("offline");
        }
        // Each comma-separated name is added as is, without trimming: "a, b" yields "a" and " b".
        // String.split drops trailing empty pieces.
        if (featureFlags.isUpdateEnabled()) {
            String mainPagePermissions = config.getValue().getHomeScreen();
            String[] permissionsNames = mainPagePermissions.split(",");
            for (String permissionName : permissionsNames) {
                permissionSet.setLanguage(permissionName);
            }
            permissionSet.clearPermissions();
        }
        // Runs after every add, so when isVisible() is false "downloads" is taken away even if an
        // earlier step granted it.
        if (!featureFlags.isVisible()) {
            permissionSet.setCountryCode("downloads");
        }
        // Only a change in the "anonymous" tag relative to the start of the call triggers the
        // analytics call.
        if (isAnonymousPrevious != permissionSet.isAdultContent()) {
            analytics.getValue().removeFromWatchlist("ANONYMOUS_PERMISSION_CHANGED");
        }
    }
}
