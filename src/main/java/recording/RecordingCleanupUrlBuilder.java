package recording;

/**
 * Defines interface for the url builder that constructs url for the recording cleanup job.
 */
public interface RecordingCleanupUrlBuilder {

    /**
     * Returns the cleanup URL for one customer, with the other values as query filters.
     */
    String buildCleanupUrl(String viewState,
                           String startTimeTo,
                           String startTimeFrom,
                           String customerId,
                           String cpeId);

}
