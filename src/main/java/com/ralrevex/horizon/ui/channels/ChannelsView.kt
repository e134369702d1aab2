/*
 * Lays out a titled, horizontally scrolling channel list by inflating view_channels into this
 * vertical LinearLayoutCompat and attaching a SelsaLiaAdapter with a horizontal
 * LinearLayoutManager to its recyclerView. The constructor must run first, since the title and
 * click setters look up views that only exist after inflation.
 */
package com.ralrevex.horizon.ui.channels

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel
import ui.selsalia.SelsaLiaAdapter

class ChannelsView : LinearLayoutCompat {
    /**
     * Casts the RecyclerView's adapter back to SelsaLiaAdapter, so this works only while the
     * adapter set in the constructor is still the one installed; the handler receives the clicked
     * channel.
     */
    fun setOnChannelClickListener(handler: (ISelsaLiaChannel) -> Unit) {
        (findViewById<RecyclerView>(R.id.recyclerView).adapter as SelsaLiaAdapter).onItemClick = handler
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.titleView).text = title
    }

    /**
     * Passes null attributes, which then chain to the three-argument constructor with defStyleAttr
     * 0, so every construction path inflates and wires the list.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflates with this view as parent, so recyclerView and titleView become its children and
        // findViewById can reach them below.
        View.inflate(context, R.layout.view_channels, this)
        setOrientation(VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = SelsaLiaAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

}
