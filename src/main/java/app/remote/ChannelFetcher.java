/*
 * Declares one fetch that takes catalog parameters and two strings and completes its continuation
 * with a Result wrapping a programs response.
 */
package app.remote;

import app.cursor2.Result;
import kotlin.coroutines.Continuation;
import app.evvovo.DrateRenCatalogParams;
import velnelin.DrateRenProgramsResponseModel;

public interface ChannelFetcher {
    Object fetchChannel(DrateRenCatalogParams drateRenCatalogParams, String str, String str2, Continuation<? super Result<DrateRenProgramsResponseModel>> continuation);
}
