/*
 * Lets different list adapters attach the same item click action to their view holders.
 */
package app.ui.clicks

import androidx.recyclerview.widget.RecyclerView

interface ClickBinder {

    fun setClickListener(recyclerView: RecyclerView, action: (RecyclerView.ViewHolder) -> Boolean)
}
