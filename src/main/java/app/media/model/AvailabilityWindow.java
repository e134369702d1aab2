/*
 * Serializable window of nullable start and end times, mapped by Gson from the startTime and
 * endTime keys.
 */
package app.media.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public interface AvailabilityWindow extends Serializable {
   @SerializedName("endTime")
   Long getEndTime();

   @SerializedName("startTime")
   Long getStartTime();
}
