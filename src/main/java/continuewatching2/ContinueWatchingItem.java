/*
 * Immutable value holding one continue-watching entry: required text fields, progress and type,
 * replay flags, optional times and image URLs, and an optional rented BroadcastItem. The full
 * constructor checks eight required references and stores every argument. The mask constructor
 * swaps selected arguments for defaults before delegating to it. equals, hashCode and toString all
 * cover the same 27 fields in constructor order, so items built from equal arguments compare equal
 * and hash alike. writeToParcel and the nested creator are a matched pair that must handle fields
 * in exactly the same sequence, with a presence int before each optional Long and before the
 * rented item.
 */
package continuewatching2;

import android.os.Parcel;
import android.os.Parcelable;

import app.bookmarks.store.BroadcastItem;

import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import kotlin.jvm.internal.Intrinsics;

/**
 * All fields are final, so changing any value means building a new instance with every other field
 * copied, as ContinueWatchingLoader.applyRentals does to attach a rental.
 */
public final class ContinueWatchingItem implements Parcelable {

    public final String id;
    public final String provider;
    public final String title;
    public final String poster;
    public final String secondaryTitle;
    public final String seriesNumber;
    public final String seriesEpisodeNumber;
    /**
     * Optional: null is carried through equals, counts as 0 in hashCode and is parcelled as a lone
     * 0 presence flag.
     */
    public final Long latestBroadcastStartTime;
    /**
     * Stored as given with no range check, so keeping it between 0 and 100 is up to whoever builds
     * the item.
     */
    public final int progressPercent;
    public final int type;
    /**
     * Never null after construction; the mask constructor falls back to ReplayIcon.NONE when bit
     * 1024 is set.
     */
    public final ReplayIcon replayIcon;

    public final boolean isSeries;
    public final boolean isAdult;
    /**
     * expirationDate, startTime and endTime are each optional and parcelled behind their own
     * presence flag.
     */
    public final Long expirationDate;
    public final Long startTime;
    public final Long endTime;
    /**
     * The one optional string the mask constructor never replaces; ContinueWatchingLoader pairs
     * rentals by this value together with id.
     */
    public final String mediaGroupId;
    public final String imageUrlPortrait;
    public final String imageUrlLand;
    public final String mediaItemId;
    public final String listingId;
    public final String recordingId;
    public final String showName;
    public final boolean isReplayAvailable;
    public final boolean isGoPlayable;

    public final boolean isAvailable;
    /**
     * Optional rental, filled in by building a copy; it is parcelled by delegating to
     * BroadcastItem's own writeToParcel and CREATOR.
     */
    public final BroadcastItem rentedItem;

    public ContinueWatchingItem(
            final String id,
            final String provider,
            final String title,
            final String poster,
            final String secondaryTitle,
            final String seriesNumber,
            final String seriesEpisodeNumber,
            final Long latestBroadcastStartTime,
            final int progressPercent,
            final int type,
            final ReplayIcon replayIcon,
            final boolean isSeries,
            final boolean isAdult,
            final boolean isAvailable,
            final Long expirationDate,
            final Long startTime,
            final Long endTime,
            final String mediaGroupId,
            final String imageUrlPortrait,
            final String imageUrlLand,
            final String mediaItemId,
            final String listingId,
            final String recordingId,
            final String showName,
            final BroadcastItem rentedItem,
            final boolean isGoPlayable,
            final boolean isReplayAvailable) {
        // These eight references must be non-null, and a null here throws before any field is set;
        // every other object argument may be null and is stored as is.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(provider, "provider");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(poster, "poster");
        Intrinsics.checkNotNullParameter(secondaryTitle, "secondaryTitle");
        Intrinsics.checkNotNullParameter(seriesNumber, "seriesNumber");
        Intrinsics.checkNotNullParameter(seriesEpisodeNumber, "seriesEpisodeNumber");
        Intrinsics.checkNotNullParameter(replayIcon, "replayIcon");
        this.id = id;
        this.provider = provider;
        this.title = title;
        this.poster = poster;
        this.secondaryTitle = secondaryTitle;
        this.seriesNumber = seriesNumber;
        this.seriesEpisodeNumber = seriesEpisodeNumber;
        this.latestBroadcastStartTime = latestBroadcastStartTime;
        this.progressPercent = progressPercent;
        this.type = type;
        this.replayIcon = replayIcon;
        this.isSeries = isSeries;
        this.isAdult = isAdult;
        this.isAvailable = isAvailable;
        this.expirationDate = expirationDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.mediaGroupId = mediaGroupId;
        this.imageUrlPortrait = imageUrlPortrait;
        this.imageUrlLand = imageUrlLand;
        this.mediaItemId = mediaItemId;
        this.listingId = listingId;
        this.recordingId = recordingId;
        this.showName = showName;
        this.rentedItem = rentedItem;
        this.isGoPlayable = isGoPlayable;
        this.isReplayAvailable = isReplayAvailable;
    }

