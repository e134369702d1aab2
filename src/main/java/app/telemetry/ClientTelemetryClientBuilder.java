/*
 * The factory the telemetry ApiDefinition uses to create its connected client. It passes the
 * context, looper, client config and both connection listeners to ClientTelemetryServiceClient.
 * The options object is cast to the empty options type.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import app.status.ApiDefinition;

import common.ClientConfig;

import remote.ConnectionFailureListener;
import remote.ConnectionListener;

public final class ClientTelemetryClientBuilder extends ApiDefinition.Builder {
    @Override
    public final ApiDefinition.ConnectedClient createClient(Context context, Looper looper, ClientConfig clientConfig, Object obj, ConnectionListener connectionListener, ConnectionFailureListener failureListener) {
        ApiDefinition.Options.Empty options = (ApiDefinition.Options.Empty) obj;
        return new ClientTelemetryServiceClient(context, looper, clientConfig, connectionListener, failureListener);
    }
}
