/*
 * Keeps two boolean flags behind PlayerControls: setFullscreen and setMuted overwrite them,
 * isPlaying and isLive read them back, and release resets both to the PermissionChecker's current
 * isLocked value, which is also their starting value.
 */
package app.core2;

import app.kotlin.internal.Intrinsics;
import app.permission.PermissionChecker;
import app.playback9.PlayerControls;

public final class PermissionState implements PlayerControls {
    public boolean firstPermissionGranted;
    public final PermissionChecker permissionManager;
    public boolean secondPermissionGranted;

    public PermissionState(PermissionChecker permissionManager) {
        Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
        this.permissionManager = permissionManager;
        this.firstPermissionGranted = permissionManager.isLocked();
        this.secondPermissionGranted = permissionManager.isLocked();
    }

    @Override
    public void setMuted(boolean z) {
        // Writes the flag that isLive returns.
        this.secondPermissionGranted = z;
    }

    @Override
    public boolean isPlaying() {
        return this.firstPermissionGranted;
    }

    @Override
    public boolean isLive() {
        return this.secondPermissionGranted;
    }

    @Override
    public void release() {
        // isLocked is asked again for each flag, so both take whatever it returns at the moment of
        // the release call.
        this.firstPermissionGranted = this.permissionManager.isLocked();
        this.secondPermissionGranted = this.permissionManager.isLocked();
    }

    @Override
    public void setFullscreen(boolean z) {
        // Writes the flag that isPlaying returns.
        this.firstPermissionGranted = z;
    }
}
