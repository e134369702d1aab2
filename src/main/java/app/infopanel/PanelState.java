/*
 * A Parcelable snapshot of whether the info panel was shown and which listing it held. The flag is
 * written as an int (1 or 0) before the id. createFromParcel reads them back in the same order, so
 * writing and reading must stay in step.
 */
package app.infopanel;

import android.os.Parcel;
import android.os.Parcelable;

public final class PanelState implements Parcelable {
    public final String listingId;
    public final boolean enabled;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.enabled ? 1 : 0);
        out.writeString(this.listingId);
    }

    public PanelState(final boolean enabled, final String listingId) {
        super();
        this.enabled = enabled;
        this.listingId = listingId;
    }

    public static final Creator<PanelState> CREATOR = new Creator<PanelState>() {

        @Override
        public PanelState createFromParcel(Parcel parcel) {
            // Any nonzero int reads back as true, and a null id comes back as null.
            return new PanelState(parcel.readInt() != 0, parcel.readString());
        }

        @Override
        public PanelState[] newArray(int i) {
            return new PanelState[i];
        }
    };
}
