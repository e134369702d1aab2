/*
 * Holds two flags set through the TrackingSettings interface and turns them into a window-mode
 * label; initialize only passes the context on to CursorUtils.
 */
package app.tracking3;

import android.content.Context;

import app.theme2.CursorUtils;
import app.tracking.TrackingSettings;
import kotlin.jvm.internal.Intrinsics;

public final class WindowModeState implements TrackingSettings {
    public boolean debugMode;
    public boolean enabled;

    public WindowModeState() {}

    @Override
    public final String getToken() {
        String mode;
        // The label is full-screen only when both flags are false; either one being true gives
        // multi-window mode. Example: debugMode false and enabled true give "multi-window mode".
        if (!this.debugMode && !this.enabled) {
            mode = "full-screen mode";
        } else {
            mode = "multi-window mode";
        }

        return mode;
    }

    @Override
    public final void initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        CursorUtils.setAppContext(context);
    }

    @Override
    public final void setDebugMode(boolean mode) {
        this.debugMode = mode;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
