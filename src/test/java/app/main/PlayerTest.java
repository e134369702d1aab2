package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.ui.activity.PlayerActivity;

import org.junit.Test;

import java.util.ArrayList;

import app.license.error.PlaybackError;
import app.license.error.PlaybackError;
import app.playback3.PlaybackItem;
import app.playback8.VideoModel;
import app.player.PlayerFragment;
import player.LinearPlayerPresenter;
import player.PlaybackPresenter;
import player.PlaybackPresenter2;

/** The jobs of the playback part (J15-J17), each from the app's start: sign in, the drawer, a channel. */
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

    /** J15: a tapped channel opens the player screen, which plays the station's live stream; closing it releases the stream. */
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
        // the user closes the player: the stream is released at the stand-in (back and the screen's stop may each report it)
        int released = backend.playback.cleared.size();
        player.onBackPressed();
        shown.pause().stop().destroy();
        idleUntil(() -> backend.playback.cleared.size() > released);
        assertTrue("the stream was not released", backend.playback.cleared.size() > released);
    }

    /**
     * J17: a protected stream starts only with the licence server's token; the stand-in refuses it and the player screen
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
        assertTrue("a refused licence still loaded the stream", !backend.playback.asked.contains("/streams/three.mpd"));
    }
}
