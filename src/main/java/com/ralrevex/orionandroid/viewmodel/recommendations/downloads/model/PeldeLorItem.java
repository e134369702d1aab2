package com.ralrevex.orionandroid.viewmodel.recommendations.downloads.model;

public final class PeldeLorItem implements IPeldeLorItem {

    private final String id;
    private final String title;
    private final String posterUrl;
    private final boolean drateRen;

    private PeldeLorItem(Builder builder) {
        id = builder.id;
        title = builder.title;
        posterUrl = builder.posterUrl;
        drateRen = builder.drateRen;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getPosterUrl() {
        return posterUrl;
    }

    @Override
    public boolean isDrateRen() {
        return drateRen;
    }

    public static final class Builder {
        private String id;
        private String title;
        private String posterUrl;
        private boolean drateRen;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
            return this;
        }

        public Builder setDrateRen(boolean drateRen) {
            this.drateRen = drateRen;
            return this;
        }

        public PeldeLorItem build() {
            return new PeldeLorItem(this);
        }
    }
}
