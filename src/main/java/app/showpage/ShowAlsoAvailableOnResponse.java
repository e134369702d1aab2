/*
 * Parcelable Gson model holding a selected source and a list of sources for one show.
 * writeToParcel and CREATOR share one layout: a presence flag and the selected source, then a
 * presence flag, the list size and each source in order. Any change to one side must be mirrored
 * in the other, or later fields are read from the wrong offset. equals and hashCode cover both
 * fields.
 */
package app.showpage;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ShowAlsoAvailableOnResponse implements Parcelable {


    @SerializedName("selectedSource")
    private final ShowAlsoAvailableOnSource selectedSource;
    @SerializedName("sources")
    private final List<ShowAlsoAvailableOnSource> sources;
    public static final Creator<ShowAlsoAvailableOnResponse> CREATOR = new Creator<ShowAlsoAvailableOnResponse>() {
        @Override
        public ShowAlsoAvailableOnResponse createFromParcel(Parcel in) {
            // A leading 0 means no selected source was written, so nothing more is read for it.
            ShowAlsoAvailableOnSource selected = in.readInt() != 0?ShowAlsoAvailableOnSource.CREATOR.createFromParcel(in):null;
            List<ShowAlsoAvailableOnSource> sourceList;
            if(in.readInt() != 0) {
                int count = in.readInt();
                // The size read here drives the loop: a size of 2 reads two sources back to back
                // from the same parcel.
                sourceList = new ArrayList<>(count);

                for(int index = 0; index != count; ++index) {
                    sourceList.add(ShowAlsoAvailableOnSource.CREATOR.createFromParcel(in));
                }
            } else {
                // A 0 flag restores null, which stays distinct from an empty list; an empty list
                // is written as flag 1 and size 0.
                sourceList = null;
            }

            return new ShowAlsoAvailableOnResponse(selected, sourceList);
        }

        @Override
        public ShowAlsoAvailableOnResponse[] newArray(int size) {
            return new ShowAlsoAvailableOnResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ShowAlsoAvailableOnResponse(ShowAlsoAvailableOnSource selectedSource, List<ShowAlsoAvailableOnSource> sources) {
        this.selectedSource = selectedSource;
        this.sources = sources;
    }

    /**
     * Returns the stored list itself, which is null when the JSON had no sources or the parcel
     * flag was 0.
     */
    public final List<ShowAlsoAvailableOnSource> getSources() {
        return this.sources;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ShowAlsoAvailableOnSource selected = this.selectedSource;
        // The flag is written before the source so the reader knows whether to call
        // ShowAlsoAvailableOnSource.CREATOR.
        if(selected != null) {
            parcel.writeInt(1);
            selected.writeToParcel(parcel, flags);
        } else {
            parcel.writeInt(0);
        }

        List<ShowAlsoAvailableOnSource> sourceList = this.sources;
        if(sourceList != null) {
            parcel.writeInt(1);
            // The size precedes the items so createFromParcel knows how many to read. A list of 3
            // writes 1, 3, then three sources.
            parcel.writeInt(sourceList.size());
            Iterator<ShowAlsoAvailableOnSource> iterator = sourceList.iterator();

            while(iterator.hasNext()) {
                ShowAlsoAvailableOnSource item = iterator.next();
                item.writeToParcel(parcel, flags);
            }
        } else {
            parcel.writeInt(0);
        }

    }

    @Override
    public String toString() {
        return "ShowAlsoAvailableOnResponse(selectedSource=" + this.selectedSource + ", sources=" + this.sources + ")";
    }

    @Override
    public int hashCode() {
        ShowAlsoAvailableOnSource selected = this.selectedSource;
        // Hashes as selectedHash * 31 + listHash, using 0 for each null. For example, both fields
        // null hash to 0.
        int result = (selected != null?selected.hashCode():0) * 31;
        List<ShowAlsoAvailableOnSource> sourceList = this.sources;
        int sourcesHash;
        if(sourceList != null) {
            sourcesHash = sourceList.hashCode();
        } else {
            sourcesHash = 0;
        }

        return result + sourcesHash;
    }

    @Override
    public boolean equals(Object other) {
        boolean result;
        // The same instance returns true at once. Otherwise the labeled block breaks to true only
        // when other is this type and both fields match through Intrinsics.areEqual, and falls
        // through to false in every other case.
        if(this != other) {
            compare: {
                if(other instanceof ShowAlsoAvailableOnResponse) {
                    ShowAlsoAvailableOnResponse response = (ShowAlsoAvailableOnResponse)other;
                    if(rf0.Intrinsics.areEqual(this.selectedSource, response.selectedSource) && rf0.Intrinsics.areEqual(this.sources, response.sources)) {
                        break compare;
                    }
                }

                result = false;
                return result;
            }
        }

        result = true;
        return result;
    }
}
