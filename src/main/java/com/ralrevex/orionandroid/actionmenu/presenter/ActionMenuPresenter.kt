/*
 * Shows a long-press action menu anchored to a view, first with the title and poster from
 * ActionMenuParams, then completed with metadata and actions once ActionMenuModelFactory delivers
 * a model. The presenter is its own callback: showActionMenu enqueues the model request with
 * itself as receiver, and onResult stores the model and rebinds the view. bindActions later passes
 * that stored model to ActionMenuActionInitializer. Clicking the menu opens the title card for the
 * params' media group, so showActionMenu must run before onClick or bindActions.
 */
package com.ralrevex.orionandroid.actionmenu.presenter

import android.content.Context
import android.view.View

import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentManager

import com.ralrevex.horizon.ui.action.TitleCardActionsBuilder
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.actionmenu.executable.ActionMenuModelFactory
import com.ralrevex.orionandroid.actionmenu.model.ActionMenuModel
import com.ralrevex.orionandroid.actionmenu.params.ActionMenuParams
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView
import com.ralrevex.orionandroid.actionmenu.viewmodel.ActionMenuMetadata
import com.ralrevex.orionandroid.actionmenu.viewmodel.ActionMenuViewModel
import com.ralrevex.orionandroid.executors.IAliveUpdate
import com.ralrevex.orionandroid.extensions.isContextAlive
import com.ralrevex.orionandroid.extensions.util.StringUtil
import com.ralrevex.orionandroid.horizonconfig.cq5.features.CqFeatureSwitcher
import com.ralrevex.orionandroid.interfaces.titlecard.IActions
import com.ralrevex.orionandroid.model.FeatureSwitcher
import com.ralrevex.orionandroid.notifications.common.INotificationManager
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity
import com.ralrevex.orionandroid.viewmodel.formatter.DurationFormatter
import app.media.model.TitleCardArguments
import app.util.AppUtils
import ui.sheet.ActiveStateSource
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.EpisodeIndicatorFormatter

class ActionMenuPresenter(
    private val context: Context,
    notificationManager: INotificationManager,
    supportFragmentManager: FragmentManager
) : View.OnClickListener, IActionMenuPresenter, ActionMenuView.ActionsBinder, IAliveUpdate<ActionMenuModel> {

    private val actionMenuView = ActionMenuView(context)

    /**
     * Set only by showActionMenu; because it is lateinit, reading it before that throws.
     */
    private lateinit var actionMenuParams: ActionMenuParams
    private var anchorView: View? = null
    /**
     * Holds the last non-null model from onResult and stays null until one arrives, so bindActions
     * does nothing before then.
     */
    private var actionMenuModel: ActionMenuModel? = null

    private val actionInitializer = ActionMenuActionInitializer(
            context,
            supportFragmentManager,
            notificationManager
    )

    private val seasonShortLabel = context.getString(R.string.EPISODES_PICKER_EPISODE_TITLE_SEASON_SHORT)
    private val episodeShortLabel = context.getString(R.string.EPISODES_PICKER_EPISODE_TITLE_EPISODE_SHORT)

    override fun showActionMenu(actionMenuParams: ActionMenuParams, anchorView: View): Boolean {
        // Both switches must be on; otherwise nothing is stored or shown, and false tells the
        // caller the menu was not handled.
        if (FeatureSwitcher.isLongPressWithActionMenuEnabled(AppUtils.getKoinContext().get<ActiveStateSource>().isActive) && CqFeatureSwitcher.isLongPressWithActionMenuEnabled()) {
            this.actionMenuParams = actionMenuParams
            this.anchorView = anchorView

            // Params built from a media group have an empty listingId, so the whole params object
            // drives the lookup; otherwise the listing id alone does.
            if (actionMenuParams.listingId.isEmpty()) {
                ActionMenuModelFactory.get().getActionMenuModel(actionMenuParams).enqueueAutoUnsubscribe(this)
            } else {
                ActionMenuModelFactory.get().getActionMenuModel(actionMenuParams.listingId).enqueueAutoUnsubscribe(this)
            }

            // The menu appears at once with only the title, poster and fallback icon; metadata and
            // actions arrive later through onResult.
            actionMenuView.show(anchorView, this, ActionMenuViewModel(
                    title = actionMenuParams.title,
                    posterUrl = actionMenuParams.posterUrl,
                    fallbackImageResId = resolveFallbackIcon(actionMenuParams.type == 0)
            ), this)

            return true
        }

        return false
    }

    override fun bindActions(actions: IActions, actionsBuilder: TitleCardActionsBuilder) {
        actionMenuModel?.run {
            // titleCardType, id and ndvrRecordingSummary come from the loaded model, and the title
            // comes from the params.
            actionInitializer.initialize(ActionMenuActionInitializer.Params(titleCardType, id, actionMenuParams.title, ndvrRecordingSummary, actions), actionsBuilder)
        }
    }

    /**
     * Becomes false once the menu view is detached or the context is no longer alive.
     */
    override fun isAlive() = (actionMenuView.isAttached
            && context.isContextAlive())

    override fun onResult(model: ActionMenuModel?) {
        model?.let {
            actionMenuModel = it

            // Binding is posted to the view's message queue, so it runs on the UI thread.
            actionMenuView.post {
                actionMenuView.bind(buildActionMenuViewModel(it))
            }
        }
    }

    /**
     * Errors are ignored, and the menu keeps the header shown by showActionMenu.
     */
    override fun onError(throwable: Throwable?) {}

    override fun onClick(v: View?) {
        // Type 0 maps to LINEAR and type 1 to VOD. Listing-based params carry type -1 and an empty
        // mediaGroupId, which gives UNDEFINED.
        val arguments = TitleCardArguments.builder()
                .setMediaGroupId(actionMenuParams.mediaGroupId)
                .setMediaGroupType(when {
                    actionMenuParams.type == 0 -> "LINEAR"
                    actionMenuParams.type == 1 -> "VOD"
                    else -> "UNDEFINED"
                })
                .build()

        actionMenuView.hide()

        TitleCardActivity.start(context, arguments)
    }

    private fun buildActionMenuViewModel(model: ActionMenuModel): ActionMenuViewModel {
        val metadata = with(model) {
            ActionMenuMetadata(
                    airingDate = airingDate,
                    year = year,
                    duration = duration?.let(DurationFormatter()::formatDuration),
                    genre = when {
                        // The genre is built from whichever of mainGenre and subGenre exist, and
                        // it stays null only when both are null.
                        mainGenre != null || subGenre != null -> StringUtil.join(",", true, mainGenre, subGenre)
                        else -> null
                    },
                    episodeInfo = when {
                        // A missing season or episode is formatted as 0; for example, season 2
                        // with no episode is passed as (2, 0). When both are null, there is no
                        // episode info.
                        episode != null || season != null -> EpisodeIndicatorFormatter(
                                seasonShortLabel, episodeShortLabel
                        ).formatSeriesAndEpisodesIndicator(season ?: 0L, episode ?: 0L)
                        else -> null
                    },
                    availability = availability,
                    channelLogo = channelLogo,
                    channelName = channelTitle,
                    price = price)
        }

        return ActionMenuViewModel(
                title = actionMenuParams.title,
                posterUrl = actionMenuParams.posterUrl,
                fallbackImageResId = resolveFallbackIcon(actionMenuParams.type == 0),
                metaData = metadata,
                actions = model.actions)
    }

    @DrawableRes
    private fun resolveFallbackIcon(isLinear: Boolean) = when (isLinear) {
        true -> R.drawable.ic_fallback_linear
        else -> R.drawable.ic_fallback_on_demand
    }
}
