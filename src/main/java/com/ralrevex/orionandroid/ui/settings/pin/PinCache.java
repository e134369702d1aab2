/*
 * Keeps two PIN strings, an initial PIN and a PIN for verification, in the private "PIN_CACHE"
 * SharedPreferences file under fixed keys. The getters return null for a value that was never
 * stored, and clear removes both.
 */
package com.ralrevex.orionandroid.ui.settings.pin;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContextHolder;

public class PinCache implements IPinCache {

    private final SharedPreferences preferences;

    PinCache() {
        preferences = ContextHolder.get().getSharedPreferences("PIN_CACHE", Context.MODE_PRIVATE);
    }

    @Override
    public void cacheInitialPin(String pin) {
        storeValue("PREFERENCE_INITIAL_PIN", pin);
    }

    @Override
    public void cachePinForVerification(String pin) {
        storeValue("PREFERENCE_PIN_FOR_VERIFICATION", pin);
    }

    @Nullable
    @Override
    public String getInitialPin() {
        return loadValue("PREFERENCE_INITIAL_PIN");
    }

    @Nullable
    @Override
    public String getPinForVerification() {
        return loadValue("PREFERENCE_PIN_FOR_VERIFICATION");
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
    }

    private void storeValue(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    @Nullable
    private String loadValue(String key) {
        // Returns null when the key is absent, which is why the public getters are marked
        // @Nullable.
        return preferences.getString(key, null);
    }
}
