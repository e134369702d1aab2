/*
 * Looks up a String for most-relevant request parameters; RelevanceResolver implements it.
 */
package drateren;

import com.ralrevex.orionandroid.model.drateren.DrateRenMostRelevantRequestParams;

public interface RelevanceSource {

    String resolve(DrateRenMostRelevantRequestParams params);
}
