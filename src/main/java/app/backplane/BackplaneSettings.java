/*
 * Holds one row of backplane settings from a content provider and stages edits to it before they
 * are written. Getters read the loaded values map and fall back to fixed defaults when isLoaded()
 * is false, while setters put into pendingValues and return this for chaining. I() runs
 * computeChangeFlags(), which drops pending entries equal to the stored ones and builds a bit mask
 * of what changed, and then persistChanges(), which saves and broadcasts that mask if anything is
 * still pending. C() and u0() derive the registration state from the status, the last
 * authentication, the time offset and a license check, and write any status change back through
 * t0() and I().
 */
package app.backplane;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.internal.interfaces.IInternalBackplaneSettings;
import com.briridor.virtuososdk.service.VirtuosoService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.cookie.ClockSync;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import java.net.MalformedURLException;
import java.net.URL;

// Provider backed backplane settings, synchronized by default.
// Changes are stored locally in pendingValues until applied.
// If the values aren't loaded, default values are returned.
public class BackplaneSettings extends ProviderSettings2 implements IInternalBackplaneSettings {

    /**
     * Evaluated once, after the superclass constructor has set context; U() returns this captured
     * value, while O() repeats the same call each time nothing is loaded.
     */
    public boolean defaultDownloadEnabled = CommonUtil.b(context);

    /**
     * path goes to the superclass and is reused by persistChanges() as the package extra and as
     * the prefix of the broadcast action.
     */
    public BackplaneSettings(final Context context, String path)
    {
        super(context, path);
    }

    /**
     * Build the uri corresponding to the backplane settings
     *
     * @param pkg		Application package
     * @return The uri to use to access this setting type
     */
    @Override
    public Uri buildUri(final String pkg)
    {
        return StringHelper.parseUri("content://", pkg, "/backplane");
    }

    /**
     * Return the available columns for the projection of this setting.
     *
     * @return	String array of projection column keys
     */
    @Override
    public String[] getProjection()
    {
        // These are the same keys the getters read from values and the setters put into
        // pendingValues, including the spelling requirePermisionOnQueued, so a rename here must be
        // matched in both.
        return new String[]{"_id",
                "backplaneMdd",
                "backplaneMoff",
                "backplaneEap",
                "backplaneEad",
                "download_enabled",
                "backplaneUsedMdd",
                "backplaneDevice",
                "backplaneExternalDevice",
                "backplaneUser",
                "backplaneNickname",
                "propertyRegId",
                "registration_status",
                "last_authentication",
                "publicKey",
                "privateKey",
                "backplaneUrl",
                "disabled",
                "propertyAppVersion",
                "propertySenderId",
                "backplaneMpd",
                "licenseKey",
                "licenseSig",
                "backplaneMda",
                "backplaneMad",
                "backplaneMca",
                "startup_time",
                "requirePermisionOnQueued",
        };
    }

