/*
 * Shows or hides a channel row depending on how many items it has. When the count reaches the
 * feature's configured minimum, it pushes the items to the row's adapter, makes the view visible
 * and fires the presenter's shown callback. Otherwise it hides the view.
 */
package player

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralrevex.horizon.ui.channels.ChannelsView
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel
import ui.selsalia.SelsaLiaAdapter
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.model.cq5.features.SelsaLiaOnDevice
import app.features2.FeatureLoader

class SelsaLiaUpdater(private val items: MutableList<ISelsaLiaChannel>, private val view: ChannelsView,
                         private val presenter: ChannelsPresenter) : Runnable {
    override fun run() {
        val channels = items
        // The minimum is read from the feature each run, so a count equal to it still shows the
        // row.
        if (channels.size >= FeatureLoader.getFeature(SelsaLiaOnDevice::class.java).minItemsInPlayer) {
            (view.findViewById<RecyclerView>(R.id.recyclerView).adapter as SelsaLiaAdapter)
                    .notifyChanges(channels)
            if (view.visibility != View.VISIBLE) view.visibility = View.VISIBLE
            // This runs on every qualifying run, even when the view was already visible.
            presenter.channelsShownCallback.invoke()
        } else if (view.visibility != View.GONE) view.visibility = View.GONE
    }
}
