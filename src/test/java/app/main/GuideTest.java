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
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.epg.grid.view.EpgGridView;

import org.junit.Test;

import java.util.ArrayList;

import app.guide.update.EpgGridFragment;
import backend.GuideService;

/** The guide pages, each from the app's start: sign in, the drawer, the page. */
public class GuideTest extends AppStart {

    /** The title of the stand-in's programme on the station now. */
    private static String onNow(String stationId) throws Exception {
        long now = System.currentTimeMillis();
        return GuideService.programmes(backend.guide.schedule(), now, now).get(stationId).get(0).title;
    }

    /** The TV guide lists the stand-in's streamable channel with its programmes, what is on now among them. */
    @Test
    public void tvGuideShowsTheChannelsWithWhatIsOnNow() throws Exception {
        FragmentActivity main = signedInMain();
        openPage(main, "TV guide");
        String now = onNow("st-1");
        idleUntil(() -> shows(main.findViewById(R.id.program_schedules), now));
        assertEquals("One", ((TextView) main.findViewById(R.id.channel_picker)).getText().toString());
        assertTrue("the guide does not show " + now, shows(main.findViewById(R.id.program_schedules), now));
    }

    /** A guide row without data keeps no listing id that an earlier row without data was given. */
    @Test
    public void noDataRowsDoNotShareAListingId() throws Exception {
        app.listing2.ListingModel.createNamed().setListingIdAsString("listing-1").build();
        org.junit.Assert.assertNull(app.listing2.ListingModel.createNamed().build().getListingIdAsString());
    }

    /** A programme that is not on now, tapped in the guide's list (yesterday's first), opens its title card. */
    @Test
    public void tvGuideProgrammeOpensItsTitleCard() throws Exception {
        FragmentActivity main = signedInMain();
        openPage(main, "TV guide");
        String now = onNow("st-1");
        idleUntil(() -> shows(main.findViewById(R.id.program_schedules), now));
        RecyclerView programmes = main.findViewById(R.id.program_schedules);
        View row = programmes.getChildAt(0);
        for (int i = 1; !row.isClickable(); i++) {
            row = programmes.getChildAt(i);
        }
        app.epg2.EpgItem first = ((epg2.EpgListingAdapter) programmes.getAdapter()).getItemAt(programmes.getChildAdapterPosition(row));
        assertTrue("the guide's first programme is on now", first.endTime < System.currentTimeMillis());
        row.performClick();
        Intent card = waitForNextActivity(main);
        assertNotNull("the programme opened nothing", card);
        assertEquals(com.ralrevex.orionandroid.ui.activity.TitleCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(first.listingId, ((app.media.model.TitleCardArguments) card.getParcelableExtra(com.ralrevex.orionandroid.ui.activity.TitleCardActivity.ARGUMENTS_KEY)).listingId);
    }

    /** Text typed in the guide's search field filters its channels: no streamable channel matches "Two". */
    @Test
    public void tvGuideSearchFiltersTheChannels() throws Exception {
        FragmentActivity main = signedInMain();
        openPage(main, "TV guide");
        idleUntil(() -> main.findViewById(R.id.channel_picker) != null);
        ((TextView) main.findViewById(R.id.tv_guide_search_view).findViewById(R.id.hzn_search_edit_text)).setText("Two");
        String noResults = String.format(main.getString(R.string.EPG_SEARCH_NO_RESULTS), "Two");
        TextView empty = main.findViewById(R.id.watch_tv_empty_body);
        idleUntil(() -> noResults.equals(empty.getText().toString()));
        assertEquals(noResults, empty.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.mainEPGContent).getVisibility());
    }

    /** The channel picker lists the line-up's streamable channels; a tap on Three moves the guide to Three's programmes. */
    @Test
    public void tvGuideChannelPickMovesTheGuideToThatChannel() throws Exception {
        FragmentActivity main = signedInMain();
        openPage(main, "TV guide");
        idleUntil(() -> main.findViewById(R.id.channel_picker) != null && main.findViewById(R.id.channel_picker).isShown());
        pick(main, R.id.channel_picker, "Three");
        frames(main);
        String now = onNow("st-3");
        assertEquals("Three", ((TextView) main.findViewById(R.id.channel_picker)).getText().toString());
        RecyclerView pages = main.findViewById(R.id.pager_recycler);
        idleUntil(() -> shows(pages, now));
        pages.requestLayout();
        show(main.getWindow().getDecorView());
        int[] name = new int[2];
        int[] day = new int[2];
        main.findViewById(R.id.channel_picker).getLocationInWindow(name);
        pages.findViewById(R.id.new_day_separator_text).getLocationInWindow(day);
        assertTrue("the channel name lies over the first day header", day[1] >= name[1] + main.findViewById(R.id.channel_picker).getHeight());
        assertTrue("the guide does not show Three's " + now, shows(pages, now));
    }

