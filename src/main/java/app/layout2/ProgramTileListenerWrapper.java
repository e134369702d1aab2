/*
 * Passes program tile callbacks on to a wrapped TileListener, and for most of them skips the call
 * when that listener is null. Two callbacks add their own gate. Program tile updates go through
 * only when they match the tile the HardZappingView is showing and that view is initialized. Tile
 * clicks reach a click listener created from the view only when the view's zapping params allow it
 * or, with no params, when the ActivityAccess checker reports both active and allowed.
 */
package app.layout2;

import android.view.View;

import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;
import com.ralrevex.horizon.ui.player.zapping.HardZappingView;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.programmetile.ProgramTile;

import app.activity.ActivityAccess;
import app.actions3.ActionButtonsBuilder;
import app.actions4.WatchAction;
import app.media.model.ProgramItem;
import app.media.model.ThirdPartyModel;
import ui.zapping.ZappingOverlayHost;
import widget.listeners.MediaItem2;

import java.util.Map;

public class ProgramTileListenerWrapper implements ZappingProgramTileView.TileListener {

    /**
     * May be null. The null-guarded callbacks then do nothing, while the unguarded ones
     * dereference it directly.
     */
    public final ZappingProgramTileView.TileListener listener;
    /**
     * Consulted only by onTileClicked, and only when the view has no zapping params.
     */
    public final ActivityAccess checker;
    /**
     * Source of the current program view, the initialized flag, zapping params and the context
     * used for the access check.
     */
    public final HardZappingView view;
    public final View.OnClickListener clickListener;

    public ProgramTileListenerWrapper(HardZappingView view, ZappingProgramTileView.TileListener listener, ActivityAccess checker) {
        this.view = view;
        this.listener = listener;
        this.checker = checker;
        // An inner TileClickListener bound to this view, created once here and reused for every
        // click that passes the gate in onTileClicked.
        clickListener = view.new TileClickListener();
    }

    @Override
    public void onThirdPartyClicked(View aop_program_thumbnail_imageview, ThirdPartyModel data) {
        if (listener != null) {
            listener.onThirdPartyClicked(aop_program_thumbnail_imageview, data);
        }
    }

    @Override
    public void onLearnEvent(ActionButtonsBuilder builder, MediaItem2 listener, MediaType playlistId, String data, String s, String startDate, LearnEventModel learnEventModel) {
        // The parameter named listener shadows the field, so the field must be reached through
        // this.
        if (this.listener != null) {
            this.listener.onLearnEvent(builder, listener, playlistId, data, s, startDate, learnEventModel);
        }
    }

    @Override
    public void onProgramClicked(View aop_program_thumbnail_imageview, ProgramItem data) {
        if (this.listener != null) {
            this.listener.onProgramClicked(aop_program_thumbnail_imageview, data);
        }
    }

    @Override
    public void onPosterClicked(View programThumbnailImageView, String appliedTheme) {
        if (listener != null) {
            listener.onPosterClicked(programThumbnailImageView, appliedTheme);
        }
    }

    @Override
    public void onTitleClicked(View view, String value) {
        if (listener != null) {
            listener.onTitleClicked(view, value);
        }
    }

    @Override
    public void onChannelLogoClicked(View programThumbnailImageView, String appliedTheme) {
        if (listener != null)
            listener.onChannelLogoClicked(programThumbnailImageView, appliedTheme);

    }

    @Override
    public void onDetailsClicked(ActionButtonsBuilder builder, ProgramItem item) {
        if (listener != null)
            listener.onDetailsClicked(builder, item);
    }

    @Override
    public void onRecordClicked(ActionButtonsBuilder builder, ProgramItem item) {
        if (listener != null) {
            listener.onRecordClicked(builder, item);
        }
    }

    @Override
    public void onReminderClicked(ActionButtonsBuilder builder, ProgramItem item) {
        if (listener != null)
            listener.onReminderClicked(builder, item);
    }

    @Override
    public void onPlayClicked(ActionButtonsBuilder builder, ProgramItem item) {
        // Unlike the guarded callbacks, this one requires a non-null wrapped listener.
        listener.onPlayClicked(builder, item);
    }

    @Override
    public void onMediaItemAction(ActionButtonsBuilder builder, MediaItem2 mediaItem, ProgramItem programItem) {
        if (listener != null) {
            listener.onMediaItemAction(builder, mediaItem, programItem);
        }
    }

    @Override
    public void onMediaItemSecondaryAction(ActionButtonsBuilder builder, MediaItem2 mediaItem, ProgramItem programItem) {
        if (listener != null) {
            listener.onMediaItemSecondaryAction(builder, mediaItem, programItem);
        }
    }

    @Override
    public void onRestartClicked(ActionButtonsBuilder builder, ProgramItem item) {
        listener.onRestartClicked(builder, item);
    }

    @Override
    public void onMediaItemShown(ActionButtonsBuilder builder, MediaItem2 item) {
        if (listener != null)
            listener.onMediaItemShown(builder, item);
    }

    @Override
    public void onWatchActionsReady(ActionButtonsBuilder builder, Map<Integer, WatchAction> map, ProgramItem programItem) {
        listener.onWatchActionsReady(builder, map, programItem);
    }

    @Override
    public void onActionsCleared(ActionButtonsBuilder builder) {
        listener.onActionsCleared(builder);
    }

    @Override
    public void onThirdPartyLongClicked(View aop_program_thumbnail_imageview, ThirdPartyModel data) {
        if (listener != null) {
            listener.onThirdPartyLongClicked(aop_program_thumbnail_imageview, data);
        }
    }

    @Override
    public void onProgramTileUpdated(ZappingOverlayHost host, ProgramTile programTile) {
        final ZappingProgramTileView programView = view.getCurrentProgramView();
        // Updates for any tile other than the one currently shown, or that arrive before the view
        // is initialized, are dropped silently. The null check must come before getProgramTile is
        // called.
        if (programView != null && programView.getProgramTile().equals(programTile) && view.initialized) {
            listener.onProgramTileUpdated(host, programTile);
        }
    }

    @Override
    public void onTileClicked(View v) {
        // With no params, the click depends on the activity checker and on whether the view's
        // context is allowed. With params, only a positive count lets it through, so a count of 0
        // discards the click.
        ZappingParams zappingParams = HardZappingView.getZappingParamsOf(view);
        if (zappingParams == null) {
            if (checker.isActive() && checker.isAllowed(view.getContext())) {
                clickListener.onClick(v);
            }
        } else {
            if (zappingParams.count > 0) {
                clickListener.onClick(v);
            }
        }
    }
}