    // Bits of the mask select default values; recordingId and rentedItem are always null here.
    public ContinueWatchingItem(
            String id,
            String provider,
            String title,
            String poster,
            String secondaryTitle,
            String seriesNumber,
            String seriesEpisodeNumber,
            Long latestBroadcastStartTime,
            int progressPercent,
            int type,
            ReplayIcon replayIcon,
            boolean isSeries,
            boolean isAdult,
            boolean isAvailable,
            Long expirationDate,
            Long startTime,
            Long endTime,
            String mediaGroupId,
            String imageUrlPortrait,
            String imageUrlLand,
            String mediaItemId,
            String listingId,
            String recordingId,
            String showName,
            BroadcastItem rentedItem,
            boolean isGoPlayable,
            boolean isReplayAvailable,
            int i) {
        // Each set bit replaces one argument with its default before delegating, and cleared bits
        // pass the argument through. Example: i = 1024 | 8192 = 9216 yields replayIcon NONE and
        // isAvailable false, with every other argument unchanged. Bit 33554432 is the only one
        // forcing true, for isGoPlayable. The first ten arguments and mediaGroupId pass through
        // for any mask, and with bit 1024 cleared a null replayIcon still reaches the non-null
        // check.
        this(
                id,
                provider,
                title,
                poster,
                secondaryTitle,
                seriesNumber,
                seriesEpisodeNumber,
                latestBroadcastStartTime,
                progressPercent,
                type,
                (i & 1024) != 0 ? ReplayIcon.NONE : replayIcon,
                (i & 2048) != 0 ? false : isSeries,
                (i & 4096) != 0 ? false : isAdult,
                (i & 8192) != 0 ? false : isAvailable,
                (i & 16384) != 0 ? null : expirationDate,
                (i & 32768) != 0 ? null : startTime,
                (i & 65536) != 0 ? null : endTime,
                mediaGroupId,
                (262144 & i) != 0 ? null : imageUrlPortrait,
                (524288 & i) != 0 ? null : imageUrlLand,
                (1048576 & i) != 0 ? null : mediaItemId,
                (2097152 & i) != 0 ? null : listingId,
                null,
                (8388608 & i) != 0 ? null : showName,
                null,
                (33554432 & i) != 0 ? true : isGoPlayable,
                (i & 67108864) != 0 ? false : isReplayAvailable);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled form carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut first; because the class is final, the instanceof check accepts only
        // this exact class.
        if (this == other) return true;
        if (!(other instanceof ContinueWatchingItem)) return false;
        ContinueWatchingItem continueWatchingItem = (ContinueWatchingItem) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so optional
        // fields need no extra null handling; checks stop at the first differing field.
        if (!Intrinsics.areEqual(this.id, continueWatchingItem.id)) return false;
        if (!Intrinsics.areEqual(this.provider, continueWatchingItem.provider)) return false;
        if (!Intrinsics.areEqual(this.title, continueWatchingItem.title)) return false;
        if (!Intrinsics.areEqual(this.poster, continueWatchingItem.poster)) return false;
        if (!Intrinsics.areEqual(this.secondaryTitle, continueWatchingItem.secondaryTitle)) return false;
        if (!Intrinsics.areEqual(this.seriesNumber, continueWatchingItem.seriesNumber)) return false;
        if (!Intrinsics.areEqual(this.seriesEpisodeNumber, continueWatchingItem.seriesEpisodeNumber)) return false;
        if (!Intrinsics.areEqual(this.latestBroadcastStartTime, continueWatchingItem.latestBroadcastStartTime)) return false;
        if (this.progressPercent != continueWatchingItem.progressPercent) return false;
        if (this.type != continueWatchingItem.type) return false;
        if (this.replayIcon != continueWatchingItem.replayIcon) return false;
        if (this.isSeries != continueWatchingItem.isSeries) return false;
        if (this.isAdult != continueWatchingItem.isAdult) return false;
        if (this.isAvailable != continueWatchingItem.isAvailable) return false;
        if (!Intrinsics.areEqual(this.expirationDate, continueWatchingItem.expirationDate)) return false;
        if (!Intrinsics.areEqual(this.startTime, continueWatchingItem.startTime)) return false;
        if (!Intrinsics.areEqual(this.endTime, continueWatchingItem.endTime)) return false;
        if (!Intrinsics.areEqual(this.mediaGroupId, continueWatchingItem.mediaGroupId)) return false;
        if (!Intrinsics.areEqual(this.imageUrlPortrait, continueWatchingItem.imageUrlPortrait)) return false;
        if (!Intrinsics.areEqual(this.imageUrlLand, continueWatchingItem.imageUrlLand)) return false;
        if (!Intrinsics.areEqual(this.mediaItemId, continueWatchingItem.mediaItemId)) return false;
        if (!Intrinsics.areEqual(this.listingId, continueWatchingItem.listingId)) return false;
        if (!Intrinsics.areEqual(this.recordingId, continueWatchingItem.recordingId)) return false;
        if (!Intrinsics.areEqual(this.showName, continueWatchingItem.showName)) return false;
        // Two items that differ only in their attached rental are equal exactly when
        // BroadcastItem.equals says those rentals are.
        if (!Intrinsics.areEqual(this.rentedItem, continueWatchingItem.rentedItem)) return false;
        if (this.isGoPlayable != continueWatchingItem.isGoPlayable) return false;
        return this.isReplayAvailable == continueWatchingItem.isReplayAvailable;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals, in the same order, as result = result * 31 + fieldHash,
        // with nulls adding 0 and booleans adding 1 or 0. id can be dereferenced directly because
        // the constructor guarantees it is non-null. Integer overflow simply wraps, which is
        // acceptable for a hash.
        int result = this.id.hashCode();
        // Worked case: with id hashing to 5 and provider to 7, the running value after provider is
        // 5 * 31 + 7 = 162; the trailing * 31 makes room for latestBroadcastStartTime.
        int textHash = ((((((((((((result * 31) + this.provider.hashCode()) * 31) + this.title.hashCode()) * 31) + this.poster.hashCode()) * 31) + this.secondaryTitle.hashCode()) * 31) + this.seriesNumber.hashCode()) * 31) + this.seriesEpisodeNumber.hashCode()) * 31;
        int broadcastStartHash = (this.latestBroadcastStartTime == null ? 0 : this.latestBroadcastStartTime.hashCode());
        int progress = this.progressPercent;
        int typeHash = ((((textHash + broadcastStartHash) * 31) + progress) * 31) + this.type;
        // Each intermediate stage either ends with * 31 or applies it at the start of the next, so
        // every field is added after exactly one multiplication, matching the single-expression
        // form.
        int iconHash = ((typeHash * 31) + this.replayIcon.hashCode()) * 31;
        int seriesFlag = this.isSeries ? 1 : 0;
        int seriesHash = (iconHash + seriesFlag) * 31;
        int adultFlag = this.isAdult ? 1 : 0;
        int adultHash = (seriesHash + adultFlag) * 31;
        int availableFlag = this.isAvailable ? 1 : 0;
        int availableHash = (adultHash + availableFlag) * 31;
        Long expiration = this.expirationDate;
        int timesHash = (((availableHash + (expiration == null ? 0 : expiration.hashCode())) * 31) + (this.startTime == null ? 0 : this.startTime.hashCode())) * 31;
        Long end = this.endTime;
        int groupHash = ((timesHash + (end == null ? 0 : end.hashCode())) * 31) + (this.mediaGroupId == null ? 0 : this.mediaGroupId.hashCode());
        String portrait = this.imageUrlPortrait;
        int portraitHash = (groupHash * 31) + (portrait == null ? 0 : portrait.hashCode());
        String land = this.imageUrlLand;
        int landHash = (portraitHash * 31) + (land == null ? 0 : land.hashCode());
        String mediaItem = this.mediaItemId;
        int mediaItemHash = (landHash * 31) + (mediaItem == null ? 0 : mediaItem.hashCode());
        String listing = this.listingId;
        int listingHash = (mediaItemHash * 31) + (listing == null ? 0 : listing.hashCode());
        String recording = this.recordingId;
        int recordingHash = (listingHash * 31) + (recording == null ? 0 : recording.hashCode());
        String show = this.showName;
        int showHash = ((recordingHash * 31) + (show == null ? 0 : show.hashCode())) * 31;
        BroadcastItem broadcastItem = this.rentedItem;
        int rentedHash = showHash + (broadcastItem == null ? 0 : broadcastItem.hashCode());
        int rentedResult = rentedHash * 31;
        int goPlayableFlag = this.isGoPlayable ? 1 : 0;
        int goPlayableHash = (rentedResult + goPlayableFlag) * 31;
        int replayFlag = this.isReplayAvailable ? 1 : 0;
        return goPlayableHash + replayFlag;
    }

