/*
 * Contract for permission queries about content, account and device. It has many yes/no checks, a
 * combined check over lists of permission codes and group codes, and a check on a single
 * Permission. It also has country and language setters and operations that clear or refresh the
 * held permissions.
 */
package app.permission;

import com.ralrevex.orionandroid.xcore.gson.cq.Permission;

import java.util.List;

public interface PermissionChecker {

    void setCountryCode(String countryCode);
    void setLanguage(String language);

    boolean isLocked();

    boolean isEntitled();

    boolean isBlocked();

    boolean isAllowed();

    boolean isSubscribed();

    boolean canPlay();

    boolean canDownload();

    boolean canRecord();

    boolean canStream();

    boolean isParentalLocked();

    boolean isGeoBlocked();
    boolean isAdultContent();

    boolean isPremium();

    boolean isVod();

    boolean hasAllPermissions(List<String> permissionCodes, List<String> groupCodes);

    boolean isExpired();

    boolean isPinRequired();

    boolean isAgeRestricted();

    boolean checkPermission(Permission permission);

    boolean isDeviceAllowed();

    boolean isTrial();

    boolean isOffline();

    void clearPermissions();

    void refreshPermissions();

    boolean isRecordingStateSupported();

    boolean useDvrBoxPresenter();

    boolean useRecordingMenuPresenter();
}
