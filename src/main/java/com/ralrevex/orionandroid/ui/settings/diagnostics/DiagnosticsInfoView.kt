/*
 * Shows diagnostics as label and value rows in a vertical RecyclerView, which is inflated inside
 * this horizontal layout. Callers append rows through addProperty, which adds a pair to
 * infoEntries and notifies the adapter of that one insertion. The inner Adapter reads the same
 * list for its count and its binding, so the list and the notifications must stay in step.
 * PropertyType pairs each diagnostics property with a string resource for its title.
 */
package com.ralrevex.orionandroid.ui.settings.diagnostics

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.inflateView
import com.ralrevex.orionandroid.R

class DiagnosticsInfoView : LinearLayoutCompat {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        orientation = HORIZONTAL
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Passing this view as the root attaches the inflated children to it, which is why the
        // RecyclerView lookups below find them.
        inflate(context, R.layout.view_diagnostics_info, this)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context, VERTICAL, false)
        // The adapter is an inner class, so it reads this view's infoEntries directly rather than
        // a copy.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = Adapter()
    }

    /**
     * Changing this list without a matching notify call leaves the RecyclerView out of step with
     * it.
     */
    val infoEntries = mutableListOf<Pair<String, String>>()

    fun addProperty(property: String, info: String) {
        infoEntries += Pair(property, info)
        // The new pair is always the last entry, so its position is size minus one; for example,
        // the third added row gives size 3 and position 2.
        findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyItemInserted(infoEntries.size - 1)
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = infoEntries.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(parent.inflateView(R.layout.adapter_item_diagnostics_info))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder builds only this ViewHolder type.
            holder as ViewHolder
            val entry = infoEntries[position]
            holder.labelView.text = entry.first
            holder.infoView.text = entry.second
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            val labelView = view.findViewById<View>(R.id.labelView) as TextView

            val infoView = view.findViewById<View>(R.id.infoView) as TextView
        }
    }

    /**
     * Each constant carries the string resource id used as that property's title.
     */
    enum class PropertyType(@field:StringRes val titleRes: Int) {
        BUILD(R.string.DIAGNOSTICS_INFO_PROPERTY_BUILD), DEVICE(R.string.DIAGNOSTICS_INFO_PROPERTY_DEVICE), OS(R.string.DIAGNOSTICS_INFO_PROPERTY_OS), PLAYER(R.string.DIAGNOSTICS_INFO_PROPERTY_PLAYER), BRIRIDOR(
            R.string.DIAGNOSTICS_INFO_PROPERTY_BRIRIDOR
        ),
        CONVIVA(R.string.DIAGNOSTICS_INFO_PROPERTY_CONVIVA), CONNECTION_TYPE(R.string.DIAGNOSTICS_INFO_PROPERTY_CONNECTION_TYPE), CUSTOMER_ID(
            R.string.DIAGNOSTICS_INFO_PROPERTY_CUSTOMER_ID
        ),
        MQTT_BROKER(R.string.DIAGNOSTICS_INFO_PROPERTY_MQTT_BROKER), MQTT_CPE_STATUS(R.string.DIAGNOSTICS_INFO_PROPERTY_MQTT_CPE_STATUS), MQTT_STATUS_UPDATE_TIMESTAMP(
            R.string.DIAGNOSTICS_INFO_PROPERTY_LAST_MQTT_STATUS_CHECK
        ),
        SSDP_STATUS(R.string.DIAGNOSTICS_INFO_PROPERTY_SSDP_STATUS), DEVICE_IP(R.string.DIAGNOSTICS_INFO_PROPERTY_DEVICE_IP_ADDRESS)
    }
}