    @Override
    public String toString() {
        // Produces ContinueWatchingItem(id=..., provider=..., ...) in constructor order; null
        // fields print as null and rentedItem uses its own toString.
        StringBuilder buffer = new StringBuilder();
        buffer.append("ContinueWatchingItem(id=");
        buffer.append(this.id);
        buffer.append(", provider=");
        buffer.append(this.provider);
        buffer.append(", title=");
        buffer.append(this.title);
        buffer.append(", poster=");
        buffer.append(this.poster);
        buffer.append(", secondaryTitle=");
        buffer.append(this.secondaryTitle);
        buffer.append(", seriesNumber=");
        buffer.append(this.seriesNumber);
        buffer.append(", seriesEpisodeNumber=");
        buffer.append(this.seriesEpisodeNumber);
        buffer.append(", latestBroadcastStartTime=");
        buffer.append(this.latestBroadcastStartTime);
        buffer.append(", progressPercent=");
        buffer.append(this.progressPercent);
        buffer.append(", type=");
        buffer.append(this.type);
        buffer.append(", replayIcon=");
        buffer.append(this.replayIcon);
        buffer.append(", isSeries=");
        buffer.append(this.isSeries);
        buffer.append(", isAdult=");
        buffer.append(this.isAdult);
        buffer.append(", isAvailable=");
        buffer.append(this.isAvailable);
        buffer.append(", expirationDate=");
        buffer.append(this.expirationDate);
        buffer.append(", startTime=");
        buffer.append(this.startTime);
        buffer.append(", endTime=");
        buffer.append(this.endTime);
        buffer.append(", mediaGroupId=");
        buffer.append(this.mediaGroupId);
        buffer.append(", imageUrlPortrait=");
        buffer.append(this.imageUrlPortrait);
        buffer.append(", imageUrlLand=");
        buffer.append(this.imageUrlLand);
        buffer.append(", mediaItemId=");
        buffer.append(this.mediaItemId);
        buffer.append(", listingId=");
        buffer.append(this.listingId);
        buffer.append(", recordingId=");
        buffer.append(this.recordingId);
        buffer.append(", showName=");
        buffer.append(this.showName);
        buffer.append(", rentedItem=");
        buffer.append(this.rentedItem);
        buffer.append(", isGoPlayable=");
        buffer.append(this.isGoPlayable);
        buffer.append(", isReplayAvailable=");
        buffer.append(this.isReplayAvailable);
        buffer.append(')');
        return buffer.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order is a contract with createFromParcel below: adding, removing or
        // reordering a field here without the identical change there shifts every later read.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.id);
        out.writeString(this.provider);
        out.writeString(this.title);
        out.writeString(this.poster);
        out.writeString(this.secondaryTitle);
        out.writeString(this.seriesNumber);
        out.writeString(this.seriesEpisodeNumber);
        // Optional Long: a null writes only the flag 0, while 42 writes the flag 1 followed by the
        // long 42.
        if (this.latestBroadcastStartTime == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(this.latestBroadcastStartTime.longValue());
        }
        out.writeInt(this.progressPercent);
        out.writeInt(this.type);
        // Stored by its constant name; the creator turns it back into a constant with
        // ReplayIcon.valueOf.
        out.writeString(this.replayIcon.name());
        // Booleans travel as ints 1 or 0, and the reader treats any non-zero value as true.
        out.writeInt(this.isSeries ? 1 : 0);
        out.writeInt(this.isAdult ? 1 : 0);
        out.writeInt(this.isAvailable ? 1 : 0);
        if (this.expirationDate == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(this.expirationDate.longValue());
        }
        if (this.startTime == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(this.startTime.longValue());
        }
        if (this.endTime == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(this.endTime.longValue());
        }
        // Optional strings go straight through writeString, which can carry null, so they need no
        // presence flag.
        out.writeString(this.mediaGroupId);
        out.writeString(this.imageUrlPortrait);
        out.writeString(this.imageUrlLand);
        out.writeString(this.mediaItemId);
        out.writeString(this.listingId);
        out.writeString(this.recordingId);
        out.writeString(this.showName);
        // Nested rental: after its presence flag comes whatever BroadcastItem.writeToParcel
        // writes, and BroadcastItem.CREATOR must consume exactly that before isGoPlayable is read.
        if (this.rentedItem == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.rentedItem.writeToParcel(out, flags);
        }
        out.writeInt(this.isGoPlayable ? 1 : 0);
        out.writeInt(this.isReplayAvailable ? 1 : 0);
    }

