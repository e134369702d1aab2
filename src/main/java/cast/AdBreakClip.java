/*
 * Describes one ad break for casting: position and duration, an id, watched, embedded and expanded
 * flags, and the ids of its break clips. writeToParcel stores these as tagged fields 2 to 8 inside
 * one object header, and each fixed-size value is preceded by a header that gives its field number
 * and size. toJson gives a JSON form in which both times are converted through
 * CastHelpers.millisToSeconds. equals compares every field, but hashCode uses only the id, which
 * still keeps equal clips hashing alike.
 */
package cast;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cast.CastHelpers;
import app.cast.session.PlatformVersion;
import parcel.base.ParcelableBase;

public class AdBreakClip extends ParcelableBase {
   @RecentlyNonNull
   public static final Parcelable.Creator<AdBreakClip> CREATOR = new AdBreakClipCreator();
   public final long position;
   public final String id;
   public final long duration;
   public final boolean isWatched;
   public final String[] breakClipIds;
   public final boolean isEmbedded;
   public final boolean expanded;

   public AdBreakClip(long position, @RecentlyNonNull String id, long duration, boolean isWatched, @RecentlyNonNull String[] breakClipIds, boolean isEmbedded, boolean expanded) {
      this.position = position;
      this.id = id;
      this.duration = duration;
      this.isWatched = isWatched;
      this.breakClipIds = breakClipIds;
      this.isEmbedded = isEmbedded;
      this.expanded = expanded;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof AdBreakClip)) {
         return false;
      } else {
         AdBreakClip other = (AdBreakClip)o;
         // The id array is compared with Arrays.equals, so two clips match when they hold the same
         // ids in the same order, not only when they share one array instance.
         return CastHelpers.equal(this.id, other.id) && this.position == other.position && this.duration == other.duration && this.isWatched == other.isWatched && Arrays.equals(this.breakClipIds, other.breakClipIds) && this.isEmbedded == other.isEmbedded && this.expanded == other.expanded;
      }
   }

   @Override
   public int hashCode() {
      // Hashing only the id fits equals, because equal clips must have equal ids; clips that
      // differ only in other fields just collide.
      return this.id.hashCode();
   }

   @Override
   public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      // The start position returned here must be passed to endObjectHeader at the end, which closes the
      // whole object.
      int start = PlatformVersion.beginObjectHeader(parcel, 20293);
      long position = this.position;
      // Each header names the field number and matches the byte size of the value written right
      // after it: 8 before writeLong and 4 before the writeInt of a boolean.
      PlatformVersion.writeHeader(parcel, 2, 8);
      parcel.writeLong(position);
      PlatformVersion.writeString(parcel, 3, this.id, false);
      long duration = this.duration;
      PlatformVersion.writeHeader(parcel, 4, 8);
      parcel.writeLong(duration);
      // Booleans are stored as ints 1 or 0 under a 4-byte header.
      int isWatched = this.isWatched ? 1 : 0;
      PlatformVersion.writeHeader(parcel, 5, 4);
      parcel.writeInt(isWatched);
      String[] breakClipIds = this.breakClipIds;
      // A null array writes no field 6 at all, instead of an empty array. Its length is not fixed,
      // so it is wrapped in its own beginObjectHeader and endObjectHeader pair rather than a sized
      // header.
      if (breakClipIds != null) {
         int idsStart = PlatformVersion.beginObjectHeader(parcel, 6);
         parcel.writeStringArray(breakClipIds);
         PlatformVersion.endObjectHeader(parcel, idsStart);
      }

      int isEmbedded = this.isEmbedded ? 1 : 0;
      PlatformVersion.writeHeader(parcel, 7, 4);
      parcel.writeInt(isEmbedded);
      int expanded = this.expanded ? 1 : 0;
      PlatformVersion.writeHeader(parcel, 8, 4);
      parcel.writeInt(expanded);
      PlatformVersion.endObjectHeader(parcel, start);
   }

   /**
    * Both times are passed through CastHelpers.millisToSeconds, so the JSON carries seconds while
    * the fields hold the raw values.
    */
   @RecentlyNonNull
   public final JSONObject toJson() {
      JSONObject json = new JSONObject();

      // A JSONException from any put ends the filling early, and the partly built object is still
      // returned instead of an error.
      try {
         json.put("id", this.id);
         json.put("position", CastHelpers.millisToSeconds(this.position));
         json.put("isWatched", this.isWatched);
         json.put("isEmbedded", this.isEmbedded);
         json.put("duration", CastHelpers.millisToSeconds(this.duration));
         json.put("expanded", this.expanded);
         if (this.breakClipIds != null) {
            JSONArray ids = new JSONArray();
            String[] breakClipIds = this.breakClipIds;
            int count = breakClipIds.length;

            // The ids are copied one by one into a JSONArray so that their order is kept; a null
            // array leaves out the breakClipIds key entirely.
            for(int index = 0; index < count; ++index) {
               String clipId = breakClipIds[index];
               ids.put(clipId);
            }

            json.put("breakClipIds", ids);
         }
      } catch (JSONException e) {
      }

      return json;
   }
}
