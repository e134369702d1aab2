/*
 * Holds the ad break fields that AdvertRecord copies to and from the advert table's columns.
 */
package ads;

public class AdBreakInfo {
    public String timeOffset;
    public String breakType;
    public String breakId;
    public String repeatAfter;
    public String sourceId;
    public boolean allowMulti;
    public boolean followRedirects;
    public String vmapTracking;
}
