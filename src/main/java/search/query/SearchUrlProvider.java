/*
 * Declares the three search URL builders. SearchUrlBuilder implements each as a full URL string.
 */
package search.query;

public interface SearchUrlProvider {
    String buildTopSearchUrl(long startTime, long endTime, String maxRes);

    String buildSearchContentsUrl(String search, int startResults, long startTime, long endTime, String maxRes);

    String buildVoiceSearchUrl(String maxRes, String sessionId);
}
