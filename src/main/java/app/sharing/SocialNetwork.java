package app.sharing;

/**
 * The social networks a share is tracked for, by the name the tracker reports.
 */
public enum SocialNetwork {
    INSTAGRAM("instagram");

    public final String value;

    SocialNetwork(String value) {
        this.value = value;
    }
}
