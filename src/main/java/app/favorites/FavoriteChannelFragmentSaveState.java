/*
 * Carries a profile id and a flag saying whether personalization is pending, so both can travel in
 * a Bundle as a Parcelable. writeToParcel puts the string first and then the flag as an int, and
 * the nested creator reads them back in that same order. equals and hashCode compare both fields,
 * and a null id is allowed.
 */
package app.favorites;

import android.os.Parcel;
import android.os.Parcelable;

public final class FavoriteChannelFragmentSaveState implements Parcelable {
    /**
     * Android looks this static field up by the name CREATOR when unparceling, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<FavoriteChannelFragmentSaveState> CREATOR = new SaveStateCreator();
    public final String profileId;
    public final boolean isPersonalizationNeeded;

    public FavoriteChannelFragmentSaveState(String profileId, boolean isPersonalizationNeeded)  {
        super();
        this.profileId = profileId;
        this.isPersonalizationNeeded = isPersonalizationNeeded;
    }

    public static final class SaveStateCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            rf0.Intrinsics.C(parcel, "parcel");
            // Reads must mirror writeToParcel exactly, string first and then the int; any nonzero
            // int becomes true.
            return new FavoriteChannelFragmentSaveState(parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public Object[] newArray(int size) {
            return new FavoriteChannelFragmentSaveState[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FavoriteChannelFragmentSaveState)) {
            return false;
        }
        FavoriteChannelFragmentSaveState other = (FavoriteChannelFragmentSaveState) obj;
        return rf0.Intrinsics.areEqual(profileId, other.profileId) && isPersonalizationNeeded == other.isPersonalizationNeeded;
    }

    @Override
    public int hashCode() {
        int flagHash;
        String id = profileId;
        // Combines as idHash * 31 + flag. For example, an id hashing to 7 with the flag set gives
        // 7 * 31 + 1 = 218, and a null id counts as 0.
        int idHash = (id != null ? id.hashCode() : 0) * 31;
        int flag = isPersonalizationNeeded ? 1 : 0;
        if (flag != 0) {
            flagHash = 1;
        } else {
            flagHash = flag;
        }
        return idHash + flagHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FavoriteChannelFragmentSaveState(profileId=");
        sb.append(profileId);
        sb.append(", isPersonalizationNeeded=");
        boolean personalizationNeeded = isPersonalizationNeeded;
        sb.append(personalizationNeeded);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        rf0.Intrinsics.C(out, "out");
        out.writeString(profileId);
        out.writeInt(isPersonalizationNeeded ? 1 : 0);
    }
}
