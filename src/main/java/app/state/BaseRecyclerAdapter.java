package app.state;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A lane row that shows a nested list: attachRecycler keeps the list bound last, and its scroll
 * position is saved and restored under the lane's key.
 * GUESS: what is kept is the nested list's layout-manager state (no caller reads it back directly).
 */
public abstract class BaseRecyclerAdapter implements StatefulAdapter {

    public RecyclerView recycler;
    /** A state restored before the row was bound; applied when the list is attached. */
    public Parcelable pendingState;

    public final void attachRecycler(RecyclerView recycler) {
        this.recycler = recycler;
        if (pendingState != null && recycler.getLayoutManager() != null) {
            recycler.getLayoutManager().onRestoreInstanceState(pendingState);
            pendingState = null;
        }
    }

    @Override
    public void onSaveState(Bundle bundle, String key) {
        if (bundle != null && recycler != null && recycler.getLayoutManager() != null) {
            bundle.putParcelable(key, recycler.getLayoutManager().onSaveInstanceState());
        }
    }

    @Override
    public void onRestoreState(Bundle bundle, String key) {
        Parcelable state = bundle != null ? bundle.getParcelable(key) : null;
        if (state == null) {
            return;
        }
        if (recycler != null && recycler.getLayoutManager() != null) {
            recycler.getLayoutManager().onRestoreInstanceState(state);
        } else {
            pendingState = state;
        }
    }
}
