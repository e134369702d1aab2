/*
 * Shows the remote-control keypad for the box the hosting activity reports as current, and turns
 * taps on its keys into numeric action codes. onViewCreated reads the device list and the current
 * box from an IRemoteDevicesInfo activity. Only when both are present does setupViews bind every
 * Event view id to onClick, build the box selector popup, and wire the action bar, text field,
 * overlay and touch area to listener objects. Each key press goes through sendRemoteControlEvent,
 * which logs the press and hands the code to the first responder implementing
 * IRemoteControlEventListener. onResume and onStop swap the window's soft-input mode, so the
 * keyboard pans the layout only while this screen is active.
 */
package com.ralrevex.orionandroid.ui.remotecontrol;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.fragment.AbstractFragment;

import com.ralrevex.m4w.ui.utils.KeyBoardUtils;
import com.ralrevex.horizon.ui.base.popup.HznPopupMenu;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.accessibility.IAccessibilityModeSetter;
import com.ralrevex.orionandroid.boxes.BoxDevice;
import com.ralrevex.orionandroid.boxes.IRemoteControlEventListener;
import com.ralrevex.orionandroid.boxes.IRemoteDeviceSelectListener;
import com.ralrevex.orionandroid.boxes.IRemoteDevicesInfo;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.base.interfaces.IOnBackPressedListener;
import com.ralrevex.orionandroid.ui.base.popup.HznPopupListView;
import com.ralrevex.ui.bar.BaseActionBar;
import com.ralrevex.ui.bar.IBarSwitchAction;

import java.util.ArrayList;
import java.util.List;

