/*
 * Lazily created singleton that maps language names to Code records loaded from a JSON asset,
 * ignoring case. The first get call creates the instance and starts a background thread. That
 * thread parses the asset with Gson and publishes the finished map through the volatile codes
 * field in one assignment. Until that happens, or for good if loading fails, every name lookup
 * returns null. isAudioDescription does not use the map.
 */
package com.ralrevex.orionandroid.helper;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.xcore.gson.langs.Code;
import com.ralrevex.orionandroid.xcore.gson.langs.CodesList;

import java.util.HashMap;

public class LanguageCodesList {

    public static final String AUDIOTRACK_NAR_DESCRIPTION = "NAR";

    public static final String AUDIOTRACK_GOS_DESCRIPTION = "GOS";

    public static final String LANGUAGE_CODES_PATH = "language_codes.json";

	private static LanguageCodesList instance;

	volatile HashMap<String, Code> codes;

	public static LanguageCodesList get(Context context) {
		// Only the first call creates the instance and starts loading, so only that call's context
		// is used; later calls return the same object.
		if (instance == null) {
			// The instance is returned at once, before its codes exist.
			final LanguageCodesList list = instance = new LanguageCodesList();
			// codes are loaded from assets in the background
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						AssetManager assets = context.getAssets();
						String json = StringUtil.toString(assets.open(LanguageCodesList.LANGUAGE_CODES_PATH));

						CodesList codesList = new Gson().fromJson(json,
                                CodesList.class);
						// Built locally and published only when complete, so readers never see a
						// half-filled map. Keys are lower-cased, so "English" and "english"
						// collide and the later entry wins.
						HashMap<String, Code> map = new HashMap<String, Code>();
						for (Code item : codesList.list) {
							map.put(item.getName().toLowerCase(), item);
						}
						list.codes = map;
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}).start();
		}
		return instance;
	}

    private LanguageCodesList() {}

	@Nullable
    public Code getLanguageCode(String name) {
        if (codes != null && StringUtil.isNotEmpty(name) ) {
            return codes.get(name.toLowerCase());
        } else {
            return null;
        }
    }

    /**
     * Returns the ISO 639-1 value, or null for an empty name, an unloaded map or an unknown name.
     */
    public String getIso639OneCode(String name) {
        if (StringUtil.isEmpty(name) || codes == null) {
            return null;
        } else {
            Code code = codes.get(name.toLowerCase());
            if (code == null) {
                return null;
            }
            return code.getIso_639_1();
        }
    }

    /**
     * Same lookup as above, but returns the ISO 639-2b value.
     */
    public String getIso639TwoCode(String name) {
        if (StringUtil.isEmpty(name) || codes == null) {
            return null;
        } else {
            Code code = codes.get(name.toLowerCase());
            if (code == null) {
                return null;
            }
            return code.getIso_639_2b();
        }
    }

    /**
     * Compares the upper-cased name exactly, so "nar" and "Gos" match but "narr" does not.
     */
    public boolean isAudioDescription(String name) {
        return (!StringUtil.isEmpty(name) &&
                (name.toUpperCase().equals(AUDIOTRACK_NAR_DESCRIPTION) ||
                name.toUpperCase().equals(AUDIOTRACK_GOS_DESCRIPTION)));
    }
}
