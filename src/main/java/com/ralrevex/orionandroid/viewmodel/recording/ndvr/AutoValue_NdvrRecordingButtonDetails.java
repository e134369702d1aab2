package com.ralrevex.orionandroid.viewmodel.recording.ndvr;

/**
 * The value class and builder AutoValue generates for NdvrRecordingButtonDetails.
 */
final class AutoValue_NdvrRecordingButtonDetails extends NdvrRecordingButtonDetails {

    private final String listingId;
    private final String stationServiceId;
    private final String stationId;
    private final String recordingId;
    private final String recordingShowId;
    private final String channelId;
    private final boolean single;
    private final boolean live;
    private final boolean future;
    private final String title;
    private final String channelName;
    private final String programName;
    private final Long seasonNumber;
    private final Long episodeNumber;
    private final RecordingState recordingState;
    private final String type;
    private final boolean blackedOut;
    private final boolean stationEntitled;
    private final String source;
    private final int episodesCount;

    private AutoValue_NdvrRecordingButtonDetails(Builder builder) {
        listingId = builder.listingId;
        stationServiceId = builder.stationServiceId;
        stationId = builder.stationId;
        recordingId = builder.recordingId;
        recordingShowId = builder.recordingShowId;
        channelId = builder.channelId;
        single = builder.single;
        live = builder.live;
        future = builder.future;
        title = builder.title;
        channelName = builder.channelName;
        programName = builder.programName;
        seasonNumber = builder.seasonNumber;
        episodeNumber = builder.episodeNumber;
        recordingState = builder.recordingState;
        type = builder.type;
        blackedOut = builder.blackedOut;
        stationEntitled = builder.stationEntitled;
        source = builder.source;
        episodesCount = builder.episodesCount;
    }

    @Override
    public String getListingId() {
        return listingId;
    }

    @Override
    public String getStationServiceId() {
        return stationServiceId;
    }

    @Override
    public String getStationId() {
        return stationId;
    }

    @Override
    public String getRecordingId() {
        return recordingId;
    }

    @Override
    public String getRecordingShowId() {
        return recordingShowId;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public boolean isSingle() {
        return single;
    }

    @Override
    public boolean isLive() {
        return live;
    }

    @Override
    public boolean isFuture() {
        return future;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public String getProgramName() {
        return programName;
    }

    @Override
    public Long getSeasonNumber() {
        return seasonNumber;
    }

    @Override
    public Long getEpisodeNumber() {
        return episodeNumber;
    }

    @Override
    public RecordingState getRecordingState() {
        return recordingState;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public boolean isBlackedOut() {
        return blackedOut;
    }

    @Override
    public boolean isStationEntitled() {
        return stationEntitled;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public int getEpisodesCount() {
        return episodesCount;
    }

    static final class Builder extends NdvrRecordingButtonDetails.Builder {

        private String listingId;
        private String stationServiceId;
        private String stationId;
        private String recordingId;
        private String recordingShowId;
        private String channelId;
        private Boolean single;
        private Boolean live;
        private Boolean future;
        private String title;
        private String channelName;
        private String programName;
        private Long seasonNumber;
        private Long episodeNumber;
        private RecordingState recordingState;
        private String type;
        private Boolean blackedOut;
        private Boolean stationEntitled;
        private String source;
        private Integer episodesCount;

        @Override
        public NdvrRecordingButtonDetails.Builder setListingId(String listingId) {
            this.listingId = listingId;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setStationServiceId(String stationServiceId) {
            this.stationServiceId = stationServiceId;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setStationId(String stationId) {
            this.stationId = stationId;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setRecordingId(String recordingId) {
            this.recordingId = recordingId;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setRecordingShowId(String recordingShowId) {
            this.recordingShowId = recordingShowId;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setLive(boolean live) {
            this.live = live;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setFuture(boolean future) {
            this.future = future;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setProgramName(String programName) {
            this.programName = programName;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setSeasonNumber(Long seasonNumber) {
            this.seasonNumber = seasonNumber;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setEpisodeNumber(Long episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setRecordingState(RecordingState recordingState) {
            this.recordingState = recordingState;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setType(String type) {
            this.type = type;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setBlackedOut(boolean blackedOut) {
            this.blackedOut = blackedOut;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setStationEntitled(boolean stationEntitled) {
            this.stationEntitled = stationEntitled;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setSource(String source) {
            this.source = source;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails.Builder setEpisodesCount(int episodesCount) {
            this.episodesCount = episodesCount;
            return this;
        }

        @Override
        public NdvrRecordingButtonDetails build() {
            String missing = "";
            if (stationServiceId == null) {
                missing += " stationServiceId";
            }
            if (stationId == null) {
                missing += " stationId";
            }
            if (recordingId == null) {
                missing += " recordingId";
            }
            if (recordingShowId == null) {
                missing += " recordingShowId";
            }
            if (channelId == null) {
                missing += " channelId";
            }
            if (single == null) {
                missing += " single";
            }
            if (live == null) {
                missing += " live";
            }
            if (future == null) {
                missing += " future";
            }
            if (title == null) {
                missing += " title";
            }
            if (channelName == null) {
                missing += " channelName";
            }
            if (programName == null) {
                missing += " programName";
            }
            if (recordingState == null) {
                missing += " recordingState";
            }
            if (type == null) {
                missing += " type";
            }
            if (blackedOut == null) {
                missing += " blackedOut";
            }
            if (stationEntitled == null) {
                missing += " stationEntitled";
            }
            if (source == null) {
                missing += " source";
            }
            if (episodesCount == null) {
                missing += " episodesCount";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_NdvrRecordingButtonDetails(this);
        }
    }
}
