package com.ralrevex.orionandroid.model.recordings;

/**
 * Request to record a listing on a box (smart card); overwriteExisting replaces an existing
 * recording of the same listing instead of rejecting it. Sent as the JSON payload of the
 * recordings POST (RecordingsNetworkClient).
 */
public final class RecordingRequest {
    private String listingId;
    private String smartCardId;
    private Boolean overwriteExisting;

    public RecordingRequest() {
    }

    public RecordingRequest(String listingId, String smartCardId, Boolean overwriteExisting) {
        this.listingId = listingId;
        this.smartCardId = smartCardId;
        this.overwriteExisting = overwriteExisting;
    }

    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public String getSmartCardId() {
        return smartCardId;
    }

    public void setSmartCardId(String smartCardId) {
        this.smartCardId = smartCardId;
    }

    public void setOverwriteExisting(Boolean overwriteExisting) {
        this.overwriteExisting = overwriteExisting;
    }
}
