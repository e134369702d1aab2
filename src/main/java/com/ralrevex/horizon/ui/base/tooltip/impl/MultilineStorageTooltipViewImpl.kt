/*
 * Shows a storage tooltip with one row per device, each holding a segmented usage bar, plus a
 * legend of source colours and names. setDevices fills both adapters: the device list takes the
 * devices as given, and the legend takes every source across all devices, keeping only the first
 * with each colour and name pair. initializeView inflates the layout and wires both recyclers once
 * the view is attached. Touches outside drawRect remove the tooltip.
 */
package com.ralrevex.horizon.ui.base.tooltip.impl

import android.annotation.SuppressLint
import android.animation.Animator
import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralrevex.horizon.ui.R
import com.ralrevex.horizon.ui.base.tooltip.IMultiSourceStorageTooltip
import com.ralrevex.orionandroid.extensions.inflate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.multiline_storage_tooltip_layout.view.*
import kotlinx.android.synthetic.main.view_multiline_storage_item.*
import kotlinx.android.synthetic.main.view_storage_info_item.*

@SuppressLint("ViewConstructor")
class MultilineStorageTooltipViewImpl(context: Context, builder: TooltipBuilder) : BaseTooltipView(context, builder), IMultiSourceStorageTooltip {

    private val progressHeight = resources.getDimensionPixelSize(R.dimen.storage_tooltip_progress_height)
    private val progressWidth = resources.getDimensionPixelSize(R.dimen.storage_tooltip_progress_width)
    private val infoAdapter = TooltipInfoAdapter()
    private val devicesAdapter = TooltipDevicesAdapter(context)

    init {
        setOnTouchListener { _, event ->
            val drawRect = drawRect
            // Every touch is consumed by returning true, but only touches outside drawRect remove
            // the tooltip, so taps inside it do nothing.
            if (!drawRect.contains(event.x.toInt(), event.y.toInt())) {
                removeTooltip()
            }
            true
        }
    }

    override fun initializeView() {
        // Inflates once, and only after attachment; the initialized flag makes later calls no-ops.
        if (attached && !initialized) {
            initialized = true
            view = inflate(R.layout.multiline_storage_tooltip_layout)
            view.devicesRecycler.adapter = devicesAdapter
            view.devicesRecycler.layoutManager = LinearLayoutManager(view.devicesRecycler.context, RecyclerView.VERTICAL, false)
            view.devicesRecycler.overScrollMode = View.OVER_SCROLL_NEVER
            view.storageInfoRecycler.adapter = infoAdapter
            // FlexboxLayoutManager lays the legend entries out in rows that wrap.
            view.storageInfoRecycler.layoutManager = FlexboxLayoutManager(view.storageInfoRecycler.context)

            drawable?.let {
                view.background = it
            }
            addView(view)
            // The overlay, when present, is added after the content view, so it draws above it.
            viewOverlay?.let {
                addView(it)
            }
        }
    }

    fun setDevices(devices: Collection<IMultiSourceStorageTooltip.IDevice>) {
        val items = mutableListOf<IMultiSourceStorageTooltip.ISource>()
        devices.forEach { device ->
            items.addAll(device.items)
        }
        // The key is the (color, name) pair. For example, two devices that each list a source with
        // the same colour and name give one legend entry, while the same name in another colour
        // gives two. The first occurrence in device order is kept.
        val filterKeys = mutableSetOf<Pair<Int, String?>>()
        val srcAll = mutableListOf<IMultiSourceStorageTooltip.ISource>()
        items.forEach { source ->
            if (filterKeys.add(source.color to source.name)) {
                srcAll.add(source)
            }
        }
        with(devicesAdapter) {
            // Both lists are cleared and refilled, and notifyDataSetChanged then rebinds every
            // row; no diffing is done.
            this.devices.clear()
            devices?.run { this@with.devices.addAll(devices) }
            devicesAdapter.notifyDataSetChanged()
        }
        with(infoAdapter) {
            sources.clear()
            sources.addAll(srcAll)
            infoAdapter.notifyDataSetChanged()
        }
    }

    override fun show(vararg animation: Animator) {
        // The animators are appended, not replaced, so repeated calls accumulate them in
        // additionalAnimators.
        animation.forEach {
            additionalAnimators.add(it)
        }
        show()
    }

    private inner class TooltipDevicesAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val devices = mutableListOf<IMultiSourceStorageTooltip.IDevice>()
        private val percentUsedFormat = context.getString(R.string.SAVED_CONTENT_PERCENT_USED_STORAGE)

        inner class DeviceViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DeviceViewHolder(parent.inflate(R.layout.view_multiline_storage_item))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val deviceHolder = holder as DeviceViewHolder
            val item = devices[position]
            deviceHolder.deviceNameView.text = item.name
            deviceHolder.usedSpaceView.text = String.format(percentUsedFormat, item.used)
            // Holders are recycled, so the old segments are removed before one View per source is
            // added.
            deviceHolder.progressView.removeAllViews()
            val items = item.items
            val size = items.size
            for (i in 0 until size) {
                val source = items[i]
                val progress = source.percent
                val color = source.color
                val progressView = View(context)
                progressView.setBackgroundColor(color)
                // Segment width is progressWidth scaled by percent in integer maths: with
                // progressWidth 200 and percent 33, the width is 200*33/100 = 66 px.
                progressView.layoutParams = FrameLayout.LayoutParams(progressWidth * progress / 100, progressHeight)
                // The first segment gets the left-rounded background and the last gets the
                // right-rounded one, each tinted with SRC_IN. Middle segments keep the plain
                // colour. With a single source, only the left shape applies, because i == 0 is
                // checked first.
                if (i == 0) {
                    progressView.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_white_left)?.also { background ->
                        background.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    }
                } else if (i == size - 1) {
                    progressView.background = ContextCompat.getDrawable(context, R.drawable.bg_circle_white_right)?.also { background ->
                        background.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    }
                }
                deviceHolder.progressView.addView(progressView)
            }
        }

        override fun getItemCount() = devices.size
    }

    private inner class TooltipInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Filled by setDevices with the de-duplicated sources of all devices.
         */
        val sources = mutableListOf<IMultiSourceStorageTooltip.ISource>()

        inner class InfoViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = InfoViewHolder(parent.inflate(R.layout.view_storage_info_item))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val infoViewHolder = holder as InfoViewHolder
            val source = sources[position]
            infoViewHolder.colorDescriptionView.text = source.name
            // Tints the indicator's existing background with SRC_IN, so its shape shows the source
            // colour.
            infoViewHolder.colorIndicatorView.background.setColorFilter(source.color, PorterDuff.Mode.SRC_IN)
        }

        override fun getItemCount() = sources.size
    }
}
