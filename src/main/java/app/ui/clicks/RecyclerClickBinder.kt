/*
 * Wires the click action to the swipe menu view of recording rows, through the adapter's bind
 * callback.
 */
package app.ui.clicks

import androidx.recyclerview.widget.RecyclerView
import app.functional2.p_2
import app.myvideos.recordings.RecordingViewHolder
import com.ralrevex.horizon.ui.base.recyclerview.AbstractRecyclerViewAdapter
import functional.j

class RecyclerClickBinder : ClickBinder {

    override fun setClickListener(recyclerView: RecyclerView, action: (RecyclerView.ViewHolder) -> Boolean) {
        (recyclerView.adapter as AbstractRecyclerViewAdapter<*, *>).bindCallback = p_2<RecyclerView.ViewHolder, Int, j> { holder, _ ->
            if (holder is RecordingViewHolder<*>) {

                // Only RecordingViewHolder rows are wired. Any other holder is bound without a
                // click listener.
                holder.swipeMenuView.setOnClickListener(RecyclerItemClickListener(action, holder))
            }
            // The callback has to return a j value, so j.V is returned for every holder.
            j.V
        }
    }
}
