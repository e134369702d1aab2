/*
 * Reads dev_preferences.json from an appdata folder in the external cache directory and copies its
 * entries into the owner's settings store. The file is parsed as a string-keyed map by the parser
 * obtained from the owner's settings provider. Only boolean, string, integer and double values are
 * copied. File errors are printed and leave the reader null; the store is still resolved, but
 * nothing is parsed or written. As a Runnable it runs on whatever thread or executor the caller
 * picks.
 */
package app.diagnostics2;

import app.typetoken.TypeToken;

import app.playback.FileUtils;
import app.theme2.CursorUtils;
import app.settings.SettingsStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DevPreferencesLoader implements Runnable {

    public final PlaybackDiagnostics owner;

    public DevPreferencesLoader(final PlaybackDiagnostics playbackDiagnostics) {
        this.owner = playbackDiagnostics;
    }

    @Override
    public void run() {
        final File external = CursorUtils.getApplicationContext().getExternalCacheDir();
        final File root = new File(external, "appdata");
        InputStreamReader reader = null;

        try {
            if (!root.exists()) {
                // Creates the appdata folder when absent so the file below has a parent directory;
                // the result of mkdir is not checked.
                root.mkdir();
            }
            final File file = new File(root, "dev_preferences.json");
            FileUtils.checkFile(file, false);
            reader = new InputStreamReader(new FileInputStream(file));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        final SettingsStore preferences = this.owner.preferencesProvider.getValue();
        if (reader != null) {
            try {
            Map map = (Map) this.owner.settingsProvider.getValue().get()
                    .fromJson(reader, new TypeToken<HashMap<String, Object>>() {
                            }.type);
            if (map != null) {
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String key = (String) entry.getKey();
                    Object entryValue = entry.getValue();
                    // Booleans, strings and integers are stored unchanged; values of any other
                    // type, such as lists, nested maps or nulls, are skipped.
                    if (entryValue instanceof Boolean) {
                        preferences.putValue(key, entryValue);
                    } else if (entryValue instanceof String) {
                        preferences.putValue(key, entryValue);
                    } else if (entryValue instanceof Integer) {
                        preferences.putValue(key, entryValue);
                    } else if (entryValue instanceof Double) {
                        // Doubles are truncated toward zero before storing, so 2.9 is stored as 2
                        // and -1.5 as -1.
                        preferences.putValue(key, ((Double) entryValue).intValue());
                    }
                }
            }
            } finally {
                // The reader is closed whether parsing succeeds or throws; a parse exception still
                // leaves run after the close.
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
