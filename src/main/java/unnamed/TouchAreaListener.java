package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralrevex.m4w.ui.utils.KeyBoardUtils;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlFragment;

/**
 * A tap on the tablet remote's touch area shows its text field (hidden on every resume) with the
 * keyboard, so digits can be typed (guess: no file shows the area's work).
 */
public final class TouchAreaListener implements View.OnTouchListener {
    private final RemoteControlFragment fragment;

    public TouchAreaListener(RemoteControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.disableEditText(false);
            View rootView = fragment.getView();
            View inputField = rootView == null ? null : rootView.findViewById(R.id.remoteControlFiled);
            if (inputField != null) {
                inputField.requestFocus();
                KeyBoardUtils.showSoftInput(view.getContext(), inputField);
            }
        }
        return true;
    }
}
