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

    /**
     * What a player screen opens: the video (or the channel whose videos play), the path its next
     * videos load from, whether that list pages, and the request options.
     */
    public static class PlayerModel implements Parcelable {
        private Video videoModel;
        private String channelId;
        private String path;
        private boolean hasPagging;
        private HashMap<String, String> options;

        public PlayerModel() {
        }

        @SuppressWarnings("unchecked")
        PlayerModel(Parcel in) {
            videoModel = (Video) in.readSerializable();
            channelId = in.readString();
            path = in.readString();
            hasPagging = in.readInt() == 1;
            options = (HashMap<String, String>) in.readSerializable();
        }

        public Video getVideoModel() {
            return videoModel;
        }

        public void setVideoModel(Video videoModel) {
            this.videoModel = videoModel;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public boolean isHasPagging() {
            return hasPagging;
        }

        public void setHasPagging(boolean hasPagging) {
            this.hasPagging = hasPagging;
        }

        public HashMap<String, String> getOptions() {
            return options;
        }

        public void setOptions(java.util.Map<String, String> options) {
            this.options = options == null ? null : new HashMap<>(options);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(videoModel);
            dest.writeString(channelId);
            dest.writeString(path);
            dest.writeInt(hasPagging ? 1 : 0);
            dest.writeSerializable(options);
        }

        public static final Creator<PlayerModel> CREATOR = new Creator<PlayerModel>() {
            @Override
            public PlayerModel createFromParcel(Parcel in) {
                return new PlayerModel(in);
            }

            @Override
            public PlayerModel[] newArray(int size) {
                return new PlayerModel[size];
            }
        };
    }
}