    /**
     * Rebuilds an item by reading values back in the order writeToParcel wrote them.
     */
    private static final class ContinueWatchingItemCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // Java evaluates constructor arguments left to right, which is what lines up these
            // chained reads. Each optional Long reads its flag first and reads the long only when
            // the flag is non-zero.
            return new ContinueWatchingItem(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt() == 0 ? null : Long.valueOf(in.readLong()),
                    in.readInt(),
                    in.readInt(),
                    ReplayIcon.valueOf(in.readString()),
                    in.readInt() != 0,
                    in.readInt() != 0,
                    in.readInt() != 0,
                    in.readInt() == 0 ? null : Long.valueOf(in.readLong()),
                    in.readInt() == 0 ? null : Long.valueOf(in.readLong()),
                    in.readInt() == 0 ? null : Long.valueOf(in.readLong()),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt() != 0 ? BroadcastItem.CREATOR.createFromParcel(in) : null,
                    in.readInt() != 0,
                    in.readInt() != 0);
        }

        @Override
        public Object[] newArray(int size) {
            // Sized array for the Parcelable framework; its elements start out null.
            return new ContinueWatchingItem[size];
        }
    }

    /**
     * Android locates this public static field by the name CREATOR when unparcelling, so it must
     * keep that name.
     */
    public static final Parcelable.Creator<ContinueWatchingItem> CREATOR = new ContinueWatchingItemCreator();
}
