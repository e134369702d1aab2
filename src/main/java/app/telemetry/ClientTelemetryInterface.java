package app.telemetry;

import android.os.IInterface;
import android.os.RemoteException;

import common.TelemetryPayload;

/**
 * A remote interface with one call that delivers a telemetry payload to the bound service.
 */
public interface ClientTelemetryInterface extends IInterface {
    void sendTelemetry(TelemetryPayload telemetry) throws RemoteException;
}
