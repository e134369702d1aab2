package unnamed;

import com.ralrevex.orionandroid.player.conviva.ConvivaMetadataCreator;

import java.util.HashMap;

/**
 * The Conviva tags ConvivaMetadataCreator fills for one item. No file shows more of it than a map
 * of tag names to values (guess: it adds nothing to HashMap).
 */
public final class ConvivaMetadataMap extends HashMap<String, String> {

    public ConvivaMetadataMap(ConvivaMetadataCreator creator) {
    }
}
