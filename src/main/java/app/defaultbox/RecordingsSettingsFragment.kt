package app.defaultbox

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accessibility3.RecyclerAccessibilityDelegate
import app.dvr.delete2.DvrErrorType
import app.listing.adapter.CompositeAdapter
import app.listing.adapter.ListItemBuilder
import app.util.runOnUiThreadIfAlive
import functional.BroadcastSlot
import popup2.DevicesPopupItem
import com.ralrevex.orionandroid.R
import com.ralrevex.orionandroid.notifications.view.NotificationFeedbackView
import app.settings2.SettingsPresenter
import app.settings2.RecordingsCleanupSetting
import app.settings2.BaseSettingsFragment
import org.koin.android.ext.android.inject

internal class RecordingsSettingsFragment :
        BaseSettingsFragment(R.layout.fragment_multibox_recordings_settings),
        ManageStorageView {

    private lateinit var paddingController: PaddingsAdapter
    private lateinit var recordingsDiscManagementModelController: RetentionSettingsAdapter
    private lateinit var defaultBoxController: DefaultBoxAdapter
    private val viewModel: PaddingSettingsPresenter by inject()

    /**
     * Does nothing when the fragment has no activity.
     */
    override fun showProgress() {
        val activity = activity
        if (activity != null) {
            activity.runOnUiThreadIfAlive({
                view?.findViewById<View>(R.id.remoteProgress)?.visibility = View.VISIBLE
                view?.findViewById<RecyclerView>(R.id.settingsRecycler)?.visibility = View.GONE
            })
        }
    }

    /**
     * Pickers and option lists are filled before the row list is built. Only setList and the
     * visibility swap are posted to the UI thread.
     */
    override fun showStorageInfo(advancedBoxSettingsModel: AdvancedBoxSettingsModel) {
        paddingController.prePaddingPicker.populate(advancedBoxSettingsModel.globalPrePaddingList
            .map { BroadcastSlot<Int, String>(it.first, it.second) }, 0)
        // Clear before addAll so that each reload replaces the options instead of appending to
        // them.
        paddingController.prePaddingOptions.clear()
        paddingController.prePaddingOptions.addAll(advancedBoxSettingsModel.globalPrePaddingList)
        paddingController.postPaddingPicker.populate(advancedBoxSettingsModel.globalPostPaddingList
            .map { BroadcastSlot<Int, String>(it.first, it.second) }, 0)
        paddingController.postPaddingOptions.clear()
        paddingController.postPaddingOptions.addAll(advancedBoxSettingsModel.globalPostPaddingList)

        recordingsDiscManagementModelController.periodSelector.populate(advancedBoxSettingsModel
                .globalRetentionPeriodList
                .map {
                    BroadcastSlot(
                        DevicesPopupItem(0,
                            it.title,
                            0,
                            it.isEnabled,
                            it.value.toString()),
                        it.title)
                }, 3)
        // Same replace-on-reload rule as the padding options.
        recordingsDiscManagementModelController.items.clear()
        recordingsDiscManagementModelController.items.addAll(advancedBoxSettingsModel.globalRetentionPeriodList)

        // Row order: storage management, then the default box row if present, then the padding
        // rows.
        val itemBuilder = ListItemBuilder()
        itemBuilder.addItem(advancedBoxSettingsModel.manageStorageModel, recordingsDiscManagementModelController)
        val boxSelectionModel = advancedBoxSettingsModel.boxSelectionModel
        // The default box row is added only when the model has a box selection.
        itemBuilder.addItemIf(boxSelectionModel != null, boxSelectionModel, defaultBoxController)
        // PaddingsAdapter is a raw ValueItemAdapter, so the models go in as Any.
        @Suppress("UNCHECKED_CAST")
        itemBuilder.addAllItems(advancedBoxSettingsModel.paddingsModel as Collection<Any>, paddingController)
        activity?.runOnUiThreadIfAlive({
            settingsAdapter.setItems2(itemBuilder)
            view?.findViewById<View>(R.id.remoteProgress)?.visibility = View.GONE
            view?.findViewById<RecyclerView>(R.id.settingsRecycler)?.visibility = View.VISIBLE
        })
    }


    /**
     * Created with the fragment rather than the view, so it outlives view recreation and is
     * reattached in onViewCreated.
     */
    private val settingsAdapter = CompositeAdapter()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setActivityTitle(R.string.SETTINGS_RECORDINGS_MENU_TITLE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detached once the view is gone. Callbacks already in flight still guard with view?. and
        // runOnUiThreadIfAlive.
        viewModel.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        // Controllers are rebuilt on every view creation because they hold the view's context.
        // They must exist before attachView and getData, since showStorageInfo reads these
        // lateinit fields and would throw if they were unset.
        paddingController = PaddingsAdapter(context, object :
            PaddingsAdapter.PaddingSelectionListener {
            override fun onPrePaddingSelected(boxId: String,
                                              newValue: Int,
                                              resultListener: (Boolean) -> Unit) {
                viewModel.putPrePaddingSettings(
                        boxId,
                        newValue,
                        PaddingResultHandlerB(this@RecordingsSettingsFragment,
                            resultListener))
            }

            override fun onPostPaddingSelected(boxId: String,
                                               newValue: Int,
                                               resultListener: (Boolean) -> Unit) {
                viewModel.putPostPaddingSettings(boxId,
                    newValue,
                    PaddingResultHandlerA(this@RecordingsSettingsFragment, resultListener))
            }
        })

        recordingsDiscManagementModelController = RetentionSettingsAdapter(context,
            object : RetentionSettingsAdapter.RetentionChangeListener {
                override fun onDeleteAfterWatchChanged(isChecked: Boolean, resultListener: (Boolean) -> Unit) {
                    // The presenter may call back off the main thread, so the progress is hidden
                    // and the result reported on the UI thread. If the activity is gone,
                    // resultListener is never called.
                    viewModel.updateDeleteRecordingAfter(isChecked) { isSuccess ->
                        activity?.runOnUiThreadIfAlive({
                            view?.findViewById<View>(R.id.remoteProgress)?.visibility = View.GONE
                            resultListener(isSuccess)
                        })
                    }
                }

                override fun onSelroLinClicked() {
                    // Fast cleanup is opened by the parent page. If the parent is not a
                    // SettingsPresenter, the click does nothing.
                    val settingsFrag = parentFragment as? SettingsPresenter
                    settingsFrag?.onDetailSelected(RecordingsCleanupSetting.RECORDINGS_FAST_CLEANUP)
                }

                override fun onRetentionPeriodChanged(retentionDays: Int,
                                                      resultListener: (Boolean) -> Unit) {
                    viewModel.saveRetentionPeriod(retentionDays) { isSuccess ->
                        activity?.runOnUiThreadIfAlive({
                            view?.findViewById<View>(R.id.remoteProgress)?.visibility = View.GONE
                            resultListener(isSuccess)
                        })
                    }
                }

                override fun onAutoDeleteChanged(isChecked: Boolean, resultListener: (Boolean) -> Unit) {
                    viewModel.saveAutoDelete(isChecked) { isSuccess ->
                        activity?.runOnUiThreadIfAlive({
                            view?.findViewById<View>(R.id.remoteProgress)?.visibility = View.GONE
                            resultListener(isSuccess)
                        })
                    }
                }
            })

        defaultBoxController = DefaultBoxAdapter(context, object : DefaultBoxAdapter.Interactor {
            override fun getItems() = viewModel.getBoxList()
            override fun selectItem(boxId: String) {
                viewModel.setBoxAsDefault(boxId)
            }
        })

        // The cast throws if the layout has no settingsRecycler.
        val settingsRecycler = this.view?.findViewById<RecyclerView>(R.id.settingsRecycler) as RecyclerView
        settingsRecycler.layoutManager = LinearLayoutManager(context)
        settingsRecycler.adapter = settingsAdapter
        settingsRecycler.setAccessibilityDelegateCompat(RecyclerAccessibilityDelegate(settingsRecycler))
        settingsRecycler.setItemAnimator(null)

        // Attach before getData so the presenter has a view to call showProgress or
        // showStorageInfo on.
        viewModel.attachView(this)

        // The presenter shows the progress itself before loading.
        viewModel.getData()
    }

    /**
     * Error state: hides progress and list and adds a feedback view to remotePanelContainer. Views
     * are looked up through the activity, and each call adds one more feedback view.
     */
    override fun showSettings(errorType: DvrErrorType) {
        val layout = ErrorModelFactory.buildErrorModel(errorType)
        val notificationFeedbackView = NotificationFeedbackView(activity)
        notificationFeedbackView.setNotificationModel(layout)
        activity?.let { activity ->
            activity.runOnUiThreadIfAlive({
                activity.findViewById<View>(R.id.remoteProgress)?.visibility = View.GONE
                activity.findViewById<View>(R.id.settingsRecycler)?.visibility = View.GONE
                activity.findViewById<ViewGroup>(R.id.remotePanelContainer)?.run {
                    addView(notificationFeedbackView)
                    visibility = View.VISIBLE
                }
            })
        }
    }

    companion object {
        const val initialIndex = 0
    }
}
