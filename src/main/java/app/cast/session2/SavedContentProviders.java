package app.cast.session2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cast.RemoteMediaClient;

/**
 * Asks the receiver for the queue items with the given ids (QUEUE_GET_ITEMS).
 */
public final class SavedContentProviders extends ConfigDefinition {
    public final int[] itemIds;

    public SavedContentProviders(CastSession castSession, int[] itemIds) {
        super(castSession, false);
        this.itemIds = itemIds;
    }

    @Override
    public void execute() {
        RemoteMediaClient client = session.remoteMediaClient;
        long requestId = client.nextRequestId();
        JSONObject request = new JSONObject();
        try {
            request.put("requestId", requestId);
            request.put("type", "QUEUE_GET_ITEMS");
            request.put("mediaSessionId", client.getMediaSessionId());
            JSONArray ids = new JSONArray();
            for (int id : itemIds) {
                ids.put(id);
            }
            request.put("itemIds", ids);
        } catch (JSONException e) {
            // ignore
        }
        client.enqueueRequest(request.toString(), requestId, null);
    }
}
