/*
 * Parcelable pair of a SortType and a display name, both non-null. writeToParcel writes the enum
 * constant's name and then the name string, and CREATOR reads them back in that same order, so
 * both sides must change together. Equality and hashing use both fields, and reading an unknown or
 * missing type name throws instead of producing a model.
 */
package app.sort3;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SortModel implements Parcelable {

	public final SortType type;
	public final String name;

	public SortModel(SortType type, String name) {
		super();

		Intrinsics.checkNotNullParameter(type, "type");
		Intrinsics.checkNotNullParameter(name, "name");

		this.type = type;
		this.name = name;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Intrinsics.checkNotNullParameter(dest, "out");

		// The enum constant's name is written rather than its ordinal, so reordering SortType
		// constants keeps parcels readable. Renaming a constant does not.
		dest.writeString(type.name());

		dest.writeString(name);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof SortModel)) {
			return false;
		}

		final SortModel that = (SortModel) other;
		if (type != that.type) {
			return false;
		}
		if (!Intrinsics.areEqual(name, that.name)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int typeH = type.hashCode();
		int nameH = name.hashCode();
		// Type hash times 31 plus name hash. This matches equals, which compares exactly these two
		// fields.
		return typeH * 31 + nameH;
	}

	@Override
	public String toString() {
		return "DrateRenSortModel(type="
				+ type
				+ ", name="
				+ name
				+ ')';
	}

	public static final Parcelable.Creator<SortModel> CREATOR = new Parcelable.Creator<SortModel>() {
		@Override
		public SortModel createFromParcel(Parcel in) {
			Intrinsics.checkNotNullParameter(in, "parcel");
			// valueOf throws IllegalArgumentException for a name with no matching constant. A null
			// name also fails, and the following null check rejects a null display name.
			SortType type = SortType.valueOf(in.readString());
			String name = in.readString();

			return new SortModel(type, name);
		}

		@Override
		public SortModel[] newArray(int size) {
			return new SortModel[size];
		}
	};
}
