/*
 * Rebuilds the permission set held by the app-wide IPermissionManager from HorizonConfig state,
 * login status, CQ5 configuration, download availability, network connectivity and a
 * comma-separated forced list kept in preferences. fillPermissions clears the manager and then
 * adds entries in a fixed order, so later steps can test earlier ones, as recordings does with
 * npvr and ndvr. forceEnablePermission maintains the forced list and getForcedPermissions reads it
 * back. Forced entries are added after the computed ones, but the version checks at the end can
 * still remove downloads and reng.
 */
package com.ralrevex.orionandroid.permission.cq;

import android.content.Context;
import android.support.annotation.NonNull;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.offline.IOfflineAvailabilityController;
import com.ralrevex.orionandroid.offline.IOfflineAvailabilityController$Impl;
import com.ralrevex.orionandroid.utils.NetworkTypeUtils;
import com.ralrevex.orionandroid.utils.VersionUtils;
import com.ralrevex.orionandroid.xcore.gson.cq5.CQ5;
import com.ralrevex.orionandroid.xcore.gson.cq5.JcrContent;

import java.util.Collection;
import java.util.List;

public class PermissionResolver {

    /**
     * The three collaborators are looked up once, when the resolver is constructed, and reused on
     * every fillPermissions call.
     */
    private final HorizonConfig config = HorizonConfig.getInstance();
    private final IPermissionManager permissionManager = IPermissionManager$Impl.get();
    private final IOfflineAvailabilityController offlineController = IOfflineAvailabilityController$Impl.get();

    public void fillPermissions() {
        // Clearing first makes each call a full rebuild; without it, permissions lost since the
        // last run would stay granted.
        permissionManager.clearPermissions();
        permissionManager.addPermission(Permission.TRUE);
        // Anonymous users get the anonymous permission plus the CQ5-forced anonymous permissions,
        // each still gated by its own feature check.
        if (!config.isLoggedIn()) {
            permissionManager.addPermission(Permission.ANONYMOUS);
            //allow anonymous permission setup
            List<String> anonymousUserPermissions = config.getCq5().getForcedAnonymousUserPermissions();
            if (anonymousUserPermissions != null) {
                for (String anonymousPermission : anonymousUserPermissions) {
                    // continue skips the generic add at the bottom of the loop, while break falls
                    // through to it. So m4web is added only when M4W is enabled, and replay is
                    // added directly, with replayOptedIn when opted in. downloads is added only
                    // when the downloads section is enabled, and any other name is added
                    // unchanged.
                    switch (anonymousPermission) {
                        case Permission.M4WEB:
                            if (!config.isM4WEnabled()) {
                                continue;
                            }
                            break;
                        case Permission.REPLAY:
                            permissionManager.addPermission(Permission.REPLAY);
                            if (config.isDrateRenOptedIn()) {
                                permissionManager.addPermission(Permission.REPLAY_OPTED_IN);
                            }
                            continue;
                        case Permission.DOWNLOADS:
                            if (!IOfflineAvailabilityController$Impl.get().isDownloadsSectionEnabled()) {
                                continue;
                            }
                            break;
                        default:
                            break;
                    }
                    permissionManager.addPermission(anonymousPermission);
                }
            }
        }
        CQ5 cq5 = config.getCq5();
        JcrContent jcrContent = cq5.getJcrContent();
        // Without jcrContent, rented and the sports permission are never granted by this block.
        if (jcrContent != null) {
            if (jcrContent.isDisplayRentedSection()) {
                permissionManager.addPermission(Permission.RENTED);
            }
            if (jcrContent.isSportsPurchasesAvailable()) {
                permissionManager.addPermission(Permission.MY_SPORT);
            }
        }
        // Only vod, reng and replay from the CQ5 list are acted on, and other names are ignored.
        // reng also needs a logged-in user, and replay needs the feature to be both available and
        // entitled.
        List<String> permissions = cq5.getPermissions();
        if (permissions != null) {
            for (String permission : permissions) {
                switch (permission) {
                    case Permission.VOD:
                        permissionManager.addPermission(Permission.VOD);
                        break;
                    case Permission.RENG:
                        if (HorizonConfig.getInstance().isLoggedIn()) {
                            permissionManager.addPermission(Permission.RENG);
                        }
                        break;
                    case Permission.REPLAY:
                        if (config.isDrateRenAvailable() && config.isDrateRenEntitled()) {
                            permissionManager.addPermission(Permission.REPLAY);
                            if (config.isDrateRenOptedIn()) {
                                permissionManager.addPermission(Permission.REPLAY_OPTED_IN);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        if (config.isM4WEnabled()) {
            permissionManager.addPermission(Permission.M4WEB);
        }

        //add ndh permission
        if (config.isNDHUser()) {
            permissionManager.addPermission(Permission.NDH);
        }

        // add npvr permission
        if (config.getRecordingManagementType().equals("box") && config.isNetworkPvrEntitled()) {
            permissionManager.addPermission(Permission.NPVR);
        }

        // add ndvr permission
        if (config.getRecordingManagementType().equals("cloud") && config.isNetworkDvrAvailable()) {
            permissionManager.addPermission(Permission.NDVR);
        }

        // add 'recordings' permission
        if (permissionManager.hasPermissions(Permission.NPVR) || permissionManager.hasPermissions(Permission.NDVR)) {
            permissionManager.addPermission(Permission.RECORDINGS);
        }

        if(offlineController.isDownloadsSectionEnabled()) {
            permissionManager.addPermission(Permission.DOWNLOADS);
        }

        final Context context = ContextHolder.get();
        // Exactly one of online or offline is added, based on connectivity at the moment of the
        // call.
        if(NetworkTypeUtils.isConnected(context)) {
            permissionManager.addPermission(Permission.ONLINE);
        } else {
            permissionManager.addPermission(Permission.OFFLINE);
        }

        // Forced entries come after the computed ones, so they can grant permissions the checks
        // above withheld.
        String[] forcedPermissions = getForcedPermissions();
        permissionManager.addPermission(forcedPermissions);

        // The logged list is taken before the version-based removals below, so it can show
        // downloads or reng that are then removed.
        StringBuilder sb = new StringBuilder();
        sb.append("Permission: ");
        Collection<String> p = permissionManager.getPermissions();
        for(String permission : p) {
            sb.append(permission).append(" ");
        }
        Log.d(this.getClass().getSimpleName(), sb.toString());
        // These removals run after the forced entries, so the version switches override even
        // forced permissions.
        if (!VersionUtils.isOfflineViewingEnabled()) {
            permissionManager.removePermission(Permission.DOWNLOADS);
        }
        if (!VersionUtils.isRecommendationEnabled()) {
            permissionManager.removePermission(Permission.RENG);
        }

    }

    /**
     * Enabling appends the name plus a comma without checking for an existing entry: starting from
     * empty, enabling vod gives "vod," and then reng gives "vod,reng,". Enabling the same name
     * twice stores it twice. Disabling strips "name,", then ",name", then any remaining bare name.
     */
    public void forceEnablePermission(String permission, boolean enable) {
        final String forced = PreferenceHelper.getString("pref_force_enabled_permissions", "");
        String result = enable ? forced + permission + "," : forced
                .replaceAll(permission + ",", "")
                .replaceAll("," + permission, "")
                .replaceAll(permission, "");
        PreferenceHelper.set("pref_force_enabled_permissions", result);
    }

    @NonNull
    public String[] getForcedPermissions() {
        // Splitting "vod,reng," gives vod and reng, because String.split drops trailing empty
        // strings.
        return PreferenceHelper.getString("pref_force_enabled_permissions", "").split(",");
    }

}
