/*
 * Persists backplane events through a content provider at the given authority, and reads, trims
 * and clears them. toUri is the write path. It may drop an event based on the settings. Otherwise
 * it hands a parcelable copy to CommonUtil.a.I, fills in the user and provider columns, logs the
 * row through logEvent and inserts it. getEvents rebuilds VirtuosoEvent objects from every stored
 * row in _id order, while setTimestamp and clearEvents delete rows by a timestamp cutoff or all at
 * once. Every operation goes through the one ContentResolver and the EventColumns URI for the
 * stored authority.
 */
package app.backplane;

import static com.briridor.virtuososdk.utility.logger.CnCLogger.Log;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.download.api.ConfigRegistry;
import app.download.api.EventLog;

import com.briridor.virtuososdk.database.impl.provider.Event.EventColumns;
import com.briridor.virtuososdk.exceptions.UnsupportedException;
import com.briridor.virtuososdk.interfaces.toolkit.Event;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoEvent;
import com.briridor.virtuososdk.internal.interfaces.IEngVEvent;
import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;
import com.briridor.virtuososdk.internal.interfaces.IVirtuosoEvent;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.CommonUtil.CnCLogLevel;

import java.util.ArrayList;
import java.util.List;

public final class EventStore implements EventLog {
    public ContentResolver resolver;
    public String authority;
    /**
     * settings gates toUri and supplies the user_id column; defaults supplies the provider column
     * when an event carries no sessionData.
     */
    public final IInternalBackplaneSettings settings;
    public final ConfigRegistry defaults;

    public EventStore(Context context, String authority, IInternalBackplaneSettings settings, final ConfigRegistry defaults) {
        this.resolver = context.getContentResolver();
        this.authority = authority;
        this.settings = settings;
        this.defaults = defaults;
    }

    /**
     * Returns the inserted row's URI, or null in three cases: U() on settings returns true, u()
     * returns zero or less, or the insert throws. Events named reset, in any letter case, skip
     * both settings checks.
     */
    @Override
    public Uri toUri(IVirtuosoEvent event) {
        Uri ret = null;
        VirtuosoEvent vEvent = (VirtuosoEvent) event;
        if (!vEvent.eventName.equalsIgnoreCase("reset")) {
            if(settings.U()){
                if (Log.r(CnCLogLevel.D)) {
                    Log.D(CnCLogLevel.D, "Discarding Event: " + vEvent.eventName + " - Backplane Disabled.");
                }
                return ret;
            }
            if(settings.u()<=0L){
                if (Log.r(CnCLogLevel.D)) {
                    Log.D(CnCLogLevel.D, "Discarding Event: " + vEvent.eventName + " - Backplane not started.");
                }
                return ret;
            }
        }
        // Everything below runs only for accepted events. The Event wrapper is bundled under
        // notification_event and passed with the action string to CommonUtil.a.I before the
        // insert, so that call is made even if the insert later fails.
        Event ev = new Event(event);
        Intent i = new Intent(authority + ".virtuoso.intent.action.EVENT");
        Bundle data = new Bundle();
        i.setExtrasClassLoader(Event.class.getClassLoader());
        data.putParcelable("notification_event", ev);
        CommonUtil.a.I(authority + ".virtuoso.intent.action.EVENT", data);

        ContentValues vals = ((VirtuosoEvent) event).toContentValues();
        vals.put("user_id", settings.q0());
        String provider = ((VirtuosoEvent) event).sessionData;
        // A null or empty sessionData falls back to the default, so sessionData "" stores
        // defaults.get("provider"), while a non-empty value is stored as is.
        provider = TextUtils.isEmpty(provider) ? defaults.get("provider") : provider;
        vals.put("provider", provider);

        //log the event add
        logEvent(vals, authority);

        try {
            // Insert failures are logged and swallowed, leaving ret null for the caller.
            ret = resolver.insert(EventColumns.CONTENT_URI(authority), vals);
        } catch (Exception e) {
            Log.D(CnCLogLevel.b, "Failed to insert event in to db.", e);
        }
        return ret;
    }

