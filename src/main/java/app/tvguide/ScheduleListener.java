/*
 * Contract to schedule or cancel a recording identified by a Long and ints.
 */
package app.tvguide;

public interface ScheduleListener {
    void cancelRecording(Long l, int i);

    void scheduleRecording(Long l, int i, int i2);
}
