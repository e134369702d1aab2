package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import com.ralrevex.orionandroid.interfaces.titlecard.IChromeCastSupports;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.model.VodType;
import com.ralrevex.orionandroid.model.recordings.RecordingRestrictionModel;
import javax.annotation.processing.Generated;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_ActionDetails extends ActionDetails {

  @androidx.annotation.Nullable
  private final String blackouts;

  @androidx.annotation.Nullable
  private final String listingId;

  @androidx.annotation.Nullable
  private final String listingCridId;

  @androidx.annotation.Nullable
  private final String stationServiceId;

  @androidx.annotation.Nullable
  private final String mediaItemId;

  @androidx.annotation.Nullable
  private final String rootId;

  @androidx.annotation.Nullable
  private final String videoStream;

  @androidx.annotation.Nullable
  private final String liveVideoStream;

  private final MediaType mediaType;

  private final boolean replayAvailable;

  @androidx.annotation.Nullable
  private final Boolean replayEnabledOnMobileClient;

  private final boolean drateRenDisabledOnMobileClient;

  private final long startTime;

  private final long endTime;

  private final boolean dayPassExpired;

  private final boolean adult;

  private final boolean stationStartoverEntitled;

  private final boolean stationReplayEntitled;

  private final boolean pelveZoChannel;

  private final String recordingStatus;

  @androidx.annotation.Nullable
  private final String dvrSource;

  @androidx.annotation.Nullable
  private final String dvrType;

  @androidx.annotation.Nullable
  private final String ndvrRecordingId;

  @androidx.annotation.Nullable
  private final String ldvrRecordingId;

  private final long stationStartOverAvailability;

  private final boolean thirdPartyChannel;

  private final VodType vodType;

  private final IChromeCastSupports chromeCastSupports;

  private final RecordingRestrictionModel recordingRestrictionModel;

  private final boolean rentContentAvailable;

  private AutoValue_ActionDetails(
      @androidx.annotation.Nullable String blackouts,
      @androidx.annotation.Nullable String listingId,
      @androidx.annotation.Nullable String listingCridId,
      @androidx.annotation.Nullable String stationServiceId,
      @androidx.annotation.Nullable String mediaItemId,
      @androidx.annotation.Nullable String rootId,
      @androidx.annotation.Nullable String videoStream,
      @androidx.annotation.Nullable String liveVideoStream,
      MediaType mediaType,
      boolean replayAvailable,
      @androidx.annotation.Nullable Boolean replayEnabledOnMobileClient,
      boolean drateRenDisabledOnMobileClient,
      long startTime,
      long endTime,
      boolean dayPassExpired,
      boolean adult,
      boolean stationStartoverEntitled,
      boolean stationReplayEntitled,
      boolean pelveZoChannel,
      String recordingStatus,
      @androidx.annotation.Nullable String dvrSource,
      @androidx.annotation.Nullable String dvrType,
      @androidx.annotation.Nullable String ndvrRecordingId,
      @androidx.annotation.Nullable String ldvrRecordingId,
      long stationStartOverAvailability,
      boolean thirdPartyChannel,
      VodType vodType,
      IChromeCastSupports chromeCastSupports,
      RecordingRestrictionModel recordingRestrictionModel,
      boolean rentContentAvailable) {
    this.blackouts = blackouts;
    this.listingId = listingId;
    this.listingCridId = listingCridId;
    this.stationServiceId = stationServiceId;
    this.mediaItemId = mediaItemId;
    this.rootId = rootId;
    this.videoStream = videoStream;
    this.liveVideoStream = liveVideoStream;
    this.mediaType = mediaType;
    this.replayAvailable = replayAvailable;
    this.replayEnabledOnMobileClient = replayEnabledOnMobileClient;
    this.drateRenDisabledOnMobileClient = drateRenDisabledOnMobileClient;
    this.startTime = startTime;
    this.endTime = endTime;
    this.dayPassExpired = dayPassExpired;
    this.adult = adult;
    this.stationStartoverEntitled = stationStartoverEntitled;
    this.stationReplayEntitled = stationReplayEntitled;
    this.pelveZoChannel = pelveZoChannel;
    this.recordingStatus = recordingStatus;
    this.dvrSource = dvrSource;
    this.dvrType = dvrType;
    this.ndvrRecordingId = ndvrRecordingId;
    this.ldvrRecordingId = ldvrRecordingId;
    this.stationStartOverAvailability = stationStartOverAvailability;
    this.thirdPartyChannel = thirdPartyChannel;
    this.vodType = vodType;
    this.chromeCastSupports = chromeCastSupports;
    this.recordingRestrictionModel = recordingRestrictionModel;
    this.rentContentAvailable = rentContentAvailable;
  }

  @androidx.annotation.Nullable
  @Override
  public String getBlackouts() {
    return blackouts;
  }

  @androidx.annotation.Nullable
  @Override
  public String getListingId() {
    return listingId;
  }

  @androidx.annotation.Nullable
  @Override
  public String getListingCridId() {
    return listingCridId;
  }

  @androidx.annotation.Nullable
  @Override
  public String getStationServiceId() {
    return stationServiceId;
  }

  @androidx.annotation.Nullable
  @Override
  public String getMediaItemId() {
    return mediaItemId;
  }

  @androidx.annotation.Nullable
  @Override
  public String getRootId() {
    return rootId;
  }

  @androidx.annotation.Nullable
  @Override
  public String getVideoStream() {
    return videoStream;
  }

  @androidx.annotation.Nullable
  @Override
  public String getLiveVideoStream() {
    return liveVideoStream;
  }

  @Override
  public MediaType getMediaType() {
    return mediaType;
  }

  @Override
  public boolean isReplayAvailable() {
    return replayAvailable;
  }

  @androidx.annotation.Nullable
  @Override
  public Boolean getReplayEnabledOnMobileClient() {
    return replayEnabledOnMobileClient;
  }

  @Override
  public boolean isDrateRenDisabledOnMobileClient() {
    return drateRenDisabledOnMobileClient;
  }

  @Override
  public long getStartTime() {
    return startTime;
  }

  @Override
  public long getEndTime() {
    return endTime;
  }

  @Override
  public boolean isDayPassExpired() {
    return dayPassExpired;
  }

  @Override
  public boolean isAdult() {
    return adult;
  }

  @Override
  public boolean isStationStartoverEntitled() {
    return stationStartoverEntitled;
  }

  @Override
  public boolean isStationReplayEntitled() {
    return stationReplayEntitled;
  }

  @Override
  public boolean isPelveZoChannel() {
    return pelveZoChannel;
  }

  @Override
  public String getRecordingStatus() {
    return recordingStatus;
  }

  @androidx.annotation.Nullable
  @Override
  public String getDvrSource() {
    return dvrSource;
  }

  @androidx.annotation.Nullable
  @Override
  public String getDvrType() {
    return dvrType;
  }

  @androidx.annotation.Nullable
  @Override
  public String getNdvrRecordingId() {
    return ndvrRecordingId;
  }

  @androidx.annotation.Nullable
  @Override
  public String getLdvrRecordingId() {
    return ldvrRecordingId;
  }

  @Override
  public long getStationStartOverAvailability() {
    return stationStartOverAvailability;
  }

  @Override
  public boolean isThirdPartyChannel() {
    return thirdPartyChannel;
  }

  @Override
  public VodType getVodType() {
    return vodType;
  }

  @Override
  public IChromeCastSupports getChromeCastSupports() {
    return chromeCastSupports;
  }

  @Override
  public RecordingRestrictionModel getRecordingRestrictionModel() {
    return recordingRestrictionModel;
  }

  @Override
  public boolean isRentContentAvailable() {
    return rentContentAvailable;
  }

  @Override
  public String toString() {
    return "ActionDetails{"
        + "blackouts=" + blackouts + ", "
        + "listingId=" + listingId + ", "
        + "listingCridId=" + listingCridId + ", "
        + "stationServiceId=" + stationServiceId + ", "
        + "mediaItemId=" + mediaItemId + ", "
        + "rootId=" + rootId + ", "
        + "videoStream=" + videoStream + ", "
        + "liveVideoStream=" + liveVideoStream + ", "
        + "mediaType=" + mediaType + ", "
        + "replayAvailable=" + replayAvailable + ", "
        + "replayEnabledOnMobileClient=" + replayEnabledOnMobileClient + ", "
        + "drateRenDisabledOnMobileClient=" + drateRenDisabledOnMobileClient + ", "
        + "startTime=" + startTime + ", "
        + "endTime=" + endTime + ", "
        + "dayPassExpired=" + dayPassExpired + ", "
        + "adult=" + adult + ", "
        + "stationStartoverEntitled=" + stationStartoverEntitled + ", "
        + "stationReplayEntitled=" + stationReplayEntitled + ", "
        + "pelveZoChannel=" + pelveZoChannel + ", "
        + "recordingStatus=" + recordingStatus + ", "
        + "dvrSource=" + dvrSource + ", "
        + "dvrType=" + dvrType + ", "
        + "ndvrRecordingId=" + ndvrRecordingId + ", "
        + "ldvrRecordingId=" + ldvrRecordingId + ", "
        + "stationStartOverAvailability=" + stationStartOverAvailability + ", "
        + "thirdPartyChannel=" + thirdPartyChannel + ", "
        + "vodType=" + vodType + ", "
        + "chromeCastSupports=" + chromeCastSupports + ", "
        + "recordingRestrictionModel=" + recordingRestrictionModel + ", "
        + "rentContentAvailable=" + rentContentAvailable
        + "}";
  }

  @Override
  public boolean equals(@androidx.annotation.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ActionDetails) {
      ActionDetails that = (ActionDetails) o;
      return (this.blackouts == null ? that.getBlackouts() == null : this.blackouts.equals(that.getBlackouts()))
          && (this.listingId == null ? that.getListingId() == null : this.listingId.equals(that.getListingId()))
          && (this.listingCridId == null ? that.getListingCridId() == null : this.listingCridId.equals(that.getListingCridId()))
          && (this.stationServiceId == null ? that.getStationServiceId() == null : this.stationServiceId.equals(that.getStationServiceId()))
          && (this.mediaItemId == null ? that.getMediaItemId() == null : this.mediaItemId.equals(that.getMediaItemId()))
          && (this.rootId == null ? that.getRootId() == null : this.rootId.equals(that.getRootId()))
          && (this.videoStream == null ? that.getVideoStream() == null : this.videoStream.equals(that.getVideoStream()))
          && (this.liveVideoStream == null ? that.getLiveVideoStream() == null : this.liveVideoStream.equals(that.getLiveVideoStream()))
          && this.mediaType.equals(that.getMediaType())
          && this.replayAvailable == that.isReplayAvailable()
          && (this.replayEnabledOnMobileClient == null ? that.getReplayEnabledOnMobileClient() == null : this.replayEnabledOnMobileClient.equals(that.getReplayEnabledOnMobileClient()))
          && this.drateRenDisabledOnMobileClient == that.isDrateRenDisabledOnMobileClient()
          && this.startTime == that.getStartTime()
          && this.endTime == that.getEndTime()
          && this.dayPassExpired == that.isDayPassExpired()
          && this.adult == that.isAdult()
          && this.stationStartoverEntitled == that.isStationStartoverEntitled()
          && this.stationReplayEntitled == that.isStationReplayEntitled()
          && this.pelveZoChannel == that.isPelveZoChannel()
          && this.recordingStatus.equals(that.getRecordingStatus())
          && (this.dvrSource == null ? that.getDvrSource() == null : this.dvrSource.equals(that.getDvrSource()))
          && (this.dvrType == null ? that.getDvrType() == null : this.dvrType.equals(that.getDvrType()))
          && (this.ndvrRecordingId == null ? that.getNdvrRecordingId() == null : this.ndvrRecordingId.equals(that.getNdvrRecordingId()))
          && (this.ldvrRecordingId == null ? that.getLdvrRecordingId() == null : this.ldvrRecordingId.equals(that.getLdvrRecordingId()))
          && this.stationStartOverAvailability == that.getStationStartOverAvailability()
          && this.thirdPartyChannel == that.isThirdPartyChannel()
          && this.vodType.equals(that.getVodType())
          && this.chromeCastSupports.equals(that.getChromeCastSupports())
          && this.recordingRestrictionModel.equals(that.getRecordingRestrictionModel())
          && this.rentContentAvailable == that.isRentContentAvailable();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (blackouts == null) ? 0 : blackouts.hashCode();
    h$ *= 1000003;
    h$ ^= (listingId == null) ? 0 : listingId.hashCode();
    h$ *= 1000003;
    h$ ^= (listingCridId == null) ? 0 : listingCridId.hashCode();
    h$ *= 1000003;
    h$ ^= (stationServiceId == null) ? 0 : stationServiceId.hashCode();
    h$ *= 1000003;
    h$ ^= (mediaItemId == null) ? 0 : mediaItemId.hashCode();
    h$ *= 1000003;
    h$ ^= (rootId == null) ? 0 : rootId.hashCode();
    h$ *= 1000003;
    h$ ^= (videoStream == null) ? 0 : videoStream.hashCode();
    h$ *= 1000003;
    h$ ^= (liveVideoStream == null) ? 0 : liveVideoStream.hashCode();
    h$ *= 1000003;
    h$ ^= mediaType.hashCode();
    h$ *= 1000003;
    h$ ^= replayAvailable ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (replayEnabledOnMobileClient == null) ? 0 : replayEnabledOnMobileClient.hashCode();
    h$ *= 1000003;
    h$ ^= drateRenDisabledOnMobileClient ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (int) ((startTime >>> 32) ^ startTime);
    h$ *= 1000003;
    h$ ^= (int) ((endTime >>> 32) ^ endTime);
    h$ *= 1000003;
    h$ ^= dayPassExpired ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= adult ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= stationStartoverEntitled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= stationReplayEntitled ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= pelveZoChannel ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= recordingStatus.hashCode();
    h$ *= 1000003;
    h$ ^= (dvrSource == null) ? 0 : dvrSource.hashCode();
    h$ *= 1000003;
    h$ ^= (dvrType == null) ? 0 : dvrType.hashCode();
    h$ *= 1000003;
    h$ ^= (ndvrRecordingId == null) ? 0 : ndvrRecordingId.hashCode();
    h$ *= 1000003;
    h$ ^= (ldvrRecordingId == null) ? 0 : ldvrRecordingId.hashCode();
    h$ *= 1000003;
    h$ ^= (int) ((stationStartOverAvailability >>> 32) ^ stationStartOverAvailability);
    h$ *= 1000003;
    h$ ^= thirdPartyChannel ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= vodType.hashCode();
    h$ *= 1000003;
    h$ ^= chromeCastSupports.hashCode();
    h$ *= 1000003;
    h$ ^= recordingRestrictionModel.hashCode();
    h$ *= 1000003;
    h$ ^= rentContentAvailable ? 1231 : 1237;
    return h$;
  }

  static final class Builder extends ActionDetails.Builder {
    private String blackouts;
    private String listingId;
    private String listingCridId;
    private String stationServiceId;
    private String mediaItemId;
    private String rootId;
    private String videoStream;
    private String liveVideoStream;
    private @androidx.annotation.Nullable MediaType mediaType;
    private boolean replayAvailable;
    private Boolean replayEnabledOnMobileClient;
    private boolean drateRenDisabledOnMobileClient;
    private long startTime;
    private long endTime;
    private boolean dayPassExpired;
    private boolean adult;
    private boolean stationStartoverEntitled;
    private boolean stationReplayEntitled;
    private boolean pelveZoChannel;
    private @androidx.annotation.Nullable String recordingStatus;
    private String dvrSource;
    private String dvrType;
    private String ndvrRecordingId;
    private String ldvrRecordingId;
    private long stationStartOverAvailability;
    private boolean thirdPartyChannel;
    private @androidx.annotation.Nullable VodType vodType;
    private @androidx.annotation.Nullable IChromeCastSupports chromeCastSupports;
    private @androidx.annotation.Nullable RecordingRestrictionModel recordingRestrictionModel;
    private boolean rentContentAvailable;
    private short set$0;
    Builder() {
    }
    @Override
    public ActionDetails.Builder setBlackouts(String blackouts) {
      this.blackouts = blackouts;
      return this;
    }
    @Override
    public ActionDetails.Builder setListingId(String listingId) {
      this.listingId = listingId;
      return this;
    }
    @Override
    public ActionDetails.Builder setListingCridId(String listingCridId) {
      this.listingCridId = listingCridId;
      return this;
    }
    @Override
    public ActionDetails.Builder setStationServiceId(String stationServiceId) {
      this.stationServiceId = stationServiceId;
      return this;
    }
    @Override
    public ActionDetails.Builder setMediaItemId(String mediaItemId) {
      this.mediaItemId = mediaItemId;
      return this;
    }
    @Override
    public ActionDetails.Builder setRootId(String rootId) {
      this.rootId = rootId;
      return this;
    }
    @Override
    public ActionDetails.Builder setVideoStream(String videoStream) {
      this.videoStream = videoStream;
      return this;
    }
    @Override
    public ActionDetails.Builder setLiveVideoStream(String liveVideoStream) {
      this.liveVideoStream = liveVideoStream;
      return this;
    }
    @Override
    public ActionDetails.Builder setMediaType(MediaType mediaType) {
      if (mediaType == null) {
        throw new NullPointerException("Null mediaType");
      }
      this.mediaType = mediaType;
      return this;
    }
    @Override
    public ActionDetails.Builder setReplayAvailable(boolean replayAvailable) {
      this.replayAvailable = replayAvailable;
      set$0 |= (short) 1;
      return this;
    }
    @Override
    public ActionDetails.Builder setReplayEnabledOnMobileClient(Boolean replayEnabledOnMobileClient) {
      this.replayEnabledOnMobileClient = replayEnabledOnMobileClient;
      return this;
    }
    @Override
    public ActionDetails.Builder setDrateRenDisabledOnMobileClient(boolean drateRenDisabledOnMobileClient) {
      this.drateRenDisabledOnMobileClient = drateRenDisabledOnMobileClient;
      set$0 |= (short) 2;
      return this;
    }
    @Override
    public ActionDetails.Builder setStartTime(long startTime) {
      this.startTime = startTime;
      set$0 |= (short) 4;
      return this;
    }
    @Override
    public ActionDetails.Builder setEndTime(long endTime) {
      this.endTime = endTime;
      set$0 |= (short) 8;
      return this;
    }
    @Override
    public ActionDetails.Builder setDayPassExpired(boolean dayPassExpired) {
      this.dayPassExpired = dayPassExpired;
      set$0 |= (short) 0x10;
      return this;
    }
    @Override
    public ActionDetails.Builder setAdult(boolean adult) {
      this.adult = adult;
      set$0 |= (short) 0x20;
      return this;
    }
    @Override
    public ActionDetails.Builder setStationStartoverEntitled(boolean stationStartoverEntitled) {
      this.stationStartoverEntitled = stationStartoverEntitled;
      set$0 |= (short) 0x40;
      return this;
    }
    @Override
    public ActionDetails.Builder setStationReplayEntitled(boolean stationReplayEntitled) {
      this.stationReplayEntitled = stationReplayEntitled;
      set$0 |= (short) 0x80;
      return this;
    }
    @Override
    public ActionDetails.Builder setPelveZoChannel(boolean pelveZoChannel) {
      this.pelveZoChannel = pelveZoChannel;
      set$0 |= (short) 0x100;
      return this;
    }
    @Override
    public ActionDetails.Builder setRecordingStatus(String recordingStatus) {
      if (recordingStatus == null) {
        throw new NullPointerException("Null recordingStatus");
      }
      this.recordingStatus = recordingStatus;
      return this;
    }
    @Override
    public ActionDetails.Builder setDvrSource(String dvrSource) {
      this.dvrSource = dvrSource;
      return this;
    }
    @Override
    public ActionDetails.Builder setDvrType(String dvrType) {
      this.dvrType = dvrType;
      return this;
    }
    @Override
    public ActionDetails.Builder setNdvrRecordingId(String ndvrRecordingId) {
      this.ndvrRecordingId = ndvrRecordingId;
      return this;
    }
    @Override
    public ActionDetails.Builder setLdvrRecordingId(String ldvrRecordingId) {
      this.ldvrRecordingId = ldvrRecordingId;
      return this;
    }
    @Override
    public ActionDetails.Builder setStationStartOverAvailability(long stationStartOverAvailability) {
      this.stationStartOverAvailability = stationStartOverAvailability;
      set$0 |= (short) 0x200;
      return this;
    }
    @Override
    public ActionDetails.Builder setThirdPartyChannel(boolean thirdPartyChannel) {
      this.thirdPartyChannel = thirdPartyChannel;
      set$0 |= (short) 0x400;
      return this;
    }
    @Override
    public ActionDetails.Builder setVodType(VodType vodType) {
      if (vodType == null) {
        throw new NullPointerException("Null vodType");
      }
      this.vodType = vodType;
      return this;
    }
    @Override
    public ActionDetails.Builder setChromeCastSupports(IChromeCastSupports chromeCastSupports) {
      if (chromeCastSupports == null) {
        throw new NullPointerException("Null chromeCastSupports");
      }
      this.chromeCastSupports = chromeCastSupports;
      return this;
    }
    @Override
    public ActionDetails.Builder setRecordingRestrictionModel(RecordingRestrictionModel recordingRestrictionModel) {
      if (recordingRestrictionModel == null) {
        throw new NullPointerException("Null recordingRestrictionModel");
      }
      this.recordingRestrictionModel = recordingRestrictionModel;
      return this;
    }
    @Override
    public ActionDetails.Builder setRentContentAvailable(boolean rentContentAvailable) {
      this.rentContentAvailable = rentContentAvailable;
      set$0 |= (short) 0x800;
      return this;
    }
    @Override
    public ActionDetails build() {
      if (set$0 != 0xfff
          || this.mediaType == null
          || this.recordingStatus == null
          || this.vodType == null
          || this.chromeCastSupports == null
          || this.recordingRestrictionModel == null) {
        StringBuilder missing = new StringBuilder();
        if (this.mediaType == null) {
          missing.append(" mediaType");
        }
        if ((set$0 & 1) == 0) {
          missing.append(" replayAvailable");
        }
        if ((set$0 & 2) == 0) {
          missing.append(" drateRenDisabledOnMobileClient");
        }
        if ((set$0 & 4) == 0) {
          missing.append(" startTime");
        }
        if ((set$0 & 8) == 0) {
          missing.append(" endTime");
        }
        if ((set$0 & 0x10) == 0) {
          missing.append(" dayPassExpired");
        }
        if ((set$0 & 0x20) == 0) {
          missing.append(" adult");
        }
        if ((set$0 & 0x40) == 0) {
          missing.append(" stationStartoverEntitled");
        }
        if ((set$0 & 0x80) == 0) {
          missing.append(" stationReplayEntitled");
        }
        if ((set$0 & 0x100) == 0) {
          missing.append(" pelveZoChannel");
        }
        if (this.recordingStatus == null) {
          missing.append(" recordingStatus");
        }
        if ((set$0 & 0x200) == 0) {
          missing.append(" stationStartOverAvailability");
        }
        if ((set$0 & 0x400) == 0) {
          missing.append(" thirdPartyChannel");
        }
        if (this.vodType == null) {
          missing.append(" vodType");
        }
        if (this.chromeCastSupports == null) {
          missing.append(" chromeCastSupports");
        }
        if (this.recordingRestrictionModel == null) {
          missing.append(" recordingRestrictionModel");
        }
        if ((set$0 & 0x800) == 0) {
          missing.append(" rentContentAvailable");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ActionDetails(
          this.blackouts,
          this.listingId,
          this.listingCridId,
          this.stationServiceId,
          this.mediaItemId,
          this.rootId,
          this.videoStream,
          this.liveVideoStream,
          this.mediaType,
          this.replayAvailable,
          this.replayEnabledOnMobileClient,
          this.drateRenDisabledOnMobileClient,
          this.startTime,
          this.endTime,
          this.dayPassExpired,
          this.adult,
          this.stationStartoverEntitled,
          this.stationReplayEntitled,
          this.pelveZoChannel,
          this.recordingStatus,
          this.dvrSource,
          this.dvrType,
          this.ndvrRecordingId,
          this.ldvrRecordingId,
          this.stationStartOverAvailability,
          this.thirdPartyChannel,
          this.vodType,
          this.chromeCastSupports,
          this.recordingRestrictionModel,
          this.rentContentAvailable);
    }
  }

}
