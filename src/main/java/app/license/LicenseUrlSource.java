package app.license;

/**
 * Each method returns one license endpoint URL as a string.
 */
public interface LicenseUrlSource {
    /**
     * Provides URL to token server
     */
    String getTokenUrl() ;

    /**
     * Provides URL to EME server
     */
    String getEmeUrl();
}
