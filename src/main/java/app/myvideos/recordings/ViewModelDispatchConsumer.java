/*
 * Acceptor that ignores its argument and forwards a delete to the fragment's
 * RecordingGroupViewModel. The delete carries the captured origin, items and full item list. The
 * view model is read from the fragment when apply runs, not when the consumer is created.
 */
package app.myvideos.recordings;

import java.util.Collection;
import java.util.List;

import callbacks2.Acceptor;
import tracking.ldvr.InteractionSource;

public final class ViewModelDispatchConsumer implements Acceptor {
    public final GroupedRecordingsFragment fragment;

    public final InteractionSource origin;

    public final Collection items;

    public final List allItems;

    public ViewModelDispatchConsumer(GroupedRecordingsFragment fragment, InteractionSource origin, Collection items, List allItems) {
        this.fragment = fragment;
        this.origin = origin;
        this.items = items;
        this.allItems = allItems;
    }

    @Override
    public final void apply(Object obj) {
        RecordingGroupViewModel viewModel = fragment.viewModel;
        viewModel.deleteItems(origin, items, allItems);
    }
}
