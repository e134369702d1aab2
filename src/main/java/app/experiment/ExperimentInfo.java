/*
 * Immutable holder for one experiment assignment: its id, variant, display name, start date and
 * two durations in milliseconds, all set once in the constructor.
 */
package app.experiment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExperimentInfo {
    /**
     * Five keys, each matching a field name; experimentName has no entry here.
     */
    public static final String[] FIELD_NAMES = new String[]{"experimentId", "experimentStartTime", "timeToLiveMillis", "triggerTimeoutMillis", "variantId"};
    /**
     * Second-precision timestamp pattern with no time zone, fixed to the US locale so digits and
     * symbols do not change with the device locale.
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    public final String experimentName;
    public final String experimentId;
    public final Date experimentStartTime;
    public final String variantId;
    public final long timeToLiveMillis;
    public final long triggerTimeoutMillis;

    public ExperimentInfo(String experimentId, String variantId, String experimentName, Date experimentStartTime, long timeToLiveMillis, long triggerTimeoutMillis) {
        this.experimentId = experimentId;
        this.variantId = variantId;
        this.experimentName = experimentName;
        this.experimentStartTime = experimentStartTime;
        this.timeToLiveMillis = timeToLiveMillis;
        this.triggerTimeoutMillis = triggerTimeoutMillis;
    }
}
