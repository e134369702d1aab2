package com.ralrevex.orionandroid.offline.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.R;

import offline3.AssetQualitySelector;
import offline3.QualityPreferences;
import offline3.SharedQualityPreferences;

/** The download quality the user picks in the settings; the app's AssetQualitySelector keeps it. */
public class OfflineQualitySettings implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final QualityPreferences store = new SharedQualityPreferences();
    private final AssetQualitySelector selector;

    public OfflineQualitySettings(Context context) {
        selector = new AssetQualitySelector(context, store);
    }

    /** The last and lowest of the video qualities (bits per second). */
    public static int getLowQualityLevel() {
        int[] qualities = ContextHolder.get().getResources().getIntArray(R.array.ASSET_QUALITIES);
        return qualities[qualities.length - 1];
    }

    public String getPreferredQualityName() {
        return selector.getSelectedName();
    }

    /** The position of the chosen quality in getQualityNames(). */
    public int getPreferredVideoQuality() {
        return selector.getSelectedIndex();
    }

    public String[] getQualityNames() {
        return selector.getQualityNames();
    }

    public void setPreferredQuality(int index) {
        selector.setSelectedIndex(index);
    }

    /** A guess from its registration on the settings' preferences: a changed offline configuration updates the qualities. */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        selector.updateConfiguration(store.getConfiguration());
    }
}
