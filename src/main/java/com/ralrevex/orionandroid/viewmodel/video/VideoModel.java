package com.ralrevex.orionandroid.viewmodel.video;

/**
 * AutoValue value type of a stream (AutoValue_VideoModel, with its Gson adapter, extends the
 * generated base BaseVideoModel).
 */
public abstract class VideoModel implements IVideoModel {

    public static Builder builder() {
        return new BaseVideoModel.Builder();
    }

    public abstract static class Builder {

        public abstract Builder setStream(String stream);

        public abstract Builder setProtection(String protection);

        public abstract Builder setContentLocator(String contentLocator);

        public abstract Builder setClosePlaybackSessionUrl(String closePlaybackSessionUrl);

        public abstract VideoModel build();
    }
}
