// Stand-in for Google Play services (com.google.android.gms.common.api.ApiException).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    /** The failed status (F is the obfuscated field name the app reads). */
    public final Status F;

    public ApiException(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.F = status;
    }

    public Status getStatus() {
        return F;
    }

    public int getStatusCode() {
        return F.getStatusCode();
    }
}
