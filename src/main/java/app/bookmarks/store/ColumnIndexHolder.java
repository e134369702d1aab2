/*
 * Holds the cursor column positions for the bookmarks query, so CursorMediaItemMapper can read
 * each row without looking names up again. A position of -1 means the cursor had no such column.
 */
package app.bookmarks.store;

public class ColumnIndexHolder {
    public final int imagePortraitColumn;
    public final int itemDurationColumn;
    public final int entitlementEndColumn;
    public final int isAdultColumn;
    public final int mediaGroupIdColumn;
    public final int mediaTypeColumn;
    public final int providerTitleColumn;
    public final int realIdColumn;
    public final int secondaryTitleColumn;
    public final int seriesEpisodeNumberColumn;
    public final int seriesNumberColumn;
    public final int titleColumn;
    public final int urlColumn;

    /**
     * Arguments run in the order mapColumnIndexes passes them, which differs from the field order:
     * realId comes first and itemDuration last. Swapping two ints here silently reads the wrong
     * column.
     */
    public ColumnIndexHolder(int realId, int mediaGroupId, int title, int secondaryTitle, int mediaType, int isAdult, int url, int providerTitle, int entitlementEnd, int imagePortrait, int seriesNumber, int seriesEpisodeNumber, int itemDuration) {
        this.realIdColumn = realId;
        this.mediaGroupIdColumn = mediaGroupId;
        this.titleColumn = title;
        this.secondaryTitleColumn = secondaryTitle;
        this.mediaTypeColumn = mediaType;
        this.isAdultColumn = isAdult;
        this.urlColumn = url;
        this.providerTitleColumn = providerTitle;
        this.entitlementEndColumn = entitlementEnd;
        this.imagePortraitColumn = imagePortrait;
        this.seriesNumberColumn = seriesNumber;
        this.seriesEpisodeNumberColumn = seriesEpisodeNumber;
        this.itemDurationColumn = itemDuration;
    }
}
