package com.ralrevex.orionandroid.ui.titlecard;

import android.app.Activity;

import com.ralrevex.orionandroid.player.PlaybackException;
import com.ralrevex.orionandroid.ui.player.containers.CommonPlayerContainerFragment$OnVideoErrorListener;
import com.ralrevex.orionandroid.ui.titlecard.other.TitleCardDialogHelper;
import com.ralrevex.orionandroid.ui.titlecard.other.TitleCardDialogHelper$TitleCardDialogType;

/**
 * Shows the title card's dialog for a player error: the error codes of
 * CommonPlayerContainerFragment$OnVideoErrorListener map to the title card dialog types (the mapping
 * follows the names on both sides); any other code or exception shows "asset not playable".
 */
public class TitleCardErrorHandler {
    private final Activity activity;
    private final CommonTitleCardFragment fragment;
    private AbstractTitleCardPresenter presenter;

    public TitleCardErrorHandler(Activity activity, CommonTitleCardFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void setPresenter(AbstractTitleCardPresenter presenter) {
        this.presenter = presenter;
    }

    public void onPlaybackException(PlaybackException exception) {
        if (fragment.isAdded()) {
            TitleCardDialogHelper.showDialog(TitleCardDialogHelper$TitleCardDialogType.ASSET_NOT_PLAYABLE, activity, exception);
        }
    }

    public void onError(int code, Long streamType) {
        if (!fragment.isAdded() || presenter == null) {
            return;
        }
        TitleCardDialogHelper$TitleCardDialogType type;
        switch (code) {
            case CommonPlayerContainerFragment$OnVideoErrorListener.NO_VIDEO_ERROR_CODE:
                type = TitleCardDialogHelper$TitleCardDialogType.NO_VIDEO_STREAMS;
                break;
            case CommonPlayerContainerFragment$OnVideoErrorListener.VIDEO_CONCURRENCY_ERROR_CODE:
                type = TitleCardDialogHelper$TitleCardDialogType.CONCURRENCY;
                break;
            case CommonPlayerContainerFragment$OnVideoErrorListener.IO_ERROR:
                type = TitleCardDialogHelper$TitleCardDialogType.BAD_CONNECTION;
                break;
            case CommonPlayerContainerFragment$OnVideoErrorListener.LICENSE_ERROR:
                type = TitleCardDialogHelper$TitleCardDialogType.LICENSE;
                break;
            case CommonPlayerContainerFragment$OnVideoErrorListener.ADULT_CONTENT_ERROR:
                type = TitleCardDialogHelper$TitleCardDialogType.ADULT;
                break;
            case CommonPlayerContainerFragment$OnVideoErrorListener.NOT_FOUND_ERROR:
                type = TitleCardDialogHelper$TitleCardDialogType.NOT_FOUND;
                break;
            case CommonPlayerContainerFragment$OnVideoErrorListener.IP_BLOCKED_ERROR:
                type = TitleCardDialogHelper$TitleCardDialogType.OUT_OF_NETWORK;
                break;
            case CommonPlayerContainerFragment$OnVideoErrorListener.GEO_LOCATION_ERROR:
                type = TitleCardDialogHelper$TitleCardDialogType.GEO_BLOCKED;
                break;
            case CommonPlayerContainerFragment$OnVideoErrorListener.BLACKOUT:
                type = TitleCardDialogHelper$TitleCardDialogType.BLACKOUT;
                break;
            default:
                type = TitleCardDialogHelper$TitleCardDialogType.ASSET_NOT_PLAYABLE;
                break;
        }
        TitleCardDialogHelper.showDialog(type, activity);
    }
}
