/*
 * Plain value holder for an image url and two int ids, placeholderResId and errorResId; unlike its
 * neighbors it does not implement Parcelable.
 */
package app.tile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.text.StringHelper;

public final class TileImage {

    @NotNull
    public final String url;
    /**
     * Both ids are mutable and take part in equals and hashCode, so changing them while the object
     * sits in a hash-based collection leaves it stored under a stale hash.
     */
    public int placeholderResId;
    public int errorResId;

    public TileImage(@NotNull String url, int placeholderResId, int errorResId) {
        rf0.Intrinsics.C(url, "url");
        this.url = url;
        this.placeholderResId = placeholderResId;
        this.errorResId = errorResId;
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TileImage)) {
            return false;
        }
        TileImage tileImage = (TileImage) other;
        return rf0.Intrinsics.areEqual(this.url, tileImage.url) && this.placeholderResId == tileImage.placeholderResId && this.errorResId == tileImage.errorResId;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Example: a url hash of 10 with ids 2 and 3 gives (10 * 31 + 2) * 31 + 3 = 9675.
        return (((this.url.hashCode() * 31) + this.placeholderResId) * 31) + this.errorResId;
    }

    @NotNull
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("TileImage(url=");
        sb.append(this.url);
        sb.append(", placeholderResId=");
        sb.append(this.placeholderResId);
        sb.append(", errorResId=");
        return StringHelper.appendIntChar(sb, this.errorResId, ')');
    }
}
