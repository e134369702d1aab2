/*
 * Attaches the click action to each bound offline asset row.
 */
package app.ui.clicks

import androidx.recyclerview.widget.RecyclerView
import app.myvideos.offline.OfflineAssetViewHolder
import com.ralrevex.orionandroid.ui.myvideos.offline.OfflineAssetAdapter

class OfflineAssetClickBinder : ClickBinder {

    /**
     * The cast fails for any adapter other than OfflineAssetAdapter. Assigning onBind replaces
     * whatever bind hook was set before, so call this after the adapter is attached.
     */
    override fun setClickListener(recyclerView: RecyclerView, action: (RecyclerView.ViewHolder) -> Boolean) {
        (recyclerView.adapter as OfflineAssetAdapter).onBind = { holder, _ ->
            if (holder is OfflineAssetViewHolder) {
                // Holders of other types, or with a null view, get no listener.
                holder.view?.setOnClickListener(OfflineAssetClickListener(action, holder))
            }
        }
    }
}
