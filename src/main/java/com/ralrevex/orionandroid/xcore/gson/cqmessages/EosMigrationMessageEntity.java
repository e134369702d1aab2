package com.ralrevex.orionandroid.xcore.gson.cqmessages;

/**
 * When the EOS migration message is shown: start and end time in milliseconds, both inclusive.
 */
public class EosMigrationMessageEntity {

    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
