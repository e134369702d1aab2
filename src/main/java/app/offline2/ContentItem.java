/*
 * Describes one piece of content through getters: ids tying it to a root and a parent, provider
 * and channel details, titles, descriptive metadata, DRM scheme, content locator and stream type.
 * Items can be parcelled and compared with each other. Metadata is taken in as ContentValues
 * through updateMetaData and read out as a String.
 */
package app.offline2;

import android.content.ContentValues;
import android.os.Parcelable;

public interface ContentItem extends Parcelable, Comparable<ContentItem> {

  String getRootId();

  String getId();

  String getParentId();

  String getUrl();

  String getProviderId();

  String getProviderTitle();

  String getMediaType();

  String getTitle();

  String getItemTitle();

  String getMediaItemName();

  String getChannelTitle();

  String getChannelLogo();

  String getYearOfProduction();

  String getSubGenre();

  String getGenre();

  String getSynopsis();

  String getAiringDate();

  String getDrmScheme();

  String getContentLocator();

  String getStudioName();

  String getStationId();

  boolean isReplay();

  boolean isMovie();

  void updateMetaData(ContentValues metaData);

  String getMetaData();

  boolean isPlayoutServiceUsed();

  StreamType getStreamType();

  String getProductIds();

  String getMediaGroupTitle();

  String getMediaGroupId();

  String getAgeRating();

  String getAgeRatingDescription();

  String getLegacyItemId();
}
