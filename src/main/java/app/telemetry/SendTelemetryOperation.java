/*
 * A remote operation that forwards one telemetry payload to the connected service's interface,
 * then completes the pending task with null.
 */
package app.telemetry;

import android.os.RemoteException;

import common.ServiceClient;
import common.TelemetryPayload;

import remote.RemoteOperation;

import tasks.PendingTaskSource;

public final class SendTelemetryOperation implements RemoteOperation {
    public final TelemetryPayload data;

    public SendTelemetryOperation(TelemetryPayload telemetry) {
        this.data = telemetry;
    }

    @Override
    public final void execute(Object obj, Object obj2) throws RemoteException {
        TelemetryPayload telemetry = this.data;
        // The two arguments arrive as plain objects and are cast to the service client and the
        // task source.
        ServiceClient serviceClient = (ClientTelemetryServiceClient) obj;
        PendingTaskSource taskSource = (PendingTaskSource) obj2;
        ((ClientTelemetryInterface) serviceClient.getService()).sendTelemetry(telemetry);
        // This runs only after sendTelemetry returns. A RemoteException propagates instead and the
        // task is not completed here.
        taskSource.task.complete(null);
    }
}
