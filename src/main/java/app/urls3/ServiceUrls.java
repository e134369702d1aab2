/*
 * Supplies the set-top box service endpoints as URL strings; settopBoxUrl takes the smartcard id.
 */
package app.urls3;

public interface ServiceUrls {

    public String playUrl();

    public String profileUrl();

    public String recordingsUrl();

    public String settopBoxUrl(String smartcardId);

    public String tokenUrl();

    public String tuneUrl();
}
