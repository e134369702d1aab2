/*
 * Saves the two loading times passed to its constructor as a LoadingTimes object in
 * loadingtime.json, inside the appdata folder of the external cache directory. It runs on whatever
 * executor the caller hands it to.
 */
package app.diagnostics2;

import app.playback.FileUtils;
import app.theme2.CursorUtils;
import playback.metrics.LoadingTimes;

import java.io.File;

public class LoadingTimeWriter implements Runnable {

    public final double firstLoadingTime;
    public final double secondLoadingTime;

    public LoadingTimeWriter(final PlaybackDiagnostics owner, final double firstLoadingTime, final double secondLoadingTime) {
        this.firstLoadingTime = firstLoadingTime;
        this.secondLoadingTime = secondLoadingTime;
    }

    @Override
    public void run() {
        LoadingTimes loadingTimes = new LoadingTimes(firstLoadingTime, secondLoadingTime);
        File external = CursorUtils.getApplicationContext().getExternalCacheDir();
        File root = new File(external, "appdata");
        FileUtils.saveToFile(loadingTimes, "loadingtime.json", root);
    }
}
