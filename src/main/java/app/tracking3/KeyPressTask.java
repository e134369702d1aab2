/*
 * Sends an stb.keypress event built from the tracker's default parameters plus the key, box type
 * and origin, each added only when present.
 */
package app.tracking3;

import app.query.util.StringUtils;

import java.util.Map;

public final class KeyPressTask implements Runnable {
    public final TrackingManager tracker;
    public final String key;
    public final String boxType;
    public final String origin;

    public KeyPressTask(TrackingManager tracker, String key, String boxType, String origin) {
        this.tracker = tracker;
        this.key = key;
        this.boxType = boxType;
        this.origin = origin;
    }

    @Override
    public final void run() {
        TrackingManager tracker = this.tracker;
        String key = this.key;
        String boxType = this.boxType;
        String origin = this.origin;
        Map<String, Object> contextData = tracker.getDefaultParams();
        // Key and box type are skipped when StringUtils.isEmptyValue counts them as empty. Origin
        // is checked only for null, so an empty origin string is still sent under action.origin.
        if (!StringUtils.isEmptyValue(key)) {
            contextData.put("stb.key", key);
        }

        if (!StringUtils.isEmptyValue(boxType)) {
            contextData.put("stb.boxtype", boxType);
        }

        if (origin != null) {
            contextData.put("action.origin", origin);
        }

        tracker.notifyTrackers("stb.keypress", contextData);
    }
}
