// Stand-in for the Cast SDK's RemoteMediaClient under the renamed name cast2's session callbacks use:
// the Cast stand-in's RemoteMediaClient of a session on a Chromecast stand-in.
package mediaclient;

import castdevice.Chromecast;

public class MediaClient extends com.google.android.gms.cast.framework.media.RemoteMediaClient {
    public MediaClient(Chromecast device) {
        super(device);
    }
}
