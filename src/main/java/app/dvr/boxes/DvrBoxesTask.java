/*
 * Loads every stored DVR box as a list of models, without capability filtering. BoxModelCollector
 * turns the media box table rows, ordered by position, into models and appends them to a list this
 * task owns. The cursor is closed afterwards, even on failure. If the trailer flag is on and an
 * EOS box exists, the box list repository produces the result; otherwise an immutable copy of the
 * list is returned.
 */
package app.dvr.boxes;

import app.box.BoxListRepository;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.session5.AccountCapabilities;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;
import com.ralrevex.orionandroid.model.boxes.DvrBoxModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.internal.Util;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;

public final class DvrBoxesTask extends ThrowingTask implements KoinComponent {
    public final Lazy featureFlags$delegate;
    /**
     * Always empty. BoxModelCollector reads it, so its filter check never rejects a row coming
     * from this task.
     */
    public final List<DvrBoxFilter> filters;
    public final Lazy viewModelFactory$delegate;

    @Override
    public Object executeChecked() throws Exception {
        Object eosBox;
        ArrayList<DvrBoxModel> boxes = new ArrayList<>();
        Query query = CursorUtils.newQuery();
        query.table = DvrMediaBox.TABLE_NAME;
        query.columns = new String[]{"boxType", "smartCardIdAsString", "physicalDeviceId", "customerDefinedName", "description", "isRemotePushCapable", "isRemoteRecordingCapable", "isRemoteReminderCapable", "isRemoteTuneCapable", "isLocalDVRCompatible", "prePadding", "postPadding"};
        query.orderBy = "position";
        CursorWrapper2 cursor = query.first();
        // A null cursor leaves the list empty, so the method returns an empty immutable list.
        if (cursor != null) {
            Throwable error = null;
            try {
                CommonExtensionsKt.forEachRow(cursor, new BoxModelCollector(cursor, this, boxes));
            } catch (Throwable th) {
                error = th;
                throw th;
            } finally {
                AppUtils.closeWithSuppressed(cursor, error);
            }
        }
        // Scans for the first model whose box type equals EOS; only whether one exists matters.
        if (getFeatureFlags().isTrailer()) {
            Iterator<DvrBoxModel> it = boxes.iterator();
            while (true) {
                if (!it.hasNext()) {
                    eosBox = null;
                    break;
                }
                DvrBoxModel next = it.next();
                if (Intrinsics.areEqual(next.getBoxType(), "EOS")) {
                    eosBox = next;
                    break;
                }
            }
            if (eosBox != null) {
                // Passes true as the second argument, whereas DvrBoxesQueryTask passes false for
                // the same call.
                Object updated = getViewModelFactory().getUpdatedDvrBoxesModel(boxes, true).execute();
                Intrinsics.checkNotNullExpressionValue(updated, "{\n            viewModelFactory\n                    .getUpdatedDvrBoxesModel(boxes, true)\n                    .execute()\n        }");
                return (List) updated;
            }
        }
        return Util.immutableList(boxes);
    }

    public DvrBoxesTask(DvrBoxFilter[] filters, int defaultsMask) {
        int defaultsFlag = defaultsMask & 1;
        // Both suppliers are the package-level classes bound to the root Koin scope. The flags and
        // the repository are resolved only on first read.
        this.featureFlags$delegate = AppUtils.lazyValue(new FeatureFlagsLazy(getKoin().getRootScope(), null, null));
        this.viewModelFactory$delegate = AppUtils.lazyValue(new BoxesViewModelFactoryLazy(getKoin().getRootScope(), null, null));
        // The passed filters are not used; this task always reads without filtering.
        this.filters = CollectionsKt.emptyList();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    private final AccountCapabilities getFeatureFlags() {
        return (AccountCapabilities) this.featureFlags$delegate.getValue();
    }

    private final BoxListRepository getViewModelFactory() {
        return (BoxListRepository) this.viewModelFactory$delegate.getValue();
    }
}
