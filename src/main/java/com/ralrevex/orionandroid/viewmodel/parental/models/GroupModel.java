package com.ralrevex.orionandroid.viewmodel.parental.models;

import java.util.List;

/**
 * A parental rating group: its name, sort order, visibility and ratings.
 */
public final class GroupModel {
    private final String name;
    private final int order;
    private final boolean visible;
    private final List<RatingModel> ratings;

    private GroupModel(String name, int order, boolean visible, List<RatingModel> ratings) {
        this.name = name;
        this.order = order;
        this.visible = visible;
        this.ratings = ratings;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String name;
        private int order;
        private boolean visible;
        private List<RatingModel> ratings;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setOrder(int order) {
            this.order = order;
            return this;
        }

        public Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public Builder setRatings(List<RatingModel> ratings) {
            this.ratings = ratings;
            return this;
        }

        public GroupModel build() {
            return new GroupModel(name, order, visible, ratings);
        }
    }
}
