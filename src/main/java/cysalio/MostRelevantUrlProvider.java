/*
 * Turns the given most-relevant request parameters into the URL string to request.
 */
package cysalio;

import com.ralrevex.orionandroid.model.drateren.DrateRenMostRelevantRequestParams;

public interface MostRelevantUrlProvider {

    String buildUrl(DrateRenMostRelevantRequestParams drateRenMostRelevantRequestParams);
}
