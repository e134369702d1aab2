/*
 * Holds the category list parsed from JSON under "categories" and carries it through a Parcel.
 * writeToParcel writes the list size, then each element. CREATOR reads them back in that order,
 * one readParcelable per counted element, so the two must change together. The no-argument
 * constructor gives an empty list.
 */
package app.mediagroup;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.text.StringHelper;
import app.kotlin.internal.j;
import kotlin.collections.EmptyList;

/**
 * A model that we use to parse category list response data: in particular, the list of Categories.
 */
public final class CategoryListResponse implements Parcelable {

	@SerializedName("categories")
	private final List<ContentValues> categories;

	public static final Creator<CategoryListResponse> CREATOR = new Creator<CategoryListResponse>() {
		@Override
		public CategoryListResponse createFromParcel(Parcel parcel) {
			j.C(parcel, "parcel");
			// A stored size of zero yields an empty list. A negative size makes the ArrayList
			// constructor throw IllegalArgumentException.
			int categoriesSize = parcel.readInt();
			ArrayList categories = new ArrayList( categoriesSize);
			int i = 0;
			while (i != categoriesSize) {
				// Each element is loaded with this class's class loader.
				categories.add(parcel.readParcelable(CategoryListResponse.class.getClassLoader()));
				i++;
			}
			return new CategoryListResponse(categories);
		}

		@Override
		public CategoryListResponse[] newArray(int i) {
			return new CategoryListResponse[i];
		}
	};

	public CategoryListResponse() {
		this(EmptyList.INSTANCE);
	}

	public CategoryListResponse(List<ContentValues> categories) {
		j.C(categories, "categories");
		this.categories = categories;
	}

	public final List<ContentValues> getCategories() {
		return categories;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int i) {
		j.C(out, "out");
		// writes the list size first, then each element
		Iterator iterator = StringHelper.writeSizeAndIterate(categories, out);
		while (iterator.hasNext()) {
			out.writeParcelable((Parcelable) iterator.next(), i);
		}
	}
}