    /** Watch TV lists the stand-in's streamable channel with the programme on now. */
    @Test
    public void watchTvListsTheChannelsWithWhatIsOnNow() throws Exception {
        FragmentActivity main = signedInMain();
        openPage(main, "Watch TV");
        String now = onNow("st-1");
        idleUntil(() -> shows(main.findViewById(android.R.id.list), now));
        assertTrue("Watch TV does not show " + now, shows(main.findViewById(android.R.id.list), now));
        main.findViewById(android.R.id.list).requestLayout();
        show(main.getWindow().getDecorView());
        assertTrue("Watch TV's programme title is not readable on its ground", readable(main.findViewById(android.R.id.list), now));
        assertTrue(shows(main.findViewById(android.R.id.list), "One"));
    }

    /** A channel name typed in Watch TV's search field filters the list: no streamable channel matches "Two". */
    @Test
    public void watchTvSearchFiltersTheChannels() throws Exception {
        FragmentActivity main = signedInMain();
        openPage(main, "Watch TV");
        idleUntil(() -> shows(main.findViewById(android.R.id.list), "One"));
        ((TextView) main.findViewById(R.id.watch_tv_search_view).findViewById(R.id.hzn_search_edit_text)).setText("Two");
        String noResults = String.format(main.getString(R.string.EPG_SEARCH_NO_RESULTS), "Two");
        TextView empty = main.findViewById(R.id.watch_tv_empty_body);
        idleUntil(() -> noResults.equals(empty.getText().toString()));
        assertEquals(noResults, empty.getText().toString());
        assertEquals(View.GONE, main.findViewById(android.R.id.list).getVisibility());
    }

    /**
     * The Kids profile's favourite channel is Two (which has no stream); Watch TV's more-options popup switches its
     * list between "All channels" (One, the channel the account can watch) and "My channels" (its favourites only: none
     * the account can watch).
     */
    @Test
    public void watchTvMyChannelsListsOnlyTheFavourites() throws Exception {
        com.google.gson.JsonArray held = new com.google.gson.JsonArray();
        held.add(com.google.gson.JsonParser.parseString("{\"profileId\": \"shared\", \"customerId\": \"NL\", \"name\": \"family\", \"colour\": \"navy\", \"shared\": true, \"favoriteChannels\": []}"));
        held.add(com.google.gson.JsonParser.parseString("{\"profileId\": \"kids\", \"customerId\": \"NL\", \"name\": \"Kids\", \"colour\": \"purple\", \"shared\": false, \"favoriteChannels\": [\"two\"]}"));
        backend.profileService.profiles.put("NL", held);
        try {
            Activity signIn = start();
            ((com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView) signIn.findViewById(R.id.userNameEntry)).setText("family");
            ((com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView) signIn.findViewById(R.id.passwordEntry)).setText("family-password");
            signIn.findViewById(R.id.login_button).performClick();
            Intent optIn = waitForNextActivity(signIn);
            show(optIn);
            shadowOf(signIn).receiveResult(optIn, Activity.RESULT_CANCELED, null);
            FragmentActivity main = (FragmentActivity) show(waitForNextActivity(signIn));
            // the toolbar's profile button, then Kids in its popup
            main.invalidateOptionsMenu();
            frames(main);
            ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.vp_selector_menu_item).getActionView().performClick();
            frames(main);
            View popupContent = ((app.home.BaseMenuActivity) main).teltaRelController.popupPresenter.popupWindow.getContentView();
            View profiles = ((android.view.ViewGroup) ((android.view.ViewGroup) popupContent).getChildAt(0)).getChildAt(0);
            idleUntil(() -> {
                layOut(profiles, 1400);
                return shows(profiles, "Kids");
            });
            ArrayList<View> found = new ArrayList<>();
            profiles.findViewsWithText(found, "Kids", View.FIND_VIEWS_WITH_TEXT);
            View row = found.get(0);
            while (!row.isClickable() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            row.performClick();
            idleUntil(() -> "kids".equals(org.koin.java.KoinJavaComponent.get(app.profiles2.ProfileManager.class).getActiveProfileId()));
            openPage(main, "Watch TV");
            idleUntil(() -> main.findViewById(R.id.more_options_button) != null && main.findViewById(R.id.more_options_button).getVisibility() == View.VISIBLE);
            // with profiles, a channel is listed once its entitlement is held: the stand-in's answer for One, as the player asks it
            // (the player stores it when a channel plays, but no channel is listed to be played before it is held)
            org.koin.java.KoinJavaComponent.get(entitlements.EntitlementsApi.class).getStationEntitlements(new com.ralrevex.orionandroid.model.base.StationDescription("st-1"), true);
            main.findViewById(R.id.more_options_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View popup = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
            popup.findViewById(R.id.view_popup_stream_my_subscription_all_channel_container).performClick();
            idleUntil(() -> shows(main.findViewById(android.R.id.list), "One"));
            assertTrue("All channels does not list One", main.findViewById(android.R.id.list).getVisibility() == View.VISIBLE && shows(main.findViewById(android.R.id.list), "One"));
            popup.findViewById(R.id.view_popup_stream_my_subscription_my_channel_container).performClick();
            idleUntil(() -> main.findViewById(android.R.id.list).getVisibility() == View.GONE);
            assertEquals(View.GONE, main.findViewById(android.R.id.list).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.watch_tv_empty).getVisibility());
            assertEquals(main.getString(R.string.NO_CHANNELS_ACTIVATED), ((TextView) main.findViewById(R.id.watch_tv_empty_body)).getText().toString());
        } finally {
            backend.profileService.profiles.remove("NL");
        }
    }

