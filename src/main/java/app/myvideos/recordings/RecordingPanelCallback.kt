/*
 * Observes the selected-item count and uses it to set the fragment's select-all flag and update
 * the recording action panel.
 */
package app.myvideos.recordings

import com.ralrevex.horizon.ui.base.recyclerview.adapter.BaseStickyHeaderTabletAdapter
import com.ralrevex.horizon.ui.savedActionPanel.recordingActionPanel.RecordingPanel
import com.ralrevex.orionandroid.R
import androidx.lifecycle.Observer
class RecordingPanelCallback internal constructor(
    private val fragment: GroupedRecordingsFragment
) : Observer<Any?> {

    override fun onChanged(numberOfSelectedItems: Any?) {
        // The observed value must be an Int. A null or another type fails this cast.
        val selectedItemCount = numberOfSelectedItems as Int
        val context = fragment.view?.findViewById<RecordingPanel>(R.id.recordingActionPanel)!!.context

        if (context != null) {
            val itemCount = run {
                val adapter = fragment.adapter
                val isTablet = fragment.getTabletModeChecker().canOpen(context)

                // In tablet mode with a sticky-header adapter, the total comes from the adapter's
                // selectable count. Otherwise it is the item list size, and a null adapter counts
                // as 0.
                if (isTablet && adapter is BaseStickyHeaderTabletAdapter<*>) {
                    adapter.getSelectableItemCount() ?: (0 - adapter.getHeaderCount())
                } else {
                    adapter?.items?.size ?: 0
                }
            }

            // Equal counts mark everything selected, so 0 selected out of 0 items also counts as
            // all selected.
            fragment.isAllSelected = selectedItemCount == itemCount
            fragment.view?.findViewById<RecordingPanel>(R.id.recordingActionPanel)!!.updateSelectAll(selectedItemCount, itemCount)
        }
    }

}
