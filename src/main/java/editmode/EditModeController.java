/*
 * Contract for switching edit mode and setting the selection by ids, by positions, by an
 * Integer-to-Boolean Mapper, or all at once.
 */
package editmode;

import java.util.Collection;
import java.util.Set;

import callbacks2.Mapper;

public interface EditModeController {
    void deselectAll();

    void selectAll();

    void setEditMode(boolean editMode);

    void setSelectedIds(Set<String> ids);

    void setSelectedPositions(Collection<Integer> positions);

    void setSelectionMap(Mapper<Integer, Boolean> selectionMap);
}
