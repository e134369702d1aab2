/*
 * Static access point for the permission manager: newInstance builds a fresh
 * PermissionManagerImpl, while get looks up the instance registered under APP_SERVICE_KEY, and the
 * no-argument form uses the context from ContextHolder.
 */
package com.ralrevex.orionandroid.permission.cq;

import android.content.Context;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

@SuppressWarnings({"PMD.ConstructorCallsOverridableMethod","PMD.UselessOverridingMethod"})
public final class IPermissionManager$Impl {

    private IPermissionManager$Impl() {
    }

    public static IPermissionManager newInstance() {
        return new PermissionManagerImpl();
    }

    public static IPermissionManager get(Context context) {
        return AppUtils.get(context, IPermissionManager.APP_SERVICE_KEY);
    }

    public static IPermissionManager get() {
        return get(ContextHolder.get());
    }
}
