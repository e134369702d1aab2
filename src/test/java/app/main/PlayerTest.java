package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import app.license.error.PlaybackError;
import app.playback3.PlaybackItem;
import app.playback8.VideoModel;
import app.player.PlayerFragment;
import app.util.PlayerController;
import player.LinearPlayerPresenter;
import player.PlayerPresenter;
import player.PlaybackPresenter;
import player.PlaybackPresenter2;

/** Playback, each from the app's start: sign in, the drawer, a channel. */
public class PlayerTest extends AppStart {

    /** The signed-in viewer opens Watch TV and taps the channel of that name; returns the player screen that opens. */
    private Activity playChannel(String channel) throws Exception {
        FragmentActivity main = signedInMain();
        openPage(main, "Watch TV");
        idleUntil(() -> shows(main.findViewById(android.R.id.list), channel));
        RecyclerView list = main.findViewById(android.R.id.list);
        ArrayList<View> rows = new ArrayList<>();
        list.findViewsWithText(rows, channel, View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent next = waitForNextActivity(main);
        assertNotNull("the channel opened nothing", next);
        return show(next);
    }

    /** A media button as the system hands it to the active media session (its session callback's binder call). */
    private static void pressMediaButton(PlaybackPresenter2 presenter, int keyCode) {
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(presenter.mediaSession.getMediaSession(), "mCbStub"), "onMediaButton",
                ReflectionHelpers.ClassParameter.from(String.class, "android"), ReflectionHelpers.ClassParameter.from(int.class, 0),
                ReflectionHelpers.ClassParameter.from(int.class, 1000), ReflectionHelpers.ClassParameter.from(Intent.class, button),
                ReflectionHelpers.ClassParameter.from(int.class, 0), ReflectionHelpers.ClassParameter.from(android.os.ResultReceiver.class, null));
    }

