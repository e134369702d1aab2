/*
 * Base adapter for popup menus: items holds key/title pairs, and onBindViewHolder tags each row
 * with its pair, marks the selected row and delegates drawing to the subclass holder's bindItem. A
 * click reads the tag back, reports the key and title to listener, then lets the subclass react
 * through onItemSelected. Finally it calls dismissListener. Subclasses supply createHolder and
 * onItemSelected.
 */
package ui.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import functional.BroadcastSlot;
import popup2.KeyedCallback;

import java.util.Collections;
import java.util.List;

public abstract class PopupMenuAdapter<Key> extends RecyclerView.Adapter {

    /**
     * Starts as an immutable empty list, so callers replace it rather than adding to it.
     */
    public List<BroadcastSlot<Key, String>> items = Collections.emptyList();
    public Context context;
    public KeyedCallback<Key> listener;
    public DismissListener dismissListener;

    public int selectedPosition;

    public PopupMenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PopupMenuHolder popupMenuHolder = (PopupMenuHolder) holder;
        // The pair is tagged on the row so onClick can recover it without relying on the position.
        popupMenuHolder.itemView.setTag(items.get(position));

        if( selectedPosition == position ) {
            popupMenuHolder.itemView.setSelected(true);
        } else {
            popupMenuHolder.itemView.setSelected(false);
        }

        //noinspection unchecked
        popupMenuHolder.bindItem(items.get(position).component1, items.get(position).component2, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public abstract PopupMenuHolder createHolder(ViewGroup parent, int viewType);

    public abstract class PopupMenuHolder<K> extends RecyclerView.ViewHolder implements View.OnClickListener {

        public PopupMenuHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        public abstract void bindItem(K key, String title, int position);

        @Override
        public void onClick(View v) {
            // onItemSelected runs only when a listener is set, but dismissal happens on every
            // click.
            if (listener != null) {
                //noinspection unchecked
                BroadcastSlot<Key, String> slot = (BroadcastSlot<Key, String>) v.getTag();
                listener.accept(slot.component1, slot.component2);
                onItemSelected(slot.component1, getAdapterPosition());
            }
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }

    public abstract void onItemSelected(Key key, int position);

}
