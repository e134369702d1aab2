/*
 * Supplies the sort options as a list of SortModel entries.
 */
package app.sort;

import java.util.List;

import app.sort3.SortModel;

public interface SortOptionsProvider {
    List<SortModel> sortOptions();
}
