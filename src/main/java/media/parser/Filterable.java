package media.parser;

import java.util.List;

/**
 * Represents an entity which can be narrowed down by a list of {@link MediaVersion} keys.
 *
 * @param <T> Type of new filtered entity
 */
public interface Filterable<T> {

    /**
     * Applies list of tracks to filter the object.
     * @param tracks The list of tracks to filter.
     * @return Filtered object.
     */
    T applyFilter(List<MediaVersion> tracks);
}
