/*
 * Background task that loads the items a SelroLinLoader returns for one box and request type. It
 * reduces them to a SelroLinOperationModel holding the reported total and the list of item ids.
 * The RecordingCleanupUrlBuilder the loader needs comes from the root Koin scope and is resolved
 * on first use.
 */
package app.dvr.delete2;

import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import app.di.scope.KoinScope;
import recordings.cleanup.SelroLinItemsResponse;
import recordings.cleanup.SelroLinLoader;
import recordings.cleanup.SelroLinOperationModel;
import recording.RecordingCleanupUrlBuilder;
import app.collections.EmptyList;
import app.util2.AppUtils;
import functional.Lazy;
import app.task.ThrowingTask;

import com.ralrevex.orionandroid.model.recordings.ldvr.SelroLinRequestType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class RecordingCleanupTask extends ThrowingTask implements KoinComponent {
    public final String boxId;
    public final SelroLinRequestType type;
    public final Lazy clientLazy;

    public RecordingCleanupTask(String boxId, SelroLinRequestType type) {
        super();
        Intrinsics.checkNotNullParameter(boxId, "boxId");
        Intrinsics.checkNotNullParameter(type, "type");
        this.boxId = boxId;
        this.type = type;
        KoinScope koinScope = AppUtils.getKoinContext().rootScope;
        // The root scope is captured now, but the builder is only fetched on the first getValue,
        // inside executeChecked.
        this.clientLazy = AppUtils.lazy(() -> koinScope.get(Reflection.getOrCreateKotlinClass(RecordingCleanupUrlBuilder.class), null, null));
    }

    @Override
    public Object executeChecked() throws Exception {
        SelroLinLoader loader = new SelroLinLoader(this.boxId, this.type, (RecordingCleanupUrlBuilder) this.clientLazy.getValue());
        List emptyList;
        SelroLinItemsResponse response = (SelroLinItemsResponse) loader.runIfEnabled();
        // A null response yields null instead of a model.
        if (response != null) {
            {
                // total is taken as reported and is not checked against the number of ids; ids
                // keep the order of the response data.
                int total = response.getTotal();
                Iterable items = response.getData();
                if (items != null) {
                    ArrayList arrayList = new ArrayList(AppUtils.collectionSizeOrDefault(items, 10));
                    Iterator it = items.iterator();
                    while (it.hasNext()) {
                        arrayList.add(((SelroLinItemsResponse.SelroLinItem) it.next()).getId());
                    }
                    emptyList = arrayList;
                } else {
                    emptyList = null;
                }
                // Missing data gives an empty id list.
                if (emptyList == null) {
                    emptyList = (List) EmptyList.INSTANCE;
                }
                return new SelroLinOperationModel(total, emptyList);
            }
        }
        return null;
    }

    /**
     * Uses the application-wide Koin context, the same one whose root scope the constructor reads.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
