/*
 * Immutable value holding one editorial row, with field-by-field equals, hashCode and toString and
 * a Parcelable form. EditorialItemMapper builds it from a cursor row, and EditorialLoader later
 * replaces entries with the copies that applyBookmark returns. Writing to a Parcel and reading
 * back walk the same thirteen fields in one fixed order, so the two must always change together.
 */
package app.editorial;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class EditorialItem implements Parcelable {
    public final String realId;
    public final String groupType;
    public final String imagePortrait;
    public final boolean isAdult;
    public final String title;
    public final String episodePoster;
    public final boolean isSeries;
    public final boolean isSingle;
    /**
     * Filled from the query's EPISODE_COUNT column, which is the media group's episode child
     * count.
     */
    public final int episodeCount;
    /**
     * Comes from the DURATION_IN_MILLIS column, with 0 as the default the mapper passes in.
     */
    public final long duration;
    public final boolean isWatched;
    public final boolean isGoPlayable;
    /**
     * EditorialItemMapper sets this to -1 and isWatched to false; other values can only come in
     * through the bookmark merge in EditorialLoader.
     */
    public final int progressPercent;

    public EditorialItem(String realId, String groupType, String imagePortrait, boolean isAdult, String title, String episodePoster, boolean isSeries, boolean isSingle, int episodeCount, long duration, boolean isWatched, boolean isGoPlayable, int progressPercent) {
        // Every string must be non-null. A null throws before any field is set, and this also
        // happens when a parcel holds a null string.
        Intrinsics.checkNotNullParameter(realId, "realId");
        Intrinsics.checkNotNullParameter(groupType, "groupType");
        Intrinsics.checkNotNullParameter(imagePortrait, "imagePortrait");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(episodePoster, "episodePoster");
        this.realId = realId;
        this.groupType = groupType;
        this.imagePortrait = imagePortrait;
        this.isAdult = isAdult;
        this.title = title;
        this.episodePoster = episodePoster;
        this.isSeries = isSeries;
        this.isSingle = isSingle;
        this.episodeCount = episodeCount;
        this.duration = duration;
        this.isWatched = isWatched;
        this.isGoPlayable = isGoPlayable;
        this.progressPercent = progressPercent;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are flattened into the parcel.
        return 0;
    }

    /**
     * Compares all thirteen fields in declaration order and stops at the first difference. Strings
     * go through areEqual and primitives through ==.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditorialItem)) {
            return false;
        }
        EditorialItem other = (EditorialItem) obj;
        if (!Intrinsics.areEqual(realId, other.realId)) {
            return false;
        }
        if (!Intrinsics.areEqual(groupType, other.groupType)) {
            return false;
        }
        if (!Intrinsics.areEqual(imagePortrait, other.imagePortrait)) {
            return false;
        }
        if (isAdult != other.isAdult) {
            return false;
        }
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(episodePoster, other.episodePoster)) {
            return false;
        }
        if (isSeries != other.isSeries) {
            return false;
        }
        if (isSingle != other.isSingle) {
            return false;
        }
        if (episodeCount != other.episodeCount) {
            return false;
        }
        if (duration != other.duration) {
            return false;
        }
        if (isWatched != other.isWatched) {
            return false;
        }
        if (isGoPlayable != other.isGoPlayable) {
            return false;
        }
        if (progressPercent != other.progressPercent) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same thirteen fields that equals compares, multiplying by 31 between them, so
     * equal items get equal hashes. Booleans count as 1 or 0; for example, a true isAdult adds 1
     * before the next multiply and a false one adds 0.
     */
    @Override
    public int hashCode() {
        int result = realId.hashCode();
        int result2 = (result * 31) + groupType.hashCode();
        int result3 = (result2 * 31) + imagePortrait.hashCode();
        int result4 = (this.isAdult ? 1 : 0);
        if (result4 != 0) {
            result4 = 1;
        }
        int result5 = ((result3 * 31) + result4) * 31;
        int result6 = (result5 + title.hashCode()) * 31;
        int result7 = (result6 + episodePoster.hashCode()) * 31;
        int result8 = (this.isSeries ? 1 : 0);
        if (result8 != 0) {
            result8 = 1;
        }
        int result9 = ((result7 + result8) * 31) + (this.isSingle ? 1 : 0);
        int result10 = ((result9 * 31) + episodeCount) * 31;
        // Long.hashCode XORs the high and low 32 bits. A duration of 5400000 has no high bits, so
        // it hashes to 5400000.
        int result11 = (result10 + Long.hashCode(duration)) * 31;
        int result12 = (result11 + (this.isWatched ? 1 : 0)) * 31;
        int result13 = (result12 + (this.isGoPlayable ? 1 : 0)) * 31;
        return ((result13 + progressPercent));
    }

    @Override
    public String toString() {
        return "EditorialItem(realId=" + realId + ", groupType=" + groupType + ", imagePortrait=" + imagePortrait + ", isAdult=" + isAdult + ", title=" + title + ", episodePoster=" + episodePoster + ", isSeries=" + isSeries + ", isSingle=" + isSingle + ", episodeCount=" + episodeCount + ", duration=" + duration + ", isWatched=" + isWatched + ", isGoPlayable=" + isGoPlayable + ", progressPercent=" + progressPercent + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(realId);
        out.writeString(groupType);
        out.writeString(imagePortrait);
        // Booleans are written as int 1 or 0 because CREATOR reads them back with != 0. The write
        // order here is the read order there.
        out.writeInt(isAdult ? 1 : 0);
        out.writeString(title);
        out.writeString(episodePoster);
        out.writeInt(isSeries ? 1 : 0);
        out.writeInt(isSingle ? 1 : 0);
        out.writeInt(episodeCount);
        out.writeLong(duration);
        out.writeInt(isWatched ? 1 : 0);
        out.writeInt(isGoPlayable ? 1 : 0);
        out.writeInt(progressPercent);
    }

    /**
     * Rebuilds an item by reading its fields in exactly the order writeToParcel wrote them. The
     * constructor's parameter order matches, so each read lands on the right parameter.
     */
    public static final Parcelable.Creator<EditorialItem> CREATOR = new Parcelable.Creator<EditorialItem>() {
        @Override
        public EditorialItem createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // Java evaluates arguments left to right, which keeps these inline reads in parcel
            // order.
            return new EditorialItem(in.readString(), in.readString(), in.readString(), (in.readInt() != 0), in.readString(), in.readString(), (in.readInt() != 0), (in.readInt() != 0), in.readInt(), in.readLong(), (in.readInt() != 0), (in.readInt() != 0), in.readInt());
        }

        @Override
        public EditorialItem[] newArray(int size) {
            return new EditorialItem[size];
        }
    };
}
