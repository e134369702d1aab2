package com.ralrevex.orionandroid.model.permission;

import java.util.List;

/**
 * Something shown only to users whose permissions include every code in getPermissions and none
 * in getExcludePermissions (PermissionChecker.checkPermission). The CQ pages, layouts, feeds and
 * deep links carry it through xcore.gson.cq.Permission.
 */
public interface IPermission {

    List<String> getPermissions();

    List<String> getExcludePermissions();
}
