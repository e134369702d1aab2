package app.tiles.layout;

/**
 * The shape of the tiles a BaseTileAdapter shows. Horizontal.Source is the row of playback source
 * tiles on the title card.
 */
public abstract class TileLayout {

    public static abstract class Horizontal extends TileLayout {

        public static final class Source extends Horizontal {
            public static final Source INSTANCE = new Source();

            private Source() {
            }
        }
    }
}
