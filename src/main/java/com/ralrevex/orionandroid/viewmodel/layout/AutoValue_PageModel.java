/*
 * Parcelable page: a title, a list of layout models, a page type and an optional page id, written
 * and read in that order.
 */
package com.ralrevex.orionandroid.viewmodel.layout;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;

final class AutoValue_PageModel extends $AutoValue_PageModel {

    public static final Parcelable.Creator<AutoValue_PageModel> CREATOR = new Parcelable.Creator<AutoValue_PageModel>() {
        @Override
        public AutoValue_PageModel[] newArray(int size) {
            return new AutoValue_PageModel[size];
        }

        @Override
        public AutoValue_PageModel createFromParcel(Parcel in) {
            return new AutoValue_PageModel(
                    in.readString(),
                    in.readArrayList(PageModel.class.getClassLoader()),
                    in.readString(),
                    in.readInt() == 0 ? in.readString() : null);
        }
    };

    AutoValue_PageModel(String title, @Nullable List<ILayoutModel> layoutModels, String pageType, @Nullable String pageId) {
        super(title, layoutModels, pageType, pageId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getTitle());
        // writeList writes each element by its runtime type. CREATOR reads the elements into an
        // ArrayList with PageModel's class loader, so every element must be a type a Parcel can
        // write.
        dest.writeList(getLayoutModels());
        dest.writeString(getPageType());
        // The value from getName fills the pageId argument when reading. A 1 marks null, and a 0
        // comes before the string.
        if (getName() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getName());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
