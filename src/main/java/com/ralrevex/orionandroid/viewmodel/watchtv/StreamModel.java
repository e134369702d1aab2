package com.ralrevex.orionandroid.viewmodel.watchtv;

import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IPermissionModel;

/** The current stream as IStreamModel describes it; a property left unset keeps its default (position 0, flags off). */
final class StreamModel implements IStreamModel {

    private final IPlaybackPosition playbackPosition;
    private final String stationId;
    private final boolean startOverAvailable;
    private final boolean live;
    private final boolean scrubAvailable;
    private final IPermissionModel permissionModel;

    private StreamModel(Builder builder) {
        playbackPosition = builder.playbackPosition;
        stationId = builder.stationId;
        startOverAvailable = builder.startOverAvailable;
        live = builder.live;
        scrubAvailable = builder.scrubAvailable;
        permissionModel = builder.permissionModel;
    }

    static IStreamModel.Builder builder() {
        return new Builder();
    }

    @Override
    public IPlaybackPosition getPlaybackPosition() {
        return playbackPosition;
    }

    @Override
    public String getStationId() {
        return stationId;
    }

    @Override
    public boolean isStartOverAvailable() {
        return startOverAvailable;
    }

    @Override
    public boolean isLive() {
        return live;
    }

    @Override
    public boolean isScrubAvailable() {
        return scrubAvailable;
    }

    /** Null until a permission model is set (no caller shows a default). */
    @Override
    public IPermissionModel getPermissionModel() {
        return permissionModel;
    }

    static final class Builder implements IStreamModel.Builder {
        IPlaybackPosition playbackPosition = PlaybackPosition.builder().build();
        String stationId;
        boolean startOverAvailable;
        boolean live;
        boolean scrubAvailable;
        IPermissionModel permissionModel;

        @Override
        public IStreamModel.Builder setPlaybackPosition(IPlaybackPosition playbackPosition) {
            this.playbackPosition = playbackPosition;
            return this;
        }

        @Override
        public IStreamModel.Builder setStationId(String stationId) {
            this.stationId = stationId;
            return this;
        }

        @Override
        public IStreamModel.Builder setStartOverAvailable(boolean startOverAvailable) {
            this.startOverAvailable = startOverAvailable;
            return this;
        }

        @Override
        public IStreamModel.Builder setLive(boolean live) {
            this.live = live;
            return this;
        }

        @Override
        public IStreamModel.Builder setScrubAvailable(boolean scrubAvailable) {
            this.scrubAvailable = scrubAvailable;
            return this;
        }

        @Override
        public IStreamModel.Builder setPermissionModel(IPermissionModel permissionModel) {
            this.permissionModel = permissionModel;
            return this;
        }

        @Override
        public IStreamModel build() {
            return new StreamModel(this);
        }
    }
}
