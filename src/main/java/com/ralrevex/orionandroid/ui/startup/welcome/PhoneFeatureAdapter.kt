/*
 * Adds an optional leading video row in front of the FeatureAdapter rows. The row exists only when
 * both URLs are non-empty. In that case position 0 has view type 0, and feature positions are
 * shifted down by one before the base class binds them. Clicking the video row forwards both URLs
 * to the listener.
 */
package com.ralrevex.orionandroid.ui.startup.welcome

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralrevex.orionandroid.R
import app.welcome.WelcomeFeatureModel

class PhoneFeatureAdapter(
        private val videoUrl: String?,
        private val videoPreviewUrl: String?,
        private val listener: IOnVideoClickListener,
        features: List<WelcomeFeatureModel>
) : FeatureAdapter(features) {

    /**
     * The value is 0 or 1. It is used both as the extra item count and as the position offset when
     * binding features.
     */
    private val videoItemCount: Int = if (videoUrl.isNullOrEmpty() || videoPreviewUrl.isNullOrEmpty()) 0 else 1

    private val videoClickListener: View.OnClickListener = View.OnClickListener {
        listener.onVideoClick(videoUrl, videoPreviewUrl)
    }

    interface IOnVideoClickListener {
        fun onVideoClick(videoUrl: String?, videoPreviewUrl: String?)
    }

    // View type 0 is the video item, 1 is a feature item
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            super.onCreateViewHolder(parent, viewType)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_welcome_video_item, parent, false)
            VideoViewHolder(view)
        }
    }

    override fun onBindViewHolder(rvHolder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 1) {
            // With the video row present, position 3 binds feature 2. Without it, position 3 binds
            // feature 3.
            super.onBindViewHolder(rvHolder, position - videoItemCount)
        } else {
            (rvHolder as VideoViewHolder).bindVideo(videoPreviewUrl, videoClickListener)
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + videoItemCount
    }

    override fun getItemViewType(position: Int): Int {
        // With no video row, every position is a feature, so view type 0 never occurs.
        return if (videoItemCount == 0 || position != 0) {
            1
        } else {
            0
        }
    }

    companion object
}
