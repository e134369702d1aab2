/*
 * Finds the index of a sort option in the provider's list, where the first option whose type
 * equals the requested sorting wins. When no option matches, or no sorting is given, the first
 * MOST_POPULAR option is used instead. The chosen index and the list are returned together, with
 * -1 when neither is found.
 */
package sorting;

import java.util.Iterator;
import java.util.List;

import app.movies.Sorting;
import app.sort4.SolroLinSortList;
import app.sort4.SolroLinSortModel;
import app.sorting.SortOptionsProvider;

/**
 * Searches sort options for the given sort type.
 * If it is not found, then method searches for the most popular type of sort.
 */
public final class DefaultSortPositionFinder implements SortPositionFinder {

    public final SortOptionsProvider sortsRepository;

    public DefaultSortPositionFinder(SortOptionsProvider sortsRepository) {
        this.sortsRepository = sortsRepository;
    }

    @Override
    public SolroLinSortList findSortPosition(Sorting sortByType) {
        int defaultSortPosition = -1;
        List<SolroLinSortModel> sortOptions = sortsRepository.getSortOptions();
        int position = 0;
        // Breaking out of label8 keeps the index of the match, and falling through sets position
        // to -1.
        label8:
        {
            if (sortByType != null) {
                Iterator<SolroLinSortModel> it = sortOptions.iterator();
                while (it.hasNext()) {
                    if (it.next().type == sortByType) {
                        break label8;
                    }
                    ++position;
                }
            }
            position = -1;
        }
        // Example with types [X, MOST_POPULAR]: requesting X gives 0 and requesting null gives 1.
        // A list without MOST_POPULAR, or an empty list, gives -1 for any type not found.
        if (position == defaultSortPosition) {
            position = 0;
            label9:
            {
                Iterator<SolroLinSortModel> it = sortOptions.iterator();
                while (it.hasNext()) {
                    if (it.next().type == Sorting.MOST_POPULAR) {
                        defaultSortPosition = position;
                        break label9;
                    }
                    ++position;
                }
            }
            position = defaultSortPosition;
        }
        return new SolroLinSortList(position, sortOptions);

    }

}
