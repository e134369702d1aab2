/*
 * Shows the user's rented items as landscape tiles in a list or grid, fed by a BookmarksViewModel.
 * onStart gets the view model, replaces its bookmarks task with the repository's promotions task,
 * restarts it and observes the bookmarks LiveData; onStop unsubscribes every listener from that
 * task. Each result arrives in onChanged, which either fills the adapter or falls back to
 * hideLoadingView. Tile clicks reach onItemClick, which starts playback or opens the title card
 * depending on the tile's click action.
 */
package app.myvideos.rented

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import app.bookmarks.store.BookmarksResult
import app.bookmarks.store.BookmarksViewModel
import app.bookmarks.store.BroadcastItem
import app.companion.model.CompanionController
import app.fragment.focusForAccessibility
import app.fragment.setVisibilityIfChanged
import app.media.model.TitleCardArguments
import app.myvideos.recordings.BaseRecordingsFragment
import app.playback.PlaybackStarter
import app.itemselection.ItemSelectionCallback
import app.session5.AccountCapabilities
import app.settings.SettingsStore
import app.task.CancellableTask
import app.task.Subscriber
import app.tile.Tile
import app.tile.TileClickParams
import app.profiles2.TeltaRel2
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.model.base.ItemDescription
import com.ralrevex.orionandroid.model.base.MediaItemDescription
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity
import org.koin.android.ext.android.inject
import playback.PlayerParams
import ui.layout.ColumnLayout

class RentedSectionFragment : BaseRecordingsFragment<List<BroadcastItem>, Any?>(R.layout.fragment_rented_section), ItemSelectionCallback<Any?>,
        Observer<BookmarksResult> {

    private val shareHelper by inject<SettingsStore>()
    private val dialogFacade by inject<CompanionController>()
    private val sessionSource by inject<AccountCapabilities>()

    private var viewModel: BookmarksViewModel? = null

    /**
     * Used for empty and failed results: the content view and list are hidden before the base
     * class handles the loading view.
     */
    override fun hideLoadingView(userRecoverableErrorAppeared: Boolean) {
        hideContentView()
        recyclerView?.setVisibilityIfChanged(View.GONE)
        super.hideLoadingView(userRecoverableErrorAppeared)
    }

    override fun onLoadSucceeded(view: View, data: List<BroadcastItem>?) {
    }

    override fun onLoadFailed(loader: View, tag: Subscriber<List<BroadcastItem>>?, reason: Throwable?) {

    }

    override fun showContentAndLoad() {

    }

    override fun getLoginMessageSubject(): String {
        return getString(R.string.MY_VIDEOS_SUBVIEW_RENTALS_TITLE)
    }

    override fun onStart() {
        super.onStart()
        // ViewModelProvider scoped to this fragment returns the same instance on later onStart
        // calls, so the task and LiveData persist across stop/start.
        viewModel = ViewModelProvider(this).get(BookmarksViewModel::class.java)
        showContentView()
        viewModel?.run {
            // swap the previous bookmarks task for a fresh one and start it
            bookmarksTask?.subscribe(this)
            bookmarksTask?.unsubscribe(this)
            // If promotions is null, bookmarksTask becomes null and nothing is restarted, though
            // bookmarks is still observed.
            val task = contentRepository.promotions
            bookmarksTask = task
            if (task != null) {
                task.subscribe(this)
                task.restart()
            }
            // Because the fragment itself is the Observer, every bookmarks update is delivered to
            // onChanged while the view lifecycle is active.
            bookmarks.observe(viewLifecycleOwner, this@RentedSectionFragment)
        }
    }

    override fun onStop() {
        super.onStop()
        // Leaves the task in the view model but stops it delivering to this fragment until the
        // next onStart subscribes again.
        viewModel?.bookmarksTask?.unsubscribeAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        recyclerView.adapter = LandscapeTileAdapter(listStyle, this as ItemSelectionCallback<Tile.LandscapeTile>)
        addItemDecoration(recyclerView)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        attachItemListener(recyclerView, null)
        // viewModel is first assigned in onStart, so this block runs only when the view is
        // recreated after an earlier start.
        viewModel?.run {
            bookmarks?.observe(viewLifecycleOwner, this@RentedSectionFragment)
        }
    }

    override fun onRecordingStopped(newProfile: TeltaRel2) {
        showContentView()
    }

    override fun onRecordingStarted(newProfile: TeltaRel2) {
        showContentView()
    }

    override fun onItemClick(view: View?, position: Int, clickedItem: Any?) {
        // A non-null item of another type would throw ClassCastException here. A null item or id
        // skips both actions.
        val item = clickedItem as Tile.LandscapeTile?
        item?.params?.id?.let { id ->
            when (item?.params?.clickParams?.action) {
                is TileClickParams.TileClickAction.Play -> {
                    // Playback needs a context, so clicks after the fragment has detached do
                    // nothing.
                    context?.let { ctx ->
                        if (id.isNotEmpty()) {
                            PlaybackStarter.startPlayback(ctx, PlayerParams(
                                    sessionSource.playbackAssetType, false, ItemDescription(
                                    mediaItemDescription = MediaItemDescription(mediaItemId = id)
                            ), 4, 1), dialogFacade, dialogController.value,
                                    true, true, shareHelper)
                        }
                    }
                }
                is TileClickParams.TileClickAction.Details -> {
                    TitleCardActivity.start(context, TitleCardArguments(id, null, null, null, null, null, null, null, null, null, null, null, false, false, null, null, null, null, 262142))
                }
            }
        }
    }

    /**
     * The grid setting selects the large grid span layout; otherwise the default column layout is
     * used.
     */
    override fun getListStyle(): ColumnLayout =
        if (isGridLayoutEnabled) ColumnLayout.GridSpanLayout.LargeGrid.INSTANCE else ColumnLayout.DefaultLayout.INSTANCE

    override fun onChanged(result: BookmarksResult?) {
        when (result) {
            is BookmarksResult.Success -> {
                val list = result.items
                if (list?.isNotEmpty() == true) {
                    // The focus state is read before the views change, so accessibility focus can
                    // be moved to the list once it is shown.
                    val accessibilityFocused = isContentAccessibilityFocused()
                    loadingView?.setVisibilityIfChanged(View.INVISIBLE)
                    emptyView?.setVisibilityIfChanged(View.INVISIBLE)
                    showContentView()
                    recyclerView?.setVisibilityIfChanged(View.VISIBLE)
                    (recyclerView.adapter as LandscapeTileAdapter).setItems(list)
                    if (accessibilityFocused) {
                        recyclerView.focusForAccessibility()
                    }
                } else {
                    // An empty or null item list is handled like a failure, hiding the list rather
                    // than showing it empty.
                    hideLoadingView(isContentAccessibilityFocused())
                }
            }
            is BookmarksResult.Failure -> {
                val errorMessage = "onError " + result.throwable
                hideLoadingView(isContentAccessibilityFocused())
            }
            // A null result leaves the current views unchanged.
            null -> {
            }
        }
    }

    override fun onDone() {

    }

    override fun createDataSource(context: Context): CancellableTask<List<BroadcastItem>>? {
        return null
    }

}
