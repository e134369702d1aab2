package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.data.repository.ContentRepository;
import app.myvideos.rented.RentedSectionFragment;
import app.savedcontent.SavedContentFragment;

import com.google.gson.JsonArray;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.model.MediaType;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

/** My videos (J25, J28): the viewer signs in and opens the watchlist and rented pages from the drawer. */
public class MyVideosTest extends AppStart {

    /**
     * J25: the title card's watchlist toggle adds a programme (the stand-in holds it), the drawer's Watchlist page
     * opens the saved-content list, and the toggle removes it again.
     */
    @Test
    public void watchlistAddOpenAndRemove() throws Exception {
        FragmentActivity main = signIn();
        ContentRepository content = KoinJavaComponent.get(ContentRepository.class);
        assertTrue(content.isDownloadable("crid:l1", null, MediaType.LINEAR, null).execute());
        JsonArray entries = backend.myVideos.watchlists.get("viewer");
        assertEquals(1, entries.size());
        assertEquals("crid:l1", entries.get(0).getAsJsonObject().getAsJsonObject("listing").get("id").getAsString());
        openPage(main, "Watchlist");
        assertTrue(pageContent(main) instanceof SavedContentFragment);
        assertFalse(content.isDownloadable("crid:l1", null, MediaType.LINEAR, null).execute());
        assertEquals(0, entries.size());
    }

    /** J28: the drawer's Rented page opens the rented list, filled from the stand-in's rentals. */
    @Test
    public void rentedPageShowsTheRentals() throws Exception {
        FragmentActivity main = signIn();
        openPage(main, "Rented");
        assertTrue(pageContent(main) instanceof RentedSectionFragment);
        RecyclerView list = main.findViewById(R.id.list);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private FragmentActivity signIn() throws Exception {
        Activity signIn = start();
        signInAsViewer(signIn);
        return (FragmentActivity) show(waitForNextActivity(signIn));
    }

    /** The user opens the drawer and taps the page of that name. */
    private static void openPage(FragmentActivity main, String name) throws InterruptedException {
        main.findViewById(R.id.hamburger).performClick();
        RecyclerView menu = main.findViewById(R.id.list_items);
        layOut(menu, 470);
        java.util.ArrayList<View> items = new java.util.ArrayList<>();
        menu.findViewsWithText(items, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        items.get(0).performClick();
        frames(main);
        idleUntil(() -> pageContent(main) != null);
    }

    private static Fragment pageContent(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.page_content);
    }
}
