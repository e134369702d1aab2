package app.cast.session2;

import com.google.android.gms.cast.internal.zzal;

import app.cast.MediaResult;
import app.cast.RemoteMediaClient;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and sends a STOP message for the media client's current media session. The result is
 * registered under the same requestId as the message.
 */
public final class StopRequest extends ConfigDefinition {
    public final CastSession castSession;
    public final JSONObject mMediaInfo;     // "customData" key value

    /**
     * Constructor.
     *
     * @param castSession The CastSession that this request is being executed against.
     * @param mediaInfo   "customData" key value, may be null.
     */
    public StopRequest(CastSession castSession, JSONObject mediaInfo) {
        super(castSession, false);
        this.castSession = castSession;
        this.mMediaInfo = mediaInfo;
    }

    /**
     * Sends a STOP request.
     *
     * @throws zzal
     */
    @Override
    public final void execute() throws zzal {
        long requestId;
        JSONObject jsonRequest;
        RemoteMediaClient instance = this.castSession.remoteMediaClient;
        MediaResult result = this.createResult();

        // Fails before a request id is drawn if the session has no media client.
        Objects.requireNonNull(instance);

        jsonRequest = new JSONObject();
        // The id is taken once, so the JSON body and the result registration below always carry
        // the same value.
        requestId = instance.nextRequestId();

        try {
            jsonRequest.put("requestId", requestId);
            jsonRequest.put("type", "STOP");
            jsonRequest.put("mediaSessionId", instance.getMediaSessionId());

            // A null customData leaves the key out entirely instead of sending a JSON null.
            if (this.mMediaInfo != null) {
               jsonRequest.put("customData", this.mMediaInfo);
            }

        } catch (JSONException e) {
            // ignore
        }
        // send stop request
        instance.enqueueRequest(jsonRequest.toString(), requestId, null);

        // associate the result with the requestId
        instance.stopResults.register(requestId, result);
    }
}
