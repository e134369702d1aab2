package com.ralrevex.orionandroid.mqtt.model;

/** A "recordingStatus" message: its type (syncAll, deleteEvent, syncChannel, scheduleEvent ...). */
public class NdvrRecordingsPayload {
    public String type;
}