    /** The guide's grid/list toggle replaces the list with the grid, which takes the line-up's channels as its rows and draws the programme on now in One's row. */
    @Test
    public void tvGuideToggleShowsTheGrid() throws Exception {
        FragmentActivity main = signedInMain();
        openPage(main, "TV guide");
        idleUntil(() -> main.findViewById(R.id.channel_picker) != null);
        main.findViewById(R.id.epg_toggle_container).performClick();
        idleUntil(() -> grid(main) != null && grid(main).epgGrid != null);
        assertNotNull("the toggle shows no grid", grid(main));
        frames(main);
        assertTrue(grid(main).epgGrid.isShown());
        idleUntil(() -> grid(main).epgGrid.channels != null && !grid(main).epgGrid.channels.isEmpty());
        assertTrue("the grid has no row for One", grid(main).epgGrid.channels.stream().anyMatch(c -> "One".equals(c.getAsString("station_title"))));
        show(main.getWindow().getDecorView());
        EpgGridView epg = grid(main).epgGrid;
        assertTrue("the grid's channel names are not drawn in its channel column", epg.hasDrawn && epg.stationTitleView.getWidth() > 0
                && epg.stationTitleView.getWidth() <= app.ui2.RecordingUtilsKt.viewColor);
        assertTrue("the grid's past programmes take the colour of their titles", epg.pastColor != cells.GridPaints.titlePaint.getColor());
    }

