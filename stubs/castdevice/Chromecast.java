// Stand-in for a Chromecast device on the home network. While it is open, the Cast stand-in's discovery
// (CastRouteProvider) offers it as a route for every Cast receiver app the app asks for; a session on it keeps each
// media load it is sent (content id, stream type, custom data), and its player then reports that media as playing.
package castdevice;

import com.google.android.gms.cast.MediaInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Chromecast implements AutoCloseable {
    /** The devices on the network now. */
    public static final List<Chromecast> ON_NETWORK = new CopyOnWriteArrayList<>();

    public final String deviceId;
    public final String friendlyName;
    /** The media each load sent to this device, in order. */
    public final List<MediaInfo> loads = new CopyOnWriteArrayList<>();

    public Chromecast(String deviceId, String friendlyName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
        ON_NETWORK.add(this);
        CastRouteProvider.publishAll();
    }

    public static Chromecast find(String deviceId) {
        for (Chromecast device : ON_NETWORK) {
            if (device.deviceId.equals(deviceId)) {
                return device;
            }
        }
        return null;
    }

    @Override
    public void close() {
        ON_NETWORK.remove(this);
        CastRouteProvider.publishAll();
    }
}
