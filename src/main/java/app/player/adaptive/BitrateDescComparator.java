/*
 * Orders Format objects by bitrate from highest to lowest by subtracting the first argument's
 * bitrate from the second's; both arguments must be Format instances.
 */
package app.player.adaptive;

import com.google.android.exoplayer2.Format;
import java.util.Comparator;

public final class BitrateDescComparator implements Comparator {
    public static final BitrateDescComparator INSTANCE = new BitrateDescComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((Format) obj2).bitrate - ((Format) obj).bitrate;
    }
}
