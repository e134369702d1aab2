package app.cq5.callbacks;

import com.ralrevex.orionandroid.model.cq5.CQ5;

/** Hears loaded CQ5 content (RecordingUtils.startDownloadFlowWithCallback). */
public interface Cq5Callback {
    void onLoaded(CQ5 cq5);
}
