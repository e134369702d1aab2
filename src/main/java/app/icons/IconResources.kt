/*
 * Maps each icon role that ConfigProvider asks for to an Android drawable resource id, grouped
 * into small holder classes by use: fallback art, inline markers, recording states in two sizes,
 * download marks, player, cast and item actions. The outer class creates one instance of each
 * holder when it is constructed, and every override getter hands back that stored instance.
 * Recording-state strings go through RecordingState to choose an id. The drawable factory alone
 * needs a Context, because it builds Drawable objects rather than returning ids.
 */
package app.icons

import android.content.Context
import android.graphics.drawable.Drawable
import app.drawable.ResourceDrawables
import app.drawable2.LabelDrawable
import app.metrics.ConfigProvider
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.model.dvr.RecordingState

class IconResources : ConfigProvider {

    /**
     * Holders declared inner keep a reference to this IconResources instance; the nested ones
     * (FallbackIcons, PlayerIcons, CastStateIcons, ActionIcons) do not.
     */
    private val inlineIcons = InlineIcons()
    private val fallbackIcons = FallbackIcons()
    private val recordingIcons = RecordingIcons()
    private val recordingIcons12dp = RecordingIcons12dp()
    private val downloadIcons = DownloadIcons()
    private val iconDrawables = IconDrawableFactory()
    private val playerIcons = PlayerIcons()
    private val castStateIcons = CastStateIcons()
    private val actionIcons = ActionIcons()

    /**
     * These getters return the stored holders, so every read gives the same object and never a new
     * one.
     */
    override val flags get() = fallbackIcons
    override val counts get() = inlineIcons
    override val countProvider get() = downloadIcons
    override val values get() = recordingIcons
    override val values12dp get() = recordingIcons12dp
    override val drawables get() = iconDrawables
    override val playbackIcons get() = playerIcons
    override val castIcons get() = castStateIcons
    override val itemIcons get() = actionIcons

    /**
     * Being nested rather than inner, this holder can be created without an IconResources.
     */
    class FallbackIcons : ConfigProvider.ConfigFlags {

        override val adultHorizontal = R.drawable.ic_fallback_adult_horizontal
        override val adult = R.drawable.ic_fallback_adult
        override val lock = R.drawable.ic_fallback_lock
        override val onDemand = R.drawable.ic_fallback_on_demand
        override val linear = R.drawable.ic_fallback_linear
        override val linearHorizontal = R.drawable.ic_fallback_linear_horizontal
        override val actors = R.drawable.ic_fallback_actors

    }

    inner class InlineIcons : ConfigProvider.ConfigCounts {

        override val outOfHome = R.drawable.ic_inline_icons_out_of_home
        override val lock = R.drawable.ic_inline_icons_lock
        override val replayGreyedOut = R.drawable.ic_inline_icons_replay_greyed_out
        override val imdbLogo = R.drawable.ic_imdb_logo
        override val playerReplay = R.drawable.ic_player_replay
        override val backToLive = R.drawable.ic_player_back_to_live
        override val signLanguage = R.drawable.ic_accessibility_sign_language
        override val recordFailedMoonlight = R.drawable.ic_general_record_failed_moonlight
        override val audioDescription = R.drawable.ic_accessibility_audio_description
        override val replayNormal = R.drawable.ic_inline_icons_replay_normal

    }

    inner class RecordingIcons : ConfigProvider.ConfigValues {

        /**
         * resolveBy turns the possibly null string into a RecordingState. PLANNED, RECORDED,
         * ONGOING and PARTIALLY_RECORDED each get their own id, and any other result falls to the
         * failed icon. For example, ONGOING gives ic_general_record_default, the same id as
         * defaultRecord below.
         */
        override fun forState(state: String?): Int {
            return when (RecordingState.resolveBy(state)) {
                RecordingState.PLANNED -> R.drawable.ic_general_record_planned
                RecordingState.RECORDED -> R.drawable.ic_general_record
                RecordingState.ONGOING -> R.drawable.ic_general_record_default
                RecordingState.PARTIALLY_RECORDED -> R.drawable.ic_general_record_partially
                else -> R.drawable.ic_general_record_failed
            }
        }

        /**
         * These properties repeat the ids that forState returns, so a changed id must be changed
         * in both places.
         */
        override val failed = R.drawable.ic_general_record_failed
        override val defaultRecord = R.drawable.ic_general_record_default
        override val record = R.drawable.ic_general_record
        override val partially = R.drawable.ic_general_record_partially
        override val planned = R.drawable.ic_general_record_planned
    }

