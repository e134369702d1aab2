package com.ralrevex.orionandroid.viewmodel.tile;

/**
 * One text line of a tile: its text, its colour (1 shows it in the contrast colour) and the icon
 * resource shown with it (0 for none).
 */
public interface ITileTextLine {

    String getText();

    int getColor();

    int getIcon();

    final class Impl implements ITileTextLine {
        private final String text;
        private final int color;

        private Impl(AutoBuilder builder) {
            text = builder.text;
            color = builder.color;
        }

        public static AutoBuilder getBuilder() {
            return new AutoBuilder();
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public int getColor() {
            return color;
        }

        /**
         * No builder sets an icon, so lines carry none.
         */
        @Override
        public int getIcon() {
            return 0;
        }
    }

    final class AutoBuilder {
        private String text;
        private int color;

        public AutoBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public AutoBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public ITileTextLine build() {
            return new Impl(this);
        }
    }
}
