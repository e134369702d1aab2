/*
 * Supplies the list of sort options, each a sorting paired with its label.
 */
package app.sorting;

import java.util.List;
import app.sort4.SolroLinSortModel;

public interface SortOptionsProvider {
   List<SolroLinSortModel> getSortOptions();
}
