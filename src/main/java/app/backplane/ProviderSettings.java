/*
 * Exposes download settings as typed getters and clamping setters over two value sets from
 * ProviderSettings2: values, which getters read once isLoaded() is true, and pendingValues, which
 * setters and resetDefaults stage. Setters return this for chaining, and nothing staged reaches
 * values until I() runs. I() turns each staged key that differs from its current value into one
 * bit of a mask. persistChanges then calls save, clears the registry's used cell quota when bit 4
 * is set, and hands the mask to CommonUtil.a.I. While nothing is loaded, each getter falls back to
 * a default.
 */
package app.backplane;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.download.api.DownloadSettings;

import com.briridor.virtuososdk.client.ISettings;
import com.briridor.virtuososdk.client.LanguageSettings;
import com.briridor.virtuososdk.client.MimeTypeSettings;
import com.briridor.virtuososdk.drm.DrmRefreshWorker;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProviderSettings extends ProviderSettings2 implements DownloadSettings
{
    /**
     * Registry whose cell_quota_used entry persistChanges sets to "0" when the cell quota start
     * changes.
     */
    public final RegistryStore store;

    public ProviderSettings(final Context context, final String name, final RegistryStore store) {
        super(context, name);
        this.store = store;
    }

    // url helper method
    public static final Uri settingsUri(String packageName) {
        StringBuilder builder = new StringBuilder("content://");
        builder.append(packageName);
        builder.append("/settings");
        return Uri.parse(builder.toString());
    }

    /**
     * A leading "!" marks the destination path as inverted, so "!/data" gives true and "/data"
     * false; null or empty gives false.
     */
    public static boolean isInverted(String value)
    {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.startsWith("!");
    }

    /**
     * Removes one leading "!" so r() can return a plain path, e.g. "!/data" becomes "/data"; null
     * or empty input comes back unchanged.
     */
    public static String stripInvertMarker(String value)
    {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        return value.startsWith("!") ? value.substring(1) : value;
    }

    @Override
    public String[] getProjection()
    {
        // Column names this settings object reads; externalLock is listed although resetDefaults
        // does not stage it.
        String[] projection = {
                "_id",
                "maxStorage",
                "batteryThreshold",
                "cellQuota",
                "cellQuotaStart",
                "destinationPath",
                "headroom",
                "progressUpdateTime",
                "progressUpdatePercent",
                "progressUpdateSegment",
                "httpHeaders",
                "httpSocketTimeout",
                "httpConnTimeout",
                "subsCanDelete",
                "subsMaxBitrate",
                "subsMaxEpisodes",
                "throttleDownload",
                "segsMaxDownloadErrors",
                "segErrorHttpCode",
                "alwaysRequestPermission",
                "maxDownloadConnections",
                "audioCodecsToDL",
                "pauseNotifications",
                "autoRenewDrmLicense",
                "langToDL",
                "mimeTypeSettings",
                "qaDRMRefresh",
                "externalLock",
                "fastplayCount",
                "drmFailAsset"
        };
        return projection;
    }

    @Override
    public synchronized void resetDefaults()
    {
        // Stages defaults in pendingValues only; they count as changes only when I() diffs and
        // persists them. The getters' fallbacks use the same numbers, e.g. maxStorage 5 * 1024 =
        // 5120 matches h0.
        final String root = "/";
        // The quota window starts now, in whole seconds since the epoch, so a reset usually
        // differs from the stored start and sets bit 4.
        pendingValues.put("cellQuotaStart", (new Date().getTime() / 1000));
        pendingValues.put("maxStorage", 5 * 1024L);
        pendingValues.put("batteryThreshold", 50);
        pendingValues.put("cellQuota", 100L);
        pendingValues.put("destinationPath", root);
        pendingValues.put("headroom", 1024L);
        pendingValues.put("progressUpdateTime", 3 * 1000L);
        pendingValues.put("progressUpdatePercent", 1);
        pendingValues.put("progressUpdateSegment", 10);
        // Null rather than empty, so after a reset E0 yields a null Bundle.
        pendingValues.putNull("httpHeaders");
        pendingValues.put("httpSocketTimeout", 30000);
        pendingValues.put("httpConnTimeout", 60000);
        pendingValues.put("subsCanDelete", (1));
        // x0 falls back to the same Integer.MAX_VALUE while nothing is loaded.
        pendingValues.put("subsMaxEpisodes", Integer.MAX_VALUE);
        pendingValues.put("subsMaxBitrate", -1);
        pendingValues.put("throttleDownload", 1);
        pendingValues.put("segsMaxDownloadErrors", 0);
        pendingValues.put("segErrorHttpCode", 200);
        pendingValues.put("alwaysRequestPermission",0);
        pendingValues.put("maxDownloadConnections",0);
        pendingValues.put("audioCodecsToDL","");
        pendingValues.put("autoRenewDrmLicense",1);
        pendingValues.put("pauseNotifications",1);
        pendingValues.put("langToDL","");
        pendingValues.put("mimeTypeSettings","");
        pendingValues.put("qaDRMRefresh",0);
        pendingValues.put("fastplayCount",5);
        pendingValues.put("drmFailAsset",0);
    }

    @Override
    public synchronized void loadDefaults()
    {
        // Re-reads stored values instead of staging defaults; resetDefaults is the method that
        // stages them.
        load();
    }

    @Override
    public synchronized ISettings B(int i)
    {
        // Negative counts are raised to 0, so B(-3) stages 0.
        if (i < 0) i = 0;
        pendingValues.put("segsMaxDownloadErrors", i);
        return this;
    }

    @Override
    public synchronized int w0() {
        // Reads only values, so a count staged by B() does not show here while it is still
        // pending.
        return isLoaded() ? values.getAsInteger("segsMaxDownloadErrors") : 0;
    }

    @Override
    public int W() {
        return isLoaded() ? values.getAsInteger("segErrorHttpCode") : 200;
    }

    @Override
    public synchronized boolean A() {
        // True only when the stored flag is exactly 1; F stores 1 or 0.
        return isLoaded() ? (values.getAsInteger("alwaysRequestPermission") == 1): false;    }

    @Override
    public synchronized ISettings F(boolean b)
    {
        pendingValues.put("alwaysRequestPermission", b ? 1 : 0);
        return this;
    }
    @Override
    public synchronized boolean g() {
        // Defaults to true while nothing is loaded, matching the 1 that resetDefaults stages.
        return isLoaded() ? (values.getAsInteger("pauseNotifications") == 1) : true;
    }

    @Override
    public synchronized ISettings k(boolean b) {
        pendingValues.put("pauseNotifications", b ? 1: 0);
        return this;
    }

    @Override
    public int X() {
        return isLoaded() ? values.getAsInteger("maxDownloadConnections") : 0;
    }

    @Override
    public synchronized ISettings N(int i) {
        pendingValues.put("maxDownloadConnections", i);
        return this;
    }
    @Override
    public synchronized long G0() {
        return isLoaded() ? values.getAsLong("progressUpdateTime") : 3*1000L;
    }

    @Override
    public synchronized int d0() {
        return isLoaded() ? values.getAsInteger("progressUpdatePercent") : 1;
    }

    @Override
    public synchronized ISettings g0(int i) {
        // Negative values become 0. computeChangeFlags has no bit for this key, so when it is the
        // only staged change the mask is 0 and persistChanges returns before save.
        if (i < 0) i = 0;
        pendingValues.put("progressUpdateSegment", i);
        return this;
    }

    @Override
    public synchronized ISettings H(long l) {
        // Values under 1000 are replaced by the 3000 default rather than raised to 1000, e.g.
        // H(500) stages 3000.
        if (l < 1000L) l = 3*1000L;
        pendingValues.put("progressUpdateTime", l);
        return this;
    }

    @Override
    public synchronized ISettings G(int i) {
        // Zero or negative becomes 1, the same as the reset default.
        if (i <= 0) i = 1;
        pendingValues.put("progressUpdatePercent", i);
        return this;
    }

    @Override
    public synchronized Bundle E0() {
        // Null when not loaded, which parseHeaderBundle turns into a null Bundle.
        final String headerJSON = isLoaded() ? values.getAsString("httpHeaders") : null;
        return parseHeaderBundle(headerJSON);
    }

    /**
     * Expects an object whose "headers" array holds key/value objects;
     * {"headers":[{"A":"1"},{"B":""}]} yields a Bundle with only A=1, since empty values are
     * skipped. A later duplicate key overwrites an earlier one. Null or empty input, and malformed
     * JSON (which is logged), return null.
     */
    public final Bundle parseHeaderBundle(final String headerJSON) {
        Bundle bundle = null;
        if (!TextUtils.isEmpty(headerJSON))
        {
            try {
                // headers are an array of key/value objects under this key
                final String HEADER_KEY = "headers";
                final JSONObject object = new JSONObject(headerJSON);
                final JSONArray array = object.getJSONArray(HEADER_KEY);
                final Bundle headers = new Bundle();
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject header = array.getJSONObject(i);
                    for (Iterator<String> keyIterator = header.keys(); keyIterator.hasNext();) {
                        final String key = keyIterator.next();
                        final String value = header.optString(key);
                        if (!TextUtils.isEmpty(value)) {
                            headers.putString(key, value);
                        }
                    }
                }
                // Assigned only after the whole array parses, so a JSONException partway through
                // leaves the result null rather than partly filled.
                bundle = headers;
            } catch (final JSONException e) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, ProviderSettings.class.getName(), "Invalid JSON header object", e);
            }
        }
        return bundle;
    }

    @Override
    public synchronized long L0() {
        // A stored headroom below 500 is raised to 500, staged through o and persisted with I()
        // before it is returned, so this getter can write.
        long headRoom = isLoaded() ? values.getAsLong("headroom") : 1024L;
        if(headRoom < 500L) {
            headRoom = 500L;
            o(headRoom);
            I();
        }
        return headRoom;
    }

    @Override
    public synchronized ISettings o(long l) {
        // Same floor of 500 as L0, e.g. o(200) stages 500.
        if (l < 500L) l = 500L;
        pendingValues.put("headroom", l);
        return this;
    }

    @Override
    public synchronized long h0() {
        return isLoaded() ? values.getAsLong("maxStorage") : 5120L;
    }

    @Override
    public synchronized ISettings i0(long l) {
        // Any negative value is normalised to -1, e.g. i0(-50) stages -1; 0 stays 0.
        if (l < 0) l = -1L;
        pendingValues.put("maxStorage", l);
        return this;
    }

    @Override
    public String[] i() {
        // Stays null when not loaded or when the stored list is empty.
        String[] codecs = null;
        if(isLoaded()){
            String codecsString = values.getAsString("audioCodecsToDL");
            if (!TextUtils.isEmpty(codecsString)) {
                // Splits on commas without trimming, so "aac, ac3" gives "aac" and " ac3".
                codecs = codecsString.split(",");
            }
        }
        return codecs;
    }

    @Override
    public synchronized long D() {
        return isLoaded() ? values.getAsLong("cellQuota") : 100L;
    }

    @Override
    public synchronized ISettings a(long l) {
        // Negative values collapse to -1, as in i0.
        if (l < 0) l = -1L;
        pendingValues.put("cellQuota", l);
        return this;
    }

    @Override
    public synchronized long a0() {
        // The fallback is the current time in seconds, so unlike the other getters it changes
        // between calls while nothing is loaded.
        return isLoaded() ? values.getAsLong("cellQuotaStart") : (new Date().getTime() / 1000);
    }

    @Override
    public synchronized ISettings w() {
        // Stamps a new quota start; when it differs from the stored one, computeChangeFlags sets
        // bit 4 and persistChanges writes cell_quota_used as "0".
        pendingValues.put("cellQuotaStart", (new Date().getTime() / 1000));
        return this;
    }

    @Override
    public synchronized String r() {
        // Returns the stored path without its "!" marker; v0 reports whether the marker was there.
        return isLoaded() ? stripInvertMarker(values.getAsString("destinationPath")) : "/";
    }

    @Override
    public synchronized boolean v0() {
        // Not loaded means not inverted.
        if(!isLoaded() ) return false;
        String destinationPath = values.getAsString("destinationPath");
        return isInverted(destinationPath);
    }

    @Override
    public synchronized int r0() {
        return isLoaded() ? values.getAsInteger("batteryThreshold") : 50;
    }

    @Override
    public synchronized ISettings m0(float v) {
        // Takes a fraction and stores a whole percent: 0.5 becomes 50 and 0.555 truncates to 55.
        // Anything under 0.01 becomes 0, including negatives, which are first raised to 0. No
        // upper bound is applied, so 1.5 stores 150.
        if(v < 0) v=0;
        final int batValue = (int) (v < 0.01 ? 0 : v * 100);
        pendingValues.put("batteryThreshold", batValue);
        return this;
    }

    @Override
    public synchronized int p() {
        return isLoaded() ?  values.getAsInteger("throttleDownload") : 1;
    }

    @Override
    public synchronized int q() {
        return isLoaded() ? values.getAsInteger("httpConnTimeout") : 60000;
    }

    @Override
    public synchronized int x() {
        return isLoaded() ? values.getAsInteger("httpSocketTimeout") : 30000;
    }

    @Override
    public synchronized boolean z0() {
        // True only when the stored value is 1; also true while nothing is loaded.
        return isLoaded() ? (values.getAsInteger("subsCanDelete") == 1) : true;
    }

    @Override
    public synchronized int x0() {
        return isLoaded() ? values.getAsInteger("subsMaxEpisodes") : Integer.MAX_VALUE;
    }

    @Override
    public ISettings Z() {
        // Re-reads stored values and returns this for chaining, the same work as loadDefaults.
        this.load();
        return this;
    }
    /**
     * Persists the pending changes and broadcasts which settings changed.
     */
    @Override
    public ISettings I() {
        // Reads context before locking. Computing the mask and persisting run under one lock on
        // this, so no setter can stage a value between the diff and the save. Both callees also
        // lock this, which works because Java monitors are reentrant.
        final Context context = this.context;
        synchronized (this) {
            this.persistChanges(context, this.computeChangeFlags());
        }
        return this;
    }

    /**
     * n is the mask from computeChangeFlags. Any exception is logged and rethrown as a
     * RuntimeException, so callers of I() get an unchecked failure.
     */
    public final synchronized void persistChanges(final Context context, final int n) {
        // cheap check to see if update methods were even called
        if (n == 0) {
            // A zero mask skips save as well as the messages, even when pendingValues still holds
            // keys whose values did not change.
            return;
        }
        try {
            // save values
            this.save(context);

            // a new cell quota start resets the used quota
            if (4 == (n & 4)) {
                this.store.put("cell_quota_used", "0");    // update registry
            }

            // send out the messages to all registered clients but only include the package name and the change flags
            final Bundle extras = new Bundle();
            // Receivers get the settings path under the client package key plus the mask, e.g.
            // flags 0x22 for a headroom and destination path change.
            extras.putString("com.briridor.virtuososdk.client.pckg", this.path);
            extras.putInt("flags", n);
            CommonUtil.a.I(String.valueOf(this.path) + ".virtuoso.intent.action.SETTING_CHANGED", extras,
                    VirtuosoService.ServiceMessageReceiver.class, VirtuosoContentBox.ClientMessageReceiver.class);

            // A destination path change (0x20) sends a second message with the same extras under
            // its own action.
            if (0x20 == (n & 0x20)) {
                CommonUtil.a.I(String.valueOf(this.path) + ".virtuoso.intent.action.DESTINATION_PATH_CHANGED", extras,
                        VirtuosoService.ServiceMessageReceiver.class, VirtuosoContentBox.ClientMessageReceiver.class);
            }

            // a changed QA DRM refresh setting reschedules the DRM refresh
            if (0x20000000 == (n & 0x20000000)) {
                DrmRefreshWorker.c(CommonUtil.applicationContext);
            }
        }
        catch (Exception e) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, ProviderSettings.class.getName(), "persist exception: ", e);
            throw new RuntimeException("persist exception: ", e);
        }
    }

    /**
     * Builds the mask for I() by giving each staged key its own bit when the staged value differs
     * from the current one, e.g. headroom 2, cellQuotaStart 4, destinationPath 0x20; staging a new
     * headroom and path yields 0x22. drmFailAsset uses 0x80000000, the int sign bit, so the mask
     * can be negative; persistChanges only tests it against zero. Early comparisons go through the
     * getters and their defaults, later ones read values directly.
     */
    public final int computeChangeFlags()
    {
        int n = 0;
        synchronized (this) {
            // check individual property changes
            if (pendingValues.containsKey("cellQuotaStart")) {
                if (pendingValues.getAsLong("cellQuotaStart") != a0()) {
                    n |= 4;
                }
            } else {
                pendingValues.remove("cellQuotaStart");
            }
            if (pendingValues.containsKey("maxStorage")) {
                if (pendingValues.getAsLong("maxStorage") != h0()) {
                    n |= 1;
                }
            } else {
                pendingValues.remove("maxStorage");
            }
            if (pendingValues.containsKey("cellQuota")) {
                if (pendingValues.getAsLong("cellQuota") != D()) {
                    n |= 8;
                }
            } else {
                pendingValues.remove("cellQuota");
            }
            if (pendingValues.containsKey("destinationPath")) {
                // Compares the raw stored path including any "!" marker, so adding or removing the
                // marker alone counts as a change; when not loaded it compares against the "/"
                // fallback of r().
                if (!TextUtils.equals(pendingValues.getAsString("destinationPath"), this.isLoaded() ? values.getAsString("destinationPath") : this.r())) {
                    n |= 0x20;
                }
            } else {
                pendingValues.remove("destinationPath");
            }
            if (pendingValues.containsKey("headroom")) {
                // Calls L0(), which may itself stage and persist headroom when the stored value is
                // under 500.
                if (pendingValues.getAsLong("headroom") != L0()) {
                    n |= 2;
                }
            } else {
                pendingValues.remove("headroom");
            }
            if (pendingValues.containsKey("progressUpdateTime")) {
                if (pendingValues.getAsLong("progressUpdateTime") != G0()) {
                    n |= 0x200;
                }
            } else {
                pendingValues.remove("progressUpdateTime");
            }
            if (pendingValues.containsKey("progressUpdatePercent")) {
                if (pendingValues.getAsInteger("progressUpdatePercent") != d0()) {
                    n |= 0x100;
                }
            } else {
                pendingValues.remove("progressUpdatePercent");
            }

            if (pendingValues.containsKey("httpHeaders")) {
                String newHeaders = pendingValues.getAsString("httpHeaders");
                String oldHeaders = values.getAsString("httpHeaders");
                // Null and non-null count as different; when the headers match, the key is dropped
                // from pendingValues so it no longer counts as pending.
                if ( (newHeaders == null && oldHeaders != null) || (newHeaders != null && oldHeaders == null) || (newHeaders != null && oldHeaders != null && !newHeaders.equals(oldHeaders) ) ) {
                    n |= 0x400;
                } else {
                    pendingValues.remove("httpHeaders");
                }
            }
            if (pendingValues.containsKey("httpSocketTimeout")) {
                if (pendingValues.getAsLong("httpSocketTimeout") != x()) {
                    n |= 0x800;
                }
            } else {
                pendingValues.remove("httpSocketTimeout");
            }
            if (pendingValues.containsKey("httpConnTimeout")) {
                if (pendingValues.getAsLong("httpConnTimeout") != q()) {
                    n |= 0x2000;
                }
            } else {
                pendingValues.remove("httpConnTimeout");
            }
            if (pendingValues.containsKey("subsCanDelete")) {
                final boolean b = pendingValues.getAsInteger("subsCanDelete") == 1;
                if (b != z0()) {
                    n |= 0x4000;
                }
            } else {
                pendingValues.remove("subsCanDelete");
            }
            if (pendingValues.containsKey("subsMaxEpisodes")) {
                if (pendingValues.getAsInteger("subsMaxEpisodes") != x0()) {
                    n |= 0x20000;
                }
            } else {
                pendingValues.remove("subsMaxEpisodes");
            }
            if (pendingValues.containsKey("subsMaxBitrate")) {
                final int intValue = pendingValues.getAsInteger("subsMaxBitrate");
                // When not loaded, compares against -1, the resetDefaults value.
                if (intValue != (this.isLoaded() ? values.getAsInteger("subsMaxBitrate") : -1)) {
                    n |= 0x10000;
                }
            } else {
                pendingValues.remove("subsMaxBitrate");
            }
            if (pendingValues.containsKey("batteryThreshold")) {
                if (pendingValues.getAsInteger("batteryThreshold") != values.getAsInteger("batteryThreshold")) {
                    n |= 0x10;
                }
            } else {
                pendingValues.remove("batteryThreshold");
            }
            if (pendingValues.containsKey("throttleDownload")) {
                if (pendingValues.getAsInteger("throttleDownload") != values.getAsInteger("throttleDownload")) {
                    n |= 0x1000;
                }
            } else {
                pendingValues.remove("throttleDownload");
            }
            if (pendingValues.containsKey("segsMaxDownloadErrors")) {
                if (pendingValues.getAsInteger("segsMaxDownloadErrors") != values.getAsInteger("segsMaxDownloadErrors")) {
                    n |= 0x8000;
                }
            } else {
                pendingValues.remove("segsMaxDownloadErrors");
            }
            if (pendingValues.containsKey("segErrorHttpCode")) {
                if (!pendingValues.getAsInteger("segErrorHttpCode").equals(values.getAsInteger("segErrorHttpCode"))) {
                    n |= 0x40000;
                }
            } else {
                pendingValues.remove("segErrorHttpCode");
            }
            if (pendingValues.containsKey("alwaysRequestPermission")) {
                if (pendingValues.getAsInteger("alwaysRequestPermission") != values.getAsInteger("alwaysRequestPermission")) {
                    n |= 0x80000;
                }
            } else {
                pendingValues.remove("alwaysRequestPermission");
            }
            if (pendingValues.containsKey("maxDownloadConnections")) {
                if (pendingValues.getAsInteger("maxDownloadConnections") != values.getAsInteger("maxDownloadConnections")) {
                    n |= 0x200000;
                }
            } else {
                pendingValues.remove("maxDownloadConnections");
            }
            if (pendingValues.containsKey("audioCodecsToDL")) {
                String newStr = pendingValues.getAsString("audioCodecsToDL");
                String oldStr = values.getAsString("audioCodecsToDL");
                // The staged string is dereferenced, so it must not be null; resetDefaults stages
                // "" for this key.
                if (!newStr.equals(oldStr)) {
                    n |= 0x400000;
                }
            } else {
                pendingValues.remove("audioCodecsToDL");
            }
            if (pendingValues.containsKey("pauseNotifications")) {
                if (!pendingValues.getAsInteger("pauseNotifications").equals(values.getAsInteger("pauseNotifications"))) {
                    n |= 0x800000;
                }
            } else {
                pendingValues.remove("pauseNotifications");
            }
            if (pendingValues.containsKey("autoRenewDrmLicense")) {
                if (pendingValues.getAsInteger("autoRenewDrmLicense") != values.getAsInteger("autoRenewDrmLicense")) {
                    n |= 0x2000000;
                }
            } else {
                pendingValues.remove("autoRenewDrmLicense");
            }
            // From here on, langToDL, mimeTypeSettings, qaDRMRefresh, externalLock and
            // drmFailAsset are removed from pendingValues when unchanged, leaving only real
            // changes pending.
            if (this.pendingValues.containsKey("langToDL")) {
                if (!this.pendingValues.getAsString("langToDL").equals(this.values.getAsString("langToDL"))) {
                    n |= 0x4000000;
                }
                else {
                    this.pendingValues.remove("langToDL");
                }
            }

            if (pendingValues.containsKey("mimeTypeSettings")) {
                if (!pendingValues.getAsString("mimeTypeSettings").equals(values.getAsString("mimeTypeSettings"))) {
                    n |= 0x8000000;
                }
                else {
                    pendingValues.remove("mimeTypeSettings");
                }
            }

            if (pendingValues.containsKey("qaDRMRefresh")) {
                if (!pendingValues.getAsString("qaDRMRefresh").equals(values.getAsString("qaDRMRefresh"))) {
                    // This bit makes persistChanges call DrmRefreshWorker.c after saving.
                    n |= 0x20000000;
                }
                else {
                    pendingValues.remove("qaDRMRefresh");
                }
            }
            // fastplayCount keeps its staged entry even when unchanged, unlike its neighbours.
            if (pendingValues.containsKey("fastplayCount")) {
                if (pendingValues.getAsInteger("fastplayCount") != values.getAsInteger("fastplayCount")) {
                    n |= 0x10000000;
                }
            }

            if (pendingValues.containsKey("externalLock")) {
                if (!pendingValues.getAsInteger("externalLock").equals(values.getAsInteger("externalLock"))) {
                    n |= 0x40000000;
                }
                else {
                    pendingValues.remove("externalLock");
                }
            }

            if (pendingValues.containsKey("drmFailAsset")) {
                if (!pendingValues.getAsInteger("drmFailAsset").equals(values.getAsInteger("drmFailAsset"))) {
                    n |= 0x80000000;
                }
                else {
                    pendingValues.remove("drmFailAsset");
                }
            }
            return n;
        }
    }

    @Override
    public boolean D0() {
        // False while nothing is loaded; no setter in this class stages externalLock.
        return isLoaded() ? (values.getAsInteger("externalLock") == 1) : false;
    }

    @Override
    public boolean E() {
        return isLoaded() ? (values.getAsInteger("autoRenewDrmLicense") == 1): true;
    }

    @Override
    public MimeTypeSettings K(){
        // Null when not loaded; it is passed to MimeTypeSettings as is.
        final String asString = this.isLoaded() ? this.values.getAsString("mimeTypeSettings") : null;
        return new MimeTypeSettings(asString);
    }

    @Override
    public LanguageSettings Q() {
        LanguageSettings languageSettings;
        // Loaded settings go through LanguageSettingsExt with the stored string; otherwise a plain
        // LanguageSettings is built with no arguments.
        if (this.isLoaded()) {
            final String asString = this.values.getAsString("langToDL");
            languageSettings = new LanguageSettingsExt(asString);
        }
        else {
            languageSettings = new LanguageSettings();
        }
        return languageSettings;
    }

    @Override
    public boolean t() {
        return isLoaded() ? (values.getAsInteger("qaDRMRefresh") == 1) : false;
    }

    @Override
    public int z() {
        // 5 matches the value resetDefaults stages.
        return isLoaded() ? (values.getAsInteger("fastplayCount")) : 5;
    }

    @Override
    public boolean l0() {
        return isLoaded() ? (values.getAsInteger("drmFailAsset") == 1) : false;
    }

    @Override
    public Uri buildUri(String packageName) {
        // Instance hook that delegates to the static settingsUri.
        return settingsUri(packageName);
    }
}
