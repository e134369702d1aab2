package com.ralrevex.orionandroid.horizonconfig.permission;

import com.ralrevex.orionandroid.permission.cq.PermissionManagerImpl;

/**
 * The permission manager AppModule registers; the same set and rules as PermissionManagerImpl.
 */
public class PermissionManager extends PermissionManagerImpl {
}
