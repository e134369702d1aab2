package com.ralrevex.orionandroid.viewmodel.promo;

import com.ralrevex.orionandroid.model.promo.IPromoItemModel;

/**
 * One stored promo row: the background and logo images, the deep link it opens (its target link),
 * the OESP feed it shows and its texts (the description is its subtitle).
 */
public final class PromoItemModel implements IPromoItemModel {

    private final String type;
    private final String backgroundImage;
    private final String logoImage;
    private final String deeplinkUrl;
    private final String oespFeedId;
    private final String assetType;
    private final String title;
    private final String description;

    private PromoItemModel(Builder builder) {
        type = builder.type;
        backgroundImage = builder.backgroundImage;
        logoImage = builder.logoImage;
        deeplinkUrl = builder.deeplinkUrl;
        oespFeedId = builder.oespFeedId;
        assetType = builder.assetType;
        title = builder.title;
        description = builder.description;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getFeedId() {
        return oespFeedId;
    }

    @Override
    public String getBackground() {
        return backgroundImage;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return description;
    }

    @Override
    public String getAssetType() {
        return assetType;
    }

    @Override
    public String getLogo() {
        return logoImage;
    }

    @Override
    public String getTargetLink() {
        return deeplinkUrl;
    }

    @Override
    public String getType() {
        return type;
    }

    public static final class Builder {
        private String type;
        private String backgroundImage;
        private String logoImage;
        private String deeplinkUrl;
        private String oespFeedId;
        private String assetType;
        private String title;
        private String description;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
            return this;
        }

        public Builder setLogoImage(String logoImage) {
            this.logoImage = logoImage;
            return this;
        }

        public Builder setDeeplinkUrl(String deeplinkUrl) {
            this.deeplinkUrl = deeplinkUrl;
            return this;
        }

        public Builder setOespFeedId(String oespFeedId) {
            this.oespFeedId = oespFeedId;
            return this;
        }

        public Builder setAssetType(String assetType) {
            this.assetType = assetType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public PromoItemModel build() {
            return new PromoItemModel(this);
        }
    }
}
