/*
 * Holds the data for one asset in final fields: identifiers, text, two optional text lines, an
 * image URL, flags and play progress. The six String fields must be non-null and are checked in
 * both the constructor and copy, while secondLine and thirdLine may be null. copy builds a new
 * model, taking each field either from an existing model or from a passed value. equals, hashCode
 * and toString cover all fifteen fields in the same order.
 */
package app.solrolin;

import app.tile.TileTextLine;

import kotlin.jvm.internal.Intrinsics;

import app.util.text.StringHelper;

public final class SolroLinAssetModel {
    public final boolean isAdult;
    public final boolean isGoPlayable;
    public final boolean isReplay;
    public final boolean isSingle;
    public final boolean isWatched;
    /**
     * Zero when the asset is not a single item, since CursorToAssetMapper only reads a duration
     * for single items.
     */
    public final long durationInMillis;
    /**
     * Not range-checked here; CursorToAssetMapper always passes -1.
     */
    public final int progressPercent;
    public final String id;
    public final String imageUrl;
    public final String groupType;
    public final String providerId;
    public final String realId;
    public final String title;
    /**
     * The two text lines are nullable, and they are the only object fields without a null check.
     */
    public final TileTextLine secondLine;
    public final TileTextLine thirdLine;

    /**
     * Arguments are stored as given, with no copying or range checks; a null among the six strings
     * throws before any field is set.
     */
    public SolroLinAssetModel(String id, String realId, String providerId, String title,
            String groupType, TileTextLine secondLine, TileTextLine thirdLine,
            String imageUrl, boolean isAdult, boolean isReplay, boolean isSingle,
            long durationInMillis, boolean isWatched, int progressPercent, boolean isGoPlayable) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(realId, "realId");
        Intrinsics.checkNotNullParameter(providerId, "providerId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(groupType, "groupType");
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        this.id = id;
        this.realId = realId;
        this.providerId = providerId;
        this.title = title;
        this.groupType = groupType;
        this.secondLine = secondLine;
        this.thirdLine = thirdLine;
        this.imageUrl = imageUrl;
        this.isAdult = isAdult;
        this.isReplay = isReplay;
        this.isSingle = isSingle;
        this.durationInMillis = durationInMillis;
        this.isWatched = isWatched;
        this.progressPercent = progressPercent;
        this.isGoPlayable = isGoPlayable;
    }

