/*
 * Loads the stored DVR boxes as an ordered list of models, optionally keeping only boxes that have
 * given capabilities. executeChecked first runs the profile sync check, then reads the media box
 * table by position. Each row must pass isFilteredOut and have a non-empty box type and smart card
 * id. The list is then either handed to the box list repository or returned unmodifiable. Feature
 * flags and the repository are looked up lazily from the root Koin scope through the nested
 * suppliers, which shadow the same-named top-level classes in this package.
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class DvrBoxesQueryTask extends ThrowingTask implements KoinComponent {
    public final Lazy featureFlags$delegate;
    /**
     * Immutable copy of the constructor filters. Each entry is a capability a box must have to be
     * kept.
     */
    public final List<DvrBoxFilter> filters;
    public final Lazy boxesViewModelFactory$delegate;

    /**
     * Resolves AccountCapabilities from the captured scope on each invoke. The qualifier and
     * parameters are ignored.
     */
    public static final class FeatureFlagsLazy extends Lambda<AccountCapabilities> implements Function0<AccountCapabilities> {
        public final Scope scope;

        public FeatureFlagsLazy(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        public final AccountCapabilities invoke() {
            return (AccountCapabilities) this.scope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
        }
    }

    /**
     * Same pattern for BoxListRepository. It is used only when the trailer flag is on and an EOS
     * box is present.
     */
    public static final class BoxesViewModelFactoryLazy extends Lambda<BoxListRepository> implements Function0<BoxListRepository> {
        public final Scope scope;

        public BoxesViewModelFactoryLazy(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        public final BoxListRepository invoke() {
            return (BoxListRepository) this.scope.get(Reflection.getOrCreateKotlinClass(BoxListRepository.class), null, null);
        }
    }

    @Override
    public Object executeChecked() throws Exception {
        boolean boxTypeEmpty;
        List result;
        // Runs the sync check before reading, so the table is read after any sync work it does.
        new DvrBoxesSyncCheck().runIfEnabled();
        Query query = CursorUtils.newQuery();
        query.table = DvrMediaBox.TABLE_NAME;
        query.columns = new String[]{"boxType", "smartCardIdAsString", "physicalDeviceId", "customerDefinedName", "description", "isRemotePushCapable", "isRemoteRecordingCapable", "isRemoteReminderCapable", "isRemoteTuneCapable", "isLocalDVRCompatible", "prePadding", "postPadding"};
        query.orderBy = "position";
        // The do-while reads the current row before calling moveToNext, so the cursor from first()
        // must already sit on a row. A null cursor gives an empty list.
        CursorWrapper2 cursor = query.first();
        if (cursor == null) {
            result = CollectionsKt.emptyList();
        } else {
            Throwable error = null;
            try {
                ArrayList<DvrBoxModel> dvrBoxes = new ArrayList<>();
                do {
                    // Capability flags are read before the filter test, so rows that fail it skip
                    // the string reads.
                    boolean recordingCapable = CursorUtils.getBooleanAt(cursor.getColumnIndex("isRemoteRecordingCapable"), cursor);
                    boolean pushCapable = CursorUtils.getBooleanAt(cursor.getColumnIndex("isRemotePushCapable"), cursor);
                    boolean reminderCapable = CursorUtils.getBooleanAt(cursor.getColumnIndex("isRemoteReminderCapable"), cursor);
                    boolean tuneCapable = CursorUtils.getBooleanAt(cursor.getColumnIndex("isRemoteTuneCapable"), cursor);
                    boolean localDvrCapable = CursorUtils.getBooleanAt(cursor.getColumnIndex("isLocalDVRCompatible"), cursor);
                    boolean isFilteredOut = isFilteredOut(recordingCapable, pushCapable, reminderCapable, tuneCapable, localDvrCapable);
                    if (!isFilteredOut) {
                        String boxType = CursorUtils.getStringValue("boxType", cursor.cursor);
                        String smartCardId = CursorUtils.getStringValue("smartCardIdAsString", cursor.cursor);
                        // A row is kept only when both box type and smart card id are non-empty.
                        // Each flag starts as empty and is cleared only after its check passes.
                        boolean smartCardIdEmpty = true;
                        if (boxType == null || boxType.length() == 0) {
                            boxTypeEmpty = true;
                        } else {
                            boxTypeEmpty = false;
                        }
                        if (!boxTypeEmpty) {
                            if (smartCardId != null && smartCardId.length() != 0) {
                                smartCardIdEmpty = false;
                            }
                            if (!smartCardIdEmpty) {
                                dvrBoxes.add(new DvrBoxModel(boxType, smartCardId, CursorUtils.getStringValue("physicalDeviceId", cursor.cursor), CursorUtils.getStringValue("customerDefinedName", cursor.cursor), CursorUtils.getStringValue("description", cursor.cursor), pushCapable, recordingCapable, reminderCapable, tuneCapable, localDvrCapable, CommonExtensionsKt.getNullableIntByName(cursor, "prePadding"), CommonExtensionsKt.getNullableIntByName(cursor, "postPadding")));
                            }
                        }
                    }
                } while (cursor.moveToNext());
                // With the trailer flag on, the list goes to the repository only if some model's
                // box type equals EOS; the scan stops at the first match. The false argument
                // differs from DvrBoxesTask, which passes true.
                if (getFeatureFlags().isTrailer()) {
                    boolean hasEosBox = false;
                    if (!dvrBoxes.isEmpty()) {
                        Iterator<DvrBoxModel> it = dvrBoxes.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            } else if (Intrinsics.areEqual(it.next().getBoxType(), "EOS")) {
                                hasEosBox = true;
                                break;
                            }
                        }
                    }
                    if (hasEosBox) {
                        // The repository's result replaces the local list, so its contents and
                        // mutability are decided by the repository.
                        Object updated = getBoxesViewModelFactory().getUpdatedDvrBoxesModel(dvrBoxes, false).execute();
                        Intrinsics.checkNotNullExpressionValue(updated, "{\n                        boxesViewModelFactory\n                                .getUpdatedDvrBoxesModel(dvrBoxes, false)\n                                .execute()\n                    }");
                        result = (List) updated;
                    } else {
                        result = Collections.unmodifiableList(dvrBoxes);
                        Intrinsics.checkNotNullExpressionValue(result, "{\n                        Collections.unmodifiableList(dvrBoxes)\n                    }");
                    }
                } else {
                    result = Collections.unmodifiableList(dvrBoxes);
                    Intrinsics.checkNotNullExpressionValue(result, "{\n                        Collections.unmodifiableList(dvrBoxes)\n                    }");
                }
            } catch (Throwable th) {
                // The failure is passed on to closeWithSuppressed. The cursor is closed in finally
                // whether the loop succeeds or throws.
                error = th;
                throw th;
            } finally {
                AppUtils.closeWithSuppressed(cursor, error);
            }
        }
        return result;
    }

    /**
     * Both suppliers are bound to the root Koin scope. The filters array is copied, so later
     * changes to the caller's array do not affect this task. Passing no filters keeps every
     * well-formed row.
     */
    public DvrBoxesQueryTask(DvrBoxFilter... filters) {
        Intrinsics.checkNotNullParameter(filters, "filters");
        this.featureFlags$delegate = AppUtils.lazyValue(new FeatureFlagsLazy(getKoin().getRootScope(), null, null));
        this.boxesViewModelFactory$delegate = AppUtils.lazyValue(new BoxesViewModelFactoryLazy(getKoin().getRootScope(), null, null));
        this.filters = CollectionsKt.listOf(Arrays.copyOf(filters, filters.length));
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Returns true when any requested capability is missing; the checks run in order and the first
     * miss returns. Example: with filters [IS_REMOTE_PUSH_CAPABLE, IS_LOCAL_DVR_CAPABLE], push
     * true and local false pass the first four checks and return true at the last. With both true
     * it returns false. Empty filters always return false.
     */
    public final boolean isFilteredOut(boolean recordingCapable, boolean pushCapable, boolean reminderCapable, boolean tuneCapable, boolean localDvrCapable) {
        boolean filteredOut;
        if (this.filters.contains(DvrBoxFilter.IS_REMOTE_PUSH_CAPABLE) && !pushCapable) {
            return true;
        }
        if (this.filters.contains(DvrBoxFilter.IS_REMOTE_RECORDING_CAPABLE) && !recordingCapable) {
            return true;
        }
        if (this.filters.contains(DvrBoxFilter.IS_REMOTE_REMINDER_CAPABLE) && !reminderCapable) {
            return true;
        }
        if (this.filters.contains(DvrBoxFilter.IS_REMOTE_TUNE_CAPABLE) && !tuneCapable) {
            return true;
        }
        if (!this.filters.contains(DvrBoxFilter.IS_LOCAL_DVR_CAPABLE) || localDvrCapable) {
            filteredOut = false;
        } else {
            filteredOut = true;
        }
        return filteredOut;
    }

    private final AccountCapabilities getFeatureFlags() {
        return (AccountCapabilities) this.featureFlags$delegate.getValue();
    }

    private final BoxListRepository getBoxesViewModelFactory() {
        return (BoxListRepository) this.boxesViewModelFactory$delegate.getValue();
    }
}
