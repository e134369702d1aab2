/*
 * Contract for supplying the date filter entries for a day offset.
 */
package drateren.date;

import java.util.List;

import telvolia.DrateRenDate;

public interface DateGroupSource {
    List<DrateRenDate> getDateGroups(int i);
}
