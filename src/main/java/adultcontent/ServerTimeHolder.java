/*
 * Holds a required ClockService as a final field; Intrinsics.checkNotNullParameter rejects null at
 * construction.
 */
package adultcontent;

import app.kotlin.internal.Intrinsics;
import time.ClockService;

public final class ServerTimeHolder {

    public final ClockService serverTimeProvider;

    public ServerTimeHolder(ClockService serverTimeProvider) {
        Intrinsics.checkNotNullParameter(serverTimeProvider, "serverTimeProvider");
        this.serverTimeProvider = serverTimeProvider;
    }
}
