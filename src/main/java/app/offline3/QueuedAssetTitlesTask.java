/*
 * Background task that builds a saved-items model of the titles of downloading assets. It resolves
 * two dependencies lazily from the Koin root scope: the download manager and a CastEventSource.
 * executeChecked() gets the downloading list through the manager's offline settings. It maps each
 * item with a DownloadAssetMapper, which formats titles through QueuedTitleFormatter and this
 * task's seriesFormat. It returns null when there is nothing to show.
 */
package app.offline3;

import android.content.Context;

import app.functional2.Function1;
import functional.Lazy;
import app.kotlin.internal.Intrinsics;
import app.offline2.DownloadItem;
import app.saved.SavedModelImpl;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;
import app.di.scope.KoinScope;
import app.download2.DownloadAssetMapper;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import itemrepository.CastEventSource;
import itemrepository.ItemService;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import offline.OfflineManager;
import offline.OfflineAssetManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class QueuedAssetTitlesTask extends ThrowingTask implements KoinComponent {
    public final Lazy configLazy;
    public final Lazy queueLazy;
    public final AlertMessageFormatter seriesFormat;

    public QueuedAssetTitlesTask(Context context) {
        super();
        Intrinsics.C(context, "context");
        // Both lazies take the root scope, so the resolved objects come from the application-wide
        // scope.
        KoinScope scope = getKoin().rootScope;
        configLazy = AppUtils.lazyValue(new SeriesFormatterProvider(scope, null, null));
        KoinScope queueScope = getKoin().rootScope;
        queueLazy = AppUtils.lazyValue(new DownloadQueueProvider(queueScope, null, null));
        // Two string resources are passed, one for the series format and one for the no-season
        // format.
        seriesFormat = new AlertMessageFormatter(context.getResources(), R.string.OV_SERIES_FORMAT, R.string.OV_SERIES_FORMAT_NO_SEASON);
    }

    @Override
    public Object executeChecked() {
        OfflineManager settings = ((OfflineDownloadsManager) queueLazy.getValue()).getOfflineSettings();
        SavedModelImpl result = null;
        List<DownloadItem> list;
        // Missing offline settings give a null list, which leads to a null result.
        if (settings == null) {
            list = null;
        } else {
            list = ((OfflineAssetManager) settings).offlineRepository.getDownloadingAssets();
        }
        // An empty list is treated like a missing one, so the task returns null rather than an
        // empty model.
        if (!CommonExtensionsKt.isNotEmpty(list)) {
            list = null;
        }
        if (list != null) {
            // The bookmark service is read on each execution from the current CastEventSource value.
            ItemService bookmarks = ((CastEventSource) configLazy.getValue()).get();
            DownloadAssetMapper mapper = new DownloadAssetMapper(new QueuedTitleFormatter(this), new SeriesTitleMapper(bookmarks));
            // The capacity comes from the list size, with 10 as the fallback that
            // collectionSizeOrDefault takes. This list is never null here.
            ArrayList<ISavedModel.ISavedItem> items = new ArrayList<>(AppUtils.collectionSizeOrDefault(list, 10));
            Iterator<DownloadItem> iterator = list.iterator();
            while (iterator.hasNext()) {
                // Items are mapped one by one in list order, so the model keeps the download
                // list's order.
                items.add((ISavedModel.ISavedItem) ((Function1) mapper).invoke((Object) iterator.next()));
            }
            // The first argument to SavedModelImpl is always 0.
            result = new SavedModelImpl(0, items);
        }
        return result;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
