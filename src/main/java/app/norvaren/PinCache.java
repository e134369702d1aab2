/*
 * Keeps PIN strings in the private SharedPreferences file "PIN_CACHE": the initial PIN is only
 * read here, while the verification PIN is written and read back. Both getters return null when
 * their key has never been stored.
 */
package app.norvaren;

import android.content.Context;
import android.content.SharedPreferences;

import app.theme2.CursorUtils;

public class PinCache implements PinMarker {

    /**
     * The preferences are fetched when the object is constructed, so a context must already be
     * available from CursorUtils at that point.
     */
    public final SharedPreferences preferences = CursorUtils.getContext().getSharedPreferences("PIN_CACHE", Context.MODE_PRIVATE);

    public String getInitialPin() {
        return preferences.getString("PREFERENCE_INITIAL_PIN", null);
    }

    public void saveVerificationPin(String pin) {
        // apply() writes to disk asynchronously, but getVerificationPin sees the new value at once
        // through the in-memory copy.
        preferences.edit()
                .putString("PREFERENCE_PIN_FOR_VERIFICATION", pin)
                .apply();
    }

    public String getVerificationPin() {
        return preferences.getString("PREFERENCE_PIN_FOR_VERIFICATION", null);
    }
}
