/*
 * Holds immutable playback timing values: a shared start and end in milliseconds, plus three
 * concrete variants that add their own fields. Constructors that take an int mask treat each set
 * bit as a request to replace the matching argument with a default. The defaults are mostly zero,
 * but ProgressTiming defaults isEnabled to true and BreakpointTiming defaults its list to an empty
 * list. Callers can therefore pass placeholder values for arguments they leave unset. No method
 * here reads the values.
 */
package app.companion.player;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class PlaybackTiming {
    public final long startMillis;
    public final long endMillis;

    /**
     * The marker argument is never read; subclasses pass null.
     */
    public PlaybackTiming(long startMillis, long endMillis, DefaultConstructorMarker marker) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public static final class ProgressTiming extends PlaybackTiming {
        public final long delayMillis;
        public final boolean isEnabled;
        public final long marginMillis;
        public final long windowMillis;
        public final long holdMillis;

        public ProgressTiming(long startMillis, long endMillis, long delayMillis, long windowMillis, long holdMillis, boolean isEnabled, long marginMillis, int mask) {
            // Bit 2 zeroes endMillis, and no bit covers startMillis, which is always stored as
            // passed. Example: mask 6 gives endMillis 0 and delayMillis 0 and keeps the remaining
            // arguments.
            super(startMillis, (mask & 2) != 0 ? 0L : endMillis, (DefaultConstructorMarker) null);
            this.delayMillis = (mask & 4) != 0 ? 0L : delayMillis;
            this.windowMillis = (mask & 8) != 0 ? 0L : windowMillis;
            this.holdMillis = (mask & 16) != 0 ? 0L : holdMillis;
            // Bit 32 sets isEnabled to true, unlike the other bits, which substitute zero.
            this.isEnabled = (mask & 32) != 0 ? true : isEnabled;
            this.marginMillis = (mask & 64) != 0 ? 0L : marginMillis;
        }
    }

    public static final class BreakpointTiming extends PlaybackTiming {
        public final long cueMillis;
        public final List<Long> programBreakpoints;

        /**
         * Note the argument order: endMillis comes before startMillis. Bits 1, 2, 4 and 8 replace
         * end, start, cue and the list with zero, zero, zero and an empty list.
         */
        public BreakpointTiming(long endMillis, long startMillis, long cueMillis, List list, int mask) {
            super((mask & 2) != 0 ? 0L : startMillis, (mask & 1) != 0 ? 0L : endMillis, (DefaultConstructorMarker) null);
            this.cueMillis = (mask & 4) != 0 ? 0L : cueMillis;
            List<Long> breakpoints = (mask & 8) != 0 ? (List) EmptyList.INSTANCE : list;
            // The check runs after the mask substitution. A null list is therefore accepted only
            // when bit 8 is set; otherwise it throws.
            Intrinsics.checkNotNullParameter(breakpoints, "programBreakpointList");
            this.programBreakpoints = breakpoints;
        }

        public BreakpointTiming(long endMillis, long startMillis, long cueMillis, List<Long> list) {
            super(startMillis, endMillis, (DefaultConstructorMarker) null);
            Intrinsics.checkNotNullParameter(list, "programBreakpointList");
            this.cueMillis = cueMillis;
            this.programBreakpoints = list;
        }

        public BreakpointTiming() {
            // Mask 15 sets all four bits, so every field gets its default and the null list
            // becomes the empty list.
            this(0L, 0L, 0L, null, 15);
        }
    }

    public static final class BookmarkTiming extends PlaybackTiming {
        public final long bufferedMillis;
        public final long elapsedMillis;
        public final long offsetMillis;
        public final long seekMillis;
        public final long totalMillis;

        public BookmarkTiming(long elapsedMillis, long totalMillis, long bufferedMillis, long seekMillis, long startMillis, long offsetMillis, long endMillis, int mask) {
            // Only bit 64 is honoured, and it zeroes endMillis. Every other value is stored as
            // passed, whatever the mask.
            super(startMillis, (mask & 64) != 0 ? 0L : endMillis, (DefaultConstructorMarker) null);
            this.elapsedMillis = elapsedMillis;
            this.totalMillis = totalMillis;
            this.bufferedMillis = bufferedMillis;
            this.seekMillis = seekMillis;
            this.offsetMillis = offsetMillis;
        }
    }

}
