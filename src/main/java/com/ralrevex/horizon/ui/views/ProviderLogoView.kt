/*
 * Shows a provider's logo loaded from a URL, with the provider's name as text when the image fails
 * to load. The base class inflates the layout named by getViewLayout. onCreateView then applies
 * optional XML sizes to the children. showProvider starts an asynchronous load whose listeners
 * switch which of the two children is visible.
 */
package com.ralrevex.horizon.ui.views

import android.content.Context
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralrevex.horizon.ui.R
import com.ralrevex.orionandroid.extensions.gone
import com.ralrevex.orionandroid.extensions.visible
import com.ralrevex.orionandroid.imageloader.ImageLoader
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy
import com.ralrevex.ui.base.InflateFrameLayout

class ProviderLogoView : InflateFrameLayout {
    /**
     * Both children are looked up on every access rather than cached.
     */
    private val providerNameTextView: TextView get() = findViewById(R.id.providerNameTextView)
    private val providerLogoImageView: ImageView get() = findViewById(R.id.providerLogoImageView)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onCreateView(context: Context?, attrs: AttributeSet?) {

        // Each size is applied only when its attribute is set, so unset ones keep the layout's
        // values, and width and height are written into the existing layoutParams.
        context?.obtainStyledAttributes(attrs, R.styleable.ProviderLogoView)?.apply {

            if (hasValue(R.styleable.ProviderLogoView_providerNameTextSize)) {
                providerNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize(R.styleable.ProviderLogoView_providerNameTextSize, 0).toFloat())
            }

            if (hasValue(R.styleable.ProviderLogoView_providerLogoHeight)) {
                providerLogoImageView.layoutParams.height = getDimensionPixelSize(R.styleable.ProviderLogoView_providerLogoHeight, 0)
            }

            if (hasValue(R.styleable.ProviderLogoView_providerLogoWidth)) {
                providerLogoImageView.layoutParams.width = getDimensionPixelSize(R.styleable.ProviderLogoView_providerLogoWidth, 0)
            }

            recycle()
        }
    }

    override fun getViewLayout(): Int = R.layout.view_provider_logo

    fun showProvider(providerLogoUrl: String?, providerName: String?) {
        // On failure the transparent error drawable leaves the image blank while the error
        // listener hides it and shows the name instead.
        ImageLoader
                .with(context)
                .url(providerLogoUrl)
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .crossFade()
                .errorDrawable(ContextCompat.getDrawable(context, android.R.color.transparent))
                .successListener { _, _ ->
                    providerLogoImageView.visible()
                    providerNameTextView.gone()
                }
                .errorListener {
                    providerLogoImageView.gone()
                    providerNameTextView.visible()
                    providerNameTextView.text = providerName
                }
                .into(providerLogoImageView)
        // The name is set straight away for every outcome, so it is already in place whenever the
        // text view becomes visible.
        providerNameTextView.text = providerName
    }

    fun setColorFilter(colorFilter: ColorFilter?) {
        providerLogoImageView.setColorFilter(colorFilter)
    }

    /**
     * Reads the image view's current drawable, so it reflects the most recent load.
     */
    val drawable: Drawable?
        get() = providerLogoImageView.drawable
}
