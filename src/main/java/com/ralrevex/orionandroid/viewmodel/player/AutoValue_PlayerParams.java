package com.ralrevex.orionandroid.viewmodel.player;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;

import java.util.Objects;

/**
 * The value class and builder AutoValue generates for PlayerParams.
 */
final class AutoValue_PlayerParams extends PlayerParams {

    private final String id;
    private final VideoAssetType assetType;
    private final boolean isOffline;
    private final int type;
    private final int mode;
    private final int playerControlType;
    private final long offset;
    private final String cpeId;
    private final String extraId;
    private final ItemDescription itemDescription;
    private final String openedFrom;

    private AutoValue_PlayerParams(String id, VideoAssetType assetType, boolean isOffline, int type, int mode, int playerControlType, long offset, @Nullable String cpeId, @Nullable String extraId, @Nullable ItemDescription itemDescription, @Nullable String openedFrom) {
        this.id = id;
        this.assetType = assetType;
        this.isOffline = isOffline;
        this.type = type;
        this.mode = mode;
        this.playerControlType = playerControlType;
        this.offset = offset;
        this.cpeId = cpeId;
        this.extraId = extraId;
        this.itemDescription = itemDescription;
        this.openedFrom = openedFrom;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public VideoAssetType getAssetType() {
        return assetType;
    }

    @Override
    public boolean getIsOffline() {
        return isOffline;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getMode() {
        return mode;
    }

    @Override
    public int getPlayerControlType() {
        return playerControlType;
    }

    @Override
    public long getOffset() {
        return offset;
    }

    @Override
    @Nullable
    public String getCpeId() {
        return cpeId;
    }

    @Override
    @Nullable
    public String getExtraId() {
        return extraId;
    }

    @Override
    @Nullable
    public ItemDescription getItemDescription() {
        return itemDescription;
    }

    @Override
    @Nullable
    public String getOpenedFrom() {
        return openedFrom;
    }

    @Override
    public String toString() {
        return "PlayerParams{"
                + "id=" + id + ", "
                + "assetType=" + assetType + ", "
                + "isOffline=" + isOffline + ", "
                + "type=" + type + ", "
                + "mode=" + mode + ", "
                + "playerControlType=" + playerControlType + ", "
                + "offset=" + offset + ", "
                + "cpeId=" + cpeId + ", "
                + "extraId=" + extraId + ", "
                + "itemDescription=" + itemDescription + ", "
                + "openedFrom=" + openedFrom
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PlayerParams)) {
            return false;
        }
        PlayerParams that = (PlayerParams) o;
        return Objects.equals(id, that.getId())
                && Objects.equals(assetType, that.getAssetType())
                && isOffline == that.getIsOffline()
                && type == that.getType()
                && mode == that.getMode()
                && playerControlType == that.getPlayerControlType()
                && offset == that.getOffset()
                && Objects.equals(cpeId, that.getCpeId())
                && Objects.equals(extraId, that.getExtraId())
                && Objects.equals(itemDescription, that.getItemDescription())
                && Objects.equals(openedFrom, that.getOpenedFrom());
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, assetType, isOffline, type, mode, playerControlType, offset, cpeId, extraId, itemDescription, openedFrom);
    }

    static final class Builder extends PlayerParams.Builder {

        private String id;
        private VideoAssetType assetType;
        private Boolean isOffline;
        private Integer type;
        private Integer mode;
        private Integer playerControlType;
        private Long offset;
        private String cpeId;
        private String extraId;
        private ItemDescription itemDescription;
        private String openedFrom;

        Builder() {
        }

        @Override
        public PlayerParams.Builder setId(String id) {
            if (id == null) {
                throw new NullPointerException("Null id");
            }
            this.id = id;
            return this;
        }

        @Override
        public PlayerParams.Builder setAssetType(VideoAssetType assetType) {
            if (assetType == null) {
                throw new NullPointerException("Null assetType");
            }
            this.assetType = assetType;
            return this;
        }

        @Override
        public PlayerParams.Builder setIsOffline(boolean isOffline) {
            this.isOffline = isOffline;
            return this;
        }

        @Override
        public PlayerParams.Builder setType(int type) {
            this.type = type;
            return this;
        }

        @Override
        public PlayerParams.Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        @Override
        public PlayerParams.Builder setPlayerControlType(int playerControlType) {
            this.playerControlType = playerControlType;
            return this;
        }

        @Override
        public PlayerParams.Builder setOffset(long offset) {
            this.offset = offset;
            return this;
        }

        @Override
        public PlayerParams.Builder setCpeId(String cpeId) {
            this.cpeId = cpeId;
            return this;
        }

        @Override
        public PlayerParams.Builder setExtraId(String extraId) {
            this.extraId = extraId;
            return this;
        }

        @Override
        public PlayerParams.Builder setItemDescription(ItemDescription itemDescription) {
            this.itemDescription = itemDescription;
            return this;
        }

        @Override
        public PlayerParams.Builder setOpenedFrom(String openedFrom) {
            this.openedFrom = openedFrom;
            return this;
        }

        @Override
        long getOffset() {
            if (offset == null) {
                throw new IllegalStateException("Property \"offset\" has not been set");
            }
            return offset;
        }

        @Override
        PlayerParams autoBuild() {
            String missing = "";
            if (id == null) {
                missing += " id";
            }
            if (assetType == null) {
                missing += " assetType";
            }
            if (isOffline == null) {
                missing += " isOffline";
            }
            if (type == null) {
                missing += " type";
            }
            if (mode == null) {
                missing += " mode";
            }
            if (playerControlType == null) {
                missing += " playerControlType";
            }
            if (offset == null) {
                missing += " offset";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_PlayerParams(id, assetType, isOffline, type, mode, playerControlType, offset, cpeId, extraId, itemDescription, openedFrom);
        }
    }
}
