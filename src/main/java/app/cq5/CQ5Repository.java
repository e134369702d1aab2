/*
 * Keeps the current CQ5 object in memory, backed by SettingsStore. get() loads it lazily from the
 * JSON string returned by getOauthState and caches it, falling back to a new CQ5 when the cache is
 * still empty. set() replaces the cache, writes its JSON through setSegmentId and clears the
 * profile manager. clear() drops the cache and writes an empty string through setSegmentId.
 */
package app.cq5;

import com.ralrevex.orionandroid.model.cq5.CQ5;

import app.json.JsonUtils;
import app.kotlin.internal.Intrinsics;
import app.profiles2.ProfileManager;
import app.settings.SettingsStore;
import provider2.Provider2;

public final class CQ5Repository
        implements CQ5Store {
    public final ProfileManager profileHolder;
    /**
     * Provider whose get() yields the serializer that set uses to turn the CQ5 into JSON.
     */
    public final Provider2 gson;
    public final SettingsStore settingsPreferences;

    /**
     * Cached value; null means it has not been loaded yet or was cleared, and hasCq5 reports
     * exactly that.
     */
    public CQ5 cq5;

    @Override
    public void clear() {
        this.cq5 = null;
        this.settingsPreferences.setSegmentId("");
    }

    @Override
    public boolean hasCq5() {
        return this.cq5 != null;
    }

    @Override
    public CQ5 get() {
        if (this.cq5 == null) {
            String storedJson = this.settingsPreferences.getOauthState();
            // An empty stored string is skipped, so no parse is attempted on it.
            if (storedJson.length() > 0) {
                this.cq5 = JsonUtils.fromJsonString(CQ5.class, storedJson);
            }
        }

        // Whatever happened above, a null cache is filled with a default CQ5, so callers get a
        // non-null object that stays cached.
        if (this.cq5 == null) {
            this.cq5 = new CQ5();
        }

        CQ5 current = this.cq5;
        if (current != null) {
            return current;
        } else {
            throw CQ5Repository.<RuntimeException>sneakyThrow(new Exception("cq5 null"));
        }
    }


    @Override
    public void set(CQ5 input) {
        this.cq5 = input;

        // Null input only clears the cache; the stored JSON is not touched, but the profile
        // manager below is still cleared.
        if (this.cq5 != null) {
            SettingsStore settings = this.settingsPreferences;
            String json = this.gson.get().toJson(this.cq5);
            Intrinsics.checkNotNullExpressionValue(json, "gson.get().toJson(cq5)");
            settings.setSegmentId(json);
        }

        // Runs on every set call, null included, so the profile manager is reset whenever the CQ5
        // changes.
        this.profileHolder.clear();
    }

    public CQ5Repository(ProfileManager activeTeltaRelHolder, Provider2 gson, SettingsStore settingsPreferences) {

        Intrinsics.checkNotNullParameter(activeTeltaRelHolder, "activeTeltaRelHolder");
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(settingsPreferences, "settingsPreferences");

        this.profileHolder = activeTeltaRelHolder;
        this.gson = gson;
        this.settingsPreferences = settingsPreferences;
    }

    @Override
    public String getRawSettings() {
        return this.settingsPreferences.getOauthState();
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
