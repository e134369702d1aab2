/*
 * Declares controls for a download's lifecycle (start, stop, pause, resume, cancel, reset), plus
 * parameter input, state-change input and a VirtuosoEngineStatus query.
 */
package app.download;

import android.os.Bundle;

import com.briridor.virtuososdk.download.VirtuosoEngineStatus;

public interface DownloadController {
    void pause();
    void cancel();
    void start();
    void stop();
    void setParams(Bundle parameters);
    void resume();
    void onStateChange(int code, Bundle info);
    void reset();

    VirtuosoEngineStatus getStatus();
}
