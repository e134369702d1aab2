/*
 * Puts the click action on the delete view of every tile bound by a saved-section adapter.
 */
package app.ui.clicks

import androidx.recyclerview.widget.RecyclerView
import com.ralrevex.orionandroid.ui.myvideos.section.AbstractSavedSectionTileAdapter
import com.ralrevex.orionandroid.ui.recycler.adapters.AbstractTileAdapter

class SavedSectionClickBinder : ClickBinder {

    /**
     * Every bound holder is cast to TileViewHolder, so any other holder type throws here. A null
     * deleteView is simply skipped.
     */
    override fun setClickListener(recyclerView: RecyclerView, action: (RecyclerView.ViewHolder) -> Boolean) {
        (recyclerView.adapter as AbstractSavedSectionTileAdapter<*>).setOnBindListener { holder, _ ->
            (holder as AbstractTileAdapter.TileViewHolder<*, *>).deleteView?.setOnClickListener(RecyclerItemClickListener(action, holder))
        }
    }
}
