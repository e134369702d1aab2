package playback.push;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

import java.util.Map;

import playback.push.EosBoxClientApi.BoxListener;
import playback.push.EosBoxClientApi.ListenerRegistrar;

/**
 * Sends every box already known to the client to a newly added box listener.
 */
public final class ExistingBoxReplayer implements ListenerRegistrar {
    public final EosBoxClient client;

    /**
     * Replays every box already stored so a listener added late still gets each one, in insertion
     * order; an empty map sends nothing.
     */
    @Override
    public void onListenerAdded(BoxListener listener) {
        for (Map.Entry<String, EosBoxModel> entry : client.boxes.entrySet()) {
            listener.onBoxUpdated(entry.getValue());
        }
    }

    public ExistingBoxReplayer(EosBoxClient client) {
        this.client = client;
    }
}
