/*
 * Immutable Parcelable record for one featured item: synopsis, background and treatment text plus
 * an optional program, with JSON keys given by the @SerializedName annotations. writeToParcel and
 * the CREATOR form a matched pair. Strings go out and come back in the order synopsis, background,
 * treatment, followed by an int flag and, only when the flag is 1, the program's own parcel form.
 * equals and hashCode both cover all four fields.
 */
package replay.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.util.text.StringHelper;
import app.kotlin.internal.Intrinsics;
import app.drateren.model.DrateRenProgramNetworkEntity;

public final class DrateRenAspotEntity implements Parcelable {
    /**
     * Set once in the static block to an instance of the local creator class; Android finds the
     * creator of a Parcelable through this field name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<DrateRenAspotEntity> CREATOR;
    @SerializedName("program")
    private final DrateRenProgramNetworkEntity program;
    @SerializedName("background")
    private final String background;
    @SerializedName("synopsis")
    private final String synopsis;
    @SerializedName("treatment")
    private final String treatment;

    public final DrateRenProgramNetworkEntity getProgram() {
        return this.program;
    }

    public final String getBackground() {
        return this.background;
    }

    public final String getTreatment() {
        return this.treatment;
    }

    /**
     * Parameter order differs from field order, and the CREATOR passes the three strings in the
     * order it reads them, with the program last, so reordering parameters would mix up fields
     * after a parcel round trip.
     */
    public DrateRenAspotEntity(String synopsis, String background, String treatment, DrateRenProgramNetworkEntity drateRenProgramNetworkEntity) {
        // Only the three strings are checked by name; the program is left out because null there
        // means the item has no program.
        StringHelper.requireNonNullPairs(synopsis, "synopsis", background, "background", treatment, "treatment");
        this.synopsis = synopsis;
        this.background = background;
        this.treatment = treatment;
        this.program = drateRenProgramNetworkEntity;
    }

    public final String getSynopsis() {
        return this.synopsis;
    }

    /**
     * Default instance: three empty strings and no program.
     */
    public DrateRenAspotEntity() {
        this("", "", "", null);
    }

    @Override
    // android.os.Parcelable
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.synopsis);
        out.writeString(this.background);
        out.writeString(this.treatment);
        DrateRenProgramNetworkEntity program = this.program;
        // The int flag tells the reader whether program data follows; for a null program only the
        // 4-byte flag 0 is written.
        if (program == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            program.writeToParcel(out, flags);
        }
    }

    @Override
    // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DrateRenAspotEntity)) {
            return false;
        }
        DrateRenAspotEntity it = (DrateRenAspotEntity) other;
        // Each `^ true` negates areEqual, so the chain returns false at the first differing field,
        // checked in the order synopsis, background, treatment, program, and true only when all
        // four match.
        return (Intrinsics.areEqual(this.synopsis, it.synopsis) ^ true) ? false : (Intrinsics.areEqual(this.background, it.background) ^ true) ? false : (Intrinsics.areEqual(this.treatment, it.treatment) ^ true) ? false : (Intrinsics.areEqual(this.program, it.program) ^ true) ? false : true;
    }

    @Override
    // java.lang.Object
    public int hashCode() {
        // hashCode is called on synopsis directly, so this relies on synopsis being non-null, as
        // the no-arg constructor's empty-string default keeps it.
        int result = this.synopsis.hashCode() * 31;
        int withBackground = StringHelper.hashScaled(this.background, result, 31);
        int withTreatment = StringHelper.hashScaled(this.treatment, withBackground, 31);
        DrateRenProgramNetworkEntity drateRenProgramNetworkEntity = this.program;
        // A missing program adds 0 to the combined hash.
        return withTreatment + (drateRenProgramNetworkEntity == null ? 0 : drateRenProgramNetworkEntity.hashCode());
    }

    @Override
    // java.lang.Object
    public String toString() {
        // The labels in the output are literal strings fixed here, not taken from the class or
        // field names.
        StringBuilder sb = StringHelper.newBuilder("DrateRenAspotNetworkEntitiy(synopsis=");
        sb.append(this.synopsis);
        sb.append(", background=");
        sb.append(this.background);
        sb.append(", treatment=");
        sb.append(this.treatment);
        sb.append(", replayProgram=");
        sb.append(this.program);
        sb.append(')');
        return sb.toString();
    }

    static {
        final class DrateRenAspotCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the three readString calls consume
                // synopsis, background and treatment in the order writeToParcel wrote them; the
                // flag is read next, and 0 skips reading any program.
                return new DrateRenAspotEntity(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : DrateRenProgramNetworkEntity.CREATOR.createFromParcel(parcel));
            }

            @Override
            public Object[] newArray(int size) {
                // Typed as DrateRenAspotEntity so arrays built for parceling have the right
                // runtime element type.
                return new DrateRenAspotEntity[size];
            }
        }
        CREATOR = new DrateRenAspotCreator();
    }
}
