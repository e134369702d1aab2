/*
 * Shows a provider's logo image and falls back to the provider's name or to hiding itself when the
 * image can't be loaded. It inflates view_provider_logo, which holds a logo ImageView and a name
 * TextView. onCreateView reads optional styled attributes that set the name's text size and the
 * logo's height, width and gravity. loadLogo configures an image loader whose success and error
 * callbacks decide which child is visible and what visibility the whole view gets. setProvider is
 * a shortcut to loadLogo with its default flags.
 */
package com.ralrevex.orionandroid.uicomponents.view

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.drawable.ResourceDrawables
import app.image.DiskCacheStrategy
import app.image5.ImageLoader
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout

class ProviderLogoView : InflateFrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getViewLayout(): Int {
        return R.layout.view_provider_logo
    }

    /**
     * With a null context there is nothing to read, so the attributes are skipped and the layout
     * keeps its own sizes. Each attribute is applied only when present, by index: 3 is a pixel
     * text size, 1 the logo height, 2 the logo width and 0 the logo gravity, defaulting to CENTER.
     */
    override fun onCreateView(context: Context?, set: AttributeSet?) {
        val typedArray = context?.obtainStyledAttributes(set, R.styleable.ProviderLogoView)
                ?: return
        if (typedArray.hasValue(3)) {
            findViewById<TextView>(R.id.providerNameTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(3, 0).toFloat())
        }
        if (typedArray.hasValue(1)) {
            findViewById<ImageView>(R.id.providerLogoImageView).layoutParams.height = typedArray.getDimensionPixelSize(1, 0)
        }
        if (typedArray.hasValue(2)) {
            // getLayoutDimension also accepts the MATCH_PARENT and WRAP_CONTENT constants, so the
            // width may be a layout keyword, while the height must be a real dimension.
            findViewById<ImageView>(R.id.providerLogoImageView).layoutParams.width = typedArray.getLayoutDimension(2, 0)
        }
        if (typedArray.hasValue(0)) {
            findViewById<ImageView>(R.id.providerLogoImageView).layoutParams.let {
                it as FrameLayout.LayoutParams
                it.gravity = (typedArray.getInt(0, Gravity.CENTER))
            }
        }
        // The typed array is recycled only after every read, so no value may be read from it after
        // this line.
        typedArray.recycle()
    }

    val drawable: Drawable?
        get() = findViewById<ImageView>(R.id.providerLogoImageView).drawable

    fun loadLogo(url: String?, providerName: String? = null, useGone: Boolean = true, dim: Boolean = false) {
        // When either logo dimension is WRAP_CONTENT, the logo is laid out to zero bounds before
        // the new image is requested.
        if (findViewById<ImageView>(R.id.providerLogoImageView).layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
                ||
                findViewById<ImageView>(R.id.providerLogoImageView).layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            findViewById<ImageView>(R.id.providerLogoImageView).layout(0, 0, 0, 0)
        }
        val loader = ImageLoader.from(context.applicationContext)
        if (dim) {
            // The dim flag makes the loader circle-crop the image and also sets the name text to
            // 30% alpha further down.
            loader.circleCrop()
        }
        loader.load2(url)
        loader.setCacheStrategy(DiskCacheStrategy.HTTP)
        loader.crossFade2()
        // A transparent placeholder keeps the logo slot blank while the image is loading.
        loader.imageResource.placeholderDrawable = ResourceDrawables.loadDrawable(context, R.color.transparent)
        // On success the logo is shown, the name is hidden and the whole view is made visible.
        // Each visibility is assigned only when it differs from its current value.
        loader.setBitmapListener { _, _ ->
            if (findViewById<View>(R.id.providerLogoImageView).visibility != View.VISIBLE) {
                findViewById<View>(R.id.providerLogoImageView).visibility = View.VISIBLE
            }
            if (findViewById<View>(R.id.providerNameTextView).visibility != View.GONE) {
                findViewById<View>(R.id.providerNameTextView).visibility = View.GONE
            }
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
        }
        // On failure the logo is hidden. If a name was given, the name is shown instead. Otherwise
        // the whole view becomes GONE when useGone is true, freeing its space, or INVISIBLE when
        // it is false, keeping its space.
        loader.setErrorListener {
            if (findViewById<View>(R.id.providerLogoImageView).visibility != View.GONE) {
                findViewById<View>(R.id.providerLogoImageView).visibility = View.GONE
            }
            if (!providerName.isNullOrEmpty()) {
                if (findViewById<View>(R.id.providerNameTextView).visibility != View.VISIBLE) {
                    findViewById<View>(R.id.providerNameTextView).visibility = View.VISIBLE
                }
            } else {
                if (useGone) {
                    if (visibility != View.GONE) {
                        visibility = View.GONE
                    }
                } else {
                    if (visibility != View.INVISIBLE) {
                        visibility = View.INVISIBLE
                    }
                }
                if (findViewById<View>(R.id.providerNameTextView).visibility != View.GONE) {
                    findViewById<View>(R.id.providerNameTextView).visibility = View.GONE
                }
            }
        }
        loader.into(findViewById<ImageView>(R.id.providerLogoImageView))
        // These steps run right away and don't wait for the loader. The name text is filled in
        // here, but it is made visible only by the error callback. An empty or null name hides it
        // immediately.
        findViewById<TextView>(R.id.providerNameTextView).alpha = if (dim) .3f else 1.0f
        if (!providerName.isNullOrEmpty()) {
            findViewById<TextView>(R.id.providerNameTextView).text = providerName
        } else {
            if (findViewById<View>(R.id.providerNameTextView).visibility != View.GONE) {
                findViewById<View>(R.id.providerNameTextView).visibility = View.GONE
            }
        }
        // The content description follows the name and is null when no name is passed.
        contentDescription = providerName
    }

    fun setColorFilter(colorFilter: ColorFilter?) {
        findViewById<ImageView>(R.id.providerLogoImageView).colorFilter = colorFilter
    }

    /**
     * Uses useGone = true and dim = false.
     */
    fun setProvider(url: String?, providerName: String?) {
        loadLogo(url, providerName)
    }
}
