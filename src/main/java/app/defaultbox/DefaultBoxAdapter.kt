/*
 * Shows one settings row for choosing a default box, bound from a BoxSelectionModel keyed by its
 * selected box id. Tapping the row's picker button fills a popup menu with boxes from the
 * Interactor and shows it anchored to the title. Choosing an entry updates the row's tag and title
 * in place and passes the id to selectItem. The picker button's tag is the state that bind and
 * showPicker share: bind writes it and the popup preselects from it. Accessibility texts come from
 * the injected StringCatalog.
 */
package app.defaultbox

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.accessibility3.ViewAccessibilityDelegate
import app.fragment.AppUtilsKt
import app.metrics.StringCatalog
import app.recycler2.ValueItemAdapter
import app.ui.holder.BindableViewHolder
import com.ralrevex.orionandroid.R
import functional.BroadcastSlot
import org.koin.core.KoinComponent
import org.koin.core.inject
import popup2.AnchoredPopup
import popup2.DevicesPopupItem
import popup4.TypedPopupMenu

class DefaultBoxAdapter(context: Context, @JvmField val interactor: DefaultBoxAdapter.Interactor) : ValueItemAdapter<BoxSelectionModel, DefaultBoxAdapter.DefaultBoxViewHolder>(), KoinComponent {

    private val viewModelLazy = inject<StringCatalog>()
    /**
     * Reading value here resolves the Koin injection while the adapter is being constructed, not
     * lazily on first bind.
     */
    @JvmField val settings = viewModelLazy.value.getCatalogText()
    private val optionsPicker: TypedPopupMenu<DevicesPopupItem> = TypedPopupMenu(context)
    /**
     * The popup wraps optionsPicker, so whatever showPicker populates into optionsPicker is what
     * this popup displays.
     */
    @JvmField val popup: AnchoredPopup = AnchoredPopup(context, optionsPicker, context.resources.getDimensionPixelSize(R.dimen.popup_width))

    override fun createViewHolder(parent: ViewGroup): DefaultBoxViewHolder {
        return DefaultBoxViewHolder(AppUtilsKt.inflateView(parent, R.layout.view_default_box_settings, false))
    }

    override fun keyOf(data: BoxSelectionModel): String {
        return data.selectedBoxId
    }

    inner class DefaultBoxViewHolder(containerView: View) : BindableViewHolder<BoxSelectionModel>(containerView) {

        val headingView = containerView.findViewById<TextView>(R.id.defaultBoxHeading)
        @JvmField val pickerButton = containerView.findViewById<LinearLayout>(R.id.defaultBoxPickerButton)

        @JvmField val titleView = containerView.findViewById<TextView>(R.id.defaultBoxTitleTextViev)

        override fun bind(data: BoxSelectionModel) {
            titleView?.text = data.selectedBoxTitle
            // Storing the id on the button lets showPicker preselect the current box and lets a
            // selection update the row without rebinding.
            pickerButton.tag = data.selectedBoxId
            pickerButton.setOnClickListener { view -> showPicker(view) }
            // Built from titleView's text as it was just set above, so the description matches the
            // shown title.
            pickerButton.contentDescription = settings.getDefaultBoxLabelText(titleView.text.toString())
            AppUtilsKt.applyAccessibilityDelegate(pickerButton, ViewAccessibilityDelegate(settings.getEditLabel()))
            headingView.contentDescription = settings.getHeadingText(headingView.text.toString())
        }

        // Fills the popup with the available boxes, preselects the one stored in the button's tag and shows it
        fun showPicker(view: View) {
            val items = interactor.getItems()
            // With no boxes the popup is not shown at all.
            if (items.isEmpty()) return
            optionsPicker.populate(items.map { BroadcastSlot(DevicesPopupItem(0, it.displayTitle, 0, it.active, it.id), it.id) }, 3)
            optionsPicker.setOnItemClickListener { key, _ ->
                val item = items.first { it.id == key.id }
                view.tag = item.id
                // The row shows boxTitle while the popup lists displayTitle, so the two texts can
                // differ.
                titleView?.text = item.boxTitle
                interactor.selectItem(item.id)
            }
            // indexOfFirst gives -1 when no box matches the stored tag.
            optionsPicker.setSelected(items.indexOfFirst { it.id == view.tag as String })
            popup.show(titleView)
        }
    }

    interface Interactor {
        fun getItems(): List<SettingsBoxPickerModel>

        fun selectItem(id: String)
    }
}
