package app.cast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The media control channel of a Cast session: the callbacks told about each of its requests.
 */
public final class RemoteMediaClient {
    public final List<MediaCallback> callbacks = new CopyOnWriteArrayList<>();
}
