/*
 * Acceptor that ignores its argument. It asks the fragment to run the recording action on the
 * current selection, tagged EDIT_MODE, together with the full item list captured at creation.
 */
package app.myvideos.recordings;

import callbacks2.Acceptor;
import tracking.ldvr.InteractionSource;

import java.util.List;

public final class DeleteSelectionConsumer implements Acceptor {
    public final GroupedRecordingsFragment fragment;

    public final List allItems;

    public DeleteSelectionConsumer(GroupedRecordingsFragment fragment, List allItems) {
        this.fragment = fragment;
        this.allItems = allItems;
    }

    @Override
    public final void apply(Object obj) {
        fragment.performRecordingAction(InteractionSource.EDIT_MODE, fragment.getSelectedItems(), allItems);
    }
}
