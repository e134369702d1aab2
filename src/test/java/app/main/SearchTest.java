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

import com.ixnotec.speechkit.Session;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.featurenavigation.features.HgoActivities;
import com.ralrevex.orionandroid.ui.search.voicesearch.VoiceBasedSearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import search5.SearchFragment;

/** The search jobs (J20, J21) from the app's start against the back-end stand-in's search. */
public class SearchTest extends AppStart {

    /**
     * J20: after sign-in the user taps the toolbar's search and types a query: the stand-in's matches show; the
     * stand-in keeps the search as the user's recent search, which the screen shows once the field is cleared.
     */
    @Test
    public void typedQueryShowsTheMatchesAndThenTheRecentSearch() throws Exception {
        FragmentActivity main = signedInMain();
        SearchFragment search = openSearch(main);
        // the user taps the field, which takes the focus (Robolectric's activity reports the focus it is told), and types
        assertTrue("the search field takes no focus", search.searchEditText.requestFocus());
        shadowOf(main).setCurrentFocus(search.searchEditText);
        search.searchEditText.setText("news");
        idleUntil(() -> texts(search).contains("Evening News"));
        List<String> shown = texts(search);
        assertTrue(shown.toString(), shown.contains("Evening News") && shown.contains("News at Ten") && shown.contains("Newsroom"));
        assertEquals("News at Ten", backend.search.recent.get("viewer").get(0).getAsJsonObject("content").get("title").getAsString());
        search.clearButton.performClick();
        idleUntil(() -> recentSearches(main, search).contains("News at Ten"));
        assertTrue(texts(search).toString(), recentSearches(main, search).contains("News at Ten"));
        assertTrue(!texts(search).contains("Evening News"));
    }

    /**
     * J21: the microphone opens voice search for the search screen's result (request 100, presenter 1), the
     * recognition stand-in hears "football" and the search screen shows that text and the stand-in's matches for it.
     * This build's flavour hides the microphone (DeviceInfo.isMobile() is false) and its ScreenLauncher.emptyIntent
     * gives no intent, so the test starts the voice screen from the class registry's intent as the microphone does.
     */
    @Test
    public void spokenQueryShowsItsMatches() throws Exception {
        FragmentActivity main = signedInMain();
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

    private FragmentActivity signedInMain() throws Exception {
        Activity signIn = start();
        signInAsViewer(signIn);
        Intent next = waitForNextActivity(signIn);
        assertNotNull("the sign-in went nowhere", next);
        FragmentActivity main = (FragmentActivity) show(next);
        frames(main);
        return main;
    }

    /** The user taps the toolbar's search item. */
    private static SearchFragment openSearch(FragmentActivity main) {
        main.findViewById(R.id.search_menu_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (SearchFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The texts the screen shows in its recent searches section. */
    private static List<String> recentSearches(FragmentActivity main, SearchFragment search) {
        List<String> shown = texts(search);
        int recent = shown.indexOf(main.getString(R.string.SEARCH_RECENT));
        int popular = shown.indexOf(main.getString(R.string.SEARCH_POPULAR));
        return recent < 0 ? new ArrayList<>() : shown.subList(recent, popular > recent ? popular : shown.size());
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
