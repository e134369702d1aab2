/*
 * Holds one segment's start time, in timeline units, as built by parseSegmentTimeline.
 */
package dash.manifest;

public class SegmentTime {

    public long time;


    public SegmentTime(long time) {
        this.time = time;
    }

}
