package com.ralrevex.orionandroid.componentprovider.permission;

import android.content.Context;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

/**
 * The permission manager under its component-provider name: the same service as
 * permission.cq.IPermissionManager, registered under the same key.
 */
public interface IPermissionManager extends com.ralrevex.orionandroid.permission.cq.IPermissionManager {

    final class Impl {

        private Impl() {
        }

        public static IPermissionManager get(Context context) {
            return AppUtils.get(context, APP_SERVICE_KEY);
        }

        public static IPermissionManager get() {
            return get(ContextHolder.get());
        }
    }
}