    /**
     * Returns one event per stored row in ascending _id order, with the numeric _id turned into
     * the event's string id; a null cursor yields an empty list.
     */
    @Override
    public List<IVirtuosoEvent> getEvents() {
        List<IVirtuosoEvent> evts = new ArrayList<IVirtuosoEvent>();
        Cursor c = null;
        try {
            c = resolver.query(EventColumns.CONTENT_URI(authority), null, null, null, "_id ASC");
            if (c != null) {
                // Column positions are looked up once before the loop and reused for every row.
                int idIndex = c.getColumnIndex("_id");
                int timestampIndex = c.getColumnIndex("timeStamp");
                int nameIndex = c.getColumnIndex("eventName");
                int assetIdIndex = c.getColumnIndex("assetId");
                int assetUuidIndex = c.getColumnIndex("assetUuid");
                int stringDataIndex = c.getColumnIndex("stringData");
                int numericDataIndex = c.getColumnIndex("numericData");
                int hasNumericDataIndex = c.getColumnIndex("hasNumericData");
                int bearerIndex = c.getColumnIndex("bearer");
                int customIndex = c.getColumnIndex("custom");
                int providerIndex = c.getColumnIndex("provider");
                int userIndex = c.getColumnIndex("user_id");
                int appStateIndex = c.getColumnIndex("appState");
                int eventUuidIndex = c.getColumnIndex("eventUuid");
                while (c.moveToNext()) {
                    boolean custom = c.getInt(customIndex) != 0;
                    int id = c.getInt(idIndex);
                    IEngVEvent event;
                    boolean hasNumericData = c.getInt(hasNumericDataIndex) != 0;
                    try {
                        // hasNumericData picks the constructor. A nonzero flag builds the event
                        // from numericData and then passes any non-empty stringData to L0; zero
                        // builds it from stringData alone.
                        if (hasNumericData) {
                            event = new VirtuosoEvent(String.valueOf(id), c.getLong(timestampIndex), c.getString(nameIndex), c.getString(assetIdIndex), c.getLong(numericDataIndex), c.getString(bearerIndex), custom, c.getString(providerIndex), c.getString(userIndex), c.getString(assetUuidIndex), c.getString(appStateIndex), c.getString(eventUuidIndex));
                            String data = c.getString(stringDataIndex);
                            if (data != null && data.length() > 0) {
                                event.L0(data);
                            }
                        } else {
                            event = new VirtuosoEvent(String.valueOf(id), c.getLong(timestampIndex), c.getString(nameIndex), c.getString(assetIdIndex), c.getString(stringDataIndex), c.getString(bearerIndex), custom, c.getString(providerIndex), c.getString(userIndex), c.getString(assetUuidIndex), c.getString(appStateIndex), c.getString(eventUuidIndex));
                        }
                    } catch (UnsupportedException e) {
                        // An UnsupportedException from either constructor becomes an unchecked
                        // RuntimeException, aborting the whole listing; the finally block still
                        // closes the cursor.
                        throw new RuntimeException("Backplane Events are not supported should not be any need to get a listing of them");
                    }
                    evts.add(event);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return evts;
    }

    /**
     * Deletes every row whose timeStamp is at or below the cutoff; with 1000, rows stamped 999 and
     * 1000 go and 1001 stays. The deleted count is only logged.
     */
    @Override
    public void setTimestamp(long timestamp) {
        int rows = resolver.delete(EventColumns.CONTENT_URI(authority), "timeStamp<=" + timestamp, null);
        if (Log.r(CnCLogLevel.L)) {
            Log.D(CnCLogLevel.L, "Deleted: " + rows, new Object[0]);
        }
    }

    /**
     * Deletes all rows by passing no selection, and logs the count.
     */
    @Override
    public void clearEvents() {
        int rows = resolver.delete(EventColumns.CONTENT_URI(authority), null, null);
        if (Log.r(CnCLogLevel.L)) {
            Log.D(CnCLogLevel.L, "Deleted: " + rows, new Object[0]);
        }
    }

    /**
     * Formats the row as a brace-wrapped block of name: value lines and passes it to Log.D only
     * when Log.r(CnCLogLevel.D) is true, prefixed with the event name and the action text, which
     * toUri supplies as the authority. timeStamp, custom and hasNumericData must be present, since
     * their values are dereferenced or unboxed.
     */
    public static void logEvent(ContentValues vals, String action) {
        StringBuilder builder = new StringBuilder("{\r\n");
        String eventData = vals.getAsString("eventName");
        builder.append("name").append(": ").append(eventData).append("\r\n");
        eventData = vals.getAsLong("timeStamp").toString();
        builder.append("timestamp").append(": ").append(eventData).append("\r\n");
        eventData = vals.getAsString("assetId");
        builder.append("asset_id").append(": ").append(eventData).append("\r\n");
        eventData = vals.getAsString("assetUuid");
        builder.append("asset_uuid").append(": ").append(eventData).append("\r\n");
        eventData = vals.getAsString("eventUuid");
        builder.append("uuid").append(": ").append(eventData).append("\r\n");
        eventData = vals.getAsString("appState");
        builder.append("app_state").append(": ").append(eventData).append("\r\n");
        eventData = vals.getAsString("bearer");
        builder.append("bearer").append(": ").append(eventData).append("\r\n");
        eventData = vals.getAsString("provider");
        builder.append("provider").append(": ").append(eventData).append("\r\n");
        eventData = vals.getAsInteger("custom").toString();
        builder.append("custom").append(": ").append(eventData).append("\r\n");
        int hasNumericData = vals.getAsInteger("hasNumericData");
        final String datas;
        // A flag of exactly 1 shows numericData; any other value shows stringData, so the data
        // line carries whichever field the event filled.
        if (hasNumericData == 1) {
            datas = vals.getAsLong("numericData").toString();
        } else {
            datas = vals.getAsString("stringData");
        }
        builder.append("data").append(": ").append(datas).append("\r\n");
        eventData = vals.getAsString("user_id");
        builder.append("user_id").append(": ").append(eventData).append("\r\n");
        builder.append("\r\n}");
        if (Log.r(CommonUtil.CnCLogLevel.D)) {
            String name = vals.getAsString("eventName");
            StringBuilder message = new StringBuilder("Adding Event: ").append(name).append(" action(").append(action).append(vals.getAsString("eventName")).append(") Data: ").append(builder.toString());
            Log.D(CommonUtil.CnCLogLevel.D, message.toString());
        }
    }

}
