package app.myvideos.recordings;

import java.util.Collection;
import java.util.List;

import callbacks2.Acceptor;
import dvr.recording.DvrRecordingItem;
import tracking.ldvr.InteractionSource;

/**
 * Retry of a failed delete: runs the same recording action again with the origin, items and full
 * list captured when the delete failed.
 */
public final class RetryDeleteAction implements Acceptor<Void> {
    public final GroupedRecordingsFragment fragment;
    public final InteractionSource origin;
    public final Collection<? extends DvrRecordingItem> items;
    public final List<? extends DvrRecordingItem> allItems;

    public RetryDeleteAction(GroupedRecordingsFragment fragment, InteractionSource origin, Collection<? extends DvrRecordingItem> items, List<? extends DvrRecordingItem> allItems) {
        this.fragment = fragment;
        this.origin = origin;
        this.items = items;
        this.allItems = allItems;
    }

    @Override
    public void apply(Void value) {
        fragment.performRecordingAction(origin, items, allItems);
    }
}
