package status;

import android.graphics.drawable.Drawable;

/**
 * The status icons of a search result row (recording, replay, now) with their spoken
 * descriptions. A null icon is not shown.
 */
public final class StatusIcons {
    public final Drawable recordingIcon;
    public final Drawable replayIcon;
    public final Drawable nowIcon;
    public final String recordingDescription;
    public final String replayDescription;
    public final String nowDescription;

    public StatusIcons(Drawable recordingIcon, Drawable replayIcon, Drawable nowIcon,
                       String recordingDescription, String replayDescription, String nowDescription) {
        this.recordingIcon = recordingIcon;
        this.replayIcon = replayIcon;
        this.nowIcon = nowIcon;
        this.recordingDescription = recordingDescription;
        this.replayDescription = replayDescription;
        this.nowDescription = nowDescription;
    }
}
