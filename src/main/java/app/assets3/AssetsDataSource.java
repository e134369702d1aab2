/*
 * Exposes asset-list results as LiveData and a suspending fetchAssets taking request params, which
 * in Java returns Object and takes a Continuation.
 */
package app.assets3;

import androidx.lifecycle.LiveData;

import app.cursor2.Result;
import app.solrolin.SolroLinAssetList;
import app.movies.SolroLinRequestParams;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AssetsDataSource {

    public LiveData <Result <SolroLinAssetList>> getAssets();

    public Object fetchAssets(SolroLinRequestParams params, Continuation <? super Unit> continuation);
}
