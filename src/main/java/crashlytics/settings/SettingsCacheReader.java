/*
 * Loads the cached settings JSON from a fixed file in the app's files directory, returning null
 * when the file is absent or its contents can't be parsed.
 */
package crashlytics.settings;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.Scanner;

import org.json.JSONObject;

import crashlytics.logging.Logger;
import crashlytics.common.IoUtils;
import crashlytics.persistence.FileDirectory;

public class SettingsCacheReader {
    public final Context context;

    public SettingsCacheReader(Context context) {
        this.context = context;
    }

    /**
     * An empty file yields an empty string, which the JSONObject constructor rejects, so that case
     * also ends in the catch and returns null; closeOrLog runs on every path, including the
     * missing-file return where the stream is still null.
     */
    public JSONObject readCachedSettings() {
        Logger.instance.log(Log.DEBUG);
        FileInputStream fis = null;
        try {
            File settingsFile = new File(new FileDirectory(this.context).getFilesDir(), "com.crashlytics.settings.json");
            if (!settingsFile.exists()) {
                Logger.instance.log(Log.VERBOSE);
                return null;
            }
            fis = new FileInputStream(settingsFile);
            // "\\A" makes the whole stream a single token
            Scanner scanner = new Scanner(fis).useDelimiter("\\A");
            String jsonBody = scanner.hasNext() ? scanner.next() : "";
            JSONObject settings = new JSONObject(jsonBody);
            return settings;
        } catch (Exception e) {
            Logger.instance.log(Log.ERROR);
            return null;
        } finally {
            IoUtils.closeOrLog(fis, "Error while closing settings cache file.");
        }
    }
}
