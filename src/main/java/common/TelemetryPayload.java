package common;

import android.os.Parcelable;

/**
 * The telemetry a client sends to the telemetry service; it travels as a parcel (ClientTelemetryProxy
 * writes it with writeToParcel). What it holds is not shown by its callers.
 */
public abstract class TelemetryPayload implements Parcelable {
}
