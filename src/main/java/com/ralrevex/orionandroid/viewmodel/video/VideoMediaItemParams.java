/*
 * Immutable value holding a media item id and a video asset type, created through the AutoValue
 * builder from builder(); AutoValue generates the implementation with equals, hashCode and
 * toString.
 */
package com.ralrevex.orionandroid.viewmodel.video;

import com.google.auto.value.AutoValue;
import com.ralrevex.orionandroid.xcore.impl.model.Video;

@AutoValue
public abstract class VideoMediaItemParams {

    public abstract String getMediaItemId();

    public abstract Video.AssetType getAssetType();

    public static Builder builder() {
        return new AutoValue_VideoMediaItemParams.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {

        public abstract Builder mediaItemId(String mediaItemId);

        public abstract Builder assetType(Video.AssetType assetType);

        /**
         * Neither property is marked nullable, so build() throws if either was never set.
         */
        public abstract VideoMediaItemParams build();
    }

}
