package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.List;

import app.lanes.LaneItem;
import app.lanes.SwimLaneController;
import app.layout3.FeedPresenter;
import app.layout3.GenericContentFragment;
import app.layout3.PageFragment;
import app.promo.ui.ChannelSection;
import app.promo.ui.EditorialLineItemAdapter;
import app.promo.ui.GenreLineItemAdapter;
import app.promo.ui.PromoListLine;
import app.promo.ui.PromotionalLineItemAdapter;
import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;
import app.dialog4.DialogContent;
import app.media.model.TitleCardArguments;
import com.ralrevex.orionandroid.model.feeds.IFeedItem;
import com.ralrevex.orionandroid.model.genres.GenreItem;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import org.junit.Test;

/** The home shell: the drawer's pages and their lanes, deep links and shortcuts. */
public class HomeTest extends AppStart {

    /** The lanes the main screen's generic page shows, once a lane with items is in. */
    private static List<LaneItem> lanesOf(FragmentActivity main, String pageId) throws InterruptedException {
        List<LaneItem> lanes = new ArrayList<>();
        idleUntil(() -> {
            lanes.clear();
            lanes.addAll(shownLanes(main, pageId));
            return !lanes.isEmpty();
        });
        return lanes;
    }

    /** The lanes the main screen's generic page shows now. */
    private static List<LaneItem> shownLanes(FragmentActivity main, String pageId) {
        List<LaneItem> lanes = new ArrayList<>();
        PageFragment page = (PageFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        Fragment content = page == null ? null : page.getChildFragmentManager().findFragmentById(R.id.page_content);
        if (content instanceof GenericContentFragment && ((GenericContentFragment) content).layoutModel.getPageId().equals(pageId)) {
            lanes.addAll(((SwimLaneController) ((FeedPresenter) ((GenericContentFragment) content).feedController.presenter).laneCallbacks).adapter.items);
        }
        return lanes;
    }

    /** The user opens the drawer and picks the movies & series page; its genres lane lists the stand-in's genres feed. */
    @Test
    public void drawerPageShowsItsLanes() throws Exception {
        FragmentActivity main = signedInMain();
        openPage(main, "Movies & series");
        frames(main);
        List<LaneItem> lanes = lanesOf(main, "movies");
        assertEquals(1, lanes.size());
        GenreLineItemAdapter genres = (GenreLineItemAdapter) lanes.get(0);
        ArrayList<String> titles = new ArrayList<>();
        for (Object genre : genres.items) {
            titles.add(((GenreItem) genre).getTitle());
        }
        assertEquals(java.util.Arrays.asList("Documentaries", "Movies", "Series"), titles);
        show(main.getWindow().getDecorView());
        assertTrue("the genres lane's tiles are not drawn", drawn(main, main.findViewById(R.id.content), "Documentaries"));
    }

    /** After sign-in the main screen's home page shows its media group feed lane with the stand-in feed's titles. */
    @Test
    public void homeFeedLaneShowsItsItems() throws Exception {
        FragmentActivity main = signedInMain();
        frames(main);
        List<LaneItem> lanes = lanesOf(main, "home");
        ArrayList<String> titles = new ArrayList<>();
        for (IFeedItem item : ((ChannelSection) lanes.get(0)).feed.getFeedItems()) {
            titles.add(item.getTitle());
        }
        assertEquals(java.util.Arrays.asList("Northern Crossing", "Harbour Lights", "The Glass Orchard"), titles);
        show(main.getWindow().getDecorView());
        assertTrue("the lane's title is not drawn", drawn(main, main.findViewById(R.id.content), "New on demand"));
        assertTrue("the lane's tiles are not drawn", drawn(main, main.findViewById(R.id.content), "Northern Crossing"));
    }

    /** The home page also shows the back office's promotional and editorial lanes with their promo feeds' items. */
    @Test
    public void homePromoAndEditorialLanesShowTheirItems() throws Exception {
        FragmentActivity main = signedInMain();
        frames(main);
        List<String> promo = new ArrayList<>();
        List<String> editorial = new ArrayList<>();
        idleUntil(() -> {
            promo.clear();
            editorial.clear();
            for (LaneItem lane : shownLanes(main, "home")) {
                List<String> titles = lane instanceof PromotionalLineItemAdapter ? promo : lane instanceof EditorialLineItemAdapter ? editorial : null;
                for (Object item : titles == null ? new ArrayList<>() : ((PromoListLine<?>) lane).items) {
                    titles.add(((PromoCollectionModel.PromoItemModel) item).getTitle());
                }
            }
            return !promo.isEmpty() && !editorial.isEmpty();
        });
        assertEquals(java.util.Arrays.asList("Harbour Lights", "Northern Crossing", "The Glass Orchard"), promo);
        assertEquals(java.util.Arrays.asList("The Glass Orchard"), editorial);
        // the user scrolls the page down to its last lanes
        RecyclerView page = main.findViewById(R.id.mainLaneContainer).findViewById(android.R.id.list);
        page.scrollToPosition(page.getAdapter().getItemCount() - 1);
        show(main.getWindow().getDecorView());
        List<LaneItem> lanes = shownLanes(main, "home");
        for (LaneItem lane : lanes) {
            if (lane instanceof PromotionalLineItemAdapter || lane instanceof EditorialLineItemAdapter) {
                RecyclerView.ViewHolder row = page.findViewHolderForAdapterPosition(lanes.indexOf(lane));
                String first = lane instanceof PromotionalLineItemAdapter ? promo.get(0) : editorial.get(0);
                assertTrue("the " + lane.getClass().getSimpleName() + "'s tiles are not drawn", row != null && drawn(main, row.itemView, first));
            }
        }
    }

    /**
     * In a country whose settings offer sports purchases (nl), the home page's My Sports lane shows the event
     * airing now on the sports feed's station (the stand-in's guide), with no day pass bought.
     */
    @Test
    public void homeMySportsLaneShowsTheEventAiringNow() throws Exception {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        context.getSharedPreferences("settings", android.content.Context.MODE_PRIVATE).edit().putString("countryCode", "nl").commit();
        try {
            FragmentActivity main = signedInMain();
            frames(main);
            List<app.pelvezo.line.PelveZoAdapter> sports = new ArrayList<>();
            idleUntil(() -> {
                sports.clear();
                for (LaneItem lane : shownLanes(main, "home")) {
                    if (lane instanceof app.pelvezo.line.PelveZoAdapter) {
                        sports.add((app.pelvezo.line.PelveZoAdapter) lane);
                    }
                }
                return !sports.isEmpty();
            });
            assertEquals(1, sports.size());
            String airing = backend.guide.listings(java.util.Collections.singletonMap("byStationId", "st-2")).getAsJsonArray("listings")
                    .get(0).getAsJsonObject().getAsJsonObject("program").get("title").getAsString();
            assertEquals(1, sports.get(0).items.size());
            com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel.IPelveZoFeedItem event =
                    (com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel.IPelveZoFeedItem) sports.get(0).items.get(0);
            assertEquals("st-2", event.getStationId());
            assertEquals(airing, event.getTitle());
            // no day pass bought: the lane's day pass end is 0
            assertEquals(0L, sports.get(0).sourceId);
        } finally {
            context.getSharedPreferences("settings", android.content.Context.MODE_PRIVATE).edit().remove("countryCode").commit();
        }
    }

    /** The page the main screen shows in its content. */
    private static String shownPage(FragmentActivity main) {
        Fragment content = main.getSupportFragmentManager().findFragmentById(R.id.content);
        return content instanceof PageFragment ? ((PageFragment) content).page.getId() : null;
    }

    /** The user taps the link (the system starts the launcher with VIEW and the link), then signs in; the main screen shows. */
    private FragmentActivity signedInFromLink(String link) throws Exception {
        System.setProperty("start.uri", link);
        try {
            return signedInMain();
        } finally {
            System.clearProperty("start.uri");
        }
    }

    /** The user taps an hgo:// link to the movies & series page; after signing in the main screen opens that page. */
    @Test
    public void deepLinkOpensItsPageAfterSignIn() throws Exception {
        FragmentActivity main = signedInFromLink("hgo://en/movies");
        idleUntil(() -> "movies".equals(shownPage(main)));
        frames(main);
        assertEquals("movies", shownPage(main));
        assertEquals(1, lanesOf(main, "movies").size());
    }

    /** The user taps a web link on the back office's share host to the movies & series page; after signing in the main screen opens that page. */
    @Test
    public void webLinkOnTheShareHostOpensItsPage() throws Exception {
        // the link's host is checked against the country settings' shareURL, which a first start loads in the
        // background: the app has been started once (its settings are in) before the user taps the link
        start();
        idleUntil(() -> org.koin.java.KoinJavaComponent.get(app.cq5.ConfigProvider.class).getShareUrl() != null);
        // the link's start clears the task (LaunchNavigationRunnable's flags): the first sign-in screen closes
        shown.pause().stop().destroy();
        FragmentActivity main = signedInFromLink("https://www.tvportal.example/en/movies");
        idleUntil(() -> "movies".equals(shownPage(main)));
        assertEquals("movies", shownPage(main));
    }

    /** A link to a title (the layout's title-card template) opens its title card, with the link's ids and play action. */
    @Test
    public void deepLinkToATitleOpensItsTitleCard() throws Exception {
        FragmentActivity main = signedInFromLink("hgo://en/ondemand/group/g1/item/i2?action=watch&offset=90");
        Intent card = waitForNextActivity(main);
        assertNotNull("the link opened nothing", card);
        assertEquals(TitleCardActivity.class.getName(), card.getComponent().getClassName());
        TitleCardArguments arguments = card.getParcelableExtra(TitleCardActivity.ARGUMENTS_KEY);
        assertEquals("g1", arguments.mediaGroupId);
        assertEquals("i2", arguments.mediaItemId);
        assertEquals("watch", arguments.autoAction.action);
    }

    /** A link to a section the layout has no page for tells the user the section is unavailable. */
    @Test
    public void deepLinkToAnUnknownSectionShowsItsError() throws Exception {
        FragmentActivity main = signedInFromLink("hgo://en/nowhere");
        idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("TITLECARD_NOT_RESTRICTED_DIALOG") != null);
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("TITLECARD_NOT_RESTRICTED_DIALOG");
        assertNotNull("no error for the unknown section", dialog);
        DialogContent content = dialog.getArguments().getParcelable("EXTRA_VALUE_SIMPLE_DIALOG");
        assertEquals(main.getString(R.string.DEEPLINKING_SECTION_UNAVAILABLE), content.content);
    }

