package app.di8;

import app.core2.PermissionState;
import app.permission.PermissionChecker;
import app.playback9.PlayerControls;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the PlayerControls single: a PermissionState on the PermissionChecker.
 */
public final class PlayerControlsDefinition extends rf0.Lambda implements Function2 {
    public static final PlayerControlsDefinition INSTANCE = new PlayerControlsDefinition();

    public PlayerControlsDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        PlayerControls value = new PermissionState((PermissionChecker) scope.Z(x_2.V(PermissionChecker.class), null, null));
        return value;
    }
}
