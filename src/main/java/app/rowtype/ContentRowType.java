/*
 * Lists the known content row types, each paired with the string that identifies it.
 */
package app.rowtype;

public enum ContentRowType {

    LINK("Link"),
    GRID("Grid"),
    MOST_WATCHED("SelsaLia"),
    EDITORIAL("Editorial");

    private final String mType;

    ContentRowType(String type) {

        this.mType = type;
    }

    public String getType() {

        return mType;
    }

    /**
     * Case-insensitive match on those strings; null or unlisted input gives false.
     */
    public static boolean isKnownType(String type) {

        for (ContentRowType rowType : ContentRowType.values()) {
            if (rowType.getType().equalsIgnoreCase(type)) {

                return true;
            }
        }
        return false;
    }
}
