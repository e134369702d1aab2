/*
 * Immutable holder of one schedule row's scCridImi and nullable start and end times, built by
 * ReviewProgramsLoader and CursorRowCollector.
 */
package epg.review;

public final class ProgramSlot {
    public final Long endTime;
    public final Long startTime;

    public final String scCridImi;

    public ProgramSlot(String stationId, String scCridImi, Long startTime, Long endTime) {
        this.scCridImi = scCridImi;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
