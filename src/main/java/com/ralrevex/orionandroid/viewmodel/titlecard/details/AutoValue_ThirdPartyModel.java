package com.ralrevex.orionandroid.viewmodel.titlecard.details;

import javax.annotation.processing.Generated;
import androidx.annotation.Nullable;

@Generated("com.google.auto.value.processor.AutoValueProcessor")
final class AutoValue_ThirdPartyModel extends ThirdPartyModel {

  private final String programId;

  private final String channelTitle;

  private final String channelServiceId;

  private final String externalAppName;

  private final String externalAppStreamUrl;

  private final String stationId;

  private final String label;

  private final String message;

  private AutoValue_ThirdPartyModel(
      String programId,
      String channelTitle,
      String channelServiceId,
      String externalAppName,
      String externalAppStreamUrl,
      String stationId,
      String label,
      String message) {
    this.programId = programId;
    this.channelTitle = channelTitle;
    this.channelServiceId = channelServiceId;
    this.externalAppName = externalAppName;
    this.externalAppStreamUrl = externalAppStreamUrl;
    this.stationId = stationId;
    this.label = label;
    this.message = message;
  }

  @Override
  public String getProgramId() {
    return programId;
  }

  @Override
  public String getChannelTitle() {
    return channelTitle;
  }

  @Override
  public String getChannelServiceId() {
    return channelServiceId;
  }

  @Override
  public String getExternalAppName() {
    return externalAppName;
  }

  @Override
  public String getExternalAppStreamUrl() {
    return externalAppStreamUrl;
  }

  @Override
  public String getStationId() {
    return stationId;
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    return "ThirdPartyModel{"
        + "programId=" + programId + ", "
        + "channelTitle=" + channelTitle + ", "
        + "channelServiceId=" + channelServiceId + ", "
        + "externalAppName=" + externalAppName + ", "
        + "externalAppStreamUrl=" + externalAppStreamUrl + ", "
        + "stationId=" + stationId + ", "
        + "label=" + label + ", "
        + "message=" + message
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ThirdPartyModel) {
      ThirdPartyModel that = (ThirdPartyModel) o;
      return this.programId.equals(that.getProgramId())
          && this.channelTitle.equals(that.getChannelTitle())
          && this.channelServiceId.equals(that.getChannelServiceId())
          && this.externalAppName.equals(that.getExternalAppName())
          && this.externalAppStreamUrl.equals(that.getExternalAppStreamUrl())
          && this.stationId.equals(that.getStationId())
          && this.label.equals(that.getLabel())
          && this.message.equals(that.getMessage());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= programId.hashCode();
    h$ *= 1000003;
    h$ ^= channelTitle.hashCode();
    h$ *= 1000003;
    h$ ^= channelServiceId.hashCode();
    h$ *= 1000003;
    h$ ^= externalAppName.hashCode();
    h$ *= 1000003;
    h$ ^= externalAppStreamUrl.hashCode();
    h$ *= 1000003;
    h$ ^= stationId.hashCode();
    h$ *= 1000003;
    h$ ^= label.hashCode();
    h$ *= 1000003;
    h$ ^= message.hashCode();
    return h$;
  }

  static final class Builder extends ThirdPartyModel.Builder {
    private @Nullable String programId;
    private @Nullable String channelTitle;
    private @Nullable String channelServiceId;
    private @Nullable String externalAppName;
    private @Nullable String externalAppStreamUrl;
    private @Nullable String stationId;
    private @Nullable String label;
    private @Nullable String message;
    Builder() {
    }
    @Override
    public ThirdPartyModel.Builder setProgramId(String programId) {
      if (programId == null) {
        throw new NullPointerException("Null programId");
      }
      this.programId = programId;
      return this;
    }
    @Override
    public ThirdPartyModel.Builder setChannelTitle(String channelTitle) {
      if (channelTitle == null) {
        throw new NullPointerException("Null channelTitle");
      }
      this.channelTitle = channelTitle;
      return this;
    }
    @Override
    public ThirdPartyModel.Builder setChannelServiceId(String channelServiceId) {
      if (channelServiceId == null) {
        throw new NullPointerException("Null channelServiceId");
      }
      this.channelServiceId = channelServiceId;
      return this;
    }
    @Override
    public ThirdPartyModel.Builder setExternalAppName(String externalAppName) {
      if (externalAppName == null) {
        throw new NullPointerException("Null externalAppName");
      }
      this.externalAppName = externalAppName;
      return this;
    }
    @Override
    public ThirdPartyModel.Builder setExternalAppStreamUrl(String externalAppStreamUrl) {
      if (externalAppStreamUrl == null) {
        throw new NullPointerException("Null externalAppStreamUrl");
      }
      this.externalAppStreamUrl = externalAppStreamUrl;
      return this;
    }
    @Override
    public ThirdPartyModel.Builder setStationId(String stationId) {
      if (stationId == null) {
        throw new NullPointerException("Null stationId");
      }
      this.stationId = stationId;
      return this;
    }
    @Override
    public ThirdPartyModel.Builder setLabel(String label) {
      if (label == null) {
        throw new NullPointerException("Null label");
      }
      this.label = label;
      return this;
    }
    @Override
    public ThirdPartyModel.Builder setMessage(String message) {
      if (message == null) {
        throw new NullPointerException("Null message");
      }
      this.message = message;
      return this;
    }
    @Override
    public ThirdPartyModel build() {
      if (this.programId == null
          || this.channelTitle == null
          || this.channelServiceId == null
          || this.externalAppName == null
          || this.externalAppStreamUrl == null
          || this.stationId == null
          || this.label == null
          || this.message == null) {
        StringBuilder missing = new StringBuilder();
        if (this.programId == null) {
          missing.append(" programId");
        }
        if (this.channelTitle == null) {
          missing.append(" channelTitle");
        }
        if (this.channelServiceId == null) {
          missing.append(" channelServiceId");
        }
        if (this.externalAppName == null) {
          missing.append(" externalAppName");
        }
        if (this.externalAppStreamUrl == null) {
          missing.append(" externalAppStreamUrl");
        }
        if (this.stationId == null) {
          missing.append(" stationId");
        }
        if (this.label == null) {
          missing.append(" label");
        }
        if (this.message == null) {
          missing.append(" message");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ThirdPartyModel(
          this.programId,
          this.channelTitle,
          this.channelServiceId,
          this.externalAppName,
          this.externalAppStreamUrl,
          this.stationId,
          this.label,
          this.message);
    }
  }

}
