/*
 * Value model for one movie asset tile, built by SolroLinAssetViewModelMapper from a
 * SolroLinAssetModel and compared by value. The constructor stores fourteen values as given.
 * equals checks every one of them in declaration order, and hashCode folds the same fields with
 * the multiplier 31. toString lists them in the same order.
 */
package app.movies.asset;

import app.kotlin.internal.j;

import app.tile.TileTextLine;

import app.util.text.StringHelper;

public final class SolroLinAssetViewModel {

    public final String id;

    public final String realId;

    public final String providerId;

    /**
     * This is the only field that is not final. It takes part in equals and hashCode, so
     * reassigning it after the object has been put in a hash-based set or used as a map key
     * changes its hash.
     */
    public String title;

    /**
     * The second and third lines are the only reference fields not passed to j.C, and hashCode
     * maps a null line to 0.
     */
    public final TileTextLine secondLine;

    public final TileTextLine thirdLine;

    public final String imageUrl;

    public final boolean isAdult;

    public final boolean isReplay;

    public final boolean isWatched;

    /**
     * Copied unchanged from the source model, and nothing here limits it to a percentage range.
     */
    public final int progressPercent;

    public final boolean isGoPlayable;

    /**
     * The mapper sets this from the model's groupType being "show" or "series".
     */
    public final boolean isShow;

    /**
     * For adult assets this holds the catalog's adult description instead of a text built from the
     * title and lines.
     */
    public final String contentDescription;

    public SolroLinAssetViewModel(
            String id,
            String realId,
            String providerId,
            String title,
            TileTextLine secondLine,
            TileTextLine thirdLine,
            String imageUrl,
            boolean isAdult,
            boolean isReplay,
            boolean isWatched,
            int progressPercent,
            boolean isGoPlayable,
            boolean isShow,
            String contentDescription) {
        // The six String fields are each passed to j.C with their names before any field is
        // assigned; secondLine and thirdLine are not.
        super();
        j.C(id, "id");
        j.C(realId, "realId");
        j.C(providerId, "providerId");
        j.C(title, "title");
        j.C(imageUrl, "imageUrl");

        j.C(contentDescription, "contentDescription");
        this.id = id;
        this.realId = realId;
        this.providerId = providerId;
        this.title = title;
        this.secondLine = secondLine;
        this.thirdLine = thirdLine;
        this.imageUrl = imageUrl;
        this.isAdult = isAdult;
        this.isReplay = isReplay;
        this.isWatched = isWatched;
        this.progressPercent = progressPercent;
        this.isGoPlayable = isGoPlayable;
        this.isShow = isShow;
        this.contentDescription = contentDescription;
    }

    @Override
    public boolean equals(Object other) {

        if (this == other) return true;
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof SolroLinAssetViewModel)) return false;
        SolroLinAssetViewModel that = (SolroLinAssetViewModel) other;
        // Reference fields are compared through j.V, and the booleans and progressPercent with
        // plain inequality. The first field that differs ends the check.
        if (!j.V(id, that.id)) return false;
        if (!j.V(realId, that.realId)) return false;
        if (!j.V(providerId, that.providerId))
            return false;
        if (!j.V(title, that.title)) return false;
        if (!j.V(secondLine, that.secondLine))
            return false;
        if (!j.V(thirdLine, that.thirdLine))
            return false;
        if (!j.V(imageUrl, that.imageUrl))
            return false;
        if (this.isAdult != that.isAdult) return false;
        if (this.isReplay != that.isReplay) return false;
        if (this.isWatched != that.isWatched) return false;
        if (progressPercent != that.progressPercent)
            return false;
        if (this.isGoPlayable != that.isGoPlayable)
            return false;
        if (this.isShow != that.isShow) return false;
        if (!j.V(
                        contentDescription,
                        that.contentDescription))
            return false;
        return true;
    }

    @Override
    public int hashCode() {

        // id.hashCode() is called directly, so this throws if id is null. Each later step adds a
        // field's hash to the running value and multiplies by 31, and int overflow wraps silently.
        int result = id.hashCode() * 31;

        // hashScaled receives the string, the running result and 31; the same call is used for
        // realId, providerId, title and imageUrl.
        result = StringHelper.hashScaled(realId, result, 31);

        result = StringHelper.hashScaled(providerId, result, 31);

        result = StringHelper.hashScaled(title, result, 31);

        // A null line contributes 0, so it hashes like a line whose hashCode is 0, while equals
        // still tells the two apart.
        result = (result + (secondLine == null ? 0 : secondLine.hashCode())) * 31;

        result = (result + (thirdLine == null ? 0 : thirdLine.hashCode())) * 31;

        result = StringHelper.hashScaled(imageUrl, result, 31);

        result = (result + (isAdult ? 1 : 0)) * 31;

        result = (result + (isReplay ? 1 : 0)) * 31;

        // Two fields go in one step. With a running value of 0, isWatched true and progressPercent
        // 40, this gives ((0 + 1) * 31 + 40) * 31 = 71 * 31 = 2201.
        result = ((result + (isWatched ? 1 : 0)) * 31 + progressPercent) * 31;

        result = (result + (isGoPlayable ? 1 : 0)) * 31;

        result = (result + (isShow ? 1 : 0)) * 31;

        // contentDescription is added last, with no further multiply by 31.
        return contentDescription.hashCode() + result;
    }

    @Override
    public String toString() {
        // The output reads "SolroLinAssetViewModel(id=..., contentDescription=...)". The
        // last value and the closing ')' are handed to appendStringChar separately.
        return StringHelper.appendStringChar(
                StringHelper.newBuilder("SolroLinAssetViewModel(id=")
                        .append(id)
                        .append(", realId=")
                        .append(realId)
                        .append(", providerId=")
                        .append(providerId)
                        .append(", title=")
                        .append(title)
                        .append(", secondLine=")
                        .append(secondLine)
                        .append(", thirdLine=")
                        .append(thirdLine)
                        .append(", imageUrl=")
                        .append(imageUrl)
                        .append(", isAdult=")
                        .append(isAdult)
                        .append(", isReplay=")
                        .append(isReplay)
                        .append(", isWatched=")
                        .append(isWatched)
                        .append(", progressPercent=")
                        .append(progressPercent)
                        .append(", isGoPlayable=")
                        .append(isGoPlayable)
                        .append(", isShow=")
                        .append(isShow)
                        .append(", contentDescription="),
                contentDescription,
                ')');
    }
}
