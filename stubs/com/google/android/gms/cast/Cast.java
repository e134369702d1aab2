// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
// No receiver is ever connected here: every call on CastApi answers as the real API does for a
// client that is not connected (IllegalStateException for the direct getters, a failed result for
// the pending ones).
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.CompletedPendingResult;

import java.io.IOException;

public final class Cast {
    public static final String EXTRA_APP_NO_LONGER_RUNNING = "com.google.android.gms.cast.EXTRA_APP_NO_LONGER_RUNNING";
    public static final int MAX_MESSAGE_LENGTH = 65536;

    static final Status NOT_CONNECTED = new Status(CommonStatusCodes.API_NOT_CONNECTED, "Cast device not connected");

    public static final Api<CastOptions> API = new Api<>("Cast.API", new Api.AbstractClientBuilder<CastClient, CastOptions>() {
        @Override
        public CastClient buildClient(android.content.Context context, android.os.Looper looper,
                com.google.android.gms.common.internal.ClientSettings clientSettings, CastOptions options,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
            return new CastClient();
        }
    }, new Api.ClientKey<CastClient>());

    public static final CastApi CastApi = new CastApi.CastApiImpl();

    private Cast() {
    }

    static final class CastClient implements Api.Client {
        @Override
        public void disconnect() {
        }

        @Override
        public boolean isConnected() {
            return false;
        }
    }

    public interface ApplicationConnectionResult extends Result {
        ApplicationMetadata getApplicationMetadata();

        String getApplicationStatus();

        String getSessionId();

        boolean getWasLaunched();
    }

    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }

    public static class Listener {
        public void onApplicationStatusChanged() {
        }

        public void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata) {
        }

        public void onApplicationDisconnected(int statusCode) {
        }

        public void onActiveInputStateChanged(int activeInputState) {
        }

        public void onStandbyStateChanged(int standbyState) {
        }

        public void onVolumeChanged() {
        }
    }

    public static final class CastOptions implements Api.ApiOptions.HasOptions {
        final CastDevice castDevice;
        final Listener castListener;

        CastOptions(Builder builder) {
            this.castDevice = builder.castDevice;
            this.castListener = builder.castListener;
        }

        public static Builder builder(CastDevice castDevice, Listener castListener) {
            return new Builder(castDevice, castListener);
        }

        public static final class Builder {
            final CastDevice castDevice;
            final Listener castListener;

            public Builder(CastDevice castDevice, Listener castListener) {
                this.castDevice = castDevice;
                this.castListener = castListener;
            }

            public Builder setVerboseLoggingEnabled(boolean enabled) {
                return this;
            }

            public CastOptions build() {
                return new CastOptions(this);
            }
        }
    }

    public interface CastApi {
        PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId, LaunchOptions launchOptions);

        PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId);

        PendingResult<ApplicationConnectionResult> joinApplication(GoogleApiClient client, String applicationId, String sessionId);

        PendingResult<ApplicationConnectionResult> joinApplication(GoogleApiClient client, String applicationId);

        PendingResult<Status> leaveApplication(GoogleApiClient client);

        PendingResult<Status> stopApplication(GoogleApiClient client);

        PendingResult<Status> stopApplication(GoogleApiClient client, String sessionId);

        PendingResult<Status> sendMessage(GoogleApiClient client, String namespace, String message);

        void requestStatus(GoogleApiClient client) throws IOException;

        void setVolume(GoogleApiClient client, double volume) throws IOException;

        double getVolume(GoogleApiClient client);

        void setMute(GoogleApiClient client, boolean mute) throws IOException;

        boolean isMute(GoogleApiClient client);

        String getApplicationStatus(GoogleApiClient client);

        ApplicationMetadata getApplicationMetadata(GoogleApiClient client);

        void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, MessageReceivedCallback callbacks) throws IOException;

        void removeMessageReceivedCallbacks(GoogleApiClient client, String namespace) throws IOException;

        final class CastApiImpl implements CastApi {
            private static IllegalStateException notConnected() {
                return new IllegalStateException("not connected to a device");
            }

            private static PendingResult<ApplicationConnectionResult> failedConnection() {
                return new CompletedPendingResult<ApplicationConnectionResult>(new ApplicationConnectionResult() {
                    @Override
                    public Status getStatus() {
                        return NOT_CONNECTED;
                    }

                    @Override
                    public ApplicationMetadata getApplicationMetadata() {
                        return null;
                    }

                    @Override
                    public String getApplicationStatus() {
                        return null;
                    }

                    @Override
                    public String getSessionId() {
                        return null;
                    }

                    @Override
                    public boolean getWasLaunched() {
                        return false;
                    }
                });
            }

            @Override
            public PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId, LaunchOptions launchOptions) {
                return failedConnection();
            }

            @Override
            public PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId) {
                return failedConnection();
            }

            @Override
            public PendingResult<ApplicationConnectionResult> joinApplication(GoogleApiClient client, String applicationId, String sessionId) {
                return failedConnection();
            }

            @Override
            public PendingResult<ApplicationConnectionResult> joinApplication(GoogleApiClient client, String applicationId) {
                return failedConnection();
            }

            @Override
            public PendingResult<Status> leaveApplication(GoogleApiClient client) {
                return new CompletedPendingResult<>(NOT_CONNECTED);
            }

            @Override
            public PendingResult<Status> stopApplication(GoogleApiClient client) {
                return new CompletedPendingResult<>(NOT_CONNECTED);
            }

            @Override
            public PendingResult<Status> stopApplication(GoogleApiClient client, String sessionId) {
                return new CompletedPendingResult<>(NOT_CONNECTED);
            }

            @Override
            public PendingResult<Status> sendMessage(GoogleApiClient client, String namespace, String message) {
                return new CompletedPendingResult<>(NOT_CONNECTED);
            }

            @Override
            public void requestStatus(GoogleApiClient client) throws IOException {
                throw notConnected();
            }

            @Override
            public void setVolume(GoogleApiClient client, double volume) throws IOException {
                throw notConnected();
            }

            @Override
            public double getVolume(GoogleApiClient client) {
                throw notConnected();
            }

            @Override
            public void setMute(GoogleApiClient client, boolean mute) throws IOException {
                throw notConnected();
            }

            @Override
            public boolean isMute(GoogleApiClient client) {
                throw notConnected();
            }

            @Override
            public String getApplicationStatus(GoogleApiClient client) {
                throw notConnected();
            }

            @Override
            public ApplicationMetadata getApplicationMetadata(GoogleApiClient client) {
                throw notConnected();
            }

            @Override
            public void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, MessageReceivedCallback callbacks) throws IOException {
                throw notConnected();
            }

            @Override
            public void removeMessageReceivedCallbacks(GoogleApiClient client, String namespace) throws IOException {
                throw notConnected();
            }
        }
    }
}
