package com.ralrevex.orionandroid.viewmodel.titlecard.bookmark.edit;

import com.google.common.internal.annotations.Nullable;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_BookmarkParams extends BookmarkParams {

  private final BookMark.PlayState playingState;

  private final long currentPosition;

  private final long duration;

  private final @Nullable String mediaItemId;

  private final @Nullable String listingId;

  private final @Nullable String networkRecordingId;

  private AutoValue_BookmarkParams(
      BookMark.PlayState playingState,
      long currentPosition,
      long duration,
      @Nullable String mediaItemId,
      @Nullable String listingId,
      @Nullable String networkRecordingId) {
    this.playingState = playingState;
    this.currentPosition = currentPosition;
    this.duration = duration;
    this.mediaItemId = mediaItemId;
    this.listingId = listingId;
    this.networkRecordingId = networkRecordingId;
  }

  @Override
  BookMark.PlayState getPlayingState() {
    return playingState;
  }

  @Override
  long getCurrentPosition() {
    return currentPosition;
  }

  @Override
  long getDuration() {
    return duration;
  }

  @Override
  @Nullable String getMediaItemId() {
    return mediaItemId;
  }

  @Override
  @Nullable String getListingId() {
    return listingId;
  }

  @Override
  @Nullable String getNetworkRecordingId() {
    return networkRecordingId;
  }

  @Override
  public String toString() {
    return "BookmarkParams{"
        + "playingState=" + playingState + ", "
        + "currentPosition=" + currentPosition + ", "
        + "duration=" + duration + ", "
        + "mediaItemId=" + mediaItemId + ", "
        + "listingId=" + listingId + ", "
        + "networkRecordingId=" + networkRecordingId
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BookmarkParams) {
      BookmarkParams that = (BookmarkParams) o;
      return this.playingState.equals(that.getPlayingState())
          && this.currentPosition == that.getCurrentPosition()
          && this.duration == that.getDuration()
          && (this.mediaItemId == null ? that.getMediaItemId() == null : this.mediaItemId.equals(that.getMediaItemId()))
          && (this.listingId == null ? that.getListingId() == null : this.listingId.equals(that.getListingId()))
          && (this.networkRecordingId == null ? that.getNetworkRecordingId() == null : this.networkRecordingId.equals(that.getNetworkRecordingId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= playingState.hashCode();
    h$ *= 1000003;
    h$ ^= (int) ((currentPosition >>> 32) ^ currentPosition);
    h$ *= 1000003;
    h$ ^= (int) ((duration >>> 32) ^ duration);
    h$ *= 1000003;
    h$ ^= (mediaItemId == null) ? 0 : mediaItemId.hashCode();
    h$ *= 1000003;
    h$ ^= (listingId == null) ? 0 : listingId.hashCode();
    h$ *= 1000003;
    h$ ^= (networkRecordingId == null) ? 0 : networkRecordingId.hashCode();
    return h$;
  }

  static final class Builder extends BookmarkParams.Builder {
    private @Nullable BookMark.PlayState playingState;
    private long currentPosition;
    private long duration;
    private @Nullable String mediaItemId;
    private @Nullable String listingId;
    private @Nullable String networkRecordingId;
    private byte set$0;
    Builder() {
    }
    @Override
    public BookmarkParams.Builder setPlayingState(BookMark.PlayState playingState) {
      if (playingState == null) {
        throw new NullPointerException("Null playingState");
      }
      this.playingState = playingState;
      return this;
    }
    @Override
    public BookmarkParams.Builder setCurrentPosition(long currentPosition) {
      this.currentPosition = currentPosition;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public BookmarkParams.Builder setDuration(long duration) {
      this.duration = duration;
      set$0 |= (byte) 2;
      return this;
    }
    @Override
    public BookmarkParams.Builder setMediaItemId(String mediaItemId) {
      this.mediaItemId = mediaItemId;
      return this;
    }
    @Override
    public BookmarkParams.Builder setListingId(String listingId) {
      this.listingId = listingId;
      return this;
    }
    @Override
    public BookmarkParams.Builder setNetworkRecordingId(String networkRecordingId) {
      this.networkRecordingId = networkRecordingId;
      return this;
    }
    @Override
    public BookmarkParams build() {
      if (set$0 != 3
          || this.playingState == null) {
        StringBuilder missing = new StringBuilder();
        if (this.playingState == null) {
          missing.append(" playingState");
        }
        if ((set$0 & 1) == 0) {
          missing.append(" currentPosition");
        }
        if ((set$0 & 2) == 0) {
          missing.append(" duration");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_BookmarkParams(
          this.playingState,
          this.currentPosition,
          this.duration,
          this.mediaItemId,
          this.listingId,
          this.networkRecordingId);
    }
  }

}
