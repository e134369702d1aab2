/*
 * Parcelable snapshot of ad playback progress: the current time within the break and within the
 * clip, the ids of the break and of the clip, and a skippable time. writeToParcel emits fields 2
 * to 6 as tagged entries inside one object header, and CREATOR is a RequestHandler. equals and
 * hashCode both use all five fields, so they stay consistent. A shared CastLogger is held for the
 * class.
 */
package cast;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import java.util.Arrays;

import app.cast.CastHelpers;
import app.cast.CastLogger;
import app.cast.session.PlatformVersion;
import parcel.base.ParcelableBase;

public class AdBreakStatus extends ParcelableBase {
   public static final CastLogger log = new CastLogger("AdBreakStatus");
   @RecentlyNonNull
   public static final Parcelable.Creator<AdBreakStatus> CREATOR = new RequestHandler();
   public final long currentBreakTime;
   public final long currentBreakClipTime;
   public final String breakId;
   public final String breakClipId;
   public final long whenSkippable;

   public AdBreakStatus(long currentBreakTime, long currentBreakClipTime, String breakId, String breakClipId, long whenSkippable) {
      this.currentBreakTime = currentBreakTime;
      this.currentBreakClipTime = currentBreakClipTime;
      this.breakId = breakId;
      this.breakClipId = breakClipId;
      this.whenSkippable = whenSkippable;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof AdBreakStatus)) {
         return false;
      } else {
         AdBreakStatus other = (AdBreakStatus)o;
         return this.currentBreakTime == other.currentBreakTime && this.currentBreakClipTime == other.currentBreakClipTime && CastHelpers.equal(this.breakId, other.breakId) && CastHelpers.equal(this.breakClipId, other.breakClipId) && this.whenSkippable == other.whenSkippable;
      }
   }

   @Override
   public int hashCode() {
      // The longs are boxed into the array, and Arrays.hashCode gives a null element the value 0,
      // so a null breakId or breakClipId does not throw here.
      return Arrays.hashCode(new Object[]{this.currentBreakTime, this.currentBreakClipTime, this.breakId, this.breakClipId, this.whenSkippable});
   }

   public void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
      // Paired with endObjectHeader at the end, which closes this object.
      int start = PlatformVersion.beginObjectHeader(parcel, 20293);
      // One long local is reused for all three time fields, and each one is preceded by a header
      // with its field number and size 8.
      long value = this.currentBreakTime;
      PlatformVersion.writeHeader(parcel, 2, 8);
      parcel.writeLong(value);
      value = this.currentBreakClipTime;
      PlatformVersion.writeHeader(parcel, 3, 8);
      parcel.writeLong(value);
      // The two ids go in as fields 4 and 5, between the second time and whenSkippable, following
      // the field numbering.
      PlatformVersion.writeString(parcel, 4, this.breakId, false);
      PlatformVersion.writeString(parcel, 5, this.breakClipId, false);
      value = this.whenSkippable;
      PlatformVersion.writeHeader(parcel, 6, 8);
      parcel.writeLong(value);
      PlatformVersion.endObjectHeader(parcel, start);
   }
}
