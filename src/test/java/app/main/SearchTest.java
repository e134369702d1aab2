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

import com.adobe.mobile.Analytics;
import com.ixnotec.speechkit.Session;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.featurenavigation.features.HgoActivities;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.uicomponents.styleguide.FormsInputView;
import com.ralrevex.orionandroid.ui.search.voicesearch.VoiceBasedSearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import app.media.model.TitleCardArguments;
import country.select.CountrySelectDialog;
import search5.SearchFragment;
import stickyheaders.HeaderDecorator;

/** Search from the app's start against the back-end stand-in's search. */
public class SearchTest extends AppStart {

    /**
     * The country change (to Hungary) reports its screen view, which loads the country's analytics configuration
     * asset and turns the Adobe client on; in the restarted app a sign-in with a wrong password is tracked as a general error (the back
     * office reports every customer segment) and reaches the analytics stand-in. (The sign-in screen's own link events
     * are sent only on a supported device, which this one is not.)
     */
    @Test
    public void countryChangeTurnsOnAnalyticsAndAFailedSignInIsTracked() throws Exception {
        FragmentActivity signIn = (FragmentActivity) start();
        signIn.findViewById(R.id.changeCountry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CountrySelectDialog dialog = (CountrySelectDialog) signIn.getSupportFragmentManager().findFragmentByTag("COUNTRY_SELECT_DIALOG");
        View window = dialog.getDialog().getWindow().getDecorView();
        RecyclerView countries = window.findViewById(R.id.change_country_recycler_view);
        // Hungary has an analytics configuration of its own (TrackingManager's country folders)
        countries.getChildAt(position(countries, "Hungary")).performClick();
        window.findViewById(R.id.change_country_btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.chosenCountry, dialog.chosenCountry.startsWith("HU,"));
        signIn.findViewById(R.id.button_continue).performClick();
        Intent restart = waitForNextActivity(signIn);
        assertNotNull("the country change went nowhere", restart);
        Intent next = waitForNextActivity(show(restart));
        assertNotNull("the restarted launcher routed nowhere", next);
        Activity again = show(next);
        int before = Analytics.getRecordedHits().size();
        ((FormsInputView) again.findViewById(R.id.userNameEntry)).setText("viewer");
        ((FormsInputView) again.findViewById(R.id.passwordEntry)).setText("wrong-password");
        again.findViewById(R.id.login_button).performClick();
        idleUntil(() -> tracked(before).contains("general.error"));
        assertTrue(tracked(before), tracked(before).startsWith("state:general.error ") && tracked(before).contains("Invalid credentials"));
    }

    /** The analytics hits recorded after the first given number, one a line. */
    private static String tracked(int from) {
        List<String> hits = Analytics.getRecordedHits();
        return String.join("\n", hits.subList(Math.min(from, hits.size()), hits.size()));
    }

    /**
     * After sign-in the user taps the toolbar's search and types a query that is in a channel's name, a
     * listing's and an on-demand title's: the channel shows as the best match, the listing and the title under their
     * sections. The stand-in keeps the search as the user's recent search and counts it for the popular searches,
     * which the screen shows once the field is cleared.
     */
    @Test
    public void typedQueryShowsTheMatchesAndThenTheRecentSearch() throws Exception {
        FragmentActivity main = signedInMain();
        SearchFragment search = typeQuery(main, "on", "The Long Voyage");
        List<String> shown = texts(search);
        assertTrue(shown.toString(), shown.contains("One") && shown.contains("Football Tonight") && shown.contains("The Long Voyage"));
        // each row is drawn under its section's header, the best match first
        assertEquals(Arrays.asList(main.getString(R.string.SEARCH_BEST_MATCH) + ": One", main.getString(R.string.SEARCH_TV_PROGRAMS)
                + ": Football Tonight", main.getString(R.string.SEARCH_MOVIES_AND_SERIES) + ": The Long Voyage"), sections(search));
        assertEquals("One", backend.search.recent.get("viewer").get(0).getAsJsonObject("content").get("title").getAsString());
        search.clearButton.performClick();
        idleUntil(() -> listed(main, search, R.string.SEARCH_RECENT).contains("One") && listed(main, search, R.string.SEARCH_POPULAR).contains("One"));
        assertTrue(texts(search).toString(), listed(main, search, R.string.SEARCH_POPULAR).contains("One"));
        assertTrue(!texts(search).contains("The Long Voyage"));
    }

    /** A query that matches nothing says so; the next query's matches then show without that text. */
    @Test
    public void noResultTextGivesWayToTheNextQuerysMatches() throws Exception {
        FragmentActivity main = signedInMain();
        SearchFragment search = typeQuery(main, "zebra", "");
        TextView none = search.getView().findViewById(R.id.empty_text);
        idleUntil(() -> none.isShown() && none.getText().toString().startsWith(String.format(main.getString(R.string.NO_SEARCH_RESULT), "")));
        assertTrue("no no-result text", none.isShown());
        search.searchEditText.setText("voyage");
        idleUntil(() -> texts(search).contains("The Long Voyage"));
        show(main.getWindow().getDecorView());
        assertTrue("the match is not drawn on the screen", drawn(main, search.getView().findViewById(android.R.id.list), "The Long Voyage"));
        assertTrue(texts(search).toString(), texts(search).contains("The Long Voyage") && !none.isShown());
    }

    /** A tap on an on-demand title among the results opens its title card. */
    @Test
    public void tappedResultOpensItsTitleCard() throws Exception {
        FragmentActivity main = signedInMain();
        SearchFragment search = typeQuery(main, "voyage", "The Long Voyage");
        tap(find(search.getView(), "The Long Voyage"));
        Intent card = waitForNextActivity(main);
        assertNotNull("the tap opened nothing", card);
        assertEquals(TitleCardActivity.class.getName(), card.getComponent().getClassName());
        TitleCardArguments arguments = card.getParcelableExtra(TitleCardActivity.ARGUMENTS_KEY);
        assertEquals("ttl-1", arguments.mediaGroupId);
        assertEquals("VOD", arguments.mediaGroupType);
    }

    /**
     * A tap on a channel among the results opens the TV guide at that channel (Three, which the guide lists after
     * One). Frames come at the display's pace: the guide scrolls its programmes to the time smoothly, and Robolectric's
     * default choreographer runs each next frame at once, without the clock moving on, so idling would never end.
     */
    @Test
    public void tappedChannelOpensTheGuide() throws Exception {
        FragmentActivity main = signedInMain();
        SearchFragment search = typeQuery(main, "three", "Three");
        ShadowChoreographer.setPaused(true);
        tap(find(search.getView(), "Three"));
        idleUntil(() -> main.findViewById(R.id.channel_picker) != null
                && "Three".contentEquals(((TextView) main.findViewById(R.id.channel_picker)).getText()));
        assertEquals("Three", ((TextView) main.findViewById(R.id.channel_picker)).getText().toString());
    }

    /**
     * The microphone opens voice search for the search screen's result (request 100, presenter 1), the
     * recognition stand-in hears "football" and the search screen shows that text and the stand-in's matches for it.
     * This build's flavour hides the microphone (DeviceInfo.isMobile() is false) and its ScreenLauncher.emptyIntent
     * gives no intent, so the test starts the voice screen from the class registry's intent as the microphone does.
     */
    @Test
    public void spokenQueryShowsItsMatches() throws Exception {
        FragmentActivity main = signedInMain();
        frames(main);
        SearchFragment search = openSearch(main);
        search.startActivityForResult(HgoActivities.getVoiceBasedSearchActivityIntent(main).putExtra("EXTRA_PRESENTER_TYPE", 1), 100);
        Intent voice = shadowOf(main).getNextStartedActivity();
        assertEquals(VoiceBasedSearchActivity.class.getName(), voice.getComponent().getClassName());
        Session.utterance = "football";
        ActivityController<VoiceBasedSearchActivity> listening = Robolectric.buildActivity(VoiceBasedSearchActivity.class, voice).setup();
        idleUntil(() -> listening.get().isFinishing());
        ShadowActivity heard = shadowOf(listening.get());
        assertEquals(Activity.RESULT_OK, heard.getResultCode());
        shadowOf(main).receiveResult(voice, heard.getResultCode(), heard.getResultIntent());
        idleUntil(() -> texts(search).contains("Football Legends"));
        List<String> shown = texts(search);
        assertEquals("football", search.searchEditText.getText().toString());
        assertTrue(shown.toString(), shown.contains("Football Tonight") && shown.contains("Football Legends"));
    }


    /**
     * The user taps the toolbar's search and the field, which takes the focus (Robolectric's activity reports the focus
     * it is told), and types the query; waits until the given text shows.
     */
    private static SearchFragment typeQuery(FragmentActivity main, String query, String awaited) throws Exception {
        frames(main);
        SearchFragment search = openSearch(main);
        assertTrue("the search field takes no focus", search.searchEditText.requestFocus());
        shadowOf(main).setCurrentFocus(search.searchEditText);
        search.searchEditText.setText(query);
        idleUntil(() -> texts(search).contains(awaited));
        return search;
    }

    /** The toolbar's search, tapped again on the search screen, opens no second one, so one Back leaves search. */
    @Test
    public void searchTappedTwiceLeavesWithOneBack() throws Exception {
        FragmentActivity main = signedInMain();
        frames(main);
        for (int tap = 0; tap < 2; tap++) {
            main.findViewById(R.id.search_menu_item).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        main.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SearchFragment));
    }