    /** Signed in, the user picks the app's continue-watching shortcut on the launcher; the main screen opens the continue-watching page. */
    @Test
    public void shortcutOpensItsPage() throws Exception {
        signedInMain();
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // the launcher starts the activity that takes the shortcut's action (ShortcutHelper's intents)
        Intent shortcut = new Intent("com.ralrevex.orionandroid.shortcuts.ACTION_CONTINUE_WATCHING").setPackage(context.getPackageName());
        List<android.content.pm.ResolveInfo> found = context.getPackageManager().queryIntentActivities(shortcut, 0);
        assertEquals(1, found.size());
        shortcut.setClassName(context, found.get(0).activityInfo.name);
        FragmentActivity main = (FragmentActivity) show(shortcut);
        idleUntil(() -> "continuewatching".equals(shownPage(main)));
        frames(main);
        assertEquals("continuewatching", shownPage(main));
    }

    /** Signed in, the user picks the app's search shortcut on the launcher; the main screen opens the home page and the search screen over it. */
    @Test
    public void searchShortcutOpensTheSearchScreen() throws Exception {
        signedInMain();
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        Intent shortcut = new Intent("com.ralrevex.orionandroid.shortcuts.ACTION_SEARCH").setPackage(context.getPackageName());
        List<android.content.pm.ResolveInfo> found = context.getPackageManager().queryIntentActivities(shortcut, 0);
        assertEquals(1, found.size());
        shortcut.setClassName(context, found.get(0).activityInfo.name);
        FragmentActivity main = (FragmentActivity) show(shortcut);
        // the viewer's account gets the search screen of ScreenLauncher.searchResultsFragment
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof search5.SearchFragment);
        // the home page stays under the search screen
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PageFragment && "home".equals(((PageFragment) f).page.getId())));
    }
}
