/*
 * Remote-control screen that turns button taps and key presses into Event entries and forwards
 * their action codes. onActivityCreated makes this fragment the click listener on every view named
 * by an Event, and attaches listeners to the input field, touch area, message overlay and swipe
 * area. onClick and onKeyDown scan Event.values() for the first match and call handleEvent.
 * handleEvent records a tracking call with the current box type, then passes the action code to
 * the listener that findFirstResponderFor returns. The lifecycle methods switch the window's
 * soft-input mode and the input field's visibility, while lock and unlock show or hide a click
 * area over the TV message.
 */
package com.ralrevex.orionandroid.ui.tablet.remotecontrol;

import android.content.ContentValues;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import by.eltafen.android.xcore.fragment.AbstractFragment;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.BaseMenuActivity$ContentFragmentCreator;
import com.ralrevex.m4w.ui.utils.KeyBoardUtils;

import unnamed.RemoteControlContentFragmentCreator;
import unnamed.InputTextWatcher;
import unnamed.TouchAreaListener;
import unnamed.OverlayClickListener;
import unnamed.UnlockClickListener;

public class RemoteControlFragment extends AbstractFragment implements View.OnClickListener, ILocker {

    /**
     * Digit events keyed by action code, so a code from digitToActionCode can be turned back into
     * its Event. The initial capacity of 10 fits the ten digit entries.
     */
    private static final SparseArray<Event> eventsByActionCode = new SparseArray<>(10);

    static {
        eventsByActionCode.put(Event.EK_CHANNEL_0.getActionCode(), Event.EK_CHANNEL_0);
        eventsByActionCode.put(Event.EK_CHANNEL_1.getActionCode(), Event.EK_CHANNEL_1);
        eventsByActionCode.put(Event.EK_CHANNEL_2.getActionCode(), Event.EK_CHANNEL_2);
        eventsByActionCode.put(Event.EK_CHANNEL_3.getActionCode(), Event.EK_CHANNEL_3);
        eventsByActionCode.put(Event.EK_CHANNEL_4.getActionCode(), Event.EK_CHANNEL_4);
        eventsByActionCode.put(Event.EK_CHANNEL_5.getActionCode(), Event.EK_CHANNEL_5);
        eventsByActionCode.put(Event.EK_CHANNEL_6.getActionCode(), Event.EK_CHANNEL_6);
        eventsByActionCode.put(Event.EK_CHANNEL_7.getActionCode(), Event.EK_CHANNEL_7);
        eventsByActionCode.put(Event.EK_CHANNEL_8.getActionCode(), Event.EK_CHANNEL_8);
        eventsByActionCode.put(Event.EK_CHANNEL_9.getActionCode(), Event.EK_CHANNEL_9);
    }

    /**
     * Maps a character to the action code of the matching digit entry through a fixed switch. For
     * example, '7' gives 0xE307, the code of EK_CHANNEL_7. Any other character gives NOT_PROVIDED.
     */
    public static int digitToActionCode(char digit) {
        int actionCode;
        switch (digit) {
            case '0':
                actionCode = 0xE300;
                break;
            case '1':
                actionCode = 0xE301;
                break;
            case '2':
                actionCode = 0xE302;
                break;
            case '3':
                actionCode = 0xE303;
                break;
            case '4':
                actionCode = 0xE304;
                break;
            case '5':
                actionCode = 0xE305;
                break;
            case '6':
                actionCode = 0xE306;
                break;
            case '7':
                actionCode = 0xE307;
                break;
            case '8':
                actionCode = 0xE308;
                break;
            case '9':
                actionCode = 0xE309;
                break;
            default:
                actionCode = Event.NOT_PROVIDED;
                break;
        }
        return actionCode;
    }

    public static BaseMenuActivity$ContentFragmentCreator CONTENT_FRAGMENT_CREATOR = new RemoteControlContentFragmentCreator();


    /**
     * Attaches the given arguments, or a new empty Bundle when null is passed, so the fragment
     * always gets an arguments bundle.
     */
    public static RemoteControlFragment newInstance(Bundle args) {
        RemoteControlFragment remoteControlFragment = new RemoteControlFragment();
        if (args == null) {
            args = new Bundle();
        }
        remoteControlFragment.setArguments(args);
        return remoteControlFragment;
    }

