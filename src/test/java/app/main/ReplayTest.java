package app.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import org.junit.Test;


import java.util.ArrayList;

/** The replay catalogue (J12) from the app's start: sign in, the drawer's "On demand" page, its Replay tab. */
public class ReplayTest extends AppStart {

    /** Whether the list (laid out as the screen would) shows the text. */
    private static boolean shows(View list, String text) {
        if (list == null) {
            return false;
        }
        layOut(list, 1400);
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** J12: the catalogue lists the replay service's programmes (all dates, the picker's first entry). */
    @Test
    public void replayCatalogueListsTheProgrammesOfTheDate() throws Exception {
        Activity signIn = start();
        signInAsViewer(signIn);
        Intent next = waitForNextActivity(signIn);
        assertNotNull("the sign-in went nowhere", next);
        FragmentActivity main = (FragmentActivity) show(next);
        main.findViewById(R.id.hamburger).performClick();
        RecyclerView menu = main.findViewById(R.id.list_items);
        layOut(menu, 1400);
        ArrayList<View> items = new ArrayList<>();
        menu.findViewsWithText(items, "On demand", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        items.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> shows(main.findViewById(R.id.programsList), "Early News"));
        assertTrue("the replay catalogue does not list Early News", shows(main.findViewById(R.id.programsList), "Early News"));
    }
}
