package com.ralrevex.orionandroid.utils;

import android.content.Context;
import android.os.Bundle;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;
import com.ralrevex.orionandroid.viewmodel.player.PlayerParams;

/**
 * Starts the player from the G1 screens: their player params become the player screen's.
 */
public final class PlayerNavigator {

    private PlayerNavigator() {
    }

    public static void startPlayback(Context context, PlayerParams params) {
        startPlayback(context, params, null);
    }

    /** The extras (may be null) go to the player screen beside its params. */
    public static void startPlayback(Context context, PlayerParams params, Bundle extras) {
        ItemDescription itemDescription = params.getItemDescription();
        if (itemDescription == null || itemDescription.isEmpty()) {
            itemDescription = describe(params.getId(), params.getType());
        }
        PlayerActivity.start(context, new playback.PlayerParams(params.getAssetType(), params.getIsOffline(), itemDescription,
                params.getType(), params.getMode(), params.getPlayerControlType(), params.getOffset(), params.getOpenedFrom()), extras);
    }

    /**
     * The id by playback type, as playback.PlayerParams.getItemId reads it back: 0 a station, 1 and 3
     * a listing, 4 a media item, 5 a recording, 6 a local recording.
     */
    private static ItemDescription describe(String id, int type) {
        switch (type) {
            case 0:
                return new ItemDescription(new StationDescription(id));
            case 1:
            case 3:
                return new ItemDescription(null, new ListingDescription(id));
            case 4:
                return new ItemDescription(null, null, new MediaItemDescription(id));
            case 5:
                return new ItemDescription(null, null, null, null, new RecordingDescription(id));
            case 6:
                return new ItemDescription(null, null, null, null, new RecordingDescription("", id));
            default:
                return new ItemDescription();
        }
    }
}
