/*
 * Holds the permission checker, screen launcher and account capabilities that layout delegates
 * draw on. NestedFragmentDelegate uses featureProvider to create its fragment.
 */
package app.layout3;

import kotlin.jvm.internal.Intrinsics;

import app.permission.PermissionChecker;
import app.screens.ScreenLauncher;
import app.session5.AccountCapabilities;

public final class LayoutDependencies {
    public final AccountCapabilities appConfig;
    public final PermissionChecker permissionManager;
    public final ScreenLauncher featureProvider;

    public LayoutDependencies(PermissionChecker permissionChecker, ScreenLauncher featureProviderItem, AccountCapabilities appConfig) {
        // Each argument is checked before any field is set. A null throws right away, naming the
        // parameter, so a half-built holder never exists.
        Intrinsics.checkNotNullParameter(permissionChecker, "permissionManager");
        Intrinsics.checkNotNullParameter(featureProviderItem, "featureProvider");
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        this.permissionManager = permissionChecker;
        this.featureProvider = featureProviderItem;
        this.appConfig = appConfig;
    }
}
