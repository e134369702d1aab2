package com.ralrevex.orionandroid.viewmodel.promo;

import com.ralrevex.orionandroid.model.promo.IPromoItemModel;

import java.util.List;

/**
 * The promo feed PromoExecutable reads back from the database.
 */
public final class PromoModel implements IPromoModel {

    private final List<IPromoItemModel> promoItems;
    private final long pause;

    private PromoModel(Builder builder) {
        promoItems = builder.items;
        pause = builder.pause;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public List<IPromoItemModel> getPromoItems() {
        return promoItems;
    }

    @Override
    public long getPause() {
        return pause;
    }

    public static final class Builder {
        private List<IPromoItemModel> items;
        private long pause;

        public Builder setItems(List<IPromoItemModel> items) {
            this.items = items;
            return this;
        }

        public Builder setPause(long pause) {
            this.pause = pause;
            return this;
        }

        public PromoModel build() {
            return new PromoModel(this);
        }
    }
}
