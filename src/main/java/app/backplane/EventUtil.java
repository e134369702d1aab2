package app.backplane;

import android.content.ContentValues;
import android.text.TextUtils;

import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;

/** Fields every stored event row carries, for rows written straight into the event table. */
final class EventUtil {

    private EventUtil() {
    }

    /**
     * Fills user_id and provider only when the row has none, as EventStore.toUri sets them: user_id from
     * the backplane user in settings; provider, which the settings do not hold, as "" (the value
     * ProviderUpdateTask writes for an empty provider).
     */
    static void addCommonFields(ContentValues event, IInternalBackplaneSettings settings) {
        if (TextUtils.isEmpty(event.getAsString("user_id"))) {
            event.put("user_id", settings.q0());
        }
        if (event.getAsString("provider") == null) {
            event.put("provider", "");
        }
    }
}
