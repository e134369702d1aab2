/*
 * Binds the video row: the preview URL is rendered into the preview view with a crop
 * transformation, and the whole row is made clickable.
 */
package com.ralrevex.orionandroid.ui.startup.welcome

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralrevex.horizon.ui.graphics.BitmapRendererView
import com.ralrevex.horizon.ui.graphics.Rendering
import com.ralrevex.orionandroid.R

import kotlinx.android.extensions.LayoutContainer

class VideoViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    fun bindVideo(videoPreviewUrl: String?, onClickListener: View.OnClickListener) {
        // Both crop arguments come from TRANSFORMATION_PERCENTAGE, so changing the constant
        // changes them together.
        containerView.findViewById<BitmapRendererView>(R.id.videoPreview).setRenderedImage(videoPreviewUrl, *arrayOf(Rendering.cropTransformation(TRANSFORMATION_PERCENTAGE, TRANSFORMATION_PERCENTAGE)))
        // The listener goes on the root view, so a tap anywhere in the row triggers it.
        containerView.setOnClickListener(onClickListener)
    }

    companion object {
        const val TRANSFORMATION_PERCENTAGE = 0.5f
    }

}
