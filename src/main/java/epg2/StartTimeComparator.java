package epg2;

import app.epg2.EpgItem;
import kotlin.jvm.functions.Function1;

/** Compares an epg item with a reference time: -1 if the item ends before it, 0 if the item spans it, 1 otherwise. */
public final class StartTimeComparator extends rf0.Lambda implements Function1 {

    public final long startTime;

    public StartTimeComparator(long startTime) {
        super(1);
        this.startTime = startTime;
    }

    @Override
    public Object invoke(Object p1) {
        EpgItem it = (EpgItem) p1;
        rf0.Intrinsics.C(it, "it");
        // Both bounds are strict, so an item starting at, or ending exactly at, startTime returns
        // 1.
        return it.endTime < this.startTime ? -1 : (it.startTime < this.startTime && it.endTime > this.startTime ? 0 : 1);
    }
}
