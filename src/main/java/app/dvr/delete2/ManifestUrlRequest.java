/*
 * Builds the box's DVR manifest URL from the recording id, the asset type's profile and device
 * feature flags. It then runs the request through TaskLauncher, using SessionRequestExecutor to
 * send it and ManifestUrlProcessor to parse the reply. The parsed ManifestUrlResponse is returned.
 */
package app.dvr.delete2;

import app.http3.SessionRequestExecutor;
import app.playback8.VideoParams;
import app.query.TaskLauncher;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import async.ConditionalTask;
import capabilities.DeviceFeatures;
import session.MqttSession;

/**
 * Calculates url for loading manifest file from CPE
 */
public final class ManifestUrlRequest extends ConditionalTask {
    public final VideoParams videoParams;
    public final String boxIpWithPort;
    /**
     * Used only for its client id, which becomes the deviceId when auth is enabled.
     */
    public final MqttSession mqttClientProvider;
    public final DeviceFeatures configuration;

    public ManifestUrlRequest(VideoParams videoParams, String boxIpWithPort, MqttSession mqttClientProvider, DeviceFeatures configuration) {
        super();
        this.videoParams = videoParams;
        this.boxIpWithPort = boxIpWithPort;
        this.mqttClientProvider = mqttClientProvider;
        this.configuration = configuration;
    }

    /**
     * Requests the manifest file url from the box
     * @return manifest url response
     */
    @Override
    public Object doWork() throws Exception {
        TaskLauncher.RequestBuilder launcher = TaskLauncher.create(CursorUtils.getContext());
        launcher.serviceClass = SessionRequestExecutor.class;
        launcher.resultClass = ManifestUrlProcessor.class;
        String id = videoParams.id;
        String ldvrProfile = videoParams.assetType.getLdvrProfile();
        String clientId = mqttClientProvider.getClientId();
        StringBuilder url = new StringBuilder();
        // The profile comes from the asset type, so each asset type streams with its own profile.
        String streamingType = StringHelper.concatStrings("streamingType=", ldvrProfile);
        String recordingId = "rec_id=" + id;
        url.append("http://");
        url.append(boxIpWithPort);
        // Adds the path pieces "/vldms/dvr" after the host and port.
        StringHelper.appendFourAndBuild(url, "/", "vldms", "/", "dvr");
        // Adds the query string, such as "?streamingType=P&rec_id=R" for profile P and recording
        // id R.
        StringHelper.appendFourAndBuild(url, "?", streamingType, "&", recordingId);
        // Adds the opt-out flag only when the device has encryption off.
        if (!configuration.isEncryptionEnabled()) {
            url.append("&");
            url.append("noencrypt=true");
        }
        // noauth and deviceId never appear together: auth off sends the flag, and auth on
        // identifies the device by its MQTT client id.
        if (!configuration.isAuthEnabled()) {
            url.append("&");
            url.append("noauth=true");
        } else {
            String deviceId = "deviceId=" + clientId;
            url.append("&");
            url.append(deviceId);
        }
        DataSourceRequest request = new DataSourceRequest(url.toString(), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        // Not cacheable, so every call asks the box again.
        request.setCacheable(false);
        launcher.request = request;
        // The launcher result is cast to the type ManifestUrlProcessor parses.
        return (ManifestUrlResponse) launcher.execute();
    }
}
