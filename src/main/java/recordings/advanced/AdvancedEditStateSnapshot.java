/*
 * Immutable, parcelable record of the advanced recording settings being edited: box id, pre and
 * post padding, auto-delete protection, retention period, expansion type and episodes-to-keep,
 * each of which may be null. The seven fields take part in copy, equals, hashCode and toString,
 * and the parcel reader and writer must keep the same field order. copyWithDefaults uses a bit
 * mask to decide, field by field, whether to keep the snapshot's value or take the one passed in.
 */
package recordings.advanced;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AdvancedEditStateSnapshot implements Parcelable
{
    /**
     * Reads fields in exactly the order writeToParcel writes them. Each nullable field is a
     * presence int (0 means null) followed by its value only when present, so a change to one side
     * must be mirrored on the other or later fields shift.
     */
    public static final Parcelable.Creator<AdvancedEditStateSnapshot> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Integer postPadding;
            String boxId = parcel.readString();
            // Example: the bytes 1, 15 give prePadding 15, while a single 0 gives null and no
            // value int is read.
            Integer prePadding = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            if (parcel.readInt() == 0) {
                postPadding = null;
            } else {
                postPadding = Integer.valueOf(parcel.readInt());
            }
            // The boolean is stored as an int, where any non-zero value reads as true.
            Boolean autoDel = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
            Integer retentionPeriod = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer expansionType = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            Integer episodesToKeepValue = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());

            return new AdvancedEditStateSnapshot(boxId, prePadding, postPadding, autoDel, retentionPeriod, expansionType, episodesToKeepValue);
        }

        @Override
        public final Object[] newArray(int size) {
            // Required by Parcelable.Creator for building typed arrays of this class.
            return new AdvancedEditStateSnapshot[size];
        }
    };
    public final Integer expansionType;
    public final Integer episodesToKeepValue;
    public final Boolean isAutoDeleteProtected;
    public final Integer postPadding;
    public final Integer prePadding;
    public final Integer retentionPeriod;
    public final String boxId;

    
    public AdvancedEditStateSnapshot(String boxId, Integer prePadding, Integer postPadding, Boolean isAutoDeleteProtected, Integer retentionPeriod, Integer expansionType, Integer episodesToKeepValue) {

        this.boxId = boxId;
        this.prePadding = prePadding;
        this.postPadding = postPadding;
        this.isAutoDeleteProtected = isAutoDeleteProtected;
        this.retentionPeriod = retentionPeriod;
        this.expansionType = expansionType;
        this.episodesToKeepValue = episodesToKeepValue;
    }

    
    public AdvancedEditStateSnapshot(String boxId, Integer prePadding, Integer postPadding, Boolean isAutoDeleteProtected, Integer retentionPeriod, Integer expansionType, Integer episodesToKeepValue, int defaultValue) {
        this(null, null, null, null, null, null, null);
    }

    
    /**
     * Produces a snapshot whose seven fields are all null.
     */
    public AdvancedEditStateSnapshot() {
        this(null, null, null, null, null, null, null,
                127);
    }

    
    /**
     * Each set bit keeps the snapshot's current value and ignores the matching argument; bits 1,
     * 2, 4, 8, 16, 32 and 64 map to the fields in constructor order. Example: mask 6 keeps the
     * snapshot's pre and post padding and takes the other five fields from the arguments.
     */
    public static AdvancedEditStateSnapshot copyWithDefaults(AdvancedEditStateSnapshot snapshot, String boxId, Integer prePadding, Integer postPadding, Boolean isAutoDeleteProtected, Integer retentionPeriod, Integer expansionType, Integer episodesToKeepValue, int mask) {
        boxId = (mask & 1) != 0 ? snapshot.boxId : boxId;
        prePadding = (mask & 2) != 0 ? snapshot.prePadding : prePadding;
        postPadding = (mask & 4) != 0 ? snapshot.postPadding : postPadding;
        isAutoDeleteProtected = (mask & 8) != 0 ? snapshot.isAutoDeleteProtected : isAutoDeleteProtected;
        retentionPeriod = (mask & 16) != 0 ? snapshot.retentionPeriod : retentionPeriod;
        expansionType = (mask & 32) != 0 ? snapshot.expansionType : expansionType;
        episodesToKeepValue = (mask & 64) != 0 ? snapshot.episodesToKeepValue : episodesToKeepValue;
        return snapshot.copy(boxId, prePadding, postPadding, isAutoDeleteProtected, retentionPeriod, expansionType, episodesToKeepValue);
    }

    
    /**
     * Always returns a new instance; the receiver is never changed.
     */
    public final AdvancedEditStateSnapshot copy(String boxId, Integer prePadding, Integer postPadding, Boolean isAutoDeleteProtected, Integer retentionPeriod, Integer expansionType, Integer episodesToKeepValue) {
        return new AdvancedEditStateSnapshot(boxId, prePadding, postPadding, isAutoDeleteProtected, retentionPeriod, expansionType, episodesToKeepValue);
    }

    
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdvancedEditStateSnapshot)) {
            return false;
        }
        AdvancedEditStateSnapshot snapshot = (AdvancedEditStateSnapshot) other;
        if (!Intrinsics.areEqual(this.boxId, snapshot.boxId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.prePadding, snapshot.prePadding)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.postPadding, snapshot.postPadding)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isAutoDeleteProtected, snapshot.isAutoDeleteProtected)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.retentionPeriod, snapshot.retentionPeriod)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expansionType, snapshot.expansionType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.episodesToKeepValue, snapshot.episodesToKeepValue)) {
            return false;
        }
        return true;
    }

    
    @Override
    public int hashCode() {
        int hash = (this.boxId == null ? 0 : this.boxId.hashCode()) * 31;
        hash = (hash + (this.prePadding == null ? 0 : this.prePadding.hashCode())) * 31;
        hash = (hash + (this.postPadding == null ? 0 : this.postPadding.hashCode())) * 31;
        hash = (hash + (this.isAutoDeleteProtected == null ? 0 : this.isAutoDeleteProtected.hashCode())) * 31;
        hash = (hash + (this.retentionPeriod == null ? 0 : this.retentionPeriod.hashCode())) * 31;
        hash = (hash + (this.expansionType == null ? 0 : this.expansionType.hashCode())) * 31;
        return hash + (this.episodesToKeepValue == null ? 0 : this.episodesToKeepValue.hashCode());
    }

    
    @Override
    public String toString() {
        return "AdvancedEditStateSnapshot(boxId=" + this.boxId + ", prepadding=" + this.prePadding + ", postpadding=" + this.postPadding + ", isAutoDeleteProtected=" + this.isAutoDeleteProtected + ", retentionPeriod=" + this.retentionPeriod + ", expansionType=" + this.expansionType + ", episodesToKeepValue=" + this.episodesToKeepValue + ')';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.boxId);
        if (this.prePadding == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.prePadding.intValue());
        }
        if (this.postPadding == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.postPadding.intValue());
        }
        if (this.isAutoDeleteProtected == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The boolean is written as 1 or 0 after its presence flag.
            out.writeInt(this.isAutoDeleteProtected.booleanValue() ? 1 : 0);
        }
        if (this.retentionPeriod == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.retentionPeriod.intValue());
        }
        if (this.expansionType == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.expansionType.intValue());
        }
        if (this.episodesToKeepValue == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.episodesToKeepValue.intValue());
        }
    }
}
