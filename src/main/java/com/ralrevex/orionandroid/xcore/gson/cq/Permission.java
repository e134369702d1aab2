/*
 * Contract exposing included and excluded permission lists, each of which may be null.
 */
package com.ralrevex.orionandroid.xcore.gson.cq;

import com.google.common.internal.annotations.Nullable;

import java.util.List;

public interface Permission {

    @Nullable
    List<String> getPermissions();

    @Nullable
    List<String> getExcludePermissions();
}
