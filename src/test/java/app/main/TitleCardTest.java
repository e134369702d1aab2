package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.media.model.TitleCardArguments;
import app.recording2.RecordingUtils;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

/** The title card, from the app's start against the back-end stand-in. */
public class TitleCardTest extends AppStart {

    /**
     * After sign-in the user opens an on-demand show as the home page's tiles do (TitleCardActivity.start with
     * the tile's media group, type VOD); the card opens, shows its progress while it loads and asks the stand-in for
     * the show's media group; the load ends and the progress goes. The card shows the show's first episode (its
     * title and synopsis), the episodes of its season in the episode list and its action buttons; a tap on watch
     * opens the player screen, which loads the episode's stream from the stand-in.
     */
    @Test
    public void titleCardLoadsTheShowFromTheStandIn() throws Exception {
        FragmentActivity main = signedInMain();
        // frames come at the display's pace: the action buttons' progress spinner animates without end, and
        // Robolectric's default choreographer runs each next frame at once, so idling would never end
        ShadowChoreographer.setPaused(true);
        TitleCardActivity.start(main, RecordingUtils.withMediaGroupType(RecordingUtils.withSecondaryField(new TitleCardArguments(), "standin-show-1"), "VOD"));
        Intent next = waitForNextActivity(main);
        assertNotNull("the title card did not open", next);
        TitleCardActivity card = (TitleCardActivity) show(next);
        assertEquals("standin-show-1", card.arguments.mediaGroupId);
        idleUntil(() -> card.findViewById(R.id.title_card_info_main_progress).getVisibility() != View.VISIBLE);
        assertNotEquals("the card's load never ended", View.VISIBLE, card.findViewById(R.id.title_card_info_main_progress).getVisibility());
        assertTrue(backend.titles.asked.toString(), backend.titles.asked.contains("jalnero/standin-show-1"));
        idleUntil(() -> card.episodesList.getAdapter() != null && card.episodesList.getAdapter().getItemCount() > 1);
        assertEquals("The Keeper", ((TextView) card.findViewById(R.id.title_text)).getText().toString());
        assertEquals("The new keeper arrives as the first storm closes the harbour.", ((TextView) card.findViewById(R.id.title_card_info_synopsis)).getText().toString());
        assertEquals("the season's episodes", 2, card.episodesList.getAdapter().getItemCount());
        // the list may still take an adapter update: lay it out until its second row shows the second episode
        idleUntil(() -> {
            layOut(card.episodesList, 1400);
            return card.episodesList.getChildCount() > 1
                    && "Low Tide".equals(((TextView) card.episodesList.getChildAt(1).findViewById(R.id.episode_item_title)).getText().toString());
        });
        assertTrue("the second episode's row is missing", card.episodesList.getChildCount() > 1);
        assertEquals("Low Tide", ((TextView) card.episodesList.getChildAt(1).findViewById(R.id.episode_item_title)).getText().toString());
        assertTrue("the episode's title is not readable on its ground", readable(card.episodesList, "Low Tide"));
        // the card's actions: watch first, the show's watchlist toggle and its share button
        android.view.ViewGroup actions = card.findViewById(R.id.title_card_info_actions);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < actions.getChildCount(); i++) {
            View button = actions.getChildAt(i).findViewById(R.id.title_card_action_button);
            labels.append(button == null ? actions.getChildAt(i).getContentDescription() : button.getContentDescription()).append('|');
        }
        assertTrue(labels.toString(), labels.toString().startsWith(card.getString(R.string.MULTIPLE_AREA_MEDIUM_BUTTON_WATCH) + "|"));
        assertTrue(labels.toString(), labels.toString().contains(card.getString(R.string.A11Y_SHARE)));
        show(card.getWindow().getDecorView());
        // the action buttons are told apart: each one's icon, as drawn, differs from the others'
        java.util.Set<String> icons = new java.util.HashSet<>();
        for (int i = 0; i < actions.getChildCount(); i++) {
            android.graphics.Bitmap icon = android.graphics.Bitmap.createBitmap(24, 24, android.graphics.Bitmap.Config.ARGB_8888);
            actions.getChildAt(i).findViewById(R.id.title_card_secondary_action_icon).draw(new android.graphics.Canvas(icon));
            int[] pixels = new int[24 * 24];
            icon.getPixels(pixels, 0, 24, 0, 0, 24, 24);
            icons.add(java.util.Arrays.toString(pixels));
        }
        assertEquals("the action buttons' icons look alike", actions.getChildCount(), icons.size());
        assertTrue("the picked season's cell is not drawn", card.seasonsList.getChildAt(0).findViewById(R.id.seas_pick_adapter_root).getHeight() > 0);
        // a tap on watch plays the first episode: the player screen opens and loads its stream from the stand-in
        actions.getChildAt(0).findViewById(R.id.title_card_action_button).performClick();
        Intent played = waitForNextActivity(card);
        assertNotNull("watch opened nothing", played);
        assertEquals(PlayerActivity.class.getName(), played.getComponent().getClassName());
        show(played);
        idleUntil(() -> backend.playback.asked.contains("/streams/ep101.mpd"));
        assertTrue(backend.playback.asked.toString(), backend.playback.asked.contains("/streams/ep101.mpd"));
    }

    /**
     * Seasons: the show's card lists its two seasons above the episodes, the first one picked; a tap on the
     * second season has the card's loader ask the stand-in for that season's episodes, which replace the list.
     */
    @Test
    public void pickedSeasonListsItsEpisodes() throws Exception {
        TitleCardActivity card = openTitleCard(signedInMain(), "standin-show-1");
        idleUntil(() -> card.seasonsList.getAdapter() != null && rowTitles(card.episodesList).equals("The Keeper|Low Tide|"));
        assertEquals("the show's seasons", 2, card.seasonsList.getAdapter().getItemCount());
        assertEquals("the first season's episodes", "The Keeper|Low Tide|", rowTitles(card.episodesList));
        layOut(card.seasonsList, 400);
        assertTrue("the first season is not the picked one", card.seasonsList.getChildAt(0).findViewById(R.id.seas_pick_adapter_root).isSelected());
        assertEquals("2", ((TextView) card.seasonsList.getChildAt(1).findViewById(R.id.seas_pick_adapter_seasons_number)).getText().toString());
        card.seasonsList.getChildAt(1).performClick();
        idleUntil(() -> rowTitles(card.episodesList).equals("First Frost|Beacon|"));
        assertTrue(backend.titles.asked.toString(), backend.titles.asked.stream().anyMatch(a -> a.contains("standin-show-1-s2")));
        assertEquals("the second season's episodes", "First Frost|Beacon|", rowTitles(card.episodesList));
    }

    /**
     * On demand for a movie: the home page's "Northern Crossing" (a feature film, one media item in its media group)
     * opens its card, which shows the film's title; a tap on watch opens the player screen, which loads the film's
     * stream from the stand-in.
     */
    @Test
    public void movieCardWatchPlaysTheFilm() throws Exception {
        TitleCardActivity card = openTitleCard(signedInMain(), "standin-movie-1");
        android.view.ViewGroup actions = card.findViewById(R.id.title_card_info_actions);
        idleUntil(() -> actions.getChildCount() > 0 && actions.getChildAt(0).findViewById(R.id.title_card_action_button) != null);
        assertEquals("Northern Crossing", ((TextView) card.findViewById(R.id.title_text)).getText().toString());
        View watch = actions.getChildAt(0).findViewById(R.id.title_card_action_button);
        assertEquals(card.getString(R.string.MULTIPLE_AREA_MEDIUM_BUTTON_WATCH), watch.getContentDescription());
        watch.performClick();
        Intent played = waitForNextActivity(card);
        assertNotNull("watch opened nothing", played);
        assertEquals(PlayerActivity.class.getName(), played.getComponent().getClassName());
        show(played);
        idleUntil(() -> backend.playback.asked.contains("/streams/movie1.mpd"));
        assertTrue(backend.playback.asked.toString(), backend.playback.asked.contains("/streams/movie1.mpd"));
    }

    /** The titles the list's adapter binds into its rows, one row a position. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String rowTitles(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            titles.append(((TextView) row.itemView.findViewById(R.id.episode_item_title)).getText()).append('|');
        }
        return titles.toString();
    }

    /**
     * For a listing: a programme of the replay catalogue opens its title card, which loads the listing into the
     * database, reads it back with its cast, directors and genres and builds its share link; the card shows the
     * programme's title and its action buttons.
     */
    @Test
    public void replayProgrammeCardShowsItsTitleAndActions() throws Exception {
        FragmentActivity main = signedInMain();
        ShadowChoreographer.setPaused(true);
        openPage(main, "On demand");
        idleUntil(() -> shows(main.findViewById(R.id.programsList), "Early News"));
        ArrayList<View> found = new ArrayList<>();
        main.findViewById(R.id.programsList).findViewsWithText(found, "Early News", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        TitleCardActivity card = (TitleCardActivity) show(waitForNextActivity(main));
        android.view.ViewGroup actions = card.findViewById(R.id.title_card_info_actions);
        idleUntil(() -> actions.getChildCount() > 0);
        assertEquals("Early News", ((TextView) card.findViewById(R.id.title_text)).getText().toString());
        assertTrue("the card shows no actions", actions.getChildCount() > 0);
        show(card.getWindow().getDecorView());
    }
}
