/*
 * Holds the Virtuoso configuration for one client process, for values backed by the content URI
 * that buildSettingsUri creates. Getters read cachedValues, which come from the
 * ProviderBackedSettings base class, and fall back to hard-coded defaults when no row is cached.
 * Setters clamp their input and only stage it in pendingValues. Calling save() or persist() runs
 * computeChangedFlags, which ORs one FLAGS bit into the result for each staged value that differs
 * from the cached one. broadcastChange then sends those bits in a SETTING_CHANGED broadcast to the
 * service and client receivers. A single instance is shared through a softly referenced static
 * cache, and most members synchronize on it because they share pendingValues and cachedValues.
 */
package com.briridor.virtuososdk.database.impl.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.briridor.virtuososdk.client.ISettings;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.internal.interfaces.IInternalSettings;
import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents user settings related to Virtuoso configuration.
 *
 * A connection may attempt to control the cellular data transmission by providing the quota and
 * reset quota start. If any parameter has changed when the settings are saved then an intent
 * notifying other processes is broadcast. Each of the control parameters have an associated
 * FLAG that is provided as the bundle value for the "flags" key. This allows receivers to only operate
 * upon changes that are of interest.
 */
public final class Settings extends ProviderBackedSettings implements IInternalSettings
{
    /**
     * Bit masks carried in the "flags" extra of the change broadcast. computeChangedFlags ORs in
     * one mask per changed setting, so a receiver tests a setting with (flags & FLAGS.X) ==
     * FLAGS.X. For example, changing only max storage and battery threshold gives 0x01 | 0x10 =
     * 0x11. The values are not consecutive: 0x80 and 0x100000 are not assigned, and
     * HTTP_401_EXTERNAL_LOCK is 0x40000000. A new flag therefore needs an unused bit chosen by
     * hand, not a value derived from its position.
     */
    public static final class FLAGS
    {
        /**
         * The maximum amount of storage the Virtuoso Framework can use.
         */
        public static final int MAX_STORAGE = 0x00000001;
        /**
         * The headroom on the byte storage.
         */
        public static final int HEADROOM = 0x00000002;
        /**
         * Flag indicates the cellular quota has been reset.  The used cellular quota is then set to 0.
         */
        public static final int CELL_QUOTA_START = 0x00000004;
        /**
         * The quota for download over cellular.
         */
        public static final int CELL_DATA_QUOTA = 0x00000008;
        /**
         * Battery threshold to control download of content.
         */
        public static final int BATTERY_THRESHOLD = 0x00000010;
        /**
         * The destination for downloaded content.
         */
        public static final int DESTINATION_PATH = 0x00000020;
        /**
         * Number of progress updates per segment.
         */
        public static final int PROGRESS_UPDATE_SEGMENT = 0x00000040;
        /**
         * Percent step for progress updates.
         */
        public static final int PROGRESS_UPDATE_PERCENT = 0x00000100;
        /**
         * Frequency of progress updates based on time in milliseconds.
         */
        public static final int PROGRESS_UPDATE_TIME = 0x00000200;
        /**
         * The set of global HTTP headers to add to all download requests as key value pairs.
         */
        public static final int GLOBAL_HTTP_HEADERS = 0x00000400;
        /**
         * The timeout on a downloading socket in milliseconds.
         */
        public static final int HTTP_SOCKET_TIMEOUT = 0x00000800;
        /**
         * Throttle value (1-100) for downloads.
         */
        public static final int THROTTLE_DOWNLOAD = 0x00001000;
        /**
         * The connection timeout for new HTTP connections in milliseconds.
         */
        public static final int HTTP_CONNECTION_TIMEOUT = 0x00002000;
        /**
         * Indicates whether subscription content may be deleted automatically.
         */
        public static final int SUBSCRIPTIONS_CAN_AUTO_DELETE = 0x00004000;
        /**
         * The maximum number of permitted segment errors.
         */
        public static final int SEGMENTS_MAX_ERRORS = 0x00008000;
        /**
         * Indicates the maximum download bitrate that is achievable for a subscription.
         */
        public static final int SUBSCRIPTIONS_MAX_BITRATE = 0x00010000;
        /**
         * Indicates the maximum number of assets for subscriptions.
         */
        public static final int SUBSCRIPTIONS_MAX_EPISODES = 0x00020000;
        /**
         * Indicates the http code to associate with an error message when reporting segment level errors.
         */
        public static final int SEGMENT_ERROR_HTTP_CODE = 0x00040000;
        /**
         * Whether settings indicate the need to always request permission.
         */
        public static final int ALWAYS_REQUEST_PERMISSION = 0x00080000;
        /**
         * The maximum number of connections that can be used for downloading.
         */
        public static final int MAX_DOWNLOAD_CONNECTIONS = 0x00200000;
        /**
         * The codecs to download for audio renditions.
         */
        public static final int AUDIO_CODECS_TO_DOWNLOAD = 0x00400000;
        /**
         * Whether the notification is removed when a download is paused.
         */
        public static final int NOTIFICATION_ON_PAUSE = 0x00800000;
        /**
         * Flag to indicate whether 401 errors should be treated as external locks.
         */
        public static final int HTTP_401_EXTERNAL_LOCK = 0x40000000;

        /**
         * Private constructor: FLAGS only holds constants and is never instantiated.
         */
        private FLAGS() {}
    }

    static final Uri buildSettingsUri(String clientProcessName)
    {
        return Uri.parse("content://" + clientProcessName + "/settings");
    }

   /**
    * Get an instance of the settings object.
    */
    public static Settings getInstance(Context context, String clientProcessName) {
        // While the garbage collector has not cleared the soft reference, the cached instance is
        // returned and the context and process name passed in are not used, so a later call with a
        // different name still gets the first instance. Only an empty or cleared reference leads
        // to a new Settings being built and cached.
        Settings mInstance = null;
        if (null != cachedInstance) {
            mInstance = cachedInstance.get();
        }
        if (null == mInstance) {
            mInstance = new Settings(context, clientProcessName);
            cachedInstance = new SoftReference<Settings>(mInstance);
        }
        return mInstance;
    }

    /**
     * A soft reference lets the shared instance be reclaimed under memory pressure; getInstance
     * then rebuilds it with whatever arguments that call supplies.
     */
    private static SoftReference<Settings> cachedInstance = null;

    private Settings(Context context, String processName)
    {
        super(context, processName);
    }

