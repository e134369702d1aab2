package app.metrics

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * The app's icon set: drawable ids for fallback posters, inline, recording and download icons,
 * and the drawables for live/replay states. The app implementation is app.icons.IconResources.
 */
interface ConfigProvider {
    val flags: ConfigFlags
    val counts: ConfigCounts
    val countProvider: ConfigCountProvider
    val values: ConfigValues
    val values12dp: ConfigValues
    val drawables: ConfigDrawables
    val playbackIcons: PlaybackIcons
    val castIcons: CastIcons
    val itemIcons: ItemIcons

    /** Fallback (placeholder) poster icons. */
    interface ConfigFlags {
        val adultHorizontal: Int
        val adult: Int
        val lock: Int
        val onDemand: Int
        val linear: Int
        val linearHorizontal: Int
        val actors: Int
    }

    /** Inline icons (accessibility, replay, player and lock badges). */
    interface ConfigCounts {
        val outOfHome: Int
        val lock: Int
        val replayGreyedOut: Int
        val imdbLogo: Int
        val playerReplay: Int
        val backToLive: Int
        val signLanguage: Int
        val recordFailedMoonlight: Int
        val audioDescription: Int
        val replayNormal: Int
    }

    /** Recording icons; forState picks the one for a recording state. */
    interface ConfigValues {
        fun forState(state: String?): Int
        val failed: Int
        val defaultRecord: Int
        val record: Int
        val partially: Int
        val planned: Int
    }

    /** Download state icons. */
    interface ConfigCountProvider {
        val download: Int
        val downloaded: Int
        val protectedContent: Int
        val pause: Int
    }

    /** Player action icons (settings, quality, favourite). */
    interface PlaybackIcons {
        val settingsIcon: Int
        val qualityIcon: Int
        val favoriteIcon: Int
    }

    /** Cast button icons by connection state, and the cancel icon. */
    interface CastIcons {
        val disconnectedIcon: Int
        val connectingIcon: Int
        val connectedIcon: Int
        val cancelIcon: Int
    }

    /** Item action icons (favourite set, more options, reminder, reminder set, share). */
    interface ItemIcons {
        val favoriteFilledIcon: Int
        val moreIcon: Int
        val reminderIcon: Int
        val reminderSetIcon: Int
        val shareIcon: Int
    }

    /**
     * Builds the drawable for a tile or listing state: the "now" label, or the replay icon when
     * replay is active or greyed out.
     */
    interface ConfigDrawables {
        fun drawable(context: Context, iconType: DrawableState): Drawable

        enum class DrawableState {
            LIVE,
            REPLAY_INACTIVE,
            REPLAY_ACTIVE
        }
    }
}
