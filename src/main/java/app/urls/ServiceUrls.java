/*
 * Contract for building service URLs. Each of the ten methods takes customer, profile, device,
 * country or language identifiers and returns the full URL as a string.
 */
package app.urls;

public interface ServiceUrls {
    String customerProfilesUrl(String customerId);

    String customerDevicesUrl(String customerId);

    String availableColoursUrl(String countryCode);

    String profilesListUrl(String customerId);

    String customerUrl(String customerId);

    String customerDetailsUrl(String customerId);

    String resetPinUrl(String customerId);

    String profileUrl(String customerId, String profileId);

    String availableGenresUrl(String languageCode);

    String deviceUrl(String customerId, String deviceId);
}
