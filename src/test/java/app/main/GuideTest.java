package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import org.junit.Test;

import java.util.ArrayList;

import backend.GuideService;

/** The jobs of the guide part (J10-J13), each from the app's start: sign in, the drawer, the page. */
public class GuideTest extends AppStart {

    /** Signs in as the viewer and returns the main screen. */
    private FragmentActivity signedIn() throws Exception {
        Activity signIn = start();
        signInAsViewer(signIn);
        Intent next = waitForNextActivity(signIn);
        assertNotNull("the sign-in went nowhere", next);
        return (FragmentActivity) show(next);
    }

    /** The user opens the drawer and taps the page of that name. */
    private static void openPage(FragmentActivity main, String name) {
        main.findViewById(R.id.hamburger).performClick();
        RecyclerView menu = main.findViewById(R.id.list_items);
        layOut(menu, 470);
        ArrayList<View> items = new ArrayList<>();
        menu.findViewsWithText(items, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        items.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title of the stand-in's programme on the station now. */
    private static String onNow(String stationId) throws Exception {
        long now = System.currentTimeMillis();
        return GuideService.programmes(backend.guide.schedule(), now, now).get(stationId).get(0).title;
    }

    /** Whether the list (laid out as the screen would) shows the text. */
    private static boolean shows(View list, String text) {
        if (list == null) {
            return false;
        }
        layOut(list, 470);
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** J11: the TV guide lists the stand-in's streamable channel with its programmes, what is on now among them. */
    @Test
    public void tvGuideShowsTheChannelsWithWhatIsOnNow() throws Exception {
        FragmentActivity main = signedIn();
        openPage(main, "TV guide");
        String now = onNow("st-1");
        idleUntil(() -> shows(main.findViewById(R.id.program_schedules), now));
        assertEquals("One", ((TextView) main.findViewById(R.id.channel_picker)).getText().toString());
        assertTrue("the guide does not show " + now, shows(main.findViewById(R.id.program_schedules), now));
    }

    @Test
    public void explore() throws Exception {
        FragmentActivity main = signedIn();
        openPage(main, "Watch TV");
        idleUntil(() -> false);
        dump(main.findViewById(R.id.page_content), "");
        app.watchtv2.WatchTvFragment2 f = (app.watchtv2.WatchTvFragment2) main.getSupportFragmentManager().findFragmentById(R.id.page_content);
        System.out.println("STATE " + f.viewModel.stateLiveData.getValue() + " err " + f.viewModel.throwableLiveData.getValue() + " " + f.viewModel.stateLiveData2.getValue() + " " + f.viewModel.errorLiveData.getValue());
        if (f.viewModel.stateLiveData2.getValue() != null) ((app.watchtv2.WatchTvErrorResult) f.viewModel.stateLiveData2.getValue()).error.printStackTrace(System.out);
        Object st = f.viewModel.stateLiveData.getValue(); if (st != null) System.out.println("ITEMS " + ((app.watchtv2.WatchTvState) st).watchTvItems + " " + ((app.watchtv2.WatchTvState) st).hasEntitledChannels);
    }

    static void dump(View v, String ind) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + t + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
    }
}
