/*
 * Declares the URL getters implemented by BuildConfigUrlBuilder; only the layout and time URLs
 * take caller-supplied path parts.
 */
package app.config.url;

public interface BuildConfigUrls {
    String getLayoutJsonUrl(String country, String language);
    String getTimeUrl(String timeZone);
    String getAppsSettingsUrl();
    String getTermsUrl();
    String getGeosegmentsUrl();
    String getFaqUrl();
    String getTermsJsUrl();
    String getMessagesUrl();
    String getSettingsUrl();
    String getMappingsUrl();
}
