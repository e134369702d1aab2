/*
 * Declares a fetch of a replay catalog model for the given catalog params, with the outcome
 * delivered as a Result through a Continuation.
 */
package replay.source;

import kotlin.coroutines.Continuation;
import app.cursor2.Result;
import app.evvovo.DrateRenCatalogParams;
import replay.catalog.DrateRenCatalogModel;

public interface ReplayEventSource {
    Object fetchEvents(DrateRenCatalogParams params, Continuation<? super Result<DrateRenCatalogModel>> callback);
}