public class RemoteControlFragment extends AbstractFragment
        implements View.OnClickListener, IOnBackPressedListener, IBarSwitchAction {

    /**
     * Looks up a channel Event by its action code. The static block below fills it once with the
     * ten digit keys, which is why the initial capacity is 10.
     */
    static final SparseArray<Event> channelEventsByCode = new SparseArray<Event>(10);

    static {
        channelEventsByCode.put(Event.EK_CHANNEL_0.getActionCode(), Event.EK_CHANNEL_0);
        channelEventsByCode.put(Event.EK_CHANNEL_1.getActionCode(), Event.EK_CHANNEL_1);
        channelEventsByCode.put(Event.EK_CHANNEL_2.getActionCode(), Event.EK_CHANNEL_2);
        channelEventsByCode.put(Event.EK_CHANNEL_3.getActionCode(), Event.EK_CHANNEL_3);
        channelEventsByCode.put(Event.EK_CHANNEL_4.getActionCode(), Event.EK_CHANNEL_4);
        channelEventsByCode.put(Event.EK_CHANNEL_5.getActionCode(), Event.EK_CHANNEL_5);
        channelEventsByCode.put(Event.EK_CHANNEL_6.getActionCode(), Event.EK_CHANNEL_6);
        channelEventsByCode.put(Event.EK_CHANNEL_7.getActionCode(), Event.EK_CHANNEL_7);
        channelEventsByCode.put(Event.EK_CHANNEL_8.getActionCode(), Event.EK_CHANNEL_8);
        channelEventsByCode.put(Event.EK_CHANNEL_9.getActionCode(), Event.EK_CHANNEL_9);
    }

    /**
     * Lives inside the inflated selector view and is set to the current box name; it stays null
     * until setupViews runs.
     */
    TextView boxNameView;
    View boxSelectorView;

    /**
     * Both come from the activity in onViewCreated. sendRemoteControlEvent dereferences
     * currentBox, so events must only be sent after it is set.
     */
    BoxDevice currentBox;
    private List<BoxDevice> boxDevices;

    /**
     * Built in setupViews around the list of boxes; it stays null when setupViews is skipped.
     */
    HznPopupMenu popupMenu;

    /**
     * Stays null if setupViews never ran, which is why disableEditText and hideKeyboard test it
     * first.
     */
    EditTextWithBackPress editText;

    /**
     * Overlay found in setupViews; a back press hides it only while it is visible.
     */
    View touchOverlayView;

    // maps a typed digit to the action code of the matching channel key
    static int getChannelActionCode(char digit) {
        int actionCode;
        switch (digit) {
            case '0':
                actionCode = 58112;
                break;
            case '1':
                actionCode = 58113;
                break;
            case '2':
                actionCode = 58114;
                break;
            case '3':
                actionCode = 58115;
                break;
            case '4':
                actionCode = 58116;
                break;
            case '5':
                actionCode = 58117;
                break;
            case '6':
                actionCode = 58118;
                break;
            case '7':
                actionCode = 58119;
                break;
            case '8':
                actionCode = 58120;
                break;
            case '9':
                actionCode = 58121;
                break;
            // Any other character, such as a letter or a space, yields -1, so a caller can tell a
            // non-digit apart from a real code.
            default:
                actionCode = -1;
                break;
        }
        return actionCode;
    }

    /**
     * Static bridge that lets helper classes in this package, given the fragment, reach the
     * private sendRemoteControlEvent.
     */
    static void dispatchRemoteControlEvent(RemoteControlFragment fragment, Event event) {
        fragment.sendRemoteControlEvent(event);
    }

    /**
     * Static bridge for the private dismissView; it returns true only if the view was visible and
     * is now hidden.
     */
    static boolean dismissFragmentView(RemoteControlFragment fragment, View view) {
        return fragment.dismissView(view);
    }

    /**
     * Reports the current box to the activity only if the activity implements
     * IRemoteDeviceSelectListener; otherwise the selection goes nowhere.
     */
    static void notifyRemoteDeviceSelected(RemoteControlFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof IRemoteDeviceSelectListener) {
            ((IRemoteDeviceSelectListener) activity).onRemoteDeviceSelect(fragment.currentBox);
        }
    }

    public static RemoteControlFragment newInstance() {
        // Gives the fragment an empty argument Bundle rather than none, so getArguments() is
        // non-null.
        RemoteControlFragment fragment = new RemoteControlFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The category is set before trackNextPage so the page view is reported under it.
        CurrentPage.get().setCategory1("Remote Control");
        CurrentPage.get().trackNextPage();
    }

    @Override
    public void switchAction() {
        // The action bar's switch action is mapped to the power key.
        sendRemoteControlEvent(Event.EK_POWER);
    }

    @Override
    public boolean onBackButtonPressed() {
        // Consumes the back press only when an overlay exists and was visible. With no overlay, or
        // one already hidden, it returns false and the press goes on to default handling.
        return this.touchOverlayView != null && dismissView(this.touchOverlayView);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);

        IAccessibilityModeSetter.Impl.get().setImportantForAccessibility(view.findViewById(R.id.fragment_content_tab), View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        final FragmentActivity activity = getActivity();

        if (activity instanceof IRemoteDevicesInfo) {
            // Copies the activity's collection, so the popup rows and the indexOf lookup in
            // setupViews work on one fixed order.
            boxDevices = new ArrayList<>(((IRemoteDevicesInfo) activity).getAllRemoteDevices());
            currentBox = ((IRemoteDevicesInfo) activity).getCurrentBox();
        }

        // Without devices or a current box, setupViews is skipped: no listeners are attached, and
        // editText, popupMenu and the overlay stay null.
        if (boxDevices != null && !boxDevices.isEmpty() && currentBox != null) {
            setupViews(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pan mode keeps the keypad layout from being resized when the keyboard opens, and the
        // text field starts hidden on every resume.
        setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        disableEditText(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onStop() {
        // Restored before super.onStop, so the window resizes for the keyboard again once this
        // screen is no longer shown.
        setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onStop();
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_remote_control;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Linear scan over all events. The first one bound to the tapped view with a real action
        // code (not -1) is sent; views whose events carry -1 do nothing.
        for (Event event : Event.values()) {
            if (event.getViewId() == viewId && event.getActionCode() != -1) {
                sendRemoteControlEvent(event);
                return;
            }
        }
    }

    protected void disableEditText(boolean value) {
        // true hides the field (GONE), false shows it.
        int visibility = value ? View.GONE : View.VISIBLE;
        if (editText != null) {
            editText.setVisibility(visibility);
        }
    }

    protected void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity != null && editText != null) {
            KeyBoardUtils.hideSoftInputFromWindow(activity, editText.getWindowToken());
        }
    }

    private boolean dismissView(View view) {
        boolean result = false;

        // The keyboard is hidden whether or not the view was visible, and editText must already be
        // set.
        KeyBoardUtils.hideSoftInputFromWindow(view.getContext(), editText.getWindowToken());
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            result = true;
        }

        return result;
    }

    private void setupViews(View view) {
        // Events with view id -1 have no button, and ids not found in the inflated layout are
        // skipped.
        for (Event event : Event.values()) {
            int viewId = event.getViewId();
            if (viewId != -1) {
                View eventView = view.findViewById(viewId);
                if (eventView != null) {
                    eventView.setOnClickListener(this);
                }
            }
        }

        View zapperButton = view.findViewById(R.id.remote_zapper_button);

        if (zapperButton != null) {
            zapperButton.setOnClickListener(new RemoteZapperButtonClickListener(this));
        }

        touchOverlayView = view.findViewById(R.id.overlay);
        if (touchOverlayView != null) {
            touchOverlayView.setOnTouchListener(new OverlayTouchListener(this));
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        // Inflated without a parent because it is attached to the action bar further down, not to
        // this fragment's own hierarchy.
        boxSelectorView = layoutInflater.inflate(
                R.layout.view_remote_control_selector, null);

        boxNameView = (TextView) boxSelectorView
                .findViewById(R.id.boxSelector_nameView);
        ImageView boxIconView = (ImageView) boxSelectorView
                .findViewById(R.id.boxSelector_iconView);
        boxNameView.setText(currentBox.getName());

        HznPopupListView popupListView = new HznPopupListView(getContext());

        // One popup row per device, in boxDevices order; each Pair carries the row info and a null
        // second element.
        List items = new ArrayList<>();
        for (BoxDevice device : boxDevices) {
            MediaBoxInfo info = new MediaBoxInfo();
            info.setBoxDevice(device).setItemType(0).setClickable();
            items.add(new Pair(info, null));
        }
        popupListView
                .setItems(items, 3);

        popupMenu = new HznPopupMenu(getContext(), popupListView);

        // indexOf relies on BoxDevice.equals; if the current box is not in the copied list, -1 is
        // passed.
        popupListView.setSelected(boxDevices.indexOf(currentBox));
        popupListView
                .setOnItemClickListener(new BoxListItemClickListener(this));

        // The dropdown icon and the selector click appear only with two or more boxes. With one
        // box the name is shown but cannot be tapped.
        if (boxDevices.size() > 1) {
            boxIconView.setVisibility(View.VISIBLE);
            boxSelectorView.setOnClickListener(new BoxSelectorClickListener(this));
        }

        BaseActionBar actionBar = (BaseActionBar) view.findViewById(R.id.layout_actionbar);

        if (actionBar != null) {
            // On large configurations the selector goes on the right and no switch action is set
            // up. Otherwise the selector becomes the main custom view and the switch action is
            // wired.
            if (HorizonConfig.getInstance().isLarge()) {
                actionBar.addCustomViewRight(boxSelectorView);
            } else {
                actionBar.addCustomView(boxSelectorView);
                View switchAction = actionBar.initSwitchAction();
                if (switchAction != null) {
                    switchAction.setOnClickListener(new SwitchActionClickListener(this));
                }
            }
        }

        // The layout must contain R.id.editText, since the cast result is used directly; both
        // callbacks receive this fragment.
        editText = (EditTextWithBackPress) view.findViewById(R.id.editText);
        editText.setDismissingKeyBoardCallback(new KeyboardDismissCallback(this));
        editText.addTextChangedListener(new EditTextChangeWatcher(this));

        View editTextHolder = view.findViewById(R.id.editTextHolder);
        if (editTextHolder != null) {
            editTextHolder.setOnClickListener(new EditTextHolderClickListener(this));
        }

        View remoteTouchView = view.findViewById(R.id.touchArea);
        if (remoteTouchView != null) {
            remoteTouchView.setOnTouchListener(new TouchAreaTouchListener(this));
        }
    }

    /**
     * Does nothing when the fragment is detached from its activity.
     */
    private void setSoftInputMode2(int mode) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(mode);
        }
    }

    private void sendRemoteControlEvent(Event event) {
        // Tracking happens before delivery, so a press is logged even when no responder handles
        // it.
        ILgiTracker.Impl.get().trackRemoteControl(event.getOmnitureCode(), currentBox.getBoxType());
        int code = event.getActionCode();
        IRemoteControlEventListener eventListener = findFirstResponderFor(IRemoteControlEventListener.class);
        // When findFirstResponderFor returns null, the code is not delivered.
        if (eventListener != null) {
            eventListener.onRemoteControlEvent(code);
        }
    }
}
