/*
 * Orders CastSession.CueEntry objects by the position of their start tag, ascending. The raw
 * Comparator casts both arguments, so any other element type throws ClassCastException.
 */
package timeline;

import java.util.Comparator;

public final class CueIndexComparator implements Comparator {
    public static final CueIndexComparator INSTANCE = new CueIndexComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        CastSession.CueEntry first = (CastSession.CueEntry) obj;
        CastSession.CueEntry second = (CastSession.CueEntry) obj2;
        // Integer.compare avoids the overflow that subtracting positions could cause.
        return Integer.compare(first.startTag.position, second.startTag.position);
    }
}
