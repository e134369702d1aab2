/*
 * A contract that reports premium and allowed flags and an Audience value.
 */
package playback.events;

public interface AccessPolicy {

    boolean isPremium();
    boolean isAllowed();
    Audience getAudience();

    enum Audience {
        ALL, NDH_USER, NOT_NDH_USER
    }
}