    /**
     * Worked example: flags 0x6FFF sets every bit from 0x1 to 0x4000 except 0x1000. The result
     * therefore copies all of model except isWatched, which comes from the isWatched argument.
     * With flags 0, no field of model is read.
     */
    public static SolroLinAssetModel copy(SolroLinAssetModel model,
            String id, String realId, String providerId, String title, String groupType,
            TileTextLine secondLine, TileTextLine thirdLine, String imageUrl, boolean isAdult,
            boolean isReplay, boolean isSingle, long durationInMillis, boolean isWatched,
            int progressPercent, boolean isGoPlayable, int flags) {
        // Each set bit in flags takes the matching field from model.
        String id2 = (flags & 1) != 0 ? model.id : id;
        String realId2 = (flags & 2) != 0 ? model.realId : realId;
        String providerId2 = (flags & 4) != 0 ? model.providerId : providerId;
        String title2 = (flags & 8) != 0 ? model.title : title;
        String groupType2 = (flags & 0x10) != 0 ? model.groupType : groupType;
        TileTextLine secondLine2 = (flags & 0x20) != 0 ? model.secondLine : secondLine;
        TileTextLine thirdLine2 = (flags & 0x40) != 0 ? model.thirdLine : thirdLine;
        String imageUrl2 = (flags & 0x80) != 0 ? model.imageUrl : imageUrl;
        boolean isAdult2 = (flags & 0x100) != 0 ? model.isAdult : isAdult;
        boolean isReplay2 = (flags & 0x200) != 0 ? model.isReplay : isReplay;
        boolean isSingle2 = (flags & 0x400) != 0 ? model.isSingle : isSingle;
        long durationInMillis2 = (flags & 0x800) != 0 ? model.durationInMillis : durationInMillis;
        boolean isWatched2 = (flags & 0x1000) != 0 ? model.isWatched : isWatched;
        int progressPercent2 = (flags & 0x2000) != 0 ? model.progressPercent : progressPercent;
        boolean isGoPlayable2 = (flags & 0x4000) != 0 ? model.isGoPlayable : isGoPlayable;
        // The checks run on the chosen values, so a null argument is allowed when its flag bit
        // pulls that field from model.
        Intrinsics.checkNotNullParameter(id2, "id");
        Intrinsics.checkNotNullParameter(realId2, "realId");
        Intrinsics.checkNotNullParameter(providerId2, "providerId");
        Intrinsics.checkNotNullParameter(title2, "title");
        Intrinsics.checkNotNullParameter(groupType2, "groupType");
        Intrinsics.checkNotNullParameter(imageUrl2, "imageUrl");
        return new SolroLinAssetModel(id2, realId2, providerId2, title2, groupType2,
                secondLine2, thirdLine2, imageUrl2, isAdult2, isReplay2, isSingle2,
                durationInMillis2, isWatched2, progressPercent2, isGoPlayable2);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SolroLinAssetModel)) {
            return false;
        }
        SolroLinAssetModel that = (SolroLinAssetModel) other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.realId, that.realId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.providerId, that.providerId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupType, that.groupType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.secondLine, that.secondLine)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thirdLine, that.thirdLine)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUrl, that.imageUrl)) {
            return false;
        }
        if (this.isAdult != that.isAdult) {
            return false;
        }
        if (this.isReplay != that.isReplay) {
            return false;
        }
        if (this.isSingle != that.isSingle) {
            return false;
        }
        if (this.durationInMillis != that.durationInMillis) {
            return false;
        }
        if (this.isWatched != that.isWatched) {
            return false;
        }
        if (this.progressPercent != that.progressPercent) {
            return false;
        }
        if (this.isGoPlayable != that.isGoPlayable) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields into a running result in the same order as equals, scaling by 31
        // between steps, so equal models get equal hashes. id is hashed directly because it is
        // never null.
        int result = this.id.hashCode() * 31;
        result = StringHelper.hashScaled(this.realId, result, 31);
        result = StringHelper.hashScaled(this.providerId, result, 31);
        result = StringHelper.hashScaled(this.title, result, 31);
        result = StringHelper.hashScaled(this.groupType, result, 31);
        // A null text line contributes 0, so a model with no second line still hashes without
        // throwing.
        result = (result
                + (this.secondLine == null ? 0 : this.secondLine.hashCode())) * 31;
        result = (result
                + (this.thirdLine != null ? this.thirdLine.hashCode() : 0)) * 31;
        result = StringHelper.hashScaled(this.imageUrl, result, 31);
        result = (result + (this.isAdult ? 1 : 0)) * 31;
        result = (result + (this.isReplay ? 1 : 0)) * 31;
        result = (result + (this.isSingle ? 1 : 0)) * 31;
        result = (Long.hashCode(this.durationInMillis) + result) * 31;
        // progressPercent is added as is, so -1 lowers the sum; int overflow simply wraps.
        result = ((result + (this.isWatched ? 1 : 0)) * 31 + this.progressPercent) * 31;
        // The last field is added without a final multiply by 31.
        return result + (this.isGoPlayable ? 1 : 0);
    }

    @Override
    public String toString() {
        // Lists the fields in constructor order, from id through isGoPlayable; a null text line is
        // appended as the text null.
        StringBuilder builder = StringHelper.newBuilder("SolroLinAssetModel(id=");
        builder.append(this.id);
        builder.append(", realId=");
        builder.append(this.realId);
        builder.append(", providerId=");
        builder.append(this.providerId);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", groupType=");
        builder.append(this.groupType);
        builder.append(", secondLine=");
        builder.append(this.secondLine);
        builder.append(", thirdLine=");
        builder.append(this.thirdLine);
        builder.append(", imageUrl=");
        builder.append(this.imageUrl);
        builder.append(", isAdult=");
        builder.append(this.isAdult);
        builder.append(", isReplay=");
        builder.append(this.isReplay);
        builder.append(", isSingle=");
        builder.append(this.isSingle);
        builder.append(", durationInMillis=");
        builder.append(this.durationInMillis);
        builder.append(", isWatched=");
        builder.append(this.isWatched);
        builder.append(", progressPercent=");
        builder.append(this.progressPercent);
        builder.append(", isGoPlayable=");
        return StringHelper.appendBooleanChar(builder, this.isGoPlayable, ')');
    }
}
