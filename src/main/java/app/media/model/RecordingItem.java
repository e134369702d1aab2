/*
 * Read-only contract for a recordable or replayable item, adding ids, descriptions, replay and
 * entitlement state, bookmarks keyed by action type, and stream addresses to the time window it
 * extends.
 */
package app.media.model;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import app.actions4.ActionType;
import app.bookmarks.model.Bookmark;
import entitlements.EntitlementsModel;

import java.util.Map;

public interface RecordingItem extends AvailabilityWindow {
   String getCpeId();

   Integer getDuration();

   String getListingCridImiId();

   String getListingIdAsString();

   String getLocalRecordingId();

   String getRecordingId();

   ReplayIcon getReplayIcon();

   String getShortDescription();

   String getSubtitle();

   String getTitle();

   /**
    * Only hasReplay, videoStream and liveVideoStream carry JSON key annotations in this interface.
    */
   @SerializedName("hasReplay")
   boolean hasReplay();

   boolean isEntitled();

   boolean isPlayable();

   boolean isReplayAvailable();

   /**
    * Holds at most one Bookmark per ActionType, since map keys are unique.
    */
   Map<ActionType, Bookmark> getBookmarks();

   EntitlementsModel getStatus();

   @SerializedName("videoStream")
   String videoStream();

   Integer getEpisodeNumber();

   Integer getSeasonNumber();

   @SerializedName("liveVideoStream")
   String liveVideoStream();
}
