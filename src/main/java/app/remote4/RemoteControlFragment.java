/*
 * Shows a remote-control screen for one box taken from the fragment arguments, and turns button
 * clicks, taps and flings into key commands sent to that box's IP. Each key is first reported to
 * the tracking reporter. onCreateView reads the box from "SELECTED_BOX" and wires listeners only
 * when it is present. sendKey is the single path shared by KeyClickListener and the swipe
 * gestures. The box list comes from the lazily resolved RemoteBoxService, filtered with "HZN".
 * onAttach requires the host to implement StateListener.
 */
package app.remote4;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.fragment.app.Fragment;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.remotecontrol.keyboard.RemoteKeyboardActivity;
import com.ralrevex.orionandroid.uicomponents.styleguide.PickerButton;

import app.box.RemoteBoxService;
import app.boxes.BoxConnection;
import app.remotecontrol.RemoteKeyboardParams;
import kotlin.Lazy;
import functional.BroadcastSlot;
import kotlin.jvm.internal.Reflection;
import app.tracking3.TrackingPage;
import popup2.AnchoredPopup;
import popup2.DevicesPopupItem;
import popup4.TypedPopupMenu;
import app.shared.SharedHolder;
import app.tracking.TrackingReporter;
import app.fragment.AppUtilsKt;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Remote control screen for the selected box: key buttons, swipe area, box picker and keyboard.
 */
public final class RemoteControlFragment extends Fragment {
    public static final int NO_FLAGS = 0;
    /**
     * Host context cast in onAttach.
     */
    public StateListener closeListener;
    /**
     * Each of these three services is resolved from the Koin root scope on the first getValue()
     * call and reused afterwards.
     */
    public final Lazy channelRepository = AppUtils.lazy(() -> AppUtils.getKoinOf(this).rootScope.get(Reflection.getOrCreateKotlinClass(RemoteBoxService.class), null, null));
    public final Lazy remoteKeySender = AppUtils.lazy(() -> AppUtils.getKoinOf(this).rootScope.get(Reflection.getOrCreateKotlinClass(BoxConnection.class), null, null));
    public final Lazy analytics = AppUtils.lazy(() -> AppUtils.getKoinOf(this).rootScope.get(Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null));

    /**
     * Set from the arguments in onCreateView; while null, sendKey and openKeyboard do nothing.
     */
    public RemoteDeviceModel selectedBox;
    public PickerButton boxNamePicker;
    /**
     * Keyed by device id and filled each time the picker opens, so a repeated id overwrites the
     * earlier model; the code here only adds entries.
     */
    public final HashMap<String, RemoteDeviceModel> devicesById = new HashMap<>();
    public final KeyClickListener clickListener = new KeyClickListener();

    /**
     * Does nothing when either the anchor view or the context is null; otherwise builds one popup
     * item per filtered device and anchors the popup below the view.
     */
    public static void showBoxPicker(RemoteControlFragment fragment, View view) {
        if (view != null) {
            Context context = fragment.getContext();
            if (context != null) {
                TypedPopupMenu menu = new TypedPopupMenu<>(fragment.getContext());
                // Same filter call as in onCreateView, so the picker lists the devices that were
                // counted for setItemsCount.
                List list = ((RemoteBoxService) fragment.channelRepository.getValue()).getDevicesFiltered(1, 0, AppUtils.listOfSingle("HZN"), 0);
                ArrayList items = new ArrayList<>();
                for (RemoteDeviceModel model : (List<RemoteDeviceModel>) list) {
                    DevicesPopupItem item = new DevicesPopupItem(0, model.getName(), R.drawable.ic_general_remote_control_with_tint,
                            model.isAvailable(), model.getId());
                    items.add(new BroadcastSlot<>(item, model.getId()));
                    fragment.devicesById.put(model.getId(), model);
                }
                menu.populate(items, 3);
                AnchoredPopup popup = new AnchoredPopup(context, menu, -2, 0);
                // indexOf returns -1 when selectedBox is not in the list.
                menu.setSelected(list.indexOf(fragment.selectedBox));
                // The listener gets the popup so a pick can act on it.
                menu.setOnItemClickListener(new DevicePickListener(fragment, popup));
                AnchoredPopup.showAlignedDefault$default(popup, view, 0, 0, AnchoredPopup.Alignment.BOTTOM, 6);
            }
        }
    }

