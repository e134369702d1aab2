/*
 * Shows a remote-control screen for one box passed in the fragment arguments and turns button
 * clicks, swipes and taps on a touch area into key events for that box. onCreateView wires the
 * listeners only when a box was supplied. Every input path ends in onEvent, which records a
 * tracking event and then sends the key to the selected box's IP. A picker lets the user switch
 * boxes when the provider returns more than one, and the popup's choice replaces selectedBox, so
 * later keys go to the new box. The hosting context must implement ICloseClickListener, which
 * onAttach checks and which receives the close button press.
 */
package com.ralrevex.orionandroid.remotecontrol

import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent

import androidx.core.util.Pair
import androidx.fragment.app.Fragment

import com.ralrevex.horizon.ui.base.PickerButton
import com.ralrevex.horizon.ui.popup.v1.HznPopupListView
import com.ralrevex.horizon.ui.popup.v1.items.DevicesPopupItem
import com.ralrevex.orionandroid.componentprovider.accessibility.IAccessibilityModeSetter
import com.ralrevex.orionandroid.componentprovider.boxes.IBoxProvider
import com.ralrevex.orionandroid.componentprovider.boxes.hzn.IHznBoxesController
import com.ralrevex.orionandroid.extensions.inflate
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel
import com.ralrevex.orionandroid.remotecontrol.keyboard.RemoteKeyboardActivity
import com.ralrevex.orionandroid.remotecontrol.keyboard.RemoteKeyboardParams
import com.ralrevex.orionandroid.tracking.ILgiTracker
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage
import com.ralrevex.ui.base.popup.HznPopupMenu
import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener

