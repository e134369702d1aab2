package com.ralrevex.orionandroid.xcore.gson.cq;

import com.google.common.internal.annotations.Nullable;

import com.ralrevex.orionandroid.model.permission.IPermission;

import java.util.List;

/**
 * Either list may be null, so callers check before iterating.
 */
public interface Permission extends IPermission {

    @Nullable
    List<String> getPermissions();

    @Nullable
    List<String> getExcludePermissions();
}
