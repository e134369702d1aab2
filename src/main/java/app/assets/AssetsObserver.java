/*
 * Turns each Result from the assets data source into a Result holding a list of asset view models,
 * and posts it on the owning AssetsViewModelImpl's assetsLiveData. On success it sets the owner's
 * totalCount and loadedCount, which hasMoreAssets compares. It then joins every chunk's entries in
 * chunk order, maps each one through the owner's resourceMapper and posts the mapped list. On
 * failure it posts a new Failure carrying the same exception.
 */
package app.assets;

import app.cursor2.Result;

import app.movies.asset.SolroLinAssetViewModelMapper;

import app.solrolin.SolroLinAssetList;
import app.solrolin.SolroLinAssetModel;
import app.solrolin.SolroLinAssetsChunk;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.kotlin.internal.j;
import kotlin.collections.CollectionsKt;
import androidx.lifecycle.Observer;

public final class AssetsObserver implements Observer {
    public final AssetsViewModelImpl owner;

    @Override
    public final void onChanged(Object obj) {
        final AssetsViewModelImpl assetsViewModelImpl = this.owner;
        Result result = (Result) obj;
        j.C(assetsViewModelImpl, "this$0");
        if (result instanceof Result.Success) {
            List<SolroLinAssetsChunk> list = ((SolroLinAssetList) ((Result.Success) result).value).chunks;
            // totalCount comes from the single chunk returned by CollectionsKt.lastOrNull and is not summed; if that is
            // null, totalCount becomes 0.
            SolroLinAssetsChunk solroLinAssetsChunk2 = CollectionsKt.lastOrNull(list);
            // Sums each chunk's entryCount rather than counting entries. For example, chunks with
            // entryCount 20 and 15 give loadedCount 35.
            int i = 0;
            assetsViewModelImpl.totalCount =  solroLinAssetsChunk2==null ? 0: solroLinAssetsChunk2.totalCount;
            Iterator<SolroLinAssetsChunk> it3 = list.iterator();
            while (it3.hasNext()) {
                i += it3.next().entryCount;
            }
            assetsViewModelImpl.loadedCount = i;
            ArrayList arrayList = new ArrayList();
            Iterator<SolroLinAssetsChunk> it4 = list.iterator();
            while (it4.hasNext()) {
                CollectionsKt.addAll(arrayList, it4.next().entries);
            }


            // Sized to the joined entry list, so the mapped list holds one view model per entry,
            // in the same order.
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it5 = arrayList.iterator();


            while (it5.hasNext()) {
                SolroLinAssetViewModelMapper solroLinAssetViewModelMapper = assetsViewModelImpl.resourceMapper;
                SolroLinAssetModel solroLinAssetModel = (SolroLinAssetModel) it5.next();
                arrayList2.add(solroLinAssetViewModelMapper.invoke(solroLinAssetModel));
            }


            assetsViewModelImpl.assetsLiveData.postValue(new Result.Success<>(arrayList2));
        } else if (result instanceof Result.Failure) {
            // Result values that are neither Success nor Failure post nothing and leave both
            // counts unchanged.
            assetsViewModelImpl.assetsLiveData.postValue(new Result.Failure(((Result.Failure) result).exception));
        }
    }

    public AssetsObserver(AssetsViewModelImpl assetsViewModelImpl) {
        this.owner = assetsViewModelImpl;
    }
}
