/*
 * Contract for producing the trends listings and stations request URLs.
 */
package app.trends;

public interface TrendsUrls {
    String buildListingsUrl(int rangeStart, int rangeEnd, boolean personalized, String resolutions);

    String buildStationsUrl(int rangeEnd, String resolution);
}