    private View touchArea;
    private EditText inputField;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        OmnitureHelper.trackState("Remote Control", "Remote Control");
        View view = getView();
        // getView() is null when no view was created; then nothing is wired and the view fields
        // stay null, which disableEditText and hideKeyboard check for.
        if (view != null) {
            Event[] events = Event.values();
            for (Event event : events) {
                int viewId = event.getViewId();
                // Entries without a view id, such as letters and navigation, are skipped, and ids
                // absent from the layout are tolerated.
                if (viewId != Event.NOT_PROVIDED) {
                    View buttonView = view.findViewById(viewId);
                    if (buttonView != null) {
                        buttonView.setOnClickListener(this);
                    }
                }
            }
            touchArea = view.findViewById(R.id.remoteControlArea);

            inputField = (EditText) view.findViewById(R.id.remoteControlFiled);
            inputField.addTextChangedListener(new InputTextWatcher(this));


            touchArea.setOnTouchListener(new TouchAreaListener(this));
            View messageView = view.findViewById(R.id.remoteControlTvMessageBody);
            if (messageView != null) {
                messageView.setOnClickListener(new OverlayClickListener(this));
            }
            View swipeArea = view.findViewById(R.id.remoteControlSwipeArea);
            if (swipeArea != null) {
                swipeArea.setOnTouchListener(new RemoteControlFragment$SwipeAreaGestureListener(this));
            }
        }

    }

    private void setSoftInputMode3(int mode) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(mode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the fragment is resumed, the window pans instead of resizing for the keyboard, and
        // the input field starts hidden.
        setSoftInputMode3(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        disableEditText(true);
    }

    /**
     * Hides the input field when true, shows it otherwise.
     *
     * @param isDiasble whether the input field is hidden
     */

    public void disableEditText(boolean isDiasble) {
        int visibility = isDiasble ? View.GONE : View.VISIBLE;
        if (inputField != null) {
            inputField.setVisibility(visibility);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    /**
     * Hides the soft keyboard of the input field.
     */
    protected void hideKeyboard() {
        FragmentActivity activity = getActivity();
        // Needs both the activity and the input field's window token source; if either is missing,
        // the keyboard is left as it is.
        if (activity != null && inputField != null) {
            KeyBoardUtils.hideSoftInputFromWindow(activity, inputField.getWindowToken());
        }

    }

    @Override
    public void onStop() {
        // Restores resize mode before super.onStop(), undoing the pan mode set in onResume.
        setSoftInputMode3(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onStop();
    }

    @Override
    public int getViewLayout() {
        return R.layout.f_tablet_remote_control;
    }

    @Override
    public void onClick(View v) {
        // Scans entries in declaration order and handles only the first one whose view id equals
        // the clicked view's id. A click with no matching entry does nothing.
        int id = v.getId();
        for (Event event : Event.values()) {
            if (event.getViewId() == id && event.getActionCode() != Event.NOT_PROVIDED) {
                handleEvent(event);
                break;
            }
        }
    }

    /**
     * Returns true only when a key selected and handled an entry. A match needs a set key code
     * equal to the event's, the same shift state, and a key other than delete. For example, shift
     * plus Z skips EK_Z and matches EK_Z_BIG, which sends 90.
     */
    public boolean onKeyDown(KeyEvent keyEvent) {

        boolean isArrow = false;
        for (Event e : Event.values()) {

            if (e.getKeyboardCode() != Event.NOT_PROVIDED && e.isShiftPressed() == keyEvent.isShiftPressed()
                    && e.getKeyboardCode() == keyEvent.getKeyCode() && e .getKeyboardCode() != KeyEvent.KEYCODE_DEL) {

                handleEvent(e);
                isArrow = true;
                break;
            }
        }

        return isArrow;
    }

    public void handleEvent(Event e) {
        // Tracking always happens first. The action code is sent only if findFirstResponderFor
        // returns a listener, so with no listener the press is recorded but sent nowhere.
        String boxType = getBoxType();
        OmnitureHelper.trackRemoteControl(e.getOmnitureCode(), boxType);
        final int actionCode = e.getActionCode();
        RemoteControlWrapperFragment$OnRemoteControlEventListener listener = findFirstResponderFor(RemoteControlWrapperFragment$OnRemoteControlEventListener.class);
        if (listener != null) {
            listener.onRemoteControlEvent(actionCode);
        }
    }

    /**
     * Reads the "boxType" value of the wrapper fragment's current box. Returns the empty string
     * when there is no wrapper or no current box; ContentValues.getAsString yields null when the
     * box lacks that key.
     */
    private String getBoxType(){
        RemoteControlWrapperFragment wrapperFragment = findFirstResponderFor(RemoteControlWrapperFragment.class);
        if(wrapperFragment != null) {
            ContentValues currentBox = wrapperFragment.getCurrentBox();
            if(currentBox != null) {
                return currentBox.getAsString("boxType");
            }
        }
        return "";
    }

    @Override
    public void lock() {
        View view = getView();
        if (view != null) {
            View clickView = view.findViewById(R.id.remoteControlTvMessageClickArea);

            if (clickView != null) {
                clickView.setVisibility(View.VISIBLE);
                clickView.setOnClickListener(new UnlockClickListener(this));
            }
        }
    }

    @Override
    public void unlock() {
        View view = getView();
        if (view != null) {
            View clickView = view.findViewById(R.id.remoteControlTvMessageClickArea);
            if (clickView != null) {
                clickView.setVisibility(View.GONE);
            }
        }
    }

}