    /**
     * Runs applyChanges with the stored application context. The staged values are compared with
     * the cached ones and, when any differ, a change broadcast is sent. Returns this so the call
     * can be chained after setters.
     */
    @Override
    public final ISettings save() {
        return applyChanges(appContext);
    }

    // Accessors
    /** {@inheritDoc} */
    @Override
    public final synchronized long getMaxStorageAllowed() {
        // The 5120 fallback matches putDefaults and resetMaxStorageAllowed. setMaxStorageAllowed
        // stores -1 for any negative input, so -1 can also come back here.
        return hasCachedValues() ? cachedValues.getAsLong(Columns.MAX_STORAGE) : 5120L;
    }
    /** {@inheritDoc} */
    @Override
    public final float getBatteryThreshold()
    {
        // The column holds a whole percentage, so a stored 50 is returned as 50 / 100 = 0.5F. The
        // 0.5F fallback equals that same default.
        synchronized(this) {
            return hasCachedValues() ? ((float) cachedValues.getAsInteger(Columns.BATTERY_THRESHOLD) / (float) 100) : 0.5F;
        }
    }

    @Override
    public final synchronized int getBatteryThresholdAsInt() {
        // Returns the raw stored percentage, for example 75 after setBatteryThreshold(0.75F). The
        // fallback 50 is the integer form of the 0.5F default.
        return hasCachedValues() ? cachedValues.getAsInteger(Columns.BATTERY_THRESHOLD) : 50;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized long getCellularDataQuota() {
        // The 100 fallback matches putDefaults and resetCellularDataQuota. Any negative value set
        // through setCellularDataQuota is stored, and returned here, as -1.
        return hasCachedValues() ? cachedValues.getAsLong(Columns.CELL_DATA_QUOTA) : 100L;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized String getDestinationPath() {
        return hasCachedValues() ? cachedValues.getAsString(Columns.DESTINATION_PATH) : "/";
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized long getHeadroom()
    {
        // Reads the stored headroom, or 1024 when nothing is cached, then repairs any value below
        // the 500 floor that setHeadroom enforces on writes.
        long returnValue = hasCachedValues() ? cachedValues.getAsLong(Columns.HEADROOM) : 1024L;
        if (returnValue < 500L)
        {
            returnValue = 500L;
            // Stages 500 and saves immediately, so reading a too-small headroom triggers
            // computeChangedFlags and a broadcast. Example: a stored 200 leads to a staged 500,
            // which differs from the cached 200, so the HEADROOM bit is sent. Bits for any other
            // values already pending are sent in the same broadcast.
            setHeadroom(returnValue);
            save();
        }
        return returnValue;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized long getProgressUpdateByTime() {
        // The 3000 ms fallback is the same value that setProgressUpdateByTime substitutes for any
        // interval under 1000 ms.
        return hasCachedValues() ? cachedValues.getAsLong(Columns.PROGRESS_UPDATE_TIME) : 3000L;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized int getProgressUpdateByPercent() {
        // The fallback of 1 is also the floor that setProgressUpdateByPercent applies to zero or
        // negative input.
        return hasCachedValues() ? cachedValues.getAsInteger(Columns.PROGRESS_UPDATE_PERCENT) : 1;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized int getProgressUpdatesPerSegment() {
        // The fallback of 10 matches putDefaults and resetProgressUpdatesPerSegment.
        return hasCachedValues() ? cachedValues.getAsInteger(Columns.PROGRESS_UPDATE_SEGMENT) : 10;
    }

    /** {@inheritDoc} */
    @Override
    public final synchronized Bundle getGlobalRequestHeaders() {
        // Decodes the stored JSON header string into a Bundle. Returns null when no row is cached,
        // when the stored string is null or empty, or when it is not JSON with a "headers" array.
        return hasCachedValues() ? parseGlobalRequestHeaders(cachedValues.getAsString(Columns.GLOBAL_HTTP_HEADERS)) : null;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized int getHTTPSocketTimeout() {
        // The 30000 ms fallback is also what setHTTPSocketTimeout stores for negative input.
        return hasCachedValues() ? cachedValues.getAsInteger(Columns.HTTP_SOCKET_TIMEOUT) : 30000;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized int getHTTPConnectionTimeout()
    {
        // The 60000 ms fallback is also what setHTTPConnectionTimeout stores for negative input.
        return hasCachedValues() ? cachedValues.getAsInteger(Columns.HTTP_CONNECTION_TIMEOUT) : 60000;
    }

    /** {@inheritDoc} */
    @Override
    public final synchronized int getMaxPermittedSegmentErrors() {
        // 0 is both the putDefaults value and the floor that setMaxPermittedSegmentErrors clamps
        // negative input to.
        return hasCachedValues() ? cachedValues.getAsInteger(Columns.SEGMENTS_MAX_ERRORS) : 0;
    }

    /** {@inheritDoc} */
    @Override
    public final synchronized boolean alwaysRequestPermission() {
        // The flag is stored as an integer where 1 means true. Any other stored number reads as
        // false, as does a missing row.
        return hasCachedValues() ? cachedValues.getAsInteger(Columns.ALWAYS_REQUEST_PERMISSION) == 1 : false;
    }

    /**
     * Gets flag indicating whether HTTP 401 errors will be treated as external locks
     * @return true if 401 errors are treated as external locks, false otherwise
     */
    @Override
    public final boolean getAuthenticationErrorAsExternalLock() {
        // Uses the same 1-means-true encoding. The && short-circuit skips the lookup when nothing
        // is cached and returns false.
        return hasCachedValues() && cachedValues.getAsInteger(Columns.HTTP_401_EXTERNAL_LOCK) == 1;
    }

    /**
     * Stores the codecs as one comma-joined string, so {"mp4a", "ec-3"} becomes "mp4a,ec-3". Null
     * or empty input stores "", which getAudioCodecsToDownload turns back into null. Codec names
     * must not contain a comma, because reading splits on it.
     */
    @Override
    public final ISettings setAudioCodecsToDownload(String[] audioCodecs) {
        //a string with the comma separated set of codecs
        String setString = "";
        if(audioCodecs != null && audioCodecs.length > 0) {
            setString = TextUtils.join(",",audioCodecs);
        }
        pendingValues.put(Columns.AUDIO_CODECS_TO_DOWNLOAD,setString);
        return this;
    }

    @Override
    public final int getMaxDownloadConnections() {
        // The 0 fallback matches putDefaults and resetMaxDownloadConnections.
        return hasCachedValues() ? cachedValues.getAsInteger(Columns.MAX_DOWNLOAD_CONNECTIONS) : 0;
    }

    @Override
    public final String[] getAudioCodecsToDownload() {
        // Splits the stored comma-joined string back into an array. Returns null both when no row
        // is cached and when the stored string is empty.
        if(hasCachedValues()) {
            String s = cachedValues.getAsString(Columns.AUDIO_CODECS_TO_DOWNLOAD);
            if(!TextUtils.isEmpty(s)) {
                String[] data = s.split(",");
                return data;
            }
        }
        return null;
    }

    // mutators
    /** {@inheritDoc} */
    @Override
    public final synchronized ISettings setMaxPermittedSegmentErrors(int max) {
        // Negative counts are clamped to 0, the same value putDefaults stores.
        if (max < 0)
            max = 0;
        pendingValues.put(Columns.SEGMENTS_MAX_ERRORS, max);
        return this;
    }

    @Override
    public final ISettings setSegmentErrorHttpCode(int code) {
        // Stored as given, with no range check. getSegmentErrorHttpCode falls back to 200 when
        // nothing is cached.
        pendingValues.put(Columns.SEGMENT_ERROR_HTTP_CODE, code);
        return this;
    }

    @Override
    public final int getSegmentErrorHttpCode() {
        return hasCachedValues() ? cachedValues.getAsInteger(Columns.SEGMENT_ERROR_HTTP_CODE) : 200;
    }


    /** {@inheritDoc} */
    @Override
    public final synchronized ISettings setMaxStorageAllowed(long bytes) {
        // Every negative size is normalised to -1, so -42 and -1 are stored the same way.
        if (bytes < 0)
            bytes = -1;
        pendingValues.put(Columns.MAX_STORAGE, bytes);
        return this;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized ISettings setBatteryThreshold(float perc) {
        // Takes a fraction and stores a whole percentage. Negative input becomes 0, and anything
        // under 0.01 also becomes 0. Otherwise the value is multiplied by 100 and truncated, so
        // 0.755F is stored as 75. Values above 1 are not clamped, so 1.5F is stored as 150.
        if (perc < 0f)
            perc = 0f;
        int outValue = (int)(perc < 0.01 ? 0 : perc * 100);
        pendingValues.put(Columns.BATTERY_THRESHOLD, outValue);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public final synchronized ISettings setCellularDataQuota(long bytes) {
        // As with max storage, every negative quota is stored as -1.
        if (bytes < 0)
            bytes = -1;
        pendingValues.put(Columns.CELL_DATA_QUOTA, bytes);
        return this;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized ISettings resetCellularDataQuotaStart() {
        // Stamps the quota start as whole seconds since the epoch, that is, milliseconds divided
        // by 1000 and truncated. When this differs from the stored start at save time, the
        // CELL_QUOTA_START bit is set and broadcastChange writes "0" to the registry's
        // "cell_quota_used" entry.
        pendingValues.put(Columns.CELL_QUOTA_START, new Date().getTime() / 1000);
        return this;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized ISettings setDestinationPath(String path) {
        // No check is made here. computeChangedFlags compares the path with TextUtils.equals, so a
        // null path is compared without error.
        pendingValues.put(Columns.DESTINATION_PATH, path);
        return this;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized ISettings setHeadroom(long bytes) {
        // Applies the same 500 floor that getHeadroom repairs on read, so 100 is stored as 500.
        if (bytes < 500L)
            bytes = 500L;

        pendingValues.put(Columns.HEADROOM, bytes);
        return this;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized ISettings setProgressUpdateByTime(long milliSeconds) {
        // An interval shorter than 1000 ms is replaced by the 3000 ms default, not raised to 1000:
        // 800 becomes 3000, while 1000 is kept.
        if (milliSeconds < 1000L)
            milliSeconds = 3000L;
        pendingValues.put(Columns.PROGRESS_UPDATE_TIME, milliSeconds);
        return this;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized ISettings setProgressUpdateByPercent(int perc) {
        // Zero and negative percentages become 1, the smallest step allowed.
        if (perc <= 0)
            perc = 1;
        pendingValues.put(Columns.PROGRESS_UPDATE_PERCENT, perc);
        return this;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized ISettings setProgressUpdatesPerSegment(int per) {
        // Negative counts become 0; 0 itself is accepted and stored.
        if (per < 0)
            per = 0;
        pendingValues.put(Columns.PROGRESS_UPDATE_SEGMENT, per);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public final ISettings setGlobalRequestHeaders(Bundle values) {
        synchronized(this) {
            // Serialises the Bundle into the JSON form that getGlobalRequestHeaders parses. A null
            // Bundle, or one with no keys, stages null, the same value that
            // resetGlobalRequestHeaders stages.
            pendingValues.put(Columns.GLOBAL_HTTP_HEADERS, generateGlobalRequestHeaderString(values));
            return this;
        }
    }

    /** {@inheritDoc} */
    @Override
    public final synchronized ISettings setHTTPSocketTimeout(int milliseconds) {
        // Only negative timeouts fall back to the 30000 ms default; 0 is stored as given.
        if (milliseconds < 0)
            milliseconds = 30000;
        pendingValues.put(Columns.HTTP_SOCKET_TIMEOUT, milliseconds);
        return this;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized ISettings setHTTPConnectionTimeout(int milliseconds) {
        // Only negative timeouts fall back to the 60000 ms default; 0 is stored as given.
        if (milliseconds < 0)
            milliseconds = 60000;
        pendingValues.put(Columns.HTTP_CONNECTION_TIMEOUT, milliseconds);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public final synchronized long getCellularDataQuotaStart() {
        // With no cached row, the fallback is the current time in seconds, so two calls can return
        // different values. computeChangedFlags compares a staged quota start against this value.
        return hasCachedValues() ? cachedValues.getAsLong(Columns.CELL_QUOTA_START) : new Date().getTime() / 1000;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized ISettings setCanAutoDeleteForSubscriptions(boolean canAuto) {
        // The boolean is stored as 1 or 0, matching the == 1 test in
        // getCanAutoDeleteForSubscriptions.
        pendingValues.put(Columns.SUBSCRIPTIONS_CAN_AUTO_DELETE, canAuto ? 1 : 0);
        return this;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized ISettings setMaxBitrateForSubscriptions(int bitrate) {
        // Any negative bitrate is stored as -1, the value putDefaults and
        // resetMaxBitrateForSubscriptions use.
        pendingValues.put(Columns.SUBSCRIPTIONS_MAX_BITRATE, bitrate < 0 ? -1 : bitrate);
        return this;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized ISettings setMaxAssetsForSubscriptions(int number) {
        // Zero or a negative count becomes Integer.MAX_VALUE, the putDefaults value, so 0 is
        // stored as 2147483647.
        pendingValues.put(Columns.SUBSCRIPTIONS_MAX_EPISODES, number <= 0 ? Integer.MAX_VALUE : number);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public final synchronized ISettings setAlwaysRequestPermission(boolean set) {
        // The boolean is stored as 1 or 0, read back by alwaysRequestPermission with an == 1 test.
        pendingValues.put(Columns.ALWAYS_REQUEST_PERMISSION, set ? 1 : 0);
        return this;
    }
    @Override
    public final ISettings setMaxDownloadConnections(int maxConnections) {
        // Stored without a range check; 0 is the putDefaults value.
        pendingValues.put(Columns.MAX_DOWNLOAD_CONNECTIONS, maxConnections);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public final synchronized boolean getCanAutoDeleteForSubscriptions() {
        // Unlike the other boolean getters, this one falls back to true when nothing is cached,
        // matching the 1 that putDefaults stores.
        return hasCachedValues() ? cachedValues.getAsInteger(Columns.SUBSCRIPTIONS_CAN_AUTO_DELETE) == 1  : true;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized int getMaxBitrateForSubscriptions() {
        // The -1 fallback matches putDefaults and the value stored for any negative bitrate.
        return hasCachedValues() ? cachedValues.getAsInteger(Columns.SUBSCRIPTIONS_MAX_BITRATE) : -1;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized int getMaxAssetsForSubscriptions() {
        // The Integer.MAX_VALUE fallback matches the value stored for zero or negative counts.
        return hasCachedValues() ? cachedValues.getAsInteger(Columns.SUBSCRIPTIONS_MAX_EPISODES) : Integer.MAX_VALUE;
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized int getDownloadThrottle() {
        // The fallback of 1 is the lowest value that setDownloadThrottle allows.
        return hasCachedValues() ? cachedValues.getAsInteger(Columns.THROTTLE_DOWNLOAD) : 1;
    }

    /**
     * Clamps the throttle into the range 1..100: 0 or less becomes 1 and anything above 100
     * becomes 100, so 250 is stored as 100.
     */
    public final synchronized ISettings setDownloadThrottle(int perc) {
        if (perc <= 0) {
            perc = 1;
        }
        if (perc > 100) {
                perc = 100;
        }
        pendingValues.put(Columns.THROTTLE_DOWNLOAD, perc);
        return this;
    }

    @Override
    public final synchronized boolean getRemoveNotificationOnPause() {
        // Falls back to 0 when nothing is cached, so only a stored 1 yields true.
        return (hasCachedValues() ? cachedValues.getAsInteger(Columns.NOTIFICATION_ON_PAUSE) : 0) == 1;
    }

    @Override
    public final synchronized ISettings setRemoveNotificationOnPause(boolean setShow) {
        // Stages 1 for true and 0 for false, the encoding getRemoveNotificationOnPause tests.
        pendingValues.put(Columns.NOTIFICATION_ON_PAUSE, setShow? 1 : 0);
        return this;
    }

    @Override
    public final ISettings setAuthenticationErrorAsExternalLock(boolean treatAsExternalLock) {
        // Stages 1 or 0. At save time, computeChangedFlags removes this entry from pendingValues
        // when it equals the cached value.
        pendingValues.put(Columns.HTTP_401_EXTERNAL_LOCK, treatAsExternalLock? 1 : 0);
        return this;
    }

    @Override
    public final synchronized ISettings resetRemoveNotificationOnPause() {
        // Stages 0, the putDefaults value; this has the same effect as
        // setRemoveNotificationOnPause(false).
        pendingValues.put(Columns.NOTIFICATION_ON_PAUSE, 0);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public final ISettings resetMaxStorageAllowed() {
        // Reset methods go through the setters, so each default passes the same clamping. Each
        // default equals the getter's fallback for a missing row and the value in putDefaults.
        return setMaxStorageAllowed(5120L);
    }
    /** {@inheritDoc} */
    @Override
    public final ISettings resetBatteryThreshold() {
        // 0.5F passes through setBatteryThreshold and is stored as the integer 50.
        return setBatteryThreshold(0.5F);
    }
    /** {@inheritDoc} */
    @Override
    public final ISettings resetCellularDataQuota() {
        return setCellularDataQuota(100L);
    }
    /** {@inheritDoc} */
    @Override
    public final ISettings resetDestinationPath() {
        return setDestinationPath("/");
    }
    /** {@inheritDoc} */
    @Override
    public final ISettings resetHeadroom() {
        return setHeadroom(1024L);
    }
    /** {@inheritDoc} */
    @Override
    public final ISettings resetProgressUpdateByTime() {
        return setProgressUpdateByTime(3000L);
    }
    /** {@inheritDoc} */
    @Override
    public final ISettings resetProgressUpdateByPercent() {
        return setProgressUpdateByPercent(1);
    }
    /** {@inheritDoc} */
    @Override
    public final ISettings resetProgressUpdatesPerSegment() {
        return setProgressUpdatesPerSegment(10);
    }
    /** {@inheritDoc} */
    @Override
    public final synchronized ISettings resetGlobalRequestHeaders() {
        // putNull keeps the key in pendingValues with a null value. computeChangedFlags therefore
        // still sees the entry and sets the header bit when stored headers exist.
        pendingValues.putNull(Columns.GLOBAL_HTTP_HEADERS);
        return this;
    }
    /** {@inheritDoc} */
    @Override
    public final ISettings resetHTTPSocketTimeout() {
        return setHTTPSocketTimeout(30000);
    }
    /** {@inheritDoc} */
    @Override
    public final ISettings resetHTTPConnectionTimeout() {
        return setHTTPConnectionTimeout(60000);
    }
    /** {@inheritDoc} */
    @Override
    public final ISettings resetCanAutoDeleteForSubscriptions() {
        return setCanAutoDeleteForSubscriptions(true);
    }
    /** {@inheritDoc} */
    @Override
    public final ISettings resetMaxBitrateForSubscriptions() {
        return setMaxBitrateForSubscriptions(-1);
    }
    /** {@inheritDoc} */
    @Override
    public final ISettings resetMaxAssetsForSubscriptions() {
        // Integer.MAX_VALUE is positive, so setMaxAssetsForSubscriptions stores it unchanged.
        return setMaxAssetsForSubscriptions(Integer.MAX_VALUE);
    }
    /** {@inheritDoc} */
    @Override
    public final ISettings resetMaxDownloadConnections() {
        return setMaxDownloadConnections(0);
    }
    /** {@inheritDoc} */
    @Override
    public final ISettings resetAudioCodecsToDownload() {
        // The empty string is the stored form of "no codecs"; getAudioCodecsToDownload reads it
        // back as null.
        pendingValues.put(Columns.AUDIO_CODECS_TO_DOWNLOAD, "");
        return this;
    }

    public final ISettings resetAll() {
        // Stages every default, including a fresh quota start stamped with the current time, in
        // pendingValues only. Nothing is reported until save(), which then flags every default
        // that differs from the cached row.
        putDefaults();
        return this;
    }

    @Override
    public final void persist() {
        // Same as save(): change flags are computed and, when any bit is set, broadcast.
        save();
    }

    @Override
    final Uri buildUri(String pck) {
        return buildSettingsUri(pck);
    }

    @Override
    final String[] getColumns() {
        // The projection for the settings row. It includes _ID but not UPDATE_FLAGS. A new setting
        // handled like the others is listed here, given a default in putDefaults and compared in
        // computeChangedFlags.
        return new String[] {
                Columns._ID,
                Columns.MAX_STORAGE,
                Columns.BATTERY_THRESHOLD,
                Columns.CELL_DATA_QUOTA,
                Columns.CELL_QUOTA_START,
                Columns.DESTINATION_PATH,
                Columns.HEADROOM,
                Columns.PROGRESS_UPDATE_TIME,
                Columns.PROGRESS_UPDATE_PERCENT,
                Columns.PROGRESS_UPDATE_SEGMENT,
                Columns.GLOBAL_HTTP_HEADERS,
                Columns.HTTP_SOCKET_TIMEOUT,
                Columns.HTTP_CONNECTION_TIMEOUT,
                Columns.SUBSCRIPTIONS_CAN_AUTO_DELETE,
                Columns.SUBSCRIPTIONS_MAX_BITRATE,
                Columns.SUBSCRIPTIONS_MAX_EPISODES,
                Columns.THROTTLE_DOWNLOAD,
                Columns.SEGMENTS_MAX_ERRORS,
                Columns.SEGMENT_ERROR_HTTP_CODE,
                Columns.ALWAYS_REQUEST_PERMISSION,
                Columns.MAX_DOWNLOAD_CONNECTIONS,
                Columns.AUDIO_CODECS_TO_DOWNLOAD,
                Columns.NOTIFICATION_ON_PAUSE,
                Columns.HTTP_401_EXTERNAL_LOCK
        };
    }

    @Override
    final synchronized void reload() {
        // Delegates to refresh, which calls the base class's loadValues.
        refresh();
    }

    @Override
    final synchronized void putDefaults()
    {
        // The battery threshold is staged as the integer percentage 50, not as 0.5. The quota
        // start is the current time in epoch seconds.
        pendingValues.put(Columns.CELL_QUOTA_START, new Date().getTime() / 1000);
        pendingValues.put(Columns.MAX_STORAGE, 5120L);
        pendingValues.put(Columns.BATTERY_THRESHOLD, 50);
        pendingValues.put(Columns.CELL_DATA_QUOTA, 100L);
        pendingValues.put(Columns.DESTINATION_PATH, "/");
        pendingValues.put(Columns.HEADROOM, 1024L);
        pendingValues.put(Columns.PROGRESS_UPDATE_TIME, 3000L);
        pendingValues.put(Columns.PROGRESS_UPDATE_PERCENT, 1);
        pendingValues.put(Columns.PROGRESS_UPDATE_SEGMENT, 10);
        pendingValues.putNull(Columns.GLOBAL_HTTP_HEADERS);
        pendingValues.put(Columns.HTTP_SOCKET_TIMEOUT, 30000);
        pendingValues.put(Columns.HTTP_CONNECTION_TIMEOUT, 60000);
        pendingValues.put(Columns.SUBSCRIPTIONS_CAN_AUTO_DELETE, 1);
        pendingValues.put(Columns.SUBSCRIPTIONS_MAX_EPISODES, Integer.MAX_VALUE);
        pendingValues.put(Columns.SUBSCRIPTIONS_MAX_BITRATE, -1);
        pendingValues.put(Columns.THROTTLE_DOWNLOAD, 1);
        pendingValues.put(Columns.SEGMENTS_MAX_ERRORS, 0);
        pendingValues.put(Columns.SEGMENT_ERROR_HTTP_CODE, 200);
        pendingValues.put(Columns.ALWAYS_REQUEST_PERMISSION, 0);
        pendingValues.put(Columns.MAX_DOWNLOAD_CONNECTIONS, 0);
        pendingValues.put(Columns.AUDIO_CODECS_TO_DOWNLOAD, "");
        pendingValues.put(Columns.NOTIFICATION_ON_PAUSE, 0);
        pendingValues.put(Columns.HTTP_401_EXTERNAL_LOCK, 0);
    }

    // Compares the pending values with the stored ones and collects a FLAGS bit for each changed setting
    private synchronized int computeChangedFlags()
    {
        // Starts at 0, so when nothing differs the result stays 0 and broadcastChange sends
        // nothing.
        int sendFlags = 0;

        // For each column, a key present in pendingValues is compared with the current value. Some
        // columns read it through the getter, whose fallback applies when nothing is cached;
        // others read cachedValues directly. When the two differ, that column's FLAGS bit is ORed
        // in. Only the header and 401-lock entries are removed from pendingValues when unchanged;
        // other unchanged entries stay staged.
        if (pendingValues.containsKey(Columns.CELL_QUOTA_START)) {
            if (pendingValues.getAsLong(Columns.CELL_QUOTA_START) != getCellularDataQuotaStart())
                sendFlags |=  FLAGS.CELL_QUOTA_START;
        } else pendingValues.remove(Columns.CELL_QUOTA_START);

        if (pendingValues.containsKey(Columns.MAX_STORAGE)) {
            if (pendingValues.getAsLong(Columns.MAX_STORAGE) != getMaxStorageAllowed())
                sendFlags |=  FLAGS.MAX_STORAGE;
        } else pendingValues.remove(Columns.MAX_STORAGE);

        if (pendingValues.containsKey(Columns.CELL_DATA_QUOTA)) {
            if (pendingValues.getAsLong(Columns.CELL_DATA_QUOTA) != getCellularDataQuota())
                sendFlags |=  FLAGS.CELL_DATA_QUOTA;
        } else pendingValues.remove(Columns.CELL_DATA_QUOTA);

        if (pendingValues.containsKey(Columns.DESTINATION_PATH))
        {
            // TextUtils.equals treats two nulls as equal, so staging a null path over a stored
            // null sets no bit.
            if (!TextUtils.equals(pendingValues.getAsString(Columns.DESTINATION_PATH), getDestinationPath()))
                sendFlags |=  FLAGS.DESTINATION_PATH;
        } else pendingValues.remove(Columns.DESTINATION_PATH);

        if (pendingValues.containsKey(Columns.HEADROOM))
        {
            // Compares against cachedValues directly rather than through getHeadroom. Calling
            // getHeadroom here could start a nested save() when the stored value is under 500.
            if (!pendingValues.getAsLong(Columns.HEADROOM).equals(cachedValues.getAsLong(Columns.HEADROOM)))
                sendFlags |=  FLAGS.HEADROOM;
        } else pendingValues.remove(Columns.HEADROOM);

        if (pendingValues.containsKey(Columns.PROGRESS_UPDATE_TIME))
        {
            if (pendingValues.getAsLong(Columns.PROGRESS_UPDATE_TIME) != getProgressUpdateByTime())
                sendFlags |=  FLAGS.PROGRESS_UPDATE_TIME;
        } else pendingValues.remove(Columns.PROGRESS_UPDATE_TIME);

        if (pendingValues.containsKey(Columns.PROGRESS_UPDATE_PERCENT))
        {
            if (pendingValues.getAsInteger(Columns.PROGRESS_UPDATE_PERCENT) != getProgressUpdateByPercent())
                sendFlags |=  FLAGS.PROGRESS_UPDATE_PERCENT;
        } else pendingValues.remove(Columns.PROGRESS_UPDATE_PERCENT);

        if (pendingValues.containsKey(Columns.PROGRESS_UPDATE_SEGMENT))
        {
            if (pendingValues.getAsInteger(Columns.PROGRESS_UPDATE_SEGMENT) != getProgressUpdatesPerSegment())
                sendFlags |=  FLAGS.PROGRESS_UPDATE_SEGMENT;
        } else pendingValues.remove(Columns.PROGRESS_UPDATE_SEGMENT);

        // The three null-aware conditions cover clearing the headers (null staged, non-null
        // stored), setting them for the first time (non-null staged, null stored) and changed
        // text. When the values are equal, the entry is dropped. Example:
        // resetGlobalRequestHeaders with nothing stored sets no bit and leaves no entry.
        if (pendingValues.containsKey(Columns.GLOBAL_HTTP_HEADERS))
        {
            String pendingHeaders = pendingValues.getAsString(Columns.GLOBAL_HTTP_HEADERS);
            String currentHeaders = cachedValues.getAsString(Columns.GLOBAL_HTTP_HEADERS);
            if ((pendingHeaders == null && currentHeaders != null)
                    || (pendingHeaders != null && currentHeaders == null)
                    || (pendingHeaders != null && currentHeaders != null && !pendingHeaders.equals(currentHeaders)))
                sendFlags |=  FLAGS.GLOBAL_HTTP_HEADERS;
            else pendingValues.remove(Columns.GLOBAL_HTTP_HEADERS);
        }

        if (pendingValues.containsKey(Columns.HTTP_SOCKET_TIMEOUT))
        {
            // The timeout is staged as an Integer but read with getAsLong, which converts it, so a
            // staged 30000 compares equal to a getter value of 30000.
            if (pendingValues.getAsLong(Columns.HTTP_SOCKET_TIMEOUT) != getHTTPSocketTimeout())
                sendFlags |=  FLAGS.HTTP_SOCKET_TIMEOUT;
        } else pendingValues.remove(Columns.HTTP_SOCKET_TIMEOUT);

        if (pendingValues.containsKey(Columns.HTTP_CONNECTION_TIMEOUT))
        {
            if (pendingValues.getAsLong(Columns.HTTP_CONNECTION_TIMEOUT) != getHTTPConnectionTimeout())
                sendFlags |=  FLAGS.HTTP_CONNECTION_TIMEOUT;
        } else pendingValues.remove(Columns.HTTP_CONNECTION_TIMEOUT);

        if (pendingValues.containsKey(Columns.SUBSCRIPTIONS_CAN_AUTO_DELETE))
        {
            // The stored 1 or 0 is turned into a boolean before comparison, because the getter's
            // no-row fallback is true.
            boolean cval = pendingValues.getAsInteger(Columns.SUBSCRIPTIONS_CAN_AUTO_DELETE) == 1;
            if (cval != getCanAutoDeleteForSubscriptions())
                sendFlags |=  FLAGS.SUBSCRIPTIONS_CAN_AUTO_DELETE;
        } else pendingValues.remove(Columns.SUBSCRIPTIONS_CAN_AUTO_DELETE);

        if (pendingValues.containsKey(Columns.SUBSCRIPTIONS_MAX_EPISODES))
        {
            if (pendingValues.getAsInteger(Columns.SUBSCRIPTIONS_MAX_EPISODES) != getMaxAssetsForSubscriptions())
                sendFlags |=  FLAGS.SUBSCRIPTIONS_MAX_EPISODES;
        } else pendingValues.remove(Columns.SUBSCRIPTIONS_MAX_EPISODES);

        if (pendingValues.containsKey(Columns.SUBSCRIPTIONS_MAX_BITRATE))
        {
            if (pendingValues.getAsInteger(Columns.SUBSCRIPTIONS_MAX_BITRATE) != getMaxBitrateForSubscriptions())
                sendFlags |=  FLAGS.SUBSCRIPTIONS_MAX_BITRATE;
        } else pendingValues.remove(Columns.SUBSCRIPTIONS_MAX_BITRATE);

        if (pendingValues.containsKey(Columns.BATTERY_THRESHOLD))
        {
            // Compares the integer percentages, not the float from getBatteryThreshold, so 75
            // against 75 always matches.
            if (!pendingValues.getAsInteger(Columns.BATTERY_THRESHOLD).equals(cachedValues.getAsInteger(Columns.BATTERY_THRESHOLD)))
                sendFlags |=  FLAGS.BATTERY_THRESHOLD;
        } else pendingValues.remove(Columns.BATTERY_THRESHOLD);

        if (pendingValues.containsKey(Columns.THROTTLE_DOWNLOAD))
        {
            if (!pendingValues.getAsInteger(Columns.THROTTLE_DOWNLOAD).equals(cachedValues.getAsInteger(Columns.THROTTLE_DOWNLOAD)))
                sendFlags |=  FLAGS.THROTTLE_DOWNLOAD;
        } else pendingValues.remove(Columns.THROTTLE_DOWNLOAD);

        if (pendingValues.containsKey(Columns.SEGMENTS_MAX_ERRORS))
        {
            if (!pendingValues.getAsInteger(Columns.SEGMENTS_MAX_ERRORS).equals(cachedValues.getAsInteger(Columns.SEGMENTS_MAX_ERRORS)))
                sendFlags |=  FLAGS.SEGMENTS_MAX_ERRORS;
        } else pendingValues.remove(Columns.SEGMENTS_MAX_ERRORS);

        if (pendingValues.containsKey(Columns.SEGMENT_ERROR_HTTP_CODE))
        {
            if (!pendingValues.getAsInteger(Columns.SEGMENT_ERROR_HTTP_CODE).equals(cachedValues.getAsInteger(Columns.SEGMENT_ERROR_HTTP_CODE)))
                sendFlags |=  FLAGS.SEGMENT_ERROR_HTTP_CODE;
        } else pendingValues.remove(Columns.SEGMENT_ERROR_HTTP_CODE);

        if (pendingValues.containsKey(Columns.ALWAYS_REQUEST_PERMISSION))
        {
            if (!pendingValues.getAsInteger(Columns.ALWAYS_REQUEST_PERMISSION).equals(cachedValues.getAsInteger(Columns.ALWAYS_REQUEST_PERMISSION)))
                sendFlags |=  FLAGS.ALWAYS_REQUEST_PERMISSION;
        } else pendingValues.remove(Columns.ALWAYS_REQUEST_PERMISSION);

        if (pendingValues.containsKey(Columns.MAX_DOWNLOAD_CONNECTIONS)) {
            if(!pendingValues.getAsInteger(Columns.MAX_DOWNLOAD_CONNECTIONS).equals(cachedValues.getAsInteger(Columns.MAX_DOWNLOAD_CONNECTIONS))) {
                sendFlags |= FLAGS.MAX_DOWNLOAD_CONNECTIONS;
            }
        } else pendingValues.remove(Columns.MAX_DOWNLOAD_CONNECTIONS);

        // Both setAudioCodecsToDownload and putDefaults stage a non-null string for this column,
        // so s can be dereferenced directly.
        if (pendingValues.containsKey(Columns.AUDIO_CODECS_TO_DOWNLOAD)) {
            String s = pendingValues.getAsString(Columns.AUDIO_CODECS_TO_DOWNLOAD);
            if(!s.equals(cachedValues.getAsString(Columns.AUDIO_CODECS_TO_DOWNLOAD))) {
                sendFlags |= FLAGS.AUDIO_CODECS_TO_DOWNLOAD;
            }
        } else pendingValues.remove(Columns.AUDIO_CODECS_TO_DOWNLOAD);

        if (pendingValues.containsKey(Columns.NOTIFICATION_ON_PAUSE)) {
            if (!pendingValues.getAsInteger(Columns.NOTIFICATION_ON_PAUSE).equals(cachedValues.getAsInteger(Columns.NOTIFICATION_ON_PAUSE))) {
                sendFlags |= FLAGS.NOTIFICATION_ON_PAUSE;
            }
        } else pendingValues.remove(Columns.NOTIFICATION_ON_PAUSE);

        // Unlike most columns, an unchanged staged value is removed here: staging 0 when 0 is
        // stored sets no bit and leaves no entry.
        if (pendingValues.containsKey(Columns.HTTP_401_EXTERNAL_LOCK)) {
            if (!pendingValues.getAsInteger(Columns.HTTP_401_EXTERNAL_LOCK).equals(cachedValues.getAsInteger(Columns.HTTP_401_EXTERNAL_LOCK))) {
                sendFlags |= FLAGS.HTTP_401_EXTERNAL_LOCK;
            } else {
                pendingValues.remove(Columns.HTTP_401_EXTERNAL_LOCK);
            }

        }

        // Example result: resetting the quota start and changing the quota yields 0x04 | 0x08 =
        // 0x0C.
        return sendFlags;
    }

    /**
     * Parses the request header string stored in the database and creates a dictionary instance
     * based on the collection of Key:Value pairs.
     *
     * @param headerString
     * @return The dictionary instance or null if one cannot be built
     */
    private static Bundle parseGlobalRequestHeaders(String headerString) {
        // Stays null until the whole array has been read, so a JSONException partway through
        // returns null instead of a partial Bundle. The expected form is
        // {"headers":[{"name":"value"}, ...]}, as written by generateGlobalRequestHeaderString.
        Bundle bdl = null;
        if (!TextUtils.isEmpty(headerString))
        {
            try {
                JSONObject object = new JSONObject(headerString);
                JSONArray headers = (JSONArray)object.getJSONArray("headers");
                Bundle parsed = new Bundle();
                for(int i = 0; i < headers.length(); i++) {
                    JSONObject obj = headers.getJSONObject(i);
                    Iterator<?> names = obj.keys();
                    while(names.hasNext()) {
                        String key = (String) names.next();
                        String value = obj.optString(key);
                        // Empty values are skipped, and a name repeated in a later element
                        // overwrites the earlier value. Example:
                        // {"headers":[{"A":"1"},{"B":""},{"A":"2"}]} yields a Bundle with only A =
                        // "2".
                        if(!TextUtils.isEmpty(value))
                            parsed.putString(key,value);
                    }
                }
                bdl = parsed;
            } catch (JSONException e) {
                // The JSON error is logged and the method returns null, so getGlobalRequestHeaders
                // reports no headers.
                CnCLogger.Log.e(Settings.class.getName(), "Invalid JSON header object", e);
            }
        }
        return bdl;
    }

    /**
     * Creates a header string suitable for storage based on the key value pairs in the {@link Bundle}
     * instance provided.
     *
     * @param globalHeaders The bundle of key:value pairs
     * @return The header string or null if the bundle is null or empty
     */
    private static String generateGlobalRequestHeaderString(Bundle globalHeaders) {
        // A null Bundle produces null, the same stored value as resetGlobalRequestHeaders.
        if (globalHeaders != null)
        {
            Set<String> keys = globalHeaders.keySet();
            StringBuilder headerString = new StringBuilder();
            boolean first = true;
            // The opening text is written only when the Bundle has keys. If every value is empty
            // or not a String (Bundle.getString returns null for those), the result is
            // {"headers":[]} rather than null, and it parses back to an empty Bundle.
            if (!keys.isEmpty())
                headerString.append("{\"headers\":[");
            for(String key:keys) {
                String val = globalHeaders.getString(key);
                //add key-value pairs if available
                if(!TextUtils.isEmpty(val)) {
                    if(!first)
                        headerString.append(",");
                    headerString.append("{");
                    // JSONObject.quote escapes quotes and backslashes, so such characters in names
                    // and values survive the round trip through parseGlobalRequestHeaders.
                    headerString.append(JSONObject.quote(key));
                    headerString.append(":");
                    headerString.append(JSONObject.quote(val));
                    headerString.append("}");
                    first = false;
                }
            }
            // The builder is empty only when the Bundle had no keys. Example: A = "1" and B = "2"
            // produce {"headers":[{"A":"1"},{"B":"2"}]}, with pairs in keySet order.
            if(headerString.length() > 0)
                headerString.append("]}");
            else
                return null;
            return headerString.toString();
        }
        return null;
    }

    private synchronized ISettings applyChanges(Context context)
    {
        // Flags are computed before the broadcast. A result of 0 makes broadcastChange return
        // without sending anything.
        int flags = computeChangedFlags();

        broadcastChange(context, flags);
        return this;
    }

    private synchronized void broadcastChange(Context context, int flags) {

        // Nothing changed, so no registry write and no broadcast take place.
        if (flags == 0)
            return;
        try
        {
            // Called before appContext and packageName are used below.
            attachContext(context);

            // A changed quota start also sets the "cell_quota_used" registry entry for this
            // package to "0".
            if (FLAGS.CELL_QUOTA_START == (flags & FLAGS.CELL_QUOTA_START)) {
                RegistryInstance.getInstance(appContext.getContentResolver(), packageName).set("cell_quota_used", "0");
            }
            // Receivers get the package name and the combined flags, so each one can act only on
            // the bits it tests.
            Bundle bdl = new Bundle();
            bdl.putString("com.briridor.virtuososdk.client.pckg", packageName);
            bdl.putInt("flags", flags);
            // The action is the package name followed by
            // ".virtuoso.intent.action.SETTING_CHANGED", which scopes the broadcast to that
            // client. The service receiver class and the client receiver class are both passed to
            // the helper.
            CommonUtil.BroadcastHelper.sendBroadcast(packageName + ".virtuoso.intent.action.SETTING_CHANGED", bdl, VirtuosoService.ServiceMessageReceiver.class,
                    VirtuosoContentBox.ClientMessageReceiver.class);
        }
        catch (Exception ex)
        {
            // Any failure, including in the registry write, is logged and rethrown unchecked, so
            // save() and persist() can throw a RuntimeException.
            CnCLogger.Log.e(Settings.class.getName(), "persist exception: ", ex);
            throw new RuntimeException("persist exception: ", ex);
        }
    }

    @Override
    public final ISettings refresh() {
        // Delegates to the base class's loadValues and returns this for chaining; reload calls
        // this method.
        loadValues();
        return this;
    }

    /**
     * Column names for the settings row. The same strings are the keys in pendingValues and
     * cachedValues and make up the projection in getColumns.
     */
    public static final class Columns
    {
        public static final String _ID = "_id";
        public static final String MAX_STORAGE = "maxStorage";
        public static final String BATTERY_THRESHOLD = "batteryThreshold";
        public static final String CELL_QUOTA_START = "cellQuotaStart";
        public static final String CELL_DATA_QUOTA = "cellQuota";
        public static final String DESTINATION_PATH = "destinationPath";
        public static final String HEADROOM = "headroom";
        public static final String PROGRESS_UPDATE_TIME = "progressUpdateTime";
        public static final String PROGRESS_UPDATE_PERCENT = "progressUpdatePercent";
        public static final String PROGRESS_UPDATE_SEGMENT = "progressUpdateSegment";
        public static final String GLOBAL_HTTP_HEADERS = "httpHeaders";
        public static final String HTTP_SOCKET_TIMEOUT = "httpSocketTimeout";
        public static final String THROTTLE_DOWNLOAD = "throttleDownload";
        public static final String HTTP_CONNECTION_TIMEOUT = "httpConnTimeout";
        public static final String UPDATE_FLAGS = "update_flags";
        public static final String SUBSCRIPTIONS_CAN_AUTO_DELETE = "subsCanDelete";
        public static final String SUBSCRIPTIONS_MAX_BITRATE = "subsMaxBitrate";
        public static final String SUBSCRIPTIONS_MAX_EPISODES = "subsMaxEpisodes";
        public static final String SEGMENTS_MAX_ERRORS = "segsMaxDownloadErrors";
        public static final String SEGMENT_ERROR_HTTP_CODE = "segErrorHttpCode";
        public static final String ALWAYS_REQUEST_PERMISSION = "alwaysRequestPermission";
        public static final String MAX_DOWNLOAD_CONNECTIONS = "maxDownloadConnections";
        public static final String AUDIO_CODECS_TO_DOWNLOAD = "audioCodecsToDL";
        public static final String NOTIFICATION_ON_PAUSE = "pauseNotifications";
        public static final String HTTP_401_EXTERNAL_LOCK = "externalLock";

        private Columns() {}
    }

    /**
     * Keys to use when configuring the attributes that control how often progress updates are issued.
     */
    public static final class ProgressConfig
    {
        private ProgressConfig() {}

        /**
         * Key used to set a long value indicating the millisecond interval for Progress updates.
         */
        public static final String PROGRESS_UPDATE_TIME = "virtuososdk.progressupdate.onMillisecond";

        /**
         * Key used to set the smallest percentage change in the progress of any given download
         * before sending a progress update.
         */
        public static final String PROGRESS_UPDATE_PERCENT = "virtuososdk.progressupdate.onPercent";
    }

};
