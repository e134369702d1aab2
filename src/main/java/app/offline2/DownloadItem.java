/*
 * Extends a content item with download data and list display: a UUID and content id, a numeric
 * state, creation, expiration, completion and last-error times, used space, progress, artwork URLs
 * and episode numbering. Creation time, bookmark and unified error code can also be set.
 */
package app.offline2;

import app.bookmarks.model.Bookmark;

/**
 * Both parent interfaces declare getId, so a single implementation answers for both.
 */
public interface DownloadItem extends ContentItem, ListItem {

  String getUuid();

  String getContentId();

  int getState();

  long getCreationTime();

  long getExpirationTime();

  long getCompletionTime();

  void setCreationTime(long creationTime);

  int getDuration();

  int getUsedSpaceMB();

  String getImageUrl();

  String getImageUrlLand();

  String getImageUrlPortrait();

  boolean isAdultContent();

  String getSeasonNumber();

  String getEpisodeNumber();

  String getProtectionKey();

  long getLastErrorTime();

  int getDownloadingProgress();

  boolean isOutOfHomeEnabled();

  Bookmark getBookmark();

  void setBookmark(Bookmark bookmark);

  void setUnifiedErrorCode(int unifiedError);

  int getUnifiedFailedErrorCode();

  String getBrandedProviderId();

  String getListingCridImiId();

  long getStationRecordingPaddingInMillis();

  int getTitleCardType();

  void setNotAvailable();
}
