package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.data.repository.ContentRepository;
import app.media.model.TitleCardArguments;
import app.myvideos.rented.RentedSectionFragment;
import app.savedcontent.SavedContentFragment;
import continuewatching.ContinueWatchingUrlBuilder;
import continuewatching.ContinueWatchingUrlProvider;
import widgetbase.BaseWidgetProvider;

import com.google.gson.JsonArray;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.widgets.providers.ContinueWatchingWidgetProvider;
import com.ralrevex.orionandroid.widgets.providers.SelsaLiaWidgetProvider;
import com.ralrevex.orionandroid.widgets.services.SelsaLiaWidgetService;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

/** My videos: the viewer signs in, opens the watchlist and rented pages from the drawer and adds a widget. */
public class MyVideosTest extends AppStart {

    /**
     * The title card's watchlist toggle adds a programme (the stand-in holds it with the listing's details) and a
     * film (tapped on its own card), the drawer's Watchlist page lists both, and the toggle removes them again.
     */
    @Test
    public void watchlistAddOpenAndRemove() throws Exception {
        FragmentActivity main = signedInMain();
        ContentRepository content = KoinJavaComponent.get(ContentRepository.class);
        assertTrue(content.isDownloadable("crid:l1", null, MediaType.LINEAR, null).execute());
        JsonArray entries = backend.myVideos.watchlists.get("viewer");
        assertEquals(1, entries.size());
        assertEquals("Harbour Lights", entries.get(0).getAsJsonObject().getAsJsonObject("listing").getAsJsonObject("program").get("title").getAsString());
        Activity card = openTitleCard(main, "standin-movie-1");
        idleUntil(() -> cardAction(card, R.string.ACCESSIBILITY_WATCHLIST_ADD) != null && cardAction(card, R.string.ACCESSIBILITY_WATCHLIST_ADD).isEnabled());
        cardAction(card, R.string.ACCESSIBILITY_WATCHLIST_ADD).performClick();
        idleUntil(() -> entries.size() == 2);
        assertEquals(2, entries.size());
        showPage(main, "Watchlist");
        assertTrue(pageContent(main) instanceof SavedContentFragment);
        View page = pageContent(main).getView();
        idleUntil(() -> shows(page.findViewById(R.id.list), "Harbour Lights") && shows(page.findViewById(R.id.list), "Northern Crossing"));
        assertTrue("the watchlist page lists no programme", shows(page.findViewById(R.id.list), "Harbour Lights"));
        assertTrue("the watchlist page lists no film", shows(page.findViewById(R.id.list), "Northern Crossing"));
        assertEquals("the programme and the film once each", 2, ((RecyclerView) page.findViewById(R.id.list)).getAdapter().getItemCount());
        assertFalse(content.isDownloadable("crid:l1", null, MediaType.LINEAR, null).execute());
        assertFalse(content.isDownloadable("standin-movie-1", null, MediaType.FEATURE_FILM, null).execute());
        assertEquals(0, entries.size());
    }

    /** The card's action button with that description, once the card shows it. */
    private static View cardAction(Activity card, int description) {
        android.view.ViewGroup actions = card.findViewById(R.id.title_card_info_actions);
        for (int i = 0; actions != null && i < actions.getChildCount(); i++) {
            View button = actions.getChildAt(i).findViewById(R.id.title_card_action_button);
            if (button != null && card.getString(description).equals(String.valueOf(button.getContentDescription()))) {
                return button;
            }
        }
        return null;
    }

