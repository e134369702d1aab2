/*
 * Supplies the shared binding logic for poster tiles, leaving the concrete views and most setters
 * to subclasses. Text lines are hidden when empty and filled otherwise. Poster images are loaded
 * through ImageLoader, with one branch per PosterImage kind. The image load callbacks adjust the
 * right margin of the indications view, so its placement follows the image that actually loaded.
 */
package com.ralrevex.horizon.ui.tiles.poster

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.tiles.view.PosterTileIndicationsView
import com.ralrevex.orionandroid.tiles.view.TileTextLineView
import app.drawable.ResourceDrawables
import app.fragment.getPixelSize
import app.image.DiskCacheStrategy
import app.image5.ImageLoader
import app.tile.Tile
import app.tile.TileTextLine
import app.tile.TileViewProvider
import app.ui2.RecordingUtilsKt
import viewstate.ViewState

abstract class PosterTileView : ConstraintLayout, TileViewProvider {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Changes the margin only when the layout params support margins; reassigning the params makes
     * the view pick up the change.
     */
    private fun setIndicationsMargin(rightMargin: Int) {
        val indicationsView = getIndicationsView()
        if (getIndicationsView().layoutParams is ViewGroup.MarginLayoutParams) {
            val params = indicationsView.layoutParams as ViewGroup.MarginLayoutParams
            params.rightMargin = rightMargin
            indicationsView.layoutParams = params
        }
    }

    /**
     * Visibility is written only when it differs, so rebinding the same state leaves the view
     * alone.
     */
    fun bindTextLine(textLineView: TileTextLineView, tileTextLine: TileTextLine?) {
        // True only for a non-null line with non-empty text; for example, a null line or text ""
        // gives GONE and skips the setters below.
        val isVisible = tileTextLine?.text?.isNotEmpty() == true
        if (!isVisible) {
            if (textLineView.visibility != View.GONE) {
                textLineView.visibility = View.GONE
            }
        } else {
            if (textLineView.visibility != View.VISIBLE) {
                textLineView.visibility = View.VISIBLE
            }
            // These safe calls always reach a non-null line here, because isVisible already
            // required one.
            textLineView.setLineText(tileTextLine?.text, tileTextLine?.color)
            // Passes up to three icons from the line; the last two slots are always null.
            textLineView.setIcons(tileTextLine?.icon1, tileTextLine?.icon2, tileTextLine?.icon3, null, null)
            textLineView.setMaxLines(tileTextLine?.maxLines)
        }
    }

    abstract fun getPosterImageView(): ImageView

    abstract fun getIndicationsView(): PosterTileIndicationsView

    /**
     * Picks a load path by the runtime subtype of imageModel; a subtype matching no branch leaves
     * the image view and margin as they were.
     */
    fun bindPosterImage(imageModel: Tile.PosterTile.PosterImage) {

        val target = getPosterImageView()

        if (imageModel is Tile.PosterTile.PosterImage.PosterImageSingle) {
            ImageLoader.from(target.context).apply {
                load2(imageModel.url)
                addTransformation(ViewState.EmptyState.INSTANCE)
                // Applies a tint chosen by the image mode to this load request before it is
                // started by into(target).
                RecordingUtilsKt.applyStatusTint(this, this@PosterTileView.context, imageModel.mode)
                // A loaded single poster has no side padding, so the indications sit flush with
                // the right edge.
                setBitmapListener { _, _ -> setIndicationsMargin(0) }
                setErrorListener { setIndicationsMargin(0) }
                imageResource.placeholderDrawable = ResourceDrawables.loadDrawable(this@PosterTileView.context, imageModel.errorResourceId)
                crossFade2()
                setCacheStrategy(DiskCacheStrategy.SOURCE)
            }.into(target)
        } else if (imageModel is Tile.PosterTile.PosterImage.PosterImageGroup) {
            // Side padding of the stacked group image; it is given to the transformation and
            // reused as the indications margin below so both line up.
            val paddingTile = target.context.resources.getDimensionPixelSize(R.dimen.stack_tile_side_padding)
            val borderWidth = target.context.resources.getDimensionPixelSize(R.dimen.tile_border_width)

            ImageLoader.from(target.context).apply {
                load2(imageModel.url)
                // SizedState receives three values read through getPixelSize from colour
                // resources, then the border width and padding in pixels.
                addTransformation(ViewState.SizedState(getPixelSize(R.color.DarknessOpacity40)
                        , getPixelSize(R.color.DarknessOpacity66)
                        , getPixelSize(R.color.MoonlightOpacity20)
                        , borderWidth
                        , paddingTile))
                RecordingUtilsKt.applyStatusTint(this, this@PosterTileView.context, imageModel.mode)
                // After a successful load, the indications move inward by the stack padding; on
                // error they return to 0 because no stacked frame is drawn.
                setBitmapListener { _, _ -> setIndicationsMargin(paddingTile) }
                setErrorListener { setIndicationsMargin(0) }
                // The drawable from errorResourceId is shown as the placeholder while the image
                // loads.
                imageResource.placeholderDrawable = ResourceDrawables.loadDrawable(this@PosterTileView.context, imageModel.errorResourceId)
                crossFade2()
                setCacheStrategy(DiskCacheStrategy.SOURCE)
            }.into(target)
        } else if (imageModel is Tile.PosterTile.PosterImage.PosterImageSinglePlaceholder) {
            // No network load: the fallback resource is set at once and the margin reset, so no
            // callback is needed.
            setIndicationsMargin(0)
            target.setImageResource(imageModel.fallbackResourceId)
        } else if (imageModel is Tile.PosterTile.PosterImage.PosterImageOffline) {
            ImageLoader.from(target.context).apply {
                load2(imageModel.url)
                addTransformation(ViewState.EmptyState.INSTANCE)
                // Offline images set the margin only when a bitmap arrives; no error listener is
                // registered for this path.
                setBitmapListener { _, _ -> setIndicationsMargin(0) }
                RecordingUtilsKt.applyStatusTint(this, this@PosterTileView.context, imageModel.mode)
                imageResource.placeholderDrawable = ResourceDrawables.loadDrawable(this@PosterTileView.context, imageModel.errorResourceId)
                crossFade2()
                setCacheStrategy(DiskCacheStrategy.SOURCE)
            }.into(target)
        }
    }

    abstract fun clearPosterState()

    abstract fun bindTileModel(tileModel: Tile.PosterTile)

    abstract fun setTertiaryText(text: TileTextLine?)

    abstract fun setFourthText(text: TileTextLine?)

    abstract fun setSecondaryText(text: TileTextLine?)

    abstract fun setPrimaryText(text: TileTextLine?)

    abstract fun setTileClickListener(listener: View.OnClickListener)

    abstract fun setPosterTopMessage(message: String?)

    abstract fun setPosterCenterMessage(message: String?)

    abstract fun setWatchProgress(progress: Int?)

    abstract fun hideWatchProgress()

    abstract fun showPlaceholder()
}
