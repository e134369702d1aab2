package com.ralrevex.orionandroid.viewmodel.recording;

/** One box recording of a listing, as the recording buttons and the remote booking tracking read it. */
public interface IRecordingModel {

    String getListingId();

    String getStationId();

    String getStationTitle();

    String getProgramId();

    String getProgramTitle();

    String getStatus();

    Integer getStatusCode();

    String getTxId();

    String getBoxType();

    String getSmartCardId();
}