    /** In grid mode, picking "Tomorrow" in the date popup moves the grid's window to 20:00 tomorrow (server time). */
    @Test
    public void tvGuideDatePickMovesTheGridToThatDay() throws Exception {
        FragmentActivity main = signedInMain();
        openPage(main, "TV guide");
        idleUntil(() -> main.findViewById(R.id.channel_picker) != null);
        main.findViewById(R.id.epg_toggle_container).performClick();
        idleUntil(() -> grid(main) != null && grid(main).epgGrid != null && grid(main).epgGrid.channels != null);
        main.findViewById(R.id.media_group_picker_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertNotNull("the date picker opens no popup", popup);
        View dates = popup.getContentView();
        layOut(dates, 1400);
        ArrayList<View> found = new ArrayList<>();
        dates.findViewsWithText(found, main.getString(R.string.TOMORROW), View.FIND_VIEWS_WITH_TEXT);
        assertTrue("the date picker shows no Tomorrow", !found.isEmpty());
        ((View) found.get(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        time.ClockService clock = org.koin.java.KoinJavaComponent.get(time.ClockService.class);
        java.util.Calendar tomorrow = util2.DateUtils.getServerCalendar(clock);
        tomorrow.setTimeInMillis(clock.getLastSyncTime());
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(tomorrow.get(java.util.Calendar.YEAR), tomorrow.get(java.util.Calendar.MONTH), tomorrow.get(java.util.Calendar.DAY_OF_MONTH), 20, 0, 0);
        // The pick keeps the milliseconds of the sync time it was made at.
        long expected = tomorrow.getTimeInMillis() / 1000;
        idleUntil(() -> grid(main).epgGrid.requestedTime / 1000 == expected);
        assertEquals(expected, grid(main).epgGrid.requestedTime / 1000);
        EpgGridView epg = grid(main).epgGrid;
        assertEquals("the grid's window is not centred on the picked time", epg.requestedTime, (epg.startTime + epg.endTime) / 2);
        assertEquals(main.getString(R.string.TOMORROW), ((TextView) main.findViewById(R.id.media_group_picker_date)).getText().toString());
    }

    /** On the movies & series page the user taps the genres lane's "Movies" tile; the on-demand catalogue opens and lists that genre's titles; tapping one opens its title card; a scroll to the end of the grid loads the next page. */
    @Test
    public void genreTileOpensTheCatalogueWithItsTitles() throws Exception {
        FragmentActivity main = moviesCatalogue();
        main.findViewById(R.id.itemsList).requestLayout();
        show(main.getWindow().getDecorView());
        assertTrue("the catalogue's tiles are not drawn", drawn(main, main.findViewById(R.id.itemsList), "Northern Crossing"));
        assertTrue("the catalogue does not list the genre's title", shows(main.findViewById(R.id.itemsList), "Northern Crossing"));
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.itemsList).findViewsWithText(found, "Northern Crossing", View.FIND_VIEWS_WITH_TEXT);
        View tile = found.get(0);
        while (!tile.isClickable()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        Intent card = waitForNextActivity(main);
        assertNotNull("the tile opened nothing", card);
        assertEquals(com.ralrevex.orionandroid.ui.activity.TitleCardActivity.class.getName(), card.getComponent().getClassName());
        app.media.model.TitleCardArguments arguments = card.getParcelableExtra(com.ralrevex.orionandroid.ui.activity.TitleCardActivity.ARGUMENTS_KEY);
        assertEquals("standin-movie-1", arguments.mediaGroupId);
        // the genre holds more titles than a page (20): a scroll that ends at the grid's last tile asks for the next page, whose title joins the grid
        RecyclerView grid = main.findViewById(R.id.itemsList);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(grid, "setScrollState", org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(grid, "setScrollState", org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
        idleUntil(() -> backend.catalogue.asked.stream().anyMatch(asked -> asked.contains("range=21-40")));
        assertTrue(backend.catalogue.asked.toString(), backend.catalogue.asked.stream().anyMatch(asked -> asked.contains("range=21-40")));
        idleUntil(() -> {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return shows(grid, "Distant Shores");
        });
        assertTrue("the next page's title is not in the grid", shows(grid, "Distant Shores"));
    }

    @Test
    public void catalogueSortPickListsTheTitlesByName() throws Exception {
        FragmentActivity main = moviesCatalogue();
        RecyclerView grid = main.findViewById(R.id.itemsList);
        assertEquals("the genre's 21st title is on its first page", -1, position(grid, "Distant Shores"));
        pick(main, R.id.sortPicker, main.getString(R.string.ON_DEMAND_SORT_BY_AZ));
        idleUntil(() -> position(grid, "Distant Shores") >= 0);
        assertTrue(backend.catalogue.asked.toString(), backend.catalogue.asked.stream().anyMatch(asked -> asked.contains("sort=title|ASC")));
        assertTrue(position(grid, "Amber Station") < position(grid, "Copper Valley"));
        assertTrue(position(grid, "Copper Valley") < position(grid, "Distant Shores"));
    }

    @Test
    public void providerTileOpensItsTitles() throws Exception {
        FragmentActivity main = signedInMain();
        openPage(main, "On demand");
        frames(main);
        ArrayList<View> tabs = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tabs, "Providers", View.FIND_VIEWS_WITH_TEXT);
        ((View) tabs.get(0).getParent()).performClick();
        frames(main);
        ArrayList<app.providers2.ProvidersFragment> grid = new ArrayList<>();
        idleUntil(() -> providers(main.getSupportFragmentManager(), grid));
        RecyclerView tiles = grid.get(0).recyclerView;
        layOut(tiles, 1400);
        tiles.getChildAt(0).findViewById(R.id.tile).performClick();
        frames(main);
        idleUntil(() -> main.findViewById(R.id.itemsList) != null && shows(main.findViewById(R.id.itemsList), "The Glass Orchard"));
        assertTrue(backend.catalogue.asked.toString(), backend.catalogue.asked.stream().anyMatch(asked -> asked.contains("byProviderId=standin-films")));
        assertEquals("the provider's catalogue lists titles of other providers", -1, position(main.findViewById(R.id.itemsList), "Northern Crossing"));
    }

    /** Finds the providers grid once it lists a provider. */
    private static boolean providers(androidx.fragment.app.FragmentManager fragments, ArrayList<app.providers2.ProvidersFragment> grid) {
        for (androidx.fragment.app.Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof app.providers2.ProvidersFragment && ((app.providers2.ProvidersFragment) fragment).adapter != null
                    && !((app.providers2.ProvidersFragment) fragment).adapter.items.isEmpty()) {
                grid.add((app.providers2.ProvidersFragment) fragment);
                return true;
            }
            if (providers(fragment.getChildFragmentManager(), grid)) {
                return true;
            }
        }
        return false;
    }

    /** Signs in, opens Movies & series and, from its genres lane, the Movies genre's catalogue. */
    private FragmentActivity moviesCatalogue() throws Exception {
        FragmentActivity main = signedInMain();
        openPage(main, "Movies & series");
        frames(main);
        ArrayList<app.promo.ui.GenreLineItemAdapter> lane = new ArrayList<>();
        idleUntil(() -> genresLane(main.getSupportFragmentManager(), lane));
        app.promo.ui.GenreLineItemAdapter genres = lane.get(0);
        int movies = 0;
        while (!"Movies".equals(((com.ralrevex.orionandroid.model.genres.GenreItem) genres.items.get(movies)).getTitle())) {
            movies++;
        }
        genres.onItemClick(movies, genres.items.get(movies));
        frames(main);
        idleUntil(() -> shows(main.findViewById(R.id.itemsList), "Northern Crossing"));
        return main;
    }

    /** Finds the genres lane of the page the main screen shows. */
    private static boolean genresLane(androidx.fragment.app.FragmentManager fragments, ArrayList<app.promo.ui.GenreLineItemAdapter> lane) {
        for (androidx.fragment.app.Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof app.layout3.GenericContentFragment && ((app.layout3.GenericContentFragment) fragment).feedController != null) {
                for (Object item : ((app.lanes.SwimLaneController) ((app.layout3.FeedPresenter) ((app.layout3.GenericContentFragment) fragment).feedController.presenter).laneCallbacks).adapter.items) {
                    if (item instanceof app.promo.ui.GenreLineItemAdapter && !((app.promo.ui.GenreLineItemAdapter) item).items.isEmpty()) {
                        lane.add((app.promo.ui.GenreLineItemAdapter) item);
                        return true;
                    }
                }
            }
            if (genresLane(fragment.getChildFragmentManager(), lane)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a programme cell of the grid, as a screen reader reads it, names the text. */
    private static boolean gridShows(EpgGridView view, String text) {
        AccessibilityNodeProviderCompat nodes = view.accessibilityHelper.getAccessibilityNodeProvider(view);
        for (int i = 0; i < view.placeholderCells.size(); i++) {
            CharSequence said = nodes.createAccessibilityNodeInfo(view.placeholderCells.keyAt(i)).getContentDescription();
            if (said != null && said.toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The guide grid the TV guide page shows, if any. */
    private static EpgGridFragment grid(FragmentActivity main) {
        return grid(main.getSupportFragmentManager());
    }

    private static EpgGridFragment grid(androidx.fragment.app.FragmentManager fragments) {
        for (androidx.fragment.app.Fragment fragment : fragments.getFragments()) {
            EpgGridFragment grid = fragment instanceof EpgGridFragment ? (EpgGridFragment) fragment : grid(fragment.getChildFragmentManager());
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }
}
