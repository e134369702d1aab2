/*
 * Shows a notice on a secondary display that mirroring is not allowed, along with optional title,
 * subtitle, poster and logo for the current content. When a route's presentation display changes,
 * RouteCallback passes the route to showPresentation. That method dismisses any old presentation,
 * picks a message from the route description, then creates and shows a MirroringPresentation. Its
 * onCreate inflates the layout, sets fonts and binds the controller's content. The controller
 * keeps one presentation reference, and the content it holds is read when each new presentation is
 * created.
 */
package app.cast.presentation

import android.app.Activity
import android.app.Presentation
import android.graphics.Bitmap
import android.content.Context
import android.media.MediaRouter
import android.os.Bundle
import android.view.Display
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.cast.content.MirroringContent
import app.image.DiskCacheStrategy
import app.image.ImageConfig
import app.image5.ImageLoader
import app.playback.ViewUtils
import app.query.util.StringUtils
import app.theme2.CursorUtils
import com.ralrevex.orionandroid.R
import androidx.core.content.res.ResourcesCompat
import java.util.Locale

/**
 * The activity is the Presentation's outer context and supplies the message strings.
 * showPresentation dereferences it with !! once it has a valid display, so it must be non-null by
 * then.
 */
class MirroringController(@JvmField val activity: Activity?) {

    /**
     * This is the presentation currently tracked. It becomes null after dismissal, and stays null
     * when a show attempt fails.
     */
    @JvmField var presentation: MirroringPresentation? = null
    /**
     * This is read only in a new presentation's onCreate. Changing it later does not update a
     * presentation that is already showing.
     */
    @JvmField var content: MirroringContent? = null
    @JvmField val mediaRouter = CursorUtils.getAppContext().getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter
    @JvmField val routeCallback: MediaRouter.SimpleCallback = RouteCallback()

    @Suppress("DEPRECATION")
    fun dismissPresentation() {
        // The local copy keeps the smart cast on the mutable property. An instance that isn't
        // showing is cleared without being dismissed.
        val existing = presentation
        if (existing != null && existing.isShowing) {
            existing.dismiss()
        }
        presentation = null
    }

    /**
     * Passing a null or disabled route, or one with no valid presentation display, tears down
     * whatever is showing.
     */
    fun showPresentation(route: MediaRouter.RouteInfo?) {
        if (route == null || !route.isEnabled) {
            dismissPresentation()
            return
        }

        val display = route.presentationDisplay
        if (display == null || !display.isValid) {
            dismissPresentation()
            return
        }

        val currentPresentation = presentation
        // A presentation already showing on the same display id is kept rather than recreated. For
        // example, a repeated callback for display 2 leaves the display 2 presentation in place.
        if (currentPresentation != null && currentPresentation.isShowing && currentPresentation.display.displayId == display.displayId) {
            return
        }

        // Clearing the old presentation first means at most one is tracked at a time.
        dismissPresentation()

        val description = route.description
        // The description is matched case-insensitively against the lowercased text. Chromecast
        // and "screen mirroring" are checked before "hdmi", so a description that contains both
        // kinds of word gets the Chromecast message. Anything else, or no description, gets the
        // generic message.
        val message = if (StringUtils.hasLength(description)) {
            val desc = description?.toString()?.lowercase(Locale.getDefault()) ?: ""
            when {
                desc.contains("chromecast") || desc.contains("screen mirroring") -> activity!!.getString(R.string.CHROMECAST_MIRRORING_NOT_ALLOWED)
                desc.contains("hdmi") -> activity!!.getString(R.string.HDMI_STREAMING_NOT_ALLOWED)
                else -> activity!!.getString(R.string.MIRRORING_NOT_ALLOWED)
            }
        } else {
            activity!!.getString(R.string.MIRRORING_NOT_ALLOWED)
        }

        val newPresentation = MirroringPresentation(activity, display, message)
        try {
            @Suppress("DEPRECATION")
            newPresentation.show()
            // The presentation is stored only after show() succeeds. An invalid display therefore
            // leaves the field null, since it was already cleared above.
            presentation = newPresentation
        } catch (ignored: WindowManager.InvalidDisplayException) {
            // The display no longer exists; nothing is shown
        }
    }

    /**
     * This reacts only to presentation-display changes. A removed display arrives as a route
     * without a valid display, which dismisses the presentation.
     */
    private inner class RouteCallback : MediaRouter.SimpleCallback() {
        override fun onRoutePresentationDisplayChanged(router: MediaRouter?, route: MediaRouter.RouteInfo?) {
            showPresentation(route)
        }
    }

    @Suppress("DEPRECATION")
    inner class MirroringPresentation(
        outerContext: Context?,
        display: Display,
        val message: String
    ) : Presentation(outerContext, display) {

        /**
         * These views stay null until onCreate finds them in the inflated layout.
         */
        var titleView: TextView? = null
        var subtitleView: TextView? = null
        @JvmField var posterView: ImageView? = null
        var logoView: ImageView? = null

        /**
         * Null data leaves the views untouched. Both images load through the application context
         * with RGB_565 decoding and result-level disk caching, and each load attaches its own
         * bitmap listener bound to this presentation.
         */
        fun bindContent(data: MirroringContent?) {
            if (data == null) return
            val title = data.title
            titleView?.let { ViewUtils.setTextOrHide(it, title, it) }
            val subtitle = data.subtitle
            subtitleView?.let { ViewUtils.setTextOrHide(it, subtitle, it) }
            val posterUrl = data.posterUrl
            ImageLoader.from(activity?.applicationContext ?: CursorUtils.getAppContext()).apply {
                load2(posterUrl)
                setDecodeFormat(ImageConfig.PREFER_RGB_565)
                setCacheStrategy(DiskCacheStrategy.RESULT)
                @Suppress("UNCHECKED_CAST")
                setBitmapListener(ThumbnailProcessor(this@MirroringPresentation) as Function2<Bitmap, Any, Unit>)
                into(posterView)
            }

            val logoUrl = data.logoUrl
            ImageLoader.from(activity?.applicationContext ?: CursorUtils.getAppContext()).apply {
                load2(logoUrl)
                setDecodeFormat(ImageConfig.PREFER_RGB_565)
                setCacheStrategy(DiskCacheStrategy.RESULT)
                @Suppress("UNCHECKED_CAST")
                setBitmapListener(ThumbnailWriter(this@MirroringPresentation) as Function2<Bitmap, Any, Unit>)
                into(logoView)
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.view_mirroring_presentation)
            val messageView = findViewById<TextView>(R.id.text_mirroring_message)
            titleView = findViewById<TextView>(R.id.text_mirroring_content_title)
            subtitleView = findViewById<TextView>(R.id.text_mirroring_content_subtitle)
            posterView = findViewById<ImageView>(R.id.image_mirroring_content_poster)
            logoView = findViewById<ImageView>(R.id.image_mirroring_content_logo)
            // The activity is preferred for loading fonts. The presentation's own context is used
            // when the activity is null.
            val font1 = ResourcesCompat.getFont(activity ?: context, R.font.interstate_pro_regular)
            val font2 = ResourcesCompat.getFont(activity ?: context, R.font.interstate_pro_light)
            titleView?.let { it.typeface = font1 }
            subtitleView?.let { it.typeface = font2 }
            messageView.let { it.typeface = font1 }
            messageView.let { it.text = message }
            bindContent(content)
        }
    }
}
