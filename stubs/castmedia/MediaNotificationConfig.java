// Stand-in for the Cast SDK's media notification options (NotificationOptions) under the renamed
// package the app's G3 cast code uses; no registry serves it.
package castmedia;

import java.util.Arrays;
import java.util.List;

public class MediaNotificationConfig {
    public static final List<String> DEFAULT_ACTIONS = Arrays.asList(
            "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
            "com.google.android.gms.cast.framework.action.STOP_CASTING");
    public static final int[] DEFAULT_COMPACT_INDICES = {0, 1};

    public final List<String> actions;
    public final int[] compactIndices;
    public final String targetActivity;
    public final int statusBarIcon, stopIcon, pauseIcon, playIcon, closeIcon;

    MediaNotificationConfig(Builder b) {
        actions = b.actions;
        compactIndices = b.compactIndices;
        targetActivity = b.targetActivity;
        statusBarIcon = b.statusBarIcon;
        stopIcon = b.stopIcon;
        pauseIcon = b.pauseIcon;
        playIcon = b.playIcon;
        closeIcon = b.closeIcon;
    }

    public static class Builder {
        public List<String> actions = DEFAULT_ACTIONS;
        public int[] compactIndices = DEFAULT_COMPACT_INDICES;
        public String targetActivity;
        public int statusBarIcon, stopIcon, pauseIcon, playIcon, closeIcon;

        public MediaNotificationConfig build() {
            return new MediaNotificationConfig(this);
        }
    }
}
