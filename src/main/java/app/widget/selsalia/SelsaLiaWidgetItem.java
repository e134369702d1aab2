/*
 * Value object for one widget entry: a title, image URI, station id, channel logo and
 * broadcast-time text. Equality, hashing and toString are built from all five fields in
 * declaration order, so two items are equal only when every field matches.
 */
package app.widget.selsalia;

public final class SelsaLiaWidgetItem {

    public final String title;
    public final String imageUri;
    public final String stationId;
    public final String channelLogo;
    public final String broadcastTime;

    public SelsaLiaWidgetItem(String title, String imageUri, String stationId, String channelLogo, String broadcastTime) {
        rf0.Intrinsics.C(title, "title");
        rf0.Intrinsics.C(imageUri, "imageUri");
        rf0.Intrinsics.C(stationId, "stationId");
        rf0.Intrinsics.C(channelLogo, "channelLogo");
        rf0.Intrinsics.C(broadcastTime, "broadcastTime");
        this.title = title;
        this.imageUri = imageUri;
        this.stationId = stationId;
        this.channelLogo = channelLogo;
        this.broadcastTime = broadcastTime;
    }

    /**
     * Compares the fields with rf0.Intrinsics.areEqual in declaration order and returns false at
     * the first mismatch.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof SelsaLiaWidgetItem))
            return false;
        SelsaLiaWidgetItem selsaLiaWidgetItem = (SelsaLiaWidgetItem) object;
        if (!rf0.Intrinsics.areEqual(title, selsaLiaWidgetItem.title))
            return false;
        if (!rf0.Intrinsics.areEqual(imageUri, selsaLiaWidgetItem.imageUri))
            return false;
        if (!rf0.Intrinsics.areEqual(stationId, selsaLiaWidgetItem.stationId))
            return false;
        if (!rf0.Intrinsics.areEqual(channelLogo, selsaLiaWidgetItem.channelLogo))
            return false;
        return rf0.Intrinsics.areEqual(broadcastTime, selsaLiaWidgetItem.broadcastTime);
    }

    @Override
    public int hashCode() {
        // Calls hashCode on each field directly, so every field must be non-null; the mapper
        // supplies "" for missing columns.
        int i = title.hashCode();
        int j = imageUri.hashCode();
        int k = stationId.hashCode();
        int l = channelLogo.hashCode();
        // Uses the standard 31-multiplier combination, with int overflow wrapping; if every field
        // hash were 1, the result would be 954305.
        return ((((i * 31 + j) * 31 + k) * 31 + l) * 31 + broadcastTime.hashCode());
    }

    @Override
    public String toString() {
        return "SelsaLiaWidgetItem(title=" + title + ", imageUri=" + imageUri + ", stationId=" + stationId + ", channelLogo=" + channelLogo + ", broadcastTime=" + broadcastTime + ')';
    }
}
