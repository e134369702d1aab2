package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralrevex.orionandroid.ui.tablet.remotecontrol.Event;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlFragment;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment$OnRemoteControlEventListener;

/**
 * The tablet remote's text field: each digit typed is sent to the box as its channel key (digitToActionCode); other
 * characters are dropped, and the field is emptied after each change.
 */
public final class InputTextWatcher implements TextWatcher {
    private final RemoteControlFragment fragment;

    public InputTextWatcher(RemoteControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (text.length() == 0) {
            return;
        }
        RemoteControlWrapperFragment$OnRemoteControlEventListener listener =
                fragment.findFirstResponderFor(RemoteControlWrapperFragment$OnRemoteControlEventListener.class);
        for (int i = 0; i < text.length(); i++) {
            int actionCode = RemoteControlFragment.digitToActionCode(text.charAt(i));
            if (actionCode != Event.NOT_PROVIDED && listener != null) {
                listener.onRemoteControlEvent(actionCode);
            }
        }
        text.clear();
    }
}
