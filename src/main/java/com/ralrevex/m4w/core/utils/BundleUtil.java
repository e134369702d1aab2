package com.ralrevex.m4w.core.utils;

import android.os.Bundle;

import com.ralrevex.m4w.core.models.IPlayVideoModel;
import com.ralrevex.m4w.core.models.PlayerModel;
import com.ralrevex.m4w.core.models.Video;

import java.io.Serializable;

/**
 * Reads the models the Best of Web screens pass to each other in argument bundles. A missing or
 * null bundle, or a value of another type, gives null.
 */
public final class BundleUtil {
    public static final String KEY_VIDEO = "m4w.video";
    public static final String KEY_PLAY_VIDEO_MODEL = "m4w.playVideoModel";
    public static final String KEY_PLAYER_MODEL = "m4w.playerModel";

    private BundleUtil() {
    }

    public static IPlayVideoModel extractPlayVideoModel(Bundle bundle) {
        Serializable value = bundle == null ? null : bundle.getSerializable(KEY_PLAY_VIDEO_MODEL);
        return value instanceof IPlayVideoModel ? (IPlayVideoModel) value : null;
    }

    /**
     * The player's arguments: the model, and its video under KEY_VIDEO (the key of the model is a
     * guess).
     */
    public static Bundle getBundlePlayerModel(PlayerModel playerModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_PLAYER_MODEL, playerModel);
        bundle.putSerializable(KEY_VIDEO, playerModel.getVideoModel());
        return bundle;
    }

    public static Video extractVideoModel(Bundle bundle) {
        Serializable value = bundle == null ? null : bundle.getSerializable(KEY_VIDEO);
        return value instanceof Video ? (Video) value : null;
    }
}
