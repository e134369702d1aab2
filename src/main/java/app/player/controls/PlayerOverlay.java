/*
 * Lets callers drive a player overlay through one type, whatever view implements it. It exposes
 * the views and builders the overlay hosts: the channels strip, the more button, and the action
 * and metadata builders. It also has show and hide calls for controls, loading, channels, the
 * synopsis and app links. Playback state is set through progress, buffered ranges, live mode,
 * fullscreen, seek enablement and playing state. Calls register the overlay event listener and the
 * trickplay listener. setLiveStreamModel passes in the live stream model. Other calls show player
 * info, recommendations and title cards, react to playback end or expansion, reset or dismiss the
 * player, and take key-up events with a boolean result.
 */
package app.player.controls;

import android.view.KeyEvent;
import android.view.View;

import app.actions3.ActionButtonsBuilder;
import app.media.model.ProgramItem;
import app.watchtv.ProgrammeTileSource;
import app.watchtv.StreamModel;

import com.ralrevex.horizon.ui.player.TrickplayView;
import com.ralrevex.orionandroid.model.common.Range;
import com.ralrevex.orionandroid.model.player.PlayerInfoMessage;
import com.ralrevex.orionandroid.model.titlecard.AppLinkMessage;

import java.util.List;

import metadata.primary.PrimaryMetadataBuilder;

public interface PlayerOverlay {
    View getChannelsStripView();

    ActionButtonsBuilder getProgramActionsBuilder();

    View getMoreButtonView();

    PrimaryMetadataBuilder getProgramMetadataBuilder();

    void hideAppLink();

    void hideControls();

    void hideLoading();

    void hideSynopsis();

    void hideChannels();

    boolean isChannelsVisible();

    boolean isLive();

    void onPlaybackEnded();

    void onPlayerExpanded();

    void refreshActions();

    boolean onKeyUp(int keyCode, KeyEvent event);

    void resetSeekBar();

    void setBufferedRanges(List<Range<Long>> ranges, boolean live);

    void setFullscreen(boolean fullscreen);

    void setLiveMode(boolean liveMode);

    void setProgress(int progress);

    void showAppLink(AppLinkMessage appLink, View.OnClickListener listener);

    void showChannels();

    void showControls();

    void showLoading();

    void showPlayerInfo(PlayerInfoMessage message);

    void showRecommendation(ProgrammeTileSource source, int recommendationTypePosition, boolean animate);

    void showTitleCard(ProgramItem programItem);

    void dismissPlayer();
    void setListener(OverlayEventListener listener);

    void setLiveStreamModel(StreamModel streamModel);
    void setSeekEnabled(boolean enabled);

    void setTrickPlayEventListener(TrickplayView.TrickplayListener listener);

    void setPlaying(boolean playing);

    void resetPlayer();
}
