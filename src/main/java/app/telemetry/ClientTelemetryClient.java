/*
 * The client-side entry point for sending telemetry through a bound service API. The static key,
 * builder and ApiDefinition are created together and tie this client to
 * ClientTelemetryClientBuilder, which creates the connected ClientTelemetryServiceClient.
 * sendTelemetry wraps the payload in a SendTelemetryOperation inside an OperationTask and returns
 * the pending task from runTask.
 */
package app.telemetry;

import android.content.Context;

import app.ipc3.ApiCapability;
import app.status.ApiClient;
import app.status.ApiDefinition;

import auth.signin.ipc.ApiFeatures;

import common.TelemetryPayload;
import common.TelemetrySender;

import remote.OperationTask;

import tasks.PendingTask;

public final class ClientTelemetryClient extends ApiClient<ApiDefinition.Options.Empty> implements TelemetrySender {
    public static final ApiDefinition.Key<ClientTelemetryServiceClient> CLIENT_KEY = new ApiDefinition.Key<>();
    public static final ApiDefinition.Builder<ClientTelemetryServiceClient, ApiDefinition.Options.Empty> CLIENT_BUILDER = new ClientTelemetryClientBuilder();
    public static final ApiDefinition<ApiDefinition.Options.Empty> API = new ApiDefinition<>("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);

    public ClientTelemetryClient(Context context) {
        super(context, API, ApiDefinition.Options.EMPTY, ApiClient.Config.DEFAULT);
    }

    public final PendingTask<Void> sendTelemetry(TelemetryPayload telemetry) {
        OperationTask.Builder builder = OperationTask.builder();
        // The operation declares the client telemetry feature as the capability it requires.
        builder.features = new ApiCapability[]{ApiFeatures.clientTelemetryFeature};
        builder.autoResolve = false;
        // Once connected, the operation receives the service client and a task source. It
        // completes that task with null after the remote call.
        builder.operation = new SendTelemetryOperation(telemetry);
        return runTask(2, builder.build());
    }
}
