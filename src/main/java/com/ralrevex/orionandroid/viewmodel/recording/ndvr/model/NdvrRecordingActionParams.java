package com.ralrevex.orionandroid.viewmodel.recording.ndvr.model;

/** What a network recording action works on: the action, the listing or recording, and the user's choices. */
public final class NdvrRecordingActionParams {

    private final int actionType;
    private final int quotaCode;
    private final String listingId;
    private final String recordingId;
    private final String recordingMediaGroupId;
    private final String stationServiceId;
    private final boolean pastItem;
    private final boolean keepRecordingChecked;

    NdvrRecordingActionParams(Builder builder) {
        actionType = builder.actionType;
        quotaCode = builder.quotaCode;
        listingId = builder.listingId;
        recordingId = builder.recordingId;
        recordingMediaGroupId = builder.recordingMediaGroupId;
        stationServiceId = builder.stationServiceId;
        pastItem = builder.pastItem;
        keepRecordingChecked = builder.keepRecordingChecked;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getActionType() {
        return actionType;
    }

    public int getQuotaCode() {
        return quotaCode;
    }

    public String getListingId() {
        return listingId;
    }

    public String getRecordingId() {
        return recordingId;
    }

    public String getRecordingMediaGroupId() {
        return recordingMediaGroupId;
    }

    public String getStationServiceId() {
        return stationServiceId;
    }

    public boolean isPastItem() {
        return pastItem;
    }

    public boolean isKeepRecordingChecked() {
        return keepRecordingChecked;
    }

    public static final class Builder {
        int actionType;
        int quotaCode;
        String listingId;
        String recordingId;
        String recordingMediaGroupId;
        String stationServiceId;
        boolean pastItem;
        boolean keepRecordingChecked;

        public Builder setActionType(int actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder setQuotaCode(int quotaCode) {
            this.quotaCode = quotaCode;
            return this;
        }

        public Builder setListingId(String listingId) {
            this.listingId = listingId;
            return this;
        }

        public Builder setRecordingId(String recordingId) {
            this.recordingId = recordingId;
            return this;
        }

        public Builder setRecordingMediaGroupId(String recordingMediaGroupId) {
            this.recordingMediaGroupId = recordingMediaGroupId;
            return this;
        }

        public Builder setStationServiceId(String stationServiceId) {
            this.stationServiceId = stationServiceId;
            return this;
        }

        public Builder setPastItem(boolean pastItem) {
            this.pastItem = pastItem;
            return this;
        }

        public Builder setKeepRecordingChecked(boolean keepRecordingChecked) {
            this.keepRecordingChecked = keepRecordingChecked;
            return this;
        }

        public NdvrRecordingActionParams build() {
            return new NdvrRecordingActionParams(this);
        }
    }
}