    /**
     * A tapped channel opens the player screen, which plays the station's live stream; the headset's pause button
     * and a remote's play reach it through its media session; closing it releases the stream.
     */
    @Test
    public void tappedChannelPlaysItsLiveStream() throws Exception {
        Activity player = playChannel("One");
        assertEquals(PlayerActivity.class, player.getClass());
        PlayerFragment screen = (PlayerFragment) ((FragmentActivity) player).getSupportFragmentManager().findFragmentByTag(PlayerFragment.TAG);
        assertNotNull(screen);
        PlaybackPresenter2 presenter = screen.presenter;
        idleUntil(() -> presenter.playbackInfo != null);
        assertEquals("ch-1", presenter.playbackInfo.channelId);
        // the player loads the station's stream from the stand-in and starts it
        idleUntil(() -> backend.playback.asked.contains("/streams/one.mpd"));
        assertTrue(backend.playback.asked.toString(), backend.playback.asked.contains("/streams/one.mpd"));
        PlaybackPresenter wrapper = (PlaybackPresenter) presenter.playerWrapper;
        idleUntil(() -> wrapper.started);
        assertTrue("the stream did not start", wrapper.started);
        TextView title = ((LinearPlayerPresenter) presenter.controlsPresenter).titleView;
        assertEquals("One", title.getText().toString());
        show(player.getWindow().getDecorView());
        // the headset's pause button reaches the player's active media session: the stream pauses
        assertTrue("the player's media session is not active", presenter.mediaSession.isActive());
        PlayerController engine = (PlayerController) wrapper.player;
        pressMediaButton(presenter, KeyEvent.KEYCODE_MEDIA_PAUSE);
        idleUntil(() -> !engine.exoPlayer.getPlayWhenReady());
        assertTrue("the pause button did not pause the stream", !engine.exoPlayer.getPlayWhenReady());
        // play from a media remote (the session's play command) restarts the live stream
        ExoPlayer paused = engine.exoPlayer;
        int loads = java.util.Collections.frequency(backend.playback.asked, "/streams/one.mpd");
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(presenter.mediaSession.getMediaSession(), "mCbStub"), "onPlay",
                ReflectionHelpers.ClassParameter.from(String.class, "android"), ReflectionHelpers.ClassParameter.from(int.class, 0),
                ReflectionHelpers.ClassParameter.from(int.class, 1000));
        idleUntil(() -> engine.exoPlayer != paused && engine.exoPlayer != null && engine.exoPlayer.isPlaying());
        assertTrue("play did not restart the stream", engine.exoPlayer != paused && engine.exoPlayer.getPlayWhenReady());
        assertTrue(backend.playback.asked.toString(), java.util.Collections.frequency(backend.playback.asked, "/streams/one.mpd") > loads);
        // the user closes the player: the stream is released at the stand-in (back and the screen's stop may each report it)
        int released = backend.playback.cleared.size();
        player.onBackPressed();
        shown.pause().stop().destroy();
        idleUntil(() -> backend.playback.cleared.size() > released);
        assertTrue("the stream was not released", backend.playback.cleared.size() > released);
    }

    /**
     * A protected stream starts only with the licence server's token; the stand-in refuses it and the player screen
     * shows the licence error, without loading the stream.
     */
    @Test
    public void refusedLicenceShowsTheLicenceError() throws Exception {
        FragmentActivity player = (FragmentActivity) playChannel("One");
        PlayerFragment screen = (PlayerFragment) player.getSupportFragmentManager().findFragmentByTag(PlayerFragment.TAG);
        PlaybackPresenter2 presenter = screen.presenter;
        idleUntil(() -> presenter.playbackInfo != null);
        PlaybackItem live = presenter.playbackInfo;
        // the station's playout item as a protected stream hands it on (content locator and protection key)
        PlaybackItem protectedItem = new PlaybackItem(live.assetType, null, new VideoModel(backend.base() + "/streams/three.mpd", "widevine", "urn:three", null, "widevine"),
                null, null, null, live.channelId, null, null, null, null, null, 0L, live.permissionModel, 0L, live.sctePermissionsModel, false, null, null, null, false, live.replaySource);
        presenter.playbackCallbacks.onPlaybackItemChanged(protectedItem);
        idleUntil(() -> screen.errorView.getVisibility() == View.VISIBLE);
        assertTrue(backend.playback.asked.toString(), backend.playback.asked.stream().anyMatch(path -> path.endsWith("/license/token")));
        assertEquals(View.VISIBLE, screen.errorView.getVisibility());
        assertEquals(PlaybackError.LICENSE_ACQUIRE_LICENSE_INVALID.getMessage(), screen.errorView.mainTextView.getText().toString());
        show(player.getWindow().getDecorView());
        assertTrue("a refused licence still loaded the stream", !backend.playback.asked.contains("/streams/three.mpd"));
    }

    /**
     * The viewer stopped the show's first episode ten minutes in (the bookmark service holds the place); the
     * show's title card offers to continue watching, and picking it plays the episode from the bookmark; closing the
     * player stores the new place.
     */
    @Test
    public void titleCardResumesTheEpisodeFromItsBookmark() throws Exception {
        backend.titles.bookmarks.add(com.google.gson.JsonParser.parseString("{\"mediaItemId\": \"standin-ep-101\", \"offset\": 600000, "
                + "\"watched\": true, \"completed\": false, \"playState\": \"paused\", \"lastUpdated\": " + System.currentTimeMillis() + "}"));
        try {
            FragmentActivity main = signedInMain();
            TitleCardActivity card = openTitleCard(main, "standin-show-1");
            idleUntil(() -> ((android.view.ViewGroup) card.findViewById(R.id.title_card_info_actions)).getChildCount() > 0);
            ((android.view.ViewGroup) card.findViewById(R.id.title_card_info_actions)).getChildAt(0).findViewById(R.id.title_card_action_button).performClick();
            // the watch options: continue watching first, then start from the beginning
            idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            RecyclerView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.view_popup_recycler_view);
            assertNotNull("watch offered no options", options);
            layOut(options, 400);
            assertEquals(2, options.getChildCount());
            assertTrue(((TextView) options.getChildAt(0).findViewById(R.id.item_popup_menu_title_text_view)).getText().toString()
                    .startsWith(card.getString(R.string.TITLECARD_WATCH_CONTINUE_WATCHING, "").trim()));
            options.getChildAt(0).performClick();
            Intent next = waitForNextActivity(card);
            assertNotNull("continue watching opened nothing", next);
            PlayerFragment screen = (PlayerFragment) ((FragmentActivity) show(next)).getSupportFragmentManager().findFragmentByTag(PlayerFragment.TAG);
            idleUntil(() -> screen.presenter.playbackInfo != null);
            assertEquals(600000L, screen.presenter.playbackInfo.startPositionModel.getPlayOffsetMillis());
            idleUntil(() -> backend.playback.asked.contains("/streams/ep101.mpd"));
            assertTrue(backend.playback.asked.toString(), backend.playback.asked.contains("/streams/ep101.mpd"));
            // the viewer watches on to the fifteenth minute and closes the player: the stand-in holds that place
            PlaybackPresenter wrapper = (PlaybackPresenter) screen.presenter.playerWrapper;
            idleUntil(() -> wrapper.started && wrapper.getAssetDurationMillis() > 0);
            wrapper.seekTo(900000L);
            idleUntil(() -> wrapper.getPosition() == 900000L);
            assertEquals(900000L, wrapper.getPosition());
            shown.get().onBackPressed();
            shown.pause().stop().destroy();
            idleUntil(() -> backend.titles.bookmarks.get(0).getAsJsonObject().get("offset").getAsLong() != 600000L);
            assertEquals(backend.playback.cleared.toString(), 900000L, backend.titles.bookmarks.get(0).getAsJsonObject().get("offset").getAsLong());
        } finally {
            backend.titles.bookmarks.remove(0);
        }
    }

    /**
     * The show's first episode plays from its title card; the player finds the season's next episode and, near the
     * end of the stream, offers it with its title and a countdown; at the countdown's end the next episode plays. Each
     * season of the show numbers its episodes from 1, and the stand-in lists the second season's first.
     */
    @Test
    public void episodeEndOffersTheNextEpisode() throws Exception {
        FragmentActivity main = signedInMain();
        TitleCardActivity card = openTitleCard(main, "standin-show-lantern");
        idleUntil(() -> ((android.view.ViewGroup) card.findViewById(R.id.title_card_info_actions)).getChildCount() > 0);
        ((android.view.ViewGroup) card.findViewById(R.id.title_card_info_actions)).getChildAt(0).findViewById(R.id.title_card_action_button).performClick();
        PlayerFragment screen = (PlayerFragment) ((FragmentActivity) show(waitForNextActivity(card))).getSupportFragmentManager().findFragmentByTag(PlayerFragment.TAG);
        idleUntil(() -> screen.presenter.controlsPresenter instanceof PlayerPresenter
                && ((PlayerPresenter) screen.presenter.controlsPresenter).controls.nextEpisodeView.available);
        PlayerPresenter episode = (PlayerPresenter) screen.presenter.controlsPresenter;
        assertTrue("no next episode was found", episode.controls.nextEpisodeView.available);
        assertEquals("Fog Bank", episode.controls.nextEpisodeView.title);
        assertEquals(View.GONE, episode.controls.nextEpisodeView.getVisibility());
        // five seconds before the stream's end the offer shows, counting down
        PlaybackPresenter wrapper = (PlaybackPresenter) screen.presenter.playerWrapper;
        idleUntil(() -> wrapper.started);
        wrapper.seekTo(episode.getPlaybackPosition() - 5000L);
        idleUntil(() -> episode.controls.nextEpisodeView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, episode.controls.nextEpisodeView.getVisibility());
        assertTrue(episode.controls.nextEpisodeView.getText().toString(), episode.controls.nextEpisodeView.getText().toString().startsWith("Fog Bank\n"));
        show(shown.get().getWindow().getDecorView());
        // at the countdown's end the next episode starts: the player loads its stream from the stand-in
        wrapper.seekTo(episode.controls.getBingeViewingEndPosition());
        idleUntil(() -> backend.playback.asked.contains("/streams/ls12.mpd"));
        assertTrue(backend.playback.asked.toString(), backend.playback.asked.contains("/streams/ls12.mpd"));
    }
}
