package com.ralrevex.orionandroid.model.recordings;

import android.database.Cursor;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.viewmodel.recording.IRecordingModel;

/**
 * One recording of a listing on a box, as the recording buttons and tracking read it. The order of
 * the eleven values is a guess (the only caller passes all nulls); the getters are what callers read.
 * statusCode is the error code the recording views look up in their error table.
 */
public final class RecordingModel implements IRecordingModel {
    public final String id;
    public final String listingId;
    public final String stationId;
    public final String stationTitle;
    public final String programId;
    public final String programTitle;
    public final String status;
    public final Integer statusCode;
    public final String txId;
    public final String boxType;
    public final String smartCardId;

    public RecordingModel(String id, String listingId, String stationId, String stationTitle, String programId,
                          String programTitle, String status, Integer statusCode, String txId, String boxType,
                          String smartCardId) {
        this.id = id;
        this.listingId = listingId;
        this.stationId = stationId;
        this.stationTitle = stationTitle;
        this.programId = programId;
        this.programTitle = programTitle;
        this.status = status;
        this.statusCode = statusCode;
        this.txId = txId;
        this.boxType = boxType;
        this.smartCardId = smartCardId;
    }

    /** Kotlin's default-arguments form: each set bit of mask leaves its value null. */
    public RecordingModel(String id, String listingId, String stationId, String stationTitle, String programId,
                          String programTitle, String status, Integer statusCode, String txId, String boxType,
                          String smartCardId, int mask, Object marker) {
        this((mask & 1) == 0 ? id : null, (mask & 2) == 0 ? listingId : null, (mask & 4) == 0 ? stationId : null,
                (mask & 8) == 0 ? stationTitle : null, (mask & 0x10) == 0 ? programId : null,
                (mask & 0x20) == 0 ? programTitle : null, (mask & 0x40) == 0 ? status : null,
                (mask & 0x80) == 0 ? statusCode : null, (mask & 0x100) == 0 ? txId : null,
                (mask & 0x200) == 0 ? boxType : null, (mask & 0x400) == 0 ? smartCardId : null);
    }

    /**
     * The recording row of the recording status query (CloudRecordingModelSql): the recording's own
     * columns with its listing's station, programme and the box type of its smart card.
     */
    public static RecordingModel create(Cursor cursor) {
        return new RecordingModel(CursorUtils.getString("_id", cursor), CursorUtils.getString("listingId", cursor),
                CursorUtils.getString("station_to_notify", cursor), CursorUtils.getString("stationTitle", cursor),
                CursorUtils.getString("programId", cursor), CursorUtils.getString("programTitle", cursor),
                CursorUtils.getString("status", cursor), CursorUtils.getInt("statusCode", cursor),
                CursorUtils.getString("tx_id", cursor), CursorUtils.getString("boxType", cursor),
                CursorUtils.getString("smartCardId", cursor));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds the empty model (no recording).
     */
    public static final class Builder {
        public RecordingModel build() {
            return new RecordingModel(null, null, null, null, null, null, null, null, null, null, null);
        }
    }

    public String getId() {
        return id;
    }

    public String getListingId() {
        return listingId;
    }

    public String getStationId() {
        return stationId;
    }

    public String getStationTitle() {
        return stationTitle;
    }

    public String getProgramId() {
        return programId;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public String getStatus() {
        return status;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getTxId() {
        return txId;
    }

    public String getBoxType() {
        return boxType;
    }

    public String getSmartCardId() {
        return smartCardId;
    }
}
