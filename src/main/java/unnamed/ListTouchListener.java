package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.search.CommonSearchFragment;

/**
 * Touching a search list hides the keyboard (focus goes to the list); the touch itself goes on to the
 * list. On a list guide page (built with the page) the touch only goes on: the page's scroll listener
 * records the manual scroll.
 */
public final class ListTouchListener implements View.OnTouchListener {

    private final CommonSearchFragment fragment;

    public ListTouchListener(CommonSearchFragment fragment) {
        this.fragment = fragment;
    }

    public ListTouchListener(View pageView) {
        this.fragment = null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (fragment != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            CommonSearchFragment.dismissKeyboard(fragment, view);
        }
        return false;
    }
}
