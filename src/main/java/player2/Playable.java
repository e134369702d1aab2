package player2;

/**
 * Session values that request URLs carry: a title (the customer's city id or token) and a subtitle
 * (the customer token). SessionTokenProvider is the app's implementation.
 */
public interface Playable {

    String getTitle();

    String getSubtitle();
}
