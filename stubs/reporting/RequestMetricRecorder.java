// Stand-in for Firebase Performance's NetworkRequestMetricBuilder (performance monitoring is a host): records one
// request's times, sizes, user agent and failure into its message; finish sends nothing.
package reporting;

import messages.ProtoMessage;
import records.RequestMetric;

public class RequestMetricRecorder {
    public final ProtoMessage.Editor<RequestMetric> builder = new ProtoMessage.Editor<RequestMetric>(new RequestMetric());
    public String userAgent;
    public boolean clientError;
    public boolean finished;

    public void setResponseStartTime(long time) {
        this.builder.message.responseStartTime = time;
    }

    public void setEndTime(long time) {
        this.builder.message.endTime = time;
    }

    public void setRequestBytes(long bytes) {
        this.builder.message.requestBytes = bytes;
    }

    public void setResponseBytes(long bytes) {
        this.builder.message.responseBytes = bytes;
    }

    public void finish() {
        this.finished = true;
    }
}
