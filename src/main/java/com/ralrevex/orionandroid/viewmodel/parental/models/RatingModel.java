package com.ralrevex.orionandroid.viewmodel.parental.models;

/**
 * One rating of a parental rating group with its sort order (a row of the rating groups query).
 */
public final class RatingModel {
    private final String rating;
    private final int order;

    private RatingModel(String rating, int order) {
        this.rating = rating;
        this.order = order;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String rating;
        private int order;

        public Builder setRating(String rating) {
            this.rating = rating;
            return this;
        }

        public Builder setOrder(int order) {
            this.order = order;
            return this;
        }

        public RatingModel build() {
            return new RatingModel(rating, order);
        }
    }
}
