/*
 * Puts a new channel into the adapter at the holder's position, then replays the long press on
 * that row. The entry is replaced first so the predicate receives the new channel. The predicate
 * is built from createDataSource on first use.
 */
package app.selsalia;

import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;

public final class ChannelReplaceRunnable implements Runnable {
    public final SelsaLiaAdapter.ChannelCallback holder;
    public final ISelsaLiaChannel channel;

    public ChannelReplaceRunnable(SelsaLiaAdapter.ChannelCallback holder, ISelsaLiaChannel channel) {
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public final void run() {
        SelsaLiaAdapter.ChannelCallback holder = this.holder;
        ISelsaLiaChannel channel = this.channel;
        // Remove and then add at the same index keeps the list's size and order. The position must
        // be in range or the remove throws.
        holder.adapter.items.remove(holder.position);
        holder.adapter.items.add(holder.position, channel);
        holder.adapter.adapter.notifyItemChanged(holder.position);
        SelsaLiaAdapter adapter = holder.adapter;
        if (adapter.longPressPredicate == null) {
            adapter.longPressPredicate = adapter.createDataSource();
        }
        adapter.longPressPredicate.onItemLongPress(holder.viewRef.get(), holder.position, (ISelsaLiaChannel) adapter.items.get(holder.position));
    }
}
