/*
 * Parcelable record pairing a name, which may be null, with a list of programs that must be
 * non-null. writeToParcel writes the name, then hands the list to writeSizeAndIterate and writes
 * each program it yields in its own parcel form. The CREATOR expects the name, an int count and
 * then that many programs, and collects them into a presized list before building the entity.
 * equals and hashCode cover both fields.
 */
package replay.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.text.StringHelper;
import kotlin.collections.CollectionsKt;
import app.kotlin.internal.Intrinsics;
import app.drateren.model.DrateRenProgramNetworkEntity;

public final class DrateRenPromotionEntity implements Parcelable {
    public static final Parcelable.Creator<DrateRenPromotionEntity> CREATOR;
    @SerializedName("name")
    private final String name;
    @SerializedName("replayPrograms")
    private final List<DrateRenProgramNetworkEntity> replayPrograms;

    public final List<DrateRenProgramNetworkEntity> getReplayPrograms() {
        return this.replayPrograms;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * name is left unchecked; hashCode and toString both handle a null name.
     */
    public DrateRenPromotionEntity(String name, List<DrateRenProgramNetworkEntity> replayPrograms) {
        Intrinsics.checkNotNullParameter(replayPrograms, "replayPrograms");
        this.name = name;
        this.replayPrograms = replayPrograms;
    }

    public DrateRenPromotionEntity() {
        this("", CollectionsKt.emptyList());
    }

    @Override
    // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.name);
        // Each program writes itself with the same flags, in list order, which is the order the
        // CREATOR rebuilds the list in.
        Iterator iterator = StringHelper.writeSizeAndIterate(this.replayPrograms, out);
        while (iterator.hasNext()) {
            ((DrateRenProgramNetworkEntity) iterator.next()).writeToParcel(out, flags);
        }
    }

    @Override
    // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DrateRenPromotionEntity)) {
            return false;
        }
        DrateRenPromotionEntity it = (DrateRenPromotionEntity) other;
        // Returns false at the first differing field, name first, then the program lists.
        return (Intrinsics.areEqual(this.name, it.name) ^ true) ? false : (Intrinsics.areEqual(this.replayPrograms, it.replayPrograms) ^ true) ? false : true;
    }

    @Override
    // java.lang.Object
    public int hashCode() {
        String str = this.name;
        // A null name hashes as 0, so the result is just the list's hash; for example, a null name
        // with list hash h gives 0 * 31 + h = h.
        int hashCode = str == null ? 0 : str.hashCode();
        return (hashCode * 31) + this.replayPrograms.hashCode();
    }

    @Override
    // java.lang.Object
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("DrateRenPromotionNetworkEntitiy(name=");
        // The cast selects append(Object), which writes the text null for a null name.
        sb.append((Object) this.name);
        sb.append(", replayPrograms=");
        return StringHelper.appendListChar(sb, this.replayPrograms, ')');
    }

    static {
        final class DrateRenPromotionCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String name = parcel.readString();
                int size = parcel.readInt();
                // Presized to the count read from the parcel, so adding that many programs does
                // not grow the list.
                ArrayList<DrateRenProgramNetworkEntity> programs = new ArrayList<>(size);
                int index = 0;
                // The loop stops only when the returned index equals size, so a count of 0 reads
                // no programs and yields an empty list.
                while (index != size) {
                    index = StringHelper.readIntoList(DrateRenProgramNetworkEntity.CREATOR, parcel, programs, index, 1);
                }
                return new DrateRenPromotionEntity(name, programs);
            }

            @Override
            public Object[] newArray(int size) {
                return new DrateRenPromotionEntity[size];
            }
        }
        CREATOR = new DrateRenPromotionCreator();
    }
}