    inner class RecordingIcons12dp : ConfigProvider.ConfigValues {

        /**
         * Mirrors RecordingIcons state for state, but with the 12dp ids; keep the two when blocks
         * in step.
         */
        override fun forState(state: String?): Int {
            return when (RecordingState.resolveBy(state)) {
                RecordingState.PLANNED -> R.drawable.ic_general_record_planned_12dp
                RecordingState.RECORDED -> R.drawable.ic_general_record_12dp
                RecordingState.ONGOING -> R.drawable.ic_general_record_default_12dp
                RecordingState.PARTIALLY_RECORDED -> R.drawable.ic_general_record_partially_12dp
                else -> R.drawable.ic_general_record_failed_12dp
            }
        }

        override val failed = R.drawable.ic_general_record_failed_12dp
        override val defaultRecord = R.drawable.ic_general_record_default_12dp
        override val record = R.drawable.ic_general_record_12dp
        override val partially = R.drawable.ic_general_record_partially_12dp
        override val planned = R.drawable.ic_general_record_planned_12dp
    }

    inner class DownloadIcons : ConfigProvider.ConfigCountProvider {

        /**
         * The ids are public vals, and the overrides below read them on every access.
         */
        val downloadedIcon = R.drawable.ic_general_downloaded_12dp
        val downloadIcon = R.drawable.ic_inline_icons_download_12dp
        val pauseIcon = R.drawable.ic_inline_icons_pause_12dp
        val protectedIcon = R.drawable.ic_protected_12dp

        override val download get() = downloadIcon
        override val downloaded get() = downloadedIcon
        override val protectedContent get() = protectedIcon
        override val pause get() = pauseIcon

    }

    class PlayerIcons : ConfigProvider.PlaybackIcons {

        override val settingsIcon = R.drawable.ic_player_settings
        override val qualityIcon = R.drawable.ic_player_quality
        override val favoriteIcon = R.drawable.ic_general_favourite

    }

    class CastStateIcons : ConfigProvider.CastIcons {

        /**
         * The disconnected state uses the tinted dark cast icon, and cancel reuses the general
         * close icon.
         */
        override val disconnectedIcon = R.drawable.ic_casting_cast_default_dark_with_tint
        override val connectingIcon = R.drawable.ic_casting_cast_connecting
        override val connectedIcon = R.drawable.ic_casting_cast_active
        override val cancelIcon = R.drawable.ic_general_close

    }

    class ActionIcons : ConfigProvider.ItemIcons {

        override val favoriteFilledIcon = R.drawable.ic_general_favourite_filled
        override val moreIcon = R.drawable.ic_general_more
        override val reminderIcon = R.drawable.ic_general_clock
        override val reminderSetIcon = R.drawable.ic_general_clock_active
        override val shareIcon = R.drawable.ic_general_share

    }

    inner class IconDrawableFactory : ConfigProvider.ConfigDrawables {

        /**
         * The when has no else branch, so it compiles only while these three cases cover every
         * DrawableState; a new state needs a branch here.
         */
        override fun drawable(context: Context, iconType: ConfigProvider.ConfigDrawables.DrawableState): Drawable = when (iconType) {

            // Builds a new text label from R.string.EPG_NOW on each call instead of loading a
            // resource image.
            ConfigProvider.ConfigDrawables.DrawableState.LIVE -> LabelDrawable(context, R.string.EPG_NOW, 0, 0, 12)
            // requireNotNull throws IllegalArgumentException if loading returns null, so callers
            // never receive a null Drawable. The ids match replayGreyedOut and replayNormal in
            // InlineIcons.
            ConfigProvider.ConfigDrawables.DrawableState.REPLAY_INACTIVE -> requireNotNull(ResourceDrawables.loadDrawable(context, R.drawable.ic_inline_icons_replay_greyed_out))
            ConfigProvider.ConfigDrawables.DrawableState.REPLAY_ACTIVE -> requireNotNull(ResourceDrawables.loadDrawable(context, R.drawable.ic_inline_icons_replay_normal))

        }
    }

}
