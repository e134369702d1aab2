package app.ui.clicks

import androidx.recyclerview.widget.RecyclerView
import app.myvideos.recordings.RecordingViewHolder
import com.ralrevex.horizon.ui.base.recyclerview.AbstractRecyclerViewAdapter

class RecyclerClickBinder : ClickBinder {

    override fun setClickListener(recyclerView: RecyclerView, action: (RecyclerView.ViewHolder) -> Boolean) {
        (recyclerView.adapter as AbstractRecyclerViewAdapter<*, *>).bindCallback = { holder, _ ->
            if (holder is RecordingViewHolder) {

                holder.swipeMenuView.setOnClickListener(RecyclerItemClickListener(action, holder))
            }
        }
    }
}
