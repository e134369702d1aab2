package auth.signin.ipc;

import app.ipc3.d_2;

public final class ApiFeatures {

    public static final d_2 clientTelemetryFeature = new d_2("CLIENT_TELEMETRY",
            1L);
    /**
     * Lists every feature declared here, so a new feature must also be added to this array.
     */
    public static final d_2[] allFeatures = new d_2[]{clientTelemetryFeature};
}
