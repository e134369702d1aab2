/*
 * Turns a swiped view holder into its adapter position and forwards it to the fragment's
 * onItemSelectedAt, returning TRUE. A position of -1, RecyclerView.NO_POSITION, returns FALSE
 * without forwarding.
 */
package app.myvideos;

import androidx.recyclerview.widget.RecyclerView;

import app.myvideos.recordings.BaseRecordingsFragment;

import java.util.Objects;
import kotlin.jvm.functions.Function1;

public final class PositionLookupFunction implements Function1 {
    public final SavedContentFragment owner;

    @Override
    public final Object invoke(Object viewHolder) {
        // SavedContentFragment extends BaseRecordingsFragment, so the owner can be held as its
        // base type here.
        BaseRecordingsFragment fragment = this.owner;
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) viewHolder;
        Objects.requireNonNull(fragment);
        int position = holder.getAdapterPosition();
        Boolean result;
        if (position != -1) {
            fragment.onItemSelectedAt(position);
            result = Boolean.TRUE;
        } else {
            result = Boolean.FALSE;
        }
        return result;
    }

    public PositionLookupFunction(SavedContentFragment fragment) {
        this.owner = fragment;
    }
}
