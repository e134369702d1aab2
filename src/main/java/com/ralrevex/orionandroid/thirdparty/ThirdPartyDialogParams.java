package com.ralrevex.orionandroid.thirdparty;

/**
 * What the third-party dialog is about: the app type (IThirdPartyApp's numbering), the app and
 * channel names, the stream URL and the channel's ids.
 */
public final class ThirdPartyDialogParams {
    public final int type;
    public final String appName;
    public final String channelTitle;
    public final String externalUrl;
    public final String channelServiceId;
    public final String stationId;

    ThirdPartyDialogParams(Builder builder) {
        type = builder.type;
        appName = builder.appName;
        channelTitle = builder.channelTitle;
        externalUrl = builder.externalUrl;
        channelServiceId = builder.channelServiceId;
        stationId = builder.stationId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int type;
        private String appName;
        private String channelTitle;
        private String externalUrl;
        private String channelServiceId;
        private String stationId;

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setChannelTitle(String channelTitle) {
            this.channelTitle = channelTitle;
            return this;
        }

        public Builder setExternalUrl(String externalUrl) {
            this.externalUrl = externalUrl;
            return this;
        }

        public Builder setChannelServiceId(String channelServiceId) {
            this.channelServiceId = channelServiceId;
            return this;
        }

        public Builder setStationId(String stationId) {
            this.stationId = stationId;
            return this;
        }

        public ThirdPartyDialogParams build() {
            return new ThirdPartyDialogParams(this);
        }
    }
}
