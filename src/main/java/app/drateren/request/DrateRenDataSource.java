/*
 * Contract for fetching a networks response for given request parameters, written as a Kotlin
 * suspend function that takes a Continuation.
 */
package app.drateren.request;

import kotlin.coroutines.Continuation;
import app.cursor2.Result;

import replay.networks.DrateRenNetworksResponse;

public interface DrateRenDataSource {
    Object fetchDrateRen(DrateRenNetworkRequestParams drateRenNetworkRequestParams, Continuation<? super Result<DrateRenNetworksResponse>> Continuation);
}
