/*
 * Source of the clear-streams playback URL, implemented by ClearStreamsUrlBuilder.
 */
package playback5;

public interface UrlProvider {
    String getClearStreamsUrl();
}