    /** The user taps the toolbar's search item. */
    private static SearchFragment openSearch(FragmentActivity main) {
        main.findViewById(R.id.search_menu_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** The texts the screen shows in the empty field's section with the given title (recent searches come first). */
    private static List<String> listed(FragmentActivity main, SearchFragment search, int title) {
        List<String> shown = texts(search);
        int start = shown.indexOf(main.getString(title));
        int popular = shown.indexOf(main.getString(R.string.SEARCH_POPULAR));
        return start < 0 ? new ArrayList<>() : shown.subList(start, popular > start ? popular : shown.size());
    }

    /** Each result row's header (the sticky header drawn above it) and its first text. */
    private static List<String> sections(SearchFragment search) {
        HeaderDecorator headers = (HeaderDecorator) search.resultsList.getItemDecorationAt(0);
        List<String> sections = new ArrayList<>();
        for (int i = 0; i < search.resultsList.getChildCount(); i++) {
            View row = search.resultsList.getChildAt(i);
            List<String> header = new ArrayList<>();
            collect(headers.getHeaderView(search.resultsList, search.resultsList.getChildAdapterPosition(row)), header);
            List<String> texts = new ArrayList<>();
            collect(row, texts);
            texts.removeIf(String::isEmpty);
            sections.add(String.join("", header) + ": " + (texts.isEmpty() ? "" : texts.get(0)));
        }
        return sections;
    }

    /** The user taps the row that holds the given view. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view with the given text. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts the search screen shows once laid out. */
    private static List<String> texts(SearchFragment search) {
        layOut(search.getView(), 2000);
        List<String> texts = new ArrayList<>();
        collect(search.getView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
