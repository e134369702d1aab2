/*
 * Supplies the identifiers and labels a tracking layer asks for by implementing TrackingIdProvider
 * over settings, session state, the customer record and the local channel and listing tables. Each
 * table lookup opens a cursor through CursorUtils.query() and reads one column of the first row.
 * It closes the cursor in a finally block and returns null when no row matches. The per-install
 * number returned by getTrackingVersion is fixed in the constructor, which draws and stores one
 * when settings hold none. Both injected dependencies are lazy and are resolved only on first
 * getValue.
 */
package app.core2;

import android.net.Uri;

import app.cursor2.CursorWrapper2;
import di.inject.DependencyResolver;
import functional.Lazy;
import app.query.Query;
import app.util.text.StringHelper;
import app.session.Customer;
import app.session5.SessionState;
import app.settings.SettingsStore;
import app.settings3.AppSettings2;
import app.theme2.CursorUtils;
import app.tracking7.TrackingIdProvider;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;

import java.util.Random;

public class ChannelLookup implements TrackingIdProvider {
    /**
     * Raw SQL used by getAssetId: it selects the station title, aliased STATION_TITLE, from the
     * channel row whose STATION_ID_FROM_CHANNEL equals the single bound argument, and "LIMIT 0,1"
     * keeps at most one row.
     */
    public static final String stationTitleSql = StringHelper.appendFourAndBuild(StringHelper.newBuilder("SELECT c.station_title AS STATION_TITLE FROM "), Channel.TABLE, " as c WHERE c.", "STATION_ID_FROM_CHANNEL", " = ? LIMIT 0,1");
    public final Lazy<AppSettings2> channelRepository = DependencyResolver.inject(AppSettings2.class, null, null, 6);
    public final Lazy<Customer> contentRepository = DependencyResolver.inject(Customer.class, null, null, 6);
    /**
     * Set once in the constructor and returned unchanged by getTrackingVersion.
     */
    public final int deviceId;

    public ChannelLookup(SettingsStore settingsStore) {
        int deviceId2 = settingsStore.getVersionCode();
        // Zero from getVersionCode means no value is stored yet; nextInt(10000) gives 0..9999 and
        // the +1 shifts that to 1..10000, so a drawn value is never zero.
        if (deviceId2 == 0) {
            deviceId2 = new Random().nextInt(10000) + 1;
            // The drawn number is written to settings through setAspectRatio before it is kept in
            // the field.
            settingsStore.setAspectRatio(deviceId2);
        }
        this.deviceId = deviceId2;
    }

    @Override // app.tracking7.TrackingIdProvider
    public String getSessionId() {
        return this.channelRepository.getValue().getLanguage2();
    }

    @Override // app.tracking7.TrackingIdProvider
    public String getUserId() {
        // Reports connectivity rather than an account id: "online" or "offline", depending on
        // isNetworkConnected for the app context at the moment of the call.
        return CommonExtensionsKt.isNetworkConnected(CursorUtils.getContext()) ? "online" : "offline";
    }

    @Override // app.tracking7.TrackingIdProvider
    public String getProfileId() {
        SessionState instance = SessionState.getInstance();
        // Only a purchased session has a subscription profile to report; any other state yields
        // the fixed "Anonymous".
        if (instance.isPurchased()) {
            return instance.getSubscription().profile;
        }
        return "Anonymous";
    }

