package app.cast.content;

/**
 * What the mirrored (second-screen) presentation shows: a title, a subtitle and two image URLs.
 * PlaybackPresenter2 sends either the poster or the channel logo and leaves the other null.
 */
public final class MirroringContent {
    public final String title;
    public final String subtitle;
    public final String posterUrl;
    public final String logoUrl;

    public MirroringContent(String title, String subtitle, String posterUrl, String logoUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.posterUrl = posterUrl;
        this.logoUrl = logoUrl;
    }
}
