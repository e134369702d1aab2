package replay;

/**
 * What the player shows of the next item to watch (binge viewing, next recording): its title, the
 * subtitle (episode line) and the picture; each is "" when unknown.
 */
public final class ReplayMetadata {
    public final String title;
    public final String subtitle;
    public final String imageUrl;

    public ReplayMetadata(String title, String subtitle, String imageUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
    }
}
