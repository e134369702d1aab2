/*
 * Immutable AutoValue parameter set telling the player what to open: a content id and a numeric
 * type, plus optional ids, an offline flag, a start offset and an item description. Callers get a
 * preset builder from builder(), set at least the id and the type, and call build(). build()
 * normalizes the offset before the generated builder checks the values and creates the instance.
 * Because it implements Serializable, every field value must also be serializable for Java
 * serialization to succeed.
 */
package com.ralrevex.orionandroid.viewmodel.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;

import java.io.Serializable;

@AutoValue
public abstract class PlayerParams implements Serializable {

    public static PlayerParams.Builder builder() {
        // The asset type default is read from the HorizonConfig singleton when builder() is
        // called. The other defaults are mode 0, control type -1, offset 0 and not offline. Id and
        // type get no default, so the generated build fails if either is left unset.
        return new AutoValue_PlayerParams.Builder()
            .setAssetType(HorizonConfig.getInstance().getVideoAssetType())
            .setIsOffline(false)
            .setMode(0)
            .setPlayerControlType(-1)
            .setOffset(0);
    }

    @NonNull
    public abstract String getId();

    @NonNull
    public abstract VideoAssetType getAssetType();

    public abstract boolean getIsOffline();

    public abstract int getType();

    public abstract int getMode();

    public abstract int getPlayerControlType();

    public abstract long getOffset();

    @Nullable
    public abstract String getCpeId();

    @Nullable
    public abstract String getExtraId();

    @Nullable
    public abstract ItemDescription getItemDescription();

    @Nullable
    public abstract String getOpenedFrom();

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder setId(String id);

        public abstract Builder setAssetType(VideoAssetType videoAssetType);

        public abstract Builder setIsOffline(boolean isOffline);

        public abstract Builder setType(int type);

        public abstract Builder setMode(int mode);

        public abstract Builder setPlayerControlType(int playerControlType);

        public abstract Builder setOffset(long offset);

        public abstract Builder setCpeId(String cpeId);

        public abstract Builder setExtraId(String extraId);

        public abstract Builder setItemDescription(ItemDescription itemDescription);

        public abstract Builder setOpenedFrom(String openedFrom);

        /**
         * build() reads the current offset through this getter; builder() always sets the offset,
         * so it is present for any builder created there.
         */
        abstract long getOffset();

        public PlayerParams build() {
            // Example: setOffset(-3000) ends up as an offset of 0, while 4500 passes through
            // unchanged.
            long offset = getOffset();
            // negative offsets are clamped to the start
            setOffset(offset < 0 ? 0 : offset);

            return autoBuild();
        }

        abstract PlayerParams autoBuild();

    }

}
