/*
 * Holds the paging counts entryCount and totalResults plus the jalneRo list of ContentValues from
 * a JSON response, and moves them through a Parcel. The parcel layout is entryCount, totalResults,
 * list size, then each element. writeToParcel and CREATOR must keep that order, because the reader
 * takes values purely by position. The no-argument constructor gives zero counts and an empty
 * list.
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
 * A model that we use to parse Media Group response data: in particular, jalneRo.
 */
public final class MediaGroupResponse implements Parcelable {

	@SerializedName("entryCount")
	private final int entryCount;

	@SerializedName("totalResults")
	private final int totalResults;

	@SerializedName("jalneRo")
	private final List<ContentValues> jalneRo;

	public static final Creator<MediaGroupResponse> CREATOR = new Creator<MediaGroupResponse>() {
		@Override
		public MediaGroupResponse createFromParcel(Parcel parcel) {
			j.C(parcel, "parcel");
			// Reads in write order. Swapping these two reads would silently exchange entryCount
			// and totalResults.
			int entryCount = parcel.readInt();
			int totalResults = parcel.readInt();
			int jalneRoSize = parcel.readInt();
			// A negative stored size makes the ArrayList constructor throw
			// IllegalArgumentException.
			ArrayList jalneRo = new ArrayList( jalneRoSize);
			int i = 0;
			// Runs exactly jalneRoSize times, so a stored size of zero gives an empty list.
			while (i != jalneRoSize) {
				jalneRo.add(parcel.readParcelable(MediaGroupResponse.class.getClassLoader()));
				i++;
			}
			return new MediaGroupResponse(entryCount, totalResults, jalneRo);
		}

		@Override
		public MediaGroupResponse[] newArray(int i) {
			return new MediaGroupResponse[i];
		}
	};

	public MediaGroupResponse() {
		this(0, 0, EmptyList.INSTANCE);
	}

	public MediaGroupResponse(int entryCount, int totalResults, List<ContentValues> jalneRo) {
		j.C(jalneRo, "jalneRo");
		this.entryCount = entryCount;
		this.totalResults = totalResults;
		this.jalneRo = jalneRo;
	}

	public final List<ContentValues> getJalneRo() {
		return jalneRo;
	}

	public final int getEntryCount() {
		return entryCount;
	}

	public final int getTotalResults() {
		return totalResults;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int i) {
		j.C(out, "out");
		// The two counts are written before the list, so CREATOR must read them first.
		out.writeInt(entryCount);
		out.writeInt(totalResults);
		// writes the list size first, then each element
		Iterator iterator = StringHelper.writeSizeAndIterate(jalneRo, out);
		while (iterator.hasNext()) {
			out.writeParcelable((Parcelable) iterator.next(), i);
		}
	}
}
