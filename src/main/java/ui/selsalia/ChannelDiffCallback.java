/*
 * Singleton two-argument function that the adapter hands to its list diff to decide whether an old
 * and a new channel entry are the same row.
 */
package ui.selsalia;

import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChannelDiffCallback extends Lambda<Boolean> implements Function2<ISelsaLiaChannel, ISelsaLiaChannel, Boolean> {
    public static final ChannelDiffCallback INSTANCE = new ChannelDiffCallback();

    public ChannelDiffCallback() {
        // The 2 passed up is the lambda's arity, matching Function2.
        super(2);
    }

    // Two channels are the same item when they share a station id.
    @Override
    public Boolean invoke(ISelsaLiaChannel oldItem, ISelsaLiaChannel newItem) {
        // areEqual treats two null station ids as equal and does not throw when the old id is
        // null.
        return Boolean.valueOf(Intrinsics.areEqual(oldItem.getStationId(), newItem.getStationId()));
    }
}
