// Stand-in for Firebase Performance's NetworkRequestMetric message under the name the app's performance copies use:
// the times (microseconds) and sizes of one network request.
package records;

import messages.ProtoMessage;

public class RequestMetric extends ProtoMessage {
    public long requestEndTime;
    public long responseStartTime;
    public long endTime;
    public long requestBytes;
    public long responseBytes;

    public static void setRequestEndTime(RequestMetric metric, long time) {
        metric.requestEndTime = time;
    }

    public long getResponseStartTime() {
        return this.responseStartTime;
    }
}