    /**
     * The viewer has watched part of a programme (the bookmark service holds its place, with the listing); the
     * drawer's My videos page opens on its Continue watching tab, which lists the programme; in edit mode the user
     * selects all, deletes and confirms: the bookmark service holds it no more and the list drops it.
     */
    @Test
    public void continueWatchingListsTheWatchedProgramme() throws Exception {
        com.google.gson.JsonElement watched = com.google.gson.JsonParser.parseString("{\"listingId\": \"crid:l1\", \"offset\": 600, \"lastUpdated\": "
                + System.currentTimeMillis() + ", \"listing\": {\"id\": \"crid:l1\", \"stationId\": \"s1\", \"startTime\": 1796137200000, "
                + "\"endTime\": 1796140800000, \"program\": {\"id\": \"crid:p1\", \"title\": \"Harbour Lights\", \"isAdult\": false, \"mediaType\": \"Episode\"}}}");
        backend.titles.bookmarks.add(watched);
        try {
            FragmentActivity main = signedInMain();
            // the continue-watching service is asked in the app's language, not with the stored session
            String url = ((ContinueWatchingUrlBuilder) KoinJavaComponent.get(ContinueWatchingUrlProvider.class)).buildUrl("profile-1", "city-1", "customer-1", 5);
            assertEquals("en", android.net.Uri.parse(url).getQueryParameter("language"));
            openPage(main, "My videos");
            frames(main);
            idleUntil(() -> continueWatching(main) != null && shows(continueWatching(main).getView().findViewById(R.id.list), "Harbour Lights"));
            assertTrue("no continue-watching list", continueWatching(main) != null);
            assertTrue("the programme is not listed", shows(continueWatching(main).getView().findViewById(R.id.list), "Harbour Lights"));
            deleteAllInEditMode(main, "SAVED_CONTENT_REMOVE_DIALOG").getDialog().findViewById(R.id.modalDialogPrimaryButton).performClick();
            idleUntil(() -> backend.titles.bookmarks.size() == 0);
            assertFalse("the bookmark service still holds the programme", backend.titles.bookmarks.contains(watched));
            idleUntil(() -> !shows(continueWatching(main).getView().findViewById(R.id.list), "Harbour Lights"));
            assertFalse("the programme is still listed", shows(continueWatching(main).getView().findViewById(R.id.list), "Harbour Lights"));
        } finally {
            backend.titles.bookmarks.remove(watched);
        }
    }

    private static Fragment continueWatching(FragmentActivity main) {
        java.util.ArrayDeque<Fragment> all = new java.util.ArrayDeque<>(main.getSupportFragmentManager().getFragments());
        while (!all.isEmpty()) {
            Fragment fragment = all.pop();
            if (fragment instanceof app.myvideos.MyVideosFragment || fragment instanceof app.myvideos.SelectionListFragment) {
                return fragment.getView() == null ? null : fragment;
            }
            all.addAll(fragment.getChildFragmentManager().getFragments());
        }
        return null;
    }

