package com.ralrevex.horizon.ui.landing;

/** A tile text line made with builder(); unset text is null and contrast is off. */
public final class TileLine implements ITileLine {

    private final String text;
    private final boolean contrast;

    private TileLine(Builder builder) {
        this.text = builder.text;
        this.contrast = builder.contrast;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public boolean isContrast() {
        return contrast;
    }

    public static final class Builder {
        private String text;
        private boolean contrast;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setContrast(boolean contrast) {
            this.contrast = contrast;
            return this;
        }

        public TileLine build() {
            return new TileLine(this);
        }
    }
}