    /**
     * No-op without a selected box; otherwise reports a "Keyboard" event with the box type, then
     * starts the keyboard activity with the box type and IP.
     */
    public static void openKeyboard(RemoteControlFragment fragment) {
        RemoteDeviceModel box = fragment.selectedBox;
        if (box != null) {
            final String boxType = box.getType();
            final String boxIp = box.getIp();
            RemoteKeyboardParams params = new RemoteKeyboardParams(boxType, true, boxIp);
            TrackingReporter analytics = (TrackingReporter) fragment.analytics.getValue();
            analytics.reportLogin("Keyboard", box.getType(), "remote control");
            RemoteKeyboardActivity.start(fragment.getContext(), params);
        }
    }

    @SuppressWarnings("all")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to inflate into, so no view is created.
        if (container == null)
            return null;
        View view = AppUtilsKt.inflate(container, R.layout.fragment_remote_control, false, 2);
        // Keeps scroll and focus events from child views from being announced.
        view.setAccessibilityDelegate(new SuppressAccessibilityDelegate());
        view.setClickable(true);
        View channelLabel = view.findViewById(R.id.remoteControlChannel);
        AppUtilsKt.markNotImportantForAccessibility(channelLabel);

        Bundle bundle = getArguments();
        // Without arguments the layout is shown with no listeners wired.
        if (null == bundle) {
            return view;
        }
        selectedBox = bundle.getParcelable("SELECTED_BOX");