    /**
     * The drawer's Rented page opens the rented list. The stand-in holds a rental for the viewer, but the viewer's
     * permissions lack "rented" (an account not provisioned on the operator's back office), so the purchases stay
     * unfetched and the list empty: the rented section's entitlement check stays in force.
     */
    @Test
    public void rentedPageOpensAndKeepsItsEntitlementCheck() throws Exception {
        FragmentActivity main = signedInMain();
        showPage(main, "Rented");
        assertTrue(pageContent(main) instanceof RentedSectionFragment);
        RecyclerView list = main.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * A renter (an account provisioned on the operator's back office, in a country with online features, nl) opens the
     * drawer's Rented page, which lists the title the stand-in's rentals feed holds for the renter.
     */
    @Test
    public void renterSeesTheRentedTitle() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("countryCode", "nl").commit();
        try {
            FragmentActivity main = signedInMainAfterOptIn("renter");
            showPage(main, "Rented");
            assertTrue(pageContent(main) instanceof RentedSectionFragment);
            idleUntil(() -> shows(main.findViewById(R.id.list), "Night Train"));
            assertTrue("the rented title is not listed", shows(main.findViewById(R.id.list), "Night Train"));
            main.findViewById(R.id.list).requestLayout();
            show(main.getWindow().getDecorView());
            assertTrue("the rented tile is not drawn", drawn(main, main.findViewById(R.id.list), "Night Train"));
            assertFalse("the loading view stays over the listed rentals", main.findViewById(R.id.progress).isShown());
        } finally {
            context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().remove("countryCode").commit();
        }
    }

    /**
     * Sports pay-per-view: a day pass the viewer bought on the box (the stand-in's purchases, set here) comes with
     * the app's PPV purchases fetch, and its end is the day pass end the listings and channel list read.
     */
    @Test
    public void boughtDayPassComesWithThePpvPurchases() throws Exception {
        long now = System.currentTimeMillis();
        JsonArray bought = new JsonArray();
        bought.add(com.google.gson.JsonParser.parseString("{\"transactionId\": \"ppv-1\", \"price\": 4.99, \"startTime\": " + (now - 3_600_000L)
                + ", \"endTime\": " + (now + 20 * 3_600_000L) + "}"));
        backend.myVideos.purchases.put("viewer", bought);
        try {
            signedInMain();
            com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel ppv = KoinJavaComponent.get(ContentRepository.class).getPelveZoPpv().execute();
            assertEquals(now + 20 * 3_600_000L, ppv.getDayPassEndTime(now));
        } finally {
            backend.myVideos.purchases.remove("viewer");
        }
    }

    /**
     * The launcher adds the "Continue watching" widget (its views bound with the state messages) and its provider
     * gets the UPDATE action; for the signed-in viewer the updater starts and clears the stored item until the
     * continue-watching service answers (the host's partial updates, which switch the shown state, are not recorded here).
     * A tap on the widget, with no item and no content provider on the subscription, opens the app's sign-in.
     */
    @Test
    public void continueWatchingWidgetUpdates() throws Exception {
        FragmentActivity main = signedInMain();
        AppWidgetManager manager = AppWidgetManager.getInstance(main);
        int id = shadowOf(manager).createWidget(ContinueWatchingWidgetProvider.class, R.layout.widget_continue_watching);
        main.sendBroadcast(new Intent(main, ContinueWatchingWidgetProvider.class)
                .putExtra(BaseWidgetProvider.KEY_ACTION, "com.ralrevex.orionandroid.widgets.providers.UPDATE")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        android.content.SharedPreferences item = main.getSharedPreferences("com.ralrevex.orionandroid.widgets", Context.MODE_PRIVATE);
        idleUntil(() -> item.contains("itemType"));
        assertEquals("UNKNOWN", item.getString("itemType", null));
        assertFalse(item.getBoolean("isContentAvailable", true));
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals(main.getString(R.string.NO_ITEMS_ARE_RECENTLY_WATCHED),
                ((android.widget.TextView) widget.findViewById(R.id.view_body_message)).getText().toString());
        widget.findViewById(R.id.view_widget_container).performClick();
        idleUntil(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("com.ralrevex.orionandroid.ui.startup.SignInActivity", opened.getComponent().getClassName());
    }


    /**
     * A customer provisioned on the operator's back office (country nl) who stopped a film part way signs in; the
     * "Continue watching" widget's update shows the film the continue-watching service holds as the customer's last
     * programme (the customer and its city come with the sign-in's profile start-up), and a tap on the widget opens the
     * app at its title card, to watch on from where the customer stopped.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = WidgetHost.class)
    public void continueWatchingWidgetShowsTheLastProgrammeAndOpensIt() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("countryCode", "nl").commit();
        JsonArray watched = new JsonArray();
        watched.add(com.google.gson.JsonParser.parseString("{\"id\": \"standin-movie-1-item\", \"titleId\": \"standin-movie-1\", "
                + "\"contentType\": \"vod\", \"name\": \"Northern Crossing\", \"bookmark\": 1500, \"duration\": 6120, \"viewState\": \"partiallyWatched\"}"));
        backend.myVideos.continueWatching.put("watcher", watched);
        try {
            FragmentActivity main = signedInMainAfterOptIn("watcher");
            app.profiles2.ProfileManager profiles = KoinJavaComponent.get(app.profiles2.ProfileManager.class);
            idleUntil(() -> !android.text.TextUtils.isEmpty(profiles.getActiveProfileId()));
            AppWidgetManager manager = AppWidgetManager.getInstance(main);
            int id = shadowOf(manager).createWidget(ContinueWatchingWidgetProvider.class, R.layout.widget_continue_watching);
            main.sendBroadcast(new Intent(main, ContinueWatchingWidgetProvider.class)
                    .putExtra(BaseWidgetProvider.KEY_ACTION, "com.ralrevex.orionandroid.widgets.providers.UPDATE")
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
            android.content.SharedPreferences item = main.getSharedPreferences("com.ralrevex.orionandroid.widgets", Context.MODE_PRIVATE);
            idleUntil(() -> item.getBoolean("isContentAvailable", false));
            assertEquals("MEDIA_ITEM", item.getString("itemType", null));
            assertEquals("standin-movie-1-item", item.getString("itemId", null));
            assertEquals("standin-movie-1", item.getString("mediaGroupId", null));
            View widget = shadowOf(manager).getViewFor(id);
            android.widget.TextView title = widget.findViewById(R.id.first_line_text);
            idleUntil(() -> title.getText().length() > 0);
            assertEquals("Northern Crossing", title.getText().toString());
            widget.findViewById(R.id.view_widget_container).performClick();
            idleUntil(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
            TitleCardActivity opened = openedInTheApp(main, shadowOf(main.getApplication()).getNextStartedActivity());
            TitleCardArguments card = opened.getIntent().getParcelableExtra(TitleCardActivity.ARGUMENTS_KEY);
            android.widget.TextView cardTitle = opened.findViewById(R.id.title_text);
            idleUntil(() -> cardTitle.getText().length() > 0);
            assertEquals("Northern Crossing", cardTitle.getText().toString());
            assertEquals("standin-movie-1", card.mediaGroupId);
            assertEquals("standin-movie-1-item", card.mediaItemId);
            assertEquals("watch", card.autoAction.action);
            assertEquals(Long.valueOf(1_500_000L), card.autoAction.offset);
        } finally {
            backend.myVideos.continueWatching.remove("watcher");
            context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().remove("countryCode").commit();
        }
    }

    /**
     * The launcher adds the "Most watched" widget, sizes it and binds its list; the list loads the stations most
     * watched now (the stand-in's trends, in the line-up) and the provider keeps them in the trends' order (each row's
     * list position) to page through; a tap on the shown station opens its link in the player.
     */
    @Test
    public void mostWatchedWidgetListsTheTrendingStations() throws Exception {
        FragmentActivity main = signedInMain();
        AppWidgetManager manager = AppWidgetManager.getInstance(main);
        int id = shadowOf(manager).createWidget(SelsaLiaWidgetProvider.class, R.layout.widget_most_watched);
        android.os.Bundle size = new android.os.Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 400);
        manager.updateAppWidgetOptions(id, size);
        android.widget.RemoteViewsService.RemoteViewsFactory list = org.robolectric.Robolectric.buildService(SelsaLiaWidgetService.class).create().get()
                .onGetViewFactory(new Intent().putExtra("appWidgetId", id));
        Thread load = new Thread(list::onDataSetChanged);
        load.start();
        idleUntil(() -> !load.isAlive() && manager.getAppWidgetOptions(id).containsKey("com.ralrevex.orionandroid.widgets.STATIONS_IDS_ARRAY"));
        String[] stations = manager.getAppWidgetOptions(id).getStringArray("com.ralrevex.orionandroid.widgets.STATIONS_IDS_ARRAY");
        assertEquals(java.util.Arrays.asList("st-1", "st-2", "st-3"), java.util.Arrays.asList(stations));
        assertEquals(3, list.getCount());
        shadowOf(manager).getViewFor(id).findViewById(R.id.view_live_image).performClick();
        idleUntil(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main.getApplication()).getNextStartedActivity();
        assertTrue(opened.getDataString(), opened.getDataString().contains(stations[0]) && opened.getDataString().contains("action=watch"));
        // the widget pages to the next station and the user taps it: its link opens the app (LaunchActivity's
        // filters, DeepLinkHandler) at that station
        main.sendBroadcast(new Intent(main, SelsaLiaWidgetProvider.class)
                .putExtra(BaseWidgetProvider.KEY_ACTION, "com.ralrevex.orionandroid.widgets.providers.NEXT")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        shadowOf(manager).getViewFor(id).findViewById(R.id.view_live_image).performClick();
        idleUntil(() -> shadowOf(main.getApplication()).peekNextStartedActivity() != null);
        TitleCardArguments card = openedInTheApp(main, shadowOf(main.getApplication()).getNextStartedActivity()).getIntent()
                .getParcelableExtra(TitleCardActivity.ARGUMENTS_KEY);
        assertEquals(stations[1], card.stationId);
        assertEquals("watch", card.autoAction.action);
    }

    /**
     * The app opens a link as the system does: the one activity whose filters take the VIEW intent (LaunchActivity)
     * starts, and its deep link reaches the main screen, which opens the title card; returns the card.
     */
    private TitleCardActivity openedInTheApp(FragmentActivity main, Intent link) throws Exception {
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        link.setPackage(main.getPackageName());
        java.util.List<android.content.pm.ResolveInfo> found = main.getPackageManager().queryIntentActivities(link, 0);
        assertEquals(link.getDataString(), 1, found.size());
        assertEquals("com.ralrevex.orionandroid.ui.startup.LaunchActivity", found.get(0).activityInfo.name);
        link.setClassName(main, found.get(0).activityInfo.name);
        Activity screen = show(link);
        Intent next = waitForNextActivity(screen);
        while (next != null && !TitleCardActivity.class.getName().equals(next.getComponent().getClassName())) {
            if (next.hasExtra("keyDialogType")) {
                next = agreeToRecommendations(screen, next);
                continue;
            }
            screen = show(next);
            next = waitForNextActivity(screen);
        }
        assertTrue("the link opened no title card: " + link.getDataString(), next != null);
        // the card's action buttons' spinner animates without end: frames come at the display's pace (openTitleCard)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        return (TitleCardActivity) show(next);
    }

    /** A launcher's widget host shows a provider's partial updates in the widget's views (Robolectric's keeps full updates only). */
    @org.robolectric.annotation.Implements(AppWidgetManager.class)
    public static class WidgetHost extends org.robolectric.shadows.ShadowAppWidgetManager {
        @org.robolectric.annotation.Implementation
        protected void partiallyUpdateAppWidget(int[] appWidgetIds, android.widget.RemoteViews views) {
            for (int id : appWidgetIds) {
                View shown = getViewFor(id);
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> views.reapply(shown.getContext(), shown));
            }
        }
    }

    /** The user signs in; the recommendations opt-in a provisioned customer gets first is agreed to; returns the main screen. */
    private FragmentActivity signedInMainAfterOptIn(String user) throws Exception {
        Activity signIn = start();
        ((com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView) signIn.findViewById(R.id.userNameEntry)).setText(user);
        ((com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView) signIn.findViewById(R.id.passwordEntry)).setText(user + "-password");
        signIn.findViewById(R.id.login_button).performClick();
        Intent next = agreeToRecommendations(signIn, waitForNextActivity(signIn));
        assertEquals("com.ralrevex.orionandroid.ui.activity.MainActivity", next.getComponent().getClassName());
        return (FragmentActivity) show(next);
    }

    /** The sign-in opened the recommendations opt-in (a provisioned customer gets it at each sign-in): agreed to; returns what opens next. */
    private Intent agreeToRecommendations(Activity signIn, Intent next) throws Exception {
        assertEquals("recomendations", next.getStringExtra("keyDialogType"));
        FragmentActivity dialog = (FragmentActivity) show(next);
        idleUntil(() -> dialog.getSupportFragmentManager().findFragmentById(R.id.aDialogContainer) instanceof app.optin2.OptInDialogFragment2
                && ((app.optin2.OptInDialogFragment2) dialog.getSupportFragmentManager().findFragmentById(R.id.aDialogContainer)).dialog != null);
        ((app.optin2.OptInDialogFragment2) dialog.getSupportFragmentManager().findFragmentById(R.id.aDialogContainer)).dialog.findViewById(R.id.agree).performClick();
        idleUntil(dialog::isFinishing);
        shadowOf(signIn).receiveResult(next, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        return waitForNextActivity(signIn);
    }

    /** The user opens the page of that name from the drawer; its content shows. */
    private static void showPage(FragmentActivity main, String name) throws InterruptedException {
        openPage(main, name);
        frames(main);
        idleUntil(() -> pageContent(main) != null);
    }

    private static Fragment pageContent(FragmentActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.page_content);
    }
}
