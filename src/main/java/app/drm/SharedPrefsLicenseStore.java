/*
 * Keeps DRM key set ids in a SharedPreferences file named settings_persistent_license, keyed by
 * license id, with each value stored as Base64 text. PrefsFactory opens the preferences from the
 * application context the first time getPrefs is called. put, remove and clear write through
 * apply, so they return before the disk write finishes. get turns an absent or empty entry into
 * null.
 */
package app.drm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.util2.AppUtils;
import kotlin.jvm.functions.Function0;
import functional.Lazy;
import support.base.Charsets;
import app.kotlin.internal.KotlinLambda;
import app.runtime.NullChecks;

import java.nio.charset.Charset;

public final class SharedPrefsLicenseStore implements LicenseCache {

    public final Lazy  prefs;
    public final Context context;

    /**
     * Every operation goes through here, so the first call of any method triggers the lazy open.
     */
    public final SharedPreferences getPrefs() {
        Object value = this.prefs.getValue();
        NullChecks.checkNotNullExpressionValue(value, "<get-prefs>(...)");
        return (SharedPreferences) value;
    }

    @Override
    public void put(String persistentLicenseId, byte[] keySetId) {
        NullChecks.checkNotNullParameter(persistentLicenseId, "persistentLicenseId");
        NullChecks.checkNotNullParameter(keySetId, "keySetId");
        new String(keySetId, Charsets.UTF_8);
        // Converted to Base64 because SharedPreferences stores text, not bytes. An existing entry
        // for the same id is overwritten.
        SharedPreferences.Editor edit = getPrefs().edit();
        NullChecks.checkExpressionValueIsNotNull(edit, "editor");
        edit.putString(persistentLicenseId, Base64.encodeToString(keySetId, 2));
        edit.apply();
    }

    @Override
    public void clear() {
        SharedPreferences.Editor edit = getPrefs().edit();
        NullChecks.checkExpressionValueIsNotNull(edit, "editor");
        // Removes every stored license id, not only those written by this store's caller.
        edit.clear();
        edit.apply();
    }

    @Override
    public byte[] get(String persistentLicenseId) {
        NullChecks.checkNotNullParameter(persistentLicenseId, "persistentLicenseId");
        // Both a missing key and a stored empty string end up as empty text and produce the null
        // result below.
        String string = getPrefs().getString(persistentLicenseId, "");
        if (string == null) {
            string = "";
        }
        byte[] keySetId = null;
        if (!(string.length() == 0)) {
            Charset charset = Charsets.UTF_8;
            byte[] bytes = string.getBytes(charset);
            NullChecks.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            // Reverses the encoding used in put, giving back the original key set id bytes.
            byte[] decode = Base64.decode(bytes, 0);
            NullChecks.checkNotNullExpressionValue(decode, "decode");
            new String(decode, charset);
            return decode;
        }
        return keySetId;
    }

    @Override
    public void remove(String persistentLicenseId) {
        NullChecks.checkNotNullParameter(persistentLicenseId, "persistentLicenseId");
        NullChecks.stringPlus("remove: ", persistentLicenseId);
        SharedPreferences.Editor edit = getPrefs().edit();
        NullChecks.checkExpressionValueIsNotNull(edit, "editor");
        edit.remove(persistentLicenseId);
        edit.apply();
    }

    public SharedPrefsLicenseStore(Context context) {
        NullChecks.checkNotNullParameter(context, "context");
        this.context = context;
        // Only the factory is stored here; no preferences file is opened until first use.
        this.prefs = AppUtils.lazyValue(new PrefsFactory());
    }

    public final class PrefsFactory extends KotlinLambda implements Function0 {

        public PrefsFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            SharedPrefsLicenseStore store = SharedPrefsLicenseStore.this;
            // The application context is used so the preferences do not depend on the lifetime of
            // the passed context.
            return store.context.getApplicationContext().getSharedPreferences("settings_persistent_license", 0);
        }
    }
}
