/*
 * Contract for turning an image name into a URL string; ValdeVoUrlBuilder returns "" for a null or
 * empty name.
 */
package valdevo;

public interface ValdeVoUrlProvider {

    String getValdeVoUrl(String imageName);
}
