/*
 * Wraps the genre list of a replay response, which Gson maps from the "genres" key, and carries it
 * across Android parcels. writeToParcel puts down the genre count followed by each genre. CREATOR
 * reads them back in that order into a new list and then calls the list constructor.
 */
package app.replay2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.kotlin.internal.j;

import app.util.text.StringHelper;

import app.model.Genre2;
import kotlin.collections.EmptyList;

public final class ReplayGenresResponse implements Parcelable {
   public static final Creator<ReplayGenresResponse> CREATOR = (Creator)(new Creator() {
      @Override
      public ReplayGenresResponse createFromParcel(Parcel parcel) {
         j.C(parcel, "parcel");
         int size = parcel.readInt();
         // Preallocated to the count just read; when it is zero the loop never runs and the
         // response ends up with an empty genre list.
         ArrayList<Genre2> list = new ArrayList<>(size);

         // readIntoList reads one element into the list and returns the advanced index
         for(int index = 0; index != size; index = StringHelper.readIntoList(Genre2.CREATOR, parcel, list, index, 1)) {
         }

         return new ReplayGenresResponse(list);
      }

      @Override
      public ReplayGenresResponse[] newArray(int size) {
         return new ReplayGenresResponse[size];
      }
   });
   @SerializedName("genres")
   private final List<Genre2> genres;

   /**
    * Gson uses this constructor, so a response lacking "genres" keeps EmptyList.INSTANCE instead of null.
    */
   public ReplayGenresResponse() {
      EmptyList emptyList = EmptyList.INSTANCE;
      j.C(emptyList, "genres");
      this.genres = emptyList;
   }

   public ReplayGenresResponse(List<Genre2> genres) {
      j.C(genres, "genres");
      // Stores the caller's list itself, so no copy separates this response from it.
      this.genres = genres;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ReplayGenresResponse)) {
         return false;
      } else {
         ReplayGenresResponse that = (ReplayGenresResponse)other;
         return j.V(this.genres, that.genres);
      }
   }

   public final List<Genre2> getGenres() {
      return this.genres;
   }

   @Override
   public int hashCode() {
      // Matches equals by hashing only the genre list.
      return this.genres.hashCode();
   }

   @Override
   public String toString() {
      return StringHelper.appendListChar(StringHelper.newBuilder("DrateRenGenresResponse(genres="), this.genres, ')');
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      j.C(out, "out");
      Iterator iterator = StringHelper.writeSizeAndIterate(this.genres, out);

      // Writing in iteration order lets createFromParcel rebuild the list with each genre in its
      // original position.
      while(iterator.hasNext()) {
         ((Genre2)iterator.next()).writeToParcel(out, flags);
      }

   }
}
