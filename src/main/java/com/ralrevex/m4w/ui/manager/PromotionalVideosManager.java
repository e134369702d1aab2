package com.ralrevex.m4w.ui.manager;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.m4w.core.M4WBaseCore;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.core.viewmodel.base.IUpdate;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the videos a promoted channel's player plays: from the model's path, or else from the
 * channel's videos.
 */
public class PromotionalVideosManager {
    private static final PromotionalVideosManager INSTANCE = new PromotionalVideosManager();

    public static PromotionalVideosManager getInstance() {
        return INSTANCE;
    }

    public void getVideos(PlayerModel playerModel, IUpdate<List<Video>> callback) {
        String path = playerModel.getPath();
        if (path == null || path.isEmpty()) {
            path = String.format("channels/%s/videos", playerModel.getChannelId());
        }
        M4WBaseCore.getInstance().getAppModule().getViewModelFactory()
                .getListVideos(path, playerModel.getOptions() == null ? new HashMap<String, String>() : playerModel.getOptions())
                .enqueue(callback);
    }

    /** The player model as a bundle carries it (in its serialized form). */
    public static class PlayerModel extends com.ralrevex.m4w.core.models.PlayerModel implements Parcelable {
        public static final Creator<PlayerModel> CREATOR = new Creator<PlayerModel>() {
            @Override
            public PlayerModel createFromParcel(Parcel in) {
                return (PlayerModel) in.readSerializable();
            }

            @Override
            public PlayerModel[] newArray(int size) {
                return new PlayerModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this);
        }
    }
}
