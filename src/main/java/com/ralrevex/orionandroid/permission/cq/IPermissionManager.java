/*
 * Contract for a store of permission strings that can be added, removed, cleared, listed and
 * checked, registered and looked up as an app service.
 */
package com.ralrevex.orionandroid.permission.cq;

import by.eltafen.android.xcore.XCoreHelper.IAppServiceKey;

import com.google.common.internal.annotations.Nonnull;

import java.util.Collection;
import java.util.List;

public interface IPermissionManager extends IAppServiceKey {

    /**
     * Key that IPermissionManager$Impl.get uses to fetch the registered instance.
     */
    String APP_SERVICE_KEY = "cq:permission:manager";

    void addPermission(String... permissions);

    void removePermission(String permission);

    void clearPermissions();

    Collection<String> getPermissions();

    boolean hasPermissions(@Nonnull String... expectedPermissions);

    boolean checkPermissions(com.ralrevex.orionandroid.xcore.gson.cq.Permission permission);

    boolean checkPermissions(@Nonnull List<String> permissions, @Nonnull List<String> expectedPermissions);
}
