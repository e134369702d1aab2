package com.ralrevex.orionandroid.viewmodel.widgets.model.item;

public final class SelsaLiaWidgetItem implements ISelsaLiaWidgetItem {

    private final String title;
    private final String imageUri;
    private final String stationId;
    private final String channelLogo;
    private final String broadcastTime;

    private SelsaLiaWidgetItem(Builder builder) {
        title = builder.title;
        imageUri = builder.imageUri;
        stationId = builder.stationId;
        channelLogo = builder.channelLogo;
        broadcastTime = builder.broadcastTime;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getImageUri() {
        return imageUri;
    }

    @Override
    public String getStationId() {
        return stationId;
    }

    @Override
    public String getChannelLogo() {
        return channelLogo;
    }

    @Override
    public String getBroadcastTime() {
        return broadcastTime;
    }

    public static final class Builder {
        private String title;
        private String imageUri;
        private String stationId;
        private String channelLogo;
        private String broadcastTime;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setImageUri(String imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Builder setStationId(String stationId) {
            this.stationId = stationId;
            return this;
        }

        public Builder setChannelLogo(String channelLogo) {
            this.channelLogo = channelLogo;
            return this;
        }

        public Builder setBroadcastTime(String broadcastTime) {
            this.broadcastTime = broadcastTime;
            return this;
        }

        public SelsaLiaWidgetItem build() {
            return new SelsaLiaWidgetItem(this);
        }
    }
}
