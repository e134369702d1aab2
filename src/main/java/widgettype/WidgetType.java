package widgettype;

/**
 * The kind of item the continue-watching widget shows, stored by name under "itemType". The
 * widget provider picks the deep link by ordinal: on-demand item, listing, recording, else home.
 */
public enum WidgetType {
    MEDIA_ITEM,
    LISTING,
    RECORDING,
    UNKNOWN
}