class RemoteControlFragment : Fragment() {
    /**
     * Assigned only in the branch of onCreateView where a box was supplied. The popup that writes
     * to it can only be opened from a listener set in that same branch, so it is always assigned
     * before use.
     */
    private lateinit var boxNamePikerButton: PickerButton
    private val boxProvider: IBoxProvider by lazy { IBoxProvider.Impl.get() }
    private val hznBoxController: IHznBoxesController by lazy { IHznBoxesController.Impl.get() }
    private val lgiTracker: ILgiTracker by lazy { ILgiTracker.Impl.get() }
    /**
     * Filled each time the popup opens, mapping box id to model so the clicked item's tag can be
     * turned back into a box. Entries are added or overwritten here, never removed.
     */
    private val boxesById = HashMap<String, RemoteDeviceModel>()
    /**
     * Comes from the arguments and is replaced by the popup choice. While it is null, key sends
     * and the keyboard screen do nothing.
     */
    private var selectedBox: RemoteDeviceModel? = null
    /**
     * One shared instance serves every Event button, because it looks up the event from the id of
     * the clicked view.
     */
    private val clickListener = EventClickListener()
    /**
     * Set in onAttach from the host context.
     */
    private var buttonClickListener: ICloseClickListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The category must be set on the shared CurrentPage before trackNextPage is called.
        CurrentPage.get().apply {
            this.setCategory1("Remote Control")
        }.trackNextPage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns null when container is null, because inflation is called on the container. With
        // no box in the arguments, the layout shows with no key handlers attached.
        return container?.inflate(R.layout.fragment_remote_control)?.apply {
            accessibilityDelegate = AccessibilityEventFilter()
            // A clickable root consumes touches, so they do not reach views underneath.
            isClickable = true
            // The channel label is hidden from accessibility services
            IAccessibilityModeSetter.Impl.get().setImportantForAccessibility(
                findViewById<View>(R.id.remoteControlChannel),
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            )

            arguments?.apply {
                selectedBox = getParcelable("SELECTED_BOX")

                if (selectedBox != null) {
                    // Events with viewId -1 are skipped, as there is no view to look them up by.
                    Event.values()
                        .filterNot { it.viewId == -1 }
                        .forEach {
                            findViewById<View>(it.viewId)?.setOnClickListener(clickListener)
                        }

                    // Set after the loop, so it replaces any listener the loop put on the same
                    // view.
                    findViewById<View>(R.id.rc_power)?.setOnClickListener {
                        onEvent(Event.EK_POWER)
                    }

                    findViewById<View>(R.id.rc_close)?.setOnClickListener {
                        buttonClickListener?.onCloseClicked()
                    }

                    // Used only for the picker's item count and to decide whether the popup opens.
                    // With one box (count 1) no click listener is set and the picker does nothing.
                    val boxesCount = boxProvider.getBoxes(1, 0, "HZN", 0).size
                    boxNamePikerButton = findViewById<View>(R.id.box_name_piker) as PickerButton
                    boxNamePikerButton.text = (selectedBox?.name ?: "")
                    boxNamePikerButton.setItemsCount(boxesCount)
                    if (boxesCount > 1) {
                        // The popup is anchored to the boxes_name view, not to the picker button
                        // itself.
                        val fromView = findViewById<View>(R.id.boxes_name)
                        boxNamePikerButton.setOnClickListener {
                            showBoxNamePopupMenu(fromView)
                        }
                    }
                    // An empty listener makes the container consume its own clicks.
                    findViewById<View>(R.id.switchChannelContainer)?.setOnClickListener { }

                    // Reads selectedBox at click time, so it uses the box most recently chosen in
                    // the popup.
                    findViewById<View>(R.id.rcKeyboard)?.setOnClickListener {
                        selectedBox?.let {
                            RemoteKeyboardActivity.start(
                                this@RemoteControlFragment.context,
                                RemoteKeyboardParams(it.type, it.ip, true)
                            )
                        }
                    }

                    findViewById<View>(R.id.rcSwipeArea)?.setOnTouchListener(SwipeTouchListener())
                }
            }
        }
    }

    /**
     * Fails fast with a readable message when the host context does not implement
     * ICloseClickListener.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        try {
            buttonClickListener = context as ICloseClickListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement ICloseClickListener")
        }
    }

    /**
     * Every key path ends here. It tracks the event's code and the box type, then sends the action
     * code to the box IP, using an empty string when the IP is null.
     */
    private fun onEvent(event: Event) {
        selectedBox?.apply {
            lgiTracker.trackRemoteControl(event.omnitureCode, type)
            hznBoxController.sendKey(ip ?: "", event.actionCode)
        }
    }

    /**
     * Rebuilds the item list from the provider on every opening, so the popup reflects the current
     * boxes and refreshes boxesById.
     */
    private fun showBoxNamePopupMenu(view: View?) {
        view?.let { fromView ->
            context?.let { context ->
                val listView = HznPopupListView<String>(context)
                val boxes = boxProvider.getBoxes(1, 0, "HZN", 0)
                val items = mutableListOf<Pair<DevicesPopupItem, String>>()
                boxes.forEach {
                    val item = DevicesPopupItem(0, it.name, R.drawable.ic_general_remote_control_with_tint, it.isAvailable)
                    // The box id is the item tag, which the click listener resolves through
                    // boxesById.
                    items.add(Pair(item, it.id))
                    boxesById[it.id] = it
                }

                listView.setItems(items, 3)
                val popupMenu = HznPopupMenu(context, listView)
                // indexOf uses equality, so if selectedBox is not in the fresh list, -1 is passed
                // as the selection.
                listView.setSelected(boxes.indexOf(selectedBox))
                listView.setOnItemClickListener(object : HznPopupOnItemClickListener {
                    override fun onItemClick(item: Any?, itemTag: String?) {
                        // An unknown tag yields null, which clears the picker text and stops
                        // further key sends until another box is chosen.
                        selectedBox = boxesById[itemTag]
                        boxNamePikerButton.text = (selectedBox?.name ?: "")
                        popupMenu.dismiss()
                    }
                })
                popupMenu.show(fromView)
            }
        }
    }

    /**
     * Ignores views with no matching event and events whose actionCode is -1.
     */
    private inner class EventClickListener : GestureDetector.SimpleOnGestureListener(), View.OnClickListener {
        override fun onClick(view: View?) {
            view?.let {
                val event = Event.findEventByViewId(it.id)
                if (event != null && event.actionCode != -1) {
                    onEvent(event)
                }
            }
        }
    }

    private inner class SwipeTouchListener : View.OnTouchListener {
        /**
         * Built when the listener is created in onCreateView, using the activity as it is at that
         * moment.
         */
        private val gestureDetector = GestureDetector(activity, SwipeGestureListener())

        /**
         * Always returns true so the area receives the whole gesture, including the down event the
         * detector needs to recognise a fling.
         */
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            gestureDetector.onTouchEvent(event)
            return true
        }

        private inner class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {
            override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                val diffX = e2.x - e1.x
                val diffY = e2.y - e1.y
                // The axis is chosen by the larger absolute movement. For example, dx=120 and
                // dy=-30 is horizontal, and since dx>0 it sends EK_NAVIGATE_LEFT. Equal magnitudes
                // fall to the vertical branch.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    onEvent(if (diffX > 0) Event.EK_NAVIGATE_LEFT else Event.EK_NAVIGATE_RIGHT)
                } else {
                    onEvent(if (diffY < 0) Event.EK_NAVIGATE_DOWN else Event.EK_NAVIGATE_UP)
                }
                return true
            }

            /**
             * Fires only once a tap is known not to be part of a double tap, then sends EK_OK.
             */
            override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                onEvent(Event.EK_OK)
                return true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class AccessibilityEventFilter : View.AccessibilityDelegate() {
        /**
         * Returning false stops a child's event from being sent, so scroll and focus events from
         * inside the view are dropped.
         */
        override fun onRequestSendAccessibilityEvent(host: ViewGroup?, child: View?, event: AccessibilityEvent?): Boolean {
            return when {
                // Missing, scroll and focus events are not passed on
                event == null -> false
                event.eventType == AccessibilityEvent.TYPE_VIEW_SCROLLED -> false
                event.eventType == AccessibilityEvent.TYPE_VIEW_FOCUSED -> false
                else -> super.onRequestSendAccessibilityEvent(host, child, event)
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(box: RemoteDeviceModel): RemoteControlFragment {
            return RemoteControlFragment().apply {
                arguments = Bundle().apply {
                    // Uses the same key that onCreateView reads the box back from.
                    putParcelable("SELECTED_BOX", box)
                }
            }
        }
    }
}
