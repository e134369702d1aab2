package sorting;

import app.movies.Sorting;
import app.sort4.SolroLinSortList;

/**
 * Defines interface for the class that searches for a specific sort position.
 */
public interface SortPositionFinder {

    /**
     * Returns the sort options together with the index chosen for the given type.
     */
    SolroLinSortList findSortPosition(Sorting sortByType);

}
