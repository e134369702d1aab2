package app.ui.clicks

import androidx.recyclerview.widget.RecyclerView
import com.ralrevex.orionandroid.ui.myvideos.section.AbstractSavedSectionTileAdapter

class SavedSectionClickBinder : ClickBinder {

    override fun setClickListener(recyclerView: RecyclerView, action: (RecyclerView.ViewHolder) -> Boolean) {
        (recyclerView.adapter as AbstractSavedSectionTileAdapter<*, *, *>).throttleOnBindListener = { holder, _ ->
            (holder as AbstractSavedSectionTileAdapter.SavedSectionViewHolder<*, *>).menuView?.setOnClickListener(SavedSectionClickListener(action, holder))
        }
    }
}