    @Override // app.tracking7.TrackingIdProvider
    public String getEntityId(String str) {
        boolean isEmpty = StringHelper.isEmptyValue(str);
        CursorWrapper2 cursor = null;
        // Input judged empty by isEmptyValue returns null without touching the database; cursor is
        // declared before the try so the finally block can close it even when query() or first()
        // throws and it is still null.
        if (isEmpty) {
            return null;
        }
        try {
            Query query = CursorUtils.query();
            query.columns = new String[]{"STATION_ID_FROM_CHANNEL"};
            query.table = Channel.TABLE;
            query.selection = "station_serviceId = ?";
            query.selectionArgs(str);
            cursor = query.first();
            // Maps a service id to a station id: null when the cursor is empty or cannot move to
            // its first row, otherwise the STATION_ID_FROM_CHANNEL value of that row.
            return !CursorUtils.isEmpty(cursor) && cursor.moveToFirst() ? CursorUtils.getString("STATION_ID_FROM_CHANNEL", cursor) : null;
        } finally {
            CursorUtils.close(cursor);
        }
    }

    @Override // app.tracking7.TrackingIdProvider
    public String getAssetId(String str) {
        // Only null is rejected here; an empty string still runs the query.
        if (str == null) {
            return null;
        }
        // Wraps the raw SQL above in a query URI on the channel content URI, so the one selection
        // argument binds to its single "?".
        Uri uri = CursorUtils.buildQueryUri(stationTitleSql, Channel.URI);
        CursorWrapper2 cursor = null;
        try {
            Query query = CursorUtils.query();
            query.fromUri(uri);
            query.selectionArgs(str);
            cursor = query.first();
            // The column is read under the STATION_TITLE alias given in the SQL, not under the
            // table's own column name.
            return !CursorUtils.isEmpty(cursor) && cursor.moveToFirst() ? CursorUtils.getString("STATION_TITLE", cursor) : null;
        } finally {
            CursorUtils.close(cursor);
        }
    }

    @Override // app.tracking7.TrackingIdProvider
    public String getAppVersion() {
        Customer customer = this.contentRepository.getValue();
        // Checks run in order and the first match wins: "ndh" customer, then marketing consent,
        // then a non-empty customer id, else "normal"; for example a customer with marketing
        // consent and id "42" yields "EG SK light", not "42".
        if (customer.isNdhCustomer()) {
            return "ndh";
        }
        if (customer.isMarketingConsent()) {
            return "EG SK light";
        }
        if (StringHelper.hasLength(customer.getCustomerId())) {
            return customer.getCustomerId();
        }
        return "normal";
    }

    @Override // app.tracking7.TrackingIdProvider
    public String getPlatform() {
        // Returns the value string of the customer's box type, read fresh from the lazily resolved
        // customer on every call.
        return this.contentRepository.getValue().getBoxType().value();
    }

    @Override // app.tracking7.TrackingIdProvider
    public String getShortId(String str) {
        // No empty check on str here, unlike getEntityId; the listing row whose id_as_string
        // equals str supplies program_id_as_string.
        CursorWrapper2 cursor = null;
        try {
            Query query = CursorUtils.query();
            query.columns = new String[]{"program_id_as_string"};
            query.table = Listing.TABLE;
            query.selection = "id_as_string = ?";
            query.selectionArgs(str);
            cursor = query.first();
            return !CursorUtils.isEmpty(cursor) && cursor.moveToFirst() ? CursorUtils.getString("program_id_as_string", cursor) : null;
        } finally {
            CursorUtils.close(cursor);
        }
    }

    @Override // app.tracking7.TrackingIdProvider
    public String getProviderId(String str) {
        // Reverse direction of getEntityId: a station id goes in, channel_id comes out, and null
        // is returned when no row matches.
        CursorWrapper2 cursor = null;
        try {
            Query query = CursorUtils.query();
            query.columns = new String[]{"channel_id"};
            query.table = Channel.TABLE;
            query.selection = "STATION_ID_FROM_CHANNEL = ?";
            query.selectionArgs(str);
            cursor = query.first();
            return !CursorUtils.isEmpty(cursor) && cursor.moveToFirst() ? CursorUtils.getString("channel_id", cursor) : null;
        } finally {
            CursorUtils.close(cursor);
        }
    }

    @Override // app.tracking7.TrackingIdProvider
    public int getTrackingVersion() {
        return this.deviceId;
    }
}
