/*
 * Holds the current permission tags as strings in a ConcurrentSkipListSet, which keeps them sorted
 * and ignores duplicates. setLanguage adds a tag, setCountryCode removes one and
 * refreshPermissions empties the set. Most query methods answer by testing one fixed tag; a few
 * combine other queries, and hasAllPermissions checks required and excluded lists against the
 * whole set. Read the tag each method tests rather than relying on its name.
 */
package app.permission3;

import app.permission.PermissionChecker;

import com.ralrevex.orionandroid.xcore.gson.cq.Permission;


import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import app.kotlin.internal.j;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

public final class UserPermissions implements PermissionChecker {
    public final Set<String> permissions = new ConcurrentSkipListSet<>();

    @Override
    public boolean isLocked() {
        return permissions.contains("tv20-customer");
    }

    @Override
    public boolean isAllowed() {
        // True only when "replay" is held without "replayOptedIn".
        return isPinRequired() && !canRecord();
    }

    @Override
    public boolean isBlocked() {
        return permissions.contains("rengCountry");
    }

    @Override
    public void setCountryCode(String permission) {
        j.C(permission, "permission");
        // Removing an absent tag is a no-op. PermissionsRefresher uses this to withdraw
        // "downloads".
        permissions.remove(permission);
    }

    @Override
    public void setLanguage(String permission) {
        j.C(permission, "permission");
        // Adding a tag that is already present changes nothing, so repeated grants from different
        // refresh steps leave one copy.
        permissions.add(permission);
    }

    @Override
    public boolean isSubscribed() {
        return permissions.contains("ndvr");
    }

    @Override
    public boolean isEntitled() {
        return permissions.contains("customerWithoutBox");
    }

    @Override
    public boolean canPlay() {
        return permissions.contains("ndh");
    }

    @Override
    public boolean canDownload() {
        return permissions.contains("rented");
    }

    @Override
    public boolean canRecord() {
        return permissions.contains("replayOptedIn");
    }

    @Override
    public boolean canStream() {
        return permissions.contains("legacyBoxCustomer");
    }

    // Builds a debug description of the current permissions.
    @Override
    public void clearPermissions() {
        // joinToString with limit -1 includes every tag, in the set's sorted order, so the "..."
        // marker never appears.
        j.a("Permission: ", CollectionsKt.joinToString(permissions, ", ", "", "", -1, "...", null));
    }

    @Override
    public boolean isParentalLocked() {
        return permissions.contains("recordings");
    }

    @Override
    public boolean isGeoBlocked() {
        return permissions.contains("offline");
    }

    @Override
    public boolean isAdultContent() {
        return permissions.contains("anonymous");
    }

    @Override
    public boolean isPremium() {
        return permissions.contains("reng");
    }

    @Override
    public boolean isVod() {
        return permissions.contains("vod");
    }

    @Override
    public void refreshPermissions() {
        // PermissionsRefresher calls this first so that no tag from a previous refresh survives.
        permissions.clear();
    }

    @Override
    public boolean isExpired() {
        return permissions.contains("eos");
    }

    @Override
    public boolean isTrial() {
        return permissions.contains("downloads");
    }

    @Override
    public boolean hasAllPermissions(List<String> includedPermission, List<String> excludedPermissions) {
        // Null lists count as empty, so a null Permission model, or one with no lists, passes.
        if (includedPermission == null) {
            includedPermission = EmptyList.INSTANCE;
        }
        if (excludedPermissions == null) {
            excludedPermissions = EmptyList.INSTANCE;
        }
        if (includedPermission.isEmpty() && excludedPermissions.isEmpty()) {
            return true;
        }
        // count starts at the number of required tags and drops once for each held tag found in
        // that list; any held tag in the excluded list fails at once. Example: required [vod,
        // ndh], excluded [offline], held {ndh, online, vod} takes count from 2 to 0 and returns
        // true. Adding "offline" to the held set returns false. A required tag listed twice is
        // matched only once, so count stays above zero.
        int count = includedPermission.size();
        for (String item : permissions) {
            if (excludedPermissions.contains(item)) {
                return false;
            }
            if (includedPermission.contains(item)) {
                count--;
            }
        }
        return count == 0;
    }

    @Override
    public boolean isOffline() {
        return permissions.contains("seleneBoxCustomer");
    }

    @Override
    public boolean isPinRequired() {
        return permissions.contains("replay");
    }

    @Override
    public boolean isAgeRestricted() {
        // True when either "ndvr" or "ldvr" is held, the same test PermissionsRefresher uses
        // before adding "recordings".
        return isSubscribed() || isDeviceAllowed();
    }

    @Override
    public boolean checkPermission(Permission permissionModel) {
        return hasAllPermissions(permissionModel == null ? null : permissionModel.getPermissions(), permissionModel != null ? permissionModel.getExcludePermissions() : null);
    }

    @Override
    public boolean isDeviceAllowed() {
        return permissions.contains("ldvr");
    }

    @Override
    public boolean isRecordingStateSupported() {
        return isExpired();
    }

    /**
     * Recordings on the customer's own box ("ldvr") go through the box presenter.
     */
    @Override
    public boolean useDvrBoxPresenter() {
        return isDeviceAllowed();
    }

    /**
     * Network recordings ("ndvr") go through the recording menu.
     */
    @Override
    public boolean useRecordingMenuPresenter() {
        return isSubscribed();
    }
}
