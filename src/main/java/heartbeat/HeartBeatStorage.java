/*
 * Keeps, per tag, the time a heartbeat was last recorded, in a private SharedPreferences file, and
 * answers whether a new one should be recorded now. Two times count as the same day when
 * DATE_FORMAT formats them to the same string, and that string includes the time-zone name.
 */
package heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeartBeatStorage {
    /**
     * Static and shared; it is only used inside the synchronized shouldRecordHeartBeat.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy z");
    public static HeartBeatStorage instance;
    public final SharedPreferences preferences;

    public HeartBeatStorage(Context context) {
        this.preferences = context.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE);
        context.getSharedPreferences("FirebaseAppHeartBeatStorage", Context.MODE_PRIVATE);
    }

    /**
     * Stores time and returns true when the tag is absent or its stored day differs from the
     * current one. Returns false without writing when both times format to the same day string.
     * Example: a stored time late on one day and a current time early on the next give different
     * strings, so the result is true.
     */
    public synchronized boolean shouldRecordHeartBeat(String heartbeatsTag, long time) {
        if (this.preferences.contains(heartbeatsTag)) {
            long lastRecordedTime = this.preferences.getLong(heartbeatsTag, -1);
            Date lastRecordedHeartBeatDate = new Date(lastRecordedTime);
            Date now = new Date(time);
            if (DATE_FORMAT.format(lastRecordedHeartBeatDate).equals(DATE_FORMAT.format(now))) {
                return false;
            }
            // apply() updates the in-memory preferences at once and writes to disk later, so the
            // next call already sees the new time.
            this.preferences.edit().putLong(heartbeatsTag, time).apply();
            return true;
        }
        this.preferences.edit().putLong(heartbeatsTag, time).apply();
        return true;
    }
}
