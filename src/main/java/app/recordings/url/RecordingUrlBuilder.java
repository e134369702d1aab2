package app.recordings.url;

/**
 * Builds the URLs for the recordings calls.
 */
public interface RecordingUrlBuilder {
    String getRecordingsUrl(String customerId, String cpeId);
    /**
     * Only getShowRecordingsUrl adds query parameters; the other two put every id into the path.
     */
    String getShowRecordingsUrl(String customerId, String showId, String cpeId, String stationServiceId, String recordingType);
    String getRecordingUrl(String customerId, String showId);
}
