package app.playback.buffer;

import java.net.URL;

/** The address a media load reads from; CdnIpResolver looks up its host as the CDN server. */
public class PromoRow {
    public final URL url;

    public PromoRow(URL url) {
        this.url = url;
    }
}
