package settings.channels;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag callback of the channel lists: rows are dragged up and down (no swipe), and every move is
 * reported to the screen through onChannelMoved, which moves the adapter item.
 */
public class SettingsPresenter extends ItemTouchHelper.Callback {
    public final ChannelListCallbacks callbacks;

    public SettingsPresenter(ChannelListCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        callbacks.onChannelMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