        if (selectedBox != null) {
            // RemoteKey entries with view id -1 have no button; every other button shares
            // clickListener, which maps the clicked view id back to its key.
            final RemoteKey[] actions = RemoteKey.values();
            for (int i = 0, length = actions.length;i < length;++i) {
                RemoteKey action = actions[i];
                if (action.getViewId() != -1) {
                    View keyView = view.findViewById(action.getViewId());
                    if (keyView != null) {
                        keyView.setOnClickListener(clickListener);
                    }
                }
            }

            View powerButton = view.findViewById(R.id.rc_power);
            if (powerButton != null) {
                powerButton.setOnClickListener(new PowerOnClickListener(this));
            }

            View closeButton = view.findViewById(R.id.rc_close);

            if (closeButton != null) {
                closeButton.setOnClickListener(new RemoteInfoOnClickListener(this));
            }
            // With zero or one matching box the picker shows its count but gets no click listener.
            int allDevices = ((RemoteBoxService) channelRepository.getValue()).getDevicesFiltered(1, 0, AppUtils.listOfSingle("HZN"), 0).size();

            View boxName = view.findViewById(R.id.box_name_piker);

            // Precondition: the layout must contain a PickerButton with this id, since this lookup
            // is not null-checked.
            boxNamePicker = (PickerButton) boxName;
            boxNamePicker.setText(selectedBox != null && selectedBox.getName() != null ? selectedBox.getName() : "");
            boxNamePicker.setItemsCount(allDevices);
            if (allDevices > 1) {
                View pickerContainer = view.findViewById(R.id.boxes_name);
                boxName.setOnClickListener(new RemoteViewOnClickListener(this, pickerContainer));
            }
            View tmpView;

            tmpView = view.findViewById(R.id.switchChannelContainer);
            if (tmpView != null) {
                tmpView.setOnClickListener(NoOpClickListener.INSTANCE);
            }

            tmpView = view.findViewById(R.id.rcKeyboard);
            if (tmpView != null) {
                tmpView.setOnClickListener(new RemoteOnClickListener(this));
            }

            tmpView = view.findViewById(R.id.rcSwipeArea);

            if (tmpView != null) {
                // Taps and flings on this area become OK and navigation keys.
                tmpView.setOnTouchListener(new SwipeTouchListener());
            }
        }

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on each activity creation, so every return to this screen pushes another "Remote
        // Control" page onto the tracking history.
        TrackingPage trackingPage = SharedHolder.sharedInstance;
        trackingPage.category1 = "Remote Control";
        trackingPage.pushToHistory();
    }

    @SuppressWarnings("all")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement StateListener, or attaching fails with the host named in
            // the message.
            closeListener = (StateListener) context;
        } catch (ClassCastException e) {
            e.getMessage();
            throw new ClassCastException(context + " must implement ICloseClickListener");
        }
    }

    /**
     * Reports the key's tracking code, then sends its action code to the box IP, or to "" when the
     * IP is null; nothing happens without a selected box.
     */
    public final void sendKey(final RemoteKey key) {
        RemoteDeviceModel box = selectedBox;
        if (box != null) {
            TrackingReporter analytics = (TrackingReporter) this.analytics.getValue();
            analytics.reportLogin(key.getOmnitureCode(), box.getType(), "remote control");
            ((BoxConnection) this.remoteKeySender.getValue()).sendCommand(box.getIp() != null ? box.getIp() : "", key.getActionCode());
        }
    }

    /**
     * Finds the key by a linear search over RemoteKey values for the clicked view's id.
     */
    public final class KeyClickListener extends GestureDetector.SimpleOnGestureListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The enter/exit callbacks bracket the click; EXIT sits in finally so it runs on every
            // early return too.
            Callback.onClick_ENTER(v);
            try {
                if (v == null) {
                    return;
                }

                final int viewId = v.getId();
                RemoteKey key = null;
                for (RemoteKey candidate : RemoteKey.values()) {
                    if (candidate.getViewId() == viewId) {
                        key = candidate;
                        break;
                    }
                }

                // An unknown view id or an action code of -1 means there is no command to send.
                if (key == null || key.getActionCode() == -1) {
                    return ;
                }

                sendKey(key);
            }
            finally {
                Callback.onClick_EXIT();
            }
        }
    }

    public final class SwipeTouchListener implements View.OnTouchListener {
        /**
         * Built with getActivity() when the listener is created in onCreateView.
         */
        public GestureDetector gestureDetector = new GestureDetector(getActivity(), new SwipeGestureListener());
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            gestureDetector.onTouchEvent(event);
            // Always consuming the event keeps the MOVE and UP events of the gesture coming, which
            // the detector needs to recognize taps and flings.
            return true;
        }

        public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                sendKey(RemoteKey.EK_OK);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // The dominant axis decides the key; e.g. x 100→300 and y 100→150 gives dx 200, dy
                // 50, so horizontal, and dx > 0 sends EK_NAVIGATE_LEFT.
                final float distanceX = e2.getX() - e1.getX();
                final float distanceY = e2.getY() - e1.getY();
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    RemoteKey key = distanceX > 0 ? RemoteKey.EK_NAVIGATE_LEFT : RemoteKey.EK_NAVIGATE_RIGHT;
                    sendKey(key);
                } else {
                    // Vertical case: an upward fling (dy < 0, e.g. y 400→100) sends
                    // EK_NAVIGATE_DOWN.
                    RemoteKey key = distanceY < 0 ? RemoteKey.EK_NAVIGATE_DOWN : RemoteKey.EK_NAVIGATE_UP;
                    sendKey(key);
                }

                return true;
            }
        }
    }
    /**
     * Blocks child scroll and focus events and null events; all other event types go to the
     * default handling.
     */
    public final class SuppressAccessibilityDelegate extends View.AccessibilityDelegate {

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
            // A null event leaves allow false and is swallowed.
            boolean allow = event != null;
            if (event != null) {
                int eventType = event.getEventType();
                if (eventType == AccessibilityEvent.TYPE_VIEW_SCROLLED || eventType == AccessibilityEvent.TYPE_VIEW_FOCUSED) {
                    allow = false;
                }
            }
            if (allow) {
                return super.onRequestSendAccessibilityEvent(host, child, event);
            } else {
                return false;  // swallow the event
            }
        }
    }

}
