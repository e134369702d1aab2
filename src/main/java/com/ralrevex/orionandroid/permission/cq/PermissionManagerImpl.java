package com.ralrevex.orionandroid.permission.cq;

import com.google.common.internal.annotations.Nonnull;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * The permission tokens of the current user (filled by PermissionResolver). A layout, page or
 * spot is allowed when the user holds all of its permissions and none of its excluded ones; a
 * missing list counts as empty.
 */
public class PermissionManagerImpl implements com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager {

    /**
     * Filled and read from different threads; iteration is weakly consistent.
     */
    private final Set<String> permissions = new ConcurrentSkipListSet<String>();

    @Override
    public void addPermission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
    }

    @Override
    public void removePermission(String permission) {
        permissions.remove(permission);
    }

    @Override
    public void clearPermissions() {
        permissions.clear();
    }

    @Override
    public Collection<String> getPermissions() {
        return Collections.unmodifiableSet(permissions);
    }

    @Override
    public boolean hasPermissions(@Nonnull String... expectedPermissions) {
        return permissions.containsAll(Arrays.asList(expectedPermissions));
    }

    @Override
    public boolean checkPermissions(com.ralrevex.orionandroid.xcore.gson.cq.Permission permission) {
        return permission == null || checkPermissions(permission.getPermissions(), permission.getExcludePermissions());
    }

    @Override
    public boolean checkPermissions(@Nonnull List<String> permissions, @Nonnull List<String> expectedPermissions) {
        // The second list holds the excluded permissions: any one of them held fails the check.
        if (permissions != null && !this.permissions.containsAll(permissions)) {
            return false;
        }
        if (expectedPermissions != null) {
            for (String excluded : expectedPermissions) {
                if (this.permissions.contains(excluded)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public String getAppServiceKey() {
        return APP_SERVICE_KEY;
    }
}
