/*
 * Declares one Feature, CLIENT_TELEMETRY with value 1, and a one-element array holding it.
 */
package auth.signin.ipc;

import app.ipc3.Feature;

public final class ApiFeatures {

    public static final Feature clientTelemetryFeature = new Feature("CLIENT_TELEMETRY",
            1L);
    public static final Feature[] allFeatures = new Feature[]{clientTelemetryFeature};
}
