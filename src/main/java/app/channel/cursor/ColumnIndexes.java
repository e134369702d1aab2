/*
 * Holds the cursor column positions that ChannelRowReader reads each row by, instead of looking
 * columns up by name.
 */
package app.channel.cursor;

public final class ColumnIndexes {
    public final int titleColumn;
    public final int logoColumn;
    public final int subtitleColumn;
    public final int nameColumn;
    public final int entitledColumn;
    public final int replayColumn;
    public final int favouriteColumn;
    public final int expirationColumn;
    public final int endColumn;
    public final int idColumn;

    /**
     * Arguments are positional and must follow this order. The replayable argument feeds
     * replayColumn, and favourite feeds favouriteColumn, which ChannelRowReader reads as the
     * day-pass-active flag.
     */
    public ColumnIndexes(int title, int logo, int subtitle, int name, int entitled, int replayable, int favourite, int expiration, int end, int id) {
        this.titleColumn = title;
        this.logoColumn = logo;
        this.subtitleColumn = subtitle;
        this.nameColumn = name;
        this.entitledColumn = entitled;
        this.replayColumn = replayable;
        this.favouriteColumn = favourite;
        this.expirationColumn = expiration;
        this.endColumn = end;
        this.idColumn = id;
    }
}