    // Drops pending values equal to the stored ones and returns the change flags for the broadcast
    public final synchronized int computeChangeFlags()
    {
        // flags gets one bit per changed setting; an entry equal to the current value is removed,
        // so save() does not rewrite it and persistChanges() skips entirely when nothing is left.
        int flags = 0;
        if(pendingValues.containsKey("backplaneMdd"))
        {
            long val = pendingValues.getAsLong("backplaneMdd");
            // When nothing is loaded the comparison is against -1, the value resetDefaults()
            // stages, so a freshly staged default is dropped rather than flagged.
            long currentVal = isLoaded() ? values.getAsLong("backplaneMdd").longValue() : -1L;
            if(val != currentVal)
            {
                // A plain assignment is enough here because this is the first bit that can be set.
                flags = 2;
            }
            else
            {
                pendingValues.remove("backplaneMdd");
            }
        }

        if(pendingValues.containsKey("backplaneMoff"))
        {
            long val = pendingValues.getAsLong("backplaneMoff");
            long currentVal = getBackplaneMoff();
            if(val != currentVal)
            {
                flags |= 1;
            }
            else
            {
                pendingValues.remove("backplaneMoff");
            }
        }

        // A changed value raises 0x40 and a larger one also raises 0x1000000. Example: stored 10
        // and pending 20 gives 0x1000040, pending 5 gives 0x40; since an unset limit reads as
        // Long.MAX_VALUE, any finite value replacing it counts as a decrease.
        if(pendingValues.containsKey("backplaneMda"))
        {
            long currentVal = getBackplaneMda();
            long val = pendingValues.getAsLong("backplaneMda");
            if(val != currentVal)
            {
                if (val > currentVal) {
                    flags |= 0x1000000;
                }
                flags |= 0x40;
            }
            else
            {
                pendingValues.remove("backplaneMda");
            }
        }

        // Same scheme as above with bit 0x80 for a change and 0x2000000 for an increase.
        if(pendingValues.containsKey("backplaneMad"))
        {
            long currentVal = getBackplaneMad();
            long val = pendingValues.getAsLong("backplaneMad");
            if(val != currentVal)
            {
                if (val > currentVal) {
                    flags |= 0x2000000;
                }
                flags |= 0x80;
            }
            else
            {
                pendingValues.remove("backplaneMad");
            }
        }

        if(pendingValues.containsKey("backplaneMca"))
        {
            // A changed value raises 0x200 and a larger one also raises 0x4000000.
            long currentVal = getBackplaneMca();
            long val = pendingValues.getAsLong("backplaneMca");
            if(val != currentVal)
            {
                if (val > currentVal) {
                    flags |= 0x4000000;
                }
                flags |= 0x200;
            }
        }
        else{
            pendingValues.remove("backplaneMca");
        }

        // Compared with p0(), which is Long.MAX_VALUE when nothing is loaded; a change raises bit
        // 8.
        if(pendingValues.containsKey("backplaneEad"))
        {
            long val = pendingValues.getAsLong("backplaneEad");
            long currentVal = p0();
            if(val != currentVal)
            {
                flags |= 8;
            }
            else
            {
                pendingValues.remove("backplaneEad");
            }
        }

        // Compared with v(), also Long.MAX_VALUE when unloaded; a change raises bit 4.
        if(pendingValues.containsKey("backplaneEap"))
        {
            long val = pendingValues.getAsLong("backplaneEap");
            long currentVal = v();
            if(val != currentVal)
            {
                flags |= 4;
            }
            else
            {
                pendingValues.remove("backplaneEap");
            }
        }

        // Compared with R(), whose unloaded default is 100; a change raises 0x10.
        if(pendingValues.containsKey("backplaneMpd"))
        {
            long val = pendingValues.getAsLong("backplaneMpd");
            long currentVal = R();
            if(val != currentVal)
            {
                flags |= 0x10;
            }
            else
            {
                pendingValues.remove("backplaneMpd");
            }
        }

        // startup_time never raises a flag: an unchanged value is dropped, a changed one is saved
        // without any bit in the broadcast.
        if(pendingValues.containsKey("startup_time"))
        {
            long val = pendingValues.getAsLong("startup_time");
            long currentVal = u();
            if(val == currentVal)
            {
                pendingValues.remove("startup_time");
            }
        }

        // The column holds 1 or 0, so O() is turned into the same form before comparing; a change
        // raises 0x20.
        if(pendingValues.containsKey("download_enabled"))
        {
            int val = pendingValues.getAsInteger("download_enabled");
            boolean currentVal = O();
            if(val != ((currentVal)?1:0))
            {
                flags |= 0x20;
            }
            else
            {
                pendingValues.remove("download_enabled");
            }
        }
        // Dropped when both strings are null or equal; licenseSig, licenseKey and
        // registration_status all raise the same bit 0x800000, so a listener cannot tell which of
        // them changed.
        if(pendingValues.containsKey("licenseSig"))
        {
            String val = pendingValues.getAsString("licenseSig");
            String currentVal = F0();
            //this is a bit clunkly
            if((val == null && currentVal != null) || (val != null && currentVal == null) || (val != null && currentVal != null && !val.equals(currentVal)))
            {
                flags |= 0x800000;
            }
            else
            {
                pendingValues.remove("licenseSig");
            }
        }
        if(pendingValues.containsKey("licenseKey"))
        {
            String val = pendingValues.getAsString("licenseKey");
            String currentVal = o0();
            //this is a bit clunkly
            if((val == null && currentVal != null) || (val != null && currentVal == null) || (val != null && currentVal != null && !val.equals(currentVal)))
            {
                flags |= 0x800000;
            }
            else
            {
                pendingValues.remove("licenseKey");
            }
        }
        // s0() clamps negatives and reads status 3 as 0 without a positive last authentication.
        // Example: stored 3, last_authentication -1 and pending 3 gives s0() 0, so the entry is
        // kept and 0x800000 is raised.
        if(pendingValues.containsKey("registration_status"))
        {
            int val = pendingValues.getAsInteger("registration_status");
            if(val != s0())
            {
                flags |= 0x800000;
            }
            else
            {
                pendingValues.remove("registration_status");
            }
        }
        if(pendingValues.containsKey("disabled")) {
            int val = pendingValues.getAsInteger("disabled");
            if (val == ((U() ? 1 : 0))) {
                pendingValues.remove("disabled");
            }
        }
        if(pendingValues.containsKey("backplaneUrl")) {
            if (B0() != null && pendingValues.getAsString("backplaneUrl") == B0().toString()) {
                pendingValues.remove("backplaneUrl");
            }
        }
        if(pendingValues.containsKey("backplaneDevice")) {
            if (pendingValues.getAsString("backplaneDevice") == (isLoaded() ? values.getAsString("backplaneDevice") : null)) {
                pendingValues.remove("backplaneDevice");
            }
        }
        // Compared with -1 when unloaded; this setting never raises a flag.
        if(pendingValues.containsKey("backplaneUsedMdd"))
        {
            int val = pendingValues.getAsInteger("backplaneUsedMdd");
            int currentVal = isLoaded() ? values.getAsInteger("backplaneUsedMdd").intValue() : -1;
            if(val == currentVal)
            {
                pendingValues.remove("backplaneUsedMdd");
            }
        }
        if(pendingValues.containsKey("backplaneExternalDevice")) {
            if (pendingValues.getAsString("backplaneExternalDevice") == b()) {
                pendingValues.remove("backplaneExternalDevice");
            }
        }
        if(pendingValues.containsKey("backplaneUser")) {
            if (pendingValues.getAsString("backplaneUser") == q0()) {
                pendingValues.remove("backplaneUser");
            }
        }
        // Dropped when equal to q0() by value, two nulls counting as equal; the user never raises
        // a flag.
        if(pendingValues.containsKey("backplaneUser"))
        {
            String val = pendingValues.getAsString("backplaneUser");
            String currentVal = q0();
            if(!((val == null && currentVal != null) || (val != null && currentVal == null) || (val != null && currentVal != null && !val.equals(currentVal))))
            {
                pendingValues.remove("backplaneUser");
            }
        }
        if(pendingValues.containsKey("backplaneNickname")) {
            if (pendingValues.getAsString("backplaneNickname") == J()) {
                pendingValues.remove("backplaneNickname");
            }
        }
        if(pendingValues.containsKey("propertyRegId")) {
            if (pendingValues.getAsString("propertyRegId") == y()) {
                pendingValues.remove("propertyRegId");
            }
        }
        // Compared with getLastAuthentication(), which is -1 when unloaded; no flag is raised.
        if(pendingValues.containsKey("last_authentication")) {
            if (pendingValues.getAsLong("last_authentication").longValue() == getLastAuthentication()) {
                pendingValues.remove("last_authentication");
            }
        }
        if(pendingValues.containsKey("publicKey")) {
            if (pendingValues.getAsString("publicKey") == d()) {
                pendingValues.remove("publicKey");
            }
        }
        if(pendingValues.containsKey("privateKey")) {
            if (pendingValues.getAsString("privateKey") == T()) {
                pendingValues.remove("privateKey");
            }
        }
        // The unloaded fallback is 0, while resetDefaults() stages -1, so on an unloaded row that
        // staged default is kept and saved.
        if(pendingValues.containsKey("propertyAppVersion"))
        {
            int val = pendingValues.getAsInteger("propertyAppVersion");
            int currentVal = isLoaded() ? values.getAsInteger("propertyAppVersion").intValue() : 0;
            if(val == currentVal)
            {
                pendingValues.remove("propertyAppVersion");
            }
        }
        // The column holds 1 or 0; a difference from I0() raises 0x100.
        if (pendingValues.containsKey("requirePermisionOnQueued")) {
            boolean repeatPermission = pendingValues.getAsInteger("requirePermisionOnQueued").intValue() == 1;
            if (repeatPermission != I0()) {
                flags |= 0x100;
            }
        } else {
            pendingValues.remove("requirePermisionOnQueued");
        }
        return flags;
    }

