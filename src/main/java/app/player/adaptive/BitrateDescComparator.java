package app.player.adaptive;

import app.playback6.Format2;
import java.util.Comparator;

public final class BitrateDescComparator implements Comparator {
    public static final BitrateDescComparator INSTANCE = new BitrateDescComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // The arguments are reversed so that higher bitrates sort first.
        return ((Format2) obj2).bitrate - ((Format2) obj).bitrate;
    }
}
