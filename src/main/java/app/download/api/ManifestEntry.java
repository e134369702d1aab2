/*
 * Value holder for one manifest item, filled entirely by the constructor; url is the only field
 * that can be reassigned afterwards.
 */
package app.download.api;

public class ManifestEntry {
    public final int bitrate;
    public final int progress;
    public final double ratio;
    public final int total;
    public String url;
    public final String title;
    public final String mimeType;
    public final String localPath;
    public final boolean isLive;
    public final int quality;

    /**
     * Arguments are stored as given, with no checks. The parameter order differs from the field
     * order, with bitrate and quality last.
     */
    public ManifestEntry(String url, String title, int progress, int total, double ratio, String mimeType, String localPath, boolean isLive, int bitrate, int quality) {
        this.url = url;
        this.title = title;
        this.progress = progress;
        this.total = total;
        this.ratio = ratio;
        this.mimeType = mimeType;
        this.localPath = localPath;
        this.isLive = isLive;
        this.bitrate = bitrate;
        this.quality = quality;
    }
}