    /**
     * Only the flag mask and path are sent, not the values. Exceptions from save(context) or the
     * broadcast are logged and not rethrown, so callers such as I() get no sign that a write
     * failed.
     */
    public final synchronized void persistChanges(int bitflags)
    {
        if(pendingValues.size() > 0)
        {
            try
            {
                save(context);
                // Send broadcast to notify listeners
                Bundle data = new Bundle();
                data.putString("com.briridor.virtuososdk.client.pckg", path);
                data.putInt("flags", bitflags);
                // The action is the path followed by .virtuoso.intent.action.BACKPLANE_UPDATED,
                // sent to the two receiver classes named here.
                CommonUtil.a.I(path +
                        ".virtuoso.intent.action.BACKPLANE_UPDATED", data, VirtuosoContentBox.ClientMessageReceiver.class, VirtuosoService.ServiceMessageReceiver.class);
            }
            catch (Exception e)
            {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "persist exception: ", new Object[]{e});
            }
        }
    }

    /**
     * Long.MAX_VALUE marks an unset limit (f() maps negative input to it) and is reported as -1.
     */
    @Override
    public synchronized long j0()
    {
        long mda = getBackplaneMda();
        return (mda == Long.MAX_VALUE)?-1L:mda;
    }

    /**
     * Same mapping of Long.MAX_VALUE to -1 as j0().
     */
    @Override
    public synchronized long j()
    {
        long mad = getBackplaneMad();
        return (mad == Long.MAX_VALUE)?-1L:mad;
    }

    /**
     * Same mapping of Long.MAX_VALUE to -1 as j0().
     */
    @Override
    public synchronized long K0()
    {
        long mca = getBackplaneMca();
        return (mca == Long.MAX_VALUE)?-1L:mca;
    }

    /**
     * Long.MAX_VALUE when nothing is loaded, the same marker used for an unset limit.
     */
    public synchronized long getBackplaneMda()
    {
        long val = Long.MAX_VALUE;
        if(isLoaded())
        {
            val = values.getAsLong("backplaneMda");
        }
        return val;
    }

    public synchronized long getBackplaneMad()
    {
        long val = Long.MAX_VALUE;
        if(isLoaded())
        {
            val = values.getAsLong("backplaneMad");
        }
        return val;
    }

    public synchronized long getBackplaneMca()
    {
        long val = Long.MAX_VALUE;
        if(isLoaded())
        {
            val = values.getAsLong("backplaneMca");
        }
        return val;
    }

    /**
     * -1 when nothing is loaded; C() treats any offset of 0 or less as no time limit on
     * authentication.
     */
    public synchronized long getBackplaneMoff() {
        Long moff = -1l;
        if (isLoaded()) {
            moff = values.getAsLong("backplaneMoff");
        }
        return moff;
    }

    /**
     * 100 when nothing is loaded, the same value resetDefaults() stages.
     */
    @Override
    public synchronized long R() {
        Long mpd = 100l;
        if (isLoaded()){
            mpd = values.getAsLong("backplaneMpd");
        }
        return mpd;
    }

    /**
     * Long.MAX_VALUE when nothing is loaded.
     */
    @Override
    public synchronized long v() {
        Long eap = Long.MAX_VALUE;
        if (isLoaded()){
            eap = values.getAsLong("backplaneEap");
        }
        return eap;
    }

    /**
     * Long.MAX_VALUE when nothing is loaded.
     */
    @Override
    public synchronized long p0() {
        Long ead = Long.MAX_VALUE;
        if (isLoaded()){
            ead = values.getAsLong("backplaneEad");
        }
        return ead;
    }

    /**
     * The column holds 1 for enabled; when unloaded the result comes from the same call
     * resetDefaults() uses for its default.
     */
    @Override
    public synchronized  boolean O() {
        if (isLoaded()) {
            return values.getAsInteger("download_enabled") == 1;
        }
        else {
            return CommonUtil.b(context);
        }
    }

    /**
     * null when nothing is loaded; the other string getters below follow the same pattern.
     */
    @Override
    public synchronized String q0() {
        String sb = null;
        if (isLoaded()){
            sb = values.getAsString("backplaneUser");
        }
        return sb;
    }

    @Override
    public synchronized String b() {
        String sb = null;
        if (isLoaded()) {
            sb = values.getAsString("backplaneExternalDevice");
        }
        return sb;
    }

    @Override
    public synchronized String J() {
        String sb = null;
        if (isLoaded()) {
            sb = values.getAsString("backplaneNickname");
        }
        return sb;
    }

    /**
     * Stages the defaults without writing them; a later I() drops those equal to stored values and
     * saves the rest. The device id from AppUtils is reused as the nickname.
     */
    @Override
    public synchronized void resetDefaults() {
        pendingValues.put("backplaneMdd", -1);
        pendingValues.put("backplaneMoff", -1L);
        pendingValues.put("backplaneEap", Long.MAX_VALUE);
        pendingValues.put("backplaneEad", Long.MAX_VALUE);
        pendingValues.put("download_enabled", CommonUtil.b(context) ? 1 : 0);
        pendingValues.put("backplaneUsedMdd", -1);
        String deviceId = AppUtils.getOrCreateDeviceUuid(context);
        pendingValues.put("backplaneDevice", deviceId);
        pendingValues.putNull("backplaneUser");
        pendingValues.put("backplaneNickname", deviceId);
        pendingValues.putNull("backplaneExternalDevice");
        pendingValues.putNull("propertyRegId");
        pendingValues.put("registration_status", 0);
        pendingValues.put("last_authentication", -1L);
        pendingValues.putNull("publicKey");
        pendingValues.putNull("privateKey");
        pendingValues.putNull("backplaneUrl");
        pendingValues.put("disabled",0);
        pendingValues.put("propertyAppVersion", -1);
        pendingValues.putNull("propertySenderId");
        pendingValues.put("backplaneMpd", 100);
        pendingValues.put("backplaneMda", Long.MAX_VALUE);
        pendingValues.put("backplaneMad", Long.MAX_VALUE);
        pendingValues.put("backplaneMca", Long.MAX_VALUE);
        pendingValues.put("startup_time",0);
        pendingValues.putNull("licenseKey");
        pendingValues.putNull("licenseSig");
        pendingValues.put("requirePermisionOnQueued", 0);
    }

    /**
     * Reloads stored values instead of staging the defaults of resetDefaults(), which V() does.
     */
    @Override
    public void loadDefaults() {
        load();
    }

    /**
     * Stages the defaults and returns this for chaining; nothing is persisted until I().
     */
    @Override
    public synchronized IInternalBackplaneSettings V() {
        resetDefaults();
        return this;
    }

    /**
     * Stored as given, with no mapping of negative values as f() does.
     */
    @Override
    public synchronized IInternalBackplaneSettings n(long maxDownloadDuration) {
        pendingValues.put("backplaneMdd", maxDownloadDuration);
        return this;
    }

    /**
     * Negative input means no limit and is stored as Long.MAX_VALUE, which j0() reports back as
     * -1. Example: f(-5) stages Long.MAX_VALUE, f(0) stages 0.
     */
    @Override
    public synchronized IInternalBackplaneSettings f(long adventMda)
    {
        if(adventMda < 0)
            adventMda = Long.MAX_VALUE;
        pendingValues.put("backplaneMda", adventMda);
        return this;
    }

    /**
     * Same negative to Long.MAX_VALUE mapping as f(), for backplaneMad.
     */
    @Override
    public synchronized IInternalBackplaneSettings O0(long adventMad)
    {
        if(adventMad < 0)
            adventMad = Long.MAX_VALUE;
        pendingValues.put("backplaneMad", adventMad);
        return this;
    }

    /**
     * Same negative to Long.MAX_VALUE mapping as f(), for backplaneMca.
     */
    @Override
    public synchronized IInternalBackplaneSettings h(long adventMca){
        if(adventMca < 0)
            adventMca = Long.MAX_VALUE;
        pendingValues.put("backplaneMca", adventMca);
        return this;
    }

    /**
     * C() adds this offset to the last authentication time in seconds, so it uses the same unit.
     */
    @Override
    public synchronized IInternalBackplaneSettings M0(long timeOffset) {
        pendingValues.put("backplaneMoff", timeOffset);
        return this;
    }

    /**
     * Stages backplaneEap.
     */
    @Override
    public synchronized IInternalBackplaneSettings f0(long entitlementPeriod) {
        pendingValues.put("backplaneEap", entitlementPeriod);
        return this;
    }

    /**
     * Stages backplaneMpd.
     */
    @Override
    public synchronized IInternalBackplaneSettings e(long entitlementPeriod) {
        pendingValues.put("backplaneMpd", entitlementPeriod);
        return this;
    }

    /**
     * Stages backplaneEad.
     */
    @Override
    public synchronized IInternalBackplaneSettings C0(long entitlementPeriod) {
        pendingValues.put("backplaneEad", entitlementPeriod);
        return this;
    }

    /**
     * Stored from a long but read back as an integer by computeChangeFlags().
     */
    @Override
    public synchronized IInternalBackplaneSettings m(long usedMax) {
        pendingValues.put("backplaneUsedMdd", usedMax);
        return this;
    }

    /**
     * Stored as 1 or 0.
     */
    @Override
    public synchronized IInternalBackplaneSettings k0(boolean enabled) {
        pendingValues.put("download_enabled", (enabled)?1:0);
        return this;
    }

    /**
     * Stored as 1 or 0.
     */
    @Override
    public synchronized IInternalBackplaneSettings setDisabled(boolean disabled) {
        pendingValues.put("disabled", (disabled)?1:0);
        return this;
    }

    /**
     * Stored as 1 or 0 and read back by I0() as true only for 1.
     */
    @Override
    public synchronized IInternalBackplaneSettings l(boolean required) {
        pendingValues.put("requirePermisionOnQueued", required ? 1 : 0);
        return this;
    }

    /**
     * Empty and null tokens are both stored as null, matching q0() for an unset user.
     */
    @Override
    public synchronized IInternalBackplaneSettings c(String backplaneToken) {
        if (!TextUtils.isEmpty(backplaneToken))
            pendingValues.put("backplaneUser", backplaneToken);
        else
            pendingValues.putNull("backplaneUser");
        return this;
    }

    /**
     * Empty and null are both stored as null.
     */
    @Override
    public synchronized IInternalBackplaneSettings c0(String backplaneToken) {
        if (!TextUtils.isEmpty(backplaneToken))
            pendingValues.put("backplaneExternalDevice", backplaneToken);
        else
            pendingValues.putNull("backplaneExternalDevice");
        return this;
    }

    @Override
    public synchronized String y() {
        String token = null;
        if (isLoaded()) {
            token = values.getAsString("propertyRegId");
        }
        return token;
    }

    /**
     * Empty and null are both stored as null, matching y() when unset.
     */
    @Override
    public synchronized IInternalBackplaneSettings N0(String regId) {
        if (TextUtils.isEmpty(regId))
            pendingValues.putNull("propertyRegId");
        else
            pendingValues.put("propertyRegId", regId);
        return this;
    }

    /**
     * Example: stored status 3 with last_authentication -1 gives 0, with 50 gives 3; other
     * statuses are returned as stored.
     */
    @Override
    public synchronized int y0() {
        int ret = 0;
        if (isLoaded()) {
            ret = values.getAsInteger("registration_status");
        }
        if (ret == 3 && getLastAuthentication() <= 0) {
            ret = 0;   // status 3 without any authentication counts as no registration
        }
        return ret;
    }

    /**
     * C(), u0(), t0() and computeChangeFlags() all read the status through here, so they see the
     * adjusted value.
     */
    @Override
    public synchronized int s0() {
        int status = y0();
        if (status < 0) {
            status = 0;  // negative statuses are reported as 0
        }

        return status;
    }

    public synchronized long getLastAuthentication() {
        long ret = -1;
        if (isLoaded()) {
            ret = values.getAsLong("last_authentication");
        }
        return ret;
    }

    /**
     * When startup_time is not positive (0 when unloaded), b0() stages the current clock time
     * first, so the first authentication also records a startup time.
     */
    public synchronized IInternalBackplaneSettings setLastAuthentication(long lastAuthentication) {
        if (u() <= 0) {
            b0();
        }
        pendingValues.put("last_authentication", lastAuthentication);
        return this;
    }

    /**
     * The test uses the stored status through s0(), not a status still pending.
     */
    @Override
    public synchronized IInternalBackplaneSettings t0(int status) {
        // keep a pending status 4 instead of switching it to 1
        if(status == 1 && s0() == 4){
            status = 4;
        }
        pendingValues.put("registration_status", status);
        return this;
    }

    @Override
    public synchronized String d() {
        String sb = null;
        if (isLoaded()){
            sb = values.getAsString("publicKey");
        }
        return sb;
    }

    @Override
    public synchronized IInternalBackplaneSettings s(String publicKey) {
        if (!TextUtils.isEmpty(publicKey))
        {
            pendingValues.put("publicKey", publicKey);
        }
        else
        {
            pendingValues.putNull("publicKey");
        }
        return this;
    }

    /**
     * A read with side effects: when no device id is stored, a UUID from AppUtils is staged and
     * I() persists it at once, which also saves and broadcasts any other pending changes.
     */
    @Override
    public synchronized String getDeviceId() {
        String sb = null;
        if (isLoaded()) {
            sb = values.getAsString("backplaneDevice");
        }
        if(sb == null) {
            sb = AppUtils.getOrCreateDeviceUuid(context);
            pendingValues.put("backplaneDevice", sb);
            I();
        }
        return sb;
    }

    /**
     * Only stages the value. Nothing is stored until I() runs.
     */
    @Override
    public synchronized IInternalBackplaneSettings setDeviceId(String deviceId) {
        pendingValues.put("backplaneDevice", deviceId);
        return this;
    }

    @Override
    public synchronized String T() {
        String sb = null;
        if (isLoaded()) {
            sb = values.getAsString("privateKey");
        }
        return sb;
    }

    /**
     * Empty and null are both stored as null.
     */
    @Override
    public synchronized IInternalBackplaneSettings H0(String privateKey) {
        if (!TextUtils.isEmpty(privateKey))
        {
            pendingValues.put("privateKey", privateKey);
        }
        else
        {
         pendingValues.putNull("privateKey");
        }
        return this;
    }

    /**
     * Returns null when unloaded, empty or unparseable; a parse failure is logged only if log
     * level D is enabled.
     */
    @Override
    public synchronized URL B0() {
        String url = null;
        if (isLoaded()){
            url = values.getAsString("backplaneUrl");
        }
        URL aUrl = null;
        if (!TextUtils.isEmpty(url))
        {
            try {
                aUrl = new URL(url);
            } catch (MalformedURLException e) {
                CnCLogger logger = CnCLogger.Log;
                CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
                if (logger.r(level)) {
                    logger.D(level, "This exception has been gracefully handled.  Logging here for tracking purposes.", new Object[]{e});
                }
            }
        }
        return aUrl;
    }


    /**
     * An empty string form is stored as null, which B0() then reports as a null URL.
     */
    @Override
    public synchronized IInternalBackplaneSettings S(URL url)
    {
        String u = url.toString();
        if (TextUtils.isEmpty(u))
            u = null;
        if (u != null) {
            pendingValues.put("backplaneUrl", u);
        } else {
            pendingValues.putNull("backplaneUrl");
        }
        return this;
    }



    /**
     * Compared by computeChangeFlags() against 0 when unloaded, so a staged 0 on an unloaded row
     * is dropped.
     */
    @Override
    public synchronized IInternalBackplaneSettings P(int applicationVersion) {
        pendingValues.put("propertyAppVersion", applicationVersion);
        return this;
    }

    /**
     * Returns 0 when nothing is loaded, which setLastAuthentication() treats as no startup time
     * recorded.
     */
    @Override
    public long u() {
        long startupTime = 0;
        if (isLoaded()) {
            startupTime = values.getAsLong("startup_time");
        }
        return startupTime;
    }

    /**
     * The clock is reloaded before its seconds are read, and the result is only staged.
     */
    @Override
    public IInternalBackplaneSettings b0() {
        ClockSync timeSync = ClockSync.getInstance();
        timeSync.reload();
        pendingValues.put("startup_time", timeSync.getCurrentTimeSeconds());
        return this;
    }

    /**
     * False when nothing is loaded; true only when the column holds 1.
     */
    @Override
    public boolean I0() {
        boolean required = false;
        if (isLoaded()) {
            required = (values.getAsInteger("requirePermisionOnQueued") == 1);
        }
        return required;
    }

    /**
     * Returns true only for a status of at least 1 other than 4, a passing license check and an
     * authentication within the offset. Example: auth 1000, moff 600: at time 1500 it returns true
     * and sets status 1; at 1700 it sets 2 and returns false; moff 0 or less removes the limit. A
     * failed check sets 3. The time here comes from System.currentTimeMillis() in seconds, not
     * from ClockSync.
     */
    @Override
    public synchronized boolean C() {
        // check the status first, before the license validation
        boolean registered = s0() >= 1 &&
                s0() != 4;
        if (registered) {
            long auth = getLastAuthentication();
            long moff = getBackplaneMoff();
            long time = System.currentTimeMillis() / 1000;
            boolean licensed = new CommonUtil.LicenseValidator().validate().resultDetails.failureReason == 0;
            if (licensed) {
                if (moff <= 0 || time <= auth + moff) {
                    if (1 != s0()) {
                        t0(1);
                        I();
                    }
                    return true;
                } else {
                    // authentication is older than the allowed offset
                    if (2 != s0()) {
                        t0(2);
                        I();
                    }
                }
            } else {
                if (3 != s0()) {
                    t0(3);
                    I();
                }
            }
        }
        return false;
    }

    /**
     * Like C() but with no time limit: a registered status returns true whenever the license check
     * passes, and a failed check sets status 3 and persists it.
     */
    @Override
    public synchronized boolean u0() {
        int status = s0();
        if (status >= 1 && status != 4) {
            getLastAuthentication();
            getBackplaneMoff();
            long time = System.currentTimeMillis() / 1000;
            boolean licensed = new CommonUtil.LicenseValidator().validate().resultDetails.failureReason == 0;
            if (licensed) {
                return true;
            }
            if (3 != s0()) {
                t0(3);
                I();
            }
        }
        return false;
    }

    /**
     * Reloads the stored values and returns this for chaining.
     */
    @Override
    public IInternalBackplaneSettings Z() {
        load();
        return this;
    }

    /**
     * The mask is computed against the stored values first, pruning unchanged entries, and only
     * then are the remaining ones persisted.
     */
    @Override
    public synchronized IInternalBackplaneSettings I() {
        persistChanges(computeChangeFlags());
        return this;
    }

    /**
     * Puts 1 directly, so unlike t0(1) it does not keep a status of 4; nothing is written until
     * I().
     */
    @Override
    public synchronized IInternalBackplaneSettings Y()
    {
        pendingValues.put("registration_status", 1);
        return this;
    }

    /**
     * Sets status 3 and persists it at once.
     */
    @Override
    public synchronized IInternalBackplaneSettings M() {
        t0(3);
        I();
        return this;
    }

    /**
     * Records the current clock time as the last authentication, sets status 1 (kept at 4 by t0()
     * if already 4) and persists both.
     */
    @Override
    public synchronized void J0() {
        ClockSync timeSync = ClockSync.getInstance();
        timeSync.reload();
        setLastAuthentication(timeSync.getCurrentTimeSeconds());
        t0(1);
        I();
    }

    /**
     * The positive last_authentication saved with status 3 keeps y0() from reading that 3 as 0.
     */
    @Override
    public synchronized void L() {
        ClockSync timeSync = ClockSync.getInstance();
        timeSync.reload();
        setLastAuthentication(timeSync.getCurrentTimeSeconds());
        t0(3);
        I();
    }

    /**
     * Returns the value captured at construction, not the stored disabled column.
     */
    @Override
    public synchronized boolean U() {
        return defaultDownloadEnabled;
    }

    /**
     * An empty nickname falls back to getDeviceId(), which may itself persist a new device id
     * through I().
     */
    @Override
    public synchronized IInternalBackplaneSettings n0(String deviceNickname) {
    if (!TextUtils.isEmpty(deviceNickname))
    {
        pendingValues.put("backplaneNickname", deviceNickname);
    }
    else
    {
        pendingValues.put("backplaneNickname", getDeviceId());
    }
    return this;
}

    /**
     * null when nothing is loaded.
     */
    @Override
    public synchronized String o0()
    {
        String sb = null;
        if (isLoaded()){
            sb = values.getAsString("licenseKey");
        }
        return sb;
    }

    @Override
    public synchronized IInternalBackplaneSettings e0(String license)
    {
        // Empty and null are both stored as null.
        if (!TextUtils.isEmpty(license))
        {
            pendingValues.put("licenseKey", license);
        }
        else
        {
            pendingValues.putNull("licenseKey");
        }
        return this;
    }

    /**
     * null when nothing is loaded.
     */
    @Override
    public synchronized String F0()
    {
        String sig = null;
        if (isLoaded()){
            sig = values.getAsString("licenseSig");
        }
        return sig;
    }

    @Override
    public synchronized IInternalBackplaneSettings A0(String sig)
    {
        // Empty and null are both stored as null.
        if (TextUtils.isEmpty(sig)) {
            pendingValues.putNull("licenseSig");
        }
        else {
            pendingValues.put("licenseSig", sig);
        }
        return this;
    }
}
