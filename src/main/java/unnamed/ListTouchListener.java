package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.search.CommonSearchFragment;

/** Touching a search list hides the keyboard (focus goes to the list); the touch itself goes on to the list. */
public final class ListTouchListener implements View.OnTouchListener {

    private final CommonSearchFragment fragment;

    public ListTouchListener(CommonSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            CommonSearchFragment.dismissKeyboard(fragment, view);
        }
        return false;
    }
}
