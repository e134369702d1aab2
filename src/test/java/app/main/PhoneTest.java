package app.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The app on a phone of 360 by 740 dp, followed from the start by touch. */
@Config(qualifiers = "w360dp-h740dp")
public class PhoneTest extends AppStart {
    private final List<String> faults = new ArrayList<>();

    /**
     * From the start the user touches the country link (its dialog), signs in, closes the coach mark, opens the drawer
     * and each of its pages, and the search: on each screen every control and text that shows is of a size, on the
     * screen and takes a touch at its centre.
     */
    @Test
    public void eachScreenWithinThreeTouchesIsUsable() throws Exception {
        // a device's storage (the downloads page divides by its size)
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000);
        FragmentActivity signIn = (FragmentActivity) start();
        check("sign-in", signIn.getWindow().getDecorView());
        touch(signIn.findViewById(R.id.changeCountry));
        DialogFragment countries = (DialogFragment) signIn.getSupportFragmentManager().findFragmentByTag("COUNTRY_SELECT_DIALOG");
        assertNotNull("the country link opens no dialog", countries);
        check("country", countries.getDialog().getWindow().getDecorView());
        touch(countries.getDialog().getWindow().getDecorView().findViewById(R.id.change_country_btn_cancel));
        ((FormsInputView) signIn.findViewById(R.id.userNameEntry)).setText("viewer");
        ((FormsInputView) signIn.findViewById(R.id.passwordEntry)).setText("viewer-password");
        touch(signIn.findViewById(R.id.login_button));
        FragmentActivity main = (FragmentActivity) show(waitForNextActivity(signIn));
        frames(main);
        settle(main);
        View content = main.findViewById(R.id.activity_coordinator_container);
        check("main", content);
        touch(main.findViewById(R.id.toolbar).findViewById(R.id.search_menu_item));
        show(main.getWindow().getDecorView());
        check("search", main.getSupportFragmentManager().findFragmentById(R.id.content).getView());
        main.onBackPressed();
        frames(main);
        touch(main.findViewById(R.id.app_bar).findViewById(R.id.toolbar_navigation_button));
        RecyclerView menu = main.findViewById(R.id.list_items);
        show(main.getWindow().getDecorView());
        check("drawer", menu);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View item = menu.findViewHolderForAdapterPosition(i) == null ? null : menu.findViewHolderForAdapterPosition(i).itemView;
            if (item == null || !item.isClickable()) continue;
            String page = String.valueOf(item.getContentDescription());
            touch(item);
            settle(main);
            show(main.getWindow().getDecorView());
            check(page, content);
            touch(main.findViewById(R.id.app_bar).findViewById(R.id.toolbar_navigation_button));
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /**
     * Idles the main looper until the stand-in has had no request for a second (the page has loaded); the user then
     * closes a coach mark that shows (the first screens point them at their controls).
     */
    private void settle(FragmentActivity main) throws InterruptedException {
        idleUntilQuiet(10);
        View tip = main.getWindow().getDecorView().findViewById(R.id.getItButton);
        if (tip != null && tip.isShown()) {
            touch(tip);
        }
    }

    /**
     * A real touch (down and up) at the view's centre through its window, then a second of drawn frames; a control the touch
     * doesn't reach is noted and clicked, so that the walk goes on.
     */
    private void touch(View view) {
        assertTrue("no control to touch: " + view, view != null && view.isShown());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        if (!under(touched(view.getRootView(), x, y), view)) {
            faults.add(view.getResources().getResourceEntryName(view.getId()) + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + " is not reached by a touch");
            view.performClick();
        } else {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        frames(view.getRootView());
    }

    /**
     * Notes each control or text shown under part that is 0 px, off its window (outside a list) or not reached by a
     * touch at its centre (in a list, one whose centre the list shows).
     */
    private void check(String screen, View part) {
        View window = part.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(window.getLeft(), window.getTop(), window.getRight(), window.getBottom());
        check(screen, part, false);
    }

    private void check(String screen, View view, boolean scrolls) {
        if (!view.isShown()) return;
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (view.isClickable() || text) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            View window = view.getRootView();
            android.graphics.Rect shown = new android.graphics.Rect();
            String what = screen + ": " + view.getClass().getSimpleName() + " " + (view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()))
                    + (text ? " \"" + ((TextView) view).getText() + "\"" : "") + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight();
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(what + " is 0 px");
            } else if (!scrolls && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > window.getWidth() || at[1] + view.getHeight() > window.getHeight())) {
                faults.add(what + " is off the screen");
            } else if (view.isClickable() && (!scrolls || view.getGlobalVisibleRect(shown) && shown.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2))) {
                View got = touched(window, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
                if (!under(got, view)) {
                    faults.add(what + " is not reached by a touch (" + got + " takes it)");
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                check(screen, group.getChildAt(i), scrolls || view.canScrollVertically(1) || view.canScrollVertically(-1)
                        || view.canScrollHorizontally(1) || view.canScrollHorizontally(-1));
            }
        }
    }

    /** Whether the view is the ancestor or lies in it. */
    private static boolean under(View view, View ancestor) {
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The view that takes a touch at x, y of the window as a view group hands it on: the topmost child first, then the next if it doesn't take it. */
    private static View touched(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                children.add(group.getChildAt(i));
            }
            children.sort((a, b) -> Float.compare(b.getZ(), a.getZ()));
            for (View child : children) {
                View got = touched(child, x, y);
                if (got != null) {
                    return got;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }
}
