package com.ralrevex.orionandroid.ui.titlecard.formatter;

import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.orionandroid.interfaces.titlecard.IPlaybackRawData;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.viewmodel.player.PlayerParams;

/**
 * Player params of a title: the id and playback type follow the content, with the playback types
 * AbstractTvButtonController uses (0 the station live, 1 a listing's replay, 3 its start-over,
 * 4 a media item).
 */
public class PlaybackFormatter {

    public PlayerParams getMainParams(IPlaybackRawData data, int mode) {
        return getMainParams(data, mode, 0L);
    }

    public PlayerParams getMainParams(IPlaybackRawData data, int mode, long offset) {
        return getMainParams(data, mode, offset, getPlaybackType(data));
    }

    public PlayerParams getMainParams(IPlaybackRawData data, int mode, long offset, int playbackType) {
        return PlayerParams.builder()
                .setId(getId(data, playbackType))
                .setType(playbackType)
                .setMode(mode)
                .setOffset(offset)
                .setIsOffline(false)
                .build();
    }

    /**
     * A media item plays as VOD, a listing no longer on air as its replay, anything else as its
     * station live.
     */
    static int getPlaybackType(IPlaybackRawData data) {
        if (data instanceof ITitleCardDetailsModel && !StringUtil.isEmpty(((ITitleCardDetailsModel) data).getMediaItemIdAsString())) {
            return 4;
        }
        if (!StringUtil.isEmpty(data.getListingIdAsString()) && !isOnAir(data) && !isUpcoming(data)) {
            return 1;
        }
        return 0;
    }

    private static String getId(IPlaybackRawData data, int playbackType) {
        switch (playbackType) {
            case 1:
            case 3:
                return data.getListingIdAsString();
            case 4:
                return ((ITitleCardDetailsModel) data).getMediaItemIdAsString();
            default:
                return data.getStationId();
        }
    }

    private static boolean isUpcoming(IPlaybackRawData data) {
        return data.getStartTime() != null && data.getStartTime() > ServerTimeUtils.getServerTime();
    }

    private static boolean isOnAir(IPlaybackRawData data) {
        long now = ServerTimeUtils.getServerTime();
        return data.getStartTime() != null && data.getEndTime() != null && data.getStartTime() <= now && now < data.getEndTime();
    }
}
