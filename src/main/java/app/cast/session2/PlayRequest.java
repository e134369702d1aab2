package app.cast.session2;

import com.google.android.gms.cast.internal.zzal;

import app.cast.MediaResult;
import app.cast.RemoteMediaClient;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cast session play request.
 */
public final class PlayRequest extends ConfigDefinition {

    /**
     * Cast session instance.
     */
    public final CastSession castSession;

    /**
     * Custom data parameter.
     */
    public final JSONObject customData;

    /**
     * Constructor.
     *
     * @param castSession The CastSession that this request is being executed against.
     * @param customData  JSONObject "customData" key value, may be null.
     */
    public PlayRequest(CastSession castSession, JSONObject customData) {
        super(castSession, false);
        this.castSession = castSession;
        this.customData = customData;
    }

    /**
     * Sends a PLAY request.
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

        // play request
        jsonRequest = new JSONObject();
        // The id is taken once, so the JSON body and the playResults registration always share the
        // same value.
        requestId = instance.nextRequestId();

        try {
            jsonRequest.put("requestId", requestId);
            jsonRequest.put("type", "PLAY");
            jsonRequest.put("mediaSessionId", instance.getMediaSessionId());

            // A null customData leaves the key out entirely instead of sending a JSON null.
            if (this.customData != null) {
                jsonRequest.put("customData", this.customData);
            }

        } catch (JSONException e) {
            // ignore
        }

        // send play request
        instance.enqueueRequest(jsonRequest.toString(), requestId, null);

        // associate the result with the requestId
        instance.playResults.register(requestId, result);
    }
}
