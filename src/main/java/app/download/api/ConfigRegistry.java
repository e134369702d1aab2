/*
 * A string key-value configuration store that tells listeners through registryLoaded and answers
 * isRegistryLoaded. Two further lookups read a setting for a Context.
 */
package app.download.api;

import android.content.Context;

public interface ConfigRegistry {

    public interface RegistryListener {
        void registryLoaded();
    }

    void addListener(RegistryListener registryListener);

    String get(String str);

    boolean isRegistryLoaded();

    void put(String str, String str2);

    String getPreference(Context context, DownloadSettings downloadSettings);

    String getDefaultValue(Context context, DownloadSettings downloadSettings);
}
